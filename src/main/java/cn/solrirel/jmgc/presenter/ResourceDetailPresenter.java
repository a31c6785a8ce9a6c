/*
 * Backs ResourceDetailActivity with five server requests: resource detail, supplier comments,
 * following a place, unfollowing a place, and order submission. Each public method stores its
 * input in a field and then starts the matching request. That request's factory reads the field,
 * calls the server on an I/O thread and passes the reply to the named activity callback on the
 * main thread. Errors go to onError with a second argument of true.
 */
package cn.solrirel.jmgc.presenter;

import android.os.Bundle;

import cn.solrirel.jmgc.AccountManager;
import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.ResourceDetailActivity;
import cn.solrirel.jmgc.model.request.FocusReq;
import cn.solrirel.jmgc.model.request.OrderSubmitReq;
import cn.solrirel.jmgc.model.request.SupplierCommentReq;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResourceDetailPresenter extends RxJmgcPresenter<ResourceDetailActivity> {

  private static final int RESOURCE_DETAIL  = 0;
  private static final int REQUEST_COMMENT  = 1;
  private static final int REQUEST_FOLLOW_PLACE  = 2;
  private static final int REQUEST_CANCEL_FOLLOW_PLACE  = 3;
  private static final int REQUEST_SUBMIT_ORDER  = 4;

  /**
   * Read by the detail factory together with the current member id.
   */
  private long resourceId;
  private long supplierId;
  private FocusReq focusReq;
  /**
   * A separate field from focusReq, so following and unfollowing each keep their own request
   * object.
   */
  private FocusReq cancelFocusReq;
  private OrderSubmitReq orderSubmitReq;

  @Override protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);

    // The member id is read when the factory runs, so the detail request carries whoever is signed
    // in at that moment.
    restartableLatestCache(RESOURCE_DETAIL, () -> JmgcApplication.getServerAPI()
        .resourceDetail(resourceId, AccountManager.getInstance().getCurrentMemberId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()), ResourceDetailActivity::onResourceDetail,
        (resourceDetailActivity, throwable) -> onError(throwable, true));

    restartableLatestCache(REQUEST_COMMENT, () -> JmgcApplication.getServerAPI()
        .supplierCommentInDetail(new SupplierCommentReq(1,1,0,supplierId))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()), ResourceDetailActivity::onSupplierComment,
        (resourceDetailActivity, throwable) -> onError(throwable, true));

    restartableFirst(REQUEST_FOLLOW_PLACE, () -> JmgcApplication.getServerAPI()
        .focus(focusReq)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()), ResourceDetailActivity::onFocus,
        (resourceDetailActivity, throwable) -> onError(throwable, true));

    restartableFirst(REQUEST_CANCEL_FOLLOW_PLACE, () -> JmgcApplication.getServerAPI()
        .cancelFocus(cancelFocusReq)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()), ResourceDetailActivity::onCancelFocus,
        (resourceDetailActivity, throwable) -> onError(throwable, true));

    restartableFirst(REQUEST_SUBMIT_ORDER, () -> JmgcApplication.getServerAPI()
        .submitOrder(orderSubmitReq)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()), ResourceDetailActivity::onSubmitOrder,
        (resourceDetailActivity, throwable) -> onError(throwable, true));
  }


  public void getResourceDetail(long resourceId) {
    this.resourceId = resourceId;
    start(RESOURCE_DETAIL);
  }

  public void getSupplierComment(long supplierId){
    this.supplierId = supplierId;
    start(REQUEST_COMMENT);
  }

  public void addFocus(long placeId){
    // A new FocusReq is built on each call, holding the current member id and the given place id.
    focusReq = new FocusReq();
    focusReq.setMemberId(AccountManager.getInstance().getCurrentMemberId());
    focusReq.setPlaceId(placeId);
    start(REQUEST_FOLLOW_PLACE);
  }

  public void cancelFocus(long placeId){
    cancelFocusReq = new FocusReq();
    cancelFocusReq.setMemberId(AccountManager.getInstance().getCurrentMemberId());
    cancelFocusReq.setPlaceId(placeId);
    start(REQUEST_CANCEL_FOLLOW_PLACE);
  }

  public void submitOrder(OrderSubmitReq orderReq){
    // Stored before start because the factory reads orderSubmitReq when it builds the call.
    this.orderSubmitReq = orderReq;
    start(REQUEST_SUBMIT_ORDER);
  }
}
