/*
 * Gets the device location and the server's city list for the city picker; both requests start
 * when the presenter is created. The latest location is cached for the activity, the city list is
 * replayed to it after it reattaches, and the location provider is stopped when the presenter is
 * destroyed.
 */
package cn.solrirel.jmgc.presenter;

import android.os.Bundle;

import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.SelectCityActivity;
import cn.solrirel.jmgc.data.LocationProvider;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectCityPresenter extends RxJmgcPresenter<SelectCityActivity> {
    private static final int LOAD_LOCATION = 1;
    private static final int REQUEST_CITY = 2;

    private LocationProvider locationProvider;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        locationProvider = new LocationProvider();
        restartableLatestCache(LOAD_LOCATION, () -> locationProvider.start(),
                (activity, location) -> activity.onLocation(location));

        restartableReplay(REQUEST_CITY,
                () -> JmgcApplication.getServerAPI().cities().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                (activity, res) -> activity.onLoadData(res),
                (activity, throwable) -> onError(throwable));

        start(LOAD_LOCATION);
        start(REQUEST_CITY);
    }

    @Override
    protected void onDestroy() {
        locationProvider.stop();
        super.onDestroy();
    }

    /**
     * Starting again replaces the previous location subscription with a new one from the provider.
     */
    public void reLocate() {
        start(LOAD_LOCATION);
    }
}
