/*
 * Describes a promo code as a Realm object. It holds the code text, an expiration date, a maximum
 * discount, a minimum order amount, separate Discount links for shipping and for the order, and a
 * list of region strings. Nothing in this class evaluates these fields; every member is a plain
 * accessor.
 */
package com.brarodor.impressed.models.realm.cart;

import com.brarodor.impressed.models.realm.RealmString;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.Date;

public class PromoCode extends RealmObject {
    private String code;
    private float maximumDiscount;
    private float minimumOrder;
    private Discount shipDiscount;
    private Discount orderDiscount;
    /**
     * Each region is a RealmString element. On a new unmanaged object the list is null until it is
     * set, while a managed object returns a live list.
     */
    private RealmList<RealmString> regions;
    /**
     * Stored as a java.util.Date; nothing here compares it with the current time.
     */
    private Date expiration;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Date getExpiration() {
        return expiration;
    }

    public void setExpiration(Date expiration) {
        this.expiration = expiration;
    }

    public float getMaximumDiscount() {
        return maximumDiscount;
    }

    public void setMaximumDiscount(float maximumDiscount) {
        this.maximumDiscount = maximumDiscount;
    }

    public float getMinimumOrder() {
        return minimumOrder;
    }

    public void setMinimumOrder(float minimumOrder) {
        this.minimumOrder = minimumOrder;
    }

    public Discount getShipDiscount() {
        return shipDiscount;
    }

    public void setShipDiscount(Discount shipDiscount) {
        this.shipDiscount = shipDiscount;
    }

    public Discount getOrderDiscount() {
        return orderDiscount;
    }

    public void setOrderDiscount(Discount orderDiscount) {
        this.orderDiscount = orderDiscount;
    }

    public RealmList<RealmString> getRegions() {
        return regions;
    }

    public void setRegions(RealmList<RealmString> regions) {
        this.regions = regions;
    }
}
