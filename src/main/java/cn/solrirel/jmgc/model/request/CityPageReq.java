/*
 * Adds a city id to the paging request. Each constructor forwards its paging values to PageReq and
 * sets cityId, except the no-arg one, which leaves it at 0.
 */
package cn.solrirel.jmgc.model.request;

public class CityPageReq extends PageReq {

    private long cityId;

    public CityPageReq(int pageSize, int page, long cityId) {
        super(pageSize, page);
        this.cityId = cityId;
    }

    public CityPageReq() {
        super();
    }

    /**
     * Keeps the PageReq defaults of 24 per page and page 1; MapRequest builds on this constructor.
     */
    public CityPageReq(long cityId) {
        super();
        this.cityId = cityId;
    }

    public CityPageReq(long memberId, int pageSize, int page, long cityId) {
        super(memberId, pageSize, page);

        this.cityId = cityId;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }
}
