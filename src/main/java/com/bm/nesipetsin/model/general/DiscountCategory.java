/*
 * A discount entry for a category or a product, holding an average discount percentage plus the
 * raw price and discount strings. calculateProductDiscount works out a whole-number percentage
 * from the raw strings and falls back to the stored average when they cannot be parsed. Both
 * formatted outputs use the device's default locale.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;
import java.util.Locale;

public class DiscountCategory implements Serializable {
    private int categoryId;
    private String categoryName;
    private String categoryColorCode;
    private String type;
    private Double discountAveragePercentage;
    private String thumbUrl;
    private String rawPrice;
    private String rawDiscount;
    private String productId;
    /**
     * Defaults to true until it is set.
     */
    private boolean isLeaf = true;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName == null ? "" : categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryColorCode() {
        return categoryColorCode;
    }

    public void setCategoryColorCode(String categoryColorCode) {
        this.categoryColorCode = categoryColorCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Double getDiscountAveragePercentage() {
        // A null average reads as 0, boxed to 0.0.
        return discountAveragePercentage == null ? 0 : discountAveragePercentage;
    }

    /**
     * "%.0f" rounds half up to a whole number, so 12.5 becomes "13"; the default locale decides
     * which digits are used.
     */
    public String getDiscountAveragePercentageRounded() {
        return String.format(Locale.getDefault(), "%.0f", getDiscountAveragePercentage());
    }

    public void setDiscountAveragePercentage(Double discountAveragePercentage) {
        this.discountAveragePercentage = discountAveragePercentage;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getRawPrice() {
        return rawPrice;
    }

    public void setRawPrice(String rawPrice) {
        this.rawPrice = rawPrice;
    }

    public String getRawDiscount() {
        return rawDiscount;
    }

    public void setRawDiscount(String rawDiscount) {
        this.rawDiscount = rawDiscount;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Computes discount × 100 / price, so discount "250" and price "1000" give 25.0, formatted as
     * "25". If either string is null or not numeric, the exception is caught and the unformatted
     * average is returned instead, such as "12.5" or "0.0".
     */
    public String calculateProductDiscount() {
        try {
            double percentage = (Double.parseDouble(getRawDiscount()) * 100) / Double.parseDouble(getRawPrice());
            return String.format(Locale.getDefault(), "%.0f", percentage);
        } catch (NumberFormatException | NullPointerException e) {
            return String.valueOf(getDiscountAveragePercentage());
        }
    }

    public boolean isLeaf() {
        return isLeaf;
    }

    public void setLeaf(boolean leaf) {
        isLeaf = leaf;
    }
}
