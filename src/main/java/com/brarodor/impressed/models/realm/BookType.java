/*
 * Describes, as a Realm record keyed by bookTypeId, a kind of book: how many photos and spreads it
 * starts with and allows, which SpreadType its body and cover use, and which Layouts may be placed
 * on the cover, title page and body, or are placed there by default. It also lists the Books of
 * this type. Each list is its own one-way link, so adding a Book here does not set that Book's
 * type, and the reverse also holds; both sides have to be written to stay consistent.
 */
package com.brarodor.impressed.models.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class BookType extends RealmObject {
    /**
     * Zero when never set; no check here ties it to the spread counts below.
     */
    private int basePhotoCount;

    @PrimaryKey
    private String bookTypeId;

    private SpreadType bookSpreadType;
    private SpreadType coverSpreadType;
    /**
     * Both counts are plain ints; nothing here checks that the default stays at or below the
     * maximum, or that either count is positive.
     */
    private int defaultSpreadCount;
    private int maxSpreadCount;
    /**
     * On a managed record, each list getter returns a live RealmList whose changes need a write
     * transaction; the same Layout may appear in several of these lists at once.
     */
    private RealmList<Layout> availableCoverLayouts;
    private RealmList<Layout> availableTitlePageLayouts;
    private RealmList<Layout> availableBodyLayouts;
    private RealmList<Layout> defaultBodyLayouts;
    private RealmList<Layout> defaultCoverLayouts;
    /**
     * Holds Layout links, the same element type as the other layout lists.
     */
    private RealmList<Layout> defaultTitlePageLayoutIndexes;
    private RealmList<Book> books;

    public int getBasePhotoCount() {
        return basePhotoCount;
    }

    public void setBasePhotoCount(int basePhotoCount) {
        this.basePhotoCount = basePhotoCount;
    }

    public String getBookTypeId() {
        return bookTypeId;
    }

    public void setBookTypeId(String bookTypeId) {
        this.bookTypeId = bookTypeId;
    }

    public SpreadType getBookSpreadType() {
        return bookSpreadType;
    }

    public void setBookSpreadType(SpreadType bookSpreadType) {
        this.bookSpreadType = bookSpreadType;
    }

    public SpreadType getCoverSpreadType() {
        return coverSpreadType;
    }

    public void setCoverSpreadType(SpreadType coverSpreadType) {
        this.coverSpreadType = coverSpreadType;
    }

    public int getDefaultSpreadCount() {
        return defaultSpreadCount;
    }

    public void setDefaultSpreadCount(int defaultSpreadCount) {
        this.defaultSpreadCount = defaultSpreadCount;
    }

    public int getMaxSpreadCount() {
        return maxSpreadCount;
    }

    public void setMaxSpreadCount(int maxSpreadCount) {
        this.maxSpreadCount = maxSpreadCount;
    }

    public RealmList<Layout> getAvailableCoverLayouts() {
        return availableCoverLayouts;
    }

    public void setAvailableCoverLayouts(RealmList<Layout> availableCoverLayouts) {
        this.availableCoverLayouts = availableCoverLayouts;
    }

    public RealmList<Layout> getAvailableTitlePageLayouts() {
        return availableTitlePageLayouts;
    }

    public void setAvailableTitlePageLayouts(RealmList<Layout> availableTitlePageLayouts) {
        this.availableTitlePageLayouts = availableTitlePageLayouts;
    }

    public RealmList<Layout> getAvailableBodyLayouts() {
        return availableBodyLayouts;
    }

    public void setAvailableBodyLayouts(RealmList<Layout> availableBodyLayouts) {
        this.availableBodyLayouts = availableBodyLayouts;
    }

    public RealmList<Layout> getDefaultBodyLayouts() {
        return defaultBodyLayouts;
    }

    public void setDefaultBodyLayouts(RealmList<Layout> defaultBodyLayouts) {
        this.defaultBodyLayouts = defaultBodyLayouts;
    }

    public RealmList<Layout> getDefaultCoverLayouts() {
        return defaultCoverLayouts;
    }

    public void setDefaultCoverLayouts(RealmList<Layout> defaultCoverLayouts) {
        this.defaultCoverLayouts = defaultCoverLayouts;
    }

    public RealmList<Layout> getDefaultTitlePageLayoutIndexes() {
        return defaultTitlePageLayoutIndexes;
    }

    public void setDefaultTitlePageLayoutIndexes(RealmList<Layout> defaultTitlePageLayoutIndexes) {
        this.defaultTitlePageLayoutIndexes = defaultTitlePageLayoutIndexes;
    }

    public RealmList<Book> getBooks() {
        return books;
    }

    public void setBooks(RealmList<Book> books) {
        this.books = books;
    }
}
