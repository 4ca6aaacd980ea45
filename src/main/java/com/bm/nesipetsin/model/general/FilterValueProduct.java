/*
 * Serializable holder for one value of a filter as received: two ids, the id of its filter, its
 * text with a second text in valueRu, its sort order, a parent value and a publication status.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;

/**
 * A filter value as the filter endpoints return it; CategoryFilter copies the published ones into
 * FilterValue objects. filter is the id of the filter the value belongs to.
 */
public class FilterValueProduct implements Serializable {

    private int id;
    /**
     * A second id next to id; both are plain ints and read as 0 when absent.
     */
    private int filterValueId;
    private int filter;
    private String value;
    private String valueRu;
    private int sortOrder;
    /**
     * Id of the value this one hangs under; 0 when none is given.
     */
    private int parentFilterValue;
    private String status;

    public FilterValueProduct() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFilterValueId() {
        return filterValueId;
    }

    public void setFilterValueId(int filterValueId) {
        this.filterValueId = filterValueId;
    }

    public int getFilter() {
        return filter;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueRu() {
        return valueRu;
    }

    public void setValueRu(String valueRu) {
        this.valueRu = valueRu;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getParentFilterValue() {
        return parentFilterValue;
    }

    public void setParentFilterValue(int parentFilterValue) {
        this.parentFilterValue = parentFilterValue;
    }

    /**
     * Publication state, e.g. "PUBLISHED"; "" when missing.
     */
    public String getStatus() {
        // Turning null into "" lets callers call methods on the result directly, e.g.
        // getStatus().equals("PUBLISHED") is just false for a missing status rather than throwing.
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
