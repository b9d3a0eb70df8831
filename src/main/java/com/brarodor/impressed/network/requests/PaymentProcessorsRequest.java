/*
 * Requests the payment processors for one region, building the path from the region base path, a
 * slash, the region id and the processors suffix.
 */
package com.brarodor.impressed.network.requests;

import com.brarodor.impressed.network.NetworkManagerPaths;

public class PaymentProcessorsRequest extends SpokeURLRequest {
    public String regionId;
    public PaymentProcessorsRequest(String regionId){
        this.regionId = regionId;
    }
    @Override
    public String selectPath(NetworkManagerPaths paths) {
        return paths.region +"/"+regionId+ paths.paymentProcessors;
    }
}
