/*
 * Pairs an int key with display text and a selection flag for simple choice lists.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;

/**
 * A key with its display text, as shown in simple choice lists.
 */
public class BasicListItem implements Serializable {

    private int key;
    private String value;
    /**
     * Starts false with either constructor and is read through getSelected.
     */
    private boolean selected = false;

    public BasicListItem() {
    }

    /**
     * value is not checked for null, and getValue returns it as given.
     */
    public BasicListItem(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
