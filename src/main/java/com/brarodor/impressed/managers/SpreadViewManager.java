/*
 * Builds SpreadView widgets for a book's spreads, sizing each one to a requested height or width
 * and filling it with one child view per layout item. When a book is known, either from setBook or
 * from the print object, createSpreadViews first builds the cover, then the title spread in the
 * preview screen, then every remaining spread, writing spread types and titles back to Realm in
 * short transactions on one shared default instance. createSpreadView scales the spread type,
 * matches layout items to spread items and picks a view class for each kind of item.
 * updateSpreadViewWithItems then places those views in pixels, and addBorderAroundSpreadView draws
 * the spine lines. setPrintObject or setBook has to be called before createSpreadViews for the
 * cover and title steps to run.
 */
package com.brarodor.impressed.managers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brarodor.impressed.Constants;
import com.brarodor.impressed.R;
import com.brarodor.impressed.activities.BookEditActivity;
import com.brarodor.impressed.activities.BookPreviewActivity;
import com.brarodor.impressed.models.PrintObject;
import com.brarodor.impressed.models.SpreadMetrics;
import com.brarodor.impressed.models.enums.SpreadConfiguration;
import com.brarodor.impressed.models.realm.Book;
import com.brarodor.impressed.models.realm.ClipArt;
import com.brarodor.impressed.models.realm.LayoutItem;
import com.brarodor.impressed.models.realm.PrintPack;
import com.brarodor.impressed.models.realm.Spread;
import com.brarodor.impressed.models.realm.SpreadItem;
import com.brarodor.impressed.models.realm.SpreadTextItem;
import com.brarodor.impressed.models.realm.SpreadType;
import com.brarodor.impressed.views.SpreadClipArtItemView;
import com.brarodor.impressed.views.SpreadItemView;
import com.brarodor.impressed.views.SpreadPhotoItemView;
import com.brarodor.impressed.views.SpreadShapeItemView;
import com.brarodor.impressed.views.SpreadTextItemView;
import com.brarodor.impressed.views.SpreadView;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SpreadViewManager {

    private final String TAG = this.getClass().getSimpleName();
    private Realm realm;
    private Context mContext;
    private ImageLoader imageLoader;
    private SpreadManager spreadManager;
    /**
     * Set by setBook or replaced from the print object in createSpreadViews; createSpreadView also
     * reads it to decide whether a cover shape gets the linen style.
     */
    private Book book;
    /**
     * Holds the list most recently returned by createSpreadViews.
     */
    private ArrayList<SpreadView> spreadViews;

    private boolean isCover;
    private PrintObject printObject;

    public SpreadViewManager(Context context){
        super();
        this.mContext = context;
        // A default Realm instance kept for the manager's lifetime; every write transaction in
        // this class runs on it.
        this.realm = Realm.getDefaultInstance();
        this.spreadManager = new SpreadManager(context);
        this.imageLoader = ImageLoader.getInstance();
    }

    /**
     * Returns views in display order: the cover, then the title spread (preview screen only), then
     * one view for each entry left in spreads. A configValue of 0 selects the default
     * configuration, and a width of 0 means fit to height. The passed list itself can be changed,
     * because the title spread is removed from it in the edit screen.
     */
    public ArrayList<SpreadView> createSpreadViews(RealmList<Spread> spreads, int configValue, int height, int width){
        ArrayList<SpreadView> spreadViews = new ArrayList<>();
        PrintPack p = null;
        String bookTitle = "";

        // When a print object is set, its book replaces any book given through setBook, and its
        // print pack is passed on to the spread type lookup.
        if(this.printObject != null){
            p = this.printObject.getPrintPack();
            this.book = this.printObject.getBook();
        }

        String print = "Spreads 3: ";
        for(Spread spread : spreads){
            print += " " + spread.getLayout().getLayoutId() + " ";
        }

        if(this.book != null){
            //create the cover type
            SpreadType coverSpreadType = book.getType().getCoverSpreadType();
            //get the title spread
            Spread titleSpread = book.getTitleSpread();

            //pull the title spread out of the list when editing
            this.realm.beginTransaction();
            // The removal happens inside the open write transaction. In the edit screen the title
            // spread then gets no view, since it is built further down only for the preview
            // screen.
            if(spreads.contains(titleSpread) && this.mContext instanceof BookEditActivity){
                spreads.remove(titleSpread);
            }

            //set the type of the cover spread to the cover type
            book.getCoverSpread().setSpreadType(coverSpreadType);
            this.realm.commitTransaction();

            //create the cover spread view
            SpreadView spreadView = createSpreadView(coverSpreadType,book.getCoverSpread(), configValue,height,width, true);
            //set the footer
            spreadView.setIsFooter(false);
            //add the cover spread view to the array
            spreadViews.add(spreadView);

            //determine the book title
            for(SpreadItem spreadItem : this.book.getCoverSpread().getItems()){
                if(spreadItem.getSpreadTextItem() != null){
                    SpreadTextItem spreadTextItem = spreadItem.getSpreadTextItem();
                    // Only the first non-empty cover text becomes the title. For example, with
                    // cover texts "" then "Summer", the first leaves bookTitle empty and the
                    // second sets it to "Summer"; any later texts are ignored. If getText returns
                    // null, the null check stops all further assignments.
                    if(bookTitle != null && bookTitle.isEmpty()){
                        bookTitle = spreadTextItem.getText();
                    }
                }
            }

            this.realm.beginTransaction();
            // The name is written even when no cover text was found, so the book can end up with
            // an empty name.
            this.book.setName(bookTitle);
            this.realm.commitTransaction();

            //only want to show the title spread if it's the book preview
            if(this.mContext instanceof BookPreviewActivity){
                String title = "";
                //change the text items on the title spread to match the book title
                for(SpreadItem spreadItem : titleSpread.getItems()){
                    if(spreadItem.getSpreadTextItem() != null){
                        this.realm.beginTransaction();
                        // Every text item on the title spread is overwritten with the cover title,
                        // each in its own transaction.
                        spreadItem.getSpreadTextItem().setText(bookTitle);
                        this.realm.commitTransaction();
                    }
                }
                Log.v(TAG,"Book Title: " + title);

                // The title spread uses the book's normal spread type, not the cover type.
                SpreadView titleSpreadView = createSpreadView(this.book.getType().getBookSpreadType(), titleSpread, configValue,height,width, true);
                spreadViews.add(titleSpreadView);
            }
        }

        for(Spread spread : spreads){
            // The type comes from the spread, the book and the print pack, either of which may be
            // null. It is saved on the spread before the view is built from it.
            SpreadType type = this.spreadManager.getSpreadTypeFromSpread(spread, book, p);

            this.realm.beginTransaction();
            spread.setSpreadType(type);
            this.realm.commitTransaction();

            if(this.book != null){
            }
            SpreadView spreadView = this.createSpreadView(type,spread, configValue, height,width, true);
            spreadView.setIsFooter(false);
            spreadViews.add(spreadView);
        }

        this.spreadViews = spreadViews;

        return spreadViews;
    }
    /**
     * Builds one scaled SpreadView whose children are ordered by zIndex. When isBook is true,
     * cover shapes may get the linen style and spine lines are drawn over the spread.
     */
    public SpreadView createSpreadView(SpreadType type, Spread spread, int configValue, int height, int width, boolean isBook){
        SpreadView spreadView = new SpreadView(this.mContext);

        //set the spread configuration
        spreadView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.com_facebook_blue));
        // A config of 0 selects the default mask: fixed slots, taps, warnings, placeholders,
        // double tap and editing. Any nonzero value is used as it is.
        spreadView.setConfig((configValue == 0) ? SpreadConfiguration.SpreadShowsFixedSlots.value() | SpreadConfiguration.SpreadAllowsTaps.value() | SpreadConfiguration.SpreadShowWarnings.value() | SpreadConfiguration.SpreadShowsPlaceholders.value() | SpreadConfiguration.SpreadAllowsDoubleTap.value() | SpreadConfiguration.SpreadAllowsEditing.value() : configValue);

        //scale containing view to fit size passed in
        float scale = height / type.getHeight();
        // By default the view fits the requested height. For a type 20 by 10 and a height of 500,
        // the scale is 50 and the width is 1000.
        int mySpreadViewWidth = (int) (type.getWidth() * scale);
        // A nonzero width takes over instead. For the same 20 by 10 type and a width of 800, the
        // scale is 40 and the height becomes 400.
        if(width != 0){
            scale = width / type.getWidth();
            height = (int) (type.getHeight() * scale);
            mySpreadViewWidth = width;
        }

        String orientation = spread.getLayout().getOrientation();
        RelativeLayout.LayoutParams mySpreadViewParams;

        // A landscape layout swaps the two dimensions when the layout params are built.
        if(!TextUtils.isEmpty(orientation) && orientation.equals("landscape")){

            mySpreadViewParams = new RelativeLayout.LayoutParams(height, mySpreadViewWidth);
        }else{

            mySpreadViewParams = new RelativeLayout.LayoutParams(mySpreadViewWidth, height);
        }
        mySpreadViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        spreadView.setLayoutParams(mySpreadViewParams);

        ArrayList<SpreadItemView> spreadItemViews = new ArrayList<>();
        RealmList<LayoutItem> layoutItems;
        this.realm.beginTransaction();
        layoutItems = spread.getLayout().getItems();
        // Sorting reorders the layout's own item list, so it runs inside a transaction. Items with
        // a lower zIndex are added first, and higher ones are added after them, on top.
        Collections.sort(layoutItems, new ZIndexComparator());
        this.realm.commitTransaction();
        SpreadMetrics spreadMetrics = new SpreadMetrics(type);
        for(LayoutItem layoutItem : layoutItems){
            SpreadItemView spreadItemView;
            SpreadItem spreadItem;

            //find the spread item matching this layout item
            spreadItem = new SpreadItem();
            // A linear search by layout item id. When no spread item matches, the blank SpreadItem
            // created just above is kept and the view is still built around it.
            for (int i = 0; i < spread.getItems().size(); i++) {
                if (layoutItem.getItemId().equals(spread.getItems().get(i).getLayoutItemId())) {
                    spreadItem = spread.getItems().get(i);
                    break;
                }
            }

            // This plain view stays in place only if the layout item has none of the four item
            // kinds checked below.
            spreadItemView = new SpreadItemView(this.mContext);
            spreadItemView.setBackgroundColor(Color.BLUE);

            if (layoutItem.getLayoutTextItem() != null) {
                spreadItemView = new SpreadTextItemView( this.mContext,
                        layoutItem,
                        spreadMetrics,
                        spreadItem,
                        spread,
                        false);
            } else if (layoutItem.getLayoutPhotoItem() != null) {
                spreadItemView = new SpreadPhotoItemView(this.mContext, layoutItem, spreadItem, spread);
                spreadItemView.setBackgroundColor(ContextCompat.getColor(this.mContext,R.color.launchpadGreyColor));
            } else if(layoutItem.getLayoutShapeItem() != null) {
                // The linen variant is used only for book spreads of the cover type whose book
                // type id is one of those in isLinenBook.
                if(isBook && this.book != null && type.equals(this.book.getType().getCoverSpreadType()) && this.isLinenBook(this.book)) {
                    spreadItemView = new SpreadShapeItemView(this.mContext, layoutItem, spreadItem, spread,true);
                } else {
                    spreadItemView = new SpreadShapeItemView(this.mContext, layoutItem, spreadItem, spread, false);
                }
                spreadItemView.setBackgroundColor(Color.WHITE);
            } else if (layoutItem.getLayoutClipArtItem() != null) {
                spreadItemView = new SpreadClipArtItemView(this.mContext, layoutItem, spreadItem, spread);
                ClipArt clipArt = layoutItem.getLayoutClipArtItem().getClipArt();
                String url = getClipArtUrl(clipArt);
                final SpreadClipArtItemView finalView = (SpreadClipArtItemView)spreadItemView;
                // The clip art loads asynchronously. The bitmap is set and the view redrawn later,
                // after the view has already been sized and added.
                this.imageLoader.loadImage(url, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                       finalView.setBitmap(loadedImage);
                       finalView.invalidate();
                    }
                });
                spreadItemView.setBackgroundColor(Color.TRANSPARENT);
            }

            spreadItemView.setSpreadMetrics(spreadMetrics);
            spreadItemView.setTag(spreadItem.getLayoutItemId());
            // Position and size stay as fractions of the spread and are turned into pixels in
            // updateSpreadViewWithItems.
            spreadItemView.setSpreadX(layoutItem.getxPos());
            spreadItemView.setSpreadY(layoutItem.getyPos());
            spreadItemView.setSpreadWidth(layoutItem.getWidth());
            spreadItemView.setSpreadHeight(layoutItem.getHeight());

            //restore the photo display for photo items
            if(spreadItemView instanceof SpreadPhotoItemView){
                SpreadPhotoItemView photoItemView = (SpreadPhotoItemView) spreadItemView;
                // Runs after the metrics and bounds above are set, so the restored photo display
                // has its geometry.
                photoItemView.restoreSpreadPhotoDisplay();
            }

            spreadItemViews.add(spreadItemView);

        }
        spreadView = this.updateSpreadViewWithItems(spreadView, spreadItemViews);
        //add the spine border for book spreads
        if(isBook) {
            this.addBorderAroundSpreadView(type, spreadView);
        }
        return spreadView;
    }

    /**
     * Only the book type ids "49" and "48" count as linen.
     */
    private boolean isLinenBook(Book book) {
        return book.getType().getBookTypeId().equals("49") || book.getType().getBookTypeId().equals("48");
    }

    /**
     * TIFF clip art is requested as a PNG with the same name. For example, ".../star.tiff" becomes
     * ".../star.png"; other extensions are left unchanged.
     */
    private String getClipArtUrl(ClipArt clipArt) {
        String url = clipArt.getUrl();
        String ext = url.substring(url.lastIndexOf(".")+1);
        if(ext.equals("tif") || ext.equals("tiff")) {
            url = url.replace("." + ext, ".png");
        }
        return url;
    }

    /**
     * Adds every item view to the spread, placing it with pixel size and margins taken from its
     * fractional values and the spread's layout params.
     */
    private SpreadView updateSpreadViewWithItems(SpreadView spreadView, ArrayList<SpreadItemView> spreadItemViews) {
        for (SpreadItemView item : spreadItemViews) {
            float w = item.getSpreadWidth();
            float h = item.getSpreadHeight();
            float x = item.getSpreadX();
            float y = item.getSpreadY();
            float sw = spreadView.getLayoutParams().width;
            float sh = spreadView.getLayoutParams().height;

            // For example, with a spread of 1000 by 500, an item with w 0.25 and x 0.5 gets a
            // width of 250 and a left margin of 500.
            float width = sw * w;
            float height = sh * h;

            float xPos = x * sw;
            float yPos = y * sh;
            item.setConfig(spreadView.getConfig());
            // Each child takes the spread's config and its tap and double-tap flags, so items
            // follow the mode chosen in createSpreadView.
            boolean tap = Constants.bitmask_true(spreadView.getConfig(), SpreadConfiguration.SpreadAllowsTaps.value());
            boolean doubleTap = Constants.bitmask_true(spreadView.getConfig(), SpreadConfiguration.SpreadAllowsDoubleTap.value());
            item.setIsTapable(tap);
            item.setIsDoubleTapable(doubleTap);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) width, (int) height);
            params.setMargins((int) xPos, (int) yPos, 0, 0);
            spreadView.addView(item, params);
        }
        spreadView.setSpreadItemViews(spreadItemViews);
        int sdk = Build.VERSION.SDK_INT;
        // setBackground is only available from Jelly Bean onward, so older versions use
        // setBackgroundDrawable. Either call replaces the background colour set in
        // createSpreadView.
        if(sdk < Build.VERSION_CODES.JELLY_BEAN){
            spreadView.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.spread_view_border));
        } else {
            spreadView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.spread_view_border));
        }
        return spreadView;
    }
    /**
     * Draws 1-pixel vertical spine lines across the full height of the spread, using the width
     * from its layout params.
     */
    public void addBorderAroundSpreadView(SpreadType spreadType, SpreadView spreadView) {
        // The spine offset is turned into a fraction of the type width, and 0 falls back to the
        // centre.
        float percentOffset = spreadType.getSpineOffset() / spreadType.getWidth();
        if(percentOffset == 0) {
            percentOffset = 0.5f;
        }
        float spineOffset = percentOffset * spreadView.getWidth();

        float percentWidth = spreadType.getSpineWidth() / spreadType.getWidth();
        int height = spreadView.getLayoutParams().height;

        // A positive spine width gives two lines around the spine; otherwise one line is drawn.
        // For example, with a width of 1000, an offset of 0.48 and a spine width of 0.04, the
        // lines sit at 480 and 520.
        if(percentWidth > 0) {
            int width = spreadView.getLayoutParams().width;

            View leftView = new View(mContext);
            leftView.setLayoutParams(new LinearLayout.LayoutParams(1, height));
            leftView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.spreadBorderColor));

            View rightView = new View(mContext);
            rightView.setLayoutParams(new LinearLayout.LayoutParams(1, height));
            rightView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.spreadBorderColor));

            FrameLayout.LayoutParams leftParams = new FrameLayout.LayoutParams(1,height);
            int leftLineX = Math.round(width * percentOffset);
            leftParams.setMargins(leftLineX,0,0,0);
            spreadView.addView(leftView, leftParams);

            FrameLayout.LayoutParams rightParams = new FrameLayout.LayoutParams(1,height);
            int rightLineX = (Math.round(width * percentWidth) + leftLineX);
            rightParams.setMargins(rightLineX,0,0,0);
            spreadView.addView(rightView, rightParams);

        } else {
            View view = new View(mContext);
            view.setLayoutParams(new LinearLayout.LayoutParams(1, height));
            view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.spreadBorderColor));

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(1, height);
            // The single line always sits at half the width, whatever the spine offset is.
            params.setMargins(spreadView.getLayoutParams().width / 2, 0, 0, 0);
            spreadView.addView(view,params);
        }
    }

    public PrintObject getPrintObject(){
        return printObject;
    }

    public void setPrintObject(PrintObject printObject){
        this.printObject = printObject;
    }

    public void setBook(Book book){
        this.book = book;
    }

    /**
     * Orders layout items by ascending zIndex.
     */
    public class ZIndexComparator implements Comparator<LayoutItem> {

        @Override
        public int compare(LayoutItem o1, LayoutItem o2) {
            return Integer.valueOf(o1.getzIndex()).compareTo(Integer.valueOf(o2.getzIndex()));
        }
    }

}
