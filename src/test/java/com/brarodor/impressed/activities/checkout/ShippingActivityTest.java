/*
 * Checks that picking another method on the shipping screen changes the quote on the order
 * summary. The cart holds one item and a shipping address is set. The test then waits for the
 * quotes, opens the shipping screen, picks the second of its two methods and goes back to read the
 * summary.
 */
package com.brarodor.impressed.activities.checkout;

import static com.brarodor.impressed.TestSupport.text;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.ListView;

import com.brarodor.impressed.R;
import com.brarodor.impressed.TestSupport;
import com.brarodor.impressed.managers.CartManager;
import com.brarodor.impressed.managers.OrderSessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The shipping method. */
@RunWith(RobolectricTestRunner.class)
public class ShippingActivityTest {

    @Test
    public void theShippingScreenChangesTheQuote() {
        Application app = CheckoutSupport.shopper();
        new CartManager(app).addStockItemToCart(CheckoutSupport.product("104"));
        ActivityController<OrderSummaryActivity> summary = CheckoutSupport.summaryFromCart();
        CheckoutSupport.shipTo(summary);
        // Waits until the button is clickable and the last stored quote has a price, so the list
        // opens with both methods priced.
        TestSupport.waitUntil("the quotes", () -> summary.get().findViewById(R.id.shipping_btn).isClickable()
                && OrderSessionManager.getInstance(app).currentOrderSession().getAvailiableShippingQuotes().last().getPrice() > 0);

        ActivityController<ShippingActivity> shipping = CheckoutSupport.open(summary.get(), R.id.shipping_btn, ShippingActivity.class);
        ListView methods = (ListView) shipping.get().findViewById(R.id.shipping_list);
        assertEquals(2, methods.getCount());
        // Position 1 is the second method, which the summary then shows as Express Shipping at
        // 14.99.
        methods.performItemClick(null, 1, 1);
        CheckoutSupport.back(shipping, summary);

        assertEquals("Express Shipping", text(summary.get(), R.id.shipping_method_name));
        assertEquals("14.99", text(summary.get(), R.id.shipping_method_total));
        // 7.50 + 14.99 + tax 0.60 and 1.20
        assertEquals("$24.29", text(summary.get(), R.id.subtotal_total));
    }
}
