/*
 * Describes an authenticated request for one book at the books path plus a slash and the id; for
 * example "/books" and "42" give "/books/42".
 */
package com.brarodor.impressed.network.requests;

import com.brarodor.impressed.network.NetworkManagerPaths;

public class BookRequest extends SpokeURLRequest {

    private String bookId;

    public BookRequest(String bookId)
    {
        this.bookId = bookId;
    }

    @Override
    public String selectPath(NetworkManagerPaths paths) {
        return paths.book + "/" + bookId;
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }
}
