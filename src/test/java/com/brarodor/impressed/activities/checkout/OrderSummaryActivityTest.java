/*
 * Checks the order summary before and after every part of the order is filled in. With only a
 * one-item cart, the shipping address and payment lines show their prompts in red, the e-mail line
 * shows the user's own address, and place order is not clickable. After
 * CheckoutSupport.readyToOrder the lines show the entered values and lose their red, the shipping
 * quote and tax enter the total, and place order starts ProcessCartActivity.
 */
package com.brarodor.impressed.activities.checkout;

import static com.brarodor.impressed.TestSupport.text;
import static com.brarodor.impressed.activities.checkout.CheckoutSupport.textColor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;

import com.brarodor.impressed.R;
import com.brarodor.impressed.managers.CartManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The order summary, the check-out hub. */
@RunWith(RobolectricTestRunner.class)
public class OrderSummaryActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = CheckoutSupport.shopper();
        // One product "104", priced 7.50, so every total below is for this one item.
        new CartManager(app).addStockItemToCart(CheckoutSupport.product("104"));
    }

    @Test
    public void eachMissingPartIsRedAndPlaceOrderOpensOnceAllAreSet() {
        ActivityController<OrderSummaryActivity> summary = CheckoutSupport.summaryFromCart();
        OrderSummaryActivity screen = summary.get();
        int red = ContextCompat.getColor(app, R.color.launchpadRedColor);

        assertEquals(app.getString(R.string.add_shipping_address), text(screen, R.id.deliver_to_address));
        assertEquals(red, textColor(screen, R.id.deliver_to_address));
        assertEquals(app.getString(R.string.enter_payment_details), text(screen, R.id.payment_details));
        assertEquals(red, textColor(screen, R.id.payment_details));
        // the user's own address stands in until another is entered
        assertTrue(text(screen, R.id.email_address).endsWith("@example.com"));
        assertFalse(red == textColor(screen, R.id.email_address));
        // One item, and a cart total of 7.50 without shipping or tax.
        assertEquals("1 items", text(screen, R.id.review_cart_items));
        assertEquals("7.50", text(screen, R.id.review_cart_total));
        // Place order stays unclickable while the address and payment are missing.
        assertFalse(screen.findViewById(R.id.place_order_btn).isClickable());

        // Fills the address and card through CheckoutSupport; the same activity is read again
        // afterwards.
        CheckoutSupport.readyToOrder(summary);

        // Address parts are joined with commas in the order name, street, city, state, country,
        // postal code.
        assertEquals("Ada Lovelace, 1 Main St, Springfield, IL, USA, 62701", text(screen, R.id.deliver_to_address));
        assertFalse(red == textColor(screen, R.id.deliver_to_address));
        // the red border goes too
        assertEquals(Color.WHITE, ((ColorDrawable) screen.findViewById(R.id.deliver_btn).getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) screen.findViewById(R.id.payment_btn).getBackground()).getColor());
        assertEquals("Visa **** 4242", text(screen, R.id.payment_details));
        assertFalse(red == textColor(screen, R.id.payment_details));
        assertEquals("Standard Shipping", text(screen, R.id.shipping_method_name));
        assertEquals("4.99", text(screen, R.id.shipping_method_total));
        // tax 0.60 on the item + 0.40 on shipping, then 7.50 + 4.99 + 1.00
        assertEquals("$1.00", text(screen, R.id.tax_total));
        assertEquals("$13.49", text(screen, R.id.subtotal_total));
        // The button is clickable now, and a click starts ProcessCartActivity instead of placing
        // the order on this screen.
        screen.findViewById(R.id.place_order_btn).performClick();
        assertEquals(ProcessCartActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
