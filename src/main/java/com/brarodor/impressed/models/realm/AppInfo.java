/*
 * Persists, through Realm, a single optional link from app-level data to one Contact record.
 */
package com.brarodor.impressed.models.realm;

import io.realm.RealmObject;

public class AppInfo extends RealmObject {

    private Contact spokeUser;

    public Contact getSpokeUser() {
        return spokeUser;
    }

    public void setSpokeUser(Contact spokeUser) {
        this.spokeUser = spokeUser;
    }
}
