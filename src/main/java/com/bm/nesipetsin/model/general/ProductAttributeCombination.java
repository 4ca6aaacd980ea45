/*
 * Pairs one filter with one of its values by id, with display names for both; the no-argument
 * constructor sets the ids to 0 and the names to "", and the name getters turn null into "".
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;

public class ProductAttributeCombination implements Serializable {

    private int filterId;
    private int filterValueId;

    private String filterName;
    private String filterValueName;

    public ProductAttributeCombination() {
        filterId = 0;
        filterValueId = 0;
        filterName = "";
        filterValueName = "";
    }

    /**
     * The names are not set here and stay null, which the name getters read as "".
     */
    public ProductAttributeCombination(int filterId, int filterValueId) {
        this.filterId = filterId;
        this.filterValueId = filterValueId;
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

    public String getFilterName() {
        if (filterName == null) return "";
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public String getFilterValueName() {
        if (filterValueName == null) return "";
        return filterValueName;
    }

    public void setFilterValueName(String filterValueName) {
        this.filterValueName = filterValueName;
    }
}
