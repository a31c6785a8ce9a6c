/*
 * A serializable city with an id, a Chinese name and a pinyin name. The id doubles as a status
 * code: -1 and -2 are reserved location outcomes, and only positive ids count as real cities.
 */
package cn.solrirel.jmgc.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

/**
 * 城市
 *
 */
public class City implements Serializable
{
	/**
	 * Negative sentinel ids stored in id, which isLocationFail and isLocationNotOpen compare
	 * against.
	 */
	public final static int CITY_LOCATION_FAIL = -1;
	public final static int CITY_LOCATION_NOT_OPEN = -2;
	private long id;
	private String cnName;//城市中文名
	private String pingying;//城市拼音
	
	public City()
	{
		super();
	}
	public City(long id)
	{
		super();
		this.id = id;
	}
	
	public City(long id, String cnName)
	{
		super();
		this.id = id;
		this.cnName = cnName;
	}
	public String getCnName()
	{
		return cnName;
	}
	public long getId()
	{
		return id;
	}
	public String getPingying()
	{
		return pingying;
	}
	public void setCnName(String cnName)
	{
		this.cnName = cnName;
	}
	public void setId(long id)
	{
		this.id = id;
	}
	public void setPingying(String pingying)
	{
		this.pingying = pingying;
	}
	@JsonIgnore
	public boolean isLocationFail()
	{
		return id == CITY_LOCATION_FAIL;
	}
	@JsonIgnore
	public boolean isLocationNotOpen()
	{
		return id == CITY_LOCATION_NOT_OPEN;
	}
	/**
	 * True only for id > 0, so a default City (id 0) and both sentinels count as invalid.
	 */
	@JsonIgnore
	public boolean isValidate()
	{
		return id > 0;
	}
	
	
	
	
	

}
