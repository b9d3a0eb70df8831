/*
 * Defines public string constants that name screens and the taps, swipes and other events on them,
 * plus a developer group for errors and upload progress. Most groups open with a bare screen key,
 * and the keys after it begin with that key followed by the action. Most values equal their field
 * names. The developer keys add a leading underscore, and a few photo and edit keys hold text that
 * differs from the field name. There are no methods or state; callers only read the values.
 */
package com.brarodor.impressed;

/**
 * Every field is a static final String set from a literal, so Java copies each value into the
 * classes that use it when they are compiled. Changing a value therefore needs those callers to be
 * recompiled too.
 */
public class AnalyticsAction {
    /**
     * Key for the home screen itself; every key down to the drawer entries starts with this text.
     */
    public static final String HOME_SCREEN = "HOME_SCREEN";

    public static final String HOME_SCREEN_TAP_GIFT_IDEAS = "HOME_SCREEN_TAP_GIFT_IDEAS";

    public static final String HOME_SCREEN_TAP_PRODUCTS = "HOME_SCREEN_TAP_PRODUCTS";

    public static final String HOME_SCREEN_TAP_PRODUCT = "HOME_SCREEN_TAP_PRODUCT";

    public static final String HOME_SCREEN_TAP_CART = "HOME_SCREEN_TAP_CART";

    public static final String HOME_SCREEN_TAP_PRODUCT_TYPE = "HOME_SCREEN_TAP_PRODUCT_TYPE";

    public static final String HOME_SCREEN_TAP_REFERRAL = "HOME_SCREEN_TAP_REFERRAL";

    public static final String HOME_SCREEN_TAP_MY_PROJECTS = "HOME_SCREEN_TAP_MY_PROJECTS";

    public static final String HOME_SCREEN_TAP_LINK = "HOME_SCREEN_TAP_LINK";

    public static final String HOME_SCREEN_SWIPE_MARKETING_CAROUSEL = "HOME_SCREEN_SWIPE_MARKETING_CAROUSEL";

    /**
     * This value is a key in its own right and also the leading text of the drawer keys after it,
     * so a starts-with test on it matches all of them as well.
     */
    public static final String HOME_SCREEN_NAVIGATION = "HOME_SCREEN_NAVIGATION";

    public static final String HOME_SCREEN_NAVIGATION_MORE = "HOME_SCREEN_NAVIGATION_MORE";

    public static final String HOME_SCREEN_NAVIGATION_CLOSE_DRAWER = "HOME_SCREEN_NAVIGATION_CLOSE_DRAWER";

    public static final String HOME_SCREEN_NAVIGATION_OPEN_DRAWER = "HOME_SCREEN_NAVIGATION_OPEN_DRAWER";

    public static final String HOME_SCREEN_NAVIGATION_FAQ = "HOME_SCREEN_NAVIGATION_FAQ";

    public static final String HOME_SCREEN_NAVIGATION_RATE_US = "HOME_SCREEN_NAVIGATION_RATE_US";

    public static final String HOME_SCREEN_NAVIGATION_CONTACT_US = "HOME_SCREEN_NAVIGATION_CONTACT_US";

    public static final String HOME_SCREEN_NAVIGATION_ABOUT = "HOME_SCREEN_NAVIGATION_ABOUT";

    /**
     * Welcome screen key and its single start action.
     */
    public static final String WELCOME_SCREEN = "WELCOME_SCREEN";

    public static final String WELCOME_SCREEN_START_NOW = "WELCOME_SCREEN_START_NOW";

    /**
     * PRODUCT_SELECTION_SCREEN_PRODUCT_TYPE_SELECTED and PRODUCT_TYPE_SCREEN_PRODUCT_SELECTED are
     * worded alike but start with different screen keys, so they stay distinct values.
     */
    public static final String PRODUCT_SELECTION_SCREEN = "PRODUCT_SELECTION_SCREEN";

