/*
 * Holds one facility's share of a sale order and builds its lines: createSaleOrderItems turns each
 * ProductSimple cart line into a SaleOrderItem and appends it to saleOrderItems, next to the
 * facility id, shipment option id and comment set through the setters.
 */
package com.bm.nesipetsin.model.general;

import com.bm.nesipetsin.utils.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The part of a new sale order that one facility ships: the chosen shipment option, the buyer's
 * comment and the ordered lines.
 */
public class FacilitySaleOrderItem implements Serializable {

    private int facilityId;
    private int shipmentOrderId;
    private String comment;
    /**
     * Starts empty so createSaleOrderItems can append at once; setSaleOrderItems swaps in the
     * caller's list itself, and null there makes the next append throw NullPointerException.
     */
    private List<SaleOrderItem> saleOrderItems = new ArrayList<>();

    public FacilitySaleOrderItem() {
    }

    public int getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(int facilityId) {
        this.facilityId = facilityId;
    }

    public int getShipmentOrderId() {
        return shipmentOrderId;
    }

    public void setShipmentOrderId(int shipmentOrderId) {
        this.shipmentOrderId = shipmentOrderId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<SaleOrderItem> getSaleOrderItems() {
        return saleOrderItems;
    }

    public void setSaleOrderItems(List<SaleOrderItem> saleOrderItems) {
        this.saleOrderItems = saleOrderItems;
    }

    /**
     * Adds one order line per product: product and attribute id, quantity and unit price. A
     * non-numeric product id throws NumberFormatException.
     */
    public void createSaleOrderItems(List<ProductSimple> products) {
        // Appends to what is already there, so calling twice with the same products yields each
        // line twice; an empty list adds nothing.
        for (ProductSimple product : products) {
            SaleOrderItem item = new SaleOrderItem();
            // The cart keeps ids as text: "42" becomes 42, while "42a" or null throws, leaving the
            // lines added before it in place.
            item.setProductId(Integer.parseInt(product.getProductId()));
            item.setProductAttributeId(product.getProductAttributeId());
            item.setQuantity(product.getQuantity());
            item.setUnitPrice(AppUtils.toSafeFloat(product.getPrice()));
            saleOrderItems.add(item);
        }
    }
}
