/*
 * Applies a referral code for a region through an authenticated request whose path carries both
 * the region id and the code. parseResponse turns the reply into a CreditAccount; when none is
 * parsed, it keeps the parser's error text for getError.
 */
package com.brarodor.impressed.network.requests;

import com.brarodor.impressed.models.realm.cart.CreditAccount;
import com.brarodor.impressed.network.NetworkManagerPaths;
import com.brarodor.impressed.parsers.AccountReferralResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class POSTReferralRequest extends SpokeURLRequest {

    private String code;
    private String regionId;

    private CreditAccount creditAccount;
    private String error;

    public POSTReferralRequest(String regionId, String code) {
        this.regionId = regionId;
        this.code = code;
    }

    @Override
    public String getBody (){
        String request = "test";
        return request;
    }

    @Override
    public void parseResponse(String responseString) {
        AccountReferralResponseParser parser = new AccountReferralResponseParser();
        try {
            creditAccount = parser.parse(responseString);
            if (creditAccount == null){
                // The error is read only when no account came back, so a successful parse leaves
                // error null.
                error = parser.getError();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    public CreditAccount getCreditAccount() {
        return creditAccount;
    }

    public String getError() {
        return error;
    }

    @Override
    public String selectPath(NetworkManagerPaths paths) {
        // Example: region "us" and code "ABC" give "/region/us/referral/ABC"; the code is
        // concatenated as is.
        return "/region/" + regionId + "/referral/" + code ;
    }
}
