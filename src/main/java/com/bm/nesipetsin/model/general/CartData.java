/*
 * Holds the choices for checking out a cart: an address id, a payment type id and the cart's
 * per-facility product groups. The no-argument constructor starts with ids 0 and an empty list.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CartData implements Serializable {

    private int shipmentAddressId;
    private int paymentTypeId;
    private List<FacilityProduct> facilities;

    public CartData() {

        // An id of 0 means nothing has been chosen yet.
        this.shipmentAddressId = 0;
        this.paymentTypeId = 0;
        this.facilities = new ArrayList<>();

    }

    public CartData(int shipmentAddressId, int paymentTypeId, List<FacilityProduct> facilities) {
        this.shipmentAddressId = shipmentAddressId;
        this.paymentTypeId = paymentTypeId;
        // Keeps the caller's list object, so later changes to it show up here, and a null list is
        // stored as null.
        this.facilities = facilities;
    }

    public int getShipmentAddressId() {
        return shipmentAddressId;
    }

    public void setShipmentAddressId(int shipmentAddressId) {
        this.shipmentAddressId = shipmentAddressId;
    }

    public int getPaymentTypeId() {
        return paymentTypeId;
    }

    public void setPaymentTypeId(int paymentTypeId) {
        this.paymentTypeId = paymentTypeId;
    }

    public List<FacilityProduct> getFacilities() {
        return facilities;
    }

    public void setFacilities(List<FacilityProduct> facilities) {
        this.facilities = facilities;
    }
}
