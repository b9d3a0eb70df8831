/*
 * Persisted postal address with a first name, two address lines, city, state, country, country
 * code and postal code, plus the stored flag isAddressValid.
 */
package com.brarodor.impressed.models.realm.cart;

import io.realm.RealmObject;

public class ContactAddress extends RealmObject {
    /**
     * Only a first name is kept; there is no other name field.
     */
    private String firstName;
    private String address1;
    private String address2;
    private String city;
    private String state;
    private String country;
    /**
     * country and countryCode are separate strings that nothing here keeps in step with each
     * other.
     */
    private String countryCode;
    private String postalCode;
    /**
     * The flag changes only through setIsAddressValid, and no setter of an address field touches
     * it, so after any edit it can disagree with the fields until a caller sets it again. It is
     * false on a new object.
     */
    private boolean isAddressValid;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public boolean isAddressValid() {
        return isAddressValid;
    }

    public void setIsAddressValid(boolean isAddressValid) {
        this.isAddressValid = isAddressValid;
    }
}
