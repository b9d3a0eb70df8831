/*
 * Stores a clip-art asset in Realm, keyed by url, together with its PhotoImage and the LayoutItem
 * and SpreadItem records linked to it.
 */
package com.brarodor.impressed.models.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ClipArt extends RealmObject {

    private String clipArtId;

    /**
     * The url, not clipArtId, is the unique key. Two assets with the same url therefore become one
     * record on copyToRealmOrUpdate, while clipArtId may repeat across records.
     */
    @PrimaryKey
    private String url;

    private PhotoImage image;

    private RealmList<LayoutItem> layoutItems;
    private RealmList<SpreadItem> spreadItems;

    public String getClipArtId() {
        return clipArtId;
    }

    public void setClipArtId(String clipArtId) {
        this.clipArtId = clipArtId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public PhotoImage getImage() {
        return image;
    }

    public void setImage(PhotoImage image) {
        this.image = image;
    }

    public RealmList<LayoutItem> getLayoutItems() {
        return layoutItems;
    }

    public void setLayoutItems(RealmList<LayoutItem> layoutItems) {
        this.layoutItems = layoutItems;
    }

    public RealmList<SpreadItem> getSpreadItems() {
        return spreadItems;
    }

    public void setSpreadItems(RealmList<SpreadItem> spreadItems) {
        this.spreadItems = spreadItems;
    }
}
