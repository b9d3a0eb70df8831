package com.brarodor.impressed.parsers;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Base of the response parsers: the namespace they require (none) and the two steps every parser
 * takes, reading one element's text and skipping an element with everything inside it.
 */
public class DefaultParser {

    // Namespaces are off in every parser, so null matches any tag.
    protected static final String ns = null;

    /**
     * Entered on the start tag of name. Returns its text ("" when empty) and leaves the parser on
     * the matching end tag.
     */
    protected String readElementWithName(XmlPullParser parser, String name) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, name);
        String text = "";
        if (parser.next() == XmlPullParser.TEXT) {
            text = parser.getText();
            parser.nextTag();
        }
        parser.require(XmlPullParser.END_TAG, ns, name);
        return text;
    }

    /**
     * Entered on a start tag. Consumes the element and all its children and leaves the parser on
     * its end tag.
     */
    protected void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    /**
     * Reads the first id element found anywhere below the given root of a response, or returns
     * null when there is none. Used by the parsers whose responses only hand back a new id.
     */
    protected String readId(String response, String root) throws XmlPullParserException, IOException {
        String id = null;
        InputStream in = new ByteArrayInputStream(response.getBytes("UTF-8"));
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, ns, root);
            while (id == null && parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("id")) {
                    id = readElementWithName(parser, "id");
                }
            }
        } finally {
            in.close();
        }
        return id;
    }
}
