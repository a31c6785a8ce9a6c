// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), a billing service that cannot be had here; it is not that SDK.
// It answers unpaid (WeChat is not installed) unless test code sets WXAPIFactory.paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Unpaid, WeChat is missing: nothing is sent. Paid (tests only), a pay request is answered at once
 * with a successful pay response, started as the app's &lt;package&gt;.wxapi.WXPayEntryActivity,
 * which reads it through handleIntent.
 */
class WXApiStandIn implements IWXAPI {
    private static final String EXTRA_TYPE = "wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "wxapi_err_code";
    private static final String EXTRA_ERR_STR = "wxapi_err_str";
    private static final String EXTRA_TRANSACTION = "wxapi_transaction";
    private static final String EXTRA_PREPAY_ID = "wxapi_prepay_id";

    private final Context context;

    WXApiStandIn(Context context) {
        this.context = context;
    }

    @Override
    public boolean registerApp(String appId) {
        return WXAPIFactory.paid;
    }

    @Override
    public boolean isWXAppInstalled() {
        return WXAPIFactory.paid;
    }

    @Override
    public boolean isWXAppSupportAPI() {
        return WXAPIFactory.paid;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (!WXAPIFactory.paid || !(req instanceof PayReq)) {
            return false;
        }
        Bundle extras = new Bundle();
        extras.putInt(EXTRA_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX);
        extras.putInt(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
        extras.putString(EXTRA_TRANSACTION, req.transaction);
        extras.putString(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return false;
        }
        PayResp resp = new PayResp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
        resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
        handler.onResp(resp);
        return true;
    }
}
