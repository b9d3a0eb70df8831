/*
 * Shows one photo in a spread page slot by cropping the loaded image to a stored view port and
 * stretching that crop over the whole view. A photo is attached either by createPagePhoto, which
 * records the path, reads the image bounds, computes the bleed and builds a view port, or by
 * restoreSpreadPhotoDisplay, which reloads the same values from the stored spread item.
 * setViewPort, run from createPagePhoto and onSizeChanged, writes a centred view port in a Realm
 * transaction only when the page photo has none. onDraw loads the bitmap, draws the crop, checks
 * print resolution and then recycles the bitmap, so each draw decodes it again. Taps select or
 * deselect the view, and double taps open the lightbox through the host activity.
 */
package com.brarodor.impressed.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.brarodor.impressed.Constants;
import com.brarodor.impressed.R;
import com.brarodor.impressed.activities.BookEditActivity;
import com.brarodor.impressed.activities.BookPreviewActivity;
import com.brarodor.impressed.fragments.SpreadFragment;
import com.brarodor.impressed.helpers.FileHelper;
import com.brarodor.impressed.managers.SpreadItemManager;
import com.brarodor.impressed.managers.ViewPortManager;
import com.brarodor.impressed.models.Bleed;
import com.brarodor.impressed.models.PrintObject;
import com.brarodor.impressed.models.Size;
import com.brarodor.impressed.models.enums.BleedDirection;
import com.brarodor.impressed.models.enums.SpreadConfiguration;
import com.brarodor.impressed.models.realm.LayoutItem;
import com.brarodor.impressed.models.realm.LayoutPhotoItem;
import com.brarodor.impressed.models.realm.PagePhoto;
import com.brarodor.impressed.models.realm.PhotoImage;
import com.brarodor.impressed.models.realm.Spread;
import com.brarodor.impressed.models.realm.SpreadItem;
import com.brarodor.impressed.models.realm.ViewPort;

import java.io.File;

/**
 * Photo view implementation that handles display of a photo for a spread page
 */

public class SpreadPhotoItemView extends SpreadItemView {
    /**
     * Target bounds passed to FileHelper.getImageTargetSize; the view port, bleed and loaded
     * bitmap are all measured in pixels of that reduced image, not of the file. They are public
     * and not final, so a change affects every instance.
     */
    public static int SpreadImageWidth = 1024;
    public static int SpreadImageHeight = 1024;

    private final String TAG = getClass().getSimpleName();

    private Context mContext;
    private GestureDetector mDetector;
    private LayoutItem mLayoutItem;
    private LayoutPhotoItem mLayoutPhotoItem;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private SpreadItemManager spreadItemManager;
    private ViewPortManager viewPortManager;
    private Spread spread;

    /**
     * Full pixel size of the file, read from its header by readImageDimensions without decoding
     * the pixels.
     */
    private int imageWidth;
    private int imageHeight;

    /**
     * Only stored and returned through its accessors in this class.
     */
    private float scaleValue;
    private Bleed bleed;

    private PagePhoto pagePhoto;
    private boolean isTap;
    /**
     * Set by GestureListener.onDoubleTap and cleared on the next tap release that onTouchEvent
     * handles.
     */
    private boolean didDoubleTap;
    private Paint borderPaint;
    private String imgPath;
    private Bitmap photoBitmap;

    /**
     * Read through hasWarning; removeImage clears it.
     */
    private boolean isWarning;

