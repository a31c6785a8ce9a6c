package cn.solrirel.jmgc.model.request;

/**
 * Paged orders of one member in one state; state "0" asks for all of them.
 */
public class OrderPageReq extends PageReq {

    private String state;

    public OrderPageReq(long memberId, int pageSize, int reqPage, String state) {
        super(memberId, pageSize, reqPage);
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
