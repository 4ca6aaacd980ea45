/*
 * Holds the server addresses and the relative endpoint paths used by the network layer. BASE_URL
 * and BASE_URL_STOMP are built from one host and one port-plus-context segment, so both point at
 * the same server. URL_BACKUP supplies the alternate scheme, host and port that AppRetrofit
 * switches to on network failure. The METHOD_ constants and the two USER_ ones are
 * package-private, so only classes in this package can reference them. The addresses and STOMP
 * destinations are public.
 */
package com.bm.nesipetsin.network;

public class WebConstants {
    /**
     * When this is the active backup, only its scheme, host and port are used by the redirect in
     * AppRetrofit. They are swapped into the original URL, which already carries the /shop/ path,
     * so this value's own path is never applied.
     */
    public static final String URL_BACKUP = "https://shop-backup.example:8443/shop/";
    /**
     * Host shared by the REST and WebSocket addresses, so changing it moves both.
     */
    private static final String URL_ONLY = "shop.example";
    /**
     * Carries the port and the server's context path together, which is why the colon before it
     * yields ":8443/shop" in both URLs.
     */
    private static final String SERVER_PORT = "8443/shop";
    static final String BASE_URL = "https://" + URL_ONLY + ":" + SERVER_PORT + "/";
    public static final String BASE_URL_STOMP = "wss://"+URL_ONLY+":"+SERVER_PORT+"/stomp/websocket";

