/*
 * Carries a bill-list query: the paging fields from PageReq plus a start and end date and a type
 * code from the three TYPE_ constants. Only the six-argument constructor fills these filter
 * fields. The other two constructors leave both dates at 0 and type at 0, which matches none of
 * the constants until setType is called.
 */
package cn.solrirel.jmgc.model.request;

import java.io.Serializable;

public class BillFilterReq extends PageReq implements Serializable {


    public static final int TYPE_ALL = 1;
    public static final int TYPE_IN = 2;
    public static final int TYPE_OUT = 3;

    private long startDate;
    private long endDate;
    private int type; //1-全部2-收入3-支出

    public BillFilterReq() {
        super();
    }

    public BillFilterReq(int pageSize, int page) {

        super(pageSize, page);
    }

    /**
     * memberId, pageSize and page go to PageReq; the rest are stored as given, with no check that
     * startDate comes before endDate.
     */
    public BillFilterReq(long memberId, int pageSize, int page, long startDate, long endDate, int type) {

        super(memberId, pageSize, page);
        this.startDate = startDate;
        this.endDate = endDate;
        this.type = type;
    }

    public long getEndDate() {
        return endDate;
    }

    public long getStartDate() {
        return startDate;
    }

    public int getType() {
        return type;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setType(int type) {
        this.type = type;
    }
}
