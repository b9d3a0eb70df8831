/*
 * Builds Realm layout models from an XML pull stream. readLayoutInfos is the entry point, and each
 * private reader handles one element: it checks that the parser is on that element's start tag,
 * walks the children and hands every unrecognised child to skip. Layouts under "available" are
 * written with copyToRealmOrUpdate as soon as each is read, so a write transaction must already be
 * open on the default Realm for this thread, as PrintTypeParser.parse provides. Ids under
 * "default" are gathered as plain strings and are turned into stored layouts only after the whole
 * element has been read.
 */
package com.brarodor.impressed.parsers;

import android.content.Context;
import android.util.Log;

import com.brarodor.impressed.models.PairOfLayouts;
import com.brarodor.impressed.models.realm.ClipArt;
import com.brarodor.impressed.models.realm.DependantAction;
import com.brarodor.impressed.models.realm.Dependency;
import com.brarodor.impressed.models.realm.DependencyGroup;
import com.brarodor.impressed.models.realm.Layout;
import com.brarodor.impressed.models.realm.LayoutClipArtItem;
import com.brarodor.impressed.models.realm.LayoutItem;
import com.brarodor.impressed.models.realm.LayoutPhotoItem;
import com.brarodor.impressed.models.realm.LayoutShapeItem;
import com.brarodor.impressed.models.realm.LayoutTextItem;
import com.brarodor.impressed.models.realm.RealmString;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LayoutParser extends DefaultParser {
    /**
     * Opened by readLayoutInfos and closed before it returns; readAvailableLayouts uses it to
     * persist each layout, so that method only works inside a readLayoutInfos call.
     */
    private Realm realm;
    private Context mContext;

    public LayoutParser(Context context){
        mContext = context;
    }

    /**
     * Parses the element named by tag, for example "prints-layouts", into a pair of available
     * layouts and resolved default layouts. The parser must be on that element's start tag,
     * otherwise require throws.
     */
    public PairOfLayouts readLayoutInfos(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);
        realm = Realm.getDefaultInstance();

        // Stays null when the element has no "available" child, and that null goes into the pair
        // unchanged; the defaults list, by contrast, starts empty.
        RealmList<Layout> availableLayouts = null;
        ArrayList<String> defaultLayoutIds = null;
        RealmList<Layout> defaultLayouts = new RealmList<>();

        // The loop assumes each handler leaves the parser on the closing tag of the child it read,
        // so the next END_TAG the loop meets belongs to this element and ends it.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (name.equals("available")) {
                availableLayouts = readAvailableLayouts(parser, name);
            } else if (name.equals("default")) {
                defaultLayoutIds = readDefaultLayouts(parser, name);
            } else {
                skip(parser);
            }
        }
        // Defaults are resolved only after the whole element has been read, so an "available"
        // block that comes after "default" in the XML still supplies layouts for the lookup below.
        if(defaultLayoutIds != null){
            Log.v("SIZE OF DEFAULTS", "" + defaultLayoutIds.size());
            for (int i = 0; i < defaultLayoutIds.size(); i++) {
                String lid = defaultLayoutIds.get(i);
                // Looks each id up by layoutId; an id that matches no stored layout is dropped
                // without error, so the defaults list can be shorter than the id list.
                Layout layout = realm.where(Layout.class).equalTo("layoutId", lid).findFirst();
                if(layout != null){
                    defaultLayouts.add(layout);
                }
            }
        }
        PairOfLayouts pairOfLayouts = new PairOfLayouts(availableLayouts, defaultLayouts);
        // The pair is built before closing the instance this method opened with
        // getDefaultInstance.
        realm.close();
        return pairOfLayouts;
    }

    /**
     * Collects default layout ids in document order. An id may be wrapped in a "layout-info" child
     * or be a bare "id" child, and both forms go into the same list; duplicates are kept.
     */
    private ArrayList<String> readDefaultLayouts(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);
        ArrayList<String> layoutIds = new ArrayList<>();

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (name.equals("layout-info")) {
                layoutIds.add(readDefaultLayoutId(parser, name));
            } else if (name.equals("id")) {
                String lid = readElementWithName(parser, name);
                layoutIds.add(lid);
            } else {
                skip(parser);
            }
        }
        return layoutIds;
    }

    /**
     * Returns the text of the "id" child of one layout-info entry. With several id children the
     * last one wins; with none, the initial empty string is returned and the caller still adds it.
     */
    private String readDefaultLayoutId(XmlPullParser parser, String tag) throws XmlPullParserException, IOException{
        parser.require(XmlPullParser.START_TAG, ns, tag);
        String layoutId = "";

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (name.equals("id")) {
                String lid = readElementWithName(parser, name);
                layoutId = lid;
            } else {
                skip(parser);
            }
        }
        return layoutId;
    }

    /**
     * Parses each "layout-info" child into a Layout and writes it at once, which needs a write
     * transaction on this realm. The returned list holds the objects as parsed, not the instances
     * that copyToRealmOrUpdate returns.
     */
    private RealmList<Layout> readAvailableLayouts(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);
        RealmList<Layout> layouts = new RealmList<>();

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (name.equals("layout-info")) {
                Layout layout = readLayout(parser, name);
                // The update form replaces an existing object with the same primary key instead of
                // failing on it, so parsing the same layouts again overwrites them.
                realm.copyToRealmOrUpdate(layout);
                layouts.add(layout);
            } else {
                skip(parser);
            }
        }
        return layouts;
    }

    /**
     * Fills a new Layout from its "id", "items" and "orientation" children; a field whose child is
     * absent keeps the value the Layout constructor gave it.
     */
    private Layout readLayout(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);
        Layout layout = new Layout();

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (name.equals("id")) {
                String lid = readElementWithName(parser, name);
                layout.setLayoutId(lid);
            } else if(name.equals("items")){
                RealmList<LayoutItem> layoutItems = readLayoutItems(parser, name);
                layout.setItems(layoutItems);
            } else if(name.equals("orientation")){
                String orientation = readElementWithName(parser, name);
                layout.setOrientation(orientation);
            }
            else {
                skip(parser);
            }
        }
        return layout;
    }

    /**
     * Reads each "item" child. The type attribute is read here, while the parser is still on the
     * item's start tag, and every item needs one because readLayoutItem calls equals on it and a
     * null would throw.
     */
    private RealmList<LayoutItem> readLayoutItems(XmlPullParser parser, String tag) throws XmlPullParserException, IOException{
        parser.require(XmlPullParser.START_TAG, ns, tag);
        RealmList<LayoutItem> items = new RealmList<>();

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if(name.equals("item")){
                String itemType = parser.getAttributeValue(null, "type");
                LayoutItem item = readLayoutItem(parser, name, itemType);
                items.add(item);
            } else{
                skip(parser);
            }
        }
        return items;
    }

    /**
     * Builds one LayoutItem. The type attribute first decides which sub-object (photo, clip art,
     * text or shape) is attached. The children then fill the common geometry fields and, only when
     * the matching sub-object exists, the type-specific fields.
     */
    private LayoutItem readLayoutItem(XmlPullParser parser, String tag, String itemType) throws XmlPullParserException, IOException{
        parser.require(XmlPullParser.START_TAG, ns, tag);
        LayoutItem layoutItem = new LayoutItem();
        // Photo, clip art and rectangle shape need an exact type name, while text matches any name
        // ending in "TextItem". A type that matches none of these gets no sub-object and only the
        // common fields.
        if(itemType.equals("LayoutPhotoItem")){
            LayoutPhotoItem layoutPhotoItem = new LayoutPhotoItem();
            layoutItem.setLayoutPhotoItem(layoutPhotoItem);
        }

        else if(itemType.equals("LayoutClipArtItem")){
            LayoutClipArtItem layoutClipArtItem = new LayoutClipArtItem();
            layoutItem.setLayoutClipArtItem(layoutClipArtItem);
        }

        else if(itemType.endsWith("TextItem")){
            LayoutTextItem layoutTextItem = new LayoutTextItem();
            layoutItem.setLayoutTextItem(layoutTextItem);
        }

        else if(itemType.equals("LayoutRectangleShapeItem")){
            LayoutShapeItem layoutShapeItem = new LayoutShapeItem();
            layoutItem.setLayoutShapeItem(layoutShapeItem);
        }

        // Type-specific tags are guarded by the sub-object check. For example, a "placeholder"
        // under a photo item fails that guard, matches none of the common tags and goes to skip.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            // The id is also copied into the photo, text or shape sub-object. Clip art is left out
            // here because the clip-arts branch replaces its sub-object later and copies the id
            // itself.
            if (name.equals("id")) {
                String lid = readElementWithName(parser, name);
                layoutItem.setItemId(lid);
                if(layoutItem.getLayoutPhotoItem() != null){
                    layoutItem.getLayoutPhotoItem().setLayoutItemId(lid);
                } else if(layoutItem.getLayoutTextItem() != null){
                    layoutItem.getLayoutTextItem().setLayoutItemId(lid);
                } else if(layoutItem.getLayoutShapeItem() != null){
                    layoutItem.getLayoutShapeItem().setLayoutItemId(lid);
                }
            } else if(name.equals("placeholder") && layoutItem.getLayoutTextItem() != null){
                String placeholder = readElementWithName(parser, name);
                layoutItem.getLayoutTextItem().setPlaceholder(placeholder);
            } else if(name.equals("rotation") && layoutItem.getLayoutTextItem() != null){
                String rotation = readElementWithName(parser, name);
                layoutItem.getLayoutTextItem().setQualifier(rotation);
            } else if(name.equals("max-length") && layoutItem.getLayoutTextItem() != null){
                String maxLength = readElementWithName(parser, name);
                // Unlike max-lines, there is no empty check here: empty or non-numeric text makes
                // parseInt throw NumberFormatException, which propagates out of the whole parse.
                int ltiMaxLength = Integer.parseInt(maxLength);
                layoutItem.getLayoutTextItem().setMaxLength(ltiMaxLength);
            } else if(name.equals("max-lines") && layoutItem.getLayoutTextItem() != null){
                String maxLines = readElementWithName(parser, name);
                int ltiMaxLines = 0;
                // An empty max-lines element maps to 0 instead of throwing.
                if(!maxLines.isEmpty()){
                    ltiMaxLines = Integer.parseInt(maxLines);
                }
                layoutItem.getLayoutTextItem().setMaxLines(ltiMaxLines);
            } else if(name.equals("caps-rule") && layoutItem.getLayoutTextItem() != null){
                String capsRule = readElementWithName(parser, name);
                layoutItem.getLayoutTextItem().setCaseRule(capsRule);
            } else if(name.equals("alignment") && layoutItem.getLayoutTextItem() != null){
                readAlignment(parser, name, layoutItem.getLayoutTextItem());
            } else if(name.equals("font") && layoutItem.getLayoutTextItem() != null){
                readFont(parser, name, layoutItem.getLayoutTextItem());
            } else if(name.equals("bleed-direction") && layoutItem.getLayoutPhotoItem() != null){
                String bleedDirection = readElementWithName(parser, name);
                // bleed-direction must be an integer string, because parseInt throws on anything
                // else.
                int lpiBleedDirection = Integer.parseInt(bleedDirection);
                layoutItem.getLayoutPhotoItem().setBleedDirection(lpiBleedDirection);
            } else if(name.equals("background-color") && layoutItem.getLayoutShapeItem() != null){
                RealmList<RealmString> colors = readColors(parser, name);
                layoutItem.getLayoutShapeItem().setBackgroundColors(colors);
            } else if(name.equals("clip-arts") && layoutItem.getLayoutClipArtItem() != null){
                // Replaces the clip art item created from the type attribute with a freshly parsed
                // one, then copies in the item id read so far. If "id" comes after "clip-arts" in
                // the XML, the clip art gets whatever itemId held at that moment.
                LayoutClipArtItem layoutClipArtItem = readLayoutClipArtItem(parser, name);
                layoutItem.setLayoutClipArtItem(layoutClipArtItem);
                layoutItem.getLayoutClipArtItem().setLayoutItemId(layoutItem.getItemId());
            } else if(name.equals("width")){
                String width = readElementWithName(parser, name);
                // width, height, x-pos, y-pos and rotation go through Float.parseFloat and throw
                // on empty or non-numeric text. z-index uses parseInt, which also rejects decimals
                // such as "1.5".
                float liWidth = Float.parseFloat(width);
                layoutItem.setWidth(liWidth);
            } else if(name.equals("height")){
                String height = readElementWithName(parser, name);
                float liHeight = Float.parseFloat(height);
                layoutItem.setHeight(liHeight);
            } else if(name.equals("x-pos")){
                String xPos = readElementWithName(parser, name);
                float liXPos = Float.parseFloat(xPos);
                layoutItem.setxPos(liXPos);
            } else if(name.equals("y-pos")){
                String yPos = readElementWithName(parser, name);
                float liYPos = Float.parseFloat(yPos);
                layoutItem.setyPos(liYPos);
            } else if(name.equals("z-index")){
                String zIndex = readElementWithName(parser, name);
                int liZIndex = Integer.parseInt(zIndex);
                layoutItem.setzIndex(liZIndex);
            } else if(name.equals("rotation")){
                String rotation = readElementWithName(parser, name);
                float liRotation = Float.parseFloat(rotation);
                layoutItem.setRotation(liRotation);
            } else if(name.equals("editable")){
                String editable = readElementWithName(parser, name);
                // Boolean.valueOf gives true only for "true" in any letter case; any other text,
                // including empty, gives false.
                boolean liEditable = Boolean.valueOf(editable);
                layoutItem.setEditable(liEditable);
            } else if(name.equals("dependency-infos")){
                RealmList<DependantAction> dependantActions = readDependantActions(parser, name);
                layoutItem.setDependantActions(dependantActions);
            }
            else {
                skip(parser);
            }
        }
        return layoutItem;
    }

    /**
     * Wraps the clip art described under "clip-arts". With several "clip-art" children only the
     * last is kept; with none, the returned item has no clip art set.
     */
    private LayoutClipArtItem readLayoutClipArtItem(XmlPullParser parser, String tag) throws XmlPullParserException, IOException{
        parser.require(XmlPullParser.START_TAG, ns, tag);
        LayoutClipArtItem layoutClipArtItem = new LayoutClipArtItem();

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (name.equals("clip-art")) {
                ClipArt clipArt = readClipArt(parser, name);
                layoutClipArtItem.setClipArt(clipArt);
            } else {
                skip(parser);
            }
        }
        return layoutClipArtItem;
    }

    /**
     * Reads the url and id text of one clip-art element into a new ClipArt; with repeated tags the
     * last value wins.
     */
    private ClipArt readClipArt(XmlPullParser parser, String tag) throws XmlPullParserException, IOException{
        parser.require(XmlPullParser.START_TAG, ns, tag);
        ClipArt clipArt = new ClipArt();

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (name.equals("url")) {
                String url = readElementWithName(parser, name);
                clipArt.setUrl(url);
            } else if(name.equals("id")){
                String id = readElementWithName(parser, name);
                clipArt.setClipArtId(id);
            } else {
                skip(parser);
            }
        }
        return clipArt;
    }

    /**
     * Turns each "color" child into an ARGB string by putting two hex alpha digits before the
     * element's text. For example, alpha="0.5" with text FF0000 gives 0.5*255=127.5, rounded to
     * 128, hex 80, so "#80FF0000". Both shape backgrounds and font colors use this format.
     */
    private RealmList<RealmString> readColors(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);
        RealmList<RealmString> colors = new RealmList<>();

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if(name.equals("color")){
                // The alpha attribute is read first, while the parser is still on the color's
                // start tag. Every color needs it, because a null reaches Float.parseFloat in
                // getAlphaValue and throws.
                String alp = parser.getAttributeValue(null, "alpha");
                String alpha = getAlphaValue(alp);
                String color = readElementWithName(parser, name);
                String fullColor = "#" + alpha + color;
                RealmString rs = new RealmString(fullColor);
                colors.add(rs);
            }
            else{
                skip(parser);
            }
        }
        return colors;
    }


    /**
     * Writes a text item's vertical and horizontal alignment in upper case. Each value is wrapped
     * in an "option" child, so "center" becomes "CENTER", and a missing option is stored as
     * "UNKNOWN".
     */
    private void readAlignment(XmlPullParser parser, String tag, LayoutTextItem layoutTextItem) throws XmlPullParserException, IOException{
        parser.require(XmlPullParser.START_TAG, ns, tag);

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (name.equals("vertical")) {
                String verticalAlignment = readOption(parser, name);
                layoutTextItem.setvAlign(verticalAlignment.toUpperCase());
            }  else if(name.equals("horizontal")){
                String horizontalAlignment = readOption(parser, name);
                layoutTextItem.sethAlign(horizontalAlignment.toUpperCase());
            }

            else {
                skip(parser);
            }
        }
    }

    /**
     * Returns the text of the last "option" child, or the literal UNKNOWN when there is none, so a
     * missing option still yields a value for the caller to upper-case.
     */
    private String readOption(XmlPullParser parser, String tag) throws XmlPullParserException, IOException{
        parser.require(XmlPullParser.START_TAG, ns, tag);
        String option = "UNKNOWN";

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (name.equals("option")) {
                option = readElementWithName(parser, name);
            }

            else {
                skip(parser);
            }
        }
        return option;
    }

    /**
     * Sets the text item's font fields directly instead of returning a value. "colors" reuses
     * readColors, so font colors follow the same alpha-prefixed format, and "items" lists font
     * type names.
     */
    private void readFont(XmlPullParser parser, String tag, LayoutTextItem layoutTextItem) throws XmlPullParserException, IOException{
        parser.require(XmlPullParser.START_TAG, ns, tag);

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (name.equals("size")) {
                String size = readElementWithName(parser, name);
                // size must be an integer string; a decimal such as 12.5 makes parseInt throw.
                int ltiSize = Integer.parseInt(size);
                layoutTextItem.setSize(ltiSize);
            } else if(name.equals("colors")){
                RealmList<RealmString> fontColors = readColors(parser, name);
                layoutTextItem.setFontColors(fontColors);
            } else if(name.equals("items")){
                RealmList<RealmString> fontTypes = readFontTypes(parser, name);
                layoutTextItem.setFontTypes(fontTypes);
            }

            else {
                skip(parser);
            }
        }
    }

    /**
     * Keeps the text of each "item" child as a RealmString, in document order and with duplicates.
     */
    private RealmList<RealmString> readFontTypes(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);
        RealmList<RealmString> fonts = new RealmList<>();

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if(name.equals("item")){
                String fontType = readElementWithName(parser, name);
                RealmString rs = new RealmString(fontType);
                fonts.add(rs);
            }
            else{
                skip(parser);
            }
        }
        return fonts;
    }

    /**
     * Collects one DependantAction per "action-group" child, in document order.
     */
    private RealmList<DependantAction> readDependantActions(XmlPullParser parser, String tag) throws XmlPullParserException, IOException{
        parser.require(XmlPullParser.START_TAG, ns, tag);
        RealmList<DependantAction> dependantActions = new RealmList<>();

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if(name.equals("action-group")){
                DependantAction item = readDependantAction(parser, name);
                dependantActions.add(item);
            } else{
                skip(parser);
            }
        }
        return dependantActions;
    }

    /**
     * The action attribute is taken from the start tag before the loop and is null when absent. A
     * group and a single dependency each fill one slot, so a repeated child overwrites the earlier
     * one, and both kinds can be set on the same action.
     */
    private DependantAction readDependantAction(XmlPullParser parser, String tag) throws XmlPullParserException, IOException{
        parser.require(XmlPullParser.START_TAG, ns, tag);
        DependantAction dependantAction = new DependantAction();
        String actionType = parser.getAttributeValue(null, "action");
        dependantAction.setAction(actionType);

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if(name.equals("dependency-group")){
                DependencyGroup group = readDependencyGroup(parser, name);
                dependantAction.setDependencyGroup(group);
            } else if(name.equals("dependency")){
                Dependency dependency = readDependency(parser, name);
                dependantAction.setDependency(dependency);
            }
            else{
                skip(parser);
            }
        }
        return dependantAction;
    }

    /**
     * The logic attribute is stored as read. The dependencies list is attached only after the
     * loop, so a group with no "dependency" children still gets an empty list rather than none.
     */
    private DependencyGroup readDependencyGroup(XmlPullParser parser, String tag) throws XmlPullParserException, IOException{
        parser.require(XmlPullParser.START_TAG, ns, tag);
        DependencyGroup dependencyGroup = new DependencyGroup();
        RealmList<Dependency> dependencies = new RealmList<>();
        String logicType = parser.getAttributeValue(null, "logic");
        dependencyGroup.setLogicType(logicType);

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if(name.equals("dependency")){
                Dependency dependency = readDependency(parser, name);
                dependencies.add(dependency);
            }
            else{
                skip(parser);
            }
        }
        dependencyGroup.setDependencies(dependencies);
        return dependencyGroup;
    }

    /**
     * item and scope come from attributes on the start tag and are null when absent. "parameters"
     * is the only child read, and a later one replaces an earlier one.
     */
    private Dependency readDependency(XmlPullParser parser, String tag) throws XmlPullParserException, IOException{
        parser.require(XmlPullParser.START_TAG, ns, tag);
        Dependency dependency = new Dependency();
        String layoutItemId = parser.getAttributeValue(null, "item");
        String scope = parser.getAttributeValue(null, "scope");
        dependency.setLayoutItemId(layoutItemId);
        dependency.setScope(scope);

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if(name.equals("parameters")){
                dependency.setParameters(readParameters(parser, name));
            }
            else{
                skip(parser);
            }
        }
        return dependency;
    }

    /**
     * Wraps each "parameter" text in a RealmString through setVal, keeping document order and
     * duplicates.
     */
    private RealmList<RealmString> readParameters(XmlPullParser parser, String tag) throws XmlPullParserException, IOException{
        parser.require(XmlPullParser.START_TAG, ns, tag);
        RealmList<RealmString> parameters = new RealmList<>();

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if(name.equals("parameter")){
                String parameter = readElementWithName(parser, name);
                RealmString rs = new RealmString();
                rs.setVal(parameter);
                parameters.add(rs);
            }
            else{
                skip(parser);
            }
        }
        return parameters;
    }


    // Converts an alpha in [0, 1] to a two-digit hex string
    private String getAlphaValue(String alpha){
        // Examples: "1" gives 255, hex ff; "0.5" gives 127.5, rounded to 128, hex 80; "0.02" gives
        // 5.1, rounded to 5, hex "5".
        float alp = (Float.parseFloat(alpha) * 255);
        String hex = Integer.toHexString(Math.round(alp));
        // toHexString drops leading zeros, so a single digit such as "5" is padded to "05" to keep
        // the ARGB string's alpha at two characters.
        if(hex.length() == 1){
            hex = "0" + hex;
        }
        if(hex.isEmpty()){
            hex = "00";
        }
        return hex;
    }
}
