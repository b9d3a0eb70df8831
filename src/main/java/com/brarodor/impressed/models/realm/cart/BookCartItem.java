/*
 * Persisted cart line for a book: a link to the stored Book plus an additionalSpreadPrice float.
 * The book link is null until set, and the price is 0 on a new object.
 */
package com.brarodor.impressed.models.realm.cart;

import com.brarodor.impressed.models.realm.Book;

import io.realm.RealmObject;

public class BookCartItem extends RealmObject {
    private Book book;
    private float additionalSpreadPrice;

    public Book getBook() {
        return book;
    }

    public void setBook(Book book) {
        this.book = book;
    }

    public float getAdditionalSpreadPrice() {
        return additionalSpreadPrice;
    }

    public void setAdditionalSpreadPrice(float additionalSpreadPrice) {
        this.additionalSpreadPrice = additionalSpreadPrice;
    }
}
