/*
 * Persists one checkout in progress as a Realm object keyed by id. It gathers the region, contact
 * email, shipping and billing addresses, the Cart, the chosen ShippingQuote with the list of
 * offered quotes, PaymentInfo and OrderDiscount. Every member is a plain getter or setter over a
 * Realm field or link. PaymentInfo links back to an OrderSession, so the two form a cycle that
 * Realm stores as references.
 */
package com.brarodor.impressed.models.realm.cart;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class OrderSession extends RealmObject {

    /**
     * Realm primary key, unique per session and fixed once the object is managed.
     */
    @PrimaryKey
    private String id;

    private String regionId;
    private String contactEmail;

    /**
     * Flag only. billingAddress stays its own link and is neither cleared nor copied from
     * toAddress when this changes.
     */
    private boolean userSameAddressForBilling;
    private ContactAddress toAddress;
    private ContactAddress billingAddress;

    private Cart cart;
    /**
     * The selected quote is a link separate from the list below, so nothing here makes it one of
     * that list's entries.
     */
    private ShippingQuote shippingQuote;
    /**
     * To-many link. On a managed object the getter returns a live RealmList, and changes to it
     * must happen inside a write transaction.
     */
    private RealmList<ShippingQuote> availiableShippingQuotes;

    private PaymentInfo paymentInfo;
    private OrderDiscount discount;

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public boolean isUserSameAddressForBilling() {
        return userSameAddressForBilling;
    }

    public void setUserSameAddressForBilling(boolean userSameAddressForBilling) {
        this.userSameAddressForBilling = userSameAddressForBilling;
    }

    public ContactAddress getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(ContactAddress billingAddress) {
        this.billingAddress = billingAddress;
    }

    public Cart getCart() {
        return cart;
    }

    public void setCart(Cart cart) {
        this.cart = cart;
    }

    public OrderDiscount getDiscount() {
        return discount;
    }

    public void setDiscount(OrderDiscount discount) {
        this.discount = discount;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(PaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public ShippingQuote getShippingQuote() {
        return shippingQuote;
    }

    public void setShippingQuote(ShippingQuote shippingQuote) {
        this.shippingQuote = shippingQuote;
    }

    public ContactAddress getToAddress() {
        return toAddress;
    }

    public void setToAddress(ContactAddress toAddress) {
        this.toAddress = toAddress;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public RealmList<ShippingQuote> getAvailiableShippingQuotes() {
        return availiableShippingQuotes;
    }

    public void setAvailiableShippingQuotes(RealmList<ShippingQuote> availiableShippingQuotes) {
        this.availiableShippingQuotes = availiableShippingQuotes;
    }

}
