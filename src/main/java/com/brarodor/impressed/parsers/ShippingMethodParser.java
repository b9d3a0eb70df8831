/*
 * Parses a shipping-methods XML response into a list of ShippingQuote objects created in the
 * default Realm. parse opens the Realm and a transaction, puts the pull parser on the root element
 * and passes it to readResponse. readResponse finds the available-shipping-methods element and
 * hands it to readAvailableShippingMethods, which builds one quote for each service-provider
 * child. The quotes are created in that one transaction, so they are committed together, or
 * discarded together if parsing throws.
 */
package com.brarodor.impressed.parsers;

import android.content.Context;
import android.util.Xml;

import com.brarodor.impressed.models.realm.cart.ShippingQuote;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ShippingMethodParser extends DefaultParser {
    private static ShippingMethodParser mInstance;
    private Context mContext;
    /**
     * Set by each parse call and read by readAvailableShippingMethods, so the read methods only
     * work after parse has opened it and started a transaction.
     */
    private Realm realm;

    /**
     * Lazily creates one shared instance; the context passed on later calls is ignored.
     */
    public static ShippingMethodParser getInstance(Context c) {
        if (mInstance == null) {
            mInstance = new ShippingMethodParser(c);
        }

        return mInstance;
    }

    private ShippingMethodParser(Context c) {
        mContext = c;
    }

    public RealmList<ShippingQuote> parse(InputStream in) throws XmlPullParserException, IOException {
        realm = Realm.getDefaultInstance();
        RealmList<ShippingQuote> shippingQuotes;

        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);

            // A null encoding lets the parser detect it from the stream, and nextTag moves to the
            // root start tag that readResponse requires.
            parser.setInput(in, null);
            parser.nextTag();

            realm.beginTransaction();

            shippingQuotes = readResponse(parser);

            realm.commitTransaction();

        } finally {
            // Runs after a commit and after any exception; an open transaction here means parsing
            // failed, so cancelling it drops the quotes created so far, and the stream is closed
            // before the exception propagates.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            in.close();
        }

        return shippingQuotes;
    }

    public RealmList<ShippingQuote> readResponse(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "shipping-methods-response");
        RealmList<ShippingQuote> shippingQuotes = new RealmList<ShippingQuote>();

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();

            // If this element is missing, the empty list made above is returned; if it appears
            // more than once, only the last one's quotes are kept.
            if (name.equals("available-shipping-methods")) {
                shippingQuotes = readAvailableShippingMethods(parser, name);
            } else {
                skip(parser);
            }
        }

        return shippingQuotes;
    }

    public RealmList<ShippingQuote> readAvailableShippingMethods(XmlPullParser parser, String tag)
            throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);

        RealmList<ShippingQuote> shippingQuotes = new RealmList<ShippingQuote>();

        // The loop stops at the first END_TAG it reads, so each child must be consumed through its
        // own end tag by readElementWithName or skip.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (name.equals("service-provider")) {
                ShippingQuote shippingQuote = realm.createObject(ShippingQuote.class);

                // A missing attribute gives null, and parseBoolean returns true only for "true" in
                // any letter case, so an absent or other value gives false; short-name and tag may
                // be stored as null.
                String defaultString = parser.getAttributeValue(null, "default");
                boolean defaultService = Boolean.parseBoolean(defaultString);
                shippingQuote.setDefaultService(defaultService);

                String shortName = parser.getAttributeValue(null, "short-name");
                shippingQuote.setShortName(shortName);

                String tagString = parser.getAttributeValue(null, "tag");
                shippingQuote.setTag(tagString);

                String serviceName = readElementWithName(parser, name);
                shippingQuote.setName(serviceName);

                shippingQuotes.add(shippingQuote);

            } else {
                skip(parser);
            }
        }

        return shippingQuotes;
    }
}
