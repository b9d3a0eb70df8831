package com.brarodor.impressed.parsers;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the id the server gave the posted photo from an external-media-response.
 */
public class PhotoResponseParser extends DefaultParser {

    public String parse(String response) throws XmlPullParserException, IOException {
        return readId(response, "external-media-response");
    }
}
