/*
 * A serializable category parameter: id, parameter name, unit, an optional extra value and the
 * owning category id.
 */
package cn.solrirel.jmgc.model;

import java.io.Serializable;

public class CategoryParameter implements Serializable{
	/**
	 * Leaves every field at zero or null.
	 */
	public CategoryParameter() {
		
	}
	
	/**
	 * Neither data constructor sets categoryId, so it stays 0 until setCategoryId runs; this one
	 * also leaves extraValue null.
	 */
	public CategoryParameter(long id, String parameter, String unit) {
		this.id = id;
		this.parameter = parameter;
		this.unit = unit;		
	}
	

	/**
	 * Same as the three-argument constructor, but it also fills extraValue.
	 */
	public CategoryParameter(long id, String parameter, String unit, String extraValue) {
		this.id = id;
		this.parameter = parameter;
		this.unit = unit;
		this.extraValue = extraValue;
	}
	
	private long categoryId;
	private long id;
	private String parameter;
	private String unit;
	private String extraValue;
	
	public long getCategoryId()
	{
		return categoryId;
	}
	public String getExtraValue()
	{
		return extraValue;
	}
	public long getId()
	{
		return id;
	}
	public String getParameter()
	{
		return parameter;
	}
	public String getUnit()
	{
		return unit;
	}
	public void setCategoryId(long categoryId)
	{
		this.categoryId = categoryId;
	}
	public void setExtraValue(String extraValue)
	{
		this.extraValue = extraValue;
	}
	public void setId(long id)
	{
		this.id = id;
	}
	public void setParameter(String parameter)
	{
		this.parameter = parameter;
	}
	public void setUnit(String unit)
	{
		this.unit = unit;
	}

}
