/*
 * Parses a landing-page XML response into a landing page that holds carousel items and
 * image-button items. Each item carries text, a URL and an optional action. The action's type
 * comes from the action element's first attribute, and parseAction reads its children: type,
 * product id, object, page URL, title and data. Unknown elements at every level are skipped, and
 * the input stream is closed whether or not parsing succeeds.
 */
package com.brarodor.impressed.parsers;

import android.content.Context;
import android.util.Xml;

import com.brarodor.impressed.models.LandingPage;
import com.brarodor.impressed.models.LandingPageItem;
import com.brarodor.impressed.models.enums.ActionType;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LandingPageParser extends DefaultParser{
    private static final String TAG = "LandingPageXmlParser";
    /**
     * Created once by getmInstance using the first context passed in; later calls return this
     * instance and ignore their own context.
     */
    private static LandingPageParser mInstance;
    private Context context;

    public static LandingPageParser getmInstance(Context context){
        if(mInstance== null){
            mInstance = new LandingPageParser(context);
        }
        return mInstance;
    }

    public LandingPageParser(Context context){
        this.context = context;
    }

    /**
     * The finally block runs after readFeed either returns or throws, so the stream is closed in
     * both cases.
     */
    public LandingPage parse(InputStream in) throws XmlPullParserException, IOException {
        try{
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            parser.nextTag();
            return readFeed(parser);
        } finally {
            in.close();
        }
    }

    private LandingPage readFeed(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "landing-page-response");
        LandingPage landingPage = new LandingPage();
        // Carousel and buttons sections may appear in any order or be repeated, and each one adds
        // to the same page.
        while(parser.nextToken() != XmlPullParser.END_TAG){
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if(name.equals("carousel")){
                // The section readers return the page they were given, so this assignment keeps
                // the same object.
                landingPage = readCarouselItem(parser, landingPage);
            } else if(name.equals("buttons")){
                landingPage = readButtonItem(parser, landingPage);
            } else {
                skip(parser);
            }

        }

        return landingPage;
    }

    /**
     * Passes each item child of the carousel element to addCarsueItem on the page; other children
     * are skipped.
     */
    private LandingPage readCarouselItem(XmlPullParser parser, LandingPage currentLandingPage) throws XmlPullParserException, IOException{
        LandingPage modifiedPage = currentLandingPage;
        parser.require(XmlPullParser.START_TAG, ns, "carousel");
        while(parser.nextToken() != XmlPullParser.END_TAG){

            if(parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if(parser.getName().equals("item")){
                LandingPageItem item = readItem(parser);
                modifiedPage.addCarsueItem(item);
            } else {
                skip(parser);
            }
        }

        return modifiedPage;
    }

    /**
     * Passes each item child of the buttons element to addImageButton on the page; other children
     * are skipped.
     */
    private LandingPage readButtonItem(XmlPullParser parser, LandingPage currentLandingPage) throws XmlPullParserException, IOException{
        LandingPage modifiedPage = currentLandingPage;
        parser.require(XmlPullParser.START_TAG, ns, "buttons");
        while(parser.nextToken() != XmlPullParser.END_TAG){

            if(parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if(parser.getName().equals("item")){
                LandingPageItem item = readItem(parser);
                modifiedPage.addImageButton(item);
            } else{
                skip(parser);
            }
        }

        return modifiedPage;
    }

    private LandingPageItem readItem(XmlPullParser parser) throws XmlPullParserException, IOException {
        LandingPageItem item = new LandingPageItem();
        parser.require(XmlPullParser.START_TAG, ns, "item");
        while (parser.nextToken() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (name.equals("text")) {
                String text = readElementWithName(parser, name);
                // Empty text leaves the field unset; the url field and the action fields below
                // follow the same rule.
                if(!text.isEmpty()){
                    item.setText(text);
                }
            } else if (name.equals("url")) {
                String url = readElementWithName(parser, name);
                if(!url.isEmpty()){
                    item.setUrl(url);
                }
            } else if (name.equals("action")) {
                // Reads the first attribute by position, whatever its name; an action element with
                // no attributes makes XmlPullParser throw IndexOutOfBoundsException.
                String actionType = parser.getAttributeValue(0);
                if(!actionType.isEmpty()){
                    // valueOf needs the exact enum constant name, case included, or it throws
                    // IllegalArgumentException.
                    item.setAction(ActionType.valueOf(actionType));
                    // parseAction consumes the action's children through the action's end tag, so
                    // this loop resumes at the next sibling.
                    item = parseAction(parser, item);
                } else {
                    // An empty attribute value drops the whole action element, children included.
                    skip(parser);
                }
            } else {
                skip(parser);
            }
        }

        return item;
    }

    /**
     * Assumes the parser sits on the action start tag and reads until the matching end tag; it
     * fills the given item in place and returns it.
     */
    private LandingPageItem parseAction(XmlPullParser parser, LandingPageItem item) throws XmlPullParserException, IOException{
        LandingPageItem modifiedItem = item;
        while (parser.nextToken() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (name.equals("type")) {
                String type = readElementWithName(parser, name);
                if(!type.isEmpty()){
                    modifiedItem.setType(type);
                }
            } else if (name.equals("product-id")) {
                String id = readElementWithName(parser, name);
                if(!id.isEmpty()){
                    modifiedItem.setProductId(id);
                }
            } else if (name.equals("object")) {
                String object = readElementWithName(parser, name);
                if(!object.isEmpty()){
                    modifiedItem.setActionObject(object);
                }
            } else if (name.equals("url")) {
                String url = readElementWithName(parser, name);
                if(!url.isEmpty()){
                    modifiedItem.setPageUrl(url);
                }
            } else if(name.equals("title")) {
                String title = readElementWithName(parser, name);
                if(!title.isEmpty()){
                    modifiedItem.setTitle(title);
                }
            } else if(name.equals("data")) {
                String data = readElementWithName(parser, name);
                if(!data.isEmpty()){
                    // Format: "data1,data2:name1,name2" where the display names part is optional
                    List<String> dataList = Arrays.asList(data.split(":"));
                    // Example: "a,b:A,B" adds data [a, b] and names [A, B]; "a,b" adds data only;
                    // in "a:b:c" the part after the second colon is ignored.
                    if(dataList.size() > 1){
                    modifiedItem.addData(Arrays.asList(dataList.get(0).split(",")));
                    modifiedItem.addDisplayName(Arrays.asList(dataList.get(1).split(",")));
                    } else {
                        modifiedItem.addData(Arrays.asList(dataList.get(0).split(",")));
                    }
                }
            } else {
                skip(parser);
            }
        }
        return modifiedItem;
    }
}
