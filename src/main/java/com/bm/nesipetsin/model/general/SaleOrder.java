/*
 * Holds one sale order as shown to the customer: ids, status name and color, payment and carrier
 * details, money totals, contact and address text, and the shipment orders it is split into. Most
 * fields start with non-null defaults, but the setters accept null, so some getters add their own
 * fallbacks. getOrderItemCount walks every shipment order and each of its items to total the
 * quantity still ordered.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SaleOrder implements Serializable {
    /**
     * Ids default to 0, and text fields to "", until set.
     */
    private int id = 0;
    private int client_id = 0;
    private int orderStatusId = 0;
    private int paymentTypeId = 0;
    private int userShippingAddressId = 0;
    private int carrierId = 0;
    private String comment = "";
    private String orderStatusName = "";
    private String orderStatusColor = "";
    private String paymentTypeName = "";
    private String carrierName = "";
    private int customerId = 0;
    private int paymentOrderId = 0;
    private float totalPrice = 0.0F;
    private float totalDiscount = 0.0F;
    private float totalShippingCost = 0.0F;
    private String orderDate = "";
    private String referenceCode = "";
    private String customerAddressName = "";
    private String customerAddressDetails = "";
    private String customerPhone = "";
    private String contactFullName = "";
    /**
     * Starts as an empty list, so getOrderItemCount returns 0 on a new order; a null passed to
     * setShipmentOrders would make that loop throw a NullPointerException.
     */
    private List<ShipmentOrderResult> shipmentOrders = new ArrayList<>();
    /**
     * The field name is capitalized, but getStatus and setStatus read and write it.
     */
    private ShipmentOrderStatus Status = new ShipmentOrderStatus();
    /**
     * totalPaid has no initializer, so it starts at 0.0F; orderStatusDescription starts null, so
     * its getter falls back to the status name.
     */
    private float totalPaid;
    private String orderStatusDescription;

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
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getOrderStatusId() {
        return orderStatusId;
    }

    public void setOrderStatusId(int orderStatusId) {
        this.orderStatusId = orderStatusId;
    }

    public String getOrderStatusName() {
        // Null becomes "", but an empty name is returned as it is.
        return orderStatusName==null?"":orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public String getOrderStatusColor() {
        // Null or "" gives "000000", so a status with no color is shown in that default; any other
        // value, such as "ff0000", is returned unchanged.
        return(orderStatusColor==null || orderStatusColor.equals(""))?"000000":orderStatusColor;
    }

    public void setOrderStatusColor(String orderStatusColor) {
        this.orderStatusColor = orderStatusColor;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getUserShippingAddressId() {
        return userShippingAddressId;
    }

    public void setUserShippingAddressId(int userShippingAddressId) {
        this.userShippingAddressId = userShippingAddressId;
    }

    public int getPaymentTypeId() {
        return paymentTypeId;
    }

    public void setPaymentTypeId(int paymentTypeId) {
        this.paymentTypeId = paymentTypeId;
    }
    public String getPaymentTypeName() {
        return paymentTypeName;
    }

    public void setPaymentTypeName(String paymentTypeName) {
        this.paymentTypeName = paymentTypeName;
    }

    public int getCarrierId() {
        return carrierId;
    }

    public void setCarrierId(int carrierId) {
        this.carrierId = carrierId;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public int getPaymentOrderId() {
        return paymentOrderId;
    }

    public void setPaymentOrderId(int paymentOrderId) {
        this.paymentOrderId = paymentOrderId;
    }

    public String getOrderDate() {
        // Null becomes ""; the date text is returned as it was set, without parsing.
        return orderDate==null?"":orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public List<ShipmentOrderResult> getShipmentOrders() {
        return shipmentOrders;
    }

    public void setShipmentOrders(List<ShipmentOrderResult> shipmentOrders) {
        this.shipmentOrders = shipmentOrders;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public float getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(float totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public float getTotalShippingCost() {
        return totalShippingCost;
    }

    public void setTotalShippingCost(float totalShippingCost) {
        this.totalShippingCost = totalShippingCost;
    }

    public float getTotalPaid() {
        return totalPaid;
    }

    public void setTotalPaid(float totalPaid) {
        this.totalPaid = totalPaid;
    }

    /**
     * An int overload that writes the same float field; a call with an int argument such as 15
     * binds here and stores 15.0F.
     */
    public void setTotalShippingCost(int totalShippingCost) {
        this.totalShippingCost = totalShippingCost;
    }

    public ShipmentOrderStatus getStatus() {
        return Status;
    }
    public String getOrderStatusDescription() {
        // Falls back to getOrderStatusName, so a missing description shows the status name, or ""
        // if that is null too.
        return orderStatusDescription == null?getOrderStatusName():orderStatusDescription;
    }

    public void setOrderStatusDescription(String description) {
        orderStatusDescription = description;
    }

    public void setStatus(ShipmentOrderStatus status) {
        this.Status = status;
    }

    /**
     * Adds quantity minus reversed quantity for every item of every shipment order; for example,
     * items 3 with 1 reversed and 2 with 0 reversed give 2 + 2 = 4.
     */
    public int getOrderItemCount(){
        int count = 0;
        for (ShipmentOrderResult shipmentOrder:shipmentOrders ) {
            for(ShipmentOrderItem item:shipmentOrder.getShipmentOrderItems()){
                // The difference is added without clamping, so an item with more reversed than
                // ordered lowers the count.
                count+=(item.getQuantity()-item.getReversedQuantity());
            }
        }
        return count;
    }
    public String getCustomerAddressName() {
        return customerAddressName;
    }

    public void setCustomerAddressName(String customerAddressName) {
        this.customerAddressName = customerAddressName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getContactFullName() {
        return contactFullName;
    }

    public void setContactFullName(String contactFullName) {
        this.contactFullName = contactFullName;
    }

    public String getCustomerAddressDetails() {
        return customerAddressDetails;
    }

    public void setCustomerAddressDetails(String customerAddressDetails) {
        this.customerAddressDetails = customerAddressDetails;
    }

}
