/*
 * Defines a Realm-stored book record, keyed by privateId, that links to its BookType, the Contact
 * who created it, a title spread, a cover spread, an ordered list of body spreads and a list of
 * tray photos. Every field is private and is read or written only through its accessor pair. On a
 * managed object, Realm routes those accessors to the database, so any change must happen inside a
 * write transaction.
 */
package com.brarodor.impressed.models.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class Book extends RealmObject {
    /**
     * Unique key for the record: copyToRealm fails when this key is already stored, while
     * copyToRealmOrUpdate overwrites the stored record. It is separate from bookId, which has no
     * uniqueness rule here.
     */
    @PrimaryKey
    private String privateId;

    /**
     * Not filled in by this class; it stays null until setCreatedOn is called.
     */
    private Date createdOn;

    private String bookId;
    private BookType type;
    private String name;
    private String subtitle;
    /**
     * Plain int with no range check here; it is zero when never set.
     */
    private int status;
    private boolean viewed;
    private boolean isLocked;

    private Spread titleSpread;
    private Spread coverSpread;
    /**
     * Ordered to-many link; a managed Book returns a live list rather than null, but on an
     * unmanaged one this stays null until setSpreads is called.
     */
    private RealmList<Spread> spreads;
    private String thumbnail;
    private Contact createdBy;

    private RealmList<Photo> trayPhotos;

    public String getPrivateId() {
        return privateId;
    }

    public void setPrivateId(String privateId) {
        this.privateId = privateId;
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public BookType getType() {
        return type;
    }

    public void setType(BookType type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setIsLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public Spread getTitleSpread() {
        return titleSpread;
    }

    public void setTitleSpread(Spread titleSpread) {
        this.titleSpread = titleSpread;
    }

    public Spread getCoverSpread() {
        return coverSpread;
    }

    public void setCoverSpread(Spread coverSpread) {
        this.coverSpread = coverSpread;
    }

    public RealmList<Spread> getSpreads() {
        return spreads;
    }

    public void setSpreads(RealmList<Spread> spreads) {
        this.spreads = spreads;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Contact getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Contact createdBy) {
        this.createdBy = createdBy;
    }

    public RealmList<Photo> getTrayPhotos() {
        return trayPhotos;
    }

    public void setTrayPhotos(RealmList<Photo> trayPhotos) {
        this.trayPhotos = trayPhotos;
    }
}