    public static final String PRODUCT_SELECTION_SCREEN_PRODUCT_TYPE_SELECTED = "PRODUCT_SELECTION_SCREEN_PRODUCT_TYPE_SELECTED";

    public static final String PRODUCT_TYPE_SCREEN = "PRODUCT_TYPE_SCREEN";

    public static final String PRODUCT_TYPE_SCREEN_PRODUCT_SELECTED = "PRODUCT_TYPE_SCREEN_PRODUCT_SELECTED";

    /**
     * The carousel swipe key here has the same ending as the home screen one but this screen's
     * prefix, so the two values never collide.
     */
    public static final String PRODUCT_OVERVIEW_SCREEN = "PRODUCT_OVERVIEW_SCREEN";

    public static final String PRODUCT_OVERVIEW_SCREEN_TAP_BUY = "PRODUCT_OVERVIEW_SCREEN_TAP_BUY";

    public static final String PRODUCT_OVERVIEW_SCREEN_TAP_MAKE = "PRODUCT_OVERVIEW_SCREEN_TAP_MAKE";

    public static final String PRODUCT_OVERVIEW_SCREEN_SWIPE_MARKETING_CAROUSEL = "PRODUCT_OVERVIEW_SCREEN_SWIPE_MARKETING_CAROUSEL";

    /**
     * Layout picker keys: choosing a layout, cancelling, and using the choice each get their own
     * value.
     */
    public static final String LAYOUT_PICKER = "LAYOUT_PICKER";

    public static final String LAYOUT_PICKER_TAP_LAYOUT = "LAYOUT_PICKER_TAP_LAYOUT";

    public static final String LAYOUT_PICKER_TAP_CANCEL = "LAYOUT_PICKER_TAP_CANCEL";

    public static final String LAYOUT_PICKER_TAP_USE = "LAYOUT_PICKER_TAP_USE";

    /**
     * Edit screen keys; after EDIT_SCREEN_ the MARKETING_ and PRINTS_ segments set
     * product-specific actions apart from the general taps.
     */
    public static final String EDIT_SCREEN = "EDIT_SCREEN";

    public static final String EDIT_SCREEN_TAP_LAYOUT = "EDIT_SCREEN_TAP_LAYOUT";

    public static final String EDIT_SCREEN_TAP_REMOVE_PHOTO = "EDIT_SCREEN_TAP_REMOVE_PHOTO";

    public static final String EDIT_SCREEN_TAP_EDIT_PHOTO = "EDIT_SCREEN_TAP_EDIT_PHOTO";

    public static final String EDIT_SCREEN_TAP_EDIT_TEXT = "EDIT_SCREEN_TAP_EDIT_TEXT";

    public static final String EDIT_SCREEN_TAP_CLEAR_TEXT = "EDIT_SCREEN_TAP_CLEAR_TEXT";
    
    public static final String EDIT_SCREEN_TAP_CLOSE = "EDIT_SCREEN_TAP_CLOSE";

    public static final String EDIT_SCREEN_TAP_DONE = "EDIT_SCREEN_TAP_DONE";

    public static final String EDIT_SCREEN_BOOK_GO_TO_PREVIEW = "EDIT_SCREEN_BOOK_GO_TO_PREVIEW";

    /**
     * The add-spread flow has one key for the tap and separate keys for confirm, decline and the
     * max case.
     */
    public static final String EDIT_SCREEN_MARKETING_TAP_ADD_SPREAD = "EDIT_SCREEN_MARKETING_TAP_ADD_SPREAD";

    public static final String EDIT_SCREEN_MARKETING_ADD_SPREAD_CONFIRM = "EDIT_SCREEN_MARKETING_ADD_SPREAD_CONFIRM";

    public static final String EDIT_SCREEN_MARKETING_ADD_SPREAD_DECLINE = "EDIT_SCREEN_MARKETING_ADD_SPREAD_DECLINE";

    public static final String EDIT_SCREEN_MARKETING_ADD_SPREAD_MAX = "EDIT_SCREEN_MARKETING_ADD_SPREAD_MAX";

