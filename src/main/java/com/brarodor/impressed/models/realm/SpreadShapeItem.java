/*
 * Persisted record holding a single background colour string, stored as set with no format check
 * and null until set.
 */
package com.brarodor.impressed.models.realm;

import io.realm.RealmObject;

public class SpreadShapeItem extends RealmObject {
    private String backgroundColor;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
