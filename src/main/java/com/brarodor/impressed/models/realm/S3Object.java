/*
 * Persisted record of four strings for a stored object: bucket, key, content type and URL, read
 * and written through plain accessors. Nothing ties url to bucket and key, each is stored exactly
 * as set, and every field stays null until its setter runs.
 */
package com.brarodor.impressed.models.realm;

import io.realm.RealmObject;

public class S3Object extends RealmObject {
    private String bucket;
    private String contentType;
    private String key;
    private String url;

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
