/*
 * A selectable option linked to a filter, a filter value and a product attribute, with selected
 * and enabled flags, a nesting level and a sort-order string. The getters for name and value
 * return "" for null, so display code gets text even when only some fields were set.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;

public class DataValue implements Serializable {

    private String name;
    private String value;

    private int filterId;
    private int filterValueId;
    private int productAttributeId;
    private boolean isSelected ;
    private boolean isEnabled;
    private int level;

    private String filterSortOrder;

    /**
     * The no-argument form sets explicit defaults: empty strings, zero ids and level, not
     * selected, and enabled true.
     */
    public DataValue() {
        name = "";
        value = "";

        filterId = 0;
        filterValueId = 0;
        productAttributeId = 0;
        isSelected = false;
        isEnabled = true;

        level = 0;
    }

    /**
     * Only the value is set here, so isEnabled keeps Java's default false, unlike the no-argument
     * form; name stays null but getName still returns "".
     */
    public DataValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value == null ? "" : value;
    }

    public void setValue(String value) {
        this.value = value;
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

    public int getProductAttributeId() {
        return productAttributeId;
    }

    public void setProductAttributeId(int productAttributeId) {
        this.productAttributeId = productAttributeId;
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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * filterSortOrder has no default in either constructor, so this returns null until it is set.
     */
    public String getFilterSortOrder() {
        return filterSortOrder;
    }

    public void setFilterSortOrder(String filterSortOrder) {
        this.filterSortOrder = filterSortOrder;
    }
}
