/*
 * Describes a category node: display names, icon, color, sort order and image limits, together
 * with lists of child and parent categories. The getters for name, nameRu and iconUrl turn null
 * into "", and getColorCode substitutes a fixed hex color for null. getParentCategoryIcon searches
 * the parents list for the root category's icon.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryGroup implements Serializable {
    /**
     * The defaults require an image, mark the node as not a leaf, allow at most one image and set
     * the type to "PRODUCT".
     */
    private boolean isImageRequired = true;
    private boolean leaf = false;

    private int categoryId = 0;
    private int parentId = 0;
    private String name = "";
    private String nameRu = "";
    private String iconUrl = "";
    private int sortOrder = 0;
    private String colorCode = "";
    private int maxImageCount = 1;
    private String type = "PRODUCT";

    private List<Category> children = new ArrayList<>();
    private List<Category> parents = new ArrayList<>();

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

    /**
     * true returns the main-language name and false returns the Russian one; both come through
     * null-safe getters, so the result is never null.
     */
    public String getCategoryName(boolean isMainLang) {
        return isMainLang ? getName() : getNameRu();

    }

    public String getColorCode() {
        // Only null falls back to the fixed color; an empty string, which is also the field's
        // default, is returned unchanged.
        return this.colorCode == null ? "#caeffb" : this.colorCode;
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
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Category> getChildren() {
        return children;
    }

    public void setChildren(List<Category> children) {
        this.children = children;
    }

    public List<Category> getParents() {
        return parents;
    }

    public void setParents(List<Category> parents) {
        this.parents = parents;
    }

    /**
     * Returns the icon of the first parent whose parentId is 0, that is, a root category; with no
     * parents or no root among them the result is "".
     */
    public String getParentCategoryIcon(){
        for(Category category: parents){
            if (category.getParentId() == 0){
                return category.getIconUrl();
            }
        }

        return "";
    }

    public boolean isLeaf() {
        return leaf;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }
}
