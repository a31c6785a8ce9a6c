/*
 * Runs a keyword search within a city, page by page, and passes each page of results to the search
 * activity. search stores the keyword and city in fields and restarts paging. Each page number
 * pushed through pageSubject becomes a SearchPageReq built from the values stored at that moment.
 */
package cn.solrirel.jmgc.presenter;

import android.os.Bundle;

import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.SearchActivity;
import cn.solrirel.jmgc.model.request.SearchPageReq;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchPresenter extends RxJmgcPagePresenter<SearchActivity> {
    private static final int REQUEST_SEARCH_RESOURCE = 0;
    private long cityId;
    private String keyword;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // restartableFirst delivers only the first response after each start, which matches the
        // single page number pushed per start.
        restartableFirst(REQUEST_SEARCH_RESOURCE,
                () -> pageSubject.asObservable().map(pageIndex -> {
                    return new SearchPageReq(PAGE_SIZE, pageIndex, keyword, cityId);
                }).flatMap(req -> {
                    return JmgcApplication.getServerAPI().search(req).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).map(res -> mapRes(res, req));
                }),
                (searchActivity, resourceRes) -> {
                    searchActivity.onLoadData(resourceRes);
                },
                (searchActivity, throwable) -> onError(throwable)
        );
    }

    @Override
    protected int pageRequestId() {
        return REQUEST_SEARCH_RESOURCE;
    }

    public void search(long cityId, String keyword) {
        this.cityId = cityId;
        this.keyword = keyword;
        requestPageData();
    }
}
