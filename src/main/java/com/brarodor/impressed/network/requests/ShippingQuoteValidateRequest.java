/*
 * Validates a previously issued shipping quote by its token through an authenticated request. The
 * path is the regional shipping quote path, then the token, then the validate suffix.
 */
package com.brarodor.impressed.network.requests;

import com.brarodor.impressed.network.NetworkManagerPaths;

/**
 * Silences the lint hint that the fields could be locals; selectPath reads both of them.
 */
@SuppressWarnings("FieldCanBeLocal")
public class ShippingQuoteValidateRequest extends SpokeURLRequest {

    private String regionId;
    private String quoteToken;

    public ShippingQuoteValidateRequest(String regionId, String quoteToken){
        this.regionId = regionId;
        this.quoteToken = quoteToken;
    }

    @Override
    public String selectPath(NetworkManagerPaths paths) {
        return  paths.regionalPath(regionId, paths.shippingQuote) + "/" + quoteToken + paths.shippingQuoteValidate;
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }
}
