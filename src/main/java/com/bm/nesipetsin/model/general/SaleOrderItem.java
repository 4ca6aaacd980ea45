/*
 * Serializable holder for one order line with int ids and float quantity and unit price; no line
 * total is stored or computed.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;

/**
 * One ordered line of a sale order: product and attribute, quantity and unit price.
 */
public class SaleOrderItem implements Serializable {

    private int productId;
    private int productAttributeId;
    /**
     * A float, so fractional quantities such as 1.5 pass through from the cart unchanged.
     */
    private float quantity;
    /**
     * Per unit; createSaleOrderItems fills it from the cart's text price via AppUtils.toSafeFloat.
     */
    private float unitPrice;

    public SaleOrderItem() {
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

    public float getQuantity() {
        return quantity;
    }

    public void setQuantity(float quantity) {
        this.quantity = quantity;
    }

    public float getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(float unitPrice) {
        this.unitPrice = unitPrice;
    }
}
