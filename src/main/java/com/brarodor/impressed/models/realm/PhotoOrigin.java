/*
 * Records, in Realm, the source of a photo, keyed by identifier: its origin type string, an
 * uploaded flag, a PhotoImage and an S3Object link.
 */
package com.brarodor.impressed.models.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PhotoOrigin extends RealmObject {
    @PrimaryKey
    private String identifier;

    /**
     * False until setUploaded(true) is called; nothing here ties it to whether s3Object is set.
     */
    private boolean uploaded;
    /**
     * Stored as given; no set of allowed values is enforced.
     */
    private String photoOriginType;
    private PhotoImage image;
    private S3Object s3Object;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public PhotoImage getImage() {
        return image;
    }

    public void setImage(PhotoImage image) {
        this.image = image;
    }

    public S3Object getS3Object() {
        return s3Object;
    }

    public void setS3Object(S3Object s3Object) {
        this.s3Object = s3Object;
    }

    public String getPhotoOriginType() {
        return photoOriginType;
    }

    public void setPhotoOriginType(String photoOriginType) {
        this.photoOriginType = photoOriginType;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }
}
