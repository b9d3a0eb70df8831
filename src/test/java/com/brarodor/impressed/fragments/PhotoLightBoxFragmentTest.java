/*
 * Checks the photo light box in the book editor for product "101". The first test places a device
 * photo in the cover's first photo slot and opens the box through the edit button. It then zooms
 * the image and confirms that Done writes the zoom back into that photo's ViewPort and closes the
 * fragment. The second test double-taps an empty slot and expects a toast instead of the light
 * box. Before each test, setUp starts the back end and opens the editor; tearDown then runs the
 * activity through pause, stop and destroy. The main looper is idled after the clicks so that
 * pending fragment work runs before the fragment manager is queried.
 */
package com.brarodor.impressed.fragments;

import static com.brarodor.impressed.activities.BookEditActivityTest.devicePhotos;
import static com.brarodor.impressed.activities.BookEditActivityTest.itemView;
import static com.brarodor.impressed.activities.BookEditActivityTest.spreadFragment;
import static com.brarodor.impressed.activities.BookEditActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brarodor.impressed.R;
import com.brarodor.impressed.TestSupport;
import com.brarodor.impressed.activities.BookEditActivity;
import com.brarodor.impressed.models.realm.ViewPort;
import com.brarodor.impressed.views.SpreadPhotoItemView;
import com.brarodor.impressed.views.TouchImageView;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Cropping and zooming a placed photo in the light box. */
@RunWith(RobolectricTestRunner.class)
public class PhotoLightBoxFragmentTest {

    /**
     * Set anew by setUp for each test and read by tearDown, so both tests share the same editor
     * lifecycle.
     */
    private ActivityController<BookEditActivity> controller;
    private BookEditActivity editor;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        controller = TestSupport.openEditor("101");
        editor = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void theLightBoxsZoomIsStoredAsThePhotosViewPort() throws IOException {
        spreadFragment(editor).addImageToPhotoSpreadItem(devicePhotos("DCIM/Camera/a.png").get(0));
        SpreadPhotoItemView cover = itemView(editor, 0, SpreadPhotoItemView.class, 0);
        // The test keeps this ViewPort reference and reads it again after Done, expecting the new
        // zoom to show through it.
        ViewPort viewPort = cover.getSpreadItem().getSpreadPhotoItem().getPagePhoto().getViewPort();
        float widthBefore = viewPort.getWidth();

        tap(cover);
        editor.findViewById(R.id.edit_selected_item).performClick();
        // Idling lets the pending fragment transaction commit; otherwise the tag lookup below
        // could still see no fragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.getSupportFragmentManager().findFragmentByTag("PHOTO_LIGHT_BOX_FRAGMENT_TAG") != null);
        // 400 pixels across an item 8.25 inches wide
        assertEquals(View.VISIBLE, editor.findViewById(R.id.light_box_warning).getVisibility());

        ((TouchImageView) editor.findViewById(R.id.light_box_image)).setZoom(2f, 0.4f, 0.5f);
        // Done is expected to both store the zoom and remove the fragment, which the next lookup
        // checks after another idle.
        editor.findViewById(R.id.light_box_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(editor.getSupportFragmentManager().findFragmentByTag("PHOTO_LIGHT_BOX_FRAGMENT_TAG"));
        // A delta of 0 requires the exact scale and focus set on the image view. The width check
        // further down instead allows a tenth of the original width, e.g. 0.5 ± 0.1 of it.
        assertEquals(2f, viewPort.getScale(), 0f);
        assertEquals(0.4f, viewPort.getFocusX(), 0f);
        assertEquals(0.5f, viewPort.getFocusY(), 0f);
        // half as much of the photo shows
        assertEquals(widthBefore / 2, viewPort.getWidth(), widthBefore / 10);
    }

    @Test
    public void anEmptySlotHasNothingToCrop() {
        SpreadPhotoItemView empty = itemView(editor, 0, SpreadPhotoItemView.class, 0);
        tap(empty);
        // Both events are stamped from the uptime clock 100 ms after the first tap, so they fall
        // within the double-tap window.
        long now = SystemClock.uptimeMillis();
        // a second tap soon after: a double tap
        empty.dispatchTouchEvent(MotionEvent.obtain(now + 100, now + 100, MotionEvent.ACTION_DOWN, 2, 2, 0));
        // The up event follows its down by 20 ms at the same point (2, 2), completing the second
        // tap.
        empty.dispatchTouchEvent(MotionEvent.obtain(now + 100, now + 120, MotionEvent.ACTION_UP, 2, 2, 0));

        // An empty slot yields this toast and no light box fragment.
        assertEquals("Please select an image", ShadowToast.getTextOfLatestToast());
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("PHOTO_LIGHT_BOX_FRAGMENT_TAG"));
    }
}
