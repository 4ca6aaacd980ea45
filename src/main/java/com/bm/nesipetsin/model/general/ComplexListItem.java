/*
 * Pairs a key and a title with an icon and a selection flag for choice lists; the constructor sets
 * a resource icon, and thumbUrl is set separately.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;

/**
 * A choice list entry with a title and an icon, given either as a drawable resource id or as an
 * image URL.
 */
public class ComplexListItem implements Serializable {

    private int key;
    private String title;
    /**
     * 0 when unset. The three-argument constructor fills it; an item built with the no-argument
     * constructor keeps 0 until setResourceId.
     */
    private int resourceId;
    private String thumbUrl;
    /**
     * Starts false and is read through getSelected.
     */
    private boolean selected = false;

    public ComplexListItem() {
    }

    public ComplexListItem(int key, String title, int resourceId) {
        this.key = key;
        this.title = title;
        this.resourceId = resourceId;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
