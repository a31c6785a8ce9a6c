/*
 * Supplies the map fragment with the device location and with resources for a requested area of
 * the current city. LOAD_LOCATION starts on creation and replays LocationProvider results to
 * onLocation. requestData starts REQUEST_RESOURCE_IN_MAP and pushes a MapRequest, which is zipped
 * with the non-null current city and stamped with that city's id. The request then goes to
 * mapList, and each returned resource is tagged with the same city id before onLoadData.
 */
package cn.solrirel.jmgc.presenter;

import android.os.Bundle;

import cn.solrirel.jmgc.AccountManager;
import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.data.LocationProvider;
import cn.solrirel.jmgc.fragment.MapFragment;
import cn.solrirel.jmgc.model.MapResource;
import cn.solrirel.jmgc.model.request.MapRequest;
import cn.solrirel.jmgc.model.response.BaseServerRes;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class MapPresenter extends RxJmgcPresenter<MapFragment> {
    private LocationProvider locationProvider;
    /**
     * A PublishSubject passes requests only to current subscribers, so requestData starts the
     * restartable before emitting.
     */
    private PublishSubject<MapRequest> requestPublishSubject = PublishSubject.create();

    private static final int LOAD_LOCATION = 0;
    private static final int REQUEST_RESOURCE_IN_MAP = 1;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        locationProvider = new LocationProvider();

        restartableReplay(LOAD_LOCATION, () -> locationProvider.start(), (activity, location) -> activity.onLocation(location));

        restartableLatestCache(REQUEST_RESOURCE_IN_MAP, () -> {
            return Observable.zip(AccountManager.getInstance().getCurrentCityPref().asObservable().skipWhile(city -> city == null),
                    requestPublishSubject.asObservable(), (city, request) -> {
                        // The request object is changed in place to carry the city id.
                        request.setCityId(city.getId());
                        return request;
                    })
                    .flatMap(req -> {
                        return JmgcApplication.getServerAPI().mapList(req)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(res -> addCityId(res, req.getCityId()));
                    });
        }, (fragment, res) -> fragment.onLoadData(res), (fragment, e) -> onError(e));

        start(LOAD_LOCATION);
    }

    /**
     * Copies the given city id onto each resource; failed or result-less responses are returned
     * unchanged.
     */
    private BaseServerRes<List<MapResource>> addCityId(BaseServerRes<List<MapResource>> baseServerRes, long cityId) {
        if (baseServerRes != null && baseServerRes.isSuccess() && baseServerRes.getResult() != null) {
            for (MapResource mapResource : baseServerRes.getResult()) {
                mapResource.setCityId(cityId);
            }
        }
        return baseServerRes;
    }

    public void loadLocation() {
        // Calling start again reruns the location request for an updated position.
        start(LOAD_LOCATION);
    }

    public void requestData(MapRequest request) {
        start(REQUEST_RESOURCE_IN_MAP);
        requestPublishSubject.onNext(request);
    }
}
