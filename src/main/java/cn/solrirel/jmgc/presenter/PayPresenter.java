/*
 * Fetches WeChat Pay parameters for an order on behalf of PayActivity. loadWeChatPayParam builds a
 * WeChatpayReq whose out trade number is the order number, then starts startWeChatpay on an I/O
 * thread. The parameters are handed to onWeChatPayParam on the main thread.
 */
package cn.solrirel.jmgc.presenter;

import android.os.Bundle;

import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.PayActivity;
import cn.solrirel.jmgc.model.Order;
import cn.solrirel.jmgc.model.request.WeChatpayReq;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayPresenter extends RxJmgcPresenter<PayActivity> {

  private static final int REQUEST_WE_CHAT_PAY_PARAM  = 1;
  private WeChatpayReq weChatpayReq;

  public void loadWeChatPayParam(Order order) {
    weChatpayReq = new WeChatpayReq();
    weChatpayReq.setOutTradeNo(order.getOrderNumber());
    start(REQUEST_WE_CHAT_PAY_PARAM);
  }

  @Override protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);

    restartableFirst(REQUEST_WE_CHAT_PAY_PARAM, () -> JmgcApplication.getServerAPI()
        .startWeChatpay(weChatpayReq)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()), (payActivity, wechatPayInfoRes) -> {
          // The loading dialog is dismissed on both the success and the error path, so it closes
          // however the call ends.
          dismissLoadingDialog();
          payActivity.onWeChatPayParam(wechatPayInfoRes);
        }, (payActivity, throwable) -> {
          dismissLoadingDialog();
          onError(throwable, true);
        });
  }
}
