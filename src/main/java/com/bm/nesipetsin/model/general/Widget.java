/*
 * Room entity for one server-defined dashboard block, plus the in-memory lists filled for display.
 * The stored columns describe the block: page, name, type, data type, columns, order, randomize
 * and the filter JSON. products and facilities are marked @Ignore, so a widget read back from the
 * table starts with empty lists that must be filled again. convertFilterJson turns the stored text
 * into a ProductFilter each time it is called.
 */
package com.bm.nesipetsin.model.general;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A dashboard block of products or facilities, stored in the widgets table (rows keyed by
 * pageCode). autoId is the local key (0 lets the database assign one); id is the server's id.
 * filterJson holds the ProductFilter behind "show all"; the product and facility lists are not
 * stored.
 */
@Entity(tableName = "widgets")
public class Widget implements Serializable {

    @PrimaryKey(autoGenerate = true)
    private int autoId;
    private int id;
    private String pageCode;
    private String name;
    private String nameRu;
    private String type;
    private String dataType;
    /**
     * A widget built here with no values set gets one column, sort order 0 and no randomizing.
     */
    private int columnCount = 1;
    private int sortOrder = 0;
    private boolean randomize = false;
    /**
     * Kept as plain text in its column; nothing here checks that it is valid JSON until
     * convertFilterJson parses it.
     */
    private String filterJson;
    @Ignore
    private List<Product> products = new ArrayList<>();
    @Ignore
    private List<Facility> facilities = new ArrayList<>();

    public Widget() {
    }

    public int getAutoId() {
        return autoId;
    }

    public void setAutoId(int autoId) {
        this.autoId = autoId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPageCode() {
        return pageCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    /**
     * A null name reads as "", which is also why getNameRu's fallback never yields null.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameRu() {
        // A widget without a Russian name shows its main name. For example, name null and nameRu
        // null both give "".
        return nameRu == null ? getName() : nameRu;
    }

    public void setNameRu(String nameRu) {
        this.nameRu = nameRu;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDataType() {
        // A null data type reads as "", so comparisons on it need no null check.
        return dataType == null ? "" : dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public boolean isRandomize() {
        return randomize;
    }

    public void setRandomize(boolean randomize) {
        this.randomize = randomize;
    }

    public String getFilterJson() {
        return filterJson;
    }

    public void setFilterJson(String filterJson) {
        this.filterJson = filterJson;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public List<Facility> getFacilities() {
        return facilities;
    }

    public void setFacilities(List<Facility> facilities) {
        this.facilities = facilities;
    }

    /**
     * Parses filterJson into a ProductFilter; without a filter an empty ProductFilter is returned.
     * Malformed JSON throws JsonSyntaxException.
     */
    public ProductFilter convertFilterJson() {
        // Null, empty and whitespace-only text all give a new empty filter without calling Gson.
        if (filterJson == null || filterJson.trim().isEmpty())
            return new ProductFilter();
        // A new Gson instance parses the text on every call, so each result is a separate object
        // and changing it never changes filterJson.
        ProductFilter filter = new Gson().fromJson(filterJson, ProductFilter.class);
        // Gson can still return null, for example for the text null. That case also becomes an
        // empty filter, so this method never returns null.
        return filter == null ? new ProductFilter() : filter;
    }
}
