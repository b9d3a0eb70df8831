/*
 * Fetches the caller's referral credit account for a region, using an authenticated request on the
 * regional referral path. parseResponse parses the reply into a CreditAccount and keeps the
 * parser's error text only when no account comes back. getCreditAccount and getError return these
 * values once the response has been handled.
 */
package com.brarodor.impressed.network.requests;

import com.brarodor.impressed.models.realm.cart.CreditAccount;
import com.brarodor.impressed.network.NetworkManagerPaths;
import com.brarodor.impressed.parsers.AccountReferralResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class ReferralRequest extends SpokeURLRequest {

    private String regionId;

    private CreditAccount creditAccount;
    private String error;

    public ReferralRequest(String regionId) {
        this.regionId = regionId;
    }

    @Override
    public String selectPath(NetworkManagerPaths paths) {
        return paths.regionalPath(regionId, paths.referral);
    }

    @Override
    public void parseResponse(String responseString) {
        AccountReferralResponseParser parser = new AccountReferralResponseParser();
        try {
            // XML and IO errors are printed and swallowed, so both getters can return null.
            creditAccount = parser.parse(responseString);
            if (creditAccount == null){
                // The error is read only on a null result, so a successful parse leaves error
                // null.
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
}
