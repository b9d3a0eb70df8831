/*
 * Persisted region with its name, description, country and currency, and the postal code rules: a
 * regex plus a minimum and a maximum length.
 */
package com.brarodor.impressed.models.realm.products;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Stored with copyToRealmOrUpdate and looked up by rid, which is its primary key.
 */
public class Region extends RealmObject {
    /**
     * Since copyToRealmOrUpdate matches on rid, storing a Region with an rid already present
     * overwrites that stored region.
     */
    @PrimaryKey
    private String rid;
    private String name;
    private String description;
    private String country;
    private String currency;
    /**
     * The regex is kept as a raw string; nothing here compiles or applies it, so an invalid
     * pattern only fails where a caller compiles it.
     */
    private String postalRegex;
    /**
     * Both lengths are 0 on a new object, and nothing checks that the minimum is at most the
     * maximum, so code checking a postal code against them must cope with a zero maximum or min
     * greater than max.
     */
    private int minPostalLength;
    private int maxPostalLength;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPostalRegex() {
        return postalRegex;
    }

    public void setPostalRegex(String postalRegex) {
        this.postalRegex = postalRegex;
    }

    public int getMinPostalLength() {
        return minPostalLength;
    }

    public void setMinPostalLength(int minPostalLength) {
        this.minPostalLength = minPostalLength;
    }

    public int getMaxPostalLength() {
        return maxPostalLength;
    }

    public void setMaxPostalLength(int maxPostalLength) {
        this.maxPostalLength = maxPostalLength;
    }
}
