/*
 * Requests the list of regions from the fixed region path and takes no parameters.
 */
package com.brarodor.impressed.network.requests;

import com.brarodor.impressed.network.NetworkManagerPaths;

public class RegionsRequest extends SpokeURLRequest {

    @Override
    public String selectPath(NetworkManagerPaths paths) {
        return paths.region;
    }
}
