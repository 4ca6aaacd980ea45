/*
 * Plain request body of device, app and user details. Every value is text except the redirect
 * flag, and each one is set through its own setter after the no-argument constructor. The review
 * fields rating and comment are simply left null when only the activity log is sent.
 */
package com.bm.nesipetsin.model.request;

/**
 * Device and app data sent to mobile/user/logactivity on start, and with a rating and comment to
 * mobile/user/logreview.
 */
public class LogActivity {

    private String username;
    private String deviceId;
    private String deviceToken;
    private String platform;
    private String osVersion;
    private String deviceModel;
    private String deviceManufacturer;
    private String deviceLanguage;
    private String appVersion;
    /**
     * Kept as a String, so no range or number format is checked here.
     */
    private String rating;
    private String comment;
    /**
     * Starts false; only setPlaystoreRedirected changes it.
     */
    private boolean playstoreRedirected = false;

    /**
     * There is only a no-argument constructor. Any value a caller does not set stays null, or
     * false for the flag.
     */
    public LogActivity() {
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public String getDeviceLanguage() {
        return deviceLanguage;
    }

    public void setDeviceLanguage(String deviceLanguage) {
        this.deviceLanguage = deviceLanguage;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public boolean isPlaystoreRedirected() {
        return playstoreRedirected;
    }

    public void setPlaystoreRedirected(boolean playstoreRedirected) {
        this.playstoreRedirected = playstoreRedirected;
    }
}