    public static final String EDIT_SCREEN_MARKETING_TAP_PREVIEW = "EDIT_SCREEN_MARKETING_TAP_PREVIEW";

    public static final String EDIT_SCREEN_PRINTS_TAP_ADD_TO_CART = "EDIT_SCREEN_PRINTS_TAP_ADD_TO_CART";

    public static final String EDIT_SCREEN_PRINTS_NOT_ENOUGH_PHOTOS = "EDIT_SCREEN_PRINTS_NOT_ENOUGH_PHOTOS";

    public static final String EDIT_SCREEN_PRINTS_TAP_ABANDON = "EDIT_SCREEN_PRINTS_TAP_ABANDON";

    public static final String EDIT_SCREEN_PRINTS_TAP_STAY = "EDIT_SCREEN_PRINTS_TAP_STAY";

    /**
     * The field name contains PRINTS_, but the value is EDIT_SCREEN_TAP_CHECK_PHOTOS. The text
     * that gets used lacks that segment, so searching for the field name's text will not find it.
     */
    public static final String EDIT_SCREEN_PRINTS_TAP_CHECK_PHOTOS = "EDIT_SCREEN_TAP_CHECK_PHOTOS";

    /**
     * Preview screen keys for moving, deleting, swiping and long-pressing spreads, plus cart, back
     * and two marketing actions.
     */
    public static final String PREVIEW_SCREEN = "PREVIEW_SCREEN";

    public static final String PREVIEW_SCREEN_TAP_SPREAD_UP = "PREVIEW_SCREEN_TAP_SPREAD_UP";

    public static final String PREVIEW_SCREEN_TAP_SPREAD_DOWN = "PREVIEW_SCREEN_TAP_SPREAD_DOWN";

    public static final String PREVIEW_SCREEN_TAP_DELETE = "PREVIEW_SCREEN_TAP_DELETE";

    public static final String PREVIEW_SCREEN_SWIPE_SPREAD = "PREVIEW_SCREEN_SWIPE_SPREAD";

    public static final String PREVIEW_SCREEN_LONG_PRESS_SPREAD = "PREVIEW_SCREEN_LONG_PRESS_SPREAD";

    public static final String PREVIEW_SCREEN_TAP_CART = "PREVIEW_SCREEN_TAP_CART";

    public static final String PREVIEW_SCREEN_TAP_BACK = "PREVIEW_SCREEN_TAP_BACK";

    public static final String PREVIEW_SCREEN_MARKETING_ADD_SPREAD = "PREVIEW_SCREEN_MARKETING_ADD_SPREAD";

    public static final String PREVIEW_SCREEN_MARKETING_ADD_TO_CART = "PREVIEW_SCREEN_MARKETING_ADD_TO_CART";

    /**
     * PHOTO_SOURCES and PHOTO_SOURCE differ by one letter and are separate keys. Every later key
     * that starts with PHOTO_SOURCES also starts with PHOTO_SOURCE, so a starts-with test on the
     * shorter one matches both sets.
     */
    public static final String PHOTO_SOURCES = "PHOTO_SOURCES";

    public static final String PHOTO_SOURCE = "PHOTO_SOURCE";

    public static final String PHOTO_SOURCES_TAP_DEVICE = "PHOTO_SOURCES_TAP_DEVICE";

    public static final String PHOTO_SOURCES_TAP_FACEBOOK = "PHOTO_SOURCES_TAP_FACEBOOK";

    /**
     * The value reads PHOTO_SOURCES_FACEBOOK rather than the field name, so its text starts with
     * the PHOTO_SOURCES key even though the field is named after PHOTO_SOURCE.
     */
    public static final String PHOTO_SOURCE_FACEBOOK = "PHOTO_SOURCES_FACEBOOK";

