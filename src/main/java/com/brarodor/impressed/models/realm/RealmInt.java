package com.brarodor.impressed.models.realm;

import io.realm.RealmObject;

/**
 * Wraps an int so that it can be held in a RealmList.
 */
public class RealmInt extends RealmObject {
    private int val;

    public RealmInt() {
    }

    public RealmInt(int val) {
        this.val = val;
    }

    public int getVal() {
        return val;
    }

    public void setVal(int val) {
        this.val = val;
    }
}
