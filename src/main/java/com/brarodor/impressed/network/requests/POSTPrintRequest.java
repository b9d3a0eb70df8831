/*
 * Serializes a PrintPack into a create-prints XML document, posts it to the prints path with
 * authentication, and reads back an identifier. getBody writes the pack's print type id, then one
 * entry per spread through XmlManager. parseResponse stores the parsed id, which getPrintPackId
 * returns, so callers should read it only after the response has been handled.
 */
package com.brarodor.impressed.network.requests;

import android.util.Xml;

import com.brarodor.impressed.managers.XmlManager;
import com.brarodor.impressed.models.realm.PrintPack;
import com.brarodor.impressed.models.realm.Spread;
import com.brarodor.impressed.network.NetworkManagerPaths;
import com.brarodor.impressed.parsers.PrintPackResponseParser;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class POSTPrintRequest extends SpokeURLRequest {

    private PrintPack printPack;
    /**
     * Stays null until parseResponse succeeds; a parse failure leaves it unset.
     */
    private String printPackId;

    public POSTPrintRequest(PrintPack printPack) {
        this.printPack = printPack;
    }

    @Override
    public String selectPath(NetworkManagerPaths paths) {
        return paths.prints;
    }

    @Override
    public String getBody() {
        XmlSerializer xmlSerializer = Xml.newSerializer();
        XmlManager xmlManager = new XmlManager();
        StringWriter writer = new StringWriter();
        try {
            xmlSerializer.setOutput(writer);
            xmlSerializer.startDocument("UTF-8", true);
            xmlSerializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            xmlSerializer.startTag("", "create-prints");
            xmlSerializer.startTag("", "prints-type");
            xmlSerializer.text(printPack.getType().getPrintTypeId());
            xmlSerializer.endTag("", "prints-type");

            xmlSerializer.startTag("", "prints");
            // Each spread is written by XmlManager inside the open prints element, in the pack's
            // spread order.
            for (Spread spread: printPack.getSpreads()) {
                xmlManager.printSpreadSerializer(spread, xmlSerializer);
            }
            xmlSerializer.endTag("", "prints");
            xmlSerializer.endTag("", "create-prints");
            xmlSerializer.endDocument();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Strips every CR and LF from the indented output so the body is one line.
        String req = writer.toString().replaceAll("(\\r|\\n)", "");
        return req;
    }

    @Override
    public void parseResponse(String responseString) {
        PrintPackResponseParser printPackResponseParser = new PrintPackResponseParser();
        try {
            // XML or IO errors are printed and swallowed, leaving printPackId null.
            printPackId = printPackResponseParser.parse(responseString);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getPrintPackId() {
        return printPackId;
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }
}
