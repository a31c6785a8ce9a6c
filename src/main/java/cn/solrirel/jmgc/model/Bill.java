/*
 * A bill entry with id, creation time, sub-type name, price and a direction type, from which isOut
 * derives whether the entry is outgoing.
 */
package cn.solrirel.jmgc.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class Bill
{
	/**
	 * Values for type; any other number makes isOut false.
	 */
	public final static int TYPE_OUT = 1;//output
	public final static int TYPE_IN  = 2;//input
	
	private long id;
	private long createTime;
	private String subTypeName;
	private double price;
	private int type;
	public long getId()
	{
		return id;
	}
	public long getCreateTime()
	{
		return createTime;
	}
	public String getSubTypeName()
	{
		return subTypeName;
	}
	public double getPrice()
	{
		return price;
	}
	public int getType()
	{
		return type;
	}
	public void setId(long id)
	{
		this.id = id;
	}
	public void setCreateTime(long createTime)
	{
		this.createTime = createTime;
	}
	public void setSubTypeName(String subTypeName)
	{
		this.subTypeName = subTypeName;
	}
	public void setPrice(double price)
	{
		this.price = price;
	}
	public void setType(int type)
	{
		this.type = type;
	}
	@JsonIgnore
	public boolean isOut()
	{
		return type == TYPE_OUT;
	}
	
}
