/*
 * Serializable holder for the parameters of a list request: text, category and facility, sort
 * field and direction, limit, discount flag, tags, key/value params, selected filters, location
 * with radius, price range, period, status and username. Numbers default to 0, the flag to false
 * and the collections start empty. Text getters map null to "" or, for type, to "PRODUCT", while
 * status and username are returned as stored and can be null.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Search parameters of a product or advert list, sent as the body of the product list requests
 * and passed between the catalog screens. type is "PRODUCT" or "ADVERT"; the text getters return
 * "" for a missing value.
 */
public class ProductFilter implements Serializable {

    private String type;
    /**
     * 0 is the unset value for the numeric fields, so a real id or bound of 0 looks the same as
     * none.
     */
    private int categoryId = 0;
    private int facilityId = 0;
    private String searchData;
    private String sortBy;
    private String sortDirection;
    private int limit = 0;
    private boolean isDiscounted = false;
    private String tagIds;
    /**
     * Extra parameters as key/value text; starts empty, and setDynamicParams swaps in the caller's
     * map itself, so later changes to that map show up here.
     */
    private HashMap<String, String> dynamicParams = new HashMap<>();
    /**
     * Selected filter values; starts empty, and setFilter likewise keeps the caller's list rather
     * than a copy.
     */
    private List<FilterSelected> filter = new ArrayList<>();
    /**
     * 0,0 is both the default and a real point, so an unset location and one at 0,0 look the same.
     */
    private double latitude = 0;
    private double longitude = 0;
    private int distance = 0;
    /**
     * Whole-number bounds; a price with a fraction must be rounded to fit, and nothing here checks
     * minPrice against maxPrice.
     */
    private int minPrice = 0;
    private int maxPrice = 0;
    private String period;
    private String status;
    private String username;

    public ProductFilter() {
    }

    /**
     * A missing type counts as "PRODUCT".
     */
    public String getType() {
        // Only null maps to "PRODUCT"; any other text, even "", is returned unchanged.
        return type == null ? "PRODUCT" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(int facilityId) {
        this.facilityId = facilityId;
    }

    public String getSearchData() {
        return searchData == null ? "" : searchData;
    }

    public void setSearchData(String searchData) {
        this.searchData = searchData;
    }

    public String getSortBy() {
        return sortBy == null ? "" : sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public String getSortDirection() {
        return sortDirection == null ? "" : sortDirection;
    }

    public void setSortDirection(String sortDirection) {
        this.sortDirection = sortDirection;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public boolean isDiscounted() {
        return isDiscounted;
    }

    public void setDiscounted(boolean discounted) {
        isDiscounted = discounted;
    }

    /**
     * Selected tag ids joined with commas, e.g. "4,9"; "" when none.
     */
    public String getTagIds() {
        return tagIds == null ? "" : tagIds;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public HashMap<String, String> getDynamicParams() {
        return dynamicParams;
    }

    public void setDynamicParams(HashMap<String, String> dynamicParams) {
        this.dynamicParams = dynamicParams;
    }

    public List<FilterSelected> getFilter() {
        return filter;
    }

    public void setFilter(List<FilterSelected> filter) {
        this.filter = filter;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Search radius in kilometres around latitude/longitude.
     */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getPeriod() {
        return period == null ? "" : period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    /**
     * Status or comma-separated statuses of the wanted listings, e.g. "SOLD,PUBLISHED".
     */
    public String getStatus() {
        // Unlike most text getters here, this returns null when unset.
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUsername() {
        // Returned as stored, so null when unset.
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
