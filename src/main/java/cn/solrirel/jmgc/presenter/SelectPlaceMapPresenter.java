/*
 * Finds places around a point for the map place picker. The device location is loaded on creation.
 * requestNearBy then stores the coordinates and an optional city and restarts paging, and
 * pageRequestId picks a nearby-POI request when no city is set or a city-scoped place search
 * otherwise. Both requests send an empty query and pass no page request to mapRes.
 */
package cn.solrirel.jmgc.presenter;

import android.os.Bundle;

import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.SelectPlaceMapActivity;
import cn.solrirel.jmgc.data.LocationProvider;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectPlaceMapPresenter extends RxJmgcPagePresenter<SelectPlaceMapActivity> {
    private static final int LOAD_LOCATION = 0;
    private static final int REQUEST_NEARBY_PLACE = 1;
    private static final int REQUEST_CITY_PLACE = 2;

    private LocationProvider locationProvider;
    private double lat;
    private double lng;
    /**
     * 0 means no city, which selects the nearby request.
     */
    private long cityId;

    public void loadLocation() {
        start(LOAD_LOCATION);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        locationProvider = new LocationProvider();
        // restartableFirst gives the activity only the first location fix per start.
        restartableFirst(LOAD_LOCATION, () -> locationProvider.start(),
                (activity, location) -> activity.onLocation(location));

        restartableFirst(REQUEST_NEARBY_PLACE,
                () -> JmgcApplication.getServerAPI().requestNearByPoi("", lat, lng)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(res -> mapRes(res, null)),
                (activity, res) -> activity.onLoadData(res),
                (activity, throwable) -> onError(throwable, true));

        restartableFirst(REQUEST_CITY_PLACE,
                () -> JmgcApplication.getServerAPI().searchPlace(cityId, "", lat, lng).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).map(res -> mapRes(res, null)),
                (activity, res) -> activity.onLoadData(res),
                (activity, throwable) -> onError(throwable, true));

        start(LOAD_LOCATION);
    }

    @Override
    protected int pageRequestId() {
        if (cityId == 0) {
            return REQUEST_NEARBY_PLACE;
        } else {
            return REQUEST_CITY_PLACE;
        }
    }

    public void requestNearBy(long cityId, double lat, double lng) {
        this.cityId = cityId;
        this.lat = lat;
        this.lng = lng;
        requestPageData();
    }

    /**
     * The label is not used, and cityId keeps whatever an earlier call set, so this stays on the
     * nearby request only while no city has been given before.
     */
    public void requestNearBy(String label, double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
        requestPageData();
    }
}
