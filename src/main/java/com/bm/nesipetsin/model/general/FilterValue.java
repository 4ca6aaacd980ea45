package com.bm.nesipetsin.model.general;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "filtervalue")
public class FilterValue implements Serializable {
    private int filterValueId;
    private int parentFilterValue;
    /**
     * Room assigns this key on insert when it is 0, so it is not the same as filterValueId.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private int filter;
    private String value;
    private String valueRu;
    private int sortOrder;
    private String status;

    private String filterName;
    private String filterNameRu;

    @Ignore
    private int count = 0;
    /**
     * state is also not stored, so a loaded row always starts with state false.
     */
    @Ignore
    private boolean state = false;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        // A sort order of 0 is stored as 1000. For example, setSortOrder(0) stores 1000 and
        // setSortOrder(5) stores 5.
        this.sortOrder = sortOrder == 0 ? 1000 : sortOrder;
    }

    public String getValue() {
        return value == null ? "" : value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueRu() {
        // The chain is valueRu, then value, then "". With valueRu null and value "Red", this
        // returns "Red".
        return valueRu == null ? getValue() : valueRu;
    }

    public void setValueRu(String valueRu) {
        this.valueRu = valueRu;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getParentFilterValue() {
        return parentFilterValue;
    }

    public void setParentFilterValue(int parentFilterValue) {
        this.parentFilterValue = parentFilterValue;
    }

    public String getFilterValue(boolean isEnglish) {
        // Picks the English text when isEnglish is true, and otherwise the Russian text with its
        // fallbacks.
        return isEnglish ? getValue() : getValueRu();
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public String getFilterNameRu() {
        return filterNameRu;
    }

    public void setFilterNameRu(String filterNameRu) {
        this.filterNameRu = filterNameRu;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
