/*
 * Collects order statuses under a title, starting from an empty list made in the constructor.
 * Statuses are appended with no duplicate check, and after setShipmentOrderStatuses(null) adding
 * throws NullPointerException.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StatusCountGroup implements Serializable {
    private String title;
    private List<ShipmentOrderStatus> shipmentOrderStatuses;

    public StatusCountGroup(String title) {
        this.title = title;
        shipmentOrderStatuses = new ArrayList<>();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ShipmentOrderStatus> getShipmentOrderStatuses() {
        return shipmentOrderStatuses;
    }

    public void setShipmentOrderStatuses(List<ShipmentOrderStatus> shipmentOrderStatuses) {
        this.shipmentOrderStatuses = shipmentOrderStatuses;
    }

    /**
     * Appends to the list last passed to the setter, if any, so a list supplied by the caller
     * changes too.
     */
    public void addShipmentOrderStatus(ShipmentOrderStatus shipmentOrderStatus) {
        this.shipmentOrderStatuses.add(shipmentOrderStatus);
    }
}
