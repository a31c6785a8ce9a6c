// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), a billing service that cannot be had here; it is not that SDK.
// It answers unpaid (WeChat is not installed) unless test code sets WXAPIFactory.paid.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
