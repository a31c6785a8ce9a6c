package cn.solrirel.jmgc.model;

import java.io.Serializable;

/**
 * A place with resources, shown as a mark on the map. The client stamps the city id of the
 * request onto it, so the place's resource list can be opened from the mark.
 */
public class MapResource implements Serializable {

    private long cityId;
    private long placeId;
    private String name;
    private double latitude;
    private double longitude;

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public long getPlaceId() {
        return placeId;
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