    /** Constructor
     * @param context
     */
    public SpreadPhotoItemView(Context context, LayoutItem layoutItem, SpreadItem mSpreadItem, Spread spread) {
        super(context, layoutItem, spread, mSpreadItem);
        mContext = context;
        mDetector = new GestureDetector(context, new GestureListener());
        mLayoutItem = layoutItem;
        mLayoutPhotoItem = layoutItem.getLayoutPhotoItem();
        imageLoader = ImageLoader.getInstance();
        spreadItemManager = new SpreadItemManager(context);
        viewPortManager = new ViewPortManager(context);
        this.spread = spread;
        borderPaint = new Paint();

        // RGB_565 drops alpha and uses two bytes per pixel, and EXACTLY has the loader scale the
        // decoded image to the requested target size.
        displayOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    /** Touch gesture handling
     *
     */

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false while taps are not allowed, so the event goes to the parent; isTap is only
        // set in onDraw, so no tap is handled before the first draw.
        boolean retValue = false;

        if(isTap) {
            boolean consumed = mDetector.onTouchEvent(event);
            // onDown makes the detector accept every gesture; an up event it does not report as
            // handled is treated as a single tap release.
            if(consumed == false && isTap && event.getAction() == MotionEvent.ACTION_UP) {


                // The context must be a BookEditActivity and the fragment under this tag a
                // SpreadFragment, or the casts throw.
                Fragment spreadFragment = ((BookEditActivity)getContext()).getSupportFragmentManager().findFragmentByTag("SPREAD_FRAGMENT_TAG");
                // First tap selects and registers this view; with a photo only the edit button is
                // hidden, while an empty slot hides both edit and remove buttons.
                if(!this.isSelected()) {
                    this.setSelected(true);
                    ((BookEditActivity)getContext()).checkIfPhotoItemIsSelected(this);
                    ((SpreadFragment)spreadFragment).setSelectedSpreadPhotoItem(this);
                    if(pagePhoto != null){
                        ((BookEditActivity)getContext()).setEditButtonVisible(false);
                    }else{
                        ((BookEditActivity)getContext()).hideEditRemoveButtons();
                    }
                } else if(!didDoubleTap){
                    // A later tap deselects, unless this release ends a double tap, which leaves
                    // the selection in place.
                    this.setSelected(false);
                    ((SpreadFragment)spreadFragment).setSelectedSpreadPhotoItem(null);
                    ((BookEditActivity)getContext()).hideEditRemoveButtons();
                }
                // Reset so only the release right after a double tap is skipped.
                didDoubleTap = false;
                this.invalidate();
            }
            retValue = true;
        }

        return retValue;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        setViewPort();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();

        // Refreshed from the configuration bit on every draw, so touch handling follows the
        // configuration of the last draw.
        isTap = (this.getConfig() & SpreadConfiguration.SpreadAllowsTaps.value()) != 0;

        if (!isTap){
            this.setFocusable(false);
        }

        // Photo display
        if (pagePhoto != null) {

            // flushBitmap nulls the bitmap at the end of each draw, so this reload runs on every
            // draw; if loading fails the method returns before the border and canvas.restore.
            if (photoBitmap == null) {
                if (!TextUtils.isEmpty(imgPath)) {
                    photoBitmap = loadPhotoBitmap(imgPath);
                    if (photoBitmap == null) {
                        return;
                    }
                }
            }

            ViewPort viewPort = pagePhoto.getViewPort();

            // Source window in loaded bitmap pixels: left and top are truncated, right and bottom
            // rounded, so a left of 10.6 with width 100.7 gives 10 to 111.
            Rect src = new Rect(
                    (int)viewPort.getLeft(),
                    (int)viewPort.getTop(),
                    Math.round(viewPort.getLeft() + viewPort.getWidth()),
                    Math.round(viewPort.getTop() + viewPort.getHeight()));

            // The crop is stretched to the view, so it keeps its proportions only when the view
            // port ratio matches the view ratio, which calulateViewPort sets up.
            Rect dst = new Rect(0, 0, this.getWidth(), this.getHeight());

            canvas.drawBitmap(photoBitmap, src, dst, null);

            // isWarning is recomputed each time the photo is drawn.
            isWarning = !photoMeetsMinimum(pagePhoto.getViewPort());
            // The preview activity shows a warning toolbar; in the edit activity nothing happens
            // here.
            if(isWarning){
                if(this.getContext() instanceof BookPreviewActivity){
                   ((BookPreviewActivity) this.getContext()).displayWarningToolbar();
                }else if(this.getContext() instanceof BookEditActivity) {
                }

                // display low resolution warning icon when taps are allowed
                if(isTap) {
                    // Loaded synchronously on each draw that has a warning, then scaled to 75 by
                    // 75 and drawn at the top right corner.
                    Bitmap bitmap = imageLoader.loadImageSync("drawable://2131165385");
                    bitmap = Bitmap.createScaledBitmap(bitmap, 75, 75, false);
                    Paint paint = new Paint();
                    canvas.drawBitmap(bitmap, this.getWidth() - bitmap.getWidth() , 0, paint);
                }
            }
        }

        // The stroke is centred on the view edge, so about half of its 10 pixels falls outside the
        // view and is not shown.
        if (this.isSelected()) {

            borderPaint.setColor(ContextCompat.getColor(mContext, R.color.launchpadRedColor));
            borderPaint.setStrokeWidth(10);
            borderPaint.setStyle(Paint.Style.STROKE);

            canvas.drawRect(0, 0, this.getWidth(), this.getHeight(), borderPaint);
        }

        canvas.restore();

        // Frees the bitmap memory after every draw, at the cost of decoding again next time.
        flushBitmap();
    }


