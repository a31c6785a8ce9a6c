/*
 * WeChat starts this activity with an intent, which onCreate, or onNewIntent when the activity is
 * already running, hands to the API object. The API object calls onResp with the outcome, and
 * onResp acts once and finishes.
 */
package cn.solrirel.jmgc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.solrirel.jmgc.PaySuccessActivity;
import cn.solrirel.jmgc.R;
import cn.solrirel.jmgc.util.ToastUtils;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Where WeChat hands back the result of a payment that PayActivity sent: paid opens
 * PaySuccessActivity, otherwise the user is told the order is still to pay. It shows nothing
 * itself.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iwxapi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
        // An intent the API does not handle closes the activity at once.
        if (!iwxapi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so getIntent returns the latest intent rather than the one that first started the
        // activity.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type only finish the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                startActivity(new Intent(this, PaySuccessActivity.class));
            } else {
                // A cancel shows pay_cancel; any other error code shows pay_fail.
                ToastUtils.show(this, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? R.string.pay_cancel : R.string.pay_fail);
            }
        }
        // Runs in every case, so the activity never stays on the back stack.
        finish();
    }
}
