/*
 * Lets the user pan and zoom one spread photo in a screen-wide box and writes the result back to
 * the photo's Realm viewport. onCreateView reads the photo path, bleed, item sizes and Realm ids
 * from the arguments and sizes the frame to the screen width at the item's aspect. It then loads
 * the bitmap, locally at once or remotely later, and restores the stored zoom and focus. Done
 * converts the zoomed rect into bitmap pixels and stores it with focus and scale in one Realm
 * transaction. It also trims the rect through applyBleed and sizerWithAspect and passes it to the
 * fragment tagged SPREAD_FRAGMENT_TAG. Each layout pass runs photoMeetsMinimum to show or hide a
 * low-resolution warning, and the Realm instance opened in onCreateView is closed in
 * onDestroyView.
 */
package com.brarodor.impressed.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brarodor.impressed.Constants;
import com.brarodor.impressed.R;
import com.brarodor.impressed.activities.BookEditActivity;
import com.brarodor.impressed.dialogs.PrintWarningDialog;
import com.brarodor.impressed.helpers.AnalyticsHelper;
import com.brarodor.impressed.helpers.FileHelper;
import com.brarodor.impressed.models.Bleed;
import com.brarodor.impressed.models.Size;
import com.brarodor.impressed.models.realm.LayoutItem;
import com.brarodor.impressed.models.realm.PagePhoto;
import com.brarodor.impressed.models.realm.ViewPort;
import com.brarodor.impressed.views.SpreadPhotoItemView;
import com.brarodor.impressed.views.TouchImageView;

import io.realm.Realm;

import java.io.File;

/**
 * Fragment containing logic for the light box editor of a spread photo
 */
public class PhotoLightBoxFragment extends Fragment {

