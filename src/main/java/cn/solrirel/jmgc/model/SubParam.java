/*
 * Models one sub-parameter: a name, count, unit, price, and an optional extra value chosen from
 * pickOptions. isValidate is the rule the other models filter on. It needs a positive number, a
 * non-empty name, and an extra value whenever pickOptions is non-empty. toString formats only
 * valid entries and returns an empty string otherwise.
 */
package cn.solrirel.jmgc.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

public class SubParam implements Serializable {
    private long id;
    private String name;
    private int number;
    @JsonIgnore
    private String pickOptions;
    private int price;
    private String unit;
    private String extraValue;

    public SubParam() {

    }

    @JsonIgnore
    public String getNumberStr() {
        // Zero or negative gives an empty string. toString calls this only for valid entries,
        // whose number is always positive.
        return getNumber() > 0 ? String.valueOf(getNumber()) : "";
    }

    @Override
    public String toString() {
        if (this.isValidate()) {
            // With extra value "red" the output is "Chair red*2pcs", and without it "Chair*2pcs".
            // A null unit becomes empty through getUnit.
            return !TextUtils.isEmpty(this.getExtraValue()) ?
                    getName() + " " + this.getExtraValue() + "*" + getNumberStr() + getUnit() : getName() + "*" + getNumberStr() + getUnit();
        }
        return "";
    }

    @JsonIgnore
    public boolean isValidate() {
        // Number 1, name "Chair", non-empty pickOptions and an empty extraValue is invalid until a
        // choice fills extraValue.
        return getNumber() > 0 &&
                !TextUtils.isEmpty(getName()) &&
                (TextUtils.isEmpty(getPickOptions()) || !TextUtils.isEmpty(getExtraValue()));
    }

    public SubParam(CategoryParameter parameter) {
        this.setId(parameter.getId());
        this.setName(parameter.getParameter());
        this.setUnit(parameter.getUnit());
        // The parameter's extra value becomes the set of choices, not the chosen value. So
        // extraValue starts null and number starts at 0.
        this.setPickOptions(parameter.getExtraValue());
    }

    public String getUnit() {
        return TextUtils.isEmpty(unit) ? "" : unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPickOptions() {
        return pickOptions;
    }

    public void setPickOptions(String pickOptions) {
        this.pickOptions = pickOptions;
    }

    @JsonIgnore
    public void numMin() {
        // Floors at 0, so repeated decrements never go negative. numPlus has no upper bound.
        number--;
        if (number < 0) {
            number = 0;
        }
    }

    @JsonIgnore
    public void numPlus() {
        number++;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getExtraValue() {
        return extraValue;
    }

    public void setExtraValue(String extraValue) {
        this.extraValue = extraValue;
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

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

}
