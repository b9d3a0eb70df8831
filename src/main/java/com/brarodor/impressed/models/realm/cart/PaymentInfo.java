/*
 * Links an OrderSession to its payment details, which are held as separate Stripe and PayPal
 * payment objects; all three are Realm links with plain accessors.
 */
package com.brarodor.impressed.models.realm.cart;

import io.realm.RealmObject;

public class PaymentInfo extends RealmObject {

    /**
     * Back link to the session. OrderSession also links here through its paymentInfo, and Realm
     * does not keep the two sides in step, so setting one does not set the other.
     */
    private OrderSession orderSession;
    private StripePaymentInfo stripePaymentInfo;
    private PayPalPaymentInfo payPalPaymentInfo;

    public OrderSession getOrderSession() {
        return orderSession;
    }

    public void setOrderSession(OrderSession orderSession) {
        this.orderSession = orderSession;
    }

    public StripePaymentInfo getStripePaymentInfo() {
        return stripePaymentInfo;
    }

    public void setStripePaymentInfo(StripePaymentInfo stripePaymentInfo) {
        this.stripePaymentInfo = stripePaymentInfo;
    }

    public PayPalPaymentInfo getPayPalPaymentInfo() {
        return payPalPaymentInfo;
    }

    public void setPayPalPaymentInfo(PayPalPaymentInfo payPalPaymentInfo) {
        this.payPalPaymentInfo = payPalPaymentInfo;
    }

}
