package cn.solrirel.jmgc.alipay;

import android.app.Activity;
import android.content.Intent;

import cn.solrirel.jmgc.PaySuccessActivity;
import cn.solrirel.jmgc.R;
import cn.solrirel.jmgc.model.Order;
import cn.solrirel.jmgc.util.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Pays an order with Alipay: builds the order's app-pay request, hands it to the Alipay SDK's
 * PayTask off the main thread, and on its answer opens PaySuccessActivity (paid) or tells why
 * the order is still to pay.
 */
public class AliPayUtils {
    private static final String APP_ID = "ALIPAY_APP_ID_PLACEHOLDER";
    private static final String STATUS_PAID = "9000";
    private static final String STATUS_CANCELLED = "6001";

    public void payV2(Activity activity, Order order) {
        Observable.fromCallable(() -> new PayTask(activity).payV2(buildOrderInfo(order), true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    String status = result.get("resultStatus");
                    if (STATUS_PAID.equals(status)) {
                        activity.startActivity(new Intent(activity, PaySuccessActivity.class));
                        activity.finish();
                    } else {
                        ToastUtils.show(activity, STATUS_CANCELLED.equals(status) ? R.string.pay_cancel : R.string.pay_fail);
                    }
                }, throwable -> ToastUtils.show(activity, R.string.pay_fail));
    }

    /**
     * The request's parameters in key order, each value URL-encoded: the order number, its price
     * and what it is for go in biz_content.
     */
    private static String buildOrderInfo(Order order) throws Exception {
        JSONObject bizContent = new JSONObject();
        bizContent.put("out_trade_no", order.getOrderNumber());
        bizContent.put("total_amount", String.format(Locale.US, "%.2f", order.getPrice()));
        bizContent.put("subject", order.getPlaceName() + " " + order.getResourceCategoryStr());
        bizContent.put("product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", APP_ID);
        params.put("biz_content", bizContent.toJSONString());
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        params.put("version", "1.0");
        StringBuilder orderInfo = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (orderInfo.length() > 0) {
                orderInfo.append('&');
            }
            orderInfo.append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        return orderInfo.toString();
    }
}
