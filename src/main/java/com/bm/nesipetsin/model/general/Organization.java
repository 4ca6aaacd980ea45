/*
 * Serializable holder for an organization's identity, texts, contact details, type, thumbnail
 * address and image list. It has no logic: every field is set and read through plain accessors, so
 * nothing checks an email, phone or website format, and text fields stay null until set.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The company behind one or more facilities, with its contact data and logo (the first image).
 * Also the body of mobile/organization/create and /update.
 */
public class Organization implements Serializable {

    /**
     * An int, so an organization not yet given an id reads as 0.
     */
    private int id;
    private String name;
    private String shortDescription;
    private String description;
    private String address;
    private String phone;
    private String additionalPhone;
    private String email;
    private String website;
    /**
     * Free text; no set of allowed values is checked here.
     */
    private String type;
    /**
     * Held apart from images, so it is not derived from the first image and may differ from it.
     */
    private String thumbUrl;
    /**
     * Starts empty, so reading the first image needs an isEmpty check rather than a null check;
     * setImages swaps in the caller's list itself.
     */
    private List<Image> images = new ArrayList<>();

    public Organization() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAdditionalPhone() {
        return additionalPhone;
    }

    public void setAdditionalPhone(String additionalPhone) {
        this.additionalPhone = additionalPhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }
}
