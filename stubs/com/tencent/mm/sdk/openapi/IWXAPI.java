// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), a billing service that cannot be had here; it is not that SDK.
// It answers unpaid (WeChat is not installed) unless test code sets WXAPIFactory.paid.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    /**
     * Hands the response an intent carries to the handler; false if it carries none.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
