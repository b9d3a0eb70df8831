/*
 * Stores a single ClipArt link in Realm, with no primary key, unlike LayoutClipArtItem.
 */
package com.brarodor.impressed.models.realm;

import io.realm.RealmObject;

public class SpreadClipArtItem extends RealmObject {

    private ClipArt clipArt;

    public ClipArt getClipArt() {
        return clipArt;
    }

    public void setClipArt(ClipArt clipArt) {
        this.clipArt = clipArt;
    }
}
