/*
 * Paged search by name within a city. The constructor sets the paging values and both fields,
 * leaving memberId at 0.
 */
package cn.solrirel.jmgc.model.request;

public class SearchPageReq extends PageReq {

    /**
     * Stored as passed, so it may be null or empty.
     */
    private String name;
    private long cityId;

    public SearchPageReq(int pageSize, int reqPage, String name, long cityId) {
        super(pageSize, reqPage);
        this.name = name;
        this.cityId = cityId;
    }

    public long getCityId() {
        return cityId;
    }

    public String getName() {
        return name;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
