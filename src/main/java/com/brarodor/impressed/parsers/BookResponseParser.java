package com.brarodor.impressed.parsers;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the id the server gave the posted book from a create-book-response.
 */
public class BookResponseParser extends DefaultParser {

    public String parse(String response) throws XmlPullParserException, IOException {
        return readId(response, "create-book-response");
    }
}
