/*
 * Describes one product filter as a Room entity in the "filters" table and supplies display
 * defaults through its getters. Fields marked @Ignore, namely the value list, the multiselect flag
 * and the attribute flag, exist only in memory and are not stored. A Filter can be built from a
 * FilterProduct, copying its name, id, type, grouping, parent and sort order.
 */
package com.bm.nesipetsin.model.general;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.List;

@Entity(tableName = "filters")
public class Filter implements Serializable {

    /**
     * Room assigns this local row key. The filter's own id is stored separately in filterId.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private int filterId;
    private String filterType;
    private String name;
    private String nameRu;
    private String filterGroup;
    private int parentFilter;
    private int sortOrder;
    private boolean isFilterRequired;
    @Ignore
    private boolean isFilterAttribute;

    @Ignore
    private List<FilterValue> filterValues;
    @Ignore
    private boolean multiselect;
    private boolean isMultiselected;

    public Filter() {
    }

    public Filter(FilterProduct filterProduct) {
        setName(filterProduct.getName());
        setFilterId(filterProduct.getId());
        setFilterType(filterProduct.getFilterType());
        setMultiselected(filterProduct.isMultiselected());
        setFilterGroup(filterProduct.getFilterGroup());
        setParentFilter(filterProduct.getParentFilter());
        // Because setSortOrder is used, a source sort order of 0 is stored as 1000.
        setSortOrder(filterProduct.getSortOrder());

    }

    public List<FilterValue> getFilterValues() {
        return filterValues;
    }

    public void setFilterValues(List<FilterValue> filterValues) {
        this.filterValues = filterValues;
    }

    public boolean isMultiselect() {
        return multiselect;
    }

    public void setMultiselect(boolean multiselect) {
        this.multiselect = multiselect;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFilterId() {
        return filterId;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public String getFilterGroup() {
        return filterGroup;
    }

    /**
     * A null type reads as "CLASSIFICATOR".
     */
    public String getFilterType() {
        return filterType == null ? "CLASSIFICATOR" : filterType;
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

    public String isFilterGroup() {
        return filterGroup;
    }

    public void setFilterGroup(String filterGroup) {
        try {
            this.filterGroup = filterGroup;
        }catch (Exception e){
            this.filterGroup = "";
        }
    }

    public int getParentFilter() {
        return parentFilter;
    }

    public void setParentFilter(int parentFilter) {
        try {
            this.parentFilter = parentFilter;
        }catch (Exception e){
            this.parentFilter = 0;
        }
    }

    /**
     * Falls back to getName, which returns "" when name is null, so this never returns null.
     */
    public String getNameRu() {
        return nameRu == null ? getName() : nameRu;
    }

    public void setNameRu(String nameRu) {
        this.nameRu = nameRu;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    /**
     * A true mainLang gives name; false gives nameRu, or name if nameRu is missing.
     */
    public String getName(boolean mainLang) {
        return mainLang ? getName() : getNameRu();
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A parent id of 0 or less means the filter has no parent.
     */
    public boolean hasParent(){
        return parentFilter > 0;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * Zero becomes 1000, which moves filters with no order to the end when sorting ascending; for
     * example 0, 5 and 2 sort as 2, 5, 1000.
     */
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder == 0 ? 1000: sortOrder;
    }

    public boolean isFilterRequired() {
        return isFilterRequired;
    }

    public void setFilterRequired(boolean filterRequired) {
        isFilterRequired = filterRequired;
    }

    public boolean isFilterAttribute() {
        return isFilterAttribute;
    }

    public void setFilterAttribute(boolean filterAttribute) {
        isFilterAttribute = filterAttribute;
    }
}
