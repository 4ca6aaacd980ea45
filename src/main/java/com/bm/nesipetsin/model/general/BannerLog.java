/*
 * Counts one banner item's views and clicks; the constructor records the first event and the add
 * methods record the rest.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;

/**
 * Counts of views and clicks of one banner item, collected locally and sent in a batch to
 * mobile/banneritem/logactivity.
 */
public class BannerLog implements Serializable {

    private int id;
    /**
     * The counts only grow, through addClick and addView; there is no setter or reset.
     */
    private int clickCount = 0;
    private int viewCount = 0;

    public BannerLog() {
    }

    /**
     * Starts the log of a banner item with one click, or with one view when isClick is false.
     */
    public BannerLog(int id, boolean isClick) {
        // For example, new BannerLog(7, false) followed by addClick() leaves viewCount at 1 and
        // clickCount at 1.
        this.id = id;
        if (isClick) {
            addClick();
        } else {
            addView();
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getClickCount() {
        return clickCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void addClick() {
        clickCount++;
    }

    public void addView() {
        viewCount++;
    }
}
