/*
 * Stores, in Realm, the bleedDirection int for one layout item, keyed by layoutItemId; the int
 * defaults to zero, and its values are not checked here.
 */
package com.brarodor.impressed.models.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LayoutPhotoItem extends RealmObject {
    @PrimaryKey
    private String layoutItemId;

    private int bleedDirection;

    public int getBleedDirection() {
        return bleedDirection;
    }

    public void setBleedDirection(int bleedDirection) {
        this.bleedDirection = bleedDirection;
    }

    public String getLayoutItemId() {
        return layoutItemId;
    }

    public void setLayoutItemId(String layoutItemId) {
        this.layoutItemId = layoutItemId;
    }
}
