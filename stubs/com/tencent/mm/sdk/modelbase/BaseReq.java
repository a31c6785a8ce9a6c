// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), a billing service that cannot be had here; it is not that SDK.
// It answers unpaid (WeChat is not installed) unless test code sets WXAPIFactory.paid.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    /** The caller's id for this request; the response carries it back. */
    public String transaction;

    public abstract int getType();
}
