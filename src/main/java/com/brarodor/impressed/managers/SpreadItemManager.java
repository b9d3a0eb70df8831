/*
 * Turns layout template items into spread items and records photo picks in the default Realm
 * database. getSpreadItemForLayoutItem builds an unsaved spread item of whichever kind its layout
 * item carries. createPagePhoto then links a photo to that item's photo part and to the book's
 * tray, and setViewPort later stores a view port on the resulting page photo. Both writing methods
 * use the one Realm instance taken in the constructor and open and commit their own transaction,
 * so neither may run while another transaction on it is open. The evaluate methods test a text or
 * shape item against a named scope.
 */
package com.brarodor.impressed.managers;

import android.content.Context;

import com.brarodor.impressed.models.PrintObject;
import com.brarodor.impressed.models.enums.PhotoOriginType;
import com.brarodor.impressed.models.realm.LayoutClipArtItem;
import com.brarodor.impressed.models.realm.LayoutItem;
import com.brarodor.impressed.models.realm.LayoutShapeItem;
import com.brarodor.impressed.models.realm.LayoutTextItem;
import com.brarodor.impressed.models.realm.PagePhoto;
import com.brarodor.impressed.models.realm.Photo;
import com.brarodor.impressed.models.realm.PhotoImage;
import com.brarodor.impressed.models.realm.PhotoOrigin;
import com.brarodor.impressed.models.realm.RealmString;
import com.brarodor.impressed.models.realm.SpreadClipArtItem;
import com.brarodor.impressed.models.realm.SpreadItem;
import com.brarodor.impressed.models.realm.SpreadPhotoItem;
import com.brarodor.impressed.models.realm.SpreadShapeItem;
import com.brarodor.impressed.models.realm.SpreadTextItem;
import com.brarodor.impressed.models.realm.ViewPort;
import com.brarodor.impressed.views.SpreadItemView;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.UUID;

public class SpreadItemManager {

    private Context mContext;
    /**
     * Obtained once in the constructor; Realm instances are tied to the thread that opened them,
     * so this manager must be used on that thread.
     */
    private Realm realm;

    /**
     *
     * Manager class for getting info on spread items
     */
    public SpreadItemManager(Context context) {
        this.mContext = context;
        this.realm = Realm.getDefaultInstance();
    }

    /**
     *
     * Use the layout item to create a model spread item
     */
    public SpreadItem getSpreadItemForLayoutItem(LayoutItem layoutItem) {

        // Created with new, so the item is unmanaged and nothing is written to Realm here; the
        // checks below run in the order photo, text, clip art, shape, and the first non-null kind
        // wins, leaving the others unset.
        SpreadItem spreadItem = new SpreadItem();

        if (layoutItem.getLayoutPhotoItem() != null) {

            // photo item
            SpreadPhotoItem spreadPhotoItem = new SpreadPhotoItem();
            // The photo part starts without a page photo; createPagePhoto fills that in later.
            spreadItem.setSpreadPhotoItem(spreadPhotoItem);

        }
        else if (layoutItem.getLayoutTextItem() != null) {

            // text item
            SpreadTextItem spreadTextItem = new SpreadTextItem();
            LayoutTextItem layoutTextItem = layoutItem.getLayoutTextItem();
            // Qualifier and alignments are copied as they are, while font color and font type take
            // the first entry of the layout's lists, so both lists must be non-empty; only
            // non-editable items receive the placeholder as their text.
            spreadTextItem.setQualifier(layoutTextItem.getQualifier());

            // set the text
            if (!layoutItem.isEditable())
                spreadTextItem.setText(layoutTextItem.getPlaceholder());

            // font color
            spreadTextItem.setFontColor(layoutTextItem.getFontColors().first().getVal());

            // font type
            spreadTextItem.setFontType(layoutTextItem.getFontTypes().first().getVal());

            // halign
            spreadTextItem.sethAlign(layoutTextItem.gethAlign());

            // valign
            spreadTextItem.setvAlign(layoutTextItem.getvAlign());

            spreadItem.setSpreadTextItem(spreadTextItem);

        } else if (layoutItem.getLayoutClipArtItem() != null) {

            // create clip art item
            SpreadClipArtItem spreadClipArtItem = new SpreadClipArtItem();

            // getting layout item
            LayoutClipArtItem layoutClipArtItem = layoutItem.getLayoutClipArtItem();
            spreadClipArtItem.setClipArt(layoutClipArtItem.getClipArt());
            spreadItem.setSpreadClipArtItem(spreadClipArtItem);

        } else if (layoutItem.getLayoutShapeItem() != null) {

            // create shape item
            SpreadShapeItem spreadShapeItem = new SpreadShapeItem();

            LayoutShapeItem layoutShapeItem = layoutItem.getLayoutShapeItem();

            // Only the first of the layout's background colors is used, so that list must not be
            // empty.
            spreadShapeItem.setBackgroundColor(layoutShapeItem.getBackgroundColors().first().getVal());

            // shape
            spreadItem.setSpreadShapeItem(spreadShapeItem);

        }

        // Set after every branch, so even a layout item with no matching kind yields a spread item
        // carrying its layout item id.
        spreadItem.setLayoutItemId(layoutItem.getItemId());
        return spreadItem ;
    }

