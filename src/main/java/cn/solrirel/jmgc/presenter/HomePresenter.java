/*
 * Drives the home screen's city, location and banner data. On creation it starts watching the
 * current city preference and passes each value to onCity. requestLocation zips the server's city
 * list with a location result to choose a city for onPickCity. requestBanner pushes a city id into
 * citySubject so the banner request runs for it. The LocationProvider is created in onCreate and
 * stopped in onDestroy.
 */
package cn.solrirel.jmgc.presenter;

import android.os.Bundle;

import cn.solrirel.jmgc.AccountManager;
import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.data.LocationProvider;
import cn.solrirel.jmgc.fragment.HomeFragment;
import cn.solrirel.jmgc.model.City;
import cn.solrirel.jmgc.model.response.BaseServerRes;
import cn.solrirel.jmgc.model.response.CityRes;

import com.baidu.location.BDLocation;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class HomePresenter extends RxJmgcPresenter<HomeFragment> {
    private static final int LOAD_CURRENT_CITY = 0;
    private static final int REQUEST_PRO_CITY = 1;
    private static final int REQUEST_BANNER = 2;

    private LocationProvider locationProvider;
    /**
     * Carries city ids from requestBanner into the banner stream; as a PublishSubject it drops ids
     * emitted while nothing is subscribed.
     */
    private PublishSubject<Long> citySubject = PublishSubject.create();

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        locationProvider = new LocationProvider();

        restartableLatestCache(LOAD_CURRENT_CITY, () -> AccountManager.getInstance().getCurrentCityPref().asObservable(),
                (activity, city) -> activity.onCity(city));

        restartableFirst(REQUEST_PRO_CITY, () -> {
            return Observable.zip(JmgcApplication.getServerAPI().cities()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()),
                    locationProvider.start(), (res, location) -> getProCity(res, location));
        }, (activity, city) -> activity.onPickCity(city));

        restartableFirst(REQUEST_BANNER, () -> {
            // concatMap runs the banner requests one after another, in the order the ids arrive.
            return citySubject.concatMap(id -> {
                return JmgcApplication.getServerAPI().banner(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            });
        }, (activity, res) -> activity.onBannerList(res), (activity, e) -> onError(e));

        start(LOAD_CURRENT_CITY);
    }

    @Override
    protected void onDestroy() {
        locationProvider.stop();
        super.onDestroy();
    }

    private static City getProCity(BaseServerRes<CityRes> baseServerRes, BDLocation location) {
        City city = null;

        if (baseServerRes != null && baseServerRes.isSuccess() && baseServerRes.getResult() != null) {
            // updateLocationCity receives null when no location is available.
            city = baseServerRes.getResult().updateLocationCity(location == null ? null : location.getCity());
            // If the located city is not valid, this falls back to getFirstHotCity().
            if (!city.isValidate()) {
                city = baseServerRes.getResult().getFirstHotCity();
            }
        }

        // Null when the response is missing, unsuccessful, or has no result.
        return city;
    }

    public void requestLocation() {
        start(REQUEST_PRO_CITY);
    }

    public void requestBanner(long cityId) {
        // start must come before onNext, because the subject delivers only to subscribers present
        // when the id is emitted.
        start(REQUEST_BANNER);
        citySubject.onNext(cityId);
    }
}
