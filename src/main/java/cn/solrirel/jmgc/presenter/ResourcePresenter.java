/*
 * Loads the resource list page by page for the user's current city and passes each page to the
 * fragment. Page numbers from the base class's pageSubject are zipped with the city preference
 * into a CityPageReq, sent on an IO thread, and tagged by mapRes before the fragment's onLoadData
 * receives them.
 */
package cn.solrirel.jmgc.presenter;

import android.os.Bundle;

import cn.solrirel.jmgc.AccountManager;
import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.fragment.ResourceFragment;
import cn.solrirel.jmgc.model.request.CityPageReq;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResourcePresenter extends RxJmgcPagePresenter<ResourceFragment> {
    private static final int REQUEST_RESOURCE = 1;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableLatestCache(REQUEST_RESOURCE,
                () -> Observable.zip(pageSubject.asObservable(), AccountManager.getInstance().getCurrentCityPref().asObservable().skipWhile(city -> city == null), (page, city) -> {
                    return new CityPageReq(PAGE_SIZE, page, city.getId());
                }).flatMap(req -> {
                    return JmgcApplication.getServerAPI().resourceList(req).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .map(res -> mapRes(res, req));
                }),
                (resourceFragment, resourceListRes) -> resourceFragment.onLoadData(resourceListRes),
                (resourceFragment, throwable) -> onError(throwable));
        // Starts loading the first page as soon as the presenter is created.
        requestPageData();
    }

    @Override
    protected int pageRequestId() {
        return REQUEST_RESOURCE;
    }
}
