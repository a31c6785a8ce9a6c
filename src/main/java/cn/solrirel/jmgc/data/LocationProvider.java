package cn.solrirel.jmgc.data;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

import rx.Observable;

/**
 * The device's location through the Baidu location client. Each start() delivers one fix and
 * completes.
 */
public class LocationProvider {

    private final LocationClient locationClient = new LocationClient();

    public Observable<BDLocation> start() {
        return Observable.create(subscriber -> {
            BDLocationListener listener = new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    locationClient.unRegisterLocationListener(this);
                    subscriber.onNext(location);
                    subscriber.onCompleted();
                }
            };
            locationClient.registerLocationListener(listener);
            locationClient.start();
        });
    }

    public void stop() {
        locationClient.stop();
    }
}
