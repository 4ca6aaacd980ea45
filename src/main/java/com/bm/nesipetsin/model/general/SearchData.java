/*
 * Holds one search entry: the phrase, a type tag and an optional category name, id and icon. The
 * category id is kept as text and converted to an int on read through AppUtils.toSafeInt, so it
 * can be set from either an int or a string. The getters turn null text into "".
 */
package com.bm.nesipetsin.model.general;

import com.bm.nesipetsin.utils.AppUtils;

import java.io.Serializable;

public class SearchData implements Serializable {
    private String phrase = "";
    private String categoryName = "";
    /**
     * Kept as a String so that both setCategoryId overloads can store into it; an int such as 12
     * is stored as "12".
     */
    private String categoryId = "";
    private String categoryIcon = "";
    private String type = "";


    public SearchData() {
    }

    /**
     * Type is stored as given here; only setType upper-cases it.
     */
    public SearchData(String phrase, String type) {
        this.phrase = phrase;
        this.type = type;
    }

    public SearchData(String phrase, String type, int categoryId, String categoryName) {
        this.phrase = phrase;
        this.type = type;
        this.categoryId = String.valueOf(categoryId);
        this.categoryName = categoryName;
    }

    public String getPhrase() {
        return phrase == null ? "" : phrase;
    }

    public void setPhrase(String phrase) {
        this.phrase = phrase;
    }

    public int getCategoryId() {
        // The text is parsed by AppUtils.toSafeInt, so the result for non-numeric text is whatever
        // that helper returns.
        return AppUtils.toSafeInt(categoryId);
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        // Requires a non-null argument, because toUpperCase on null throws; for example "category"
        // is stored as "CATEGORY".
        this.type = type.toUpperCase();
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = String.valueOf(categoryId);
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }


    public String getCategoryName() {
        return categoryName == null ? "" : categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryIcon() {
        return categoryIcon == null ? "" : categoryIcon;
    }

    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
    }


}
