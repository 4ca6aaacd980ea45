/*
 * Serializable request holder: payment type, billing account and address ids, customer contact
 * texts and a list of per-facility parts. Callers set the ids and texts through setters and append
 * facility parts with addFacilitySaleOrderItem; the class itself checks nothing, neither that an
 * id is set nor that the list is non-empty.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Body of mobile/saleorder/create: payment, billing account and shipping address of the order,
 * one FacilitySaleOrderItem per facility, and for a guest the contact data of the address.
 */
public class SaleOrderCheck implements Serializable {

    /**
     * All ids here are ints, so any left unset read as 0.
     */
    private int paymentTypeId;
    private int billingFinancialAccountId;
    /**
     * Two separate address ids; nothing here requires that only one be set or that they agree.
     */
    private int userShippingAddressId;
    private int shipmentAddressId;
    /**
     * These customer texts stay null unless set; nothing here requires them, even when no address
     * id is given.
     */
    private String customerAddressName;
    private String customerAddressDetails;
    private String customerContactFullName;
    private String customerName;
    private String customerEmail;
    private String customerPhone;
    /**
     * Starts empty so addFacilitySaleOrderItem can append at once; setFacilitySaleOrderItems swaps
     * in the caller's list itself, and null there makes the next add throw NullPointerException.
     */
    private List<FacilitySaleOrderItem> facilitySaleOrderItems = new ArrayList<>();

    public SaleOrderCheck() {
    }

    public int getPaymentTypeId() {
        return paymentTypeId;
    }

    public void setPaymentTypeId(int paymentTypeId) {
        this.paymentTypeId = paymentTypeId;
    }

    public int getBillingFinancialAccountId() {
        return billingFinancialAccountId;
    }

    public void setBillingFinancialAccountId(int billingFinancialAccountId) {
        this.billingFinancialAccountId = billingFinancialAccountId;
    }

    public int getUserShippingAddressId() {
        return userShippingAddressId;
    }

    public void setUserShippingAddressId(int userShippingAddressId) {
        this.userShippingAddressId = userShippingAddressId;
    }

    public int getShipmentAddressId() {
        return shipmentAddressId;
    }

    public void setShipmentAddressId(int shipmentAddressId) {
        this.shipmentAddressId = shipmentAddressId;
    }

    public String getCustomerAddressName() {
        return customerAddressName;
    }

    public void setCustomerAddressName(String customerAddressName) {
        this.customerAddressName = customerAddressName;
    }

    public String getCustomerAddressDetails() {
        return customerAddressDetails;
    }

    public void setCustomerAddressDetails(String customerAddressDetails) {
        this.customerAddressDetails = customerAddressDetails;
    }

    public String getCustomerContactFullName() {
        return customerContactFullName;
    }

    public void setCustomerContactFullName(String customerContactFullName) {
        this.customerContactFullName = customerContactFullName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public List<FacilitySaleOrderItem> getFacilitySaleOrderItems() {
        return facilitySaleOrderItems;
    }

    public void setFacilitySaleOrderItems(List<FacilitySaleOrderItem> facilitySaleOrderItems) {
        this.facilitySaleOrderItems = facilitySaleOrderItems;
    }

    /**
     * Appends without looking at facilityId, so adding two items for the same facility keeps both;
     * after setFacilitySaleOrderItems it appends to the caller's list.
     */
    public void addFacilitySaleOrderItem(FacilitySaleOrderItem item) {
        facilitySaleOrderItems.add(item);
    }
}
