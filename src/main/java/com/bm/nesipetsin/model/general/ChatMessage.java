/*
 * Carries one chat message between the chat screens and the server. getText and getType never
 * return null, so a type check or a text display needs no null guard. id, attachment and the
 * sender and recipient fields are returned exactly as stored.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;

/**
 * One message of a chat room. type is "TEXT" or "IMAGE"; for an image, text holds the attachment
 * uuid and attachment its thumbnail URL. id is a String because it is passed on as the
 * attachment id of the image viewer.
 */
public class ChatMessage implements Serializable {

    private String id;
    private int chatRoomId;
    /**
     * Kept as a String and null when the message is not about a product.
     */
    private String productId;
    private String sender;
    private String recipient;
    private String text;
    private String type;
    private String attachment;
    /**
     * Stored as a long and 0 until set.
     */
    private long dateCreated;
    /**
     * Defaults to false, so only messages that set this flag count as feedback answers.
     */
    private boolean isFeedbackResponse = false;

    public ChatMessage() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(int chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    /**
     * The product a first message is about, so that the server can open the room for it.
     */
    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getText() {
        // A message with no text gives "" here instead of null.
        return text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(long dateCreated) {
        this.dateCreated = dateCreated;
    }

    /**
     * True for a message the operator sent in answer to the user's feedback.
     */
    public boolean isFeedbackResponse() {
        return isFeedbackResponse;
    }

    public void setFeedbackResponse(boolean feedbackResponse) {
        isFeedbackResponse = feedbackResponse;
    }
}
