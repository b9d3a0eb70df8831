/*
 * Holds the API path strings read from one JSON object and joins a region path with a region id
 * and a sub-path. instanceFromJson fills all twenty fields from keys whose names often differ from
 * the field names, so a key is renamed in the JSON without touching the fields. Request classes
 * read these public fields in their selectPath methods to build the path part of a URL.
 */
package com.brarodor.impressed.network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This stores all the paths for the API.
 * 1) This allows and follows the first entrance policy of all app paths pass through this point
 * 2) You can get these paths from the network manager
 */
public class NetworkManagerPaths {

    // Various paths stored here
    public String registerPath;
    /**
     * Filled from the JSON key "authenticationPath", not "loginPath".
     */
    public String loginPath;
    public String region;
    public String passwordReset;
    public String paymentProcessors;
    public String promotion;
    public String product;
    public String referral;
    public String shipingMethods;
    public String shippingQuote;
    public String shippingQuoteValidate;
    public String landingPage;
    public String spokeURL;
    public String photos;
    public String bookType;
    public String book;
    public String bookInvitation;
    public String prints;
    public String printsType;
    public String authorizeUploadPath;

    /**
     * Leaves every path null; instanceFromJson fills them.
     */
    public NetworkManagerPaths() {

    }

    /**
     * getString throws JSONException when a key is absent, so one missing key aborts the whole
     * load and no partly filled object is returned.
     */
    public static NetworkManagerPaths instanceFromJson(JSONObject json) throws JSONException {

        // Create instance of object
        NetworkManagerPaths path = new NetworkManagerPaths();
        // Set paths
        path.registerPath = json.getString("registerPath");
        path.loginPath = json.getString("authenticationPath");
        path.region = json.getString("regionPath");
        path.paymentProcessors = json.getString("paymentProcessorsPath");
        path.promotion = json.getString("promoCodePath");
        path.product = json.getString("productsPath");
        path.referral = json.getString("referralPath");
        path.shipingMethods = json.getString("shippingMethodsPath");
        path.shippingQuote = json.getString("shippingQuotePath");
        path.shippingQuoteValidate = json.getString("shippingQuoteValidatePath");
        path.landingPage = json.getString("landingPagePath");
        path.spokeURL = json.getString("spokeUrlPath");
        path.passwordReset = json.getString("passwordResetPath");
        path.photos = json.getString("photosPath");
        path.bookType = json.getString("bookTypePath");
        path.book = json.getString("booksPath");
        path.bookInvitation = json.getString("bookInvitationPath");
        path.prints = json.getString("printPath");
        path.printsType = json.getString("printTypePath");
        path.authorizeUploadPath = json.getString("authorizeUploadPath");

        return path;

    }

    /**
     * Builds a region specific path
     */
    public String regionalPath(String regionId, String path) {
        // No separator is added before path, so it carries its own leading slash; for example
        // region "/regions", regionId "7" and path "/products" give "/regions/7/products".
        return region + "/" + regionId + path;
    }
}
