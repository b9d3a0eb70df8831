/*
 * Persists one placed element of a spread as a Realm object. It holds a link back to its Spread, a
 * layout item id string, and four links to typed payloads: clip art, photo, shape and text.
 * Nothing here limits how many payload links are set. Unset links read as null, so callers must
 * check each one.
 */
package com.brarodor.impressed.models.realm;

import io.realm.RealmObject;

public class SpreadItem extends RealmObject {

    private SpreadClipArtItem spreadClipArtItem;
    private SpreadPhotoItem spreadPhotoItem;
    private Spread spread;
    private SpreadShapeItem spreadShapeItem;
    private SpreadTextItem spreadTextItem;
    /**
     * Stored as a plain string rather than a Realm link, so Realm does not check that it refers to
     * an existing object.
     */
    private String layoutItemId;

    public String getLayoutItemId() {
        return layoutItemId;
    }

    public void setLayoutItemId(String layoutItemId) {
        this.layoutItemId = layoutItemId;
    }

    public Spread getSpread() {
        return spread;
    }

    public void setSpread(Spread spread) {
        this.spread = spread;
    }

    public SpreadPhotoItem getSpreadPhotoItem() {
        return spreadPhotoItem;
    }

    public void setSpreadPhotoItem(SpreadPhotoItem spreadPhotoItem) {
        this.spreadPhotoItem = spreadPhotoItem;
    }

    public SpreadShapeItem getSpreadShapeItem() {
        return spreadShapeItem;
    }

    public void setSpreadShapeItem(SpreadShapeItem spreadShapeItem) {
        this.spreadShapeItem = spreadShapeItem;
    }

    public SpreadTextItem getSpreadTextItem() {
        return spreadTextItem;
    }

    public void setSpreadTextItem(SpreadTextItem spreadTextItem) {
        this.spreadTextItem = spreadTextItem;
    }

    public SpreadClipArtItem getSpreadClipArtItem() {
        return spreadClipArtItem;
    }

    public void setSpreadClipArtItem(SpreadClipArtItem spreadClipArtItem) {
        this.spreadClipArtItem = spreadClipArtItem;
    }

}
