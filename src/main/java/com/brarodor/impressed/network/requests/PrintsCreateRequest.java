/*
 * Posts a fixed, empty create-prints element to the prints path as an authenticated request; the
 * body is identical for every instance.
 */
package com.brarodor.impressed.network.requests;

import com.brarodor.impressed.models.realm.PrintPack;
import com.brarodor.impressed.network.NetworkManagerPaths;

public class PrintsCreateRequest extends SpokeURLRequest {

    private PrintPack prints;

    public PrintsCreateRequest(PrintPack prints) {
        this.prints = prints;
    }

    @Override
    public String selectPath(NetworkManagerPaths paths) {
        return paths.prints;
    }

    public String getBody() {
        String request ="<create-prints></create-prints>";
        return request;
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

}
