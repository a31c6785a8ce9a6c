/*
 * A serializable application record for a member, holding company details, identity-card and
 * license images, a payout account with its type, and a nullable review status. It can be seeded
 * from a Member through copyMemberInfo. The four is* checks classify the status, where null means
 * not yet submitted.
 */
package cn.solrirel.jmgc.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

public class MemberApplyPo implements Serializable
{
	
	//审核状态：0待审核，1通过，2驳回
	private static final int STATUS_VERIFYING = 0;
	/**
	 * Private review-status codes that only the is* checks use.
	 */
	private static final int STATUS_VERIFIED = 1;
	private static final int STATUS_REJECT = 2;
	
	/**
	 * 账户类型：1ali 2wechat
	 */
	public static final int ACCOUNT_TYPE_ALI = 1;
	public static final int ACCOUNT_TYPE_WECHAT = 2;
	
	private long id;
	private String companyName;
	private String companyAddress;
	private String companyPeople;
	private String contactType;
	private String idCardFront;//身份证正面
	private String idCardBack;
	private String companyLicense;//公司营业执照
	private String companyBusinessLicense;//商务营业执照
	private String account;
	private int type;// 1支付宝，2微信
	/**
	 * 审核状态：0待审核，1通过，2驳回，为空表示尚未提交审核
	 */
	private Integer status;
	
	public MemberApplyPo() {
		
	}
	/**
	 * Seeds the fields from a Member; a null Member leaves everything at its default.
	 */
	public MemberApplyPo(Member m) {
		copyMemberInfo(m);
	}
	
	/**
	 * Copies id, company name, address, contact person, contact type, type and account from the
	 * member, and leaves the card images, licenses and status as they were. A repeated call
	 * overwrites only the copied fields.
	 */
	public void copyMemberInfo(Member m) {
		if (m != null) {
			this.id = m.getId();
			this.companyName = m.getCompanyName();
			this.companyAddress = m.getCompanyAddress();
			this.companyPeople = m.getCompanyPeople();
			this.contactType = m.getContactType();			
			this.type = m.getType();
			this.account = m.getAccount();
		}
	}
	public String getAccount()
	{
		return account;
	}
	public String getCompanyAddress()
	{
		return companyAddress;
	}
	public String getCompanyBusinessLicense()
	{
		return companyBusinessLicense;
	}

	

	public String getCompanyLicense()
	{
		return companyLicense;
	}

	public String getCompanyName()
	{
		return companyName;
	}
	public String getCompanyPeople()
	{
		return companyPeople;
	}
	public String getContactType()
	{
		return contactType;
	}

	public long getId()
	{
		return id;
	}
	
	

	

	public String getIdCardBack()
	{
		return idCardBack;
	}

	public String getIdCardFront()
	{
		return idCardFront;
	}

	public Integer getStatus()
	{
		return status;
	}

	public int getType()
	{
		return type;
	}
	/**
	 * True only when status is null. Exactly one of the four checks is true for null, 0, 1 or 2,
	 * and any other value makes all four false.
	 */
	@JsonIgnore
	public boolean isNotVerify() {
		return status == null;
	}
	@JsonIgnore
	public boolean isVerified() {
		// The null check must come first, because comparing the Integer with an int unboxes it and
		// would throw on null.
		return status != null && status == STATUS_VERIFIED;
	}
	@JsonIgnore
	public boolean isVerifyReject() {
		return status != null && status == STATUS_REJECT;
	}
	@JsonIgnore
	public boolean isVerifying() {
		return status != null && status == STATUS_VERIFYING;
	}
	
	public void setAccount(String account)
	{
		this.account = account;
	}
	public void setCompanyAddress(String companyAddress)
	{
		this.companyAddress = companyAddress;
	}
	public void setCompanyBusinessLicense(String companyBusinessLicense)
	{
		this.companyBusinessLicense = companyBusinessLicense;
	}

	
	public void setCompanyLicense(String companyLicense)
	{
		this.companyLicense = companyLicense;
	}

	public void setCompanyName(String companyName)
	{
		this.companyName = companyName;
	}
	public void setCompanyPeople(String companyPeople)
	{
		this.companyPeople = companyPeople;
	}
	public void setContactType(String contactType)
	{
		this.contactType = contactType;
	}
	public void setId(long id)
	{
		this.id = id;
	}

	public void setIdCardBack(String idCardBack)
	{
		this.idCardBack = idCardBack;
	}
	public void setIdCardFront(String idCardFront)
	{
		this.idCardFront = idCardFront;
	}
	/**
	 * Passing null returns the record to the not-submitted state.
	 */
	public void setStatus(Integer status)
	{
		this.status = status;
	}
	public void setType(int type)
	{
		this.type = type;
	}
	
	

}
