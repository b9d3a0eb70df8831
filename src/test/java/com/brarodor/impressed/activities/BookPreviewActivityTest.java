package com.brarodor.impressed.activities;

import static com.brarodor.impressed.TestSupport.answer;
import static com.brarodor.impressed.TestSupport.nextAlert;
import static com.brarodor.impressed.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;

import com.brarodor.impressed.R;
import com.brarodor.impressed.TestSupport;
import com.brarodor.impressed.activities.checkout.CartActivity;
import com.brarodor.impressed.fragments.SpreadFragment;
import com.brarodor.impressed.models.realm.Book;
import com.brarodor.impressed.models.realm.Spread;
import com.brarodor.impressed.views.SpreadView;
import com.daimajia.swipe.SwipeLayout;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookPreviewActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
        TestSupport.registerAndLogIn(RuntimeEnvironment.getApplication());
    }

    /**
     * Makes a book of product 101 in the editor, as the product overview opens it: a photo on the
     * cover, one page added (11 body spreads, one over the type's 10) and a photo on a body spread.
     */
    static BookEditActivity bookInEditor() throws IOException {
        BookEditActivity editor = TestSupport.openEditor("101").get();

        // as PhotosFragment hands a tapped photo to the spread fragment
        SpreadFragment spreads = BookEditActivityTest.spreadFragment(editor);
        spreads.addImageToPhotoSpreadItem(photo("cover"));
        spreads.addSpread(); // as AddPageDialog's "yes" does
        spreads.addImageToPhotoSpreadItem(photo("body"));
        return editor;
    }

    /** A portrait photo file, as the device source hands its paths on. */
    public static String photo(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Leaves the editor with book_edit_done and opens the preview it starts. */
    private static BookPreviewActivity preview(BookEditActivity editor) {
        editor.findViewById(R.id.book_edit_done).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals("101", intent.getStringExtra("PRODUCT_ID"));
        return Robolectric.buildActivity(BookPreviewActivity.class, intent).setup().visible().get();
    }

    private static Book book(BookPreviewActivity preview) {
        return Realm.getDefaultInstance().where(Book.class).equalTo("privateId", preview.getIntent().getStringExtra("EDIT_ID")).findFirst();
    }

    /** Whether the row's spread view draws the items of this spread. */
    private static boolean shows(ListView list, int row, Spread spread) {
        SpreadView view = (SpreadView) list.getAdapter().getItem(row);
        return spread.getItems().contains(view.getSpreadItemViews().get(0).getSpreadItem());
    }

    /** Scrolls the row into view and returns its list row. */
    private static View row(ListView list, int position) {
        list.setSelection(position);
        TestSupport.waitUntil("row " + position, () -> list.getFirstVisiblePosition() <= position && position <= list.getLastVisiblePosition());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void thePreviewShowsTheBooksSpreadsMovesOneUpAndDeletesOneDownToTheDefaultCount() throws IOException {
        BookPreviewActivity preview = preview(bookInEditor());
        Book book = book(preview);
        ListView list = (ListView) preview.findViewById(R.id.book_preview_list_view);

        assertEquals(11, book.getSpreads().size());
        assertEquals(2 + 11, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertTrue(shows(list, 0, book.getCoverSpread()));
        assertTrue(shows(list, 1, book.getTitleSpread()));
        for (int row = 2; row < 13; row++) {
            assertTrue("row " + row, shows(list, row, book.getSpreads().get(row - 2)));
        }
        assertFalse(((SwipeLayout) row(list, 1).findViewById(R.id.swipe_layout)).isSwipeEnabled());

        // long-press the fourth row (second body spread), then the up arrow
        Spread second = book.getSpreads().get(1);
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 3), 3, 3);
        View up = preview.findViewById(R.id.spread_up_button);
        assertEquals(View.VISIBLE, up.getVisibility());
        up.performClick();
        assertEquals(second, book.getSpreads().get(0));
        assertTrue(shows(list, 2, second));

        // swipe a body row open and delete it: spread row - 2 goes
        Spread deleted = book.getSpreads().get(2);
        View row = row(list, 4);
        assertTrue(((SwipeLayout) row.findViewById(R.id.swipe_layout)).isSwipeEnabled());
        row.findViewById(R.id.delete_spread_button).performClick();
        assertEquals(10, book.getSpreads().size());
        assertFalse(book.getSpreads().contains(deleted));
        assertEquals(12, list.getAdapter().getCount() - list.getFooterViewsCount());

        // at the type's default count no body row swipes open any more
        for (int position = 2; position < 12; position++) {
            assertFalse("row " + position, ((SwipeLayout) row(list, position).findViewById(R.id.swipe_layout)).isSwipeEnabled());
        }
    }

    /** The book's spreads that have a layout (not the blank last one). */
    private static int laidOutSpreads(Book book) {
        int count = 0;
        for (Spread spread : book.getSpreads()) {
            count += spread.getLayout() != null ? 1 : 0;
        }
        return count;
    }

    @Test
    public void thePreviewsAddPageGoesBackToTheEditorWhichAddsASpreadOnYes() throws IOException {
        BookEditActivity editor = bookInEditor();
        BookPreviewActivity preview = preview(editor);
        Book book = book(preview);
        ListView list = (ListView) preview.findViewById(R.id.book_preview_list_view);

        // the footer, the list's last row
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.add_page_button).performClick();
        assertEquals(235, shadowOf(preview).getResultCode());
        assertTrue(preview.isFinishing());
        AlertDialog question = nextAlert(() -> shadowOf(editor).receiveResult(preview.getIntent(), 235, shadowOf(preview).getResultIntent()));
        assertEquals(editor.getString(R.string.add_pages), shadowOf(question).getTitle().toString());
        int spreads = laidOutSpreads(book);
        answer(question, AlertDialog.BUTTON_POSITIVE);

        assertEquals(spreads + 1, laidOutSpreads(book));
    }

    @Test
    public void addingTheBookToTheCartOpensTheCartWithItsPriceAndTheExtraSpreadCharged() throws IOException {
        BookPreviewActivity preview = preview(bookInEditor());

        preview.findViewById(R.id.add_to_cart_button).performClick();
        Intent cart = shadowOf(preview).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());
        CartActivity cartScreen = Robolectric.buildActivity(CartActivity.class, cart).setup().visible().get();

        View item = ((ListView) cartScreen.findViewById(R.id.cart_items)).getChildAt(0);
        assertEquals("Hardcover, 20 pages", text(item, R.id.cart_item_title));
        assertEquals("1 PAGE @ 1.50", text(item, R.id.cart_item_description));
        // 29.99 + one spread over the ten free ones at 1.50
        assertEquals("31.49", text(item, R.id.cart_item_price));
        assertEquals("31.49", text(cartScreen, R.id.subtotal_price));
    }
}
