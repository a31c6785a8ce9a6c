/*
 * Map query for one city that extends CityPageReq with a latitude, a longitude and an int level.
 * The four-argument constructor calls CityPageReq(cityId), so paging keeps the PageReq defaults of
 * 24 per page and page 1, and memberId stays 0.
 */
package cn.solrirel.jmgc.model.request;

public class MapRequest extends CityPageReq {

    private double latitude;
    private double longitude;
    private int level;

    public MapRequest() {
        super();
    }

    /**
     * No range check is applied to the coordinates or the level.
     */
    public MapRequest(long cityId, double latitude, double longitude, int level) {
        super(cityId);
        this.latitude = latitude;
        this.longitude = longitude;
        this.level = level;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getLevel() {
        return level;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
