/*
 * Fetches the shipping methods available in one region through an authenticated request;
 * regionalPath builds the path from the region id and the shipping methods suffix.
 */
package com.brarodor.impressed.network.requests;

import com.brarodor.impressed.network.NetworkManagerPaths;

public class ShippingMethodsRequest extends SpokeURLRequest {

    private String regionId;

    public ShippingMethodsRequest(String regionId) {
        this.regionId = regionId;
    }

    @Override
    public String selectPath(NetworkManagerPaths paths) {
        return paths.regionalPath(regionId, paths.shipingMethods);
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

}
