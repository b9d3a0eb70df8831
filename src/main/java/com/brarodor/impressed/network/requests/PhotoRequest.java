/*
 * Looks up a stored Photo by private id in the default Realm and turns it into an external-media
 * XML body. The body holds the photo's origin URL and its rounded width and height, and the
 * created photo id is read from the response. The lookup happens once in the constructor, so
 * getBody relies on that Photo having been found. parseResponse fills photoId, which getPhotoId
 * returns afterwards.
 */
package com.brarodor.impressed.network.requests;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.brarodor.impressed.models.realm.Photo;
import com.brarodor.impressed.network.NetworkManagerPaths;
import com.brarodor.impressed.parsers.PhotoResponseParser;

import io.realm.Realm;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class PhotoRequest extends SpokeURLRequest {

    private final String TAG = getClass().getSimpleName();
    private Photo photo;
    private String photoId;

    public PhotoRequest(String privateId, Context context) {

        Realm realm = Realm.getDefaultInstance();
        // findFirst returns null when no Photo has that privateId; the Realm is closed right after
        // the query.
        photo = realm.where(Photo.class).equalTo("privateId", privateId).findFirst();
        realm.close();
        Log.v(TAG, "Private Id: " + privateId);

    }

    @Override
    public String selectPath(NetworkManagerPaths paths) {
        return paths.photos;
    }


    public String getBody() {
        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        try {
            xmlSerializer.setOutput(writer);
            xmlSerializer.startDocument("UTF-8", true);
            xmlSerializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            xmlSerializer.startTag("", "external-media");

            xmlSerializer.startTag("", "url");
            // A null photo or a missing origin link throws here; the catch below prints it, and
            // the method returns only what was written before.
            xmlSerializer.text(photo.getOrigin().getS3Object().getUrl());
            xmlSerializer.endTag("", "url");

            xmlSerializer.startTag("", "width");
            // The stored width is rounded before writing, so 1023.6 becomes "1024"; the height
            // below is handled the same way.
            xmlSerializer.text(String.valueOf(Math.round(photo.getOrigin().getImage().getWidth())));
            xmlSerializer.endTag("", "width");

            xmlSerializer.startTag("", "height");
            xmlSerializer.text(String.valueOf(Math.round(photo.getOrigin().getImage().getHeight())));
            xmlSerializer.endTag("", "height");

            xmlSerializer.endTag("", "external-media");
            xmlSerializer.endDocument();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // CR and LF are removed so the indented document is sent as a single line.
        String req = writer.toString().replaceAll("(\\r|\\n)", "");

        return req;
    }


    public String getResponse() {
        return super.getResponse();
    }

    @Override
    public void parseResponse(String response) {

        // Logs the raw response body before it is parsed.
        Log.v("RESPONSE", response);
        PhotoResponseParser photoResponseParser = new PhotoResponseParser();
        try {
            // Parse errors are printed and swallowed, leaving photoId null.
            photoId = photoResponseParser.parse(response);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getPhotoId() {
        return photoId;
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }
}
