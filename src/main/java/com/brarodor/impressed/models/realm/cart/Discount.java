/*
 * Persisted discount with both a fixed amount and a percentage as floats; both default to 0, and
 * nothing here decides which applies or how.
 */
package com.brarodor.impressed.models.realm.cart;

import io.realm.RealmObject;

public class Discount extends RealmObject {
    private float amount;
    private float percentage;

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public float getPercentage() {
        return percentage;
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
    }
}
