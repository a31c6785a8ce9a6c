/*
 * Wraps a ParamsList and derives display strings and a filtered copy from it. Each string getter
 * goes through getResourcesParameterDtoList, which substitutes a new empty list for null, so they
 * return an empty string rather than failing. genvalidateParamSet builds a new set keeping only
 * params with at least one valid sub-parameter. It ignores the Param price, which isValidate would
 * also check.
 */
package cn.solrirel.jmgc.model;

import cn.solrirel.jmgc.model.Param.ParamsList;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ParamSet implements Serializable {
    private ParamsList resourcesParameterDtoList;

    public ParamSet(){}

    public ParamSet(ParamsList resourcesParameterDtoList){
        this.resourcesParameterDtoList = resourcesParameterDtoList;
    }

    @JsonIgnore
    private List<SubParam> getValidateParams(List<SubParam> params){
        if(params==null){
            return null;
        }
        List<SubParam> result = new ArrayList<>();
        for(SubParam subParam:params){
            if(subParam.isValidate()){
                result.add(subParam);
            }
        }
        return result;
    }

    @JsonIgnore
    public ParamSet genvalidateParamSet(){
        ParamSet validatedPm = new ParamSet();

        if(resourcesParameterDtoList!=null){
            ParamsList validateList = new ParamsList();
            for(Param param:resourcesParameterDtoList){
                List<SubParam> subParams = getValidateParams(param.getParameterDtoList());
                if(subParams!=null && !subParams.isEmpty()){
                    // The copy constructor duplicates the full list, which is then replaced by the
                    // filtered one. The price and ids carry over.
                    Param p = new Param(param);
                    p.setParameterDtoList(subParams);
                    validateList.add(p);
                }
            }
            validatedPm.setResourcesParameterDtoList(validateList);
        }
        return validatedPm;
    }

    @JsonIgnore
    public String getCategoriesParamsStr(){

        StringBuilder categoryItemsBuilder = new StringBuilder();
        // Each category label is followed directly by its valid sub-parameters: "Tables" then
        // "Chair*2pcs " gives "TablesChair*2pcs ".
        for (Param p : getResourcesParameterDtoList()) {
            if (p.isForOther()) {
                categoryItemsBuilder.append(p.getFirstSubParamName());
            } else {
                categoryItemsBuilder.append(p.getName());
            }

            categoryItemsBuilder.append(p.toString());
        }

        return categoryItemsBuilder.toString();
    }

    @JsonIgnore
    public String getCategoriesStr(){
        StringBuilder categoryBuilder = new StringBuilder();
        for(Param p : getResourcesParameterDtoList()){
            if(p.isForOther()){
                categoryBuilder.append(p.getFirstSubParamName());
            }
            else{
                categoryBuilder.append(p.getName());
            }
        }
        return categoryBuilder.toString();
    }

    @JsonIgnore
    public String getParamsStr(){
        StringBuilder paramsBuilder = new StringBuilder();
        for(Param param : getResourcesParameterDtoList()){
            // Unlike Param.toString this does not filter. An invalid sub-parameter's toString is
            // empty, so it adds only the separating space.
            for(SubParam subParam:param.getParameterDtoList()){
                paramsBuilder.append(subParam.toString()).append(" ");
            }
        }
        return paramsBuilder.toString();
    }

    public ParamsList getResourcesParameterDtoList() {
        return resourcesParameterDtoList!=null ? resourcesParameterDtoList : new ParamsList();
    }

    public void setResourcesParameterDtoList(ParamsList resourcesParameterDtoList) {
        this.resourcesParameterDtoList = resourcesParameterDtoList;
    }
}