    /**
     * Calculate the view port based on aspect ratios, photo width and height
     */

    private ViewPort calulateViewPort(int photoWidth, int photoHeight, float scaleValue, int fullPhotoWidth, int fullPhotoHeight){
        // Everything up to commitTransaction runs in one Realm write. For a 1024x683 photo in a
        // 400x400 view, photoRatio 1.5 exceeds 1, so the crop becomes 683 by 683 with top 0 and
        // left (1024 - 683) / 2 = 170.5.
        realm.beginTransaction();
        ViewPort viewPort = realm.createObject(ViewPort.class);
        float photoRatio = (float)photoWidth / (float)photoHeight;
        float viewPortRatio = (float)this.getWidth() / (float)this.getHeight();

        if (photoRatio > viewPortRatio) {
            viewPort.setHeight(photoHeight);
            viewPort.setWidth(photoHeight * viewPortRatio);
            viewPort.setTop(0);
            viewPort.setLeft((photoWidth - viewPort.getWidth()) / 2);
        } else {
            viewPort.setWidth(photoWidth);
            viewPort.setHeight(photoWidth / viewPortRatio);
            viewPort.setLeft(0);
            viewPort.setTop((photoHeight - viewPort.getHeight()) / 2);
        }

        //apply bleed
        viewPort.setWidth(viewPort.getWidth() - (bleed.getLeft() + bleed.getRight()));
        // Shrinks the crop by the bleed and shifts it inward so the bleed edges fall outside it;
        // with a left bleed of 12, the 683 width becomes 671 and left becomes 182.5.
        viewPort.setHeight(viewPort.getHeight() - (bleed.getTop() + bleed.getBottom()));
        viewPort.setLeft(viewPort.getLeft() + bleed.getLeft());
        viewPort.setTop(viewPort.getTop() + bleed.getTop());

        viewPort.setFocusY(.5f);
        viewPort.setFocusX(.5f);
        viewPort.setScale(1);

        // The full-to-target ratio from setViewPort, later used by photoMeetsMinimum to turn crop
        // widths back into file pixels.
        viewPort.setActualImageScale(scaleValue);


        // get the size of view port with correct aspect ratio
        Size aspectSize = sizerWithAspect(viewPortRatio, new Size(viewPort.getWidth(), viewPort.getHeight()));


        // if calculated width isn't full size, need to adjust our placement
        if (aspectSize.getWidth() != viewPort.getWidth()) {
            // Continuing the example, sizerWithAspect(1, 671x683) keeps height 683 and gives width
            // 683; the width differs, so left moves by (671 - 683) / 2 = -6 to 176.5 and the width
            // becomes 683.
            viewPort.setLeft(viewPort.getLeft() + ((viewPort.getWidth() - aspectSize.getWidth()) / 2));
            viewPort.setWidth(aspectSize.getWidth());
        } else {
            viewPort.setTop(viewPort.getTop() + ((viewPort.getHeight() - aspectSize.getHeight()) / 2));
            viewPort.setHeight(aspectSize.getHeight());
        }


        // Stores the full file size on the origin and the new view port on the page photo inside
        // the same transaction.
        PhotoImage photoImage = realm.createObject(PhotoImage.class);
        photoImage.setHeight(fullPhotoHeight);
        photoImage.setWidth(fullPhotoWidth);

        getSpreadItem().getSpreadPhotoItem().getPagePhoto().getPhoto().getOrigin().setImage(photoImage);
        getSpreadItem().getSpreadPhotoItem().getPagePhoto().setViewPort(viewPort);
        realm.commitTransaction();
        return  viewPort;
    }

