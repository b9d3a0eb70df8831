/*
 * Writes order and photo-project data as XML through a caller-supplied XmlPullParser
 * XmlSerializer. Each method emits one element subtree at the serializer's current position, so
 * the caller must start the document and open any enclosing element before the call, and close and
 * flush it afterwards. spreadSerializer writes a spread's layout id, then passes each item to
 * getSpreadItemXml. That method looks up the item's LayoutItem in the default Realm, asks
 * LayoutItemManager whether the item shows, and picks the photo, text, shape or clip-art writer by
 * which sub-item is set. Most methods catch exceptions and only print the stack trace, so a
 * failure can leave a start tag without its end tag.
 */
package com.brarodor.impressed.managers;

import android.content.Context;
import android.util.Log;

import com.brarodor.impressed.models.realm.LayoutItem;
import com.brarodor.impressed.models.realm.PagePhoto;
import com.brarodor.impressed.models.realm.Spread;
import com.brarodor.impressed.models.realm.SpreadClipArtItem;
import com.brarodor.impressed.models.realm.SpreadItem;
import com.brarodor.impressed.models.realm.SpreadPhotoItem;
import com.brarodor.impressed.models.realm.SpreadShapeItem;
import com.brarodor.impressed.models.realm.SpreadTextItem;
import com.brarodor.impressed.models.realm.cart.CartItem;
import com.brarodor.impressed.models.realm.cart.ContactAddress;
import com.brarodor.impressed.models.realm.cart.OrderSession;

import io.realm.Realm;

import org.xmlpull.v1.XmlSerializer;

/**
 * Holds no fields, so one instance can be shared; every call works only on its arguments, the
 * serializer and, for spread items, the default Realm.
 */
