/*
 * Persisted card payment details: last4, token and type strings, and the month and year as ints.
 */
package com.brarodor.impressed.models.realm.cart;

import io.realm.RealmObject;

public class StripePaymentInfo extends RealmObject {
    /**
     * last4 is a String, so leading zeros such as "0042" are kept.
     */
    private String last4;
    private String token;
    /**
     * month and year are plain ints with no range check; a new object has 0 for both until set.
     */
    private int month;
    private int year;
    private String type;

    public String getLast4() {
        return last4;
    }

    public void setLast4(String last4) {
        this.last4 = last4;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
