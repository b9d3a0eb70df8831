/*
 * Checks that NetworkManager builds regional URLs from the hosts configuration in the app's
 * assets, and that NetworkManagerEnvironment rejects a hosts entry that lacks a key. The expected
 * URL joins the configured server, the API path, the region segment and the products path.
 */
package com.brarodor.impressed.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

    @Test
    public void loadsBothAssetsAndBuildsRegionalUrlsOnTheConfiguredServer() {
        NetworkManager network = new NetworkManager(RuntimeEnvironment.getApplication());

        String url = network.buildURL(network.getPaths().regionalPath("4", network.getPaths().product));

        assertEquals("http://127.0.0.1:8642/api/1.10/region/4/products", url);
    }

    @Test
    public void refusesAHostsEntryWithAKeyMissing() throws JSONException {
        // The entry holds every key except INSTAGRAM_CLIENT_ID, so a JSONException here shows that
        // this key is read as required.
        JSONObject entry = new JSONObject()
                .put("SERVER_URL", "http://127.0.0.1:8642")
                .put("API_PATH", "/api/1.10")
                .put("HOST_NAME", "127.0.0.1")
                .put("S3_BUCKET", "bucket")
                .put("STRIPE_API_KEY", "key");

        try {
            NetworkManagerEnvironment.instanceFromJson(entry);
            fail("an entry without INSTAGRAM_CLIENT_ID was accepted");
        } catch (JSONException expected) {
            // every key is required
        }
    }
}
