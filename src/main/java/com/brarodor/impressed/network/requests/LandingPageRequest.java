/*
 * Describes a request to the landing page path; its parseResponse only hands the response on to
 * the base class.
 */
package com.brarodor.impressed.network.requests;

import com.brarodor.impressed.network.NetworkManagerPaths;

public class LandingPageRequest extends SpokeURLRequest {

    @Override
    public String selectPath(NetworkManagerPaths paths) {
        return paths.landingPage;
    }

    @Override
    public void parseResponse(String response) {
        super.parseResponse(response);

    }
}
