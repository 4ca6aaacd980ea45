/*
 * Keeps one private SharedPreferences file named "market" and exposes it as typed getters and
 * setters for settings, session data, sync timestamps and cached server lists. Four private save
 * overloads each write one key with apply(). Four read helpers return "", false, 0 or 0L when a
 * key is missing or holds another type. Some getters skip those helpers and read the store
 * directly with their own defaults. Objects and lists are stored as Gson JSON strings and read
 * back into new mutable ArrayLists; splash banner URLs are kept as one ';'-terminated string.
 */
package com.bm.nesipetsin.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bm.nesipetsin.model.general.BannerItem;
import com.bm.nesipetsin.model.general.BannerLog;
import com.bm.nesipetsin.model.general.Content;
import com.bm.nesipetsin.model.general.ShipmentOrderStatus;
import com.bm.nesipetsin.model.general.User;
import com.bm.nesipetsin.model.general.UserAddress;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PreferenceUtil {

    /**
     * Each string value is the key actually written to disk; changing one leaves older data under
     * the old name, and the getter then reads its default.
     */
    private static final String SHARED_PREF_NAME = "market";
    private static final String IS_LOGGED_IN = "is_logged";
    private static final String MAIN_LANG = "main_lang";
    private static final String LANG = "lang";
    /**
     * The key "userid" holds whatever getUsername and setUsername read and write.
     */
    private static final String USER_ID = "userid";
    private static final String DEVICE_TOKEN = "device_token";
    private static final String DEVICE_ID = "device_id";
    private static final String PREMIUM_BLOCK_LIMIT = "premium_block_limit";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String SYNC_PERIOD = "sync_period";
    private static final String SYNC_TRACK = "sync_track";
    private static final String SYNC_DATE = "sync_date";
    private static final String SYNC_FORCE_FILTER_DATE = "sync_force_filter_date";
    private static final String SYNC_FORCE_CATEGORY_DATE = "sync_force_category_date";
    private static final String SYNC_CATEGORY_DATE = "sync_category_date";
    private static final String APP_VERSION = "app_version";
    private static final String APP_LATEST_VERSION = "app_latest_version";
    private static final String SETTINGS_SOUNDS = "set_sounds";
    private static final String USER_EMAIL = "user_email";
    private static final String USER_PHONE = "user_phone";
    private static final String LOGIN_USERNAME = "login_username";
    private static final String LOGIN_CALLER_CODE = "caller_code";
    private static final String USER_PASSWORD = "password";
    private static final String SMS_PHONE = "sms_phone";
    private static final String APP_FIRST_LAUNCH = "first_launch";
    private static final String APP_LAUNCH_COUNTER = "launch_count";
    private static final String APP_DAYS_TO_PROMPT = "days_to_prompt";
    private static final String APP_LAUNCHES_TO_PROMPT = "launches_to_prompt";
    private static final String APP_RATED = "app_rated";
    private static final String PROMOTIONS_ENABLED = "promotions_enabled";
    private static final String BACKUP_URL = "backup_url";
    private static final String PRODUCT_REFRESH_HOUR = "refresh_hour";
    private static final String HAS_LOGIN_STATE = "has_login_state";
    private static final String SHOW_PRODUCT_RELATED = "show_related";
    private static final String APP_REVIEW_ENABLED = "app_review_enabled";
    private static final String APP_CONTACT_EMAIL = "app_contact_email";
    private static final String RECREATE_HOME_LATER = "recreate_home_later";
    /**
     * The user data, banner lists, contents, statuses and address under these keys are JSON text
     * produced by Gson, so their shape follows the model classes' fields.
     */
    private static final String USER_DATA = "user_data";
    private static final String SERVER_TIME = "server_time";
    private static final String SERVER_DIFF_TIME = "server_diff_time";
    private static final String BANNER_LOGS = "banner_logs";
    private static final String SYNC_BANNER_LOG_TRACK = "banner_log_track";
    private static final String ADVERT_BANNERS = "advert_banners";
    private static final String PRODUCT_BANNERS = "product_banners";
    private static final String USER_ROLES = "user_roles";
    private static final String APP_CONTENTS = "app_contents";
    /**
     * Holds the ShipmentOrderStatus list written by setShipmentOrderStatuses.
     */
    private static final String MERCHANT_STATUSES = "merchant_statuses";
    private static final String UNAUTHORIZED_USER_ADDRESS = "no_login_address";
    private static final String DARK_THEME = "dark_theme";
    private static final String SHARED_TEXT = "shared_text";
    private static final String SHARED_IMAGE_PATH = "shared_image_path";
    private static final String SELECTED_CATALOG_TAB = "selected_catalog_tab";
    private static final String DASHBOARD_TUTORIAL = "dashboard_tutorial";
    private static final String VIEW_TYPE = "view_type";
    /**
     * Holds ';'-terminated URLs, not JSON; see setSplashBanners.
     */
    private static final String SPLASH_BANNERS = "splash_banners";

    /**
     * Set once in the constructor; every read and write in this class goes through this handle.
     */
    private final SharedPreferences mSpref;

    /**
     * Each save opens its own editor and commits with apply(), which updates the in-memory values
     * at once and writes to disk in the background, so a get right after a save already sees the
     * new value. Android treats a null string value as removal of the key, so a later
     * getStringValue returns "".
     */
    private void save(String key, String value) {
        SharedPreferences.Editor spEdit = mSpref.edit();
        spEdit.putString(key, value);
        spEdit.apply();
    }

    private void save(String key, boolean value) {
        SharedPreferences.Editor spEdit = mSpref.edit();
        spEdit.putBoolean(key, value);
        spEdit.apply();
    }

    private void save(String key, int value) {
        SharedPreferences.Editor spEdit = mSpref.edit();
        spEdit.putInt(key, value);
        spEdit.apply();
    }

    private void save(String key, long value) {
        SharedPreferences.Editor spEdit = mSpref.edit();
        spEdit.putLong(key, value);
        spEdit.apply();
    }

    /**
     * Returns "" when the key is absent and also when reading fails, for example a
     * ClassCastException because the key was stored as another type; callers cannot tell these
     * cases apart from a stored empty string.
     */
    private String getStringValue(String key) {
        String value = "";
        try {
            if (mSpref.contains(key)) {
                value = mSpref.getString(key, "");
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * No contains check is needed because the default passed to getBoolean is already false; a
     * type mismatch is swallowed the same way and also yields false.
     */
    private boolean getBooleanValue(String key) {
        boolean value = false;
        try {
            value = mSpref.getBoolean(key, false);
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * The contains check and the empty catch both lead to 0L, for a missing key and for one stored
     * as another type.
     */
    private long getLongValue(String key) {
        long value = 0L;
        try {
            if (mSpref.contains(key)) {
                value = mSpref.getLong(key, 0L);
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Same rule as getLongValue: an unset or mistyped key reads as 0.
     */
    private int getIntValue(String key) {
        int value = 0;
        try {
            if (mSpref.contains(key)) {
                value = mSpref.getInt(key, 0);
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Removes every key in the "market" file, including settings that logout keeps, so each getter
     * then returns its default. The exception is isSoundsEnabled, which then returns true.
     */
    public void clearData() {
        mSpref.edit().clear().apply();
    }

    /**
     * MODE_PRIVATE restricts the file to this app. Android returns the same preferences object for
     * the same name within a process, so all PreferenceUtil instances share state.
     */
    public PreferenceUtil(Context context) {
        mSpref = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        return getBooleanValue(IS_LOGGED_IN);
    }

    public int getViewType() {
        return getIntValue(VIEW_TYPE);
    }

    public void setViewType(int viewType) {
        save(VIEW_TYPE, viewType);
    }

    public String getDeviceToken() {
        return getStringValue(DEVICE_TOKEN);
    }

    public String getDeviceId() {
        return getStringValue(DEVICE_ID);
    }

    public void setDeviceToken(String deviceToken) {
        save(DEVICE_TOKEN, deviceToken);
    }

    public void setDeviceId(String deviceId) {
        save(DEVICE_ID, deviceId);
    }

    /**
     * The value is stored under ACCESS_TOKEN, separate from the device token key.
     */
    public void setAccessToken(String deviceToken) {
        save(ACCESS_TOKEN, deviceToken);
    }

    public String getAccessToken() {
        return getStringValue(ACCESS_TOKEN);
    }

    public String getUsername() {
        return getStringValue(USER_ID);
    }

    public String getLanguage() {
        return getStringValue(LANG);
    }

    /**
     * Reads 0L until setCategorySyncDate has been called.
     */
    public long getCategorySyncDate() {
        return getLongValue(SYNC_CATEGORY_DATE);
    }

    public int getSyncPeriod() {
        return getIntValue(SYNC_PERIOD);
    }

    public int getTrackPeriod() {
        return getIntValue(SYNC_TRACK);
    }

    public void setTrackPeriod(int trackDate) {
        save(SYNC_TRACK, trackDate);
    }

    public int getBannerLogTrackPeriod() {
        return getIntValue(SYNC_BANNER_LOG_TRACK);
    }

    public void setBannerLogTrackPeriod(int trackDate) {
        save(SYNC_BANNER_LOG_TRACK, trackDate);
    }

    public long getSyncDate() {
        return getLongValue(SYNC_DATE);
    }

    public void setSyncDate(long syncDate) {
        save(SYNC_DATE, syncDate);
    }

    public void setForceFilterSyncDate(long syncDate) {
        save(SYNC_FORCE_FILTER_DATE, syncDate);
    }

    public void setCategorySyncDate(long syncDate) {
        save(SYNC_CATEGORY_DATE, syncDate);
    }

    public boolean isMainLang() {
        return getBooleanValue(MAIN_LANG);
    }

    public void setMainLang(boolean isMainLang) {
        save(MAIN_LANG, isMainLang);
    }

    public void setSyncPeriod(int syncPeriod) {
        save(SYNC_PERIOD, syncPeriod);
    }

    public void setLanguage(String language) {
        save(LANG, language);
    }

    public void setUsername(String userid) {
        save(USER_ID, userid);
    }

    public void setIsLoggedIn(boolean isLoggedIn) {
        save(IS_LOGGED_IN, isLoggedIn);
    }

    /**
     * Resets account and session keys by writing empty strings, zeros, false and empty lists
     * rather than removing them, so the keys stay present. Language, version, theme, sounds, the
     * rating flag, the first-launch date, cached banners, contents, category sync dates and the
     * unauthorized address are left as they were. Package-private, so only classes in this package
     * can call it.
     */
    void logout() {
        setUsername("");
        setUserEmail("");
        setUserPhone("");
        setLoginUsername("");
        setLoginState(false);
        setDeviceToken("");
        setDeviceId("");
        setSyncDate(0);
        setAccessToken("");
        setTrackPeriod(0);
        setIsLoggedIn(false);
        // Writes Gson's JSON for a default User rather than an empty string, so getUserData
        // afterwards parses that JSON instead of taking its empty-string branch.
        setUserData(new User());
        setUserRoles("");
        // Stored as "[]", so getBannerLogs then returns an empty mutable list through the parse
        // branch.
        setBannerLogs(new ArrayList<BannerLog>());
        setShipmentOrderStatuses(new ArrayList<ShipmentOrderStatus>());
        setLoginCallerCode(0);
        setLaunchCount(0);
        setLaunchesToPrompt(0);
        setDaysToPrompt(0);
        setUserPassword("");
    }

    public int getVersion() {
        return getIntValue(APP_VERSION);
    }

    public void setVersion(int versionCode) {
        save(APP_VERSION, versionCode);
    }

    /**
     * Defaults to true when never set, unlike getBooleanValue. It reads the store directly, so a
     * value of another type under this key throws instead of falling back.
     */
    public boolean isSoundsEnabled() {
        return mSpref.getBoolean(SETTINGS_SOUNDS, true);
    }

    public void setSoundsEnabled(boolean isEnabled) {
        save(SETTINGS_SOUNDS, isEnabled);
    }

    public void setLoginState(boolean loginState) {
        save(HAS_LOGIN_STATE, loginState);
    }

    /**
     * This and the direct reads below it, through getBackupUrl, return the given default when the
     * key is absent. They have no try/catch, so a ClassCastException escapes if the key holds
     * another type.
     */
    public boolean hasLoginState() {
        return mSpref.getBoolean(HAS_LOGIN_STATE, false);
    }

    public void setUserEmail(String userEmail) {
        save(USER_EMAIL, userEmail);
    }

    public String getUserEmail() {
        return mSpref.getString(USER_EMAIL, "");
    }

    public void setUserPhone(String userPhone) {
        save(USER_PHONE, userPhone);
    }

    public String getUserPhone() {
        return mSpref.getString(USER_PHONE, "");
    }

    public void setLoginUsername(String userEmail) {
        save(LOGIN_USERNAME, userEmail);
    }

    public String getLoginUsername() {
        return mSpref.getString(LOGIN_USERNAME, "");
    }

    public void setLoginCallerCode(int callerCode) {
        save(LOGIN_CALLER_CODE, callerCode);
    }

    public int getLoginCallerCode() {
        return mSpref.getInt(LOGIN_CALLER_CODE, 0);
    }

    public void setUserPassword(String userPassword) {
        save(USER_PASSWORD, userPassword);
    }

    public String getUserPassword() {
        return mSpref.getString(USER_PASSWORD, "");
    }

    public void setSmsPhone(String phoneNumber) {
        save(SMS_PHONE, phoneNumber);
    }

    public String getSmsPhone() {
        return mSpref.getString(SMS_PHONE, "");
    }

    /**
     * Returns 0 before the first setLaunchCount and again after logout.
     */
    public int getLaunchCount() {
        return mSpref.getInt(APP_LAUNCH_COUNTER, 0);
    }

    public void setLaunchCount(int launchCount) {
        save(APP_LAUNCH_COUNTER, launchCount);
    }

    public void setAppFirstLaunch(long firstLaunchDate) {
        save(APP_FIRST_LAUNCH, firstLaunchDate);
    }

    /**
     * 0L until setAppFirstLaunch is called; logout does not reset it.
     */
    public long getAppFirstLaunch() {
        return mSpref.getLong(APP_FIRST_LAUNCH, 0L);
    }

    public void setPromotionsEnabled(boolean promotionsEnabled) {
        save(PROMOTIONS_ENABLED, promotionsEnabled);
    }

    public boolean isAppRated() {
        return mSpref.getBoolean(APP_RATED, false);
    }

    public void setIsAppRated(boolean isAppRated) {
        save(APP_RATED, isAppRated);
    }

    public boolean isPromotionsEnabled() {
        return mSpref.getBoolean(PROMOTIONS_ENABLED, false);
    }

    public void setBackupUrl(String backupUrlDate) {
        save(BACKUP_URL, backupUrlDate);
    }

    public String getBackupUrl() {
        return mSpref.getString(BACKUP_URL, "");
    }

    public void setRefreshableHour(int hours) {
        save(PRODUCT_REFRESH_HOUR, hours);
    }

    /**
     * Goes through getIntValue, so an unset or mistyped value reads as 0.
     */
    public int getRefreshableHour() {
        return getIntValue(PRODUCT_REFRESH_HOUR);
    }

    public int getDaysToPrompt() {
        return getIntValue(APP_DAYS_TO_PROMPT);
    }

    public void setDaysToPrompt(int days) {
        save(APP_DAYS_TO_PROMPT, days);
    }

    public int getLaunchesToPrompt() {
        return getIntValue(APP_LAUNCHES_TO_PROMPT);
    }

    public void setLaunchesToPrompt(int launches) {
        save(APP_LAUNCHES_TO_PROMPT, launches);
    }

    public void setProductRelatedEnabled(boolean related) {
        save(SHOW_PRODUCT_RELATED, related);
    }

    public boolean isProductRelatedEnabled() {
        return getBooleanValue(SHOW_PRODUCT_RELATED);
    }

    public void setAppReviewEnabled(boolean appReviewEnabled) {
        save(APP_REVIEW_ENABLED, appReviewEnabled);
    }

    public boolean isAppReviewEnabled() {
        return getBooleanValue(APP_REVIEW_ENABLED);
    }

    public void setPremiumBlockLimit(int limit) {
        save(PREMIUM_BLOCK_LIMIT, limit);
    }

    public int getPremiumBlockLimit() {
        return getIntValue(PREMIUM_BLOCK_LIMIT);
    }

    public void setLatestVersion(String latestVersion) {
        save(APP_LATEST_VERSION, latestVersion);
    }

    public String getLatestVersion() {
        return getStringValue(APP_LATEST_VERSION);
    }

    public void setContactEmail(String email) {
        save(APP_CONTACT_EMAIL, email);
    }

    public String getContactEmail() {
        return getStringValue(APP_CONTACT_EMAIL);
    }

    public void recreateHomeLater(boolean later) {
        save(RECREATE_HOME_LATER, later);
    }

    public boolean getRecreateHomeLater() {
        return getBooleanValue(RECREATE_HOME_LATER);
    }

    public void setUserData(User userData) {
        Gson gson = new Gson();
        save(USER_DATA, gson.toJson(userData));
    }

    /**
     * An absent or unreadable key gives "" and thus a fresh User. Otherwise Gson builds the User
     * from the stored JSON, and malformed JSON makes fromJson throw JsonSyntaxException out of
     * this method.
     */
    public User getUserData() {
        Gson gson = new Gson();
        String jsonData = getStringValue(USER_DATA);
        if (jsonData.isEmpty()) return new User();
        else return gson.fromJson(jsonData, User.class);
    }

    public void setForceCategorySyncDate(long date) {
        save(SYNC_FORCE_CATEGORY_DATE, date);
    }

    public long getForceCategorySyncDate() {
        return getLongValue(SYNC_FORCE_CATEGORY_DATE);
    }

    public void setServerTime(long currentDateAsLong) {
        save(SERVER_TIME, currentDateAsLong);
    }

    public long getServerTime() {
        return getLongValue(SERVER_TIME);
    }

    public void setServerDiffTime(long longTime) {
        save(SERVER_DIFF_TIME, longTime);
    }

    public long getServerDiffTime() {
        return getLongValue(SERVER_DIFF_TIME);
    }

    /**
     * Gson parses into an array, and Arrays.asList over it is fixed-size; copying into a new
     * ArrayList is what lets callers such as setBannerLog add entries. Each call returns a new
     * list detached from storage, so edits are kept only after passing it to setBannerLogs.
     */
    public List<BannerLog> getBannerLogs() {
        Gson gson = new Gson();
        String jsonData = getStringValue(BANNER_LOGS);
        if (jsonData.isEmpty()) return new ArrayList<>();
        else return new ArrayList<>(Arrays.asList(gson.fromJson(jsonData, BannerLog[].class)));
    }

    public void setBannerLogs(List<BannerLog> bannerLogs) {
        Gson gson = new Gson();
        save(BANNER_LOGS, gson.toJson(bannerLogs));
    }

    /**
     * Read-modify-write of the whole stored list: it loads the list, bumps the counter of the
     * first entry with a matching id or appends a new BannerLog, then saves everything back.
     * Example: with stored ids [5, 9], setBannerLog(9, true) calls addClick on entry 9 and writes
     * [5, 9]. Then setBannerLog(12, false) finds no match and writes [5, 9, 12], ending with a new
     * BannerLog(12, false).
     */
    public void setBannerLog(int bannerId, boolean isClick) {
        boolean addedNew = true;

        List<BannerLog> items = getBannerLogs();

        for (BannerLog item : items) {
            if (item.getId() == bannerId) {
                addedNew = false;
                if (isClick) {
                    item.addClick();
                } else {
                    item.addView();
                }
                // Stops at the first match, so if two entries shared an id only the earlier one
                // would be updated.
                break;
            }
        }

        // addedNew stays true only when the loop found no entry with this id, which includes an
        // empty stored list.
        if (addedNew) {
            items.add(new BannerLog(bannerId, isClick));
        }

        setBannerLogs(items);
    }

    /**
     * Same parse-and-copy pattern as getBannerLogs, for the list written by setAdvertBannerItems.
     */
    public List<BannerItem> getAdvertBanners() {
        Gson gson = new Gson();
        String jsonData = getStringValue(ADVERT_BANNERS);
        if (jsonData.isEmpty()) return new ArrayList<>();
        else
            return new ArrayList<>(Arrays.asList(gson.fromJson(jsonData, BannerItem[].class)));
    }

    public void setAdvertBannerItems(List<BannerItem> bannerItems) {
        Gson gson = new Gson();
        save(ADVERT_BANNERS, gson.toJson(bannerItems));
    }

    /**
     * Same pattern for the list written by setProductBannerItems; the two banner lists use
     * separate keys and never mix.
     */
    public List<BannerItem> getProductBanners() {
        Gson gson = new Gson();
        String jsonData = getStringValue(PRODUCT_BANNERS);
        if (jsonData.isEmpty()) return new ArrayList<>();
        else
            return new ArrayList<>(Arrays.asList(gson.fromJson(jsonData, BannerItem[].class)));
    }

    public void setProductBannerItems(List<BannerItem> bannerItems) {
        Gson gson = new Gson();
        save(PRODUCT_BANNERS, gson.toJson(bannerItems));
    }

    public void setUserRoles(String roles) {
        save(USER_ROLES, roles);
    }

    public String getUserRoles() {
        return getStringValue(USER_ROLES);
    }

    /**
     * Returns an empty mutable list when nothing is stored; otherwise a fresh copy of the JSON
     * saved by setContents.
     */
    public List<Content> getContents() {
        Gson gson = new Gson();
        String jsonData = getStringValue(APP_CONTENTS);
        if (jsonData.isEmpty()) return new ArrayList<>();
        else return new ArrayList<>(Arrays.asList(gson.fromJson(jsonData, Content[].class)));
    }

    public void setContents(List<Content> contents) {
        Gson gson = new Gson();
        save(APP_CONTENTS, gson.toJson(contents));
    }

    /**
     * Reads the list stored under "merchant_statuses"; logout resets it to an empty list.
     */
    public List<ShipmentOrderStatus> getShipmentOrderStatuses() {
        Gson gson = new Gson();
        String jsonData = getStringValue(MERCHANT_STATUSES);
        if (jsonData.isEmpty()) return new ArrayList<>();
        else
            return new ArrayList<>(Arrays.asList(gson.fromJson(jsonData, ShipmentOrderStatus[].class)));
    }

    public void setShipmentOrderStatuses(List<ShipmentOrderStatus> shipmentOrderStatuses) {
        Gson gson = new Gson();
        save(MERCHANT_STATUSES, gson.toJson(shipmentOrderStatuses));
    }

    public void setUnauthorizedUserAddress(UserAddress userAddress) {
        Gson gson = new Gson();
        save(UNAUTHORIZED_USER_ADDRESS, gson.toJson(userAddress));
    }

    /**
     * Returns a new UserAddress when nothing was saved, so callers get an object rather than null
     * on first use.
     */
    public UserAddress getUnathorizedUserAddress() {
        Gson gson = new Gson();
        String jsonData = getStringValue(UNAUTHORIZED_USER_ADDRESS);
        if (jsonData.isEmpty()) return new UserAddress();
        else return gson.fromJson(jsonData, UserAddress.class);
    }

    /**
     * An int setting read through getIntValue, so it is 0 until set or after clearData.
     */
    public void setDarkTheme(int theme) {
        save(DARK_THEME, theme);
    }

    public int getDarkTheme() {
        return getIntValue(DARK_THEME);
    }

    /**
     * Two independent apply() calls write the text and the path. A null argument removes that key,
     * so its getter then returns "".
     */
    public void setSharedData(String sharedText, String filePath) {
        save(SHARED_TEXT, sharedText);
        save(SHARED_IMAGE_PATH, filePath);
    }

    public String getSharedText() {
        return getStringValue(SHARED_TEXT);
    }

    public String getSharedImagePath() {
        return getStringValue(SHARED_IMAGE_PATH);
    }

    public boolean isDashboardTutorialShown() {
        return getBooleanValue(DASHBOARD_TUTORIAL);
    }

    public void setDashboardTutorialShown(boolean isShown) {
        save(DASHBOARD_TUTORIAL, isShown);
    }

    public void setSelectedCatalogTab(int pos) {
        save(SELECTED_CATALOG_TAB, pos);
    }

    public int getSelectedCatalogTab() {
        return getIntValue(SELECTED_CATALOG_TAB);
    }

    /**
     * Each URL is followed by ';', so {"a", "b"} is stored as "a;b;". For an empty array the first
     * save stores "" and the loop adds nothing, so the final save stores "" again.
     */
    public void setSplashBanners(String[] bannerUrls) {
        if (bannerUrls.length == 0) {
            save(SPLASH_BANNERS, "");
        }

        // Stored as a single ';'-terminated list
        StringBuilder urlBuilder = new StringBuilder();
        for (String bannerUrl : bannerUrls) {
            urlBuilder.append(bannerUrl);
            urlBuilder.append(";");
        }
        save(SPLASH_BANNERS, urlBuilder.toString());
    }

    /**
     * String.split drops trailing empty strings, so "a;b;" reads back as {"a", "b"}. An unset or
     * empty key returns an empty array instead of the single-element [""] that split would give.
     */
    public String[] getSplashBanners() {
        String jsonData = getStringValue(SPLASH_BANNERS);
        if (jsonData.isEmpty()) return new String[]{};
        return jsonData.split(";");
    }
}