    /**
     * Same pattern as the Facebook key: the value starts with PHOTO_SOURCES_ while the field name
     * starts with PHOTO_SOURCE_.
     */
    public static final String PHOTO_SOURCE_DEVICE = "PHOTO_SOURCES_DEVICE";

    public static final String PHOTO_SOURCES_TAP_WORKING_PHOTOS = "PHOTO_SOURCES_TAP_WORKING_PHOTOS";

    public static final String PHOTO_SOURCES_TAP_INSTAGRAM = "PHOTO_SOURCES_TAP_INSTAGRAM";

    /**
     * Light box keys; their values all start with PHOTO_LIGHT_BOX.
     */
    public static final String PHOTO_LIGHT_BOX = "PHOTO_LIGHT_BOX";

    /**
     * The field name leaves out BOX, but the value is PHOTO_LIGHT_BOX_ZOOM, which keeps the same
     * prefix as the keys around it.
     */
    public static final String PHOTO_LIGHT_ZOOM = "PHOTO_LIGHT_BOX_ZOOM";

    /**
     * As with the zoom key, the value includes BOX even though the field name does not.
     */
    public static final String PHOTO_LIGHT_DOUBLE_TAP_TO_ZOOM = "PHOTO_LIGHT_BOX_DOUBLE_TAP_TO_ZOOM";

    public static final String PHOTO_LIGHT_BOX_CONFIRM = "PHOTO_LIGHT_BOX_CONFIRM";

    public static final String PHOTO_LIGHT_BOX_EXIT = "PHOTO_LIGHT_BOX_EXIT";

    public static final String PHOTO_LIGHT_BOX_TAP_WARNING = "PHOTO_LIGHT_BOX_TAP_WARNING";

    /**
     * Order summary keys: one per tappable row, then place order, review cart and back.
     */
    public static final String ORDER_SUMMARY_SCREEN = "ORDER_SUMMARY_SCREEN";

    public static final String ORDER_SUMMARY_SCREEN_TAP_DELIVER_TO = "ORDER_SUMMARY_SCREEN_TAP_DELIVER_TO";

    public static final String ORDER_SUMMARY_SCREEN_TAP_SHIPPING = "ORDER_SUMMARY_SCREEN_TAP_SHIPPING";

    public static final String ORDER_SUMMARY_SCREEN_TAP_BILLING = "ORDER_SUMMARY_SCREEN_TAP_BILLING";

    public static final String ORDER_SUMMARY_SCREEN_TAP_CREDITS = "ORDER_SUMMARY_SCREEN_TAP_CREDITS";

    public static final String ORDER_SUMMARY_SCREEN_TAP_PROMO_CODES = "ORDER_SUMMARY_SCREEN_TAP_PROMO_CODES";

    public static final String ORDER_SUMMARY_SCREEN_TAP_EMAIL = "ORDER_SUMMARY_SCREEN_TAP_EMAIL";

    public static final String ORDER_SUMMARY_SCREEN_TAP_PLACE_ORDER = "ORDER_SUMMARY_SCREEN_TAP_PLACE_ORDER";

    public static final String ORDER_SUMMARY_SCREEN_TAP_REVIEW_CART = "ORDER_SUMMARY_SCREEN_TAP_REVIEW_CART";

    public static final String ORDER_SUMMARY_SCREEN_TAP_BACK = "ORDER_SUMMARY_SCREEN_TAP_BACK";

    /**
     * Order processing keys; ERROR is the only one here without TAP_ in its text.
     */
    public static final String ORDER_PROCESSING_SCREEN = "ORDER_PROCESSING_SCREEN";

    public static final String ORDER_PROCESSING_SCREEN_TAP_DONE = "ORDER_PROCESSING_SCREEN_TAP_DONE";

    public static final String ORDER_PROCESSING_SCREEN_TAP_REFER_A_FRIEND = "ORDER_PROCESSING_SCREEN_TAP_REFER_A_FRIEND";

    public static final String ORDER_PROCESSING_SCREEN_ERROR = "ORDER_PROCESSING_SCREEN_ERROR";

