/*
 * Holds the discount applied to an order as a Realm object. It keeps the promo code as text, a
 * linked PromoCode, an amount of account credits and a linked CreditAccount. The text code and the
 * linked promo are stored separately, so nothing keeps promoCode equal to promo.getCode().
 */
package com.brarodor.impressed.models.realm.cart;

import io.realm.RealmObject;

public class OrderDiscount extends RealmObject {

    private String promoCode;
    private float accountCredits;
    private CreditAccount creditAccount;
    private PromoCode promo;

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public float getAccountCredits() {
        return accountCredits;
    }

    public void setAccountCredits(float accountCredits) {
        this.accountCredits = accountCredits;
    }

    public PromoCode getPromo() {
        return promo;
    }

    public void setPromo(PromoCode promo) {
        this.promo = promo;
    }

    public CreditAccount getCreditAccount() {
        return creditAccount;
    }

    public void setCreditAccount(CreditAccount creditAccount) {
        this.creditAccount = creditAccount;
    }

}
