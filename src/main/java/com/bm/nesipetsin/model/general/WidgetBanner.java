/*
 * Wraps either a banner or a widget as one entry sortable by the sort order copied at
 * construction, with isBanner telling which one is real and the other slot holding a new empty
 * placeholder. The widget constructor also prepares the widget's data.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;
import java.util.Collections;

public class WidgetBanner implements Serializable {
    public int currentItemPosition = 0;
    private Widget widget;
    private Banner banner;
    private int sortOrder;
    private boolean isBanner;
    private boolean showWidgetBanner = true;

    public WidgetBanner(Banner banner) {
        this.widget = new Widget();
        this.banner = banner;
        this.sortOrder = banner.getSortOrder();
        this.isBanner = true;
    }

    public WidgetBanner(Widget widget) {
        this.widget = widget;
        this.banner = new Banner();
        this.sortOrder = widget.getSortOrder();
        this.isBanner = false;
        // Shuffling happens in place on the widget's own lists, so any other holder of that widget
        // sees the new order; both lists must be non-null here.
        if (widget.isRandomize()) {
            Collections.shuffle(widget.getProducts());
            Collections.shuffle(widget.getFacilities());
        }
        // Products win when both lists have entries; if both are empty the data type is left as it
        // was.
        if (widget.getProducts().size() > 0) {
            widget.setDataType("PRODUCTS");
        } else if (widget.getFacilities().size() > 0) {
            widget.setDataType("FACILITIES");
        }
    }

    public Widget getWidget() {
        return widget;
    }

    public void setWidget(Widget widget) {
        this.widget = widget;
    }

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public boolean isBanner() {
        return isBanner;
    }

    /**
     * Only flips the flag; the banner and widget objects stay as they were.
     */
    public void setBanner(boolean banner) {
        isBanner = banner;
    }

    public int getCurrentItemPosition() {
        return currentItemPosition;
    }

    public void setCurrentItemPosition(int currentItemPosition) {
        this.currentItemPosition = currentItemPosition;
    }

    public boolean isShowWidgetBanner() {
        return showWidgetBanner;
    }

    public void setShowWidgetBanner(boolean showWidgetBanner) {
        this.showWidgetBanner = showWidgetBanner;
    }

    public void configureData() {
    }
}
