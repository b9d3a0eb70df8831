/*
 * Formats prices for the session's region: it looks up the stored Region by region id and picks a
 * currency prefix. The prefix is the region's own currency value when that value differs from the
 * default currency for the region's country, and the locale currency symbol otherwise.
 */
package com.brarodor.impressed.managers;

import android.content.Context;

import com.brarodor.impressed.models.realm.products.Region;

import io.realm.Realm;

import java.util.Currency;
import java.util.Locale;

public class RegionManager {

    private Context context;
    private Realm realm;


    public RegionManager(Context context){

        this.context = context;
        this.realm = Realm.getDefaultInstance();
    }

    /**
     * Returns the first Region with this country code, or null if there is none.
     */
    public Region getRegion(String countryCode){

        return realm.where(Region.class).equalTo("country", countryCode).findFirst();
    }

    public String priceStringWithCurrency(float price, boolean decimals){

        SessionManager session = new SessionManager(context);
        Region region = realm.where(Region.class).equalTo("rid", session.getRegionId()).findFirst();
        String countryCode = region.getCountry();

        // A Locale built with an empty language and only a country lets Currency.getInstance
        // return that country's default currency.
        Locale locale = new Locale("", countryCode);

        Currency currency = Currency.getInstance(locale);
        String currencyC = currency.getCurrencyCode();

        String currencySign = null;
        if (needToShowCurrencyCode(region)) {
            currencySign = region.getCurrency();
        } else {
            currencySign = currency.getSymbol();

            // The symbol is shortened from CA$ to a bare dollar sign.
            if(currencySign.equals("CA$")){

                currencySign = "$";


            }

        }



        String priceString = null;
        // For example, a price of 12.5 gives the sign followed by 12.50 with decimals, and by 13
        // without, since Math.round rounds half up.
        if (decimals) {
            priceString = currencySign + String.format("%.02f", price);
        } else {
            priceString = currencySign + Math.round(price);
        }

        return priceString;
    }

    /**
     * True when the country's default currency code differs from the currency value stored on the
     * region.
     */
    private boolean needToShowCurrencyCode(Region region) {


        boolean showCurrencyCode = false;

        String countryCode = region.getCountry();

        Locale locale = new Locale("", countryCode);

        Currency currency = Currency.getInstance(locale);
        String defaultCurrencyCode = currency.getCurrencyCode();

        if(!defaultCurrencyCode.equals(region.getCurrency())) {
            showCurrencyCode = true;
        }

        return showCurrencyCode;
    }

}
