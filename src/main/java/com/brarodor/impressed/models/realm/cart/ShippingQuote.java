/*
 * Persisted shipping option: its name and short name, price and tax as floats in currencyCode, tag
 * and verificationToken strings, region and valid ints, a default-service flag, and a low and a
 * high estimated date. Every value is stored exactly as set, with no checks between them.
 */
package com.brarodor.impressed.models.realm.cart;

import io.realm.RealmObject;

import java.util.Date;

public class ShippingQuote extends RealmObject {
    private boolean defaultService;
    /**
     * valid is an int, not a boolean, and this class gives its values no meaning, so callers have
     * to agree on them.
     */
    private int valid;
    private int region;
    private String name;
    private String shortName;
    /**
     * price and tax are separate floats; nothing here adds them or ties them to currencyCode, and
     * a float holds cents only approximately, for example 0.1f is not exactly one tenth.
     */
    private float price;
    private float tax;
    private String currencyCode;
    private String tag;
    private String verificationToken;
    /**
     * Both dates may be null, and nothing checks that the low date comes before the high one.
     */
    private Date lowEstimatedDate;
    private Date highEstimatedDate;

    public boolean isDefaultService() {
        return defaultService;
    }

    public void setDefaultService(boolean defaultService) {
        this.defaultService = defaultService;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public int getRegion() {
        return region;
    }

    public void setRegion(int region) {
        this.region = region;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getTax() {
        return tax;
    }

    public void setTax(float tax) {
        this.tax = tax;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getVerificationToken() {
        return verificationToken;
    }

    public void setVerificationToken(String verificationToken) {
        this.verificationToken = verificationToken;
    }

    public Date getLowEstimatedDate() {
        return lowEstimatedDate;
    }

    public void setLowEstimatedDate(Date lowEstimatedDate) {
        this.lowEstimatedDate = lowEstimatedDate;
    }

    public Date getHighEstimatedDate() {
        return highEstimatedDate;
    }

    public void setHighEstimatedDate(Date highEstimatedDate) {
        this.highEstimatedDate = highEstimatedDate;
    }
}
