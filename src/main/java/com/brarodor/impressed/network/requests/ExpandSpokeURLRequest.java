package com.brarodor.impressed.network.requests;

import com.brarodor.impressed.network.NetworkManagerPaths;

public class ExpandSpokeURLRequest extends SpokeURLRequest {

    private String url;

    public ExpandSpokeURLRequest(String url)
    {
        this.url = url;
    }

    @Override
    public String selectPath(NetworkManagerPaths paths) {
        // url is appended as the query value without encoding. For example, spokeURL "/s" and url
        // "abc" give "/s/?url=abc".
        return paths.spokeURL+"/?url="+url;
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }
}
