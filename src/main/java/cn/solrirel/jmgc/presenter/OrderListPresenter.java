/*
 * Drives an order list and the actions on its orders for OrderListFragment. The list stream pairs
 * the member preference with page values into OrderPageReq objects and asks either the supplier
 * endpoint or the buyer endpoint, depending on fromSupplier. Six actions (cancel, refund, confirm
 * finish, confirm, edit and delete) each own a PublishSubject. The public method for an action
 * starts its request and then pushes its input, and the stream calls the server on an I/O thread
 * and sends the result to the matching fragment callback on the main thread. setParams sets the
 * order state and the supplier flag before asking for pages.
 */
package cn.solrirel.jmgc.presenter;

import android.os.Bundle;

import cn.solrirel.jmgc.AccountManager;
import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.fragment.OrderListFragment;
import cn.solrirel.jmgc.model.Order;
import cn.solrirel.jmgc.model.request.OrderConfirmReq;
import cn.solrirel.jmgc.model.request.OrderPageReq;
import cn.solrirel.jmgc.model.request.OrderReq;
import cn.solrirel.jmgc.model.response.BaseServerListPageRes;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class OrderListPresenter extends RxJmgcPagePresenter<OrderListFragment> {

  private static final int REQUEST_ORDER_LIST    = 0;
  private static final int REQUEST_CANCEL_ORDER  = 1;
  private static final int REQUEST_REFUND_ORDER  = 2;
  private static final int REQUEST_CONFIRM_ORDER_FINISH = 3;
  private static final int REQUEST_CONFIRM_ORDER = 4;
  private static final int REQUEST_EDIT_ORDER = 5;
  private static final int REQUEST_ORDER_DELETE = 6;

  /**
   * Order state filter copied into each OrderPageReq; it stays null until setParams runs.
   */
  private String intentState;
  /**
   * Chooses the supplier list endpoint when true and the ordinary list endpoint otherwise.
   */
  private boolean fromSupplier;

  /**
   * Each action subject only triggers its request; the id or request object pushed into it is
   * carried straight into the server call.
   */
  private PublishSubject<Long> cancelOrderSubject = PublishSubject.create();
  private PublishSubject<Long> refundOrderSubject = PublishSubject.create();
  private PublishSubject<Long> confirmOrderFinishSubject = PublishSubject.create();

  private PublishSubject<OrderConfirmReq> confirmOrderSubject = PublishSubject.create();
  private PublishSubject<OrderConfirmReq> editOrderSubject = PublishSubject.create();

  private PublishSubject<Long> deleteOrderSubject = PublishSubject.create();

  /**
   * Picks the endpoint by fromSupplier at the moment each page request is built, so a later
   * setParams switches the source for the pages that follow.
   */
  private Observable<BaseServerListPageRes<Order>> requestOrderList(OrderPageReq orderPageReq) {
    if (fromSupplier){
      return JmgcApplication.getServerAPI().supplierOrderList(orderPageReq);
    }else {
      return JmgcApplication.getServerAPI().orderList(orderPageReq);
    }
  }


  @Override protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);

    // zip pairs emissions by position, so a page value produces a request only once a matching
    // member emission exists. skipWhile drops only the leading null members, so the first pairing
    // waits for a signed-in member.
    restartableLatestCache(REQUEST_ORDER_LIST, () -> Observable.zip(AccountManager.getInstance()
            .getMemberPref()
            .asObservable()
            .skipWhile(member -> member == null),
        pageSubject.asObservable(), (member, page) -> new OrderPageReq(member.getId(), PAGE_SIZE,
            page, intentState))
        .flatMap(req -> requestOrderList(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).map(res ->
                mapRes(res, req))), OrderListFragment::onLoadData,
        (orderListFragment, throwable) -> onError(throwable));

    restartableFirst(REQUEST_CANCEL_ORDER,
        () -> cancelOrderSubject.asObservable().flatMap(orderId -> JmgcApplication.getServerAPI()
            .orderCancel(new OrderReq(orderId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())), OrderListFragment::onOrderCancel,
        (orderListFragment, throwable) -> onError(throwable));

    restartableFirst(REQUEST_REFUND_ORDER, () -> refundOrderSubject.asObservable()
        .flatMap(orderId -> JmgcApplication.getServerAPI()
            .orderRefund(new OrderReq(orderId, AccountManager.getInstance().getCurrentMemberId()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())), OrderListFragment::onOrderRefund,
        (orderListFragment, throwable) -> onError(throwable));

    restartableFirst(REQUEST_CONFIRM_ORDER_FINISH, () -> confirmOrderFinishSubject.asObservable()
        .flatMap(orderId -> JmgcApplication.getServerAPI()
            .orderConfirmFinish(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())), OrderListFragment::onOrderConfirmFinish,
        (orderListFragment, throwable) -> onError(throwable));

    restartableFirst(REQUEST_CONFIRM_ORDER, () -> confirmOrderSubject.asObservable()
        .flatMap(orderconfirmReq -> JmgcApplication.getServerAPI()
            .orderConfirm(orderconfirmReq)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())), OrderListFragment::onOrderConfirm,
        (orderListFragment, throwable) -> onError(throwable));

    // Editing uses the same orderConfirm endpoint as confirming; only the callback, onOrderEdit,
    // differs.
    restartableFirst(REQUEST_EDIT_ORDER, () -> editOrderSubject.asObservable()
        .flatMap(orderconfirmReq -> JmgcApplication.getServerAPI()
            .orderConfirm(orderconfirmReq)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())), OrderListFragment::onOrderEdit,
        (orderListFragment, throwable) -> onError(throwable));

    restartableFirst(REQUEST_ORDER_DELETE, () -> deleteOrderSubject.asObservable()
        .flatMap(orderId -> JmgcApplication.getServerAPI()
            .orderDelete(new OrderReq(orderId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())), OrderListFragment::onOrderDelete,
        (orderListFragment, throwable) -> onError(throwable));
  }

  @Override protected int pageRequestId() {
    return REQUEST_ORDER_LIST;
  }

  public void setParams(String orderState, boolean fromSupplier) {
    intentState = orderState;
    this.fromSupplier = fromSupplier;
    requestPageData();
  }

  public void orderCancel(Order order){
    // start comes before onNext because a PublishSubject delivers only to its current subscribers;
    // reversing them would drop the order id. The other action methods below keep the same order.
    start(REQUEST_CANCEL_ORDER);
    cancelOrderSubject.onNext(order.getOrderId());
  }

  public void orderRefund(Order order){
    start(REQUEST_REFUND_ORDER);
    refundOrderSubject.onNext(order.getOrderId());
  }

  public void orderConfirmFinish(Order order){
    start(REQUEST_CONFIRM_ORDER_FINISH);
    confirmOrderFinishSubject.onNext(order.getOrderId());
  }

  public void orderConfirm(OrderConfirmReq orderConfirmReq){
    start(REQUEST_CONFIRM_ORDER);
    confirmOrderSubject.onNext(orderConfirmReq);
  }

  public void orderEdit(OrderConfirmReq orderConfirmReq){
    start(REQUEST_EDIT_ORDER);
    editOrderSubject.onNext(orderConfirmReq);
  }

  public void orderDelete(Order order){
    start(REQUEST_ORDER_DELETE);
    deleteOrderSubject.onNext(order.getOrderId());
  }
}
