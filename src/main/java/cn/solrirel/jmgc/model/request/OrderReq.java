/*
 * Identifies one order, optionally together with the member acting on it.
 */
package cn.solrirel.jmgc.model.request;

public class OrderReq {

    private long orderId;

    private long memberId;


    /**
     * memberId stays 0 here; the two-argument form sets both ids.
     */
    public OrderReq(long orderId) {
        this.orderId = orderId;
    }

    public OrderReq(long orderId, long memberId) {
        this.orderId = orderId;
        this.memberId = memberId;
    }

    public long getMemberId() {
        return memberId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

}