    /**
     *
     * Create a page photo
     */
    public PagePhoto createPagePhoto(String imageUrl, SpreadItemView spreadItemView, PrintObject printObject) {

        // All writes below share one transaction, so the origin, photo, image and page photo are
        // committed together.
        realm.beginTransaction();

        // Origins are keyed by the image URL: an existing one is reused, otherwise a new one is
        // created, marked not uploaded, with its type taken from getOriginType.
        PhotoOrigin photoOrigin = realm.where(PhotoOrigin.class).equalTo("identifier", imageUrl).findFirst();
        if (photoOrigin == null) {
            photoOrigin = realm.createObject(PhotoOrigin.class);
            photoOrigin.setIdentifier(imageUrl);
            photoOrigin.setPhotoOriginType(getOriginType(imageUrl).value());
            photoOrigin.setUploaded(false);
        }

        // A new photo with a random private id is made on each call, even when the origin already
        // existed.
        Photo photo = realm.createObject(Photo.class);
        photo.setPrivateId(UUID.randomUUID().toString());
        photo.setOrigin(photoOrigin);

        PhotoImage photoImage = realm.createObject(PhotoImage.class);
        // A zero-sized image is attached to the origin on every call, replacing any image a reused
        // origin held.
        photoImage.setHeight(0);
        photoImage.setWidth(0);
        photoOrigin.setImage(photoImage);

        PagePhoto pagePhoto = realm.createObject(PagePhoto.class);
        pagePhoto.setPagePhotoId(UUID.randomUUID().toString());
        pagePhoto.setPhoto(photo);

        // The view's spread item must already hold a photo part, as getSpreadItemForLayoutItem
        // gives photo layout items, or this chain throws.
        SpreadPhotoItem spreadPhotoItem = spreadItemView.getSpreadItem().getSpreadPhotoItem();
        spreadPhotoItem.setPagePhoto(pagePhoto);
        spreadItemView.getSpreadItem().setSpreadPhotoItem(spreadPhotoItem);

        if (printObject.isBook()) {
            RealmList<Photo> photos = printObject.getBook().getTrayPhotos();
            // A missing tray list is replaced by an empty one so the checks below can run on it.
            if (photos == null)
                printObject.getBook().setTrayPhotos(new RealmList<Photo>());

            // is the tray empty ?
            if (printObject.getBook().getTrayPhotos().isEmpty()) {
                // An empty tray takes the photo at once; the loop below then finds that same
                // origin and stops it from being added a second time.
                printObject.getBook().getTrayPhotos().add(photo);
            }

            boolean canAdd = false;

            // only add the photo if no tray photo shares its origin
            for (Photo photoFromTray : printObject.getBook().getTrayPhotos()) {
                canAdd = true;
                if (photoFromTray.getOrigin().getIdentifier().equals(photoOrigin.getIdentifier())) {
                    canAdd = false;
                    break;
                }
            }

            if (canAdd) {
                printObject.getBook().getTrayPhotos().add(photo);
            }

        }

        realm.commitTransaction();

        return pagePhoto;
    }

    /**
     *
     * set the view port
     */
    public void setViewPort(SpreadItemView spreadItemView, ViewPort viewPort) {
        // Runs in its own transaction; the view's spread item must already have a page photo from
        // createPagePhoto, or the chain below throws.
        realm.beginTransaction();
        SpreadItem spreadItem = spreadItemView.getSpreadItem();
        SpreadPhotoItem spreadPhotoItem = spreadItem.getSpreadPhotoItem();
        PagePhoto pagePhoto = spreadPhotoItem.getPagePhoto();
        pagePhoto.setViewPort(viewPort);
        realm.commitTransaction();
    }

    /**
     *
     * evaluate a text field
     */
    public boolean evaluateTextItem(SpreadTextItem spreadTextItem, String scope) {
        boolean ret = false;

        // The scope is matched case-insensitively and must be non-null; has_text is the only scope
        // handled, and any other gives false. Text counts when it is non-null and non-empty, so a
        // single space counts.
        if (scope.toLowerCase().equals("has_text")) {
            if (spreadTextItem.getText() != null && !spreadTextItem.getText().isEmpty()) {
                ret = true;
            }
        }

        return ret;
    }

    /**
     *
     * evaluate a shape item
     */
    public boolean evaluateShapeItem(SpreadShapeItem spreadShapeItem, String scope, RealmList<RealmString> scopeParams) {
        boolean ret = false;
        // has_color is the only scope handled here; any other scope gives false.
        if (scope.toLowerCase().equals("has_color")) {
            // Every # is removed first, so "#FF336699" becomes "FF336699", then "336699" after the
            // cut below, while "#336699" becomes "336699" directly.
            String color = spreadShapeItem.getBackgroundColor().replace("#","");
            // drop the alpha part of an 8-digit color
            if (color.length() == 8) {
                color = color.substring(2,8);
            }
            for (RealmString rs : scopeParams) {
                // Parameters and color are lowercased before comparing. Any match gives true; an
                // empty list gives false.
                if (rs.getVal().toLowerCase().equals(color.toLowerCase())) {
                    ret = true;
                }
            }

        }

        return ret;
    }

    /**
     *
     * get the callback origin type
     */
    private PhotoOriginType getOriginType(String callbackOrigin) {

        // Starts as Local and checks in order, so a path containing /storage/emulated stays Local
        // whatever else it holds, a URL containing both instagram and http becomes INSTAGRAM, and
        // any other http URL becomes FACEBOOK.
        PhotoOriginType photoOriginType = PhotoOriginType.Local;
        if (callbackOrigin.contains("/storage/emulated")) {
            photoOriginType = PhotoOriginType.Local;
        } else if (callbackOrigin.contains("instagram")) {
            photoOriginType = PhotoOriginType.INSTAGRAM;
        } else if (callbackOrigin.contains("http")) {
            photoOriginType = PhotoOriginType.FACEBOOK;
        }

        return photoOriginType;
    }

}
