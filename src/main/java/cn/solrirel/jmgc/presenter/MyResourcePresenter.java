/*
 * Lists the member's published resources in pages and deletes single resources for
 * MyResourceFragment. Page values become PageReq objects for publishLists, with the current member
 * id read for each page. deleteResource stores the id and starts a resourceDelete call whose
 * result goes to onResourceDelete together with that id. The first page is requested as soon as
 * the presenter is created.
 */
package cn.solrirel.jmgc.presenter;

import android.os.Bundle;

import cn.solrirel.jmgc.AccountManager;
import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.fragment.MyResourceFragment;
import cn.solrirel.jmgc.model.Resource;
import cn.solrirel.jmgc.model.request.PageReq;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyResourcePresenter extends RxJmgcPagePresenter<MyResourceFragment> {
  private static final int REQUEST_MY_RESOURCE = 1;
  private static final int REQUEST_DELETE_RESOURCE = 2;

  private long resourceId;

  public void deleteResource(Resource resource){
    // Stored before start because both the delete factory and its success callback read
    // resourceId.
    resourceId = resource.getId();
    start(REQUEST_DELETE_RESOURCE);
  }

  @Override protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);

    restartableLatestCache(REQUEST_MY_RESOURCE, () -> pageSubject.asObservable().map(page -> {
      return new PageReq(AccountManager.getInstance().getCurrentMemberId(), PAGE_SIZE, page);
    }).flatMap(req -> JmgcApplication.getServerAPI()
        .publishLists(req)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map(res -> mapRes(res, req))), MyResourceFragment::onLoadData,
        (myResourceFragment, throwable) -> onError(throwable));

    restartableFirst(REQUEST_DELETE_RESOURCE,() -> JmgcApplication.getServerAPI()
        .resourceDelete(resourceId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()),
        (myResourceFragment, res) -> myResourceFragment.onResourceDelete(res, resourceId),
        (myResourceFragment, throwable) -> onError(throwable));
    // Requested here, after both requests are registered, so the list loads without the view
    // asking.
    requestPageData();
  }

  @Override protected int pageRequestId() {
    return REQUEST_MY_RESOURCE;
  }
}
