/*
 * Fills spreads in the book editor and checks its limits: a print pack's photo slots, a book's
 * photo slots, and a book's maximum spread count. It also checks that tapping a shape cycles its
 * colour. Each test calls open with its product id before it touches editor, and tearDown assumes
 * open has run. Helpers from BookEditActivityTest do the placing, tapping and counter reading.
 * photoSlots and latestDialog add checks on spreads and alert dialogs.
 */
package com.brarodor.impressed.fragments;

import static com.brarodor.impressed.TestSupport.answer;
import static com.brarodor.impressed.activities.BookEditActivityTest.counter;
import static com.brarodor.impressed.activities.BookEditActivityTest.devicePhotos;
import static com.brarodor.impressed.activities.BookEditActivityTest.itemView;
import static com.brarodor.impressed.activities.BookEditActivityTest.place;
import static com.brarodor.impressed.activities.BookEditActivityTest.spreadFragment;
import static com.brarodor.impressed.activities.BookEditActivityTest.spreadView;
import static com.brarodor.impressed.activities.BookEditActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.brarodor.impressed.R;
import com.brarodor.impressed.TestSupport;
import com.brarodor.impressed.activities.BookEditActivity;
import com.brarodor.impressed.models.realm.Spread;
import com.brarodor.impressed.models.realm.SpreadItem;
import com.brarodor.impressed.views.SpreadShapeItemView;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Filling the spreads, shape colours and adding spreads in the editor. */
@RunWith(RobolectricTestRunner.class)
public class SpreadFragmentTest {

    private ActivityController<BookEditActivity> controller;
    private BookEditActivity editor;

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private void open(String productId) {
        controller = TestSupport.openEditor(productId);
        editor = controller.get();
    }

    /**
     * Counts the items on a spread that have a photo item. For example, two photo items and one
     * shape give 2.
     */
    private static int photoSlots(Spread spread) {
        int slots = 0;
        for (SpreadItem item : spread.getItems()) {
            slots += item.getSpreadPhotoItem() != null ? 1 : 0;
        }
        return slots;
    }

    /**
     * Fails when no alert dialog has been shown, or when the latest one's title does not match the
     * given string resource.
     */
    private AlertDialog latestDialog(int title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(editor.getString(title), shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    @Test
    public void aFullPrintPackSaysSo() throws IOException {
        open("102");
        String photo = devicePhotos("DCIM/Camera/a.png").get(0);
        // The counter reads placed photos over available slots; product "102" offers ten.
        assertEquals("0/10", counter(editor));
        // prints take the same photo again
        for (int i = 0; i < 10; i++) {
            // Each call places the same single photo, filling one more slot.
            place(editor, Collections.singletonList(photo));
        }
        assertEquals("10/10", counter(editor));
        // No dialog may appear while the pack is still filling, so the dialog asserted below comes
        // from the eleventh placement only.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        place(editor, Collections.singletonList(photo));
        latestDialog(R.string.prints_full);
        // The eleventh photo is refused: the prints_full dialog shows and the count stays at
        // 10/10.
        assertEquals("10/10", counter(editor));
    }

    @Test
    public void aShapeCyclesThroughItsColours() {
        open("101");
        // the cover's back: dark blue, white, red
        SpreadShapeItemView back = itemView(editor, 0, SpreadShapeItemView.class, 0);
        // Three taps step through white and red and then back to this starting dark blue.
        assertEquals("#ff1f3a5f", back.getSpreadItem().getSpreadShapeItem().getBackgroundColor());
        String[] cycle = {"#ffffffff", "#ffb22222", "#ff1f3a5f"};
        for (String colour : cycle) {
            tap(back);
            assertEquals(colour, back.getSpreadItem().getSpreadShapeItem().getBackgroundColor());
        }
    }

    @Test
    public void aFullBookOffersToAddAPageAndTheNewSpreadIsShown() throws IOException {
        open("101");
        // 25 names give one photo more than the book's 24 slots, so the last placement hits the
        // limit.
        String[] names = new String[25];
        for (int i = 0; i < names.length; i++) {
            names[i] = "DCIM/Camera/" + i + ".png";
        }
        List<String> photos = devicePhotos(names);
        for (String photo : photos.subList(0, 24)) {
            place(editor, Collections.singletonList(photo));
        }
        assertEquals("24/24", counter(editor));
        List<Spread> spreads = spreadFragment(editor).getPrintObject().getSpreads();
        // 24 slots are spread over 12 spreads here.
        assertEquals(12, spreads.size());

        place(editor, Collections.singletonList(photos.get(24)));
        // Accepting the book_full dialog adds a spread, which the assertions below then look for.
        answer(latestDialog(R.string.book_full), AlertDialog.BUTTON_POSITIVE);

        // a body spread before the blank last one, shown
        assertEquals(13, spreads.size());
        // The new spread sits at index 11, ahead of the blank last spread at index 12, whose
        // layout is null. It is also the spread currently shown.
        Spread added = spreads.get(11);
        assertEquals(11, spreadFragment(editor).getCurrentSpreadPosition());
        assertEquals(added, spreadView(editor, 11).getTag());
        assertEquals(null, spreads.get(12).getLayout());
        // The slot count grows by the new spread's photo slots. With two slots, for example, the
        // counter reads "24/26".
        assertEquals("24/" + (24 + photoSlots(added)), counter(editor));
    }

    @Test
    public void aBookStopsAtItsMostSpreads() {
        open("101");
        SpreadFragment spreads = spreadFragment(editor);
        // 10 body spreads; the book type allows 20
        for (int i = 0; i < 10; i++) {
            // Ten adds take the book from 12 spreads to 22.
            spreads.addSpread();
        }
        // Idling lets the queued main-thread work from the adds finish before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(22, spreads.getPrintObject().getSpreads().size());

        // The eleventh add is refused with a toast and leaves the count at 22.
        spreads.addSpread();
        assertEquals("Reached your limit of spreads in book", ShadowToast.getTextOfLatestToast());
        assertEquals(22, spreads.getPrintObject().getSpreads().size());

        // the blank last page, which otherwise offers to add one
        shadowOf(Looper.getMainLooper()).idle();
        // Index 21 is the blank last spread. Clicking it would otherwise offer a new page; here it
        // shows the book_full dialog.
        spreadView(editor, 21).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        latestDialog(R.string.book_full);
    }
}
