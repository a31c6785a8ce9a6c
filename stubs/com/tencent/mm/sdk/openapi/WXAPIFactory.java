// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), a billing service that cannot be had here; it is not that SDK.
// It answers unpaid (WeChat is not installed) unless test code sets WXAPIFactory.paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    /**
     * False: WeChat is not installed and nothing can be paid. Only test code sets it to true, so
     * that sendReq pays and the app's entry activity receives the successful pay response.
     */
    public static boolean paid = false;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApiStandIn(context);
    }
}
