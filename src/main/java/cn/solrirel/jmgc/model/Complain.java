/*
 * A complaint about an order by a member, with text content and pictures. Pictures exist in two
 * forms: picsList holds Pic objects and is never serialized, while pics holds the URL strings that
 * are. getPics rebuilds pics from picsList whenever picsList is set.
 */
package cn.solrirel.jmgc.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

public class Complain
{
	private long orderId;
	private long memberId;
	private String content;
	private List<String> pics;
	@JsonIgnore
	private List<Pic> picsList;
	
	public String getContent()
	{
		return content;
	}
	
	/**
	 * Like getPics, but keeps only pictures whose isLocalFile is true and never returns null.
	 */
	@JsonIgnore
	public List<String> getLocalPicPathList()
	{
		List<String> localPics = new ArrayList<>();
		if (picsList != null)
		{
			for (Pic p : picsList)
			{
				if (p.isLocalFile())
				{
					localPics.add(p.getUrl());
				}
			}
		}
		return localPics;
	}
	
	public long getMemberId()
	{
		return memberId;
	}
	public long getOrderId()
	{
		return orderId;
	}
	/**
	 * When picsList is non-null, replaces pics with a new list of every picture's URL, local or
	 * remote, which overwrites anything set through setPics; otherwise returns pics unchanged,
	 * possibly null.
	 */
	public List<String> getPics()
	{
		if (picsList != null)
		{
			pics = new ArrayList<>();
			for (Pic p : picsList)
			{
				pics.add(p.getUrl());
			}
		}
		return pics;
	}
	public List<Pic> getPicsList()
	{
		return picsList;
	}
	public void setContent(String content)
	{
		this.content = content;
	}
	public void setMemberId(long memberId)
	{
		this.memberId = memberId;
	}
	public void setOrderId(long orderId)
	{
		this.orderId = orderId;
	}
	public void setPics(List<String> pics)
	{
		this.pics = pics;
	}
	public void setPicsList(List<Pic> picsList)
	{
		this.picsList = picsList;
	}
	
	

}
