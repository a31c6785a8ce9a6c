/*
 * Loads the sub-places of a chosen place. loadData stores the place and starts the request; the
 * latest response is cached and redelivered to the activity when it reattaches, and errors are
 * only logged.
 */
package cn.solrirel.jmgc.presenter;

import android.os.Bundle;

import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.SelectSubPlaceActivity;
import cn.solrirel.jmgc.model.Place;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectSubPlacePresenter extends RxJmgcPresenter<SelectSubPlaceActivity> {
    private static final int REQUEST_SUB_PLACE = 1;

    private Place place;

    public void loadData(Place place) {
        this.place = place;
        start(REQUEST_SUB_PLACE);
    }
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // place is read only when start runs the factory, so it must be set beforehand, as
        // loadData does.
        restartableLatestCache(REQUEST_SUB_PLACE,
                () -> JmgcApplication.getServerAPI().subPlace(place.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                (selectSubPlaceActivity, subPlaceRes) -> selectSubPlaceActivity.onLoadData(subPlaceRes),
                (selectSubPlaceActivity, throwable) -> {
                    onError(throwable);
                });
    }
}
