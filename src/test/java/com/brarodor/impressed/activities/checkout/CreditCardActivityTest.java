/*
 * Drives the card screen of check-out through Robolectric. The screen is reached from an order
 * summary built over a one-item cart, and results are read back on the summary after going back.
 * Each test fills a billing address, enters card details through CheckoutSupport, presses save,
 * then checks the red marking, the warning bar and whether CreditCardManager holds a card. The
 * last test sets a shipping address first and shows that a billing address in another country
 * moves the session's region and re-prices the order.
 */
package com.brarodor.impressed.activities.checkout;

import static com.brarodor.impressed.TestSupport.text;
import static com.brarodor.impressed.activities.checkout.CheckoutSupport.textColor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.brarodor.impressed.R;
import com.brarodor.impressed.TestSupport;
import com.brarodor.impressed.managers.CartManager;
import com.brarodor.impressed.managers.CreditCardManager;
import com.brarodor.impressed.managers.OrderSessionManager;
import com.brarodor.impressed.managers.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The card and the billing address. */
@RunWith(RobolectricTestRunner.class)
public class CreditCardActivityTest {

    /**
     * Shopper application from CheckoutSupport; the region checks in the last test read their
     * managers through it.
     */
    private Application app;
    /**
     * Summary screen that each card screen is opened from and returned to; its payment line shows
     * the saved card.
     */
    private ActivityController<OrderSummaryActivity> summary;
    /**
     * Resolved colour value of launchpadRedColor, compared with text colours, because the screens
     * mark failing fields by colouring them rather than by a flag the test can read.
     */
    private int red;

    @Before
    public void setUp() throws Exception {
        app = CheckoutSupport.shopper();
        // One product "104"; the cart totals asserted below, 7.50 and then 8.50, are for this
        // single item.
        new CartManager(app).addStockItemToCart(CheckoutSupport.product("104"));
        summary = CheckoutSupport.summaryFromCart();
        red = ContextCompat.getColor(app, R.color.launchpadRedColor);
    }

    /** Without a shipping address the screen shows the billing form alone. */
    private ActivityController<CreditCardActivity> cardScreenWithBillingAddress() {
        // Opens the card screen by clicking the summary's payment button, so the screen starts
        // from the summary's order session.
        ActivityController<CreditCardActivity> card = CheckoutSupport.open(summary.get(), R.id.payment_btn, CreditCardActivity.class);
        CreditCardActivity screen = card.get();
        ((EditText) screen.findViewById(R.id.billing_full_name)).setText("Ada Lovelace");
        ((EditText) screen.findViewById(R.id.billing_address_1)).setText("1 Main St");
        ((EditText) screen.findViewById(R.id.billing_city)).setText("Springfield");
        ((EditText) screen.findViewById(R.id.billing_state_province)).setText("IL");
        // The country is picked through the spinner rather than typed, so CheckoutSupport.choose
        // selects the entry by its shown label.
        CheckoutSupport.choose((Spinner) screen.findViewById(R.id.billing_country), "USA");
        ((EditText) screen.findViewById(R.id.billing_postal_code)).setText("62701");
        // Returns the controller, not the activity, so callers can still go back to the summary
        // with it.
        return card;
    }

    @Test
    public void aCardFailingItsCheckDigitIsRefusedAndAGoodOneKept() {
        ActivityController<CreditCardActivity> card = cardScreenWithBillingAddress();
        CreditCardActivity screen = card.get();

        // Differs from the good number only in its last digit, so only the check digit can refuse
        // it.
        CheckoutSupport.enterCard(screen, "4242 4242 4242 4241");
        screen.findViewById(R.id.save_btn).performClick();
        // A refused number turns red, the warning bar shows, and no card reaches
        // CreditCardManager.
        assertEquals(red, textColor(screen, R.id.credit_card_number));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.warning_toolbar).getVisibility());
        assertNull(CreditCardManager.getInstance().getCard());

        // The good number is entered on the same screen after the refusal, and saving it clears
        // the warning without reopening the screen.
        CheckoutSupport.enterCard(screen, "4242 4242 4242 4242");
        screen.findViewById(R.id.save_btn).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.warning_toolbar).getVisibility());
        // Going back lets the summary redraw, where the saved card appears as its brand and last
        // four digits and is no longer red.
        CheckoutSupport.back(card, summary);

        assertEquals("Visa **** 4242", text(summary.get(), R.id.payment_details));
        assertFalse(red == textColor(summary.get(), R.id.payment_details));
    }

    @Test
    public void onlyTheFirstFailingPartOfTheCardIsMarked() {
        CreditCardActivity screen = cardScreenWithBillingAddress().get();
        CheckoutSupport.enterCard(screen, "4242 4242 4242 4242");
        ((EditText) screen.findViewById(R.id.credit_card_year)).setText("2001");
        ((EditText) screen.findViewById(R.id.credit_card_cvv)).setText("1");

        // The number is good, the year 2001 is past and the cvv has one digit, yet only the year
        // turns red and nothing is saved, so checking stops at the first failing part with the
        // year ahead of the cvv.
        screen.findViewById(R.id.save_btn).performClick();

        assertEquals(red, textColor(screen, R.id.credit_card_year));
        assertFalse(red == textColor(screen, R.id.credit_card_number));
        assertFalse(red == textColor(screen, R.id.credit_card_cvv));
        assertNull(CreditCardManager.getInstance().getCard());
    }

    @Test
    public void billingToAnotherRegionSwitchesTheOrderToItAndRequotesShipping() {
        // A shipping address is set first, so billing is a separate page, and the wait for the
        // 4.99 quote lets the later re-quote start from a settled order.
        CheckoutSupport.shipTo(summary);
        TestSupport.waitUntil("the quote", () -> text(summary.get(), R.id.shipping_method_total).equals("4.99"));
        ActivityController<CreditCardActivity> card = CheckoutSupport.open(summary.get(), R.id.payment_btn, CreditCardActivity.class);
        CreditCardActivity screen = card.get();
        // No save button is pressed on this screen; the card and billing address reach the order
        // through CheckoutSupport.back.
        CheckoutSupport.enterCard(screen, "4242 4242 4242 4242");
        // the separate billing address, the page shown first
        ((EditText) screen.findViewById(R.id.billing_full_name)).setText("Ada Lovelace");
        ((EditText) screen.findViewById(R.id.billing_address_1)).setText("1 King St");
        ((EditText) screen.findViewById(R.id.billing_city)).setText("Toronto");
        ((EditText) screen.findViewById(R.id.billing_state_province)).setText("ON");
        CheckoutSupport.choose((Spinner) screen.findViewById(R.id.billing_country), "Canada");
        ((EditText) screen.findViewById(R.id.billing_postal_code)).setText("M5H 2N2");
        CheckoutSupport.back(card, summary);

        // The Canadian billing address moves both the shopper's session region and the order
        // session's region to "5", and the cart total is re-priced from 7.50 to 8.50 for that
        // region.
        assertEquals("5", new SessionManager(app).getRegionId());
        TestSupport.waitUntil("the Canadian price", () -> text(summary.get(), R.id.review_cart_total).equals("8.50"));
        assertEquals("5", OrderSessionManager.getInstance(app).currentOrderSession().getRegionId());
    }
}
