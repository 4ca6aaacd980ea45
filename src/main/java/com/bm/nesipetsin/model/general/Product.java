/*
 * Holds one product listing in a serializable model: price and discount, stock attributes and
 * their filter values, promotions, seller and location details, and display state such as
 * selection and loading. Many getters turn null or empty fields into "", "0", an empty list or a
 * new object, so callers rarely get null from them, while setters store what they are given. Price
 * logic reads the text price through getOnlyPrice, which removes ".00" or ",00", and then
 * subtracts the float discount for the discounted price, the percent label and the equality check.
 * The attribute list drives stock choice: getDefaultProductAttributeId and
 * getAvailableProductAttributes filter productAttributes, and cleanProductFilters prunes
 * productFilters against it, so pruning belongs after productAttributes is set.
 */
package com.bm.nesipetsin.model.general;

import com.bm.nesipetsin.utils.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class Product implements Serializable, Cloneable, Comparable<Product> {

    /**
     * Starts true, as do isProduct and isReviewEnabled; every other boolean field starts false.
     */
    private boolean enabled = true;
    private String status;
    private String listingId;
    private String categoryId;
    private String subCatId;
    private String brand;
    private String sizes;
    private String barcode;
    private String description;
    private String discountPrice;
    private int deliveryType;
    private int itemType;
    private int shippingCharges;
    private String phone;
    private byte is_marked;
    private String username;
    private double latitude;
    private double longitude;
    private boolean isPremium;
    private boolean isLiked;
    private long userCreateDate;
    private String userType;
    /**
     * Image strings kept apart from productImages; no method here copies between the two lists.
     */
    private List<String> images;
    private boolean isSold;
    private String productId;
    private String productName;
    private String dateCreated;
    private String dateSold;
    private int likes;
    private int views;
    private String productPrice;
    private String thumbUrl;
    /**
     * Raw price text: getPrice overwrites it with its getOnlyPrice form, and checkPriceEqual
     * parses it directly without that stripping.
     */
    private String price;
    private String locationName;
    private String profileName;
    private String profileThumbUrl;
    private String declinedReason;
    private String productType;
    /**
     * Starts as an empty list so the loops in cleanProductFilters, getAvailableProductAttributes
     * and getDefaultProductAttributeId can run before any setter call; a null passed to the setter
     * makes those loops throw NullPointerException.
     */
    private List<ProductAttribute> productAttributes = new ArrayList<>();
    /**
     * Left null until set; getPromotions covers that case with a new empty list.
     */
    private List<PromotionType> promotions;
    private List<String> product_color;
    private String dateDeactivate;
    private String dateSort;
    /**
     * Written by both setIsProduct and setProduct.
     */
    private boolean isProduct = true;
    private int refreshRemainedTime;
    private boolean isBanner;
    private BannerItem bannerItem;
    private String name;

    /**
     * Boxed so that null can mean no discount was given: getDiscount reads null as 0 and
     * hasDiscount tests for null directly. The setter takes a primitive float, so it cannot put
     * null back.
     */
    private Float discount;
    private String type;
    private boolean isCombination;

    private int organizationId;
    private int facilityId;
    private float quantity;
    /**
     * Each entry belongs to a product attribute by id; cleanProductFilters drops entries whose id
     * matches no element of productAttributes.
     */
    private List<DataValue> productFilters = new ArrayList<>();
    private List<Image> productImages = new ArrayList<>();
    /**
     * Whole-number amount chosen in the UI, separate from the float stock quantity.
     */
    private int selectedQuantity = 0;
    private boolean isSelected = false;
    private int productAttributeId;

    private Facility facility;
    private String mainUuid;
    private String descriptionRu;
    private String productNameRu;
    private String productAttributeName;

    private String categoryName;

    /**
     * Transient, so Java serialization skips it and a deserialized copy reads false.
     */
    private transient boolean isLoading = false;
    private int commentCount;
    private float averageRating;
    private int ratingCount;

    private List<TagItem> tags = new ArrayList<>();
    private boolean isReviewEnabled = true;

    public List<Image> getProductImages() {
        return productImages;
    }

    public int getProductAttributeId() {
        return productAttributeId;
    }

    public void setProductAttributeId(int productAttributeId) {
        this.productAttributeId = productAttributeId;
    }

    public void setProductImages(List<Image> productImages) {
        this.productImages = productImages;
    }

    // Drops filter values whose attribute is no longer among the product attributes.
    public void cleanProductFilters() {
        // An explicit Iterator is needed because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException on standard lists. The list is changed in
        // place, so anyone holding the same list, from getProductFilters or a shallow clone, sees
        // the removals.
        Iterator iterator = productFilters.iterator();
        while (iterator.hasNext()) {
            DataValue dataValue = (DataValue) iterator.next();
            boolean isExist = false;
            // Example: attributes with ids 3 and 7 and filters pointing at 3, 5 and 7 leave the
            // filters for 3 and 7; the one for 5 is removed.
            for (ProductAttribute productAttribute : productAttributes)
                if (dataValue.getProductAttributeId() == productAttribute.getId()) {
                    isExist = true;
                    break;
                }
            if (!isExist)
                iterator.remove();
        }
    }

    public List<DataValue> getProductFilters() {
        return productFilters;
    }

    public void setProductFilters(List<DataValue> productFilters) {
        this.productFilters = productFilters;
    }

    public String getListingId() {
        return listingId;
    }

    public void setListingId(String listingId) {
        this.listingId = listingId;
    }

    public boolean getIsSold() {
        return isSold;
    }

    public void setIsSold(boolean isSold) {
        this.isSold = isSold;
    }

    public String getStatus() {
        if (status == null) return "";
        return status;
    }

    /**
     * Only the exact, case-sensitive "SOLD" sets isSold; other values leave isSold as it was, so
     * this method never turns it back to false.
     */
    public void setStatus(String status) {
        if (status.equals("SOLD")) {
            setIsSold(true);
        }
        this.status = status;
    }

    public byte getIs_marked() {
        return is_marked;
    }

    public void setIs_marked(byte is_marked) {
        this.is_marked = is_marked;
    }

    public String getCategoryId() {
        // Example: both null and "" come back as "0"; the setter itself stores the value
        // unchanged.
        if (categoryId == null || categoryId.equals("")) return "0";
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    private boolean chatApproved;

    public boolean isChatApproved() {
        return chatApproved;
    }

    public void setChatApproved(boolean chatApproved) {
        this.chatApproved = chatApproved;
    }

    public String getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(String subCatId) {
        this.subCatId = subCatId;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getShippingCharges() {
        return shippingCharges;
    }

    public void setShippingCharges(int shippingCharges) {
        this.shippingCharges = shippingCharges;
    }

    public String getPhone() {
        if (phone == null)
            return "";
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSizes() {
        return sizes;
    }

    public void setSizes(String sizes) {
        this.sizes = sizes;
    }

    public String getUsername() {
        if (username == null) return "";
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public List<String> getProduct_color() {
        return product_color;
    }

    public void setProduct_color(List<String> product_color) {
        this.product_color = product_color;
    }

    public String getDescription() {
        if (description == null) return "";
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * String field kept apart from the float discount that every price calculation here uses; null
     * or "" reads as "0".
     */
    public String getDiscountPrice() {
        if (discountPrice == null || discountPrice.equals("")) return "0";

        return discountPrice;
    }

    /**
     * Same subtraction as prepareDiscountedPrice, but with no NumberFormatException handling, and
     * boxed. Example: price "30.00" becomes "30", and with discount 5 the result is 25.
     */
    public Float getDiscountedPrice() {
        return AppUtils.toSafeFloat(getOnlyPrice()) - getDiscount();
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean getIsPremium() {
        return isPremium;
    }

    public void setIsPremium(boolean isPremium) {
        this.isPremium = isPremium;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setIsLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    public long getUserCreateDate() {
        return userCreateDate;
    }

    public void setUserCreateDate(long userCreateDate) {
        this.userCreateDate = userCreateDate;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * Returns the raw productName, which has no null fallback, unlike getName.
     */
    public String toString() {

        return productName;
    }

    public String getProductId() {
        // Only null maps to "0"; an empty id comes back as "", unlike getCategoryId.
        if (productId == null) {
            return "0";
        } else {
            return productId;
        }
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getDateSold() {
        return dateSold;
    }

    public void setDateSold(String dateSold) {
        this.dateSold = dateSold;
    }

    /**
     * Null or "" reads as "0"; no pricing method here reads this field.
     */
    public String getProductPrice() {
        if (productPrice != null && !productPrice.equals("")) {
            return productPrice;
        } else {
            return "0";
        }
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getName() {
        if (name == null) return "";
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public String getThumbUrl() {
        if (thumbUrl == null) return "";
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getPrice() {
        // Writes back into the field, so after the first call the stored text no longer holds
        // ".00" or ",00", and checkPriceEqual sees the shortened value.
        price = getOnlyPrice();

        try {
            // Example: "12.00" is stored as "12" and formatted back to "12.00", or "12,00" where
            // the default locale uses a decimal comma. If formatting throws, the shortened text is
            // returned instead.
            return String.format(Locale.getDefault(), "%.2f", AppUtils.toSafeFloat(price));
        } catch (Exception e) {
            return price;
        }
    }

    public String getOnlyPrice() {

        // Null becomes "". String.replace removes every occurrence, and ".00" is checked before
        // ",00": "45.00" and "45,00" both give "45", while "45.50" is returned unchanged.
        if (price == null) {
            return "";
        } else if (price.contains(".00")) {
            return price.replace(".00", "");
        } else if (price.contains(",00")) {
            return price.replace(",00", "");
        } else {
            return price;
        }
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLocationName() {
        if (locationName == null)
            return "";
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getProfileName() {
        if (profileName == null)
            return "";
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

    public String getDeclinedReason() {
        if (declinedReason == null)
            return "";
        return declinedReason;
    }

    public void setDeclinedReason(String declinedReason) {
        this.declinedReason = declinedReason;
    }

    public String getProductType() {
        if (productType == null)
            return "";
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public List<PromotionType> getPromotions() {
        // The empty list is new on each call and never stored, so items added to it are lost; use
        // setPromotions to keep them.
        if (promotions == null) {
            return new ArrayList<>();
        }
        return promotions;
    }

    public void setPromotions(List<PromotionType> promotions) {
        this.promotions = promotions;
    }

    public String getDateDeactivate() {
        if (dateDeactivate == null)
            return "";
        return dateDeactivate;
    }

    public void setDateDeactivate(String dateDeactivate) {
        this.dateDeactivate = dateDeactivate;
    }

    public boolean isProduct() {
        return isProduct;
    }

    public void setIsProduct(boolean isProduct) {
        this.isProduct = isProduct;
    }

    public boolean hasPromotion(String code) {
        // The size check goes through getPromotions, so the loop runs only when the field itself
        // is non-null. Codes are matched with exact String.equals.
        if (getPromotions().size() > 0) {
            for (PromotionType promotionType : promotions) {
                if (promotionType.getCode().equals(code)) return true;
            }
        }
        return false;
    }

    public void clearPromotions() {
        setPromotions(new ArrayList<>());
    }

    public String getDateSort() {
        if (dateSort == null) return "";
        return dateSort;
    }

    public void setDateSort(String dateSort) {
        this.dateSort = dateSort;
    }

    public int getRefreshRemainedTime() {
        return refreshRemainedTime;
    }

    public void setRefreshRemainedTime(int refreshRemainedTime) {
        this.refreshRemainedTime = refreshRemainedTime;
    }

    public boolean isBanner() {
        return isBanner;
    }

    public void setBanner(boolean banner) {
        isBanner = banner;
    }

    public BannerItem getBannerItem() {
        // The fallback object is new on each call and never stored, so changes made to it are not
        // kept.
        if (bannerItem == null) return new BannerItem();
        return bannerItem;
    }

    public void setBannerItem(BannerItem bannerItem) {
        this.bannerItem = bannerItem;
    }

    public float getDiscount() {
        // Unboxes the stored discount, with null read as 0.
        return discount == null ? 0 : discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isCombination() {
        return isCombination;
    }

    public void setCombination(boolean combination) {
        isCombination = combination;
    }

    /**
     * Writes the same field as setIsProduct.
     */
    public void setProduct(boolean product) {
        isProduct = product;
    }

    public boolean isPremium() {
        return isPremium;
    }

    /**
     * Writes the same field as setIsPremium; both isPremium and getIsPremium read it.
     */
    public void setPremium(boolean premium) {
        isPremium = premium;
    }

    public int getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }

    public int getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(int facilityId) {
        this.facilityId = facilityId;
    }

    public List<ProductAttribute> getProductAttributes() {
        return productAttributes;
    }

    public List<ProductAttribute> getAvailableProductAttributes() {
        // A new list that shadows the field name; the returned list can change without touching
        // productAttributes, though the elements are shared. An attribute priced 0 with quantity 5
        // is left out, and so is one with price 10 and quantity 0.
        List<ProductAttribute> productAttributes = new ArrayList<>();
        for (ProductAttribute productAttribute : this.productAttributes) {
            if (productAttribute.getPrice() > 0 && productAttribute.getQuantity() > 0) {
                productAttributes.add(productAttribute);
            }
        }
        return productAttributes;
    }

    public void setProductAttributes(List<ProductAttribute> productAttributes) {
        this.productAttributes = productAttributes;
    }

    public float getQuantity() {
        return quantity;
    }

    public void setQuantity(float quantity) {
        this.quantity = quantity;
    }

    public int getSelectedQuantity() {
        return selectedQuantity;
    }

    public void setSelectedQuantity(int selectedQuantity) {
        this.selectedQuantity = selectedQuantity;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Takes the first default attribute that has stock, else the first attribute with any stock,
     * else 0. Example: [A default with quantity 0, B with quantity 3] returns B's id, and an empty
     * list returns 0.
     */
    public int getDefaultProductAttributeId() {

        if (productAttributes.size() > 0) {

            for (ProductAttribute productAttribute : productAttributes) {
                if (productAttribute.isDefault() && productAttribute.getQuantity() > 0)
                    return productAttribute.getId();
            }

            for (ProductAttribute productAttribute1 : productAttributes)
                if (productAttribute1.getQuantity() > 0)
                    return productAttribute1.getId();
        }

        return 0;
    }

    /**
     * Can return a negative value when the discount exceeds the price: "10" with discount 15 gives
     * -5. Only a NumberFormatException is turned into 0.
     */
    public float prepareDiscountedPrice() {
        try {
            return AppUtils.toSafeFloat(getOnlyPrice()) - getDiscount();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    public String getDiscountPercent() {
        // Example: discount 25 on "100.00" (read as "100") gives 25.0, shown as "-25%". With a
        // price of 0 the float division yields Infinity or NaN rather than throwing.
        double percentage = (getDiscount() / AppUtils.toSafeFloat(getOnlyPrice())) * 100;
        return AppUtils.concat("-", String.format(Locale.getDefault(), "%.0f", percentage), "%");
    }

    public boolean isDiscountAvailable() {
        // Needs a positive discount and a positive remaining price: price 50 with discount 10 is
        // true, and with discount 60 (remaining -10) it is false.
        return getDiscount() > 0 && prepareDiscountedPrice() > 0;
    }

    public String getProductAttributeName() {
        return productAttributeName;
    }

    public void setProductAttributeName(String productAttributeName) {
        this.productAttributeName = productAttributeName;
    }

    public boolean hasDiscount() {
        // True for any non-null, non-zero discount, negatives included; isDiscountAvailable is the
        // stricter check.
        return discount != null && getDiscount() != 0;
    }

    public boolean priceZero() {
        // getOnlyPrice has already shortened "0.00" and "0,00" to "0", so those cases, "" and "0"
        // all count as zero.
        return getOnlyPrice().equals("") || getOnlyPrice().equals("0") || getOnlyPrice().equals("0.00");
    }

    public Facility getFacility() {
        // Like getBannerItem, the fallback Facility is new on each call and never stored.
        if (facility == null) return new Facility();
        return facility;
    }

    public void setFacility(Facility facility) {
        this.facility = facility;
    }

    public boolean checkPriceEqual(String price) {
        try {

            // Parses the raw price field rather than getOnlyPrice and subtracts the discount, then
            // compares after AppUtils.roundFloat with 2 on both sides. Example: price "20.00",
            // discount 5 and argument "15" compare equal.
            return AppUtils.roundFloat(AppUtils.toSafeFloat(this.price) - getDiscount(), 2)
                    == AppUtils.roundFloat(AppUtils.toSafeFloat(price), 2);

        } catch (NumberFormatException ex) {
            return false;
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getProductNameRu() {
        // Falls back to productName when no Russian name is set.
        return productNameRu == null ? getProductName() : productNameRu;
    }

    public void setProductNameRu(String productNameRu) {
        this.productNameRu = productNameRu;
    }

    public String getDescriptionRu() {
        // Falls back to getDescription, so the result is "" rather than null when neither text is
        // set.
        return descriptionRu == null ? getDescription() : descriptionRu;
    }

    public void setDescriptionRu(String descriptionRu) {
        this.descriptionRu = descriptionRu;
    }

    public String getMainUuid() {
        return mainUuid;
    }

    public void setMainUuid(String mainUuid) {
        this.mainUuid = mainUuid;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public float getAverageRating() {
        return averageRating;
    }

    public void setAverageRating(float averageRating) {
        this.averageRating = averageRating;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public void setRatingCount(int ratingCount) {
        this.ratingCount = ratingCount;
    }

    public List<TagItem> getTags() {
        return tags;
    }

    public void setTags(List<TagItem> tags) {
        this.tags = tags;
    }

    public boolean isReviewEnabled() {
        return isReviewEnabled;
    }

    public void setReviewEnabled(boolean reviewEnabled) {
        isReviewEnabled = reviewEnabled;
    }

    @Override
    public Product clone() {
        try {
            return (Product) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int compareTo(Product o) {
        if (o.getSelectedQuantity() == getSelectedQuantity() && o.getProductId().equals(getProductId())) {
            return 0;
        }
        return 1;
    }
}
