/*
 * A URL request variant whose path selector returns null instead of choosing a path.
 */
package com.brarodor.impressed.network.requests;

import com.brarodor.impressed.network.NetworkManagerPaths;

public class SpokeS3Request extends SpokeURLRequest {
    @Override
    public String selectPath(NetworkManagerPaths paths) {
        return null;
    }
}
