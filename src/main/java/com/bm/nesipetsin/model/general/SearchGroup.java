/*
 * Groups search suggestions of one type under a title: the constructor starts the group from its
 * first item, and addItem appends the rest.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Search suggestions of one type ("PRODUCT" or "ADVERT") under a display title; the type is taken
 * from the first item.
 */
public class SearchGroup implements Serializable {

    private String type;
    private String searchTypeName;
    private List<SearchData> searchDataList = new ArrayList<>();

    /**
     * A null searchData throws NullPointerException on getType, before the list is touched.
     */
    public SearchGroup(SearchData searchData, String searchTypeName) {
        this.type = searchData.getType();
        this.searchTypeName = searchTypeName;
        this.searchDataList.add(searchData);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSearchTypeName() {
        return searchTypeName;
    }

    public void setSearchTypeName(String searchTypeName) {
        this.searchTypeName = searchTypeName;
    }

    public List<SearchData> getSearchDataList() {
        return searchDataList;
    }

    /**
     * Appends without comparing the item's type to the group's, so keeping groups uniform is up to
     * the caller; no setter replaces the list.
     */
    public void addItem(SearchData searchData) {
        searchDataList.add(searchData);
    }
}
