/*
 * Tracks one image for upload and display: its uuid, its thumbnail URL, whether it is the main
 * image, and its upload progress and outcome. The constructor starts an image as successful, not
 * main and with no progress.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;

public class ImageEntity implements Serializable {
    private String uuid;
    private String thumbUrl;
    private boolean showProgress;
    private boolean isMain;
    private boolean isSuccess;
    private int progress;
    /**
     * isSuccess starts as true, so a new image counts as successful until setSuccess(false) is
     * called.
     */
    public ImageEntity() {
        showProgress = false;
        isMain = false;
        isSuccess = true;
        progress = 0;
        thumbUrl = "";
        uuid = "";
    }

    public String getUuid() {
        // Returns "" even after setUuid(null), so callers get a non-null String.
        return uuid == null ? "" :uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getThumbUrl() {
        return thumbUrl == null ? "" : thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isMain() {
        return isMain;
    }

    public void setMain(boolean main) {
        isMain = main;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