    /**
     * Keeps the longer side of bounds and derives the other from aspect, so the result can be
     * larger than bounds on the shorter side.
     */
    private Size sizerWithAspect(float aspect, Size bounds) {
        Size bigSize = new Size(0, 0);

        if (bounds.getWidth() > bounds.getHeight()) {
            // constrained by width
            bigSize.setWidth(bounds.getWidth());
            bigSize.setHeight(bounds.getWidth()/aspect);
        } else {
            bigSize.setHeight(bounds.getHeight());
            bigSize.setWidth(bounds.getHeight() * aspect);
        }

        return bigSize;
    }


    /**
     * Moves the top and left edges down or right until they clear the bleed, shrinks the crop so
     * the chosen dimension fits inside the image minus bleed (the scale is capped at 1, so it
     * never grows), then moves it up or left until the bottom and right leave room for the bleed.
     */
    private ViewPort constrainViewPort(ViewPort viewPort, int width, int height) {
        float ddd;
        float scale;
        float percent;
        boolean isPortrait;
        float displacementY;
        float displacementX;

        displacementY = Math.max(bleed.getTop() - (viewPort.getTop()), 0);
        viewPort.setTop(viewPort.getTop()+displacementY);

        displacementX = Math.max(bleed.getLeft() - (viewPort.getLeft()), 0);
        viewPort.setLeft(viewPort.getLeft()+displacementX);

        isPortrait = width / height > this.getWidth() / this.getHeight();

        if (isPortrait) {
            percent = (height - (bleed.getTop() + bleed.getBottom())) / viewPort.getHeight();
        } else {
            percent = (width - (bleed.getLeft() + bleed.getRight())) / viewPort.getWidth();
        }

        scale = Math.min(1, percent);
        viewPort.setHeight(viewPort.getHeight()*scale);
        viewPort.setWidth(viewPort.getWidth()*scale);

        ddd = Math.max(bleed.getBottom() - (height - (viewPort.getHeight() + viewPort.getTop())), 0);
        viewPort.setTop(viewPort.getTop() - ddd);
        ddd = Math.max(bleed.getRight() - (width - (viewPort.getLeft() + viewPort.getWidth())), 0);
        viewPort.setLeft(viewPort.getLeft() - ddd);

        return viewPort;
    }

    /**
     * Returns a new bitmap with the bleed cut from every edge; the rounded-down bleed values
     * become the cut offsets.
     */
    private Bitmap applyBleed(Bitmap bitmap) {
        bitmap = Bitmap.createBitmap(bitmap, (int)bleed.getLeft(), (int)bleed.getTop(), (int)(bitmap.getWidth() - bleed.getLeft() - bleed.getRight()), (int)(bitmap.getHeight() - bleed.getBottom() - bleed.getTop()));

        return bitmap;
    }

    /**
     * Updates the photo displayed in the photo view
     * @param viewport The viewport information for the new photo
     */

