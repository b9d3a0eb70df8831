/*
 * Describes an authenticated request to the books path. getBody always returns the same empty
 * create-book element, whatever object the constructor received.
 */
package com.brarodor.impressed.network.requests;

import com.brarodor.impressed.network.NetworkManagerPaths;

public class BookCreateRequest extends SpokeURLRequest {

    private Object book;

    public BookCreateRequest(Object book)
    {
        this.book = book;
    }

    @Override
    public String getBody() {
        return "<create-book></create-book>";
    }

    @Override
    public String selectPath(NetworkManagerPaths paths) {
        return paths.book;
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }
}
