/*
 * Holds a single Stripe card in a lazily created shared instance that any caller can set and read.
 */
package com.brarodor.impressed.managers;

import com.stripe.android.model.Card;

public class CreditCardManager {

    public static CreditCardManager mInstance;
    private Card card;

    public static CreditCardManager getInstance() {
        if (mInstance == null) {
            mInstance = new CreditCardManager();
        }
        return mInstance;
    }

    public Card getCard() {
        return this.card;
    }

    public void setCard(Card card) {
        this.card = card;
    }
}
