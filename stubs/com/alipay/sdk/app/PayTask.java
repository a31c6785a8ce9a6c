// Stand-in for the Alipay pay SDK (com.alipay.sdk.app.PayTask), a billing service that cannot be had here; it is
// not that SDK. It answers unpaid (resultStatus "6001", the user cancelled) unless test code sets PayTask.paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /**
     * False: every payment is cancelled by the user. Only test code sets it to true, so that
     * payV2 answers paid ("9000").
     */
    public static boolean paid = false;

    public PayTask(Activity activity) {
    }

    /**
     * Answers with the keys resultStatus, result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
