package com.brarodor.impressed.network;

import android.content.Context;
import android.util.Base64;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.brarodor.impressed.network.requests.SpokeRequest;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages network connectivity
 * <p/>
 * 1) All requests should be queued through this manager
 * 2) API paths should be accessed through paths object in this manager
 * 3) Basic authentication should be handled through the manger.
 * 4) Anything network related should be handled through this manager.
 */
public class NetworkManager {

    /**
     * Network Queue
     */
    private static RequestQueue networkQueue = null;
    /**
     * Context
     */
    private Context mContext;
    // Filenames for resource files that store paths and environment info
    private static final String HOSTS_FILENAME = "Hosts.json";
    private static final String PATHS_FILENAME = "Paths.json";
    // This just a tag used for logging
    private final String TAG = getClass().getSimpleName();
    // Stores all the paths
    private NetworkManagerPaths paths;
    // Stores all our environment info, current environment is Release
    private NetworkManagerEnvironment environment;
    // This is the basic auth header that can be sent with every request
    public String basicAuthHeader;

    /**
     * loads all the paths and environment for this instance of the network
     * manager This instance of the network manager will loaded the paths for
     * the environment specified in the HOSTS_FILENAME file
     */
    public NetworkManager(Context context) {
        this.mContext = context;

        // Build network queue
        if (NetworkManager.networkQueue == null) {
            // The Volley queue is static, so it is created once and shared by every NetworkManager
            // instance.
            NetworkManager.networkQueue = Volley.newRequestQueue(mContext);
        }

        // A malformed JSON file is only logged. paths or environment then stay null, and getPaths,
        // getEnvironment and buildURL see that null.
        try {
            this.loadPaths();
            this.loadEnvironment();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * This builds a URL path for a SpokeRequest
     *
     * @param path to build
     * @return a full URL to that path under the current environments server
     */
    public String buildURL(String path) {
        // This is plain concatenation with no separators added. For example, serverURL "S",
        // apiPath "/a" and path "/b" give "S/a/b".
        return environment.serverURL + environment.apiPath + path;
    }

    /**
     * quque up a request
     */
    public void queueRequest(SpokeRequest request) {
        // The request does its own sending and gets this manager to reach paths, auth and the
        // queue.
        request.startRequest(this);
    }

    /**
     * you can provide a basic auth header for the network manager
     *
     * @return an basic auth header like "Basic xxxxxx"
     */
    public String getBasicAuthHeader() {
        return basicAuthHeader;
    }

    /**
     * set the basic auth header
     */
    public void setBasicAuthHeader(String basicAuthHeader) {
        this.basicAuthHeader = basicAuthHeader;
    }

    /**
     * this assists in generating a basic auth header the format passed params
     * and returns
     *
     * @return a valid basic auth header like "Basic xxxx"
     */
    public static String generateAuthHeader(String email, String key) {
        String header;
        // The credentials take the form email:key, Base64-encoded. getBytes uses the platform
        // default charset. NO_WRAP keeps the encoded value on one line, as a header value needs.
        String credentials = email + ":" + key;

        final String base64EncodedCredentials = Base64.encodeToString(credentials.getBytes(),
                Base64.NO_WRAP);
        header = "Basic " + base64EncodedCredentials;

        return header;
    }

    /**
     * loads up all the paths stored in PATHS_FILENAME into paths object in this
     * class
     */
    private void loadPaths() throws JSONException {
        String json = loadJSONFromAsset(mContext, PATHS_FILENAME);
        JSONObject mainObject = new JSONObject(json);

        paths = NetworkManagerPaths.instanceFromJson(mainObject);
    }

    /**
     * loads up environment stored in HOSTS_FILENAME see JSON file labeled
     * Release for the format
     */
    private void loadEnvironment() throws JSONException {
        String file = loadJSONFromAsset(mContext, HOSTS_FILENAME);
        JSONObject mainJSON = new JSONObject(file);
        // Only the "Release" entry of the hosts file is read; a missing entry throws
        // JSONException.
        JSONObject releaseJSON = mainJSON.getJSONObject("Release");

        this.environment = NetworkManagerEnvironment.instanceFromJson(releaseJSON);
    }

    /**
     * loads a json file into a string that is sent back to caller
     *
     * @param context  the context calling this function
     * @param filename the filename to load
     * @return the json data in filename
     */
    private static String loadJSONFromAsset(Context context, String filename) {
        String json;
        try {
            InputStream is = context.getAssets().open(filename);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // The asset bytes are decoded as UTF-8.
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // Returns null when the asset cannot be opened or read, and callers pass that straight
            // into new JSONObject.
            return null;
        }

        return json;
    }

    // GETTERS AND SETTERS
    public NetworkManagerPaths getPaths() {
        return paths;
    }

    public NetworkManagerEnvironment getEnvironment() {
        return environment;
    }

    public RequestQueue getNetworkQueue() {
        return networkQueue;
    }
}
