package cn.solrirel.jmgc.model.request;

/**
 * Paged resources of one place in a city; memberId lets the server tell whether the place is
 * followed.
 */
public class PlaceResourcePageReq extends CityPageReq {

    private long placeId;

    public PlaceResourcePageReq(long memberId, int pageSize, int page, long cityId, long placeId) {
        super(memberId, pageSize, page, cityId);
        this.placeId = placeId;
    }

    public long getPlaceId() {
        return placeId;
    }
}
