/*
 * Adds zip code rules to WorldLocation's name and code: a regular expression and a minimum and
 * maximum length. All three are stored as given and are not checked here.
 */
package com.brarodor.impressed.models;

public class WorldCountry extends WorldLocation {

    private String zipRegex;
    private int zipMinLength;
    private int zipMaxLength;

    public WorldCountry(String name, String code, String zipRegex, int zipMinLength, int zipMaxLength) {
        super(name, code);
        this.zipRegex = zipRegex;
        this.zipMinLength = zipMinLength;
        this.zipMaxLength = zipMaxLength;
    }

    /**
     * Leaves the zip regex null and both lengths at zero. Callers that read these values must
     * handle a country built without zip code rules.
     */
    public WorldCountry(String name, String code) {
        super(name, code);
    }

    public String getZipRegex() {
        return zipRegex;
    }

    public void setZipRegex(String zipRegex) {
        this.zipRegex = zipRegex;
    }

    public int getZipMinLength() {
        return this.zipMinLength;
    }

    public void setZipMinLength(int zipMinLength) { this.zipMinLength = zipMinLength; }

    public int getZipMaxLength() {
        return this.zipMaxLength;
    }

    public void setZipMaxLength(int zipMaxLength) { this.zipMaxLength = zipMaxLength; }
}
