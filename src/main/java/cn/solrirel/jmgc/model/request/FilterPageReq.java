/*
 * Paged resource filter for one city that combines a list of parameter ids, an optional place, a
 * latitude and longitude pair, an optional time and a price range. The constructor passes only
 * page size and page to PageReq, so memberId stays 0 unless setMemberId is called. placeId and
 * time are boxed Long and may be null, while the primitive fields default to 0.
 */
package cn.solrirel.jmgc.model.request;

import java.util.List;

public class FilterPageReq extends PageReq {

    private long cityId;
    /**
     * Stored by reference from the constructor or setter, so later changes to the caller's list
     * show through getParams.
     */
    private List<Long> params;
    private Long placeId;
    private double lat;
    private double lng;
    private Long time;
    /**
     * startPrice and endPrice are kept as given; nothing here checks that startPrice does not
     * exceed endPrice.
     */
    private long startPrice;
    private long endPrice;

    public FilterPageReq(long cityId, int pageSize, int page, List<Long> params, Long placeId, double lat, double lng,
            Long time, long startPrice, long endPrice) {
        super(pageSize, page);
        this.cityId = cityId;
        this.params = params;
        this.placeId = placeId;
        this.lat = lat;
        this.lng = lng;
        this.time = time;
        this.startPrice = startPrice;
        this.endPrice = endPrice;
    }

    public long getCityId() {
        return cityId;
    }

    public long getEndPrice() {
        return endPrice;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public List<Long> getParams() {
        return params;
    }

    public Long getPlaceId() {
        return placeId;
    }

    public long getStartPrice() {
        return startPrice;
    }

    public Long getTime() {
        return time;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public void setEndPrice(long endPrice) {
        this.endPrice = endPrice;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setParams(List<Long> params) {
        this.params = params;
    }

    public void setPlaceId(Long placeId) {
        this.placeId = placeId;
    }

    public void setStartPrice(long startPrice) {
        this.startPrice = startPrice;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
