/*
 * Looks up a promo code for a region in an authenticated request that passes the code as a query
 * parameter, then parses the reply into a PromoCode plus any error text. Unlike the referral
 * requests, this one reads the error from the parser after every successful parse, not only when
 * no result came back.
 */
package com.brarodor.impressed.network.requests;

import com.brarodor.impressed.models.realm.cart.PromoCode;
import com.brarodor.impressed.network.NetworkManagerPaths;
import com.brarodor.impressed.parsers.PromoCodeResponseParser;

import java.io.IOException;
import java.text.ParseException;

import org.xmlpull.v1.XmlPullParserException;

public class PromotionRequest extends SpokeURLRequest {

    private String code;
    private String regionId;

    private PromoCode promoCode;
    private String error;

    public PromotionRequest(String region, String code) {
        this.code = code;
        this.regionId = region;
    }

    @Override
    public void parseResponse(String responseString) {
        PromoCodeResponseParser parser = new PromoCodeResponseParser();
        // XML, date-parse and IO errors are printed and swallowed, leaving promoCode and error as
        // they were.
        try {
            promoCode = parser.parse(responseString);
            error = parser.getError();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String selectPath(NetworkManagerPaths paths) {
        // The code is appended as is, so "SAVE10" gives the regional promotion path followed by
        // "/?code=SAVE10".
        return paths.regionalPath(regionId, paths.promotion) + "/?code=" + code;
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    public PromoCode getPromoCode() {
        return promoCode;
    }

    public String getError() {
        return error;
    }
}
