/*
 * Describes an authenticated request that sends a fixed, empty book-invitation element to one
 * book's invitation path.
 */
package com.brarodor.impressed.network.requests;

import com.brarodor.impressed.network.NetworkManagerPaths;

import java.util.List;

public class BookShareRequest extends SpokeURLRequest {

    private String bookId;
    private String message;
    private List<Object> recipients;

    public BookShareRequest(String bookId, String message, List<Object> recipients)
    {
        this.bookId = bookId;
        this.message = message;
        this.recipients = recipients;
    }

    @Override
    public String selectPath(NetworkManagerPaths paths) {
        // No separator is added before bookInvitation; for example "/books", "42" and
        // "/invitations" give "/books/42/invitations".
        return paths.book + "/" + bookId +paths.bookInvitation;
    }

    @Override
    public String getBody() {
        return "<book-invitation></book-invitation>";
    }


    @Override
    public boolean requiresAuthentication() {
        return true;
    }
}
