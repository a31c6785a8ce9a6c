/*
 * Base for paged requests: a member id plus a page size and a page number, which default to 24 and
 * page 1. Subclasses forward to one of the three constructors. BaseServerPageRes compares page
 * with FIRST_REQ_PAG and page_size with the result count.
 */
package cn.solrirel.jmgc.model.request;

public class PageReq {

    public static final int FIRST_REQ_PAG = 1;
    public static final int DEFAULT_PAGE_SIZE = 24;

    private long memberId;
    private int page_size = DEFAULT_PAGE_SIZE;
    private int page = FIRST_REQ_PAG;

    public PageReq() {
        super();
    }

    /**
     * memberId stays 0 with this form; only the three-argument constructor sets it.
     */
    public PageReq(int pageSize, int reqPage) {
        this.page_size = pageSize;
        this.page = reqPage;
    }

    public PageReq(long memberId, int pageSize, int reqPage) {
        this.page_size = pageSize;
        this.page = reqPage;
        this.memberId = memberId;
    }


    public long getMemberId() {
        return memberId;
    }

    public int getPage() {
        return page;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

}