    /**
     * Every path below is relative to BASE_URL, and all sit under mobile/ except the sign-in path.
     */
    static final String METHOD_GET_LOGIN_SMS = "mobile/user/registersms";
    static final String METHOD_POST_COMMENT_LIKE = "mobile/comment/like";
    static final String METHOD_POST_COMMENT_DISLIKE = "mobile/comment/dislike";
    static final String METHOD_GET_LOGIN = "auth/sign_in";
    static final String METHOD_GET_REGISTER_SMS = "mobile/user/registergetsms";
    static final String METHOD_GET_PROFILE = "mobile/user/info";
    static final String METHOD_GET_REGISTER_EMAIL = "mobile/user/registeremail";
    static final String METHOD_REGISTER = "mobile/user/register";
    static final String METHOD_LIKE_PRODUCT = "mobile/product/like";
    static final String METHOD_REFRESH_PRODUCT = "mobile/product/refresh";
    static final String METHOD_USER_LIKES = "mobile/product/likedList";
    static final String METHOD_GET_CATEGORIES = "mobile/category";
    static final String METHOD_GET_CATEGORY_FILTERS = "mobile/categoryfilter";
    static final String METHOD_GET_FILTER_VALUES = "mobile/filtervalue";
    static final String METHOD_GET_FILTERS = "mobile/filter";
    /**
     * Versioned sibling of METHOD_GET_FILTERS; the two differ only by the v2/ segment.
     */
    static final String METHOD_GET_FILTERSV2 = "mobile/v2/filter";
    static final String METHOD_GET_CITIES = "mobile/address";
    static final String METHOD_GET_SEARCH = "mobile/product/suggest";
    /**
     * METHOD_GET_PRODUCTS and METHOD_GET_PRODUCTS_COUNT hold the identical path and resolve to the
     * same URL.
     */
    static final String METHOD_GET_PRODUCTS = "mobile/product";
    static final String METHOD_GET_PRODUCTS_COUNT = "mobile/product";
    static final String METHOD_GET_PROD_DETAILS = "mobile/product/show";
    static final String METHOD_GET_RELATED = "mobile/product/related";
    static final String METHOD_GET_CATEGORY_CHILDS = "mobile/category/show/{categoryId}";
    static final String METHOD_GET_CHATROOMS = "mobile/chatroom";
    static final String METHOD_GET_NOTIFICATIONS = "mobile/user/notifications";
    static final String METHOD_GET_OWN_PROFILE = "mobile/user/owner";
    static final String METHOD_GET_PROD_ATTRIBUTE = "mobile/productattribute";
    static final String METHOD_GET_CHATROOM = "mobile/chatroom/detail";
    static final String METHOD_CHATROOM_LEAVE = "mobile/chatroom/leave";
    static final String METHOD_GET_COMMENTS = "mobile/product/comments/{productId}";
    static final String METHOD_GET_DELETE = "mobile/comment/delete";
    /**
     * Uses the same {productId} placeholder as METHOD_GET_COMMENTS but with the singular comment
     * segment.
     */
    static final String METHOD_POST_COMMENT = "mobile/product/comment/{productId}";
    static final String METHOD_GET_MESSAGES = "mobile/chatmessage";
    static final String METHOD_SUBMIT_MESSAGE = "mobile/chatmessage/submit";
    static final String METHOD_CHAT_ATTACHMENT = "mobile/chatmessage/attachment";
    static final String METHOD_GET_COMMENT_INIT = "mobile/comment/init";
    static final String METHOD_COMPLAIN = "mobile/product/complain";
    static final String METHOD_UPLOAD_IMG = "mobile/product/upload";
    static final String METHOD_UPLOAD_CHAT_IMG = "mobile/chatroom/upload";
    static final String METHOD_GET_SETTINGS = "mobile/setting";
    static final String METHOD_GET_TERMS = "mobile/content/terms";
    static final String METHOD_GET_CARRIERS = "mobile/carrier";
    static final String METHOD_GET_COMPLAINTYPES = "mobile/productcomplaintype";
    static final String METHOD_UPLOAD_PRODUCT = "mobile/product/create";
    static final String METHOD_UPDATE_PRODUCT = "mobile/product/update";
    static final String METHOD_EDIT_USER = "mobile/user/update";
    static final String METHOD_GET_PROMOTION_TYPE = "mobile/promotiontype";
    static final String METHOD_GET_PROMOTION_CREATE = "mobile/productpromotion/create";
    static final String METHOD_GET_USERADDRESSES = "mobile/useraddress";
    static final String METHOD_UPDATE_USERADDRESS = "mobile/useraddress/update";
    static final String METHOD_DELETE_USERADDRESS = "mobile/useraddress/delete";
    static final String METHOD_CREATE_USERADDRESS = "mobile/useraddress/create";
    static final String METHOD_SALE_ORDER_INDEX = "mobile/saleorder/index";
    static final String METHOD_SALE_ORDER_SHOW = "mobile/saleorder/show";
    static final String METHOD_GET_ORDER_PAYMENT_TYPES = "mobile/paymenttype/saleorder";
    static final String METHOD_GET_USER_INVENTORY = "mobile/inventoryitem/index";
    static final String METHOD_GET_MERCHAT_PRODUCT = "mobile/product/merchant/show";
    static final String METHOD_CHANGE_PRODUCT_STATUS = "mobile/product/archive";
    static final String METHOD_GET_PAYMENT_TYPES = "mobile/paymenttype";
    static final String METHOD_GET_SALEORDER_CHECKOUT = "mobile/saleorder/checkout";
    static final String METHOD_CREATE_SALE_ORDER = "mobile/saleorder/create";
    static final String METHOD_GET_CONTENT_TAG = "mobile/content";
    /**
     * Same prefix as METHOD_GET_CONTENT_TAG plus a {code} segment. A code of terms would resolve
     * to mobile/content/terms, the value of METHOD_GET_TERMS.
     */
    static final String METHOD_GET_CONTENT = "mobile/content/{code}";
    static final String METHOD_GET_PRODUCT_FILTERS = "mobile/productfilter";
    static final String METHOD_GET_PRODUCT_FILTERSV2 = "mobile/v2/productfilter";
    static final String METHOD_GET_FEATURED_WIDGETS = "mobile/featured/index";
    static final String METHOD_GET_WIDGETS = "mobile/widget/index";
    static final String METHOD_SHOW_WIDGET = "mobile/widget/show/{id}";
    /**
     * METHOD_GET_WIDGET_FACILITY, METHOD_GET_FACILITY and METHOD_GET_FACILITY_SHOW all hold
     * mobile/facility and resolve to one URL.
     */
    static final String METHOD_GET_WIDGET_FACILITY = "mobile/facility";
    static final String METHOD_SHIPMENT_ORDERS = "mobile/shipmentorder/merchant/index";
    static final String METHOD_SHIPMENT_STATUSES_COUNT = "mobile/shipmentorder/merchant/statusescount";
    static final String METHOD_SHIPMENT_ORDER_REVERSE = "mobile/shipmentorder/reverse";
    static final String METHOD_SHIPMENT_ORDER = "mobile/shipmentorder/merchant/show ";
    static final String METHOD_SHIPMENT_ORDER_UPDATE_STATUS = "mobile/shipmentorder/updatestatus";
    static final String METHOD_CHECK_PAYMENT_ORDER = "mobile/paymentorder/orderstatus";
    static final String METHOD_GET_ARCHIVED_PRODUCTS = "mobile/archivedproduct";
    static final String METHOD_GET_ARCHIVED_PROD_DETAILS = "mobile/archivedproduct/show";
    static final String METHOD_TARIFF_LIST = "mobile/tariff";
    static final String METHOD_SUBMIT_MERCHANT_MESSAGE = "mobile/chatmessage/merchantsubmit";
    static final String METHOD_GET_MERCHANT_PRODUCTS = "mobile/product/merchant/index";
    static final String METHOD_GET_MERCHANT_MESSAGES = "mobile/chatmessage/merchant";
    static final String METHOD_GET_MERCHANT_CHAT = "mobile/chatroom/merchant";
    static final String METHOD_UPLOAD_MERCHANT_PRODUCT = "mobile/product/merchant/create";
    static final String METHOD_UPDATE_MERCHANT_PRODUCT = "mobile/product/merchant/update";
    static final String METHOD_FORGOT = "mobile/user/forgotpassword ";
    static final String METHOD_MERCHANT_REVERSE = "mobile/shipmentorder/merchant/reverse";
    static final String METHOD_GET_USER_COMMENTS = "mobile/user/comments";
    static final String METHOD_GET_CHANGE_PASS = "mobile/user/changePassword";
    static final String METHOD_DELETE_ARCHIVED_PRODUCT = "mobile/archivedproduct/delete";
    static final String METHOD_FACILITY_TYPE = "mobile/facilitytype";
    static final String METHOD_GET_FACILITY = "mobile/facility";
    /**
     * Adds a {facilityId} segment to the shared mobile/facility path, so 7 gives
     * mobile/facility/7.
     */
    static final String METHOD_GET_FACILITY_DETAIL = "mobile/facility/{facilityId}";
    static final String METHOD_GET_USER_ORGANIZATION = "mobile/user/organizations";
    static final String METHOD_GET_USER_FACILITY = "mobile/user/facilities";
    static final String METHOD_GET_FACILITY_CATEGORY = "mobile/facility/category";
    static final String METHOD_GET_FACILITY_SHOW = "mobile/facility";
    static final String METHOD_GET_ORGANIZATION_CREATE = "mobile/organization/create";
    static final String METHOD_GET_ORGANIZATION_UPDATE = "mobile/organization/update";
    static final String METHOD_GET_FACILITY_CREATE = "mobile/facility/create";
    static final String METHOD_GET_FACILITY_UPDATE = "mobile/facility/update";
    static final String METHOD_GET_BANNER = "mobile/banner";
    static final String METHOD_GET_BANNER_INDEX = "mobile/banner/index";
    static final String METHOD_GET_DISCOUNT_CATEGORIES = "mobile/category/discount";
    static final String METHOD_MERCHANT_STATUSES = "mobile/shipmentorderstatus/merchant/index";
    static final String METHOD_MERCHANT_STATUSES2 = "mobile/product/merchant/statusescount";
    static final String METHOD_MERCHANT_UPDATE_STATUS = "mobile/shipmentorder/merchant/updatestatus ";
    static final String METHOD_FINANCIAL_ACCOUNT_LIST = "mobile/financialaccount";
    static final String METHOD_FINANCIAL_ACCOUNT_TYPE = "mobile/financialaccounttype";
    static final String METHOD_FINANCIAL_ACCOUNT_CREATE = "mobile/financialaccount/create";
    static final String METHOD_FINANCIAL_ACCOUNT_UPDATE = "mobile/financialaccount/update";
    static final String METHOD_FINANCIAL_ACCOUNT_DELETE = "mobile/financialaccount/delete";
    static final String METHOD_GET_BANNER_ITEM_INDEX = "mobile/banneritem/index";
    static final String METHOD_GET_FEEDBACK_MESSAGES = "mobile/chatroom/feedback";
    static final String METHOD_BANNER_LOG = "mobile/banneritem/logactivity";
    /**
     * Both logging paths sit under mobile/user and, like the METHOD_ constants, are
     * package-private.
     */
    static final String USER_LOGREVIEW_ACTIVITY = "mobile/user/logreview";
    static final String USER_LOG_ACTIVITY = "mobile/user/logactivity";


    /**
     * Chat and feedback each have two public destination strings, an /app/ one and a /user/queue/
     * one. Unlike the REST paths, they are absolute and start with a slash.
     */
    public static final String STOMP_CHATROOM = "/app/chat";
    public static final String STOMP_SUBSCRIBE_PATH = "/user/queue/chat";
    public static final String STOMP_CHATROOM_FEEDBACK = "/app/feedback";
    public static final String STOMP_SUBSCRIBE_PATH_FEEDBACK = "/user/queue/feedback";
}
