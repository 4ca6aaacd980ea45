/*
 * Room entity row tying one category to one filter; Room creates it through the no-argument
 * constructor and reads and writes it through the getters and setters.
 */
package com.bm.nesipetsin.model.general;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * Link between a category and a filter, stored in the filtercategories table. id is the local key
 * (0 lets the database assign one); categoryFilterId is the server's id of the link.
 */
@Entity(tableName = "filtercategories")
public class FilterCategory implements Serializable {

    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * Kept apart from id, so the server's link id survives when Room picks the local key.
     */
    private int categoryFilterId;
    /**
     * No foreign keys or indices are declared on the entity, so Room does not check that these ids
     * exist or that a link is stored only once.
     */
    private int categoryId;
    private int filterId;

    public FilterCategory() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategoryFilterId() {
        return categoryFilterId;
    }

    public void setCategoryFilterId(int categoryFilterId) {
        this.categoryFilterId = categoryFilterId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getFilterId() {
        return filterId;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }
}
