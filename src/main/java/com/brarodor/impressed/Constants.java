/*
 * Holds app-wide constants: a server base address and a versioned path, string keys whose values
 * repeat their own names, a minimum dots-per-inch threshold, a few int codes, and one static
 * helper that tests bits in an int. Nothing here keeps state; everything is read statically.
 */
package com.brarodor.impressed;

public class Constants {

    /**
     * The base has no trailing slash and API_PATH starts with one, so joining them by plain
     * concatenation gives exactly one slash between them.
     */
    public static final String SERVER_URL = "https://api-staging.service.example";

    public static final String API_PATH = "/api/1.10";

    /**
     * Each string key from here on holds its own field name as its value, so changing a value also
     * changes the key under which anything is stored or looked up with it.
     */
    public static final String VIEW_PORT = "VIEW_PORT";

    public static final String SCALE_VALUE = "SCALE_VALUE";

    public static final String MINIMUM_SCALE_VALUE = "MINIMUM_SCALE_VALUE";

    public static final String PRICE_PER_SPREAD = "PRICE_PER_SPREAD";

    public static final String FACEBOOK_ALBUM_ID = "FACEBOOK_ALBUM_ID";

    /**
     * Threshold as a float in dots per inch; at this value, an image spanning 4 inches corresponds
     * to 440 pixels across.
     */
    public static final float MINIMUM_DPI = 110f;

    public static final String PHOTO_SOURCE_TITLE = "PHOTO_SOURCE_TITLE";

    public static final String PHOTO_SOURCE_ARRAY = "PHOTO_SOURCE_ARRAY";

    public static final String PHOTOS_FRAGMENT = "PHOTOS_FRAGMENT";

    /**
     * The int codes TEXT_RESULT 2356, ADD_SPREAD_CLOSE 235, GO_TO_WARNING_SPREAD 236 and
     * WELCOME_CODE 237 are all different, so an equality test against one never matches another. A
     * new code has to avoid these values too.
     */
    public static final int TEXT_RESULT = 2356;

    public static final String TEXT_LIGHT_BOX_FRAGMENT_TAG = "TEXT_LIGHT_BOX_FRAGMENT_TAG";

    public static final String PHOTO_LIGHT_BOX_FRAGMENT_TAG = "PHOTO_LIGHT_BOX_FRAGMENT_TAG";

    public static final String SPREAD_FRAGMENT_TAG = "SPREAD_FRAGMENT_TAG";

    public static final int ADD_SPREAD_CLOSE = 235;

    public static final String LOADING_FRAGMENT_TAG = "LOADING_FRAGMENT_TAG";

    public static final int WELCOME_CODE = 237;

    public static final String PAGE_PHOTO_ID = "PAGE_PHOTO_ID";

    public static final String IMAGE_WIDTH = "IMAGE_WIDTH";

    public static final String IMAGE_HEIGHT = "IMAGE_HEIGHT";

    public static final String IMAGE_WIDTH_INCHES = "IMAGE_WIDTH_INCHES";

    public static final String IMAGE_BLEED = "IMAGE_BLEED";

    public static final String LIGHT_BOX_TEXT = "LIGHT_BOX_TEXT";

    public static final String LIGHT_BOX_FONT = "LIGHT_BOX_FONT";

    public static final String LIGHT_BOX_SCALE = "LIGHT_BOX_SCALE";

    public static final String LIGHT_BOX_FONT_SIZE = "LIGHT_BOX_FONT_SIZE";

    public static final String LIGHT_BOX_CASE_RULE = "LIGHT_BOX_CASE_RULE";

    public static final String LIGHT_BOX_TEXT_WIDTH = "LIGHT_BOX_TEXT_WIDTH";

    public static final String LIGHT_BOX_TEXT_HEIGHT = "LIGHT_BOX_TEXT_HEIGHT";

    public static final String LIGHT_BOX_MAX_LENGTH = "LIGHT_BOX_MAX_LENGTH";

    public static final String LIGHT_BOX_MAX_LINES = "LIGHT_BOX_MAX_LINES";

    public static final String EDIT_ID = "EDIT_ID";

    public static final String BOOK_NAME = "BOOK_NAME";

    public static final String LAYOUT_ITEM_ID = "LAYOUT_ITEM_ID";

    public static final String IMAGE_PATH = "IMAGE_PATH";

    public static final String PRODUCT_TYPE = "PRODUCT_TYPE";

    public static final String PRODUCT_ID = "PRODUCT_ID";

    public static final String PRODUCT_SELECTOR_LIST = "PRODUCT_SELECTOR_LIST";

    public static final String PRODUCT_SELECTOR_NAMES = "PRODUCT_SELECTOR_NAMES";

    public static final String PRODUCT_SELECTOR_TITLE = "PRODUCT_SELECTOR_TITLE";

    public static final int GO_TO_WARNING_SPREAD = 236;

    public static final String DEFAULT_REGION_ID = "DEFAULT_REGION_ID";

    public static final String AUTHORIZE_RESULT_TYPE = "AUTHORIZE_RESULT_TYPE";

    public static final String LANDING_PAGE_SELECTION_TYPE = "LANDING_PAGE_SELECTION_TYPE";

    public static final String LOGIN_EMAIL = "LOGIN_EMAIL";

    public static final String LOGIN_PASSWORD = "LOGIN_PASSWORD";

    /**
     * Returns true when config and option share at least one set bit. With config 6 (binary 110),
     * option 2 gives 6 & 2 = 2, so true; option 9 (1001) gives 0, so false; option 3 gives 2, so
     * true, meaning a multi-bit option passes when any one of its bits is set. Option 0 always
     * gives false.
     */
    public static boolean bitmask_true(int config, int option) {
        return (config & option) != 0;
    }
}
