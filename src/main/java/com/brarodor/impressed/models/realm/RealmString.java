package com.brarodor.impressed.models.realm;

import io.realm.RealmObject;

/**
 * Wraps a String so that it can be held in a RealmList.
 */
public class RealmString extends RealmObject {
    private String val;

    public RealmString() {
    }

    public RealmString(String val) {
        this.val = val;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
