package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client (not served by any registry; this machine has no
 * location device). start() reports one fix to the registered listeners, taken from the system
 * property jmgc.location, "latitude,longitude,city", by default Shanghai's centre.
 */
public class LocationClient {

    public static final String LOCATION_PROPERTY = "jmgc.location";
    public static final String DEFAULT_LOCATION = "31.2304,121.4737,上海市";

    private final List<BDLocationListener> listeners = new ArrayList<>();

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        String[] parts = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION).split(",", 3);
        BDLocation location = new BDLocation();
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setCity(parts[2].trim());
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }

    /**
     * Fixes are reported only during start(), so there is nothing to stop.
     */
    public void stop() {
    }
}
