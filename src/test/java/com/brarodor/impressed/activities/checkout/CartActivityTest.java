/*
 * Robolectric tests of the cart, each run by a newly registered, logged-in user from setUp. The
 * first buys stock item 104 from its overview, then works the row's plus and minus buttons,
 * checking the row price, the subtotal and the removal prompt. The second fills the print editor
 * for product 102 and checks that the editor adds the prints to the cart only once every print has
 * a photo and the check dialog is accepted. cartWithStockItem and subtotal are static helpers for
 * reaching and reading the cart.
 */
package com.brarodor.impressed.activities.checkout;

import static com.brarodor.impressed.TestSupport.answer;
import static com.brarodor.impressed.TestSupport.nextAlert;
import static com.brarodor.impressed.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.brarodor.impressed.R;
import com.brarodor.impressed.TestSupport;
import com.brarodor.impressed.activities.BookEditActivity;
import com.brarodor.impressed.activities.BookEditActivityTest;
import com.brarodor.impressed.activities.BookPreviewActivityTest;
import com.brarodor.impressed.activities.ProductOverviewActivity;
import com.brarodor.impressed.fragments.SpreadFragment;
import com.brarodor.impressed.managers.CartManager;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
        TestSupport.registerAndLogIn(RuntimeEnvironment.getApplication());
    }

    /** Buys the stock item 104 (7.50) from its overview, which opens the cart. */
    static CartActivity cartWithStockItem() {
        // For this stock item, the overview's make-product button goes straight to the cart, as
        // the intent check below confirms.
        ProductOverviewActivity washi = TestSupport.overview("104");
        washi.findViewById(R.id.make_product_button).performClick();
        Intent cart = shadowOf(washi).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());
        // visible() attaches the window so the list lays out its rows; getChildAt(0) in the tests
        // depends on that.
        return Robolectric.buildActivity(CartActivity.class, cart).setup().visible().get();
    }

    static String subtotal(Activity screen) {
        return text(screen, R.id.subtotal_price);
    }

    @Test
    public void plusAndMinusChangeTheQuantityAndSubtotalAndMinusAtOneAsksBeforeRemoving() {
        CartActivity cart = cartWithStockItem();
        // The tests keep this one row view and read it after each click, so the row updates in
        // place.
        View row = ((ListView) cart.findViewById(R.id.cart_items)).getChildAt(0);
        assertEquals("1", text(row, R.id.cart_item_quantity));
        assertEquals("7.50", subtotal(cart));

        row.findViewById(R.id.add_item).performClick();
        assertEquals("2", text(row, R.id.cart_item_quantity));
        // The row price is the quantity times the unit price: 2 × 7.50 = 15.00. With one item in
        // the cart, the subtotal is the same.
        assertEquals("15.00", text(row, R.id.cart_item_price));
        assertEquals("15.00", subtotal(cart));
        row.findViewById(R.id.subtract_item).performClick();
        assertEquals("1", text(row, R.id.cart_item_quantity));
        assertEquals("7.50", subtotal(cart));

        // at one, minus asks; "No" keeps the item, "Yes" removes it
        AlertDialog ask = nextAlert(row.findViewById(R.id.subtract_item)::performClick);
        assertEquals(cart.getString(R.string.remove_item_cart), shadowOf(ask).getMessage().toString());
        // The positive button keeps the item, so the cart still counts 1 item afterwards.
        answer(ask, AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, new CartManager(cart).getItemNumberInCart());
        answer(nextAlert(row.findViewById(R.id.subtract_item)::performClick), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, new CartManager(cart).getItemNumberInCart());
        // Removing the only item empties the adapter, and the subtotal falls to 0.00.
        assertEquals(0, ((ListView) cart.findViewById(R.id.cart_items)).getAdapter().getCount());
        assertEquals("0.00", subtotal(cart));
    }

    @Test
    public void printsAreAddedToTheCartAfterTheCheckDialogOnlyOnceEveryPrintHasAPhoto() throws IOException {
        BookEditActivity editor = TestSupport.openEditor("102").get();
        SpreadFragment spreads = BookEditActivityTest.spreadFragment(editor);
        String photo = BookPreviewActivityTest.photo("print");
        // Nine photos go into what the cart row later calls a pack of 10 prints, so one print is
        // left empty.
        for (int i = 0; i < 9; i++) {
            spreads.addImageToPhotoSpreadItem(photo);
        }

        // Clearing earlier dialogs makes the null check below see only a dialog raised by this
        // tap.
        ShadowAlertDialog.reset();
        editor.findViewById(R.id.book_edit_done).performClick();
        // Idling the main looper runs the work still queued there before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please fill all the prints", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The tenth photo fills the last empty print, so the next tap gets past the check and
        // shows the dialog.
        spreads.addImageToPhotoSpreadItem(photo);
        AlertDialog check = nextAlert(editor.findViewById(R.id.book_edit_done)::performClick);
        assertEquals(editor.getString(R.string.check_order), shadowOf(check).getTitle().toString());
        answer(check, AlertDialog.BUTTON_POSITIVE);
        Intent cart = shadowOf(editor).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());
        // The editor finishes itself once it starts the cart.
        assertTrue(editor.isFinishing());

        CartActivity cartScreen = Robolectric.buildActivity(CartActivity.class, cart).setup().visible().get();
        View row = ((ListView) cartScreen.findViewById(R.id.cart_items)).getChildAt(0);
        assertEquals("10 prints, 4x6 in", text(row, R.id.cart_item_title));
        // The pack is priced as one item: 9.99 for all ten prints, the same as the listed price of
        // Photo Prints.
        assertEquals("9.99", text(row, R.id.cart_item_price));
        assertEquals("9.99", subtotal(cartScreen));
    }
}
