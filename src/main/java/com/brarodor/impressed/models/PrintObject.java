/*
 * Carries the state of one printable item: a Book or a PrintPack, plus the photo count, the
 * SpreadType, a Realm list of spreads and a height. Every field starts as null or zero and can be
 * filled through its setter in any order. isBook and isPrints only test whether book or printPack
 * is non-null. Nothing prevents both from being set, and then both return true.
 */
package com.brarodor.impressed.models;

import com.brarodor.impressed.models.realm.Book;
import com.brarodor.impressed.models.realm.PrintPack;
import com.brarodor.impressed.models.realm.Spread;
import com.brarodor.impressed.models.realm.SpreadType;

import io.realm.RealmList;

public class PrintObject {

    private Book book;
    private PrintPack printPack;
    private int numberOfPhotos;
    private SpreadType spreadType;
    private RealmList<Spread> spreads;
    private int height;

    public PrintObject() {
    }

    public SpreadType getSpreadType() {
        return spreadType;
    }

    public void setSpreadType(SpreadType spreadType) {
        this.spreadType = spreadType;
    }

    public RealmList<Spread> getSpreads() {
        return spreads;
    }

    public void setSpreads(RealmList<Spread> spreads) {
        this.spreads = spreads;
    }

    public Book getBook() {
        return book;
    }

    public void setBook(Book book) {
        this.book = book;
    }

    public PrintPack getPrintPack() {
        return printPack;
    }

    public void setPrintPack(PrintPack printPack) {
        this.printPack = printPack;
    }

    public int getNumberOfPhotos() {
        return numberOfPhotos;
    }

    public void setNumberOfPhotos(int numberOfPhotos) {
        this.numberOfPhotos = numberOfPhotos;
    }

    /**
     * Depends only on whether a book is present, so it turns false again after setBook(null).
     */
    public boolean isBook() {
        return book != null;
    }

    public boolean isPrints() {
        return printPack != null;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
