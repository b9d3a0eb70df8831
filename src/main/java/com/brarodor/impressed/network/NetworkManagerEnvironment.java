package com.brarodor.impressed.network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class stores information about a specific dev environment
 * 1) env variables
 */
public class NetworkManagerEnvironment {

    // host of the server
    public String serverURL;
    // base path for the api like /api/v1
    public String apiPath;
    // host of the server without protocol
    public String hostName;
    public String s3Bucket;

    public String stripeApiKey;

    public String instagramClientId;

    /**
     * Plain holder for one environment's settings, which are filled from JSON by instanceFromJson.
     */
    public NetworkManagerEnvironment(String serverURL, String apiPath, String hostName, String s3Bucket, String stripeApiKey, String instagramClientId) {
        this.serverURL = serverURL;
        this.apiPath = apiPath;
        this.hostName = hostName;
        this.s3Bucket = s3Bucket;
        this.stripeApiKey = stripeApiKey;
        this.instagramClientId = instagramClientId;
    }

    /**
     * generates a NetworkManagerEnvironment object based on the json provided
     */
    public static NetworkManagerEnvironment instanceFromJson(JSONObject json) throws JSONException {
        // Every key is required. getString throws JSONException on the first missing key, so no
        // partial environment is built. NetworkManager then leaves its environment null.
        return new NetworkManagerEnvironment(
                json.getString("SERVER_URL"),
                json.getString("API_PATH"),
                json.getString("HOST_NAME"),
                json.getString("S3_BUCKET"),
                json.getString("STRIPE_API_KEY"),
                json.getString("INSTAGRAM_CLIENT_ID")
        );
    }

}
