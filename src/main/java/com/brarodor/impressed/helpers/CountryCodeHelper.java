package com.brarodor.impressed.helpers;

import com.brarodor.impressed.models.realm.products.Region;

import io.realm.Realm;

import java.util.Locale;

/**
 * Turns the country name an address form shows (a region name such as "USA" or "Canada") into
 * its ISO 3166 code.
 */
public class CountryCodeHelper {

    private static CountryCodeHelper mInstance;

    public static synchronized CountryCodeHelper getInstance() {
        if (mInstance == null) {
            mInstance = new CountryCodeHelper();
        }
        return mInstance;
    }

    /**
     * The stored region of that name gives its country. Otherwise a country whose English name or
     * code matches is used. Never returns null: an unknown name gives "".
     */
    public String getCode(String countryName) {
        if (countryName == null) {
            return "";
        }
        Realm realm = Realm.getDefaultInstance();
        try {
            Region region = realm.where(Region.class).equalTo("name", countryName).findFirst();
            if (region != null && region.getCountry() != null) {
                return region.getCountry();
            }
        } finally {
            realm.close();
        }
        for (String code : Locale.getISOCountries()) {
            if (code.equalsIgnoreCase(countryName)
                    || new Locale("", code).getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase(countryName)) {
                return code;
            }
        }
        return "";
    }
}
