/*
 * Loads pages of resources within a place and city for ResourceListActivity. loadResource stores
 * the city, the place and the current member id, then requests page data. Each page value becomes
 * a PlaceResourcePageReq passed to resourceListInPlace, and the reply is mapped with mapRes before
 * it reaches onLoadData.
 */
package cn.solrirel.jmgc.presenter;

import android.os.Bundle;

import cn.solrirel.jmgc.AccountManager;
import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.ResourceListActivity;
import cn.solrirel.jmgc.model.request.PlaceResourcePageReq;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResourceListPresenter extends RxJmgcPagePresenter<ResourceListActivity> {

  private static final int REQUEST_RESOURCE  = 0;

  private long cityId;
  private long placeId;
  private long memberId;

  @Override protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);

    restartableFirst(REQUEST_RESOURCE, () -> pageSubject.asObservable().map(page -> {
      return new PlaceResourcePageReq(memberId, PAGE_SIZE, page, cityId, placeId);
    }).flatMap(req -> JmgcApplication.getServerAPI()
        .resourceListInPlace(req)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map(res -> mapRes(res, req))), ResourceListActivity::onLoadData,
        (resourceListActivity, throwable) -> onError(throwable));
  }

  @Override protected int pageRequestId() {
    return REQUEST_RESOURCE;
  }

  public void loadResource(long cityId, long placeId){
    this.cityId = cityId;
    this.placeId = placeId;
    // The member id is captured here rather than per page, so every page uses the id that was
    // current at the last loadResource call.
    this.memberId = AccountManager.getInstance().getCurrentMemberId();
    requestPageData();
  }
}
