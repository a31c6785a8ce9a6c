/*
 * Models one service category with a price and its sub-parameters, built from a Category and then
 * filtered or merged. A Param is valid when its price is positive and at least one SubParam is
 * valid. ParamsList sums the prices of valid entries and copies out only valid entries. It also
 * merges incoming selections into its own entries: by id, or by appending everything for the entry
 * named by the category_other string. The copy constructor clones the list but shares the SubParam
 * objects, so changing numbers on a copy also changes the original.
 */
package cn.solrirel.jmgc.model;

import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.R;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Param implements Serializable {
    private long id;
    private String name;
    private double price;
    /**
     * May be null. getParameterDtoList then returns a new empty list, so anything added through
     * the getter is kept only once this field is set.
     */
    private List<SubParam> parameterDtoList;
    private long resourcesId;

    public Param() {
    }

    /**
     * Copies the list but not its elements, so a setNumber on a shared SubParam shows in both
     * Params. The price is copied as well.
     */
    public Param(Param other) {
        this.id = other.id;
        this.name = other.name;
        if (other.parameterDtoList != null) {
            this.parameterDtoList = new ArrayList<>();
            this.parameterDtoList.addAll(other.parameterDtoList);
        }
        this.resourcesId = other.resourcesId;
        this.price = other.price;
    }

    /**
     * Price stays 0, so the new Param fails isValidate until a price is set. Each
     * CategoryParameter becomes a SubParam with number 0, and a null parameter list yields an
     * empty, non-null list.
     */
    public Param(Category category) {
        this.setId(category.getId());
        this.setName(category.getName());

        List<SubParam> subParamList = new ArrayList<>();
        if (category.getParameterDtoList() != null) {
            for (CategoryParameter parameter : category.getParameterDtoList()) {
                subParamList.add(new SubParam(parameter));
            }
        }
        this.setParameterDtoList(subParamList);
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public static class ParamsList extends ArrayList<Param> {
        public ParamsList() {

        }

        /**
         * Adds one Param per Category in iteration order. categories must not be null.
         */
        public ParamsList(Category.Categories categories) {
            for (Category category : categories) {
                this.add(new Param(category));
            }
        }

        @JsonIgnore
        public double getTotalPrice() {
            double totalPrice = 0;
            for (Param param : this) {
                if (param.isValidate()) {
                    totalPrice += param.getPrice();
                }
            }
            return totalPrice;
        }

        public ParamsList generateValidateList() {
            // Returns new Param copies with invalid sub-parameters removed and drops entries
            // failing isValidate. The kept SubParam objects are still shared with this list.
            ParamsList validateParamsList = new ParamsList();
            for (Param param : this) {
                if (param.isValidate()) {
                    validateParamsList.add(param.generateValidateParam());
                }
            }
            return validateParamsList;
        }

        public void mergeParamList(ParamsList paramsList, boolean isRemove) {
            // Every incoming param is offered to every own param, so one own entry can absorb
            // several incoming ones, and the last matching price wins. With isRemove true, own
            // entries that nothing changed are collected and removed only after the loop, so the
            // list is never modified while it is being iterated.
            if (paramsList == null) return;
            List<Param> removeList = new ArrayList<>();
            for (Param param : this) {
                boolean isAnyChange = false;
                for (Param paramIn : paramsList) {
                    if (param.mergeParam(paramIn)) {
                        isAnyChange = true;
                    }
                }

                if (!isAnyChange && isRemove) {
                    removeList.add(param);
                }
            }

            if (isRemove) {
                this.removeAll(removeList);
            }
        }
    }

    public void setResourcesId(long resourcesId) {
        this.resourcesId = resourcesId;
    }

    public long getResourcesId() {
        return resourcesId;
    }

    public String getFirstSubParamName() {
        return parameterDtoList != null && !parameterDtoList.isEmpty() ? parameterDtoList.get(0).getName() : "";
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @JsonIgnore
    public boolean isForOther() {
        // Compares the name to a localized string from the application, so the result follows the
        // device language.
        return JmgcApplication.getInstance().getString(R.string.category_other).equals(getName());
    }

    public List<SubParam> getParameterDtoList() {
        return parameterDtoList == null ? new ArrayList<SubParam>() : parameterDtoList;
    }

    public void setParameterDtoList(List<SubParam> parameterDtoList) {
        this.parameterDtoList = parameterDtoList;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Joins the valid sub-parameters, each followed by a space, for example "Chair*2pcs ". The
        // category name itself is not included.
        for (SubParam parameter : getParameterDtoList()) {
            if (parameter.isValidate()) {
                stringBuilder.append(parameter.toString()).append(" ");
            }
        }
        return stringBuilder.toString();
    }

    @JsonIgnore
    public boolean isValidate() {
        // A zero or negative price fails first, before any sub-parameter is checked.
        if (getPrice() <= 0) {
            return false;
        }
        for (SubParam parameter : getParameterDtoList()) {
            if (parameter.isValidate()) {
                return true;
            }
        }
        return false;
    }

    //创建只包含可用的参数和价格的对象
    public Param generateValidateParam() {
        // Removal runs on the copy's own list, so this Param's list keeps its invalid entries.
        Param validateParam = new Param(this);
        if (validateParam.getParameterDtoList() != null) {
            List<SubParam> removeList = new ArrayList<>();
            for (SubParam parameter : parameterDtoList) {
                if (!parameter.isValidate()) {
                    removeList.add(parameter);
                }
            }
            validateParam.getParameterDtoList().removeAll(removeList);
        }
        return validateParam;
    }

    public boolean mergeParam(Param paramIn) {
        // For the other category, incoming sub-parameters are appended after the existing ones
        // rather than matched by id, and this branch always reports a change.
        if (this.isForOther() && paramIn.isForOther()) {
            // 其他：追加全部参数
            this.getParameterDtoList().addAll(paramIn.getParameterDtoList());
            this.setPrice(paramIn.getPrice());
            return true;

        } else if (this.getId() == paramIn.getId()) {
            // 同样的选项
            boolean isAnyChange = false;
            // Matches by SubParam id and overwrites number and extra value. The price is taken
            // from paramIn even when no id matched, in which case the method returns false.
            for (SubParam parameter : this.getParameterDtoList()) {
                for (SubParam parameterIn : paramIn.getParameterDtoList()) {
                    if (parameter.getId() == parameterIn.getId()) {
                        // 同一参数
                        parameter.setNumber(parameterIn.getNumber());
                        parameter.setExtraValue(parameterIn.getExtraValue());
                        isAnyChange = true;
                    }
                }
            }
            this.setPrice(paramIn.getPrice());
            return isAnyChange;

        } else {
            return false;
        }

    }
}
