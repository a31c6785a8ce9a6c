/*
 * Represents one listed resource: owner ids, place and sub-place, city and coordinates, date
 * range, price, contact details, pictures, and its category parameters as a ParamSet. The
 * @JsonIgnore getters delegate to that ParamSet and return an empty string or list when it is
 * null, so callers need no null check. Identity for equals and hashCode is the id alone. The
 * picture list supplies the cover thumbnail and the paths of local files.
 */
package cn.solrirel.jmgc.model;

import cn.solrirel.jmgc.util.HashCodeUtil;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Resource implements Serializable {
    private long id;
    private long memberId;
    /**
     * The full owner record, kept alongside memberId. The two are set independently and nothing
     * here keeps them in step.
     */
    private Member memberPo;

    private long placeId;
    //场地名称
    private String placeName;

    private long subPlaceId;
    private String subPlaceName;
    private long cityId;
    private String cityName;
    /**
     * Longitude and latitude are kept as strings, so any numeric parsing is left to the caller.
     */
    private String lng;
    private String lat;
    private long startDate;
    private long endDate;
    private String remark;
    private double price;
    //资源地点
    private String placeAddress;
    //联系人
    private String contactPeople;
    //联系电话
    private String contactPhone;

    private List<Pic> resourcesPicPoList;
    /**
     * May be null. Every delegating getter below checks for that.
     */
    private ParamSet resourcesParametersDto;
    /**
     * The accessor pair is isFocus/setFocus, so bean-style tools see a property named focus.
     */
    private boolean isFocus;

    @Override
    public boolean equals(Object o) {
        // Any subclass passes instanceof. Two resources that both still hold the default id 0 are
        // equal.
        if(o == null || !(o instanceof Resource)){
            return false;
        }
        Resource other = (Resource) o;
        return other.id==this.id;
    }

    public boolean isFocus() {
        return isFocus;
    }

    public void setFocus(boolean isFocus) {
        this.isFocus = isFocus;
    }

    @JsonIgnore
    public String getParamsStr() {
        // Each sub-parameter is followed by a space, giving for example "Chair*2pcs Table*1pcs ".
        return resourcesParametersDto != null ? resourcesParametersDto.getParamsStr() : "";
    }

    @JsonIgnore
    public String getCategoriesParamsStr() {
        return resourcesParametersDto != null ? resourcesParametersDto.getCategoriesParamsStr() : "";
    }

    //服务类目
    @JsonIgnore
    public String getCategoriesStr() {
        // Category names are concatenated with no separator.
        return resourcesParametersDto != null ? resourcesParametersDto.getCategoriesStr() : "";
    }

    @JsonIgnore
    public Param.ParamsList getParameterList() {
        // Returns the ParamSet's live list when one exists, so edits through it change this
        // resource. Otherwise it returns a new empty list, and edits to that are lost.
        return resourcesParametersDto != null ? resourcesParametersDto.getResourcesParameterDtoList() : new Param.ParamsList();
    }

    public ParamSet getResourcesParametersDto() {
        return resourcesParametersDto;
    }

    public void setResourcesParametersDto(ParamSet resourcesParametersDto) {
        this.resourcesParametersDto = resourcesParametersDto;
    }

    public long getPlaceId() {
        return placeId;
    }

    public void setPlaceId(long placeId) {
        this.placeId = placeId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public long getSubPlaceId() {
        return subPlaceId;
    }

    public void setSubPlaceId(long subPlaceId) {
        this.subPlaceId = subPlaceId;
    }

    public String getSubPlaceName() {
        return subPlaceName;
    }

    public void setSubPlaceName(String subPlaceName) {
        this.subPlaceName = subPlaceName;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getPlaceAddress() {
        return placeAddress;
    }

    public void setPlaceAddress(String placeAddress) {
        this.placeAddress = placeAddress;
    }

    public String getContactPeople() {
        return contactPeople;
    }

    public void setContactPeople(String contactPeople) {
        this.contactPeople = contactPeople;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public List<Pic> getResourcesPicPoList() {
        return resourcesPicPoList;
    }

    public void setResourcesPicPoList(List<Pic> resourcesPicPoList) {
        this.resourcesPicPoList = resourcesPicPoList;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public Member getMemberPo() {
        return memberPo;
    }

    public void setMemberPo(Member memberPo) {
        this.memberPo = memberPo;
    }

    @JsonIgnore
    public String getCoverThumb() {
        // Returns the first picture's thumb url, which equals its url. Returns null, not an empty
        // string, when there are no pictures.
        return resourcesPicPoList != null && !resourcesPicPoList.isEmpty() ? resourcesPicPoList.get(0).getThumbUrl() : null;
    }

    @JsonIgnore
    public List<String> getLocalPicPathList(){
        // Keeps only the urls that FileUtils reports as local, in list order. Returns an empty
        // list when the picture list is null.
        List<String> paths = new ArrayList<>();
        if(resourcesPicPoList!=null){
            for(Pic pic:resourcesPicPoList){
                if(pic.isLocalFile()){
                    paths.add(pic.getUrl());
                }
            }
        }
        return paths;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public int hashCode() {
        // Uses only id, the same field equals compares.
        return HashCodeUtil.hash(23, this.id);
    }
}
