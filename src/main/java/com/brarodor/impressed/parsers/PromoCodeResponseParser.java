package com.brarodor.impressed.parsers;

import android.util.Xml;

import com.brarodor.impressed.models.realm.RealmString;
import com.brarodor.impressed.models.realm.cart.Discount;
import com.brarodor.impressed.models.realm.cart.PromoCode;

import io.realm.RealmList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The PromoCodeResponseParser class is used parse the promo-code-response xml message.
 * It parses each basic promocode and creates realm promocode.
 */
public class PromoCodeResponseParser extends DefaultParser {

    /**
     * Written only when a result other than ok is read.
     */
    private String error;

    /**
     * Main parser method which will read the response passed in as a String, and
     * extracts the promo-code-response and details form it.
     * if the result of the request was unsuccessful. this will store the error message.
     *
     * @param response string containing the xml response
     * @return PromoCode after extracting the promo-code-response
     * @throws XmlPullParserException
     * @throws IOException
     */
    public PromoCode parse(String response) throws IOException, XmlPullParserException, ParseException {
        PromoCode code = null;
        // The XML is fed as UTF-8 bytes. Passing a null encoding to setInput lets the parser take
        // the encoding from the XML declaration or its default.
        InputStream in = new ByteArrayInputStream(response.getBytes("UTF-8"));
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            parser.nextTag();

            // A null namespace in require matches any namespace.
            parser.require(XmlPullParser.START_TAG, null, "promo-code-response");

            // Unlike ProductsParser, next() already drops comments and processing instructions, so
            // only text and tags reach the START_TAG check.
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if (name.equals("result")) {
                    String result = readElementWithName(parser, name);
                    // Any result other than exactly "ok" (case-sensitive) stops reading and
                    // returns null; the finally block still closes the stream.
                    if (!result.equals("ok")) {
                        error = result;
                        return code;
                    }

                    // The object exists only after an ok result, so result must come before
                    // promotion-details, whose fields are written into it.
                    code = new PromoCode();
                } else if (name.equals("promotion-details")) {
                    parseDetails(parser, name, code);
                } else {
                    skip(parser);
                }
            }
        } finally {
            in.close();
        }

        return code;
    }

    /**
     * parses the details for the promo code. adding said data to the PromoCode
     *
     * @param parser XmlPullParser of the xml response,
     * @param tag current tag being processed
     * @param promoCode Promo Code to add data to
     * @throws IOException
     * @throws XmlPullParserException
     * @throws ParseException
     */
    private void parseDetails(XmlPullParser parser, String tag, PromoCode promoCode) throws IOException, XmlPullParserException, ParseException {
        // The day/month/four-digit-year pattern with a fixed locale keeps parsing independent of
        // the device locale. Text not matching the pattern makes parse throw ParseException.
        DateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        parser.require(XmlPullParser.START_TAG, ns, tag);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("expiry-date")) {
                String expires = readElementWithName(parser, name);
                promoCode.setExpiration(format.parse(expires));
            } else if (name.equals("discount-maximum")) {
                String max = readElementWithName(parser, name);
                promoCode.setMaximumDiscount(Float.parseFloat(max));
            } else if (name.equals("order-minimum")) {
                String min = readElementWithName(parser, name);
                promoCode.setMinimumOrder(Float.parseFloat(min));
            } else if (name.equals("regions")) {
                RealmList<RealmString> regions = parseRegions(parser, name);
                promoCode.setRegions(regions);
            } else if (name.equals("order-discount")) {
                // Order and shipping discounts share one element layout and differ only in which
                // field receives the result.
                Discount discount = parseDiscount(parser, name);
                promoCode.setOrderDiscount(discount);
            } else if (name.equals("shipping-discount")) {
                Discount discount = parseDiscount(parser, name);
                promoCode.setShipDiscount(discount);
            } else {
                skip(parser);
            }
        }
    }

    /**
     * extracts the discount details form the xml response
     * @param parser XmlPullParser of the xml response,
     * @param tag current tag being processed
     * @return extracted discount details
     * @throws IOException
     * @throws XmlPullParserException
     */
    private Discount parseDiscount(XmlPullParser parser, String tag) throws IOException, XmlPullParserException {
        Discount discount = new Discount();
        parser.require(XmlPullParser.START_TAG, ns, tag);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Both children are optional; a missing one leaves that Discount field at its default.
            if (name.equals("percentage")) {
                String per = readElementWithName(parser, name);
                discount.setPercentage(Float.parseFloat(per));
            } else if (name.equals("amount")) {
                String amount = readElementWithName(parser, name);
                discount.setAmount(Float.parseFloat(amount));
            } else {
                skip(parser);
            }
        }
        return discount;
    }

    /**
     * extracts the regions form the xml response
     * @param parser XmlPullParser of the xml response,
     * @param tag current tag being processed
     * @return list of valid regions extracted form the xml
     * @throws IOException
     * @throws XmlPullParserException
     */
    private RealmList<RealmString> parseRegions(XmlPullParser parser, String tag) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, tag);
        RealmList<RealmString> regions = new RealmList<>();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("region")) {
                String rid = readElementWithName(parser, name);
                regions.add(new RealmString(rid));
            } else {
                skip(parser);
            }
        }
        return regions;
    }

    /**
     * Null until a response with a non-ok result has been parsed.
     */
    public String getError() {
        return error;
    }
}
