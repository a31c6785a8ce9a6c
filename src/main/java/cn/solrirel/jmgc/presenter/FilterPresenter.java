/*
 * Runs a paged resource filter. filter stores the criteria in fields and calls requestPageData,
 * and each page number from the inherited pageSubject becomes a FilterPageReq built from those
 * fields. Each request goes to the server's filter endpoint, and its response passes through
 * mapRes together with the request. The loading dialog is dismissed when that inner request is
 * unsubscribed, and results reach onLoadData.
 */
package cn.solrirel.jmgc.presenter;

import android.os.Bundle;

import cn.solrirel.jmgc.FilterActivity;
import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.model.Category;
import cn.solrirel.jmgc.model.NearPoi;
import cn.solrirel.jmgc.model.request.FilterPageReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FilterPresenter extends RxJmgcPagePresenter<FilterActivity> {

    private static final int REQUEST_FILTER_RESOURCE = 1;

    private long cityId;
    /**
     * Null when no place is given; lat and lng are then 0.
     */
    private Long placeId;
    private double lat;
    private double lng;
    /**
     * Null means no time criterion; filter turns a time of 0 into null.
     */
    private Long time;
    private List<Long> categories;
    private long startPrice;
    private long endPrice;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(REQUEST_FILTER_RESOURCE, () -> {
            // The fields are read as each page is mapped, so criteria set by a later filter call
            // apply to every page requested after it.
            return pageSubject.asObservable()
                    .map(page -> new FilterPageReq(cityId, PAGE_SIZE, page, categories, placeId, lat, lng, time, startPrice, endPrice))
                    .flatMap(req -> JmgcApplication.getServerAPI().filter(req)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .map(res -> mapRes(res, req))
                            .doOnUnsubscribe(() -> dismissLoadingDialog()));
        }, (activity, res) -> {
            activity.onLoadData(res);
        }, (activity, throwable) -> onError(throwable));
    }

    public void filter(long cityId, NearPoi place, Set<Category> selectedCategories, long time, int startPrice,
                       int endPrice) {
        this.cityId = cityId;
        placeId = place == null ? null : place.getId();
        lat = place == null ? 0 : place.getLat();
        lng = place == null ? 0 : place.getLng();
        this.time = (time == 0 ? null : time);
        // A fresh list each call, so a null category set yields an empty list rather than null.
        categories = new ArrayList<>();
        if (selectedCategories != null) {
            for (Category category : selectedCategories) {
                categories.add(category.getId());
            }
        }
        this.startPrice = startPrice;
        this.endPrice = endPrice;
        requestPageData();
    }

    @Override
    protected int pageRequestId() {
        return REQUEST_FILTER_RESOURCE;
    }
}