    /**
     * Cart keys; removing an item and cancelling that removal are separate values, as are the two
     * quantity directions.
     */
    public static final String CART_SCREEN = "CART_SCREEN";

    public static final String CART_SCREEN_TAP_REMOVE_ITEM = "CART_SCREEN_TAP_REMOVE_ITEM";

    public static final String CART_SCREEN_TAP_CANCEL_REMOVAL_OF_ITEM = "CART_SCREEN_TAP_CANCEL_REMOVAL_OF_ITEM";

    public static final String CART_SCREEN_TAP_INCREASE_QUANTITY = "CART_SCREEN_TAP_INCREASE_QUANTITY";

    public static final String CART_SCREEN_TAP_DECREASE_QUANTITY = "CART_SCREEN_TAP_DECREASE_QUANTITY";

    public static final String CART_SCREEN_TAP_CONTINUE = "CART_SCREEN_TAP_CONTINUE";

    public static final String CART_SCREEN_TAP_KEEP_SHOPPING = "CART_SCREEN_TAP_KEEP_SHOPPING";

    /**
     * Login keys; LOGIN_ACCOUNT_EMAIL and LOGIN_ACCOUNT_PASSWORD have no TAP_ segment, unlike the
     * login and forgot-password keys.
     */
    public static final String LOGIN_ACCOUNT = "LOGIN_ACCOUNT";

    public static final String LOGIN_ACCOUNT_TAP_LOGIN = "LOGIN_ACCOUNT_TAP_LOGIN";

    public static final String LOGIN_ACCOUNT_TAP_FORGOT_PASSWORD = "LOGIN_ACCOUNT_TAP_FORGOT_PASSWORD";

    public static final String LOGIN_ACCOUNT_EMAIL = "LOGIN_ACCOUNT_EMAIL";

    public static final String LOGIN_ACCOUNT_PASSWORD = "LOGIN_ACCOUNT_PASSWORD";

    /**
     * Registration keys; PASSWORD1 and PASSWORD2 differ only by their trailing digit and are
     * separate values.
     */
    public static final String REGISTER_ACCOUNT = "REGISTER_ACCOUNT";

    public static final String REGISTER_ACCOUNT_TAP_REGISTER = "REGISTER_ACCOUNT_TAP_REGISTER";

    public static final String REGISTER_ACCOUNT_EMAIL = "REGISTER_ACCOUNT_EMAIL";

    public static final String REGISTER_ACCOUNT_FIRST_NAME = "REGISTER_ACCOUNT_FIRST_NAME";

    public static final String REGISTER_ACCOUNT_LAST_NAME = "REGISTER_ACCOUNT_LAST_NAME";

    public static final String REGISTER_ACCOUNT_PASSWORD1 = "REGISTER_ACCOUNT_PASSWORD1";

    public static final String REGISTER_ACCOUNT_PASSWORD2 = "REGISTER_ACCOUNT_PASSWORD2";

    /**
     * Each developer key's value is its field name with a leading underscore, so DEV_ERROR holds
     * "_DEV_ERROR". No other value in this class starts with an underscore, so that character
     * alone tells these apart from every screen key.
     */
    public static final String DEV = "_DEV";

    public static final String DEV_ERROR = "_DEV_ERROR";

    public static final String DEV_PRINT_ORDER_FAILED = "_DEV_PRINT_ORDER_FAILED";

    /**
     * The S3 keys run in three sets: event codes, then upload stages, then credential fetching and
     * updating.
     */
    public static final String DEV_S3_FAILED_EVENT_CODE = "_DEV_S3_FAILED_EVENT_CODE";

    public static final String DEV_S3_CANCELED_EVENT_CODE = "_DEV_S3_CANCELED_EVENT_CODE";

    public static final String DEV_S3_STARTED_EVENT_CODE = "_DEV_S3_STARTED_EVENT_CODE";

    public static final String DEV_S3_RESET_EVENT_CODE = "_DEV_S3_RESET_EVENT_CODE";