public class XmlManager {
    /**
     * Writes one address element with name, line-1, line-2, city, province, country and
     * postal-code children in that order; session is only read when includeRefToken is true.
     */
    public void addressSerializer(ContactAddress address, XmlSerializer serializer, OrderSession session, boolean includeRefToken) {
        try {
            serializer.startTag("", "address");

            // The ref-token attribute must be written straight after startTag and before any
            // child, because XmlSerializer accepts attributes only before an element has content.
            if(includeRefToken){
                String shipToken= session.getShippingQuote().getVerificationToken();
                serializer.attribute("", "ref-token", shipToken);
            }

            serializer.startTag("", "name");
            serializer.text(address.getFirstName());
            serializer.endTag("", "name");

            serializer.startTag("", "line-1");
            serializer.text(address.getAddress1());
            serializer.endTag("", "line-1");

            serializer.startTag("", "line-2");
            serializer.text(address.getAddress2());
            serializer.endTag("", "line-2");

            serializer.startTag("", "city");
            serializer.text(address.getCity());
            serializer.endTag("", "city");

            serializer.startTag("", "province");
            serializer.text(address.getState());
            serializer.endTag("", "province");

            serializer.startTag("", "country");
            String countrCode = address.getCountryCode();
            serializer.text(address.getCountryCode());
            serializer.endTag("", "country");

            serializer.startTag("", "postal-code");
            serializer.text(address.getPostalCode());
            serializer.endTag("", "postal-code");

            serializer.endTag("", "address");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Writes one purchased element with a quantity attribute, a product-id child and, for print or
     * book items only, a data-obj-id child.
     */
    public void purchasedCartItemSerializer(CartItem cartItem, XmlSerializer serializer){
        try {
            serializer.startTag("", "purchased");

            serializer.attribute("", "quantity", String.valueOf(cartItem.getQuantity()));

            serializer.startTag("", "product-id");
            serializer.text(String.valueOf(cartItem.getProductId()));
            serializer.endTag("", "product-id");

            String dataObjId;
            // The print item is checked first, so when both print and book items are set, the
            // print pack's public id wins; with neither, no data-obj-id element is written.
            if(cartItem.getPrintCartItem()!=null){
                dataObjId = cartItem.getPrintCartItem().getPrintPack().getPublicId();
                serializer.startTag("", "data-obj-id");
                serializer.text(dataObjId);
                serializer.endTag("", "data-obj-id");
            }else if(cartItem.getBookCartItem()!=null){
                dataObjId = cartItem.getBookCartItem().getBook().getBookId();
                serializer.startTag("", "data-obj-id");
                serializer.text(dataObjId);
                serializer.endTag("", "data-obj-id");
            }

            serializer.endTag("", "purchased");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Writes a print element for a single-photo spread, taking the photo and its viewport from the
     * first spread item, with the layout and photo ids as attributes.
     */
    public void printSpreadSerializer(Spread spread, XmlSerializer serializer){
        try {
            serializer.startTag("", "print");
            // get(0) runs after the print start tag is written, so an empty item list throws, is
            // caught, and leaves print open with no attributes.
            SpreadPhotoItem spreadPhotoItem = spread.getItems().get(0).getSpreadPhotoItem();
            serializer.attribute("", "layout-id", spread.getLayout().getLayoutId());
            serializer.attribute("", "photo-id", spreadPhotoItem.getPagePhoto().getPhoto().getPhotoId());

            // Each thumb value is the viewport value times the actual image scale, rounded to the
            // nearest whole number; for example, a left of 10.3 at scale 1.5 gives 15.45, which is
            // written as 15.
            serializer.startTag("", "view-port");
            serializer.startTag("", "thumb-left");
            serializer.text(String.valueOf(Math.round(spreadPhotoItem.getPagePhoto().getViewPort().getLeft() * spreadPhotoItem.getPagePhoto().getViewPort().getActualImageScale())));
            serializer.endTag("", "thumb-left");

            serializer.startTag("", "thumb-top");
            serializer.text(String.valueOf(Math.round(spreadPhotoItem.getPagePhoto().getViewPort().getTop() * spreadPhotoItem.getPagePhoto().getViewPort().getActualImageScale())));
            serializer.endTag("", "thumb-top");

            serializer.startTag("", "thumb-width");
            serializer.text(String.valueOf(Math.round(spreadPhotoItem.getPagePhoto().getViewPort().getWidth() * spreadPhotoItem.getPagePhoto().getViewPort().getActualImageScale())));
            serializer.endTag("", "thumb-width");

            serializer.startTag("", "thumb-height");
            serializer.text(String.valueOf(Math.round(spreadPhotoItem.getPagePhoto().getViewPort().getHeight() * spreadPhotoItem.getPagePhoto().getViewPort().getActualImageScale())));
            serializer.endTag("", "thumb-height");
            serializer.endTag("", "view-port");

            serializer.endTag("", "print");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // This method BUILDS AND WRITES the spread section of the xml doc
    public void spreadSerializer(Spread spread, XmlSerializer serializer, Context context) {
        try {
            serializer.startTag("", "spread");
            // Unlike print, where the layout id is an attribute, here it is the text of a layout
            // child.
            serializer.startTag("", "layout");
            String text = spread.getLayout().getLayoutId();
            serializer.text(text);
            serializer.endTag("", "layout");

            // Items are written in list order; an item can write nothing when it is hidden or has
            // no recognised sub-item, and an exception thrown from an item ends the loop in the
            // catch below, so the spread end tag is skipped.
            for (SpreadItem spreadItem:spread.getItems()) {
                getSpreadItemXml(spreadItem, serializer, context, spread);
            }

            serializer.endTag("", "spread");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // This method BUILDS AND WRITES the spread-item section of the XML doc
    private void getSpreadItemXml(SpreadItem spreadItem, XmlSerializer serializer, Context context, Spread spread){
        boolean shouldShow;
        Realm realm = Realm.getDefaultInstance();
        LayoutItem layoutItem = realm.where(LayoutItem.class).equalTo("itemId", spreadItem.getLayoutItemId()).findFirst();

        // A new LayoutItemManager is built for each item; its answer, based on the layout item's
        // dependant actions and this spread, decides whether anything is written.
        LayoutItemManager layoutItemManager = new LayoutItemManager(context);
        shouldShow = layoutItemManager.shouldShowOnSpread(layoutItem.getDependantActions(), spread);

        // The chain tests photo, text, shape, then clip art, and the first non-null sub-item wins.
        // getSpreadItemType tests clip art before shape, so an item with both set gets the type
        // SpClipArtItem but shape content.
        if(shouldShow){
            try {
                // =====================>Photo Item<======================================//
                if (spreadItem.getSpreadPhotoItem() != null) {
                    // A photo item with no page photo is skipped entirely, so no empty spread-item
                    // element appears.
                    if(spreadItem.getSpreadPhotoItem().getPagePhoto()!=null){
                        serializer.startTag("", "spread-item");
                        serializer.attribute("", "type", getSpreadItemType(spreadItem));

                        serializer.startTag("", "layout-item");
                        serializer.text(spreadItem.getLayoutItemId());
                        serializer.endTag("", "layout-item");

                        getSpreadPhotoItemXml(spreadItem, serializer);

                        serializer.endTag("", "spread-item");
                    }

                    // =====================>Text Items<======================================//
                } else if (spreadItem.getSpreadTextItem() != null) {
                    serializer.startTag("", "spread-item");
                    serializer.attribute("", "type", getSpreadItemType(spreadItem));

                    serializer.startTag("", "layout-item");
                    serializer.text(spreadItem.getLayoutItemId());
                    serializer.endTag("", "layout-item");

                    getSpreadTextItemXml(spreadItem, serializer);

                    serializer.endTag("", "spread-item");

                    // =====================>Shape Item<======================================//
                } else if (spreadItem.getSpreadShapeItem() != null) {
                    serializer.startTag("", "spread-item");
                    serializer.attribute("", "type", getSpreadItemType(spreadItem));

                    serializer.startTag("", "layout-item");
                    serializer.text(spreadItem.getLayoutItemId());
                    serializer.endTag("", "layout-item");

                    getSpreadShapeItemXml(spreadItem, serializer);
                    serializer.endTag("", "spread-item");
                    // ====================> Clip art Item <===========================///
                } else if (spreadItem.getSpreadClipArtItem() != null) {
                    serializer.startTag("", "spread-item");
                    serializer.attribute("", "type", getSpreadItemType(spreadItem));

                    serializer.startTag("", "layout-item");
                    serializer.text(spreadItem.getLayoutItemId());
                    serializer.endTag("", "layout-item");

                    getSpreadClipArtItemXml(spreadItem, serializer);

                    serializer.endTag("", "spread-item");
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            // Hidden items write nothing to the XML and are only logged at verbose level.
            Log.v("HELLO", "LayoutItemId: " + layoutItem.getItemId() + " ShapeItem: " + layoutItem.getLayoutShapeItem());
            Log.v("HELLO", "hdlfh");
        }
        // The Realm is closed only after the last read of layoutItem, since a Realm-managed object
        // can't be read once its Realm is closed.
        realm.close();
    }

    /**
     * Writes a clip-art element whose only content is the clip art's id.
     */
    private void getSpreadClipArtItemXml(SpreadItem spreadItem, XmlSerializer serializer){
        SpreadClipArtItem clipArtItem = spreadItem.getSpreadClipArtItem();

        try{
            serializer.startTag("", "clip-art");
            String clipArtId = clipArtItem.getClipArt().getClipArtId();
            serializer.text(clipArtId);
            serializer.endTag("", "clip-art");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Writes a background-color element holding the shape's colour as six hex digits when the
     * stored value has the alpha byte.
     */
    private void getSpreadShapeItemXml(SpreadItem spreadItem, XmlSerializer serializer){
        SpreadShapeItem shapeItem = spreadItem.getSpreadShapeItem();
        try{
            serializer.startTag("", "background-color");
            // Strip "#" and any leading alpha byte, leaving RRGGBB
            String hex = shapeItem.getBackgroundColor().replace("#", "");
            // For example, "#FF3366CC" becomes "FF3366CC" (8 characters) and then "3366CC";
            // "#3366CC" passes through as "3366CC", and other lengths are written unchanged.
            if (hex.length() == 8) {
                hex = hex.substring(2, 8);
            }
            serializer.text(hex);
            serializer.endTag("", "background-color");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Writes an optional content element, then font (family, type, color) and alignment (vertical,
     * horizontal) elements; a null family or alignment is written as empty text.
     */
    private void getSpreadTextItemXml(SpreadItem spreadItem, XmlSerializer serializer){
        SpreadTextItem textItem = spreadItem.getSpreadTextItem();

        try {
            // A text item with null or empty text omits content but still writes its font and
            // alignment.
            if (spreadItem.getSpreadTextItem().getText() != null && !spreadItem.getSpreadTextItem().getText().isEmpty()) {
                serializer.startTag("", "content");
                String txtValue = spreadItem.getSpreadTextItem().getText();
                serializer.text(txtValue);
                serializer.endTag("", "content");
            }

            serializer.startTag("", "font");
            serializer.startTag("", "family");
            String fontType = textItem.getFontType();
            serializer.text(fontType != null ? fontType : "");
            serializer.endTag("", "family");

            serializer.startTag("", "type");
            // The font type is always written as Normal, whatever the text item holds.
            serializer.text("Normal");
            serializer.endTag("", "type");

            serializer.startTag("", "color");
            // Uses the same alpha trim as shape colours, so "#80FFFFFF" is written as "FFFFFF".
            String hex = textItem.getFontColor().replace("#", "");
            if (hex.length() == 8) {
                hex = hex.substring(2, 8);
            }
            serializer.text(hex);
            serializer.endTag("", "color");
            serializer.endTag("", "font");

            serializer.startTag("", "alignment");
            serializer.startTag("", "vertical");
            serializer.text(textItem.getvAlign() != null ? textItem.getvAlign() : "");
            serializer.endTag("", "vertical");
            serializer.startTag("", "horizontal");
            serializer.text(textItem.gethAlign() != null ? textItem.gethAlign() : "");
            serializer.endTag("", "horizontal");
            serializer.endTag("", "alignment");
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Writes photo-id and a viewport element; the names differ from printSpreadSerializer, which
     * uses view-port and thumb-prefixed children in left, top order, while this method writes top
     * first.
     */
    private void getSpreadPhotoItemXml(SpreadItem spreadItem, XmlSerializer serializer){
        SpreadPhotoItem photoItem = spreadItem.getSpreadPhotoItem();

        // Callers already check for the page photo, so this guard only matters for other callers.
        if(photoItem.getPagePhoto()!= null){
            try {
                serializer.startTag("", "photo-id");
                String photoId = photoItem.getPagePhoto().getPhoto().getPhotoId();
                PagePhoto pagePhoto = photoItem.getPagePhoto();
                pagePhoto.getPhoto();
                serializer.text(photoId);
                serializer.endTag("", "photo-id");

                serializer.startTag("", "viewport");

                serializer.startTag("", "top");
                float scale = photoItem.getPagePhoto().getViewPort().getActualImageScale();
                // Same scaling as the print thumbs: a top of 40.2 at scale 2 gives 80.4, which is
                // written as 80.
                serializer.text(String.valueOf(Math.round(photoItem.getPagePhoto().getViewPort().getTop() * photoItem.getPagePhoto().getViewPort().getActualImageScale())));
                serializer.endTag("", "top");

                serializer.startTag("", "left");
                serializer.text(String.valueOf(Math.round(photoItem.getPagePhoto().getViewPort().getLeft() * photoItem.getPagePhoto().getViewPort().getActualImageScale())));
                serializer.endTag("", "left");

                serializer.startTag("", "width");
                serializer.text(String.valueOf(Math.round(photoItem.getPagePhoto().getViewPort().getWidth() * photoItem.getPagePhoto().getViewPort().getActualImageScale())));
                serializer.endTag("", "width");

                serializer.startTag("", "height");
                serializer.text(String.valueOf(Math.round(photoItem.getPagePhoto().getViewPort().getHeight()* photoItem.getPagePhoto().getViewPort().getActualImageScale())));
                serializer.endTag("", "height");

                serializer.endTag("", "viewport");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the type attribute value from the first set sub-item, tested in the order photo,
     * text, clip art, shape; the placeholder is returned only when none is set, which the shown
     * callers never reach.
     */
    private String getSpreadItemType(SpreadItem spreadItem){
        String type = "DEFALT ERROR ERROR";
        if(spreadItem.getSpreadPhotoItem()!=null){
            type = "SpPhotoItem";
        }else if(spreadItem.getSpreadTextItem()!=null){
            type="SpTextItem";
        }else if(spreadItem.getSpreadClipArtItem()!=null){
            type="SpClipArtItem";
        }else if(spreadItem.getSpreadShapeItem()!=null){
            type="SpRectangleShapeItem";
        }
        return type;
    }
}
