/*
 * Serializable holder for one filter as received: its name, type and group, its parent filter, its
 * place in the sort order and whether several of its values may be picked at once; it has only
 * fields and accessors.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;

/**
 * A filter as the product filter endpoints return it; Filter(FilterProduct) copies it into a
 * Filter.
 */
public class FilterProduct implements Serializable {

    private int id;
    private String name;
    /**
     * Free text; no set of allowed values is checked here.
     */
    private String filterType;
    private String filterGroup;
    /**
     * Id of the enclosing filter; being an int, an absent parent reads as 0.
     */
    private int parentFilter;
    /**
     * Also 0 when not supplied.
     */
    private int sortOrder;
    /**
     * Defaults to false, so a filter counts as single-select unless told otherwise.
     */
    private boolean isMultiselected;

    public FilterProduct() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilterType() {
        return filterType;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public String getFilterGroup() {
        return filterGroup;
    }

    public void setFilterGroup(String filterGroup) {
        this.filterGroup = filterGroup;
    }

    public int getParentFilter() {
        return parentFilter;
    }

    public void setParentFilter(int parentFilter) {
        this.parentFilter = parentFilter;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public boolean isMultiselected() {
        return isMultiselected;
    }

    public void setMultiselected(boolean multiselected) {
        isMultiselected = multiselected;
    }
}
