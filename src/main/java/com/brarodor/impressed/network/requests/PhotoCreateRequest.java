/*
 * Registers an external image by URL and pixel size, posting a small XML document to the photos
 * path as an authenticated request.
 */
package com.brarodor.impressed.network.requests;

import android.text.TextUtils;

import com.brarodor.impressed.network.NetworkManagerPaths;

public class PhotoCreateRequest extends SpokeURLRequest {

    private String url;
    private Integer width, height;

    public PhotoCreateRequest(String url, Integer width, Integer height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    @Override
    public String selectPath(NetworkManagerPaths paths) {
        return paths.photos;
    }

    public String getBody() {
        // Only the URL is escaped; width and height go through %d, and a null Integer formats as
        // "null". This template keeps its newlines and indentation, unlike the serializer-built
        // bodies that strip them.
        String request = String.format("<external-media>\n" +
                "    <url>%s</url>\n" +
                "    <width>%d</width>\n" +
                "    <height>%d</height>\n" +
                "</external-media>", escapeXml(url), width, height);
        return request;
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    // Escapes markup characters (e.g. '&' in query strings) so the value stays valid XML text
    private static String escapeXml(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }
}
