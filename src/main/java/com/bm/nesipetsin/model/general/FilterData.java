/*
 * Carries filter definitions with their FilterValueProduct values as a plain holder, with no
 * defaults or fallbacks in its getters. Unlike Filter, it keeps parentFilter as a String and does
 * not change a zero sortOrder, so any conversion to Filter has to handle both.
 */
package com.bm.nesipetsin.model.general;

import java.util.List;

public class FilterData {

    /**
     * Returned as stored and may be null; Filter.getNameRu is the one that falls back to name.
     */
    private String nameRu;
    private String name;
    private String filterType;
    private boolean isMultiselected;
    private String filterGroup;
    /**
     * Held as text here, while Filter stores an int parent id, so converting needs a parse.
     */
    private String parentFilter;
    private int sortOrder;
    /**
     * The filter's id as delivered, separate from the local key in Filter's id field.
     */
    private int filterId;
    private boolean isFilterRequired;

    /**
     * Stays null until set, since no list is created here.
     */
    private List<FilterValueProduct> filterValues;

    public FilterData() {
    }

    public String getNameRu() {
        return nameRu;
    }

    public void setNameRu(String nameRu) {
        this.nameRu = nameRu;
    }

    public int getFilterId() {
        return filterId;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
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

    public boolean isMultiselected() {
        return isMultiselected;
    }

    public void setMultiselected(boolean multiselected) {
        isMultiselected = multiselected;
    }

    public String getFilterGroup() {
        return filterGroup;
    }

    public void setFilterGroup(String filterGroup) {
        this.filterGroup = filterGroup;
    }

    public String getParentFilter() {
        return parentFilter;
    }

    public void setParentFilter(String parentFilter) {
        this.parentFilter = parentFilter;
    }

    public List<FilterValueProduct> getFilterValues() {
        return filterValues;
    }

    public void setFilterValues(List<FilterValueProduct> filterValues) {
        this.filterValues = filterValues;
    }

    public boolean isFilterRequired() {
        return isFilterRequired;
    }

    public void setFilterRequired(boolean filterRequired) {
        isFilterRequired = filterRequired;
    }
}
