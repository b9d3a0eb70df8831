/*
 * Defines a Realm-stored page layout, keyed by layoutId, with its orientation, the LayoutItems it
 * places, the Spreads that use it and the BookTypes that list it for cover, title or body use. The
 * orientation constants are plain Java statics, not stored columns.
 */
package com.brarodor.impressed.models.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class Layout extends RealmObject {
    @Ignore
    public static final String ORIENTATION_PORTRAIT = "portrait";
    @Ignore
    public static final String ORIENTATION_LANDSCAPE = "landscape";

    @PrimaryKey
    private String layoutId;

    /**
     * These three lists are one-way links; the layout lists in BookType are separate and are not
     * kept in step with them.
     */
    private RealmList<BookType> coverBookType;
    private RealmList<BookType> titleBookType;
    private RealmList<BookType> bodyBookType;
    private RealmList<Spread> spreads;
    private RealmList<LayoutItem> items;
    /**
     * Realm rejects null here, so every stored Layout needs an orientation. Nothing limits it to
     * the two constants above, so any other string is also accepted.
     */
    @Required
    private String orientation;

    public String getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    public RealmList<BookType> getCoverBookType() {
        return coverBookType;
    }

    public void setCoverBookType(RealmList<BookType> coverBookType) {
        this.coverBookType = coverBookType;
    }

    public RealmList<BookType> getTitleBookType() {
        return titleBookType;
    }

    public void setTitleBookType(RealmList<BookType> titleBookType) {
        this.titleBookType = titleBookType;
    }

    public RealmList<BookType> getBodyBookType() {
        return bodyBookType;
    }

    public void setBodyBookType(RealmList<BookType> bodyBookType) {
        this.bodyBookType = bodyBookType;
    }

    public RealmList<Spread> getSpreads() {
        return spreads;
    }

    public void setSpreads(RealmList<Spread> spreads) {
        this.spreads = spreads;
    }

    public RealmList<LayoutItem> getItems() {
        return items;
    }

    public void setItems(RealmList<LayoutItem> items) {
        this.items = items;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }
}
