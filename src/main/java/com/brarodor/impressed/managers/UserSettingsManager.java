/*
 * Saves a user as a Realm Contact and stores their API key through SessionManager.
 */
package com.brarodor.impressed.managers;

import android.content.Context;

import com.brarodor.impressed.models.realm.Contact;

import io.realm.Realm;

public class UserSettingsManager {

    private Context mContext;
    private Realm realm;

    public UserSettingsManager(Context context){
        this.mContext = context;
    }
    /**
     * Returns true only after the commit succeeds. If any step throws, the finally block closes
     * the Realm and the exception propagates instead of false being returned.
     */
    public boolean createSpokeUser(String userName, String email, String apiKey, String uid){
        boolean result = false;
        this.realm = Realm.getDefaultInstance();
        try {
            this.realm.beginTransaction();
            Contact contact = new Contact();
            contact.setEmail(email);
            contact.setDisplayName(userName);
            contact.setUserId(uid);
            // copyToRealmOrUpdate updates a stored contact with the same primary key instead of
            // adding a duplicate.
            this.realm.copyToRealmOrUpdate(contact);

            SessionManager session = new SessionManager(mContext);
            session.setApiKey(apiKey);

            this.realm.commitTransaction();
            result = true;
        } finally {
            this.realm.close();
        }

        return result;
    }
}
