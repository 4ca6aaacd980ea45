/*
 * Room entity and transfer object for a delivery carrier. Rows are keyed by the local autoId, so
 * nothing in the entity keeps server ids unique across rows. selected is @Ignore, so it is always
 * false for rows read back from the table.
 */
package com.bm.nesipetsin.model.general;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A delivery carrier, as listed for a user address and stored in the carriers table. autoId is
 * the local key (0 lets the database assign one); id is the server's id. selected is screen
 * state only.
 */
@Entity(tableName = "carriers")
public class Carrier implements Serializable {

    @PrimaryKey(autoGenerate = true)
    private int autoId;
    /**
     * The server id, kept separately from the autoGenerate key autoId.
     */
    private int id;
    private String name;
    private String description;
    private String code;
    /**
     * An ordering value as received; this class does not sort by it.
     */
    private int sortOrder;
    /**
     * The price is kept as the text received and is not used for arithmetic here.
     */
    private String price;
    private String iconUrl;
    /**
     * isFree and price are set independently; nothing here keeps them consistent.
     */
    private boolean isFree;
    /**
     * Has no default and is null until set.
     */
    private String trackingUrl;
    @Ignore
    private boolean selected = false;

    public Carrier() {
    }

    public int getAutoId() {
        return autoId;
    }

    public void setAutoId(int autoId) {
        this.autoId = autoId;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
