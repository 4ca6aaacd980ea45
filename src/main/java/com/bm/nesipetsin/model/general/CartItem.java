/*
 * Room entity for one cart line, holding a copy of the product, attribute, facility and price data
 * next to the quantity and two flags. The quantity is a float so that fractional steps work.
 * addToQuantity changes it in place with no bounds; maxQuantity is stored alongside, but nothing
 * here enforces it. Three fields are stored under explicit column names, so renaming those Java
 * fields leaves the table unchanged, while renaming any other field changes a column.
 */
package com.bm.nesipetsin.model.general;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * One cart line stored in the cartitems table: a product (and attribute) with its quantity and
 * the facility it is sold by. A new CartItem has id 0, which means "not in the cart yet".
 */
@Entity(tableName = "cartitems")
public class CartItem implements Serializable {

    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * The column is product_id, not productId; SQL written against this table must use that name.
     */
    @ColumnInfo(name = "product_id")
    private int productId;
    @ColumnInfo(name = "product_quantity")
    private float quantity;
    @ColumnInfo(name = "product_item_selected")
    private boolean selected = true;
    /**
     * 0 until set.
     */
    private int productAttributeId;
    private String productAttributeName;
    private String productName;
    private String description;
    private String thumbUrl;
    private int categoryId;
    private int facilityId;
    private String facilityName;
    private String facilityThumbUrl;
    private int organizationId;
    /**
     * An upper bound kept as data only; setQuantity and addToQuantity do not check it.
     */
    private float maxQuantity;
    /**
     * Stored as a float, so amounts such as 0.1 are not held exactly.
     */
    private float price;
    /**
     * Independent of selected; both default to true.
     */
    private boolean enabled = true;

    public CartItem() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public float getQuantity() {
        return quantity;
    }

    public int getQuantityInt() {
        // Truncates toward zero, so 2.7 gives 2 and -0.5 gives 0.
        return (int) quantity;
    }

    public void setQuantity(float quantity) {
        this.quantity = quantity;
    }

    /**
     * Adds the step to the quantity; a negative step takes away.
     */
    public void addToQuantity(float step) {
        // For example, 1.0 with step 0.5 gives 1.5, and step -2 from 1.5 gives -0.5, because no
        // floor at zero is applied.
        this.quantity += step;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getProductAttributeId() {
        return productAttributeId;
    }

    public void setProductAttributeId(int productAttributeId) {
        this.productAttributeId = productAttributeId;
    }

    public String getProductAttributeName() {
        return productAttributeName;
    }

    public void setProductAttributeName(String productAttributeName) {
        this.productAttributeName = productAttributeName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(int facilityId) {
        this.facilityId = facilityId;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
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

    public float getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(float maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
