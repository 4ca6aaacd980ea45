/*
 * Category is a Room row in the "category" table, keyed by categoryId under the column "nid", with
 * renamed columns for parent, title, Russian name and type. parentId links a category to its
 * parent, and leaf and hasChilds mark its place in the tree. selected is @Ignore for Room, while
 * isBanner and bannerItem are transient and so left out of Java serialization, letting a list
 * entry stand in for a banner.
 */
package com.bm.nesipetsin.model.general;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "category")
public class Category implements Serializable, Cloneable, Comparable<Category> {

    /**
     * A separate field from categoryId, which is the primary key and the value compareTo uses.
     */
    private int id = 0;
    @PrimaryKey
    @ColumnInfo(name = "nid")
    private int categoryId = 0;
    @ColumnInfo(name = "parent_id")
    private int parentId = 0;
    @ColumnInfo(name = "title")
    private String name = "";
    private String iconUrl = "";
    @ColumnInfo(name = "value")
    private String nameRu = "";
    private int sortOrder = 0;
    private String colorCode = "";
    private boolean isImageRequired = false;
    private int maxImageCount = 0;
    @ColumnInfo(name = "categorytype")
    private String type = "";
    private boolean leaf = false;
    @Ignore
    private boolean selected = false;
    private boolean hasChilds = false;
    private boolean isSpecial = false;
    /**
     * transient keeps this flag and bannerItem out of Java serialization, so a deserialized copy
     * has isBanner false and bannerItem null.
     */
    private transient boolean isBanner = false;
    private transient BannerItem bannerItem;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getIconUrl() {
        return iconUrl == null ? "" : iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameRu() {
        // No fallback to name here, unlike Banner.getNameRu; an unset Russian name reads as "".
        return nameRu == null ? "" : nameRu;
    }

    public void setNameRu(String nameRu) {
        this.nameRu = nameRu;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getCategoryName(boolean defaultLang) {
        // True picks name and false picks nameRu, each turned into "" when null.
        return defaultLang ? getName() : getNameRu();
    }

    public String getColorCode() {
        // The field starts as "", so the fixed color comes back only after setColorCode(null) or a
        // null loaded from the table; "" is returned as it is.
        return colorCode == null ? "#caeffb" : colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public boolean isImageRequired() {
        return isImageRequired;
    }

    public void setImageRequired(boolean imageRequired) {
        isImageRequired = imageRequired;
    }

    public int getMaxImageCount() {
        return maxImageCount;
    }

    public void setMaxImageCount(int maxImageCount) {
        this.maxImageCount = maxImageCount;
    }

    public String getType() {
        // May return null if one was set, unlike the name getters.
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean hasChilds() {
        return hasChilds;
    }

    public void setHasChilds(boolean hasChilds) {
        this.hasChilds = hasChilds;
    }

    public boolean getSpecial() {
        return isSpecial;
    }

    public void setSpecial(boolean special) {
        isSpecial = special;
    }

    public boolean isLeaf() {
        return leaf;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    public boolean isBanner() {
        return isBanner;
    }

    public void setBanner(boolean banner) {
        isBanner = banner;
    }

    public BannerItem getBannerItem() {
        return bannerItem;
    }

    public void setBannerItem(BannerItem bannerItem) {
        this.bannerItem = bannerItem;
    }

    public Category clone() {
        try {
            // The copy shares the same bannerItem object as this category.
            return (Category) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int compareTo(Category o) {

        // Returns 0 when categoryId matches, else 1 on both sides, so it only tells equal ids
        // apart.
        if (o.getCategoryId() == this.getCategoryId()) return 0;
        return 1;
    }
}
