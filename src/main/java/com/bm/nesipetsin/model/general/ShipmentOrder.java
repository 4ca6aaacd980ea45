/*
 * Holds one delivery option for a shipment: its id, total delivery cost, carrier name, estimated
 * period, carrier message and a selection flag. The text getters never return null; a blank
 * carrier name falls back to the estimated delivery period.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;

public class ShipmentOrder implements Serializable {
    private int shipmentOrderId;
    private float totalDeliveryCost;
    private String carrierName;
    private String estimatedDeliveryPeriod;
    private String carrierDeliveryMessage;
    /**
     * Starts false; the accessors are isSelected and setSelected.
     */
    private boolean isSelected=false;

    public int getShipmentOrderId() {
        return shipmentOrderId;
    }

    public void setShipmentOrderId(int shipmentOrderId) {
        this.shipmentOrderId = shipmentOrderId;
    }

    public float getTotalDeliveryCost() {
        return totalDeliveryCost;
    }

    public void setTotalDeliveryCost(float totalDeliveryCost) {
        this.totalDeliveryCost = totalDeliveryCost;
    }

    public String getCarrierName() {
        // A null or empty carrier name is replaced by the estimated period, which is itself ""
        // when blank, so the label is never null.
        return (carrierName==null|| carrierName.equals(""))?getEstimatedDeliveryPeriod():carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String getEstimatedDeliveryPeriod() {
        // Null and "" both give "", so callers need only check for empty text.
        if(estimatedDeliveryPeriod==null|| estimatedDeliveryPeriod.equals(""))
            return "";
        return estimatedDeliveryPeriod;
    }

    public String getCarrierDeliveryMessage() {
        return carrierDeliveryMessage == null ? "" : carrierDeliveryMessage;
    }

    public void setCarrierDeliveryMessage(String carrierDeliveryMessage) {
        this.carrierDeliveryMessage = carrierDeliveryMessage;
    }

    public void setEstimatedDeliveryPeriod(String estimatedDeliveryPeriod) {
        this.estimatedDeliveryPeriod = estimatedDeliveryPeriod;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
