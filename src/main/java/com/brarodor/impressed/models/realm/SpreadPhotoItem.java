/*
 * Realm wrapper that holds a single link to a PagePhoto, which a SpreadItem reaches through its
 * photo link.
 */
package com.brarodor.impressed.models.realm;

import io.realm.RealmObject;

public class SpreadPhotoItem extends RealmObject {

    private PagePhoto pagePhoto;

    public PagePhoto getPagePhoto() {
        return pagePhoto;
    }

    public void setPagePhoto(PagePhoto pagePhoto) {
        this.pagePhoto = pagePhoto;
    }

}
