package com.brarodor.impressed.network.requests;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;

import java.nio.charset.Charset;

/**
 * Posts an XML body. It is a SpokeHeadersRequest, so the app headers and the auth header still
 * apply.
 */
public class POSTXMLRequest extends SpokeHeadersRequest {

    private String body;

    public POSTXMLRequest(String url, String body, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, listener, errorListener);
        this.body = body;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return body.getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public String getBodyContentType() {
        return "application/xml; charset=utf-8";
    }
}
