/*
 * Stores a print pack in Realm, keyed by privateId with a separate publicId. It links the pack to
 * its PrintType, a thumbnail PhotoImage, its Spreads, its PagePhotos and a list of layoutIndexes.
 */
package com.brarodor.impressed.models.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PrintPack extends RealmObject {
    @PrimaryKey
    private String privateId;

    private String publicId;
    private PrintType type;
    private PhotoImage thumbnail;
    /**
     * Spread.prints links back here on its own, so adding a Spread to this list does not set that
     * field.
     */
    private RealmList<Spread> spreads;
    /**
     * On a managed record, these getters return live lists whose edits need a write transaction;
     * on an unmanaged one they stay null until set.
     */
    private RealmList<PagePhoto> pagePhotos;
    private RealmList<RealmInt> layoutIndexes;

    public String getPrivateId() {
        return privateId;
    }

    public void setPrivateId(String privateId) {
        this.privateId = privateId;
    }

    public String getPublicId() {
        return publicId;
    }

    public void setPublicId(String publicId) {
        this.publicId = publicId;
    }

    public PrintType getType() {
        return type;
    }

    public void setType(PrintType type) {
        this.type = type;
    }

    public PhotoImage getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(PhotoImage thumbnail) {
        this.thumbnail = thumbnail;
    }

    public RealmList<Spread> getSpreads() {
        return spreads;
    }

    public void setSpreads(RealmList<Spread> spreads) {
        this.spreads = spreads;
    }

    public RealmList<PagePhoto> getPagePhotos() {
        return pagePhotos;
    }

    public void setPagePhotos(RealmList<PagePhoto> pagePhotos) {
        this.pagePhotos = pagePhotos;
    }

    public RealmList<RealmInt> getLayoutIndexes() {
        return layoutIndexes;
    }

    public void setLayoutIndexes(RealmList<RealmInt> layoutIndexes) {
        this.layoutIndexes = layoutIndexes;
    }
}
