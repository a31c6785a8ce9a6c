/*
 * Loads pages of the member's bills for MyBillActivity using one shared filter request.
 * setBillFilterReq must be called first; it stamps the current member id and page size onto the
 * filter. Each page value then sets the page on that same object before billList is called, and
 * the reply is mapped with mapRes.
 */
package cn.solrirel.jmgc.presenter;

import android.os.Bundle;

import cn.solrirel.jmgc.AccountManager;
import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.MyBillActivity;
import cn.solrirel.jmgc.model.request.BillFilterReq;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyBillPresenter extends RxJmgcPagePresenter<MyBillActivity> {

  private static final int REQUEST_BILL_LIST  = 1;

  private BillFilterReq billFilterReq;

  @Override protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);

    restartableReplay(REQUEST_BILL_LIST, () -> pageSubject.asObservable().map(page -> {
      // The same filter object is changed and reused for every page, so a type set by
      // requestBillByType carries into later pages.
      billFilterReq.setPage(page);
      return billFilterReq;
    }).flatMap(req -> JmgcApplication.getServerAPI()
        .billList(req)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map(billPageRes -> mapRes(billPageRes, req))), MyBillActivity::onLoadData,
        (myBillActivity, throwable) -> onError(throwable));
  }

  @Override protected int pageRequestId() {
    return REQUEST_BILL_LIST;
  }

  public void requestBillByType(int type) {
    // Throws NullPointerException if setBillFilterReq has not been called yet.
    billFilterReq.setType(type);
    requestPageData();
  }

  public void setBillFilterReq(BillFilterReq billFilterReq){
    this.billFilterReq = billFilterReq;
    this.billFilterReq.setMemberId(AccountManager.getInstance().getCurrentMemberId());
    this.billFilterReq.setPage_size(PAGE_SIZE);
  }
}
