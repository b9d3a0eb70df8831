/*
 * Places a Photo on a page in Realm. Each record, keyed by pagePhotoId, pairs one Photo with a
 * ViewPort, so several records can link the same Photo through different ViewPorts.
 */
package com.brarodor.impressed.models.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PagePhoto extends RealmObject {
    @PrimaryKey
    private String pagePhotoId;
    private Photo photo;
    private ViewPort viewPort;

    public Photo getPhoto() {
        return photo;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }

    public ViewPort getViewPort() {
        return viewPort;
    }

    public void setViewPort(ViewPort viewPort) {
        this.viewPort = viewPort;
    }

    public String getPagePhotoId() {
        return pagePhotoId;
    }

    public void setPagePhotoId(String pagePhotoId) {
        this.pagePhotoId = pagePhotoId;
    }
}
