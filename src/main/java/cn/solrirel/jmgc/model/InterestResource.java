/*
 * An entry describing a resource at a service place: creation time, place and city ids, distance,
 * name, place address, image path and the nested Resource.
 */
package cn.solrirel.jmgc.model;

public class InterestResource
{
	private long createTime;
	private long placeId;//服务地点id
	private long cityId;
	private long distance;//距离
	private String name;//名称
	private String address;//服务地点地址
	private String url;//图片路径
	
	/**
	 * Held by reference: the getter returns this same object, so changes made to it show through
	 * this entry.
	 */
	private Resource resourcesDto;
	
	/**
	 * Leaves every field at zero or null.
	 */
	public InterestResource() {
		
	}
	

	/**
	 * Sets only createTime, placeId, name and resourcesDto; cityId and distance stay 0, and
	 * address and url stay null, until their setters run.
	 */
	public InterestResource(long createTime,long placeId, String name
			,
			Resource resourcesDto)
	{
		super();
		this.createTime = createTime;
		this.placeId = placeId;
		this.name = name;
		this.resourcesDto = resourcesDto;
	}
	public String getAddress()
	{
		return address;
	}
	public long getCityId()
	{
		return cityId;
	}
	public long getCreateTime()
	{
		return createTime;
	}
	public long getDistance()
	{
		return distance;
	}
	public String getName()
	{
		return name;
	}
	public long getPlaceId()
	{
		return placeId;
	}
	public Resource getResourcesDto()
	{
		return resourcesDto;
	}
	public String getUrl()
	{
		return url;
	}
	public void setAddress(String address)
	{
		this.address = address;
	}
	public void setCityId(long cityId)
	{
		this.cityId = cityId;
	}
	public void setCreateTime(long createTime)
	{
		this.createTime = createTime;
	}
	public void setDistance(long distance)
	{
		this.distance = distance;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public void setPlaceId(long placeId)
	{
		this.placeId = placeId;
	}
	public void setResourcesDto(Resource resourcesDto)
	{
		this.resourcesDto = resourcesDto;
	}
	public void setUrl(String url)
	{
		this.url = url;
	}
	
	

}
