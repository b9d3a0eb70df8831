/*
 * Requests the product list for one region, with the path built by the shared regionalPath helper
 * from the region id and the product suffix.
 */
package com.brarodor.impressed.network.requests;

import com.brarodor.impressed.network.NetworkManagerPaths;

public class ProductsRequest extends SpokeURLRequest {
    public String regionId;

    public ProductsRequest(String regionId) {
        this.regionId = regionId;
    }

    @Override
    public String selectPath(NetworkManagerPaths paths) {
        return paths.regionalPath(regionId, paths.product);
    }
}
