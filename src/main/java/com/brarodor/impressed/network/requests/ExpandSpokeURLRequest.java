package com.brarodor.impressed.network.requests;

import com.brarodor.impressed.network.NetworkManagerPaths;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ExpandSpokeURLRequest extends SpokeURLRequest {

    private String url;

    public ExpandSpokeURLRequest(String url)
    {
        this.url = url;
    }

    @Override
    public String selectPath(NetworkManagerPaths paths) {
        // url is appended as the URL-encoded query value. For example, spokeURL "/s" and url
        // "abc" give "/s/?url=abc".
        try {
            return paths.spokeURL+"/?url="+URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }
}
