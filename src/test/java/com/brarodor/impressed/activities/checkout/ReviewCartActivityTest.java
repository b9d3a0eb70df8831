/*
 * Checks the review-cart screen opened from the order summary, which is reached from a cart that
 * CartActivityTest builds with a stock item, here raised to two. The review lists the cart's
 * single row with the same texts and shares its plus and minus buttons. One minus lowers the
 * subtotal, and a second asks in an alert; answering with the negative button removes the item and
 * empties the cart.
 */
package com.brarodor.impressed.activities.checkout;

import static com.brarodor.impressed.TestSupport.answer;
import static com.brarodor.impressed.TestSupport.nextAlert;
import static com.brarodor.impressed.TestSupport.text;
import static com.brarodor.impressed.activities.checkout.CartActivityTest.subtotal;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.brarodor.impressed.R;
import com.brarodor.impressed.TestSupport;
import com.brarodor.impressed.managers.CartManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReviewCartActivityTest {

    @Before
    public void setUp() {
        // A running backend and a signed-in user are needed before any check-out screen opens.
        TestSupport.startBackend();
        TestSupport.registerAndLogIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theReviewFromTheSummaryListsTheCartsItemsAndRemovesOneAtOne() {
        CartActivity cart = CartActivityTest.cartWithStockItem();
        View cartRow = ((ListView) cart.findViewById(R.id.cart_items)).getChildAt(0);
        // Raises the quantity to two, so the single row costs 15.00.
        cartRow.findViewById(R.id.add_item).performClick();

        OrderSummaryActivity summaryScreen = CheckoutSupport.open(cart, R.id.continue_button, OrderSummaryActivity.class).get();
        // Made visible so the list lays out its rows, which getChildAt reads.
        ReviewCartActivity reviewScreen = CheckoutSupport.open(summaryScreen, R.id.review_cart_btn, ReviewCartActivity.class).visible().get();

        ListView list = (ListView) reviewScreen.findViewById(R.id.cart_items);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        for (int id : new int[] {R.id.cart_item_title, R.id.cart_item_description, R.id.cart_item_quantity, R.id.cart_item_price}) {
            // Title, description, quantity and price must match the cart's own row.
            assertEquals(text(cartRow, id), text(row, id));
        }
        assertEquals("15.00", subtotal(reviewScreen));

        // the same +/- as the cart, with this screen's subtotal and removal
        row.findViewById(R.id.subtract_item).performClick();
        assertEquals("7.50", subtotal(reviewScreen));
        // With one item left, minus asks first; the negative button answers the alert and removes
        // the row.
        answer(nextAlert(row.findViewById(R.id.subtract_item)::performClick), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("0.00", subtotal(reviewScreen));
        assertEquals(0, new CartManager(reviewScreen).getItemNumberInCart());
    }
}
