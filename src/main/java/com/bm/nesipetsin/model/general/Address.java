/*
 * Room entity and transfer object for one entry of a location tree. The tree is linked through
 * parentId pointing at another entry's addressId, not at the local id. Names come back as ""
 * rather than null, and getName(boolean) picks the language. The two @Ignore fields are not stored
 * in the table, so rows loaded from it always start unchecked and unselected.
 */
package com.bm.nesipetsin.model.general;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A location (region or place under it) from mobile/address, stored in the address table. id is
 * the local key (0 lets the database assign one); addressId is the server's id and parentId the
 * addressId of the parent, 0 for a top-level location. checked and selected are screen state only.
 */
@Entity(tableName = "address")
public class Address implements Serializable {

    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * The server id; child entries point at it through their parentId.
     */
    private int addressId;
    private int parentId;
    private String name;
    private String nameRu;
    /**
     * The latitude and longitude are 0.0 until set.
     */
    private double latitude;
    private double longitude;
    @Ignore
    private int checked = 0;
    @Ignore
    private boolean selected = false;

    public Address() {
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

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        // Never returns null, so callers can display or compare the name without a check.
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameRu() {
        return nameRu == null ? "" : nameRu;
    }

    public void setNameRu(String nameRu) {
        this.nameRu = nameRu;
    }

    /**
     * The main-language name, or the Russian one when isMainLang is false.
     */
    public String getName(boolean isMainLang) {
        // For example, name "A" with nameRu null and isMainLang false gives "".
        return isMainLang ? getName() : getNameRu();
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

    /**
     * Check state of a parent row: 0 none, 1 some, 2 all of its children checked.
     */
    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
