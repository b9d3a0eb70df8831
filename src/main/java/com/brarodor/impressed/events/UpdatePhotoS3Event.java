/*
 * Holds a URL and a private id, both fixed at construction; note that the constructor takes the
 * URL first and the private id second.
 */
package com.brarodor.impressed.events;

public class UpdatePhotoS3Event {
    private String privateId;
    private String URL;

    public UpdatePhotoS3Event(String URL, String privateId) {
        this.URL = URL;
        this.privateId = privateId;
    }

    public String getURL() {
        return URL;
    }

    public String getPrivateId() {
        return privateId;
    }
}
