/*
 * Creates Realm records that describe where a JPEG photo goes in an S3 bucket. The bucket comes
 * from the network environment, and the key is built as photos, then the session user's id, then a
 * random id with a jpg extension. A single instance, created on first request, holds the context
 * it was first given.
 */
package com.brarodor.impressed.managers;

import android.content.Context;

import com.brarodor.impressed.helpers.RandomString;
import com.brarodor.impressed.models.realm.Contact;
import com.brarodor.impressed.models.realm.Photo;
import com.brarodor.impressed.models.realm.S3Object;
import com.brarodor.impressed.network.NetworkManager;

import io.realm.Realm;

import java.util.Date;
import java.util.Random;

public class S3ObjectManager {

    private static S3ObjectManager mInstance;

    private Context mContext;
    private NetworkManager networkManager;

    /**
     * This lazy singleton keeps the first context; contexts passed on later calls are ignored.
     */
    public static S3ObjectManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new S3ObjectManager(context);
        }
        return mInstance;
    }

    private S3ObjectManager(Context context) {

        mContext = context;
        this.networkManager = new NetworkManager(context);
    }

    public S3Object s3ObjectForPhoto(Photo photo) {

        //Create the S3 object

        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();

        // createObject runs inside the open transaction, so the returned S3Object is managed and
        // already stored.
        S3Object s3Object = realm.createObject(S3Object.class);

        s3Object.setBucket(networkManager.getEnvironment().s3Bucket);

        s3Object.setContentType("image/jpeg");
        String key = keyWithBase("photos", "jpg");

        s3Object.setKey(key);

        realm.commitTransaction();

        return s3Object;
    }


    /**
     * Looks up the Contact for the session user id and returns, for example,
     * photos/<userId>/<random>.jpg, with the random part coming from RandomString(18).
     */
    private String keyWithBase(String base, String ext) {

        SessionManager session = new SessionManager(mContext);
        Realm realm = Realm.getDefaultInstance();

        Contact contact = realm.where(Contact.class).equalTo("userId", session.getUserId()).findFirst();

        String emailId = contact.getEmail();
        String userId = contact.getUserId();
        // The contact's fields are read into locals before closing, since a managed object can't
        // be read after its Realm is closed.
        realm.close();


        Date currentDate = new Date();
        String dateString = currentDate.toString();

        Random generator = new Random();
        RandomString gen = new RandomString(18);
        String randomId = gen.nextString();


        return base + "/" + userId + "/" + randomId + "." + ext;

    }
}
