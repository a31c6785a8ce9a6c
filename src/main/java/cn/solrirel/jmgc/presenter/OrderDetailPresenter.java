/*
 * Fetches one order's details for OrderDetailActivity. setOrderId stores the id and starts the
 * request, which calls orderDetail on an I/O thread and passes the result to onOrderDetail on the
 * main thread.
 */
package cn.solrirel.jmgc.presenter;

import android.os.Bundle;

import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.OrderDetailActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailPresenter extends RxJmgcPresenter<OrderDetailActivity> {

  private static final int REQUEST_RESOURCE_DETAIL  = 0;
  private long orderId;

  @Override protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);

    restartableReplay(REQUEST_RESOURCE_DETAIL, () -> JmgcApplication.getServerAPI()
        .orderDetail(orderId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()), OrderDetailActivity::onOrderDetail,
        (orderDetailActivity, throwable) -> onError(throwable,true));
  }

  public void setOrderId(long orderId){
    // Must be assigned before start, since the factory reads orderId when it builds the call.
    this.orderId = orderId;
    start(REQUEST_RESOURCE_DETAIL);
  }
}
