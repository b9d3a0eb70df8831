/*
 * Base for app requests. A subclass supplies the path, an optional body, a parsing hook and its
 * auth needs, and startRequest turns these into a Volley request on the manager's queue. On
 * success the raw text is stored, parseResponse runs, and then the completion gets a null second
 * argument. On failure the completion gets the VolleyError instead.
 */
package com.brarodor.impressed.network.requests;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brarodor.impressed.network.NetworkManager;
import com.brarodor.impressed.network.NetworkManagerPaths;

public abstract class SpokeURLRequest implements SpokeRequest {
    private Completion completion;
    private String response;

    public String getResponse() {
        return response;
    }

    public String getBody() { return null; }

    public void parseResponse(String response) {}

    public boolean requiresAuthentication() { return false; }

    @Override
    public void setCompletion(Completion completion) {
        this.completion = completion;
    }

    private Completion getCompletion() { return completion; }

    public abstract String selectPath(NetworkManagerPaths paths);

    @Override
    public void startRequest(NetworkManager manager) {
        final String url = getURL(manager);
        final String body = getBody();
        final SpokeURLRequest request = this;

        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Stored before parseResponse runs, so getResponse already returns the text inside
                // the parse hook and inside the completion.
                request.response = response;
                request.parseResponse(response);
                if (request.getCompletion() != null) {
                    request.getCompletion().onCompletion(request, null);
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (request.getCompletion() != null) {
                    request.getCompletion().onCompletion(request, error);
                }
            }
        };

        SpokeHeadersRequest volleyRequest;
        // A non-null body selects a POST that carries that XML body; a null body means a plain
        // GET.
        if ( body != null ) {
            volleyRequest = new POSTXMLRequest(url, body, listener, errorListener);
        } else {
            volleyRequest = new SpokeHeadersRequest(Request.Method.GET, url, listener, errorListener);
        }

        // 600 * 1000 gives a 600000 ms (ten-minute) initial timeout, with up to 2 retries. The
        // backoff multiplier of 1 keeps the timeout the same between tries.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(600 * 1000, 2, 1f));
        if (requiresAuthentication()) {
            volleyRequest.setAuthHeader(manager.getBasicAuthHeader());
        }

        manager.getNetworkQueue().add(volleyRequest);
    }


    private String getURL(NetworkManager manager) {
        String path = selectPath(manager.getPaths());
        // Full addresses, https ones included, pass through unchanged; anything else is treated as
        // relative and joined to the base by the manager.
        if (!path.startsWith("http")) {
            path = manager.buildURL(path);
        }
        return path;
    }
}
