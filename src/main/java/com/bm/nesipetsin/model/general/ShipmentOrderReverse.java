/*
 * Pairs an order id with the per-item reverse quantities; unlike the order result, the item list
 * starts null until setShipmentOrderItems is called, and the class is not Serializable.
 */
package com.bm.nesipetsin.model.general;

import java.util.List;

public class ShipmentOrderReverse {
    private int id;
    private List<ShipmentOrderReverseItem> shipmentOrderItems;

    public ShipmentOrderReverse() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<ShipmentOrderReverseItem> getShipmentOrderItems() {
        return shipmentOrderItems;
    }

    public void setShipmentOrderItems(List<ShipmentOrderReverseItem> shipmentOrderItems) {
        this.shipmentOrderItems = shipmentOrderItems;
    }
}
