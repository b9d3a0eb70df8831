/*
 * Describes a request with an empty body to a caller-supplied path. parseResponse reads
 * access_token and the user's id and username from the JSON reply, prints any JSONException, then
 * passes the raw response to the base class. getResponse only delegates to the base class.
 */
package com.brarodor.impressed.network.requests;

import com.brarodor.impressed.network.NetworkManagerPaths;

import org.json.JSONException;
import org.json.JSONObject;

public class InstagramTokenRequest extends SpokeURLRequest {

    String path;
    String callbackUrl;
    String clientId;
    String token;

    public InstagramTokenRequest(String path, String callbackUrl, String clientId, String token) {
        this.path = path;
        this.callbackUrl = callbackUrl;
        this.clientId = clientId;
        this.token = token;
    }

    @Override
    public void parseResponse(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing access_token or user object throws and skips the remaining reads, but the
            // base parseResponse still runs afterwards.
            String accessToken = jsonObject.getString("access_token");
            String user_id = jsonObject.getJSONObject("user").getString("id");
            String username = jsonObject.getJSONObject("user").getString("username");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.parseResponse(response);
    }

    @Override
    public String getResponse() {
        return super.getResponse();
    }

    @Override
    public String getBody() {
        return "";
    }

    @Override
    public String selectPath(NetworkManagerPaths paths) {
        return path;
    }
}