    public void updatePhoto(ViewPort viewport){
        // The manager receives the new view port; the next draw reads whatever view port pagePhoto
        // then holds.
        spreadItemManager.setViewPort(this, viewport);
        this.invalidate();
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down is needed for GestureDetector to keep tracking the gesture
            // and report double taps.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // open the photo lightbox; didDoubleTap keeps the following tap from deselecting the view
            if(isTap){
                didDoubleTap = true;
                ((BookEditActivity) getContext()).openPhotoLightBox(SpreadPhotoItemView.this, bleed);
            }
            return true;
        }
    }

    /**
     * Calculates the bleed in image pixels for each edge the layout item bleeds on
     * @param width The width of the image in pixels
     * @param height  The height of the image in pixels
     */

    private Bleed itemBleed(int width, int height) {
        // Converts the spread bleed into image pixels as image size times bleed over spread size
        // times the item's fraction; for a 1024 wide image, spread width 8, item width 0.5 and
        // bleed 0.125, it gives 1024 * 0.125 / 4 = 32.
        float mmRealBleed = getSpreadMetrics().getBleed();
        float bleedWidthPx = 0;
        float bleedHeightPx = 0;

        bleedWidthPx = width * mmRealBleed / (getSpreadMetrics().getWidth()*mLayoutItem.getWidth());
        bleedHeightPx= height * mmRealBleed / (getSpreadMetrics().getHeight()*mLayoutItem.getHeight());
        // Each bit of the item's bleed direction turns on bleed for one edge; edges without their
        // bit get 0.
        int mBleedDirection = mLayoutPhotoItem.getBleedDirection();
        Bleed bleed = new Bleed();

        bleed.setTop((BleedDirection.TOP.value() & mBleedDirection) != 0 ? bleedHeightPx : 0);
        bleed.setBottom((BleedDirection.BOTTOM.value() & mBleedDirection) != 0 ? bleedHeightPx : 0);
        bleed.setLeft((BleedDirection.LEFT.value() & mBleedDirection) != 0 ? bleedWidthPx : 0);
        bleed.setRight((BleedDirection.RIGHT.value() & mBleedDirection) != 0 ?  bleedWidthPx : 0);

        return  bleed;
    }

    private boolean photoMeetsMinimum(ViewPort viewPort){
        // Effective resolution is crop width times actualImageScale over item width in inches,
        // e.g. 683 * 1.95 / 4 is about 333; it must be strictly greater than
        // Constants.MINIMUM_DPI. The context must be an Activity.
        float itemWidthInches = inchWidthOfItem();

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)this.getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        float widthPXofViewPort = viewPort.getWidth();
        float actualImageViewPortWidthInPX = widthPXofViewPort * viewPort.getActualImageScale();

        float dpi = actualImageViewPortWidthInPX / itemWidthInches;

        if(dpi > Constants.MINIMUM_DPI) {
            return true;
        }else{
            return false;
        }
    }

    /**
     * Treats the spread width as inches and the layout item width as a fraction of it.
     */
    private float inchWidthOfItem(){
        float inchWidthFullSize = getSpreadMetrics().getWidth();
        float inchWidthItem = inchWidthFullSize * mLayoutItem.getWidth();
        return inchWidthItem;
    }

    /**
     * Creates a PagePhoto for the image and sets up its bleed and view port
     * @param path The full path to the image on disk
     */

    public PagePhoto createPagePhoto(String path, PrintObject printObject){
        // Order matters: pagePhoto and imgPath are set before setViewPort reads them, and the size
        // is read before the bleed, which calulateViewPort needs.
        PagePhoto pagePhoto = spreadItemManager.createPagePhoto(path, this, printObject);
        imgPath = path;
        this.pagePhoto = pagePhoto;

        BitmapFactory.Options dimensions = readImageDimensions(path);
        imageWidth = dimensions.outWidth;
        imageHeight = dimensions.outHeight;

        ImageSize imageSize = FileHelper.getImageTargetSize(imageWidth, imageHeight, SpreadImageWidth, SpreadImageHeight);
        bleed = itemBleed(imageSize.getWidth(), imageSize.getHeight());

        setViewPort();

        return pagePhoto;
    }


     // Restores the page photo, image path, image dimensions and bleed from the stored SpreadPhotoItem

    public void restoreSpreadPhotoDisplay(){
        // Does not call setViewPort; a missing view port is built later by onSizeChanged. The
        // bleed is recomputed because it is not stored.
        PagePhoto pagePhoto = getSpreadItem().getSpreadPhotoItem().getPagePhoto();
        if(pagePhoto != null) {
            this.pagePhoto = pagePhoto;
            imgPath = pagePhoto.getPhoto().getOrigin().getIdentifier();

            BitmapFactory.Options dimensions = readImageDimensions(imgPath);
            imageWidth = dimensions.outWidth;
            imageHeight = dimensions.outHeight;

            ImageSize imageSize = FileHelper.getImageTargetSize(imageWidth, imageHeight, SpreadImageWidth, SpreadImageHeight);
            bleed = itemBleed(imageSize.getWidth(), imageSize.getHeight());


        }
    }

    private void setViewPort(){
        if (pagePhoto != null) {
            // Runs only when no view port is stored, so an existing crop is kept.
            if((pagePhoto.getViewPort()) == null){
                ImageSize imageTargetSize = FileHelper.getImageTargetSize(imageWidth, imageHeight, SpreadImageWidth, SpreadImageHeight);
                // Full height over target height; if a 3000x2000 file gets a 1024x683 target, the
                // scale is 2000 / 683, about 2.93.
                float scale = (1f*imageHeight)/(imageTargetSize.getHeight() * 1f);
                calulateViewPort(imageTargetSize.getWidth(), imageTargetSize.getHeight(), scale, imageWidth, imageHeight);
            }
        }
    }

    /**
     * Recycling releases the pixel memory; nulling the field makes the next draw reload from
     * imgPath.
     */
    public void flushBitmap(){

        if (photoBitmap != null){
            photoBitmap.recycle();
            photoBitmap = null;
        }
    }

    /**
     * Only clears the selection; the photo and view port stay.
     */
    public void resetValues() {
        setSelected(false);
    }

    private Bitmap loadPhotoBitmap(String imgPath) {
        Bitmap photoBitmap = null;
        if (!TextUtils.isEmpty(imgPath)) {

            // The file URI is decoded back so escaped characters reach the image loader as raw
            // text.
            String uri = Uri.fromFile(new File(imgPath)).toString();
            uri = Uri.decode(uri);

            ImageSize imageSize = FileHelper.getImageTargetSize(imageWidth, imageHeight, SpreadImageWidth, SpreadImageHeight);
            // Decodes synchronously at the same target size that the view port and bleed were
            // computed for.
            photoBitmap = imageLoader.loadImageSync(uri, imageSize, displayOptions);
        }

        return photoBitmap;
    }

    private BitmapFactory.Options readImageDimensions(String imagePath) {
        BitmapFactory.Options photoDimensions = new BitmapFactory.Options();

        if (!TextUtils.isEmpty(imagePath)) {
            // Only the size is read into outWidth and outHeight; no bitmap is returned. An empty
            // path leaves the options at their defaults.
            photoDimensions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, photoDimensions);
        }

        return photoDimensions;
    }

    public float getScaleValue() {
        return scaleValue;
    }

    public void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
    }

    public Bleed getBleed() {
        return bleed;
    }


    public boolean hasWarning(){
        return isWarning;
    }

    public Spread getSpread(){
        return this.spread;
    }


    /**
     * Clears only this view's fields; no Realm object is changed here, and the next draw shows an
     * empty slot.
     */
    public void removeImage(){
        flushBitmap();
        imgPath = null;
        pagePhoto = null;
        isWarning = false;
    }
}
