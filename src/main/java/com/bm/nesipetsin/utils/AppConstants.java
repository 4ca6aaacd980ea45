/*
 * Shared constants grouped by purpose: language codes, date patterns, sort keys, extra keys, item
 * type names, refresh and action keys, banner placement names, theme and check states, validation
 * patterns, request codes, view types and numeric limits. Nothing here is computed. Other classes
 * read these values, so changing one changes every key, pattern or code built from it.
 */
package com.bm.nesipetsin.utils;

/**
 * Constants used across the app
 */
public class AppConstants {
    /**
     * The third language has two forms: a tag that includes a region, and the bare language code.
     */
    public static final String LANG_RU = "ru";
    public static final String LANG_EN = "en";
    public static final String LANG_TM = "tk_TM";
    public static final String LANG_TM_SIMPLE = "tk";

    /**
     * Java date pattern letters: dd.MM.yyyy gives a two-digit day and month and a four-digit year,
     * and HH:mm a 24-hour clock with minutes.
     */
    public static final String DEFAULT_DATE_FORMAT = "dd.MM.yyyy, HH:mm";
    public static final String CHAT_DATE_FORMAT = "dd.MM.yyyy";
    public static final String CHAT_TIME_FORMAT = "HH:mm";

    public static final String APP_HAS_SAVED_STATE = "has_saved_state";
    /**
     * Sort field names; SORT_DEFAULT holds an empty string rather than a field name.
     */
    public static final String SORT_DEFAULT = "";
    public static final String SORT_DISTANCE = "location";
    public static final String SORT_NEWEST = "dateCreated";
    public static final String SORT_PRICE = "price";
    public static final String SHARE_BASE_LINK = "https://market.example";
    /**
     * Each path starts and ends with a slash, so base plus path plus a suffix needs no extra
     * separators.
     */
    public static final String SHARE_PRODUCT_LINK = "/product/detail/";
    public static final String SHARE_ADVERT_LINK = "/item/detail/";
    public static final String CONTENT_CONTACTS = "contacts";
    public static final String CONTENT_HELP_LOGIN = "help_login";
    public static final String CONTENT_HELP_ORDER = "help_order";
    public static final String CONTENT_HELP_REPLACE = "help_replace";
    public static final String TAG_HELP = "help";
    public static final String TAG_PRODUCT_DETAIL = "productDetail";

    /**
     * Key strings; a value written under one of these keys must be read back with the same
     * constant.
     */
    public static final String EXTRA_CAT = "extra_cat";
    public static final String EXTRA_LIST = "list";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_VALUES = "values";
    public static final String EXTRA_INDEX = "index";
    public static final String EXTRA_PRODUCT = "product";
    public static final String EXTRA_SIZE = "size";
    public static final String EXTRA_USER = "user";
    public static final String EXTRA_CHATROOMS = "chatrooms";
    public static final String EXTRA_PRODUCTS_TYPE = "product_type";

    public static final String EXTRA_COMMETNS = "comments";
    public static final String EXTRA_IMAGE = "images";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_PHONE = "phone";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_STATUS = "status";
    public static final String EXTRA_USERNAME = "username";
    public static final String EXTRA_IS_MARKED = "is_marked";
    public static final String EXTRA_IS_PREMIUM = "is_premium";
    public static final String EXTRA_IS_NEW = "is_new";
    public static final String EXTRA_OTP_VERIFICATION = "otp_verification";
    public static final String EXTRA_SOLOD = "sold";
    public static final String EXTRA_UPDATE = "update";
    public static final String EXTRA_LIKES = "likes";
    public static final String EXTRA_PROD_ID = "productId";
    public static final String EXTRA_ACTIVITY_TYPE = "activity_type";
    public static final String EXTRA_VALUE = "value";
    public static final String EXTRA_PAGER_TYPE = "pager_type";
    public static final String EXTRA_CLASS = "class";
    public static final String EXTRA_SEARCH = "search";

    public static final String CHAT_MESSAGE = "chat_message";
    public static final String VIEW_TYPE = "view_type";
    public static final String FROM_PROFILE = "from_profile";
    public static final String FROM_CART = "from_cart";
    public static final String IS_ME = "is_me";
    public static final String OPERATOR_NAME = "operator";
    public static final String FIRST_VIEW = "first_view";

    public static final String TYPE_PRODUCT = "PRODUCT";
    public static final String TYPE_CATALOG = "CATALOG";
    public static final String TYPE_FACILITY = "FACILITY";
    public static final String TYPE_CATEGORY = "CATEGORY";
    public static final String TYPE_ADVERT = "ADVERT";
    public static final String TYPE_DISCOUNT = "DISCOUNT";

    /**
     * Single separator for joining several values into one string; a value that itself contains
     * ';' would split into extra parts.
     */
    public static final String STRING_SEPARATOR = ";";

    public static final String REFRESH_PRODUCTS = "refresh_products";
    public static final String REFRESH_PROFILE_PRODUCTS = "refresh_profile_products";
    public static final String REFRESH_TOKEN = "refresh_token";
    public static final int FCM_NOTIFICATION_RECIEVED = 99;

    public static final String BANNER_SPLASH = "splashBanner";
    public static final String BANNER_PRODUCT_LIST = "productListBanner";
    public static final String BANNER_ADVERT_LIST = "advertListBanner";
    public static final String BANNER_PRODUCT_DETAIL = "productDetailBanner";
    public static final String BANNER_ADVERT_DETAIL = "advertDetailBanner";
    public static final String BANNER_CATALOG_CATEGORIES = "catalogCategories";
    public static final String BANNER_CATALOG_BRANDS = "catalogBrands";
    public static final String BANNER_PRODUCT_LIST_XL = "productListBannerXL";
    public static final String BANNER_ADVERT_LIST_XL = "advertListBannerXL";
    /**
     * Theme choices as integers: 0 light, 1 dark, 2 follow the system.
     */
    public static final int THEME_LIGHT = 0;
    public static final int THEME_DARK = 1;
    public static final int THEME_SYSTEM = 2;

