/*
 * Reads a region-response XML document and upserts each region into the default Realm. parse opens
 * the Realm, starts one transaction and hands the parser to readResponse, which reads each region
 * element through readRegion, readName and readPostal and stores it. The transaction is committed
 * only after the whole document parses; any exception cancels it, so either all regions from the
 * response are written or none are. Stored regions that do not appear in the response are left
 * untouched.
 */
package com.brarodor.impressed.parsers;

import android.content.Context;
import android.util.Xml;

import com.brarodor.impressed.models.realm.products.Region;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The RegionParser class is used parse the region list xml message.
 * It parses each basic region and creates realm regions.
 */
public class RegionParser extends DefaultParser {

    private static RegionParser mInstance;
    private Context mContext;
    private Realm realm;

    /**
     * Lazily creates one shared parser; the context from the first call is kept and contexts
     * passed later are ignored.
     */
    public static RegionParser getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RegionParser(context);
        }

        return mInstance;
    }

    public RegionParser(Context context) {
        this.mContext = context;
    }

    /**
     * Main parser method that extracts all the regions from the passed in xml and stores to realm.
     *
     * @param in InputStream of raw xml data
     * @return Parsed Realm List of regions
     * @throws XmlPullParserException
     * @throws IOException
     */
    public RealmList<Region> parse(InputStream in) throws XmlPullParserException, IOException {
        // readResponse writes through this field, so it only works while parse holds this instance
        // open inside the transaction.
        this.realm = Realm.getDefaultInstance();
        RealmList<Region> regions = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            parser.nextTag();
            realm.beginTransaction();
            regions = readResponse(parser);
            realm.commitTransaction();
        } finally {
            // Reached only when commitTransaction did not run, so a failed parse leaves the stored
            // regions unchanged.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();
            in.close();
        }
        return regions;
    }

    public RealmList<Region> readResponse(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "region-response");
        RealmList<Region> regions = new RealmList<>();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("region")) {
                Region region = readRegion(parser, name);
                // Upserts by primary key; the returned list keeps the standalone Region, not the
                // managed copy, so it stays readable after realm.close().
                realm.copyToRealmOrUpdate(region);
                regions.add(region);
            } else {
                skip(parser);
            }
        }

        return regions;
    }

    private Region readRegion(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);
        Region region = new Region();
        String rid = parser.getAttributeValue(null, "id");
        region.setRid(rid);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("name")) {
                readName(parser, name, region);
            } else if (name.equals("country")) {
                String country = readElementWithName(parser, name);
                region.setCountry(country);
            } else if (name.equals("currency")) {
                String currency = readElementWithName(parser, name);
                region.setCurrency(currency);
            } else if (name.equals("postal")) {
                // Both lengths are attributes and must be read before readPostal moves off this
                // start tag; Integer.parseInt turns min-length of 5 into 5 and throws on a missing
                // or non-numeric value, which cancels the whole transaction.
                String minLength = parser.getAttributeValue(null, "min-length");
                String maxLength = parser.getAttributeValue(null, "max-length");

                region.setMinPostalLength(Integer.parseInt(minLength));
                region.setMaxPostalLength(Integer.parseInt(maxLength));
                readPostal(parser, name, region);
            } else {
                skip(parser);
            }
        }
        return region;
    }

    private void readPostal(XmlPullParser parser, String tag, Region region) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // The postal pattern is stored as raw text; it is not compiled or checked here.
            if (name.equals("regex")) {
                String regex = readElementWithName(parser, name);
                region.setPostalRegex(regex);
            } else {
                skip(parser);
            }
        }
    }

    /**
     * Name and description go to separate region fields.
     */
    private void readName(XmlPullParser parser, String tag, Region region) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // If a name or description element repeats, the last one read wins.
            if (name.equals("name")) {
                String text = readElementWithName(parser, name);
                region.setName(text);
            } else if (name.equals("description")) {
                String text = readElementWithName(parser, name);
                region.setDescription(text);
            } else {
                skip(parser);
            }
        }
    }


}
