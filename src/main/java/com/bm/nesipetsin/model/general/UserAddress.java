/*
 * Room entity for one delivery address, also serializable so it can be passed between screens
 * whole. Room stores every field except selected, which @Ignore keeps out of the table, so a row
 * read back always starts with selected false. Three ids live side by side: the generated local
 * key, the server id and the location id, and only the first one is the table's key.
 */
package com.bm.nesipetsin.model.general;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A delivery address of the user, stored in the user_address table. userAddressId is the local
 * key (0 lets the database assign one), id is the server's id and addressId the chosen location.
 * selected is screen state only.
 */
@Entity(tableName = "user_address")
public class UserAddress implements Serializable {

    /**
     * Zero on a new object lets Room insert it with a generated key. Because this key is not the
     * server id, two rows carrying the same server id are not prevented by this entity.
     */
    @PrimaryKey(autoGenerate = true)
    private int userAddressId;
    private int id;
    private int addressId;
    private String addressName;
    private String addressDetails;
    private String otherDetails;
    private String contactFullName;
    private String phone;
    private String email;
    /**
     * The column takes the field name isDefault, while the accessors are isDefault() and
     * setDefault().
     */
    private boolean isDefault;
    @Ignore
    private boolean selected = false;

    public UserAddress() {
    }

    public int getUserAddressId() {
        return userAddressId;
    }

    public void setUserAddressId(int userAddressId) {
        this.userAddressId = userAddressId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getAddressDetails() {
        return addressDetails;
    }

    public void setAddressDetails(String addressDetails) {
        this.addressDetails = addressDetails;
    }

    public String getOtherDetails() {
        return otherDetails;
    }

    public void setOtherDetails(String otherDetails) {
        this.otherDetails = otherDetails;
    }

    public String getContactFullName() {
        return contactFullName;
    }

    public void setContactFullName(String contactFullName) {
        this.contactFullName = contactFullName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    /**
     * Named getSelected, not isSelected as in the other models of this package.
     */
    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
