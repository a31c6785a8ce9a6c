/*
 * A review record that links a resource, an order and a member, with creation time, star rating,
 * address, text, attached pictures and a nested Member. getLocalPicPathList filters the attached
 * pictures down to those stored locally and returns their path strings.
 */
package cn.solrirel.jmgc.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

public class Comment
{
	private long id;
	private long resourceId;
	private long orderId;
	private long memberId;
	private long createTime;
	private int star;
	private String address;
	private String cotent;
	
	/**
	 * Attached pictures, which may mix local and remote entries; Pic.isLocalFile tells them apart.
	 */
	private List<Pic> memberEvaluactionPicPos;
	/**
	 * A nested Member object held alongside the numeric memberId; nothing here keeps the two
	 * consistent.
	 */
	private Member memberPo;
	
	public String getAddress()
	{
		return address;
	}
	public String getCotent()
	{
		return cotent;
	}
	public long getCreateTime()
	{
		return createTime;
	}
	public long getId()
	{
		return id;
	}
	@JsonIgnore
	public  List<String>  getLocalPicPathList()
	{
		List<String> localPics = new ArrayList<>();
		if (memberEvaluactionPicPos != null)
		{
			for (Pic p : memberEvaluactionPicPos)
			{
				if (p.isLocalFile())
				{
					localPics.add(p.getUrl());
				}
			}
		}
		return localPics;
	}
	public List<Pic> getMemberEvaluactionPicPos()
	{
		return memberEvaluactionPicPos;
	}
	public long getMemberId()
	{
		return memberId;
	}
	public Member getMemberPo()
	{
		return memberPo;
	}
	public long getOrderId()
	{
		return orderId;
	}
	public long getResourceId()
	{
		return resourceId;
	}
	public int getStar()
	{
		return star;
	}
	public void setAddress(String address)
	{
		this.address = address;
	}
	public void setCotent(String cotent)
	{
		this.cotent = cotent;
	}
	public void setCreateTime(long createTime)
	{
		this.createTime = createTime;
	}
	public void setId(long id)
	{
		this.id = id;
	}
	public void setMemberEvaluactionPicPos(List<Pic> memberEvaluactionPicPos)
	{
		this.memberEvaluactionPicPos = memberEvaluactionPicPos;
	}
	public void setMemberId(long memberId)
	{
		this.memberId = memberId;
	}
	public void setMemberPo(Member memberPo)
	{
		this.memberPo = memberPo;
	}
	public void setOrderId(long orderId)
	{
		this.orderId = orderId;
	}
	public void setResourceId(long resourceId)
	{
		this.resourceId = resourceId;
	}
	public void setStar(int star)
	{
		this.star = star;
	}
	
	

}
