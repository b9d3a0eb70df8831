/*
 * Reads a book-type XML response into a book type and saves it to the default Realm. The book type
 * holds cover and body spread geometry, spread counts, and layout sets parsed by a layout parser.
 * After all children are read, a base photo count is derived from the default cover layout and the
 * default body layouts. The save runs in one write transaction, which is cancelled if parsing or
 * saving throws.
 */
package com.brarodor.impressed.parsers;

import android.content.Context;
import android.util.Xml;

import com.brarodor.impressed.models.PairOfLayouts;
import com.brarodor.impressed.models.realm.BookType;
import com.brarodor.impressed.models.realm.LayoutItem;
import com.brarodor.impressed.models.realm.SpreadType;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BookTypeParser extends DefaultParser {

    private Context mContext;
    private Realm realm;

    public BookTypeParser(Context mContext) {
        this.mContext = mContext;
    }

    public BookType parse(InputStream in) throws XmlPullParserException, IOException {
        realm = Realm.getDefaultInstance();
        BookType bt;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            parser.nextTag();
            // copyToRealmOrUpdate needs an open write transaction, so one is started before
            // reading and committed after saving.
            realm.beginTransaction();
                bt = readFeed(parser);
            // Inserts the object, or updates the stored one with the same primary key; the managed
            // copy this call returns is not kept.
            realm.copyToRealmOrUpdate(bt);
            realm.commitTransaction();

        } finally {
            // After a commit no transaction is open, so this cancels only when an exception
            // skipped the commit, which discards the partial write.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            in.close();
        }
        // The object returned is the one the parser built, not the Realm-managed copy.
        return bt;
    }

    private BookType readFeed(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "book-type-response");
        BookType bookType = null;
        // nextToken also reports comments, whitespace and other token types; the START_TAG check
        // below passes over them.
        while (parser.nextToken() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // If several book-type elements appear, the last one wins; if there are none, null is
            // returned.
            if (name.equals("book-type")) {
                bookType = readBookType(parser);
            } else {
                skip(parser);
            }
        }
        return bookType;
    }

    private BookType readBookType(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "book-type");
        BookType bookType = new BookType();
        // One layout parser serves the cover, title and body layout elements.
        LayoutParser layoutParser = new LayoutParser(mContext);

        while (parser.nextToken() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("id")) {
                String bid = readElementWithName(parser, name);
                // An empty id leaves the book type id unset.
                if (!bid.isEmpty()) {
                    bookType.setBookTypeId(bid);
                }
            } else if (name.equals("cover")) {
                SpreadType coverSpread = readSpreadType(parser, name);
                bookType.setCoverSpreadType(coverSpread);
            } else if (name.equals("body")) {
                SpreadType bodySpread = readSpreadType(parser, name);
                bookType.setBookSpreadType(bodySpread);
            } else if (name.equals("free-spread")) {
                String defaultSpreads = readElementWithName(parser, name);
                int btDefaultSpreadCount = Integer.parseInt(defaultSpreads);
                bookType.setDefaultSpreadCount(btDefaultSpreadCount);
            } else if (name.equals("max-spread")) {
                String maxSpreads = readElementWithName(parser, name);
                int btMaxSpreadCount = Integer.parseInt(maxSpreads);
                bookType.setMaxSpreadCount(btMaxSpreadCount);
            } else if (name.equals("cover-layout")) {
                PairOfLayouts pair = layoutParser.readLayoutInfos(parser, name);
                bookType.setAvailableCoverLayouts(pair.getAvailableLayouts());
                bookType.setDefaultCoverLayouts(pair.getDefaultLayouts());
            } else if (name.equals("title-layout")) {
                PairOfLayouts pair = layoutParser.readLayoutInfos(parser, name);
                bookType.setAvailableTitlePageLayouts(pair.getAvailableLayouts());
                bookType.setDefaultTitlePageLayoutIndexes(pair.getDefaultLayouts());
            } else if (name.equals("body-layout")) {
                PairOfLayouts pair = layoutParser.readLayoutInfos(parser, name);
                bookType.setDefaultBodyLayouts(pair.getDefaultLayouts());
                bookType.setAvailableBodyLayouts(pair.getAvailableLayouts());
            } else {
                skip(parser);
            }
        }
        // Computed after the loop, so it sees the final layouts and free-spread count whatever
        // order the elements arrived in.
        bookType.setBasePhotoCount(calculateBasePhotoCount(bookType));
        return bookType;
    }

    /**
     * Counts the photo-holding items in the first default cover layout, plus those in the first N
     * default body layouts, where N is the default spread count. Example: a cover layout with 2
     * photo items, N = 2, and body layouts with 4 and 3 photo items give 2 + 4 + 3 = 9. It needs
     * at least one default cover layout and at least N default body layouts, or a get call throws.
     */
    private int calculateBasePhotoCount(BookType bookType) {
        int count = 0;

        for (int i = 0; i < bookType.getDefaultCoverLayouts().get(0).getItems().size(); i++) {
            if (bookType.getDefaultCoverLayouts().get(0).getItems().get(i).getLayoutPhotoItem() != null)
                count++;
        }

        // i runs from 0 to N - 1, so a zero spread count adds nothing from the body layouts.
        for (int i = 0; i <= bookType.getDefaultSpreadCount() - 1; i++) {
            RealmList<LayoutItem> layoutItems = bookType.getDefaultBodyLayouts().get(i).getItems();
            for (int j = 0; j < layoutItems.size(); j++) {
                if (layoutItems.get(j).getLayoutPhotoItem() != null) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * Shared by the cover and body elements; a spread type gets only the values whose elements are
     * present.
     */
    private SpreadType readSpreadType(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);
        SpreadType spreadType = new SpreadType();
        while (parser.nextToken() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("width")) {
                String width = readElementWithName(parser, name);
                float stWidth = Float.parseFloat(width);
                spreadType.setWidth(stWidth);
            } else if (name.equals("height")) {
                String height = readElementWithName(parser, name);
                float stHeight = Float.parseFloat(height);
                spreadType.setHeight(stHeight);
            } else if (name.equals("bleed")) {
                String bleed = readElementWithName(parser, name);
                float stBleed = Float.parseFloat(bleed);
                spreadType.setBleed(stBleed);
            } else if (name.equals("slug")) {
                String slug = readElementWithName(parser, name);
                float stSlug = Float.parseFloat(slug);
                spreadType.setSlug(stSlug);
            } else if (name.equals("spine")) {
                // Spine children are read in this nested loop up to the spine's end tag, so a
                // width here sets the spine width, not the spread width.
                parser.require(XmlPullParser.START_TAG, ns, name);
                while (parser.nextToken() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }
                    String spineChildName = parser.getName();
                    if (spineChildName.equals("x-pos")) {
                        String offSet = readElementWithName(parser, spineChildName);
                        float spineOffSet = Float.parseFloat(offSet);
                        spreadType.setSpineOffset(spineOffSet);
                    } else if (spineChildName.equals("width")) {
                        String width = readElementWithName(parser, spineChildName);
                        float spineWidth = Float.parseFloat(width);
                        spreadType.setSpineWidth(spineWidth);
                    } else {
                        skip(parser);
                    }
                }
            } else {
                skip(parser);
            }
        }
        return spreadType;
    }


}
