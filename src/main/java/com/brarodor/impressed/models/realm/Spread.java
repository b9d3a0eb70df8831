/*
 * Stores one spread in Realm: the Layout it follows, the SpreadItems placed on it and its
 * SpreadType. It also holds back-links to the Book it belongs to as a body, cover or title spread,
 * or to a PrintPack. It has no primary key, so records can be told apart only by reference.
 */
package com.brarodor.impressed.models.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;

public class Spread extends RealmObject {
    private Layout layout;
    private RealmList<SpreadItem> items;
    /**
     * Realm does not store this field, so it starts at -1 on every new instance, including each
     * one read from the database, and must be set again after each read.
     */
    @Ignore
    private int position = -1;

    private Book book;
    private Book bookCovered;
    private Book bookTitled;
    private PrintPack prints;
    private SpreadType spreadType;

    public Layout getLayout() {
        return layout;
    }

    public void setLayout(Layout layout) {
        this.layout = layout;
    }

    public RealmList<SpreadItem> getItems() {
        return items;
    }

    public void setItems(RealmList<SpreadItem> items) {
        this.items = items;
    }

    public Book getBook() {
        return book;
    }

    public void setBook(Book book) {
        this.book = book;
    }

    public Book getBookCovered() {
        return bookCovered;
    }

    public void setBookCovered(Book bookCovered) {
        this.bookCovered = bookCovered;
    }

    public Book getBookTitled() {
        return bookTitled;
    }

    public void setBookTitled(Book bookTitled) {
        this.bookTitled = bookTitled;
    }

    public PrintPack getPrints() {
        return prints;
    }

    public void setPrints(PrintPack prints) {
        this.prints = prints;
    }

    public SpreadType getSpreadType() {
        return spreadType;
    }

    public void setSpreadType(SpreadType spreadType) {
        this.spreadType = spreadType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
