/*
 * Holds settings carried by a banner entry, such as a facility, a category, search text, a sort
 * choice, a discount flag, selected filters and free-form string parameters. Most String fields
 * start as "" and lists or maps start empty, so a fresh object reads cleanly without null checks.
 * The getters hand back the stored lists and maps themselves, so callers that edit them change
 * this object.
 */
package com.bm.nesipetsin.model.general;

import java.util.ArrayList;
import java.util.HashMap;

public class BannerItemMetaData {
    private int id = 0;
    private String type = "";
    /**
     * Starts as an empty list; setFilter can replace it with null.
     */
    private ArrayList<FilterSelected> filter = new ArrayList<>();
    /**
     * No explicit default, so Java sets it to 0, the same as categoryId.
     */
    private int facilityId;
    private String facilityName = "";
    private int categoryId = 0;
    private String categoryName = "";
    private String searchData = "";
    private String sortBy = "";
    private String sortDirection = "";
    private boolean isDiscounted = false;
    /**
     * Keys and values are both strings; a missing key simply gets null from the map.
     */
    private HashMap<String, String> dynamicParams = new HashMap<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        // "PRODUCT" is returned only after setType(null), since the field starts as "", and "" is
        // returned as it is.
        return type == null ? "PRODUCT" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<FilterSelected> getFilter() {
        // Returns the stored list itself, not a copy.
        return filter;
    }

    public void setFilter(ArrayList<FilterSelected> filter) {
        this.filter = filter;
    }

    public int getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(int facilityId) {
        this.facilityId = facilityId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getSearchData() {
        return searchData;
    }

    public void setSearchData(String searchData) {
        this.searchData = searchData;
    }

    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public String getSortDirection() {
        return sortDirection;
    }

    public void setSortDirection(String sortDirection) {
        this.sortDirection = sortDirection;
    }

    public boolean isDiscounted() {
        return isDiscounted;
    }

    public void setDiscounted(boolean discounted) {
        isDiscounted = discounted;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public HashMap<String, String> getDynamicParams() {
        // The stored map itself, so puts made by a caller are kept here.
        return dynamicParams;
    }

    public void setDynamicParams(HashMap<String, String> dynamicParams) {
        this.dynamicParams = dynamicParams;
    }
}
