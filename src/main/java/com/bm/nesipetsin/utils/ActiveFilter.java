/*
 * Holds one applied filter as a display entry: an integer kind from the constants below, a label,
 * an id key, an optional image and a value. It is built either from a FilterSelected, which
 * supplies the label, value and property, or from plain strings, where the value starts empty and
 * the image stays empty unless one is passed. The getters for name, value and image turn null into
 * an empty string, so callers can show them directly.
 */
package com.bm.nesipetsin.utils;

import com.bm.nesipetsin.model.general.FilterSelected;

public class ActiveFilter {

    /**
     * Kind codes for filter_type; the nine constants use each of the values 1 to 9 once, so one
     * code names one kind.
     */
    public static final int ACTIVE_FILTER_FILTERS = 8;
    public static final int ACTIVE_FILTER_CATEGORY = 1;
    public static final int ACTIVE_FILTER_CITY = 2;
    public static final int ACTIVE_FILTER_MIN_PRICE = 3;
    public static final int ACTIVE_FILTER_MAX_PRICE = 4;
    public static final int ACTIVE_FILTER_PERIOD = 6;
    public static final int ACTIVE_FILTER_DISTANCE = 7;
    public static final int ACTIVE_FILTER_SORT = 5;
    public static final int ACTIVE_FILTER_SEARCH = 9;

    private int filter_type;
    private String filter_name;
    private String filter_data_id;
    private String image = "";
    private String value;

    public ActiveFilter(int type, FilterSelected filterSelected) {
        this.filter_type = type;
        // Label name and label value are trimmed and joined by one space, so "Color " and " Red"
        // give "Color Red".
        this.filter_name = filterSelected.getLabelName().trim()+ " " + filterSelected.getLabelValue().trim();
        this.value = filterSelected.getValue().toString();
        this.filter_data_id = filterSelected.getProperty();
    }

    public ActiveFilter(int type, String element) {
        this.filter_type = type;
        this.filter_name = element;
        this.filter_data_id = "";
        this.value = "";
    }

    public ActiveFilter(int type, String element, String key) {
        this.filter_type = type;
        this.filter_name = element;
        this.filter_data_id = key;
        this.value = "";
    }

    public ActiveFilter(int type, String element, String key, String img) {
        this.filter_type = type;
        this.filter_name = element;
        this.filter_data_id = key;
        this.value = "";
        this.image = img;
    }

    public String getValue() {
        if(value == null) return "";
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }

    public int getFilterType() {
        return filter_type;
    }

    public void setFilterType(int value) {
        this.filter_type = value;
    }

    public String getFilterName() {
        if(filter_name == null) return "";
        return filter_name;
    }

    public void setFilterName(String value) {
        this.filter_name = value;
    }

    /**
     * Unlike the other getters, this returns null as stored, for example after
     * setFilterDataId(null).
     */
    public String getFilterDataId() {
        return filter_data_id;
    }

    public void setFilterDataId(String value) {
        this.filter_data_id = value;
    }

    public String getImage() {
        if(image == null) return "";
        return image;
    }

    public void setImage(String value) {
        this.image = value;
    }
}
