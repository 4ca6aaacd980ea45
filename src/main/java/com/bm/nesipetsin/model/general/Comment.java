/*
 * Carries one review between the review screens and the server. The images list starts empty and
 * addImage appends to it. setImages replaces the list, and later addImage calls append to the list
 * object that was handed in.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A review of a product or advert (recordType/recordId) with its rating, text, images and like
 * counts. status is the moderation state, e.g. "PUBLISHED", "PENDING" or "DECLINED".
 */
public class Comment implements Serializable {

    private int commentId;
    /**
     * Read together with recordType; the same id can refer to different records under different
     * types.
     */
    private int recordId;
    private String recordType;
    private String text;
    /**
     * A float, so partial ratings can be held; no range is enforced here.
     */
    private float rating;
    private int likes;
    private int dislikes;
    private String status;
    /**
     * The date is kept as the text received and is not parsed here.
     */
    private String dateCreated;
    private String profileName;
    private String profileThumbUrl;
    /**
     * Starts empty; after setImages(null), addImage throws NullPointerException.
     */
    private List<Image> images = new ArrayList<>();

    public Comment() {
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public String getRecordType() {
        return recordType;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getDislikes() {
        return dislikes;
    }

    public void setDislikes(int dislikes) {
        this.dislikes = dislikes;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public String getProfileThumbUrl() {
        return profileThumbUrl;
    }

    public void setProfileThumbUrl(String profileThumbUrl) {
        this.profileThumbUrl = profileThumbUrl;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public void addImage(Image image) {
        // Appends in call order and keeps duplicates.
        images.add(image);
    }
}
