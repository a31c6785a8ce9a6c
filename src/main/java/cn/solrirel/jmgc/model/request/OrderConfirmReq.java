/*
 * Carries the data for confirming an existing order: the acting member, the order id, the
 * confirmed price, the agreed start and end times and a parameter list. No constructor is
 * declared, so every field is set through setters, and an object starts with zeros and a null
 * categories value.
 */
package cn.solrirel.jmgc.model.request;

import cn.solrirel.jmgc.model.Param;

public class OrderConfirmReq {

    private long memberId;
    private long orderId;
    /**
     * Holds the Param.ParamsList exactly as passed to setCategories; no copy is made here.
     */
    private Param.ParamsList categories;
    private double confirmPrice;//确认价格
    private long startDate;//约定的起始时间
    private long endDate;//约定的结束时间

    public Param.ParamsList getCategories() {
        return categories;
    }

    public double getConfirmPrice() {
        return confirmPrice;
    }

    public long getEndDate() {
        return endDate;
    }

    public long getMemberId() {
        return memberId;
    }

    public long getOrderId() {
        return orderId;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setCategories(Param.ParamsList categories) {
        this.categories = categories;
    }

    public void setConfirmPrice(double confirmPrice) {
        this.confirmPrice = confirmPrice;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }


}