    public static final String DEV_S3_UPLOAD_STARTED = "_DEV_S3_UPLOAD_STARTED";

    public static final String DEV_S3_UPLOAD_FAILED_TO_STARTED = "_DEV_S3_UPLOAD_FAILED_TO_STARTED";

    public static final String DEV_S3_UPLOAD_COMPLETED = "_DEV_S3_UPLOAD_COMPLETED";

    public static final String DEV_S3_UPLOAD_ERROR = "_DEV_S3_UPLOAD_ERROR";

    public static final String DEV_S3_UPLOAD_FAILED = "_DEV_S3_UPLOAD_FAILED";

    public static final String DEV_S3_UPLOAD_SUCCESS = "_DEV_S3_UPLOAD_SUCCESS";

    public static final String DEV_S3_FAILED_TO_GET_CREDENTIALS = "_DEV_S3_FAILED_TO_GET_CREDENTIALS";

    public static final String DEV_S3_FETCHING_CREDENTIALS = "_DEV_S3_FETCHING_CREDENTIALS";

    public static final String DEV_S3_FETCH_CREDENTIALS_FAILED = "_DEV_S3_FETCH_CREDENTIALS_FAILED";

    public static final String DEV_S3_RESET_CREDENTIALS = "_DEV_S3_RESET_CREDENTIALS";

    public static final String DEV_S3_CREDENTIALS_DID_UPDATE = "_DEV_S3_CREDENTIALS_DID_UPDATE";

    public static final String DEV_S3_CREDENTIALS_FAILED_UPDATE_RETRY = "_DEV_S3_CREDENTIALS_FAILED_UPDATE_RETRY";

    /**
     * This key sits outside the S3 set but keeps the underscore prefix of the developer group.
     */
    public static final String DEV_ORDER_UPLOAD_FAILED = "_DEV_ORDER_UPLOAD_FAILED";

    /**
     * Account creation keys, one per choice offered: email, Facebook, login, or later.
     */
    public static final String CREATE_ACCOUNT_SCREEN = "CREATE_ACCOUNT_SCREEN";

    public static final String CREATE_ACCOUNT_SCREEN_EMAIL = "CREATE_ACCOUNT_SCREEN_EMAIL";

    public static final String CREATE_ACCOUNT_SCREEN_FACEBOOK = "CREATE_ACCOUNT_SCREEN_FACEBOOK";

    public static final String CREATE_ACCOUNT_SCREEN_LOGIN = "CREATE_ACCOUNT_SCREEN_LOGIN";

    public static final String CREATE_ACCOUNT_SCREEN_DO_IT_LATER = "CREATE_ACCOUNT_SCREEN_DO_IT_LATER";

    /**
     * Border keys have no screen prefix. DECALS_NO_BORDERS is plural while PRINTS_NO_BORDER is
     * singular, so copy these values rather than building them from a pattern.
     */
    public static final String DECALS_BORDER = "DECALS_BORDER";

    public static final String DECALS_NO_BORDERS = "DECALS_NO_BORDERS";

    public static final String PRINTS_BORDER = "PRINTS_BORDER";

    public static final String PRINTS_NO_BORDER = "PRINTS_NO_BORDER";

    /**
     * Credits screen keys for the referral email and for applying a code.
     */
    public static final String CREDITS_SCREEN = "CREDITS_SCREEN";

    public static final String CREDITS_SCREEN_TAP_REFER_A_FRIEND_EMAIL = "CREDITS_SCREEN_TAP_REFER_A_FRIEND_EMAIL";

    public static final String CREDITS_SCREEN_TAP_APPLY_CODE = "CREDITS_SCREEN_TAP_APPLY_CODE";

    /**
     * Settings key and its privacy policy entry.
     */
    public static final String SETTINGS = "SETTINGS";

    public static final String SETTINGS_PRIVACY_POLICY = "SETTINGS_PRIVACY_POLICY";
}
