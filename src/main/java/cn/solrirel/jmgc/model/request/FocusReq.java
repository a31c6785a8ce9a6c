/*
 * Pairs a member id with a place id. With no constructor declared, both start at 0 and are filled
 * only through the setters.
 */
package cn.solrirel.jmgc.model.request;

public class FocusReq {

    private long memberId;
    private long placeId;

    public long getMemberId() {
        return memberId;
    }

    public long getPlaceId() {
        return placeId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setPlaceId(long placeId) {
        this.placeId = placeId;
    }
}
