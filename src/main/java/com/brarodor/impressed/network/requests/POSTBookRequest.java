/*
 * Builds the create-book XML for a Book, posts it to the books path with authentication, and reads
 * the new book id from the reply. getBody writes the book's title, subtitle and type id, fixed
 * status and paper values, and the cover, title and body spreads. The markup inside each spread
 * comes from XmlManager.spreadSerializer, using the stored Context. parseResponse stores the id
 * that BookResponseParser returns in bookId. bookId stays null until a reply is parsed.
 */
package com.brarodor.impressed.network.requests;

import android.content.Context;
import android.util.Xml;

import com.brarodor.impressed.managers.XmlManager;
import com.brarodor.impressed.models.realm.Book;
import com.brarodor.impressed.models.realm.Spread;
import com.brarodor.impressed.network.NetworkManagerPaths;
import com.brarodor.impressed.parsers.BookResponseParser;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class POSTBookRequest extends SpokeURLRequest {
    private Book book;
    private String bookId;
    private Context context;

    public POSTBookRequest(Book book, Context context)
    {
        this.book = book;
        this.context = context;
    }

    @Override
    public String selectPath(NetworkManagerPaths paths) {
        return paths.book;
    }

    @Override
    public void parseResponse(String response) {
        BookResponseParser bookResponseParser = new BookResponseParser();
        try {
            // A parse failure is printed and leaves bookId as it was, so after a failed first
            // parse getBookId returns null.
            this.bookId = bookResponseParser.parse(response);
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getBody() {
        XmlSerializer serializer = Xml.newSerializer();
        XmlManager xmlManager = new XmlManager();
        StringWriter writer = new StringWriter();
        // An empty namespace string writes every tag without a namespace.
        String NameSpace = "";
        // Any exception in this block is printed and the method still returns the XML written up
        // to that point, which may have unclosed tags; a null book type is one such case.
        try {
            serializer.setOutput(writer);
            // encoding, standalone
            serializer.startDocument("UTF-8", true);
            // indent output
            serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output",
                    true);

            //<create-book>
            serializer.startTag(NameSpace, "create-book");
            //<tilte></title>
            serializer.startTag(NameSpace, "title");
            // A null name is written as empty text. A null subtitle below is simply skipped,
            // leaving an empty subtitle element.
            if(book.getName() == null) {
                serializer.text("");
            } else {
                String title = book.getName();
                serializer.text(book.getName());
            }
            serializer.endTag(NameSpace, "title");

            //<subtilte></subtitle>
            serializer.startTag(NameSpace, "subtitle");
            if(book.getSubtitle()!=null) {
                serializer.text(book.getSubtitle());
            }
            serializer.endTag(NameSpace, "subtitle");
            //<book-type></book-type>
            serializer.startTag(NameSpace, "book-type");
            serializer.text(book.getType().getBookTypeId());
            serializer.endTag(NameSpace, "book-type");
            //<status></status>
            serializer.startTag(NameSpace, "status");
            // Status and both paper types are fixed values; they are not read from the book.
            serializer.text("public");
            serializer.endTag(NameSpace, "status");
            //<paper-type></paper-type>
            serializer.startTag(NameSpace, "paper-type");
            serializer.startTag(NameSpace, "cover");
            serializer.text("hard");
            serializer.endTag(NameSpace, "cover");
            serializer.startTag(NameSpace, "body");
            serializer.text("watermark");
            serializer.endTag(NameSpace, "body");
            serializer.endTag(NameSpace, "paper-type");
            //<cover-spread></cover-spread>
            serializer.startTag(NameSpace, "cover-spread");
            // spreadSerializer writes inside the cover-spread tag opened here; this method writes
            // the wrapper tags for the cover and title spreads.
            xmlManager.spreadSerializer(book.getCoverSpread(),serializer,context);
            serializer.endTag(NameSpace, "cover-spread");
            //<title-spread></title-spread>
            serializer.startTag(NameSpace, "title-spread");
            xmlManager.spreadSerializer(book.getTitleSpread(),serializer,context);
            serializer.endTag(NameSpace, "title-spread");
            //<body-spreads></body-spreads>
            serializer.startTag(NameSpace, "body-spreads");
            // Body spreads are written in the order getSpreads returns them, each with only the
            // markup spreadSerializer produces; an empty list gives an empty body-spreads element.
            for(Spread s: book.getSpreads())
            {
                xmlManager.spreadSerializer(s,serializer,context);
            }
            serializer.endTag(NameSpace, "body-spreads");
            serializer.endTag(NameSpace, "create-book");
            // endDocument closes any still-open tags and flushes output into the writer, which the
            // toString call below relies on.
            serializer.endDocument();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Strips the line breaks the indent feature puts between tags. Those inside text, such as
        // a text item of several lines, stay.
        String xml = writer.toString().replaceAll(">(\\r|\\n)+\\s*<", "><");
        return xml;
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    public String getBookId() {
        return bookId;
    }
}
