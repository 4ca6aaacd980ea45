/*
 * Room entity stored in the "chatrooms" table, describing one conversation about a product, order
 * or facility, with both parties' names and thumbnails, the unread count and a summary of the last
 * message. Most string getters turn null into "" or into a fallback value. getProductName falls
 * back to the facility name, getProductPrice strips ".00", and the sender and recipient are
 * returned lowercased.
 */
package com.bm.nesipetsin.model.general;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "chatrooms")
public class ChatRoom implements Serializable {

    @PrimaryKey
    private int id;
    private String productId;
    private String productName;
    private String productPrice;
    private String productThumbUrl;
    private String senderName;
    private String recipientName;
    private String status;

    /**
     * The last-message fields default to "", but their getters return whatever the setters stored,
     * including null.
     */
    private String lastMessage = "";
    private String lastUpdated = "";
    private String lastMessageOwner = "";

    private int unreadCount;

    private String sender;
    private String recipient;
    private String lastMessageType = "";

    private String senderThumb = "";
    private String recipientThumb = "";
    private String productUsername = "";

    private int saleOrderId = 0;

    private int orderId = 0;

    private String orderNumber = "";

    private String facilityName = "";

    private String facilityThumb = "";

    /**
     * Defaults to "STANDART", spelled exactly this way; getType returns "" only if null was set.
     */
    private String type = "STANDART";


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProductId() {
        return productId == null ? "" : productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        // With no product name the facility name is shown, or "" if that is null too, so rooms
        // about a facility still get a title.
        return productName == null ? getFacilityName() : productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductThumbUrl() {
        return productThumbUrl;
    }

    public void setProductThumbUrl(String productThumbUrl) {
        this.productThumbUrl = productThumbUrl;
    }

    public String getSenderName() {
        return senderName == null ? "" : senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getRecipientName() {
        return recipientName == null ? "" : recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getLastMessageOwner() {
        return lastMessageOwner   ;
    }

    public void setLastMessageOwner(String lastMessageOwner) {
        this.lastMessageOwner = lastMessageOwner;
    }

    /**
     * Every ".00" is removed, so "1500.00" becomes "1500" while "12.50" is left unchanged; null
     * gives "".
     */
    public String getProductPrice() {
        if (this.productPrice == null)
            return "";

        if (this.productPrice != null && this.productPrice.contains(".00"))
            return this.productPrice.replace(".00", "");

        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * The string form is parsed with Integer.parseInt, so "3" stores 3, and a non-numeric or null
     * value throws NumberFormatException and leaves the count unchanged.
     */
    public void setUnreadCount(String unreadCount) {
        this.unreadCount = Integer.parseInt(unreadCount);
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * Lowercases the value so case does not matter when it is compared; unlike most getters there
     * is no null default, so sender must be set before this is called.
     */
    public String getSender() {
        return sender.toLowerCase();
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    /**
     * Lowercased like getSender, and likewise needs recipient to be non-null.
     */
    public String getRecipient() {
        return recipient.toLowerCase();
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getLastMessageType() {
        return lastMessageType == null ? "" : lastMessageType;
    }

    public void setLastMessageType(String lastMessageType) {
        this.lastMessageType = lastMessageType;
    }

    public String getSenderThumb() {
        return senderThumb == null ? "" : senderThumb;
    }

    public void setSenderThumb(String senderThumb) {
        this.senderThumb = senderThumb;
    }

    public String getRecipientThumb() {
        return recipientThumb == null ? "" : recipientThumb;
    }

    public void setRecipientThumb(String recipientThumb) {
        this.recipientThumb = recipientThumb;
    }

    public String getProductUsername() {
        return productUsername;
    }

    public void setProductUsername(String productUsername) {
        this.productUsername = productUsername;
    }

    public int getSaleOrderId() {
        return saleOrderId;
    }

    public void setSaleOrderId(int saleOrderId) {
        this.saleOrderId = saleOrderId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getFacilityName() {
        return facilityName == null ? "" : facilityName;
    }

    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFacilityThumb() {
        return facilityThumb;
    }

    public void setFacilityThumb(String facilityThumb) {
        this.facilityThumb = facilityThumb;
    }
}
