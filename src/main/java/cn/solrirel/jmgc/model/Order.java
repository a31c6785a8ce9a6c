/*
 * Holds one order as mapped to JSON by Jackson and passed around as Serializable. It carries ids,
 * dates as long values, price, status, complaint and refund text, the two parties as OrderMember,
 * and the chosen categories as a Param.ParamsList. The status int is compared against the STATE_
 * constants, and getOrderStateStrId turns it into an Android string resource id for display.
 * Category text is not stored: the two @JsonIgnore string getters rebuild it on each call by
 * wrapping categories in a throwaway ParamSet. Identity for equals and hashCode is the orderId
 * alone.
 */
package cn.solrirel.jmgc.model;

import cn.solrirel.jmgc.R;
import cn.solrirel.jmgc.util.HashCodeUtil;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.List;

/**
 * Instances compare equal by orderId only, so two copies of one order with different status or
 * price are equal, and adding the second to a HashSet has no effect.
 */
public class Order implements Serializable {
	/**
	 * 等待确认
	 */
	public static final int STATE_WAIT_CONFIRM = 1;

    /**
	 * 等待支付
	 */
	public static final int STATE_WAIT_PAY = 2;
    /**
     * 已支付
     */
	public static final int STATE_PAY = 3;

	/**
	 * 等待完工
	 */
	public static final int STATE_WAIT_CONSTRUCT = 4;
	
	/**
	 * 等待评价
	 */
	public static final int STATE_WAIT_COMMENT = 5;
	
	/**
	 * 等待退款
	 */
	public static final int STATE_WAIT_RETURN = 6;
	
	/**
	 * 已退款
	 */
	public static final int STATE_RETURNED = 7;
	
	/**
	 * 已取消
	 */
	public static final int STATE_CANCEL = 8;

    /**
     * Has no case in getOrderStateStrId, so an order in this state shows the generic
     * order_state_other text.
     */
    public static final int STATE_DELETE = 9;

	/**
	 * 交易成功
	 */
	public static final int STATE_SUCCESS = 10;
	
	/**
	 * 投诉中
	 */
	public static final int STATE_COMPLAINT = 11;
	
	/**
	 * 已投诉
	 */
	public static final int STATE_COMPLAINTED = 12;
    private long orderId;

    private long createDate;
    private long startDate;
    private long endDate;
    private String subPlace;
    private double price;
    private String remark;
    /**
     * Expected to be one of the STATE_ constants, but the setter accepts any int. Values with no
     * matching case, including 3 and 9, fall to the default label.
     */
    private int status;
    private String orderNumber;
    private List<String> complaintPics;
    private String complaintContent;
    private String placeName;
    private String refundContent;
    private String refundResult;
    private List<String> urls;
    private String url;
    private String complaintResult;
    /**
     * May be null. In that case the derived strings below come out empty, because ParamSet
     * substitutes an empty list for null.
     */
    private Param.ParamsList categories;

    private OrderMember supplier;
    private OrderMember member;

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    private long resourceId;

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getRefundContent() {
        return refundContent;
    }

    public void setRefundContent(String refundContent) {
        this.refundContent = refundContent;
    }

    public String getRefundResult() {
        return refundResult;
    }

    public void setRefundResult(String refundResult) {
        this.refundResult = refundResult;
    }

    public List<String> getUrls() {
        return urls;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public String getComplaintResult() {
        return complaintResult;
    }

    public void setComplaintResult(String complaintResult) {
        this.complaintResult = complaintResult;
    }

    public Param.ParamsList getCategories() {
        return categories;
    }

    public void setCategories(Param.ParamsList categories) {
        this.categories = categories;
    }

    @JsonIgnore
    public String getResourceItemsStr(){
        // Builds a fresh ParamSet on each call that shares the categories list rather than copying
        // it. getParamsStr appends every sub-parameter's toString followed by a space, so an
        // invalid sub-parameter adds only the space.
        ParamSet paramSet = new ParamSet();
        paramSet.setResourcesParameterDtoList(categories);
        return paramSet.getParamsStr();
    }

    @JsonIgnore
    public String getResourceCategoryStr(){
        // Concatenates category names with no separator: categories named A and B give "AB". For a
        // Param whose isForOther is true, its first sub-parameter name is used instead of the
        // category name.
        ParamSet paramSet = new ParamSet();
        paramSet.setResourcesParameterDtoList(categories);
        return paramSet.getCategoriesStr();
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getComplaintContent() {
        return complaintContent;
    }

    public void setComplaintPics(List<String> complaintPics) {
        this.complaintPics = complaintPics;
    }

    public List<String> getComplaintPics() {
        return complaintPics;
    }

    public void setComplaintContent(String complaintContent) {
        this.complaintContent = complaintContent;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    /**
     * Alias of createDate. A payload carrying createTime instead of createDate fills the same
     * field, and Jackson writes both keys on output.
     */
    public long getCreateTime() {
        return createDate;
    }

    public void setCreateTime(long createTime) {
        this.createDate = createTime;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public OrderMember getSupplier() {
        return supplier;
    }

    public void setSupplier(OrderMember supplier) {
        this.supplier = supplier;
    }

    public OrderMember getMember() {
        return member;
    }

    public void setMember(OrderMember member) {
        this.member = member;
    }

    @JsonIgnore
    public int getOrderStateStrId() {
        // STATE_PAY (3) and STATE_DELETE (9) have no case here, so they, like any unknown value,
        // return order_state_other. Each case returns, so case order does not matter.
        switch (getStatus()) {
            case STATE_WAIT_PAY:
                return R.string.order_wait_pay;

            case STATE_WAIT_CONFIRM:
                return R.string.order_wait_confirm;

            case STATE_WAIT_CONSTRUCT:
                return R.string.order_wait_finish;

            case STATE_WAIT_COMMENT:
                return R.string.order_wait_comment;

            case STATE_WAIT_RETURN:
                return R.string.order_wait_refund;

            case STATE_RETURNED:
                return R.string.order_has_refund;

            case STATE_CANCEL:
                return R.string.order_has_cancel;

            case STATE_SUCCESS:
                return R.string.order_success;

            case STATE_COMPLAINT:
                return R.string.order_complaining;

            case STATE_COMPLAINTED:
                return R.string.order_complained;

            default:
                return R.string.order_state_other;

        }
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getSubPlace() {
        return subPlace;
    }

    public void setSubPlace(String subPlace) {
        this.subPlace = subPlace;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        // Subclasses of Order also pass this test. Only orderId is compared, so orders still
        // holding the default id 0 are all equal.
        if (o == null || !(o instanceof Order)) {
            return false;
        }
        Order other = (Order) o;
        return other.orderId == this.orderId;
    }

    @Override
    public int hashCode() {
        // Hashes only orderId, with the constant 23, which is the same field equals compares, so
        // equal orders hash alike.
        return HashCodeUtil.hash(23, this.orderId);
    }
}