    /**
     * Ratio of the light box width to the spread photo item width
     */
    public float sizeMultiplier = 1;
    /**
     * Made visible by photoMeetsMinimum whenever the computed dpi is not above the minimum.
     */
    private ImageButton warningButton;
    /**
     * Width in inches from the arguments; inchWidthOfItem multiplies it by the layout item's
     * width.
     */
    private float spreadMetricsWidth;
    /**
     * Pixel size of the spread photo item. Their ratio is the aspect used for the frame and by
     * applyBleed.
     */
    private int photoItemViewHeight, photoItemViewWidth;
    /**
     * Realm-managed objects looked up by the ids in the arguments. The viewport of pagePhoto is
     * both read and written here.
     */
    private LayoutItem layoutItem;
    private PagePhoto pagePhoto;
    private TouchImageView imageView;
    private Realm realm;
    private Bleed bleed;
    /**
     * Stays null while a remote image is still loading or when the path is empty. The done handler
     * and the layout listener both check it before use.
     */
    private Bitmap bitmap, bleedBitmap;
    //Options for loading of images in lightbox
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_photo_light_box, container, false);

        AnalyticsHelper.logEvent("PHOTO_LIGHT_BOX");
        realm = Realm.getDefaultInstance();

        Bundle arguments = this.getArguments();

        String imagePath = arguments.getString("IMAGE_PATH");
        bleed = arguments.getParcelable("IMAGE_BLEED");
        String layoutId = arguments.getString("LAYOUT_ITEM_ID");
        spreadMetricsWidth = arguments.getFloat("IMAGE_WIDTH_INCHES");
        String pagePhotoId = arguments.getString("PAGE_PHOTO_ID");
        photoItemViewWidth = arguments.getInt("IMAGE_WIDTH");
        photoItemViewHeight = arguments.getInt("IMAGE_HEIGHT");
        // Example: an item of 300 x 200 px gives an aspect of 1.5.
        float photoItemViewAspect = photoItemViewWidth * 1f / (photoItemViewHeight * 1f);

        // Size the frame to the screen width, keeping the
        // aspect ratio of the spread photo item
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Example: a screen 1080 px wide with aspect 1.5 gives a frame 720 px high.
        int height = (int) (width / photoItemViewAspect);
        // Example: 1080 / 300 gives 3.6.
        sizeMultiplier = ((width * 1f) / (photoItemViewWidth * 1f)) * 1f;

        realm.beginTransaction();
        layoutItem = realm.where(LayoutItem.class).equalTo("itemId", layoutId).findFirst();
        pagePhoto = realm.where(PagePhoto.class).equalTo("pagePhotoId", pagePhotoId).findFirst();
        realm.commitTransaction();

        ImageButton closeButton = (ImageButton) rootView.findViewById(R.id.light_box_close);
        ImageButton doneButton = (ImageButton) rootView.findViewById(R.id.light_box_done);
        FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.frame_layout_lightbox);
        imageView = (TouchImageView) rootView.findViewById(R.id.light_box_image);

        frameLayout.getLayoutParams().height = height;
        frameLayout.getLayoutParams().width = width;

        // Show bitmap and set bounds to be the same as the
        // spread viewport
        bitmap = loadPhotoBitmap(imagePath);
        // The page photo must exist in Realm; a missing id leaves pagePhoto null and this call
        // throws.
        ViewPort viewPort = pagePhoto.getViewPort();
        imageView.getLayoutParams().width = width;
        imageView.getLayoutParams().height = height;
        imageView.setImageBitmap(bitmap);
        float focusX = viewPort.getFocusX();
        float focusY = viewPort.getFocusY();
        float scaleValue = viewPort.getScale();

        // Restores the zoom and focus saved the last time Done was pressed, so editing resumes
        // where it stopped.
        imageView.setZoom(scaleValue, focusX, focusY);
        imageView.invalidate();

        final PhotoLightBoxFragment fragment = this;
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent("PHOTO_LIGHT_BOX_EXIT");
                if (((BookEditActivity) getActivity()).getSupportActionBar() != null) {
                    ((BookEditActivity) getActivity()).getSupportActionBar().show();
                }
                // Closing discards the pan and zoom; nothing is written to Realm.
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .remove(fragment)
                        .commit();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent("PHOTO_LIGHT_BOX_CONFIRM");
                if (((BookEditActivity) getActivity()).getSupportActionBar() != null) {
                    ((BookEditActivity) getActivity()).getSupportActionBar().show();
                }
                // A remote image that has not arrived yet leaves nothing to measure, so the
                // fragment closes without saving.
                if (bitmap == null) {
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .remove(fragment)
                            .commit();
                    return;
                }
                realm.beginTransaction();
                // The rect edges are multiplied by the bitmap size. Example: left 0.25 and width
                // 0.5 on a 2000 px bitmap give x = 500 and w = 1000.
                RectF viewportRect = imageView.getZoomedRect();
                float x = viewportRect.left * bitmap.getWidth();
                float y = viewportRect.top * bitmap.getHeight();
                float w = viewportRect.width() * bitmap.getWidth();
                float h = viewportRect.height() * bitmap.getHeight();

                PointF focusPoint = imageView.getScrollPosition();
                float currentScale = imageView.getCurrentZoom();
                ViewPort vp = pagePhoto.getViewPort();
                vp.setTop(y);
                vp.setLeft(x);
                vp.setHeight(h);
                vp.setWidth(w);
                vp.setFocusX(focusPoint.x);
                vp.setFocusY(focusPoint.y);
                vp.setScale(currentScale);
                // Runs inside the open transaction because applyBleed changes the managed
                // viewport.
                vp = applyBleed(vp);
                realm.commitTransaction();

                // A SpreadFragment must be registered under this tag; the cast and the call rely
                // on it.
                SpreadFragment spreadFragment = (SpreadFragment) getActivity()
                        .getSupportFragmentManager().findFragmentByTag("SPREAD_FRAGMENT_TAG");
                spreadFragment.updateSpreadPhotoItemView(vp);
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .remove(fragment)
                        .commit();
            }
        });

        warningButton = (ImageButton) rootView.findViewById(R.id.light_box_warning);
        warningButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent("PHOTO_LIGHT_BOX_TAP_WARNING");
                PrintWarningDialog warningDialog = new PrintWarningDialog();
                warningDialog.show(getActivity().getFragmentManager(), "Hello");
            }
        });

        // Runs on every layout pass, so the warning is refreshed after each size change once a
        // bitmap exists.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (bitmap != null) {
                    photoMeetsMinimum(1f);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the getDefaultInstance call in onCreateView, so each created view opens and
        // closes one instance.
        realm.close();
    }

    /**
     * Applies given bleed values to a viewport and fits it to the photo item's aspect
     */
    private ViewPort applyBleed(ViewPort viewPort) {
        // The next four lines shrink the rect by the bleed on every side. Example: left 100, top
        // 50, 1000 x 800, with bleed 10 on each side, give left 110, top 60, 980 x 780.
        viewPort.setTop(bleed.getTop() + viewPort.getTop());
        viewPort.setLeft(bleed.getLeft() + viewPort.getLeft());
        viewPort.setWidth(viewPort.getWidth() - (bleed.getLeft() + bleed.getRight()));
        viewPort.setHeight(viewPort.getHeight() - (bleed.getTop() + bleed.getBottom()));
        // Example: an item of 300 x 200 gives 1.5, and the sizer turns 980 x 780 into 980 x
        // 653.33.
        float desiredAspect = (float) photoItemViewWidth / photoItemViewHeight;
        Size aspectSize = sizerWithAspect(desiredAspect, new Size(viewPort.getWidth(), viewPort.getHeight()));
        // Recentres along the side that changed by half the difference. In the example the width
        // is unchanged, so top moves by (780 - 653.33) / 2 to 123.33 and height becomes 653.33.
        // The shift is negative when the new side is longer.
        if (aspectSize.getWidth() != viewPort.getWidth()) {
            viewPort.setLeft(viewPort.getLeft() + (viewPort.getWidth() - aspectSize.getWidth()) / 2f);
            viewPort.setWidth(aspectSize.getWidth());
        } else {
            viewPort.setTop(viewPort.getTop() + (viewPort.getHeight() - aspectSize.getHeight()) / 2f);
            viewPort.setHeight(aspectSize.getHeight());
        }

        return viewPort;
    }

    /**
     * Returns a size with the given aspect, keeping the larger side of the given size
     */
    private Size sizerWithAspect(float aspect, Size target) {
        Size bigSize = new Size(0f, 0f);
        // The longer side is kept and the other is derived from the aspect. Equal sides take the
        // else branch and keep the height.
        if (target.getWidth() > target.getHeight()) {
            bigSize.setWidth(target.getWidth());
            bigSize.setHeight(target.getWidth() / aspect);
        } else {
            bigSize.setHeight(target.getHeight());
            bigSize.setWidth(target.getHeight() * aspect);
        }
        return bigSize;
    }

    /**
     * Constrains a viewport rect to the interior of the given image with bleed applied
     */
    private ViewPort constrainViewPort(ViewPort vp, int w, int h) {
        // Pushes the top edge down to at least the top bleed; the left edge follows on the next
        // lines.
        float dTop = Math.max(bleed.getTop() - vp.getTop(), 0f);
        vp.setTop(vp.getTop() + dTop);
        float dLeft = Math.max(bleed.getLeft() - vp.getLeft(), 0f);
        vp.setLeft(vp.getLeft() + dLeft);
        // Both ratios use integer division. Example: 1500 / 1000 and 300 / 200 both give 1, so the
        // comparison is false.
        boolean aspectCompare = (w / h) > (photoItemViewWidth / photoItemViewHeight);
        float percent;
        if (aspectCompare) {
            // The scale factor that fits the rect inside the image minus the bleed, capped at 1
            // below so the rect only ever shrinks.
            percent = (h - (bleed.getTop() + bleed.getBottom())) / vp.getHeight();
        } else {
            percent = (w - (bleed.getLeft() + bleed.getRight())) / vp.getWidth();
        }
        percent = Math.min(1f, percent);
        vp.setHeight(vp.getHeight() * percent);
        vp.setWidth(vp.getWidth() * percent);
        // Space left below the rect. If it is smaller than the bottom bleed, the rect moves up by
        // the difference; the right edge is handled the same way.
        float vpBottom = h - (vp.getHeight() + vp.getTop());
        dTop = Math.max(bleed.getBottom() - vpBottom, 0f);
        vp.setTop(vp.getTop() - dTop);
        float vpRight = w - (vp.getLeft() + vp.getWidth());
        dLeft = Math.max(bleed.getRight() - vpRight, 0f);
        vp.setLeft(vp.getLeft() - dLeft);

        return vp;
    }

    /**
     * Determines whether the image at its current zoom meets the minimum dpi requirement
     * and shows the warning button if it does not.
     */
    public boolean photoMeetsMinimum(float scale) {
        float widthOfSpreadInches = inchWidthOfItem();
        float lightBoxWidth = imageView.getWidth();
        // The visible fraction of the bitmap width, in source pixels, multiplied by the viewport's
        // stored actual image scale. Callers must ensure bitmap is not null.
        float actualWidthPixels = imageView.getZoomedRect().width() * bitmap.getWidth();
        actualWidthPixels = actualWidthPixels * pagePhoto.getViewPort().getActualImageScale();
        // Example: 1200 px across an item 4 inches wide gives 300 dpi. The result must be strictly
        // above the minimum to pass.
        float dpi = (actualWidthPixels / widthOfSpreadInches);
        boolean photoMeetsMinimum = dpi > Constants.MINIMUM_DPI;

        if (!photoMeetsMinimum) {
            warningButton.setVisibility(View.VISIBLE);
        } else {
            warningButton.setVisibility(View.INVISIBLE);
        }

        return photoMeetsMinimum;
    }

    public float inchWidthOfItem() {
        // Example: a spread width of 20 times a layout item width of 0.5 gives 10 inches.
        return spreadMetricsWidth * layoutItem.getWidth();
    }

    /**
     * Loads a photo to a bitmap given a filepath; for a URL it returns null and the photo is shown
     * when it arrives
     */
    private Bitmap loadPhotoBitmap(String imgPath) {
        Bitmap bmp = null;
        // A null or empty path returns null, and only the close and done buttons stay useful.
        if (!TextUtils.isEmpty(imgPath)) {
            // The "http" check also covers "https". The remote image is loaded in the background
            // and shown when it arrives.
            if (imgPath.startsWith("https") || imgPath.startsWith("http")) {
                ImageLoader.getInstance().loadImage(imgPath, displayOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The image may arrive after the fragment has been removed; its views are
                        // then left untouched.
                        if (!isAdded()) {
                            return;
                        }
                        bitmap = loadedImage;
                        ViewPort viewPort = pagePhoto.getViewPort();
                        imageView.setImageBitmap(bitmap);
                        // Reapplies the stored zoom, since the zoom set in onCreateView was
                        // applied before any bitmap was present.
                        imageView.setZoom(viewPort.getScale(), viewPort.getFocusX(), viewPort.getFocusY());
                        imageView.invalidate();
                    }
                });
            } else {
                String targetUri = Uri.fromFile(new File(imgPath)).toString();
                targetUri = Uri.decode(targetUri);
                BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
                // This call fills outWidth and outHeight, which are read below.
                BitmapFactory.decodeFile(imgPath, bmpFactoryOptions);
                bmpFactoryOptions.inJustDecodeBounds = true;
                int imageWidth = bmpFactoryOptions.outWidth;
                int imageHeight = bmpFactoryOptions.outHeight;
                // FileHelper derives the decode size from the image size and the spread image
                // constants.
                ImageSize size = FileHelper.getImageTargetSize(imageWidth, imageHeight,
                        SpreadPhotoItemView.SpreadImageWidth, SpreadPhotoItemView.SpreadImageHeight);
                // Loads synchronously on the calling thread, so a local photo is ready before
                // onCreateView sets it on the view.
                bmp = ImageLoader.getInstance().loadImageSync(targetUri, size, displayOptions);
            }
        }
        return bmp;
    }
}
