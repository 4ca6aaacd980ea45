/*
 * Serializable user record used both as a request body and as the stored profile. The name, email,
 * phone and location-name getters turn null into "", so screens can show or compare them directly.
 * Username, password, smsPhone, photo url and the tokens may still come back null. Roles start as
 * an empty list, and the two-language location getter falls back to the main-language name.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's profile, kept as JSON in the preferences; also the login and registration
 * request body (username/phone/email with password or SMS code). access_token is stored as
 * "type token", ready for the Authorization header.
 */
public class User implements Serializable {

    private String username;
    private String password;
    private String name;
    private String email;
    private String phone;
    private String smsPhone;
    private String photoThumbUrl;
    /**
     * Holds the whole header value rather than the bare token: for example, type "Bearer" and
     * token "x" are kept as "Bearer x".
     */
    private String access_token;
    private String deviceToken;
    /**
     * Starts as an empty list, so a user built here or parsed without roles can be iterated or
     * joined at once. setRoles can still replace it with null.
     */
    private List<String> roles = new ArrayList<>();
    /**
     * Defaults to false; only setNewUser changes it.
     */
    private boolean newUser = false;
    private String locationName;
    private String locationNameRu;
    /**
     * Latitude and longitude stay 0.0 until they are set.
     */
    private double latitude;
    private double longitude;

    public User() {
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSmsPhone() {
        return smsPhone;
    }

    public void setSmsPhone(String smsPhone) {
        this.smsPhone = smsPhone;
    }

    public String getPhotoThumbUrl() {
        return photoThumbUrl;
    }

    public void setPhotoThumbUrl(String photoThumbUrl) {
        this.photoThumbUrl = photoThumbUrl;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public List<String> getRoles() {
        return roles;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    /**
     * True when the SMS/email step has just created the account.
     */
    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public String getLocationName() {
        return locationName == null ? "" : locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    /**
     * The location name in the main language, or in Russian when isMainLang is false.
     */
    public String getLocationName(boolean isMainLang) {
        // Falls back to the main-language name when no Russian name is set. For example,
        // locationName "A" with locationNameRu null and isMainLang false gives "A". A null main
        // name gives "" whenever the main language is asked for or the Russian name is missing.
        return isMainLang || locationNameRu == null ? getLocationName() : locationNameRu;
    }

    public void setLocationNameRu(String locationNameRu) {
        this.locationNameRu = locationNameRu;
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
}
