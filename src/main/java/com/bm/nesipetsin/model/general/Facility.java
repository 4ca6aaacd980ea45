/*
 * Holds one facility's data as a plain serializable bean: scalar fields for its own details, its
 * address and its owning organization, plus ids and lists for categories, carriers, delivery areas
 * and images. Each field is read and written only through its getter and setter pair, and no
 * setter checks the value it gets. The three id-array getters and getCategoriesCombined turn a
 * null field into an empty value on the way out, while the category and image lists are returned
 * exactly as stored.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A shop (facility) of an organization: its address, categories, carriers, delivery areas,
 * tariff and images. Also the body of mobile/facility/create and /update. The id arrays and lists
 * start empty so callers never meet null.
 */
public class Facility implements Serializable {

    /**
     * Numeric ids stay 0 until set, and nothing in this class treats 0 as missing or as different
     * from a real id.
     */
    private int id;
    private String name;
    private String email;
    private String additionalPhone;
    private int addressId;
    private String addressDescription;
    private String locationName;
    private String facilityThumbUrl;
    private int organizationId;
    private String organizationName;
    private String organizationDescription;
    private String organizationShortDescription;
    private String organizationThumbUrl;
    private int tariffId;
    private int facilityTypeId;
    /**
     * Kept apart from the categories list and categoryIds: no setter here updates the others, so a
     * caller that changes one must keep the rest in step itself.
     */
    private String categoriesCombined;
    private List<Category> categories = new ArrayList<>();
    /**
     * The empty arrays cover only a new instance; a null passed to a setter stays null in the
     * field, and only the getter masks it.
     */
    private int[] categoryIds = new int[0];
    private int[] carrierIds = new int[0];
    private int[] deliveryAddressIds = new int[0];
    private List<Image> images = new ArrayList<>();

    public Facility() {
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAdditionalPhone() {
        return additionalPhone;
    }

    public void setAdditionalPhone(String additionalPhone) {
        this.additionalPhone = additionalPhone;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getAddressDescription() {
        return addressDescription;
    }

    public void setAddressDescription(String addressDescription) {
        this.addressDescription = addressDescription;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getFacilityThumbUrl() {
        return facilityThumbUrl;
    }

    public void setFacilityThumbUrl(String facilityThumbUrl) {
        this.facilityThumbUrl = facilityThumbUrl;
    }

    public int getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getOrganizationDescription() {
        return organizationDescription;
    }

    public void setOrganizationDescription(String organizationDescription) {
        this.organizationDescription = organizationDescription;
    }

    public String getOrganizationShortDescription() {
        return organizationShortDescription;
    }

    public void setOrganizationShortDescription(String organizationShortDescription) {
        this.organizationShortDescription = organizationShortDescription;
    }

    public String getOrganizationThumbUrl() {
        return organizationThumbUrl;
    }

    public void setOrganizationThumbUrl(String organizationThumbUrl) {
        this.organizationThumbUrl = organizationThumbUrl;
    }

    public int getTariffId() {
        return tariffId;
    }

    public void setTariffId(int tariffId) {
        this.tariffId = tariffId;
    }

    public int getFacilityTypeId() {
        return facilityTypeId;
    }

    public void setFacilityTypeId(int facilityTypeId) {
        this.facilityTypeId = facilityTypeId;
    }

    /**
     * The facility's category names as one line of text; "" when there is none.
     */
    public String getCategoriesCombined() {
        return categoriesCombined == null ? "" : categoriesCombined;
    }

    public void setCategoriesCombined(String categoriesCombined) {
        this.categoriesCombined = categoriesCombined;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this facility; after
     * setCategories(null) it returns null, since this getter has no null guard.
     */
    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public int[] getCategoryIds() {
        // While the field is null, each call makes a new empty array, so writes into it are lost;
        // otherwise the stored array comes back and writes into it change this facility.
        return categoryIds == null ? new int[0] : categoryIds;
    }

    public void setCategoryIds(int[] categoryIds) {
        this.categoryIds = categoryIds;
    }

    public int[] getCarrierIds() {
        // Same rule as getCategoryIds: empty for null, else the stored array itself.
        return carrierIds == null ? new int[0] : carrierIds;
    }

    public void setCarrierIds(int[] carrierIds) {
        this.carrierIds = carrierIds;
    }

    public int[] getDeliveryAddressIds() {
        // Same rule as getCategoryIds: empty for null, else the stored array itself.
        return deliveryAddressIds == null ? new int[0] : deliveryAddressIds;
    }

    public void setDeliveryAddressIds(int[] deliveryAddressIds) {
        this.deliveryAddressIds = deliveryAddressIds;
    }

    /**
     * Like getCategories: the stored list itself, or null after setImages(null).
     */
    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }
}
