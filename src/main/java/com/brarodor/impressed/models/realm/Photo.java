/*
 * Stores a photo in Realm under a unique privateId, kept separate from photoId, and links it to a
 * PhotoOrigin holding its image links.
 */
package com.brarodor.impressed.models.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Photo extends RealmObject {
    @PrimaryKey
    private String privateId;
    /**
     * No uniqueness rule applies to photoId.
     */
    private String photoId;
    private PhotoOrigin origin;

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public PhotoOrigin getOrigin() {
        return origin;
    }

    public void setOrigin(PhotoOrigin origin) {
        this.origin = origin;
    }

    public String getPrivateId() {
        return privateId;
    }

    public void setPrivateId(String privateId) {
        this.privateId = privateId;
    }
}
