/*
 * Holds one line of a shipment order: ordered and reversed quantities, unit price, product and
 * attribute references, display name and thumbnail, the link to its sale-order item, and four
 * Scrabbed text fields. The net quantity, quantity minus reversed quantity, drives hasQuantity
 * here and SaleOrder.getOrderItemCount. The Scrabbed getters turn null into "", while the product
 * name, attribute name and thumbnail getters return null unchanged.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;

public class ShipmentOrderItem implements Serializable {
    private int id;
    private int quantity;
    /**
     * Subtracted from quantity wherever net quantity is used; nothing here limits it to the
     * quantity.
     */
    private int reversedQuantity;
    /**
     * Price of a single unit; no line total is computed in this class.
     */
    private float unitPrice;
    private int productId;
    private int productAttributeId;
    private String productName;
    private String productAttributeName;
    private String productThumbUrl;
    /**
     * A separate id from the item's own id, set and read on its own.
     */
    private int saleOrderItemId;
    private String productScrabbedCode;
    private String productScrabbedId;
    private String productScrabbedSite;
    private String productScrabbedUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getReversedQuantity() {
        return reversedQuantity;
    }

    public void setReversedQuantity(int reversedQuantity) {
        this.reversedQuantity = reversedQuantity;
    }

    public float getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(float unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getProductAttributeId() {
        return productAttributeId;
    }

    public void setProductAttributeId(int productAttributeId) {
        this.productAttributeId = productAttributeId;
    }

    public String getProductName() {
        // May return null, unlike the Scrabbed getters.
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

    public int getSaleOrderItemId() {
        return saleOrderItemId;
    }

    public void setSaleOrderItemId(int saleOrderItemId) {
        this.saleOrderItemId = saleOrderItemId;
    }

    public boolean hasQuantity() {
        // True only when quantity exceeds reversed quantity; 3 and 1 give true, while 2 and 2 give
        // false.
        return getQuantity() - getReversedQuantity() > 0;
    }

    public String getProductScrabbedCode() {
        // Null becomes "", and the same holds for the other three Scrabbed getters.
        return productScrabbedCode == null ? "" : productScrabbedCode;
    }

    public void setProductScrabbedCode(String productScrabbedCode) {
        this.productScrabbedCode = productScrabbedCode;
    }

    public String getProductScrabbedId() {
        return productScrabbedId == null ? "" : productScrabbedId;
    }

    public void setProductScrabbedId(String productScrabbedId) {
        this.productScrabbedId = productScrabbedId;
    }

    public String getProductScrabbedSite() {
        return productScrabbedSite == null ? "" : productScrabbedSite;
    }

    public void setProductScrabbedSite(String productScrabbedSite) {
        this.productScrabbedSite = productScrabbedSite;
    }

    public String getProductScrabbedUrl() {
        return productScrabbedUrl == null ? "" : productScrabbedUrl;
    }

    public void setProductScrabbedUrl(String productScrabbedUrl) {
        this.productScrabbedUrl = productScrabbedUrl;
    }
}
