/*
 * Loads the places of a chosen city for the place picker. loadData stores the city and starts the
 * request, and the latest result is cached and redelivered to the activity whenever it reattaches.
 */
package cn.solrirel.jmgc.presenter;

import android.os.Bundle;

import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.SelectPlaceActivity;
import cn.solrirel.jmgc.model.City;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectPlacePresenter extends RxJmgcPresenter<SelectPlaceActivity> {
    private static final int REQUEST_PLACE = 1;

    private City city;

    public void loadData(City city) {
        this.city = city;
        start(REQUEST_PLACE);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // city is read when the request starts, so loadData must set it before calling start.
        restartableLatestCache(REQUEST_PLACE,
                () -> JmgcApplication.getServerAPI().places(city.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                (selectPlaceActivity, placeRes) -> selectPlaceActivity.onLoadData(placeRes),
                (selectPlaceActivity, throwable) -> {
                    onError(throwable);
                });
    }
}
