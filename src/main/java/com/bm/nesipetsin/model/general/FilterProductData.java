/*
 * Maps one product-to-filter link that Gson reads from JSON, with the category, filter name,
 * value, attribute and required flags, plus a nested filter and its values. @SerializedName sends
 * the JSON key "filter" to the numeric filterId and "Filter" to the nested FilterProduct object,
 * so the two keys differ only in letter case.
 */
package com.bm.nesipetsin.model.general;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FilterProductData {

    private int category;
    private String filterName;
    private int filterValue;
    private boolean isFilterAttribute;
    private boolean isFilterRequired;
    private int productAttributeId;
    /**
     * The lowercase key carries only the id. Renaming this field without the annotation would
     * change which JSON key fills it.
     */
    @SerializedName("filter")
    private int filterId;
    /**
     * The capitalized key carries the full filter object. Keep this mapping distinct from the
     * lowercase one above.
     */
    @SerializedName("Filter")
    private FilterProduct filter;
    /**
     * Starts as an empty list rather than null. A JSON null or a later setFilterValues(null) can
     * still replace it.
     */
    private List<FilterValueProduct> filterValues = new ArrayList<>();

    public FilterProductData() {
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public FilterProduct getFilter() {
        return filter;
    }

    public void setFilter(FilterProduct filter) {
        this.filter = filter;
    }

    public List<FilterValueProduct> getFilterValues() {
        return filterValues;
    }

    public void setFilterValues(List<FilterValueProduct> filterValues) {
        this.filterValues = filterValues;
    }

    public int getFilterId() {
        return filterId;
    }
    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public int getFilterValue() {
        return filterValue;
    }

    public void setFilterValue(int filterValue) {
        this.filterValue = filterValue;
    }

    public boolean isFilterRequired() {
        return isFilterRequired;
    }

    public void setFilterRequired(boolean filterRequired) {
        isFilterRequired = filterRequired;
    }

    public int getProductAttributeId() {
        return productAttributeId;
    }

    public void setProductAttributeId(int productAttributeId) {
        this.productAttributeId = productAttributeId;
    }

    public boolean isFilterAttribute() {
        return isFilterAttribute;
    }

    public void setFilterAttribute(boolean filterAttribute) {
        isFilterAttribute = filterAttribute;
    }
}
