/*
 * Asks the server for upload credentials and reads them from its XML answer. parseResponse fills
 * the amazonCredentials field that getAmazonCredentials returns, so the getter gives null until a
 * response has parsed.
 */
package com.brarodor.impressed.network.requests;

import android.util.Xml;

import com.brarodor.impressed.network.NetworkManagerPaths;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Fetches the upload credentials of the signed-in user from paths.authorizeUploadPath. The caller
 * sets the user's basic auth header on the network manager first.
 */
public class AmazonCredentialsRequest extends SpokeURLRequest {

    private AmazonCredentials amazonCredentials;

    public AmazonCredentialsRequest(String userEmail, String apiKey) {
    }

    @Override
    public String selectPath(NetworkManagerPaths paths) {
        return paths.authorizeUploadPath;
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    /**
     * Reads access-key-id, secret-access-key and session-token from an
     * authorize-upload-response. The credentials stay null when the response does not parse.
     */
    @Override
    public void parseResponse(String response) {
        String accessKey = null, secretKey = null, sessionToken = null;
        try {
            // getBytes("UTF-8") can throw UnsupportedEncodingException, an IOException caught
            // below; a null response throws NullPointerException, which is not caught.
            InputStream in = new ByteArrayInputStream(response.getBytes("UTF-8"));
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                // A null encoding lets the parser detect it from the document.
                parser.setInput(in, null);
                parser.nextTag();
                parser.require(XmlPullParser.START_TAG, null, "authorize-upload-response");
                // The loop ends at the first END_TAG reached at this level, the root's end tag,
                // because nextText leaves the parser on each child's own end tag.
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }
                    String name = parser.getName();
                    // nextText throws when a child holds nested elements, which sends parsing to
                    // the exception path; children with other names are read and ignored.
                    String text = parser.nextText();
                    if (name.equals("access-key-id")) {
                        accessKey = text;
                    } else if (name.equals("secret-access-key")) {
                        secretKey = text;
                    } else if (name.equals("session-token")) {
                        sessionToken = text;
                    }
                }
            } finally {
                in.close();
            }
            // Reached whenever the root parses, so a missing child leaves only that one value null
            // in the credentials.
            amazonCredentials = new AmazonCredentials(accessKey, secretKey, sessionToken);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public AmazonCredentials getAmazonCredentials() {
        return amazonCredentials;
    }
}
