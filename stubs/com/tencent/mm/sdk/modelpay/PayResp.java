// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), a billing service that cannot be had here; it is not that SDK.
// It answers unpaid (WeChat is not installed) unless test code sets WXAPIFactory.paid.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * The result of a PayReq; errCode ERR_OK means paid.
 */
public class PayResp extends BaseResp {
    public String prepayId;

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }
}
