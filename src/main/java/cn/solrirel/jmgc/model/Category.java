/*
 * A serializable category that holds an id, a name and its list of CategoryParameter entries.
 */
package cn.solrirel.jmgc.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类目模型
 */
public class Category implements Serializable
{
	private long id;
	private String name;
	/**
	 * Stays null until set; CategoryParameter is also Serializable, so the list travels with the
	 * category.
	 */
	private List<CategoryParameter> parameterDtoList;
	
	public long getId()
	{
		return id;
	}
	public String getName()
	{
		return name;
	}
	public List<CategoryParameter> getParameterDtoList()
	{
		return parameterDtoList;
	}
	public void setId(long id)
	{
		this.id = id;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public void setParameterDtoList(List<CategoryParameter> parameterDtoList)
	{
		this.parameterDtoList = parameterDtoList;
	}
	/**
	 * A named subclass of ArrayList<Category> gives a concrete class that keeps the element type,
	 * which generic erasure would otherwise lose at runtime.
	 */
	public static class Categories extends ArrayList<Category>{}
	
}
