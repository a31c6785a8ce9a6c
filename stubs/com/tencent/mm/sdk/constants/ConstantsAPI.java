// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), a billing service that cannot be had here; it is not that SDK.
// It answers unpaid (WeChat is not installed) unless test code sets WXAPIFactory.paid.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
    /** The type of a pay request and of its response. */
    int COMMAND_PAY_BY_WX = 5;
}
