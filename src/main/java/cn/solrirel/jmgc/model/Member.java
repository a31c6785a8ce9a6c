/*
 * A serializable member account with login data, a company profile, spending and point totals, a
 * type and a role, plus an optional MemberApplyPo and attached pictures. isProduces decides
 * producer status from role first and falls back to the application's verified state.
 * getLocalPicPathList filters the pictures down to local ones.
 */
package cn.solrirel.jmgc.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Member implements Serializable
{
	
	/**
	 * Role values; role starts at MEMBER_CONSUMES (0).
	 */
	public static final int MEMBER_CONSUMES  = 0; 
	public static final int MEMBER_PRODUCES  = 1; 
	
	private long id;
	/**
	 * account and type are among the fields copyMemberInfo copies into a MemberApplyPo, where type
	 * means the payout account type.
	 */
	private String account;
	private String password;
	private String phone;
	private String companyName;
	private String companyPeople;
	private String contactType;
	private String introduction;
	private String companyAddress;
	private String companyLogo;
	private long totalSpends;
	private int totalPoints;
	private int type;
	private int role = 0;
	
	/**
	 * Null means no application is attached, which isProduces treats as not verified.
	 */
	private MemberApplyPo memberApplyPo;
	
	private List<Pic> memberPicPos;

	public String getAccount()
	{
		return account;
	}

	public String getCompanyAddress()
	{
		return companyAddress;
	}

	public String getCompanyLogo()
	{
		return companyLogo;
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
	

	public String getIntroduction()
	{
		return introduction;
	}
	/**
	 * Returns a new list of getUrl values for pictures whose isLocalFile is true; when
	 * memberPicPos is null the result is empty rather than null.
	 */
	@JsonIgnore
	public List<String>  getLocalPicPathList()
	{
		List<String> localPics = new ArrayList<>();
		if (memberPicPos != null)
		{
			for (Pic p : memberPicPos)
			{
				if (p.isLocalFile())
				{
					localPics.add(p.getUrl());
				}
			}
		}
		return localPics;
	}

	public MemberApplyPo getMemberApplyPo()
	{
		return memberApplyPo;
	}

	public List<Pic> getMemberPicPos()
	{
		return memberPicPos;
	}

	public String getPassword()
	{
		return password;
	}

	public String getPhone()
	{
		return phone;
	}

	public int getRole()
	{
		return role;
	}

	public int getTotalPoints()
	{
		return totalPoints;
	}

	public long getTotalSpends()
	{
		return totalSpends;
	}

	public int getType()
	{
		return type;
	}

	@JsonIgnore
	public boolean isProduces()
	{
		return role == MEMBER_PRODUCES ? true : (memberApplyPo != null ? memberApplyPo.isVerified() : false);
	}

	public void setAccount(String account)
	{
		this.account = account;
	}

	public void setCompanyAddress(String companyAddress)
	{
		this.companyAddress = companyAddress;
	}
	public void setCompanyLogo(String companyLogo)
	{
		this.companyLogo = companyLogo;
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

	public void setIntroduction(String introduction)
	{
		this.introduction = introduction;
	}

	public void setMemberApplyPo(MemberApplyPo memberApplyPo)
	{
		this.memberApplyPo = memberApplyPo;
	}

	public void setMemberPicPos(List<Pic> memberPicPos)
	{
		this.memberPicPos = memberPicPos;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public void setRole(int role)
	{
		this.role = role;
	}

	public void setTotalPoints(int totalPoints)
	{
		this.totalPoints = totalPoints;
	}

	public void setTotalSpends(long totalSpends)
	{
		this.totalSpends = totalSpends;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	

}
