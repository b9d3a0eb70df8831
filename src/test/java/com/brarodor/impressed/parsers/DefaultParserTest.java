/*
 * Exercises two parts of the parser layer directly: DefaultParser's skip and readElementWithName
 * on a hand-built pull parser, and BookResponseParser on whole create-book responses. The first
 * test walks one input in order, so each step relies on where the step before it left the parser.
 */
package com.brarodor.impressed.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.util.Xml;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@RunWith(RobolectricTestRunner.class)
public class DefaultParserTest {

    @Test
    public void skipAndReadElementWithNameLeaveTheParserOnTheElementsEndTag() throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<root> <nested><a><b>x</b></a><c/></nested> <name>Ada</name><empty></empty>"
                + "<holder><inner>y</inner></holder></root>"));
        DefaultParser reader = new DefaultParser();
        // XmlPullParser.nextTag skips whitespace text, so these two calls land first on root and
        // then on nested despite the spaces in the input.
        parser.nextTag();
        parser.nextTag();

        reader.skip(parser);
        assertEquals(XmlPullParser.END_TAG, parser.getEventType());
        assertEquals("nested", parser.getName());
        parser.nextTag();
        assertEquals("Ada", reader.readElementWithName(parser, "name"));
        assertEquals(XmlPullParser.END_TAG, parser.getEventType());
        parser.nextTag();
        // An element with no content reads as the empty string, not as null.
        assertEquals("", reader.readElementWithName(parser, "empty"));
        parser.nextTag();
        try {
            reader.readElementWithName(parser, "holder");
            fail("an element holding elements was read as text");
        } catch (XmlPullParserException expected) {
            // a value the app needs as text must be text
        }
    }

    @Test
    public void theIdOfAPostedObjectIsFoundAtAnyDepthAndAFailedPostGivesNone() throws Exception {
        BookResponseParser books = new BookResponseParser();

        // The id sits inside book rather than directly under the root, and it is still found.
        assertEquals("7", books.parse("<create-book-response><status>ok</status><book><id>7</id></book></create-book-response>"));
        // ProcessCartActivity stops the checkout on a null book id
        assertNull(books.parse("<create-book-response><status>fail</status><error>unknownphoto</error></create-book-response>"));
        // This response holds an id, but its root names another object, so parsing it must throw
        // rather than return 8.
        try {
            books.parse("<create-prints-response><id>8</id></create-prints-response>");
            fail("another response's id was taken for the book's");
        } catch (XmlPullParserException expected) {
            // the root names the object
        }
    }
}
