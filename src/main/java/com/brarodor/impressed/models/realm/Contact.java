/*
 * Keeps a user's email and display name as one Realm row.
 */
package com.brarodor.impressed.models.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Stored with copyToRealmOrUpdate and looked up by userId, which is its primary key.
 */
public class Contact extends RealmObject {
    /**
     * Realm keeps one row per userId, so saving a Contact whose userId is already stored
     * overwrites its email and display name instead of adding a duplicate.
     */
    @PrimaryKey
    private String userId;
    private String email;
    private String displayName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
