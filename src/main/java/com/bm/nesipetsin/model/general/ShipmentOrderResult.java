/*
 * Carries one shipment order with its totals, dates, status, items, facility and customer contact
 * fields, filled through setters or field mapping and read back by display code. Most string
 * getters turn a null field into an empty string, so callers can concatenate or compare results
 * without null checks; a few also decorate the value with parentheses or a prefix. getDeliveryDate
 * combines the two delivery bounds through AppUtils into one range string. The status object and
 * both lists start non-null, but their setters store whatever is passed, including null.
 */
package com.bm.nesipetsin.model.general;

import com.bm.nesipetsin.utils.AppUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShipmentOrderResult implements Serializable {
    private int id;
    private int client_id;
    private String referenceCode;
    private String comment;
    private float totalItemPrice;
    private float totalDeliveryCost;
    private String orderDate;
    private String orderStatus;
    private String orderStatusName;

    private String paymentTypeName;
    private int facility;
    private String facilityName;
    private String facilityThumbUrl;
    private String minDeliveryDate;
    private String maxDeliveryDate;

    private String lastStatusChangeDate;

    private String customerAddressName;
    private String customerAddressDetails;
    private String customerOtherDetails;
    private String customerPhone;
    private String customerEmail;
    private String customerContactFullName;

    /**
     * These start as an empty status and empty lists so a freshly built order can be read without
     * null checks; the getters hand out these same objects, so changes made through them alter
     * this order.
     */
    private ShipmentOrderStatus Status = new ShipmentOrderStatus();
    private List<ShipmentOrderItem> shipmentOrderItems = new ArrayList<>();
    private List<ShipmentOrderStatus> availableStatuses = new ArrayList<>();
    /**
     * Gson reads the JSON key "Facility" into this field; the plain int facility field is a
     * separate value.
     */
    @SerializedName("Facility")
    private Facility facilityData;

    public ShipmentOrderResult() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getClient_id() {
        return client_id;
    }

    public void setClient_id(int client_id) {
        this.client_id = client_id;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public String getComment() {
        // A null comment reads as "", as with the other null-safe getters below; the stored field
        // stays null.
        return comment == null ? "" : comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getFacility() {
        return facility;
    }

    public void setFacility(int facility) {
        this.facility = facility;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    public float getTotalDeliveryCost() {
        return totalDeliveryCost;
    }

    public void setTotalDeliveryCost(float totalDeliveryCost) {
        this.totalDeliveryCost = totalDeliveryCost;
    }

    public float getTotalItemPrice() {
        return totalItemPrice;
    }

    public void setTotalItemPrice(float totalItemPrice) {
        this.totalItemPrice = totalItemPrice;
    }

    public String getOrderDate() {
        return orderDate == null ? "" : orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public List<ShipmentOrderItem> getShipmentOrderItems() {
        return shipmentOrderItems;
    }

    public void setShipmentOrderItems(List<ShipmentOrderItem> shipmentOrderItems) {
        this.shipmentOrderItems = shipmentOrderItems;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public String getMinDeliveryDate() {
        return minDeliveryDate == null ? "" : minDeliveryDate;
    }

    public void setMinDeliveryDate(String minDeliveryDate) {
        this.minDeliveryDate = minDeliveryDate;
    }

    public String getMaxDeliveryDate() {
        return maxDeliveryDate == null ? "" : maxDeliveryDate;
    }

    public void setMaxDeliveryDate(String maxDeliveryDate) {
        this.maxDeliveryDate = maxDeliveryDate;
    }

    public String getDeliveryDate() {
        // Both bounds are needed: if either is null or empty the range collapses to "-", e.g. min
        // set and max null gives "-".
        if (getMinDeliveryDate().equals("") || getMaxDeliveryDate().equals("")) {
            return "-";
        }
        // The lower bound goes through getFormattedDate and the upper through getFormattedDate2,
        // joined by " - "; the two helpers need not produce the same layout.
        return AppUtils.getFormattedDate(getMinDeliveryDate()) + " - " + AppUtils.getFormattedDate2(getMaxDeliveryDate());
    }

    public ShipmentOrderStatus getStatus() {
        return Status;
    }

    /**
     * Stores the reference as given with no null guard, so getStatus can return null after
     * setStatus(null) even though the field starts non-null.
     */
    public void setStatus(ShipmentOrderStatus status) {
        Status = status;
    }

    public List<ShipmentOrderStatus> getAvailableStatuses() {
        return availableStatuses;
    }

    public void setAvailableStatuses(List<ShipmentOrderStatus> availableStatuses) {
        this.availableStatuses = availableStatuses;
    }

    public String getFacilityThumbUrl() {
        return facilityThumbUrl == null ? "" : facilityThumbUrl;
    }

    public void setFacilityThumbUrl(String facilityThumbUrl) {
        this.facilityThumbUrl = facilityThumbUrl;
    }

    public String getPaymentTypeName() {
        return paymentTypeName;
    }

    public void setPaymentTypeName(String paymentTypeName) {
        this.paymentTypeName = paymentTypeName;
    }

    public String getCustomerAddressName() {
        return customerAddressName == null ? "" : customerAddressName;
    }

    public void setCustomerAddressName(String customerAddressName) {
        this.customerAddressName = customerAddressName;
    }

    public String getCustomerAddressDetails() {
        return customerAddressDetails == null ? "" : customerAddressDetails;
    }

    public void setCustomerAddressDetails(String customerAddressDetails) {
        this.customerAddressDetails = customerAddressDetails;
    }

    public String getCustomerOtherDetails() {
        // Non-null text is wrapped in parentheses, so an empty string still yields "()"; only null
        // gives "".
        return customerOtherDetails == null ? "" : "(" + customerOtherDetails + ")";
    }

    public void setCustomerOtherDetails(String customerOtherDetails) {
        this.customerOtherDetails = customerOtherDetails;
    }

    public String getCustomerPhone() {
        // A stored number gets the fixed "+993" prefix and a space in front; an empty stored
        // string gives "+993 " rather than "".
        return customerPhone == null ? "" : "+993" + " " + customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getCustomerEmail() {
        // Same wrapping as the other-details getter: parentheses around any non-null value, "" for
        // null.
        return customerEmail == null ? "" : "(" + customerEmail + ")";
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public String getCustomerContactFullName() {
        return customerContactFullName == null ? "" : customerContactFullName;
    }

    public void setCustomerContactFullName(String customerContactFullName) {
        this.customerContactFullName = customerContactFullName;
    }

    public Facility getFacilityData() {
        // A missing facility gives a new empty Facility on every call, so edits to that returned
        // object are not kept; call setFacilityData to store one.
        return facilityData == null ? new Facility() : facilityData;
    }

    public void setFacilityData(Facility facilityData) {
        this.facilityData = facilityData;
    }

    public String getLastStatusChangeDate() {
        return lastStatusChangeDate == null ? "" : lastStatusChangeDate;
    }

    public void setLastStatusChangeDate(String lastStatusChangeDate) {
        this.lastStatusChangeDate = lastStatusChangeDate;
    }
}
