/*
 * Holds one filter value together with the product attribute ids that carry it, plus the selected
 * and enabled flags for the UI. It is built empty or from a DataValue, and more ids are added with
 * addProductAttributeId. hasAttributes tests whether any of its ids appears in another list.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterValueAttribute implements Serializable {
    private int filterId;
    private int filterValueId;
    private String valueName;
    private List<Integer> attributeIds;

    private boolean isSelected;
    private boolean isEnabled;

     public FilterValueAttribute() {
        filterId = 0;
        filterValueId = 0;
        valueName = "";
        attributeIds = new ArrayList<>();
        isSelected = false;
        isEnabled = true;
    }

    /**
     * The list starts with exactly one id, taken from dataValue. isSelected and isEnabled keep the
     * Java default of false here, while the no-arg constructor sets isEnabled to true.
     */
    public FilterValueAttribute(DataValue dataValue) {
        this.filterId = dataValue.getFilterId();
        this.filterValueId = dataValue.getFilterValueId();
        this.valueName = dataValue.getValue();
        this.attributeIds = new ArrayList<>();
        this.attributeIds.add(dataValue.getProductAttributeId());
    }

    public int getFilterId() {
        return filterId;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public int getFilterValueId() {
        return filterValueId;
    }

    public void setFilterValueId(int filterValueId) {
        this.filterValueId = filterValueId;
    }

    public String getValueName() {
        return valueName;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }

    public List<Integer> getAttributeIds() {
        return attributeIds;
    }

    public void setAttributeIds(List<Integer> attributeIds) {
        this.attributeIds = attributeIds;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    /**
     * Appends without checking, so the same id can be stored more than once.
     */
    public void addProductAttributeId(int attributeId) {
        attributeIds.add(attributeId);
    }

    /**
     * Returns true as soon as one id is in both lists. With own ids [3,7] and a query of [7,9], it
     * returns true on 7. If either list is empty, it returns false. Each pair is compared with
     * equals, so the cost grows with the product of the two list sizes.
     */
    public boolean hasAttributes(List<Integer> attributeIds) {
        for (Integer productId : getAttributeIds()) {
            for (Integer attrId : attributeIds) {
                if (productId.equals(attrId)) return true;
            }
        }
        return false;
    }
}
