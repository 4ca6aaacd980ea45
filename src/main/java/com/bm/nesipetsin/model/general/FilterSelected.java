/*
 * Describes one filter condition as a property name, a list of string values and an operator. The
 * operator is one of the lt, gt, eq or in codes defined here, and label text for display comes
 * back as "" when unset. getValuesAsIntArray converts the values to integers through
 * AppUtils.toSafeInt.
 */
package com.bm.nesipetsin.model.general;

import com.bm.nesipetsin.utils.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class FilterSelected implements Serializable {

    private String property;
    private ArrayList<String> value;
    private String operator;
    private String labelName;
    private String labelValue;

    /**
     * Operator codes for less than, greater than, equals and membership in the value list.
     */
    public static final String LOWER = "lt";
    public static final String GREATER = "gt";
    public static final String EQUAL = "eq";
    public static final String IN = "in";

    public FilterSelected() {
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public ArrayList<String> getValue() {
        return value;
    }

    /**
     * Requires value to be set, because iterating a null list throws NullPointerException. Each
     * string is converted by AppUtils.toSafeInt, in the same order.
     */
    public ArrayList<Integer> getValuesAsIntArray(){
        ArrayList<Integer> items = new ArrayList<>();
        for (String temp : getValue()){
            items.add(AppUtils.toSafeInt(temp));
        }
        return items;
    }

    public void setValue(ArrayList<String> value) {
        this.value = value;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getLabelName() {
        return labelName == null ? "" : labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getLabelValue() {
        return labelValue == null ? "" : labelValue;
    }

    public void setLabelValue(String labelValue) {
        this.labelValue = labelValue;
    }
}
