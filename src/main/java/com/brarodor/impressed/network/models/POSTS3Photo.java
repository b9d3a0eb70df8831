/*
 * Pairs a Photo with the S3Object that S3ObjectManager returns for it. Building one also stores
 * that S3Object on the photo's origin, so the link is saved in Realm before the request object is
 * used.
 */
package com.brarodor.impressed.network.models;

import android.content.Context;

import com.brarodor.impressed.managers.S3ObjectManager;
import com.brarodor.impressed.models.realm.Photo;
import com.brarodor.impressed.models.realm.S3Object;

import io.realm.Realm;

public class POSTS3Photo {

    private Photo photo;

    private S3Object object;

    public POSTS3Photo(Photo photo, Context context)
    {
        this.photo = photo;
        // The Realm instance is opened and closed inside the constructor. The origin change sits
        // between beginTransaction and commitTransaction because Realm accepts writes to managed
        // objects only inside a transaction.
        Realm realm = Realm.getDefaultInstance();
        S3Object s3Object = S3ObjectManager.getInstance(context).s3ObjectForPhoto(photo);
        realm.beginTransaction();
        photo.getOrigin().setS3Object(s3Object);
        realm.commitTransaction();
        realm.close();
        this.object = s3Object;
    }

    public Photo getPhoto() {
        return photo;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }

    public S3Object getObject() {
        return object;
    }

    public void setObject(S3Object object) {
        this.object = object;
    }
}