    /**
     * Three check states in ascending order, with indeterminate between unchecked and checked.
     */
    public static final int STATE_UNCHECKED = 0;
    public static final int STATE_INDETERMINATE = 1;
    public static final int STATE_CHECKED = 2;

    public static final String RESTART_ACTIVITY = "restart_nesip_etsin";
    public static final String REFRESH_TABS = "refresh_tabs";
    public static final String NOTIFICATION_LISTENER = "notification_listener";

    public static final String APP_URL = "https://play.google.com/store/apps/details?id=com.bm.nesipetsin";

    public static final String ACTION_LOGIN = "nesip_action_login";

    public static final int PAGER_TYPE_PRODUCTS = 1;
    public static final int PAGER_TYPE_ORDERS = 2;

    public static final String DB_NAME = "nesipdb";

    /**
     * Anchored at both ends: a local part of word characters, dots or hyphens, an @, one or more
     * labels each ending in a dot, then two to four characters from A to Z.
     */
    public static final String REGEX_EMAIL = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
    public static final String REGEX_EMAIL_VARIANTS = "[\\w\\.-]{2,40}[@]{0,1}[\\w\\.-]{0,20}[\\.]{0,1}[a-z]{0,4}";
    /**
     * As a full match this is exactly eight digits, a first digit from 1 to 6 and seven more:
     * 61234567 fits, while 71234567 or 6123456 does not.
     */
    public static final String REGEX_PHONE = "[1-6]{1}[0-9]{7}";
    /**
     * The variant patterns accept spaces and one to eight further characters, so partial input
     * such as "6 12" can match; the two long forms require a fixed three-digit prefix before the
     * same shape.
     */
    public static final String REGEX_PHONE_VARIANTS = "[1-6]{1}[\\s0-9]{1,8}";
    public static final String REGEX_PHONE_LONG_VARIANTS = "^993[1-6]{1}[\\s0-9]{1,8}";
    public static final String REGEX_PHONE_LONG_VARIANTS2 = "^800[1-6]{1}[\\s0-9]{1,8}";
    public static final String ROLE_SHIPMENTORDER_MANAGE = "ROLE_SHIPMENTORDER_MANAGE";
    public static final long BANNER_MINIMUM_TIME = 15000;

    public static final int CAMERA_APP = 100;
    public static final int GALLERY_APP = 101;
    public static final int REQ_TERMS = 104;
    public static final int REQ_LOGIN = 109;
    public static final int REQ_MAP = 115;

    public static final int REQUIRED_WIDTH = 1024;
    public static final int REQUIRED_HEIGHT = 1024;
    public static final int GLIDE_TIMEOUT = 30000;
    // request codes
    public static final int REQ_SEARCH = 118;
    /**
     * Integer codes in this class run from 100 to 134 across several groups that are out of order,
     * so search the whole class before taking a new number.
     */
    public static final int REQ_CATALOG = 121;
    public static final int REQ_ATTRIBUTE = 122;
    public static final int REQ_DETAIL = 120;
    public static final int REQ_PROMOTIONS = 119;
    public static final int REQ_ADDRESS = 123;
    public static final int REQ_NEW_ITEM = 124;
    public static final int REQ_LIST = 125;
    public static final int REQ_UPDATE_ITEM = 126;
    public static final int REQ_CART = 127;
    public static final int REQ_FACILITY = 128;
    public static final int REQ_SETTINGS = 129;
    public static final int REQ_CATEGORY_LIST = 129;
    public static final int REQ_RANGE = 130;
    public static final int REQ_FILTER_REFRESH = 131;
    public static final int REQ_DISCOUNT = 132;
    public static final int FEEDBACK = 117;
    public static final int PREMIUM_IMAGE_WIDTH = 192;
    public static final int PREMIUM_IMAGE_HEIGHT = 144;

    public static final int REQ_FILTER = 112;
    public static final int REQ_SELL_PRODUCT = 114;
    public static final int REQ_EDIT = 107;
    public static final int REQ_CHATSCREEN = 106;
    public static final int REQ_FILTER_VALUE = 113;
    public static final int REQ_CATEGORY = 111;

    public static final int SPLASH_SCREEN = 116;
    public static final int GENERAL_REQ = 103;
    public static final int REQ_RADIUS = 133;

    public static final int APP_UPDATE = 134;
    public static final int NOTIFICATION_CHANNEL_ID = 1687;

    /**
     * View type ids 0 to 3 for list layouts; the HOLIDAY values reuse 1 and 2 but form a separate
     * set.
     */
    public static final int VIEW_TYPE_LIST = 0;
    public static final int VIEW_TYPE_GRID = 1;
    public static final int VIEW_TYPE_GRID_RELATED = 2;
    public static final int VIEW_TYPE_GRID_RATIO = 3;
    public static final int HOLIDAY_FIREWORKS = 1;
    public static final int HOLIDAY_NEW_YEAR = 2;

    // request product limit
    public static final int PRODUCTS_LIMIT = 20;
    public static final int PASSWORD_MIN_LENGTH = 6;

    /**
     * Plain counts, 20 launches and 4 days, with no unit conversion here.
     */
    public static final int LAUNCHES_UNTIL_PROMPT = 20;
    public static final int DAYS_UNTIL_PROMPT = 4;
}
