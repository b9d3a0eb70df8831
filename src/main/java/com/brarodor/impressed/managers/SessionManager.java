package com.brarodor.impressed.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Wraps the "Impressed" SharedPreferences file. Each instance has its own editor, and every setter
 * writes with commit(), which is synchronous.
 */
public class SessionManager {

    private final String TAG = this.getClass().getSimpleName();

    // Shared Preferences
    SharedPreferences preferences;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context mContext;

    // Shared pref Name
    private static final String PREF_NAME = "Impressed";

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // All Shared Preferences Keys
    private static final String KEY_REGION_ID = "KEY_REGION_ID";
    private static final String PRODUCT_MANAGER_STATE = "PRODUCT_MANAGER_STATE";
    public static final String KEY_CART_ID = "KEY_CART_ID";
    private static final String KEY_ORDER_SESSION_ID = "KEY_ORDER_SESSION_ID";
    private static final String KEY_IS_LOGGED_IN = "isLoggedIn";
    private static final String KEY_USER_ID = "KEY_USER_ID";
    private static final String API_KEY = "API_KEY";
    // Instagram Access Token
    private static final String INSTAGRAM_ACCESS_TOKEN = "INSTAGRAM_ACCESS_TOKEN";
    // Instagram User ID
    private static final String INSTAGRAM_USER_ID = "INSTAGRAM_USER_ID";
    // Facebook access token
    private static final String FACEBOOK_ACCESS_TOKEN = "FACEBOOK_ACCESS_TOKEN";
    public static final String DEFAULT_INSTAGRAM_TOKEN = "DEFAULT_INSTAGRAM_TOKEN";


    // Constructor
    public SessionManager(Context context) {

        mContext = context;

        preferences = mContext.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = preferences.edit();
    }

    // Set Method for Instagram user ID

    public void setInstagramUserId(String id) {

        editor.putString(INSTAGRAM_USER_ID, id);

        // commit changes
        editor.commit();

        Log.d(TAG, "Instagram User Id changed");
    }

    // Set Method for Region ID

    public void setRegionId(String id) {

        editor.putString(KEY_REGION_ID, id);

        // commit changes
        editor.commit();

        Log.d(TAG, "Region ID changed");
    }

    // Set Method for Cart ID

    public void setCartId(String id) {

        editor.putString(KEY_CART_ID, id);

        // commit changes
        editor.commit();

        Log.d(TAG, "Cart id modified");
    }

    // Set method for Instagram Access Token

    public void setInstagramAccessToken(String token) {

        editor.putString(INSTAGRAM_ACCESS_TOKEN, token);

        // commit changes
        editor.commit();

        Log.d(TAG, "Instagram token modified");
    }

    // Set method for order session ID

    public void setOrderSessionId(String id) {

        editor.putString(KEY_ORDER_SESSION_ID, id);

        // commit changes
        editor.commit();

        Log.d(TAG, "Order session id modified");
    }

    // Set method for whether a user is logged in or not

    public void setLogin(boolean isLoggedIn) {

        editor.putBoolean(KEY_IS_LOGGED_IN, isLoggedIn);

        // commit changes
        editor.commit();

        Log.d(TAG, "User login session modified");
    }

    // Set method for API key

    public void setApiKey(String apiKey) {

        editor.putString(API_KEY, apiKey);

        // commit changes
        editor.commit();

        Log.d(TAG, "API key set for session");
    }

    // Set method for userId

    public void setUserId(String userId) {

        editor.putString(KEY_USER_ID, userId);

        // commit changes
        editor.commit();

        Log.d(TAG, "Set the user Id");
    }

    // Get Method for Region ID

    public String getRegionId() {

        // The getters return sentinel strings rather than null when a value was never set. Callers
        // must compare against these exact literals to detect "unset".
        return preferences.getString(KEY_REGION_ID, "DEFAULT_REGION_ID");
    }

    // Get Method for API Key

    public String getApiKey() {

        return preferences.getString(API_KEY, "DEFAULT API KEY");
    }

    // Get Method for Is logged in

    // Default: <False>

    public boolean isLoggedIn() {

        return preferences.getBoolean(KEY_IS_LOGGED_IN, false);
    }

    // Get Method for Order Session ID

    public String getOrderSessionId() {

        return preferences.getString(KEY_ORDER_SESSION_ID, "DEFAULT_ID");
    }

    // Get Method for User ID

    public String getUserId() {

        return preferences.getString(KEY_USER_ID, "DEFAULT USER ID");
    }

    // Get Method for Cart ID

    public String getCartId() {

        return preferences.getString(KEY_CART_ID, "DEFAULT_CART_ID");
    }

    // Get Method for Instagram Access Token

    public String getInstagramAccessToken() {

        return preferences.getString(INSTAGRAM_ACCESS_TOKEN, DEFAULT_INSTAGRAM_TOKEN);
    }

    // Get Method for Instagram User ID

    public String getInstagramUserId() {

        return preferences.getString(INSTAGRAM_USER_ID, "DEFAULT_INSTAGRAM_USER_ID");
    }

    /**
     * Only checks that a token other than the default sentinel was stored; the token is not
     * checked with Instagram. Storing DEFAULT_INSTAGRAM_TOKEN makes this false.
     */
    public boolean isAccessTokenValid(){

        return !getInstagramAccessToken().equals(DEFAULT_INSTAGRAM_TOKEN);
    }

    public boolean isInstagramUserValid(){

        // This literal must stay identical to the default in getInstagramUserId().
        return !getInstagramUserId().equals("DEFAULT_INSTAGRAM_USER_ID");
    }

}
