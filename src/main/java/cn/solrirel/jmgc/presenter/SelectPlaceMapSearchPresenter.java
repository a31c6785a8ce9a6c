/*
 * Looks up places matching an address for the map search screen. searchPlace stores the address,
 * coordinates and an optional city and restarts paging. pageRequestId chooses a suggestion request
 * when cityId is 0 and a city-scoped place search otherwise, and either result goes to the
 * activity's onLoadData.
 */
package cn.solrirel.jmgc.presenter;

import android.os.Bundle;

import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.SelectPlaceMapSearchActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectPlaceMapSearchPresenter extends RxJmgcPagePresenter<SelectPlaceMapSearchActivity> {
    public static final int REQUEST_SEARCH_PLACE = 1;
    public static final int REQUEST_SUGGEST_PLACE = 0;
    private String address;
    private double lat;
    private double lng;
    private long cityId;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The factories read the fields when started, so searchPlace sets them before
        // requestPageData starts the request.
        restartableFirst(REQUEST_SUGGEST_PLACE,
                () -> JmgcApplication.getServerAPI().suggestion(address, lat, lng)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(res -> mapRes(res, null)),
                (activity, res) -> activity.onLoadData(res),
                (activity, throwable) -> onError(throwable, true));

        restartableFirst(REQUEST_SEARCH_PLACE,
                () -> JmgcApplication.getServerAPI().searchPlace(cityId, address, lat, lng).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).map(res -> mapRes(res, null)),
                (activity, res) -> activity.onLoadData(res),
                (activity, throwable) -> onError(throwable, true));
    }


    @Override
    protected int pageRequestId() {
        if (cityId == 0) {
            return REQUEST_SUGGEST_PLACE;
        } else {
            return REQUEST_SEARCH_PLACE;
        }
    }

    public void searchPlace(long cityId, String address, double lat, double lng) {
        this.cityId = cityId;
        this.lat = lat;
        this.lng = lng;
        this.address = address;
        requestPageData();
    }

    /**
     * cityId is left as an earlier call set it; for example, searchPlace(5, ...) followed by this
     * variant still uses REQUEST_SEARCH_PLACE.
     */
    public void searchPlace(String address, double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
        this.address = address;
        requestPageData();
    }
}
