/*
 * Builds a Volley string request that attaches fixed app and device headers, the default locale's
 * language and an optional authorization value every time headers are requested.
 */
package com.brarodor.impressed.network.requests;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SpokeHeadersRequest extends StringRequest {

    private static final String ACCEPT_LANGUAGE_HEADER = "Accept-Language";
    private static final String SPOKE_DEVICE_HEADER = "Spoke-Device";
    private static final String AUTH_HEADER = "Authorization";
    private static final String SPOKE_APP_HEADER = "Spoke-App";

    public String authHeader;

    public SpokeHeadersRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A fresh map is built on each call, so the headers reflect the default locale and auth
        // value current when Volley asks for them.
        Map<String, String> headers = new HashMap<>();
        headers.put("Spoke-App", "impressed");
        headers.put("Spoke-Device", "iPhone");
        String lang = Locale.getDefault().getLanguage();
        headers.put("Accept-Language", lang);
        // A null or empty auth value is left out, so unauthenticated requests carry no
        // Authorization header at all.
        if (!TextUtils.isEmpty(authHeader))
            headers.put("Authorization", authHeader);
        return headers;
    }

    /**
     * Must be set before the queue sends the request, because getHeaders reads the field only at
     * that point.
     */
    public void setAuthHeader(String authHeader) {
        this.authHeader = authHeader;
    }
}
