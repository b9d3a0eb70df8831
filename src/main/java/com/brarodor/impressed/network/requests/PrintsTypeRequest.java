/*
 * Fetches one print type by appending its id to the print types path, so id "7" gives that path
 * followed by "/7".
 */
package com.brarodor.impressed.network.requests;

import com.brarodor.impressed.network.NetworkManagerPaths;

public class PrintsTypeRequest extends SpokeURLRequest {
    private String printTypeId;

    public PrintsTypeRequest(String printTypeId){
        this.printTypeId = printTypeId;
    }

    @Override
    public String selectPath(NetworkManagerPaths paths) {
        return paths.printsType +"/"+printTypeId;
    }
}
