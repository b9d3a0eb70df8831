/*
 * Drives the shipping address screen, opened from an order summary over a one-item cart. The first
 * test saves an address with no city and checks that the field and the summary are flagged and
 * that no quote is fetched. It then reopens the screen, completes the city and sees two shipping
 * quotes arrive. The second test covers the postal-code filter, the required state and the country
 * placeholder that answers with a toast.
 */
package com.brarodor.impressed.activities.checkout;

import static com.brarodor.impressed.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.brarodor.impressed.R;
import com.brarodor.impressed.TestSupport;
import com.brarodor.impressed.managers.CartManager;
import com.brarodor.impressed.managers.OrderSessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The shipping address. */
@RunWith(RobolectricTestRunner.class)
public class DeliverToActivityTest {

    private Application app;
    private ActivityController<OrderSummaryActivity> summary;
    private int red;

    @Before
    public void setUp() throws Exception {
        app = CheckoutSupport.shopper();
        new CartManager(app).addStockItemToCart(CheckoutSupport.product("104"));
        summary = CheckoutSupport.summaryFromCart();
        red = ContextCompat.getColor(app, R.color.launchpadRedColor);
    }

    /**
     * Reads the hint colour, not the text colour, because an empty field shows only its hint, and
     * that hint is what turns red when the field is required.
     */
    private static int hintColor(DeliverToActivity screen, int id) {
        return ((EditText) screen.findViewById(id)).getCurrentHintTextColor();
    }

    @Test
    public void anAddressWithoutCityIsFlaggedAndAFullOneGetsShippingQuotes() {
        ActivityController<DeliverToActivity> deliverTo = CheckoutSupport.open(summary.get(), R.id.deliver_btn, DeliverToActivity.class);
        // City left empty while the other fields are filled, so the city is the only field that
        // should turn red.
        CheckoutSupport.enterAddress(deliverTo.get(), "Ada Lovelace", "1 Main St", "", "IL", "62701");
        deliverTo.get().findViewById(R.id.save_btn).performClick();

        assertEquals(red, hintColor(deliverTo.get(), R.id.deliver_city));
        assertFalse(red == hintColor(deliverTo.get(), R.id.deliver_full_name));
        assertEquals(View.VISIBLE, deliverTo.get().findViewById(R.id.warning_toolbar).getVisibility());
        CheckoutSupport.back(deliverTo, summary);
        // kept, but flagged: the summary still asks for an address and fetches no quote
        assertEquals(app.getString(R.string.add_shipping_address), text(summary.get(), R.id.deliver_to_address));
        assertEquals("Not a valid shipping address", text(summary.get(), R.id.shipping_method_name));
        assertEquals(View.GONE, summary.get().findViewById(R.id.shipping_loading).getVisibility());

        deliverTo = CheckoutSupport.open(summary.get(), R.id.deliver_btn, DeliverToActivity.class);
        // The flagged address was still kept: reopening shows the name entered before, so only the
        // city needs adding.
        assertEquals("Ada Lovelace", text(deliverTo.get(), R.id.deliver_full_name));
        ((EditText) deliverTo.get().findViewById(R.id.deliver_city)).setText("Springfield");
        deliverTo.get().findViewById(R.id.save_btn).performClick();
        assertEquals(View.GONE, deliverTo.get().findViewById(R.id.warning_toolbar).getVisibility());
        CheckoutSupport.back(deliverTo, summary);

        // Quotes arrive from the backend after going back, so the test waits for the default one;
        // the order session then stores 2 quotes.
        TestSupport.waitUntil("the default quote", () -> text(summary.get(), R.id.shipping_method_name).equals("Standard Shipping"));
        assertEquals("4.99", text(summary.get(), R.id.shipping_method_total));
        assertEquals(2, OrderSessionManager.getInstance(app).currentOrderSession().getAvailiableShippingQuotes().size());
    }

    @Test
    public void theZipFilterDropsRefusedCharactersAUsStateIsRequiredAndACountryMustBeChosen() {
        ActivityController<DeliverToActivity> deliverTo = CheckoutSupport.open(summary.get(), R.id.deliver_btn, DeliverToActivity.class);
        DeliverToActivity screen = deliverTo.get();
        // State left empty and postal code "X", which the filter refuses, so the field ends up
        // empty.
        CheckoutSupport.enterAddress(screen, "Ada Lovelace", "1 Main St", "Springfield", "", "X");
        EditText zip = (EditText) screen.findViewById(R.id.deliver_postal_code);

        // the live filter drops each last character that the region's pattern refuses
        assertEquals("", zip.getText().toString());
        // The trailing X is dropped and the five digits are kept.
        zip.setText("62701X");
        assertEquals("62701", zip.getText().toString());
        // Save flags the empty state through its hint, while the kept postal code is not red.
        screen.findViewById(R.id.save_btn).performClick();
        assertEquals(red, hintColor(screen, R.id.deliver_state_province));
        assertFalse(red == zip.getCurrentTextColor());

        // Choosing the placeholder entry makes save show a toast instead of marking a field.
        CheckoutSupport.choose((Spinner) screen.findViewById(R.id.deliver_country), "Choose Country");
        screen.findViewById(R.id.save_btn).performClick();
        assertEquals("Please select a country", ShadowToast.getTextOfLatestToast());
    }
}
