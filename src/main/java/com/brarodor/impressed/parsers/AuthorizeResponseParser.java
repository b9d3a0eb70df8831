/*
 * Parses a login or registration XML response, chosen by the expected root tag, into an
 * authorization result that holds the result text, API key and user id. Parse and I/O errors are
 * printed rather than thrown.
 */
package com.brarodor.impressed.parsers;

import android.text.TextUtils;
import android.util.Xml;

import com.brarodor.impressed.network.requests.AuthorizeResult;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AuthorizeResponseParser extends DefaultParser {

    public static final String LOGIN_ROOT = "authorize-response";
    public static final String REGISTER_ROOT = "register-response";
    private static final String RESULT_KEY = "result";
    private static final String APIKEY_KEY = "api-key";
    private static final String USER_ID = "user-id";

    /**
     * The expected root element: the no-argument constructor expects the registration root, so
     * LOGIN_ROOT must be passed in for login replies.
     */
    private String root;

    public AuthorizeResponseParser() {
        this.root = REGISTER_ROOT;
    }

    public AuthorizeResponseParser(String root) {
        this.root = root;
    }

    public AuthorizeResult parse(String response) {
        AuthorizeResult r = null;
        String resultString = null, apiKey = null, user_id = null;
        try {
            // The encoding and stream setup sit inside the outer try, so an encoding failure is
            // also caught, as an IOException.
            InputStream in = new ByteArrayInputStream(response.getBytes("UTF-8"));
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                parser.setInput(in, null);
                parser.nextTag();
                // A different root throws XmlPullParserException, which is caught below; all three
                // values then stay null and the method returns null.
                parser.require(XmlPullParser.START_TAG, null, root);
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }
                    String name = parser.getName();
                    if (name.equals(RESULT_KEY)) {
                        resultString = readElementWithName(parser, name);
                    } else if (name.equals(APIKEY_KEY)) {
                        apiKey = readElementWithName(parser, name);
                    } else if (name.equals(USER_ID)) {
                        user_id = readElementWithName(parser, name);
                    } else {
                        skip(parser);
                    }
                }
            } finally {
                in.close();
            }

        } catch (XmlPullParserException xmlEx) {
            xmlEx.printStackTrace();
        } catch (IOException ioEx) {
            ioEx.printStackTrace();
        }

        // Values read before a parse failure still produce a result
        if (!TextUtils.isEmpty(resultString)) {
            // Only the result text is required: for example, a reply with a result but no api-key
            // gives a result whose API key is null.
            r = new AuthorizeResult(resultString);
            r.setApiKey(apiKey);
            r.setUserId(user_id);
        }
        return r;
    }
}
