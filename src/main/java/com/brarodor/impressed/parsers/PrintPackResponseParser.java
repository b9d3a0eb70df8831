package com.brarodor.impressed.parsers;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the id the server gave the posted print pack from a create-prints-response.
 */
public class PrintPackResponseParser extends DefaultParser {

    public String parse(String response) throws XmlPullParserException, IOException {
        return readId(response, "create-prints-response");
    }
}
