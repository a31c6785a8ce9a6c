/*
 * Builds an order submission from a member and a chosen resource. The resource supplies its id,
 * parameter list and price, and the caller gives the member, the agreed time window and a remark.
 * The no-arg constructor leaves every field empty so it can be filled field by field through the
 * setters.
 */
package cn.solrirel.jmgc.model.request;

import cn.solrirel.jmgc.model.Param;
import cn.solrirel.jmgc.model.Resource;

public class OrderSubmitReq {

    private long memberId;//会员id
    private long resourceId;//资源id
    private long startDate;//约定的开始时间
    private long endDate;//约定的结束时间
    /**
     * Stored as passed, so it may be null.
     */
    private String remark;
    private Param.ParamsList categories;
    private double price;

    public OrderSubmitReq(){

    }

    /**
     * resource must not be null, because its getId is called first. categories keeps whatever
     * getParameterList returns, and no copy is made here.
     */
    public OrderSubmitReq(Resource resource,
                          long memberId, long startDate, long endDate, String remark) {

        this.memberId = memberId;
        this.resourceId = resource.getId();
        this.startDate = startDate;
        this.endDate = endDate;
        this.remark = remark;
        this.categories = resource.getParameterList();
        // The price is read once, when the object is built; a later change to the resource's price
        // does not reach this request.
        this.price = resource.getPrice();
    }

    public Param.ParamsList getCategories() {
        return categories;
    }

    public long getEndDate() {
        return endDate;
    }

    public long getMemberId() {
        return memberId;
    }

    public double getPrice() {
        return price;
    }

    public String getRemark() {
        return remark;
    }

    public long getResourceId() {
        return resourceId;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setCategories(Param.ParamsList categories) {
        this.categories = categories;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

}
