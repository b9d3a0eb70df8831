/*
 * Stores, in Realm, the clip art used by one layout item, keyed by layoutItemId so that each id
 * maps to at most one record.
 */
package com.brarodor.impressed.models.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LayoutClipArtItem extends RealmObject {
    @PrimaryKey
    private String layoutItemId;

    private ClipArt clipArt;

    public ClipArt getClipArt() {
        return clipArt;
    }

    public void setClipArt(ClipArt clipArt) {
        this.clipArt = clipArt;
    }

    public String getLayoutItemId() {
        return layoutItemId;
    }

    public void setLayoutItemId(String layoutItemId) {
        this.layoutItemId = layoutItemId;
    }
}
