/*
 * Fills an existing ShippingQuote with price, currency, tax, delivery-date range and verification
 * token from a shipping-quote XML response. parse opens the default Realm and a transaction, then
 * passes the pull parser, placed on the root, to readResponse. readResponse hands the
 * shipping-quote element to updateShippingQuote, which sets fields from its children and delegates
 * estimated-delivery-days to readDeliveryDays. The caller's object is changed in place and also
 * returned.
 */
package com.brarodor.impressed.parsers;

import android.content.Context;
import android.util.Xml;

import com.brarodor.impressed.models.realm.cart.ShippingQuote;

import io.realm.Realm;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ShippingQuoteParser extends DefaultParser {
    private static ShippingQuoteParser mInstance;
    private Context mContext;
    /**
     * Set by each parse call; the setters in the read methods run inside the transaction it opens.
     */
    private Realm realm;

    public static ShippingQuoteParser getInstance(Context c) {
        if (mInstance == null) {
            mInstance = new ShippingQuoteParser(c);
        }

        return mInstance;
    }

    private ShippingQuoteParser(Context c) {
        mContext = c;
    }

    public ShippingQuote parse(InputStream in, ShippingQuote shippingQuote) throws XmlPullParserException, IOException {
        realm = Realm.getDefaultInstance();

        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);

            parser.setInput(in, null);
            parser.nextTag();

            realm.beginTransaction();

            readResponse(parser, shippingQuote);

            realm.commitTransaction();

        } finally {
            // If an exception left the transaction open it is cancelled, so no partial update is
            // committed; the Realm and the stream are closed either way before the exception
            // propagates.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();
            in.close();
        }

        return shippingQuote;
    }

    public void readResponse(XmlPullParser parser,ShippingQuote shippingQuote)
            throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "shipping-quote-response");

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();

            if (name.equals("shipping-quote")) {
                updateShippingQuote(parser, name, shippingQuote);
            } else {
                skip(parser);
            }
        }
    }

    public void updateShippingQuote(XmlPullParser parser, String tag, ShippingQuote shippingQuote)
            throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);

        // A child that is absent leaves its field unchanged, and a repeated child overwrites the
        // earlier value.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();

            if (name.equals("base-price")) {
                String currencyCode = parser.getAttributeValue(null, "currency");
                shippingQuote.setCurrencyCode(currencyCode);

                String price = readElementWithName(parser, name);
                // parseFloat turns text such as "12.50" into 12.5f; non-numeric text throws
                // NumberFormatException, which is not caught here, so parse cancels the whole
                // update.
                shippingQuote.setPrice(Float.parseFloat(price));

            } else if (name.equals("tax")) {
                String tax = readElementWithName(parser, name);
                shippingQuote.setTax(Float.parseFloat(tax));

            } else if (name.equals("estimated-delivery-days")) {
                // A ParseException is only printed, and parsing goes on with the next child.
                try {
                    readDeliveryDays(parser, name, shippingQuote);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else if (name.equals("reference-token")) {
                String token = readElementWithName(parser, name);
                shippingQuote.setVerificationToken(token);

            } else {
                skip(parser);
            }
        }
    }

    private void readDeliveryDays(XmlPullParser parser, String tag, ShippingQuote shippingQuote)
            throws XmlPullParserException, IOException, ParseException {
        // A new formatter for each call; it reads a four-digit year, month and day separated by
        // hyphens, giving midnight in the device's default time zone.
        final DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        parser.require(XmlPullParser.START_TAG, ns, tag);

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();

            if (name.equals("low")) {
                String lowDate = readElementWithName(parser, name);
                // An unparsable low date is printed and skipped, leaving the earlier low estimate
                // in place; the high date below is handled the same way.
                try {
                    Date date = formatter.parse(lowDate);

                    shippingQuote.setLowEstimatedDate(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else if (name.equals("high")) {
                String highDate = readElementWithName(parser, name);
                try {
                    Date date = formatter.parse(highDate);

                    shippingQuote.setHighEstimatedDate(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else {
                skip(parser);
            }
        }
    }
}
