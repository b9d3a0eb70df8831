/*
 * Reads a print-type XML document from a stream and stores the resulting PrintType in the default
 * Realm within one write transaction. parse sets up the pull parser and the transaction, readFeed
 * finds the root element, and readPrintType fills the PrintType and its SpreadType. readPrintType
 * hands the layouts element to LayoutParser, whose writes land in the same open transaction.
 */
package com.brarodor.impressed.parsers;

import android.content.Context;
import android.util.Xml;

import com.brarodor.impressed.models.PairOfLayouts;
import com.brarodor.impressed.models.realm.PrintType;
import com.brarodor.impressed.models.realm.SpreadType;

import io.realm.Realm;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PrintTypeParser extends DefaultParser{
    private Realm realm;
    private Context mContext;

    public PrintTypeParser(Context context){
        mContext = context;
    }

    /**
     * When parsing throws, the finally block cancels the still-open transaction, so nothing from
     * the failed parse is committed, including layouts LayoutParser has already written. The input
     * stream is closed either way.
     */
    public PrintType parse(InputStream in) throws XmlPullParserException, IOException {
        PrintType pt;
        realm = Realm.getDefaultInstance();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            // Moves to the root start tag, which readFeed requires to be prints-type-response.
            parser.nextTag();
            // The transaction opens before reading because LayoutParser calls copyToRealmOrUpdate
            // while it parses.
            realm.beginTransaction();
            pt = readFeed(parser);
            realm.copyToRealmOrUpdate(pt);
            realm.commitTransaction();
        } finally {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            in.close();
        }
        return pt;
    }

    /**
     * With several prints-type children only the last is returned; with none, null is returned.
     */
    private PrintType readFeed(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "prints-type-response");
        PrintType printType = null;
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (name.equals("prints-type")) {
                printType = readPrintType(parser);
            } else {
                skip(parser);
            }
        }
        return printType;
    }

    private PrintType readPrintType(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "prints-type");
        PrintType printType = new PrintType();
        SpreadType spreadType = new SpreadType();
        LayoutParser layoutParser = new LayoutParser(mContext);

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (name.equals("id")) {
                String pid = readElementWithName(parser, name);
                // An empty id is ignored, leaving the PrintType's id as constructed.
                if(!pid.isEmpty()){
                    printType.setPrintTypeId(pid);
                }
            } else if(name.equals("width")){
                String width = readElementWithName(parser, name);
                float spreadWidth = Float.parseFloat(width);
                spreadType.setWidth(spreadWidth);
            } else if(name.equals("height")){
                String height = readElementWithName(parser, name);
                float spreadHeight = Float.parseFloat(height);
                spreadType.setHeight(spreadHeight);
            } else if(name.equals("bleed")){
                String bleed = readElementWithName(parser, name);
                float spreadBleed = Float.parseFloat(bleed);
                spreadType.setBleed(spreadBleed);
            } else if(name.equals("prints-count")){
                String printCount = readElementWithName(parser, name);
                int numberOfPrints = Integer.parseInt(printCount);
                // The single prints-count value serves as both the default and the maximum spread
                // count.
                printType.setDefaultSpreadCount(numberOfPrints);
                printType.setMaxSpreadCount(numberOfPrints);
            } else if(name.equals("prints-layouts")){
                PairOfLayouts pair = layoutParser.readLayoutInfos(parser, name);
                printType.setDefaultLayouts(pair.getDefaultLayouts());
                printType.setAvailableLayouts(pair.getAvailableLayouts());
            }

            else {
                skip(parser);
            }
        }
        // The SpreadType is attached after the loop, so width, height and bleed may appear in any
        // order, and any that are absent keep SpreadType's initial values.
        printType.setSpreadType(spreadType);
        return printType;
    }
}
