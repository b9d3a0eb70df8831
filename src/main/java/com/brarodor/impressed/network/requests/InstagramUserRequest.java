/*
 * Describes a request to a path given by the caller, ignoring the configured paths; all other
 * behavior comes from SpokeURLRequest.
 */
package com.brarodor.impressed.network.requests;

import com.brarodor.impressed.network.NetworkManagerPaths;

public class InstagramUserRequest extends SpokeURLRequest{

    String path;

    public InstagramUserRequest(String path) {
        this.path = path;
    }

    @Override
    public String selectPath(NetworkManagerPaths paths) {
        return path;
    }
}
