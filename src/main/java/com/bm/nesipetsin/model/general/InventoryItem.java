/*
 * Serializable holder for a stock row: product and variant names, a thumbnail address, three
 * counts and the product's attribute list, set through setters with no logic of its own.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stock of one product (attribute) in a facility: reserved, free and total counts.
 * productAttributes lists the attributes of the product as key/name pairs.
 */
public class InventoryItem implements Serializable {

    /**
     * Names and the thumbnail address stay null until set.
     */
    private String productName;
    private String productAttributeName;
    private String productThumbUrl;
    /**
     * The three counts are stored independently; nothing here derives one from the others, so
     * totalCount is whatever was set, not reservedCount plus freeCount.
     */
    private int reservedCount;
    private int freeCount;
    private int totalCount;
    /**
     * Starts empty so callers can iterate it without a null check; setProductAttributes replaces
     * the list itself, and null there would undo that.
     */
    private List<BasicListItem> productAttributes = new ArrayList<>();

    public InventoryItem() {
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductAttributeName() {
        return productAttributeName;
    }

    public void setProductAttributeName(String productAttributeName) {
        this.productAttributeName = productAttributeName;
    }

    public String getProductThumbUrl() {
        return productThumbUrl;
    }

    public void setProductThumbUrl(String productThumbUrl) {
        this.productThumbUrl = productThumbUrl;
    }

    public int getReservedCount() {
        return reservedCount;
    }

    public void setReservedCount(int reservedCount) {
        this.reservedCount = reservedCount;
    }

    public int getFreeCount() {
        return freeCount;
    }

    public void setFreeCount(int freeCount) {
        this.freeCount = freeCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<BasicListItem> getProductAttributes() {
        return productAttributes;
    }

    public void setProductAttributes(List<BasicListItem> productAttributes) {
        this.productAttributes = productAttributes;
    }
}
