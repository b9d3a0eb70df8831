/*
 * Describes a request for one book type at the book type path plus a slash and the id; it does not
 * override requiresAuthentication.
 */
package com.brarodor.impressed.network.requests;

import com.brarodor.impressed.network.NetworkManagerPaths;

public class BookTypeRequest extends SpokeURLRequest {

    private String bookTypeId;

    public BookTypeRequest(String bookTypeId)
    {
        this.bookTypeId = bookTypeId;
    }

    @Override
    public String selectPath(NetworkManagerPaths paths) {
        return paths.bookType+"/"+bookTypeId;
    }
}
