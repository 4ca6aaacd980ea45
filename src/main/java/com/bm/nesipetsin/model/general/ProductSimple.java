/*
 * Serializable holder for one cart line with selection and enabled flags that default to true;
 * FacilitySaleOrderItem.createSaleOrderItems reads its id, attribute id, quantity and price.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;

/**
 * A cart line as sent for checkout: product and attribute, quantity, the cart quantity as upper
 * bound (maxQuantity) and the unit price.
 */
public class ProductSimple implements Serializable {

    /**
     * Kept as text; createSaleOrderItems parses it with Integer.parseInt, so it must hold a plain
     * integer, e.g. "42".
     */
    private String productId;
    private int productAttributeId;
    private String productAttributeName;
    private float quantity;
    /**
     * Nothing here keeps quantity at or below this bound; the setters accept any values.
     */
    private float maxQuantity;
    /**
     * Price as text, turned into a float by AppUtils.toSafeFloat when order lines are built.
     */
    private String price;
    /**
     * Both flags start true, so a new line counts as selected and enabled until a setter says
     * otherwise.
     */
    private boolean selected = true;
    private boolean enabled = true;

    public ProductSimple() {
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getProductAttributeId() {
        return productAttributeId;
    }

    public void setProductAttributeId(int productAttributeId) {
        this.productAttributeId = productAttributeId;
    }

    public String getProductAttributeName() {
        return productAttributeName;
    }

    public void setProductAttributeName(String productAttributeName) {
        this.productAttributeName = productAttributeName;
    }

    public float getQuantity() {
        return quantity;
    }

    public void setQuantity(float quantity) {
        this.quantity = quantity;
    }

    public float getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(float maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
