/*
 * Plain serializable holder of one product tag: an id, names in two languages, an image url and a
 * selected flag that only its setter changes.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;

/**
 * A tag that narrows a product list, shown as a chip with an optional image.
 */
public class TagItem implements Serializable {

    private int tagId;
    private String name;
    private String nameRu;
    private String url;
    private boolean selected = false;

    public TagItem() {
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameRu() {
        return nameRu;
    }

    public void setNameRu(String nameRu) {
        this.nameRu = nameRu;
    }

    /**
     * The main-language name, or the Russian one when isMainLang is false.
     */
    public String getName(boolean isMainLang) {
        // There is no fallback here: a tag without nameRu yields null in the second language. This
        // differs from Widget.getNameRu, which falls back to the main name.
        return isMainLang ? name : nameRu;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
