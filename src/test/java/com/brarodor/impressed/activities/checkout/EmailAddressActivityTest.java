/*
 * Checks the contact e-mail screen reached from an order summary: it opens with the user's own
 * address, and refuses an incomplete one by colouring it red, showing the warning bar and leaving
 * the order session's contact e-mail unchanged. A full address is accepted and then appears on the
 * summary.
 */
package com.brarodor.impressed.activities.checkout;

import static com.brarodor.impressed.TestSupport.text;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;

import com.brarodor.impressed.R;
import com.brarodor.impressed.managers.CartManager;
import com.brarodor.impressed.managers.OrderSessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The contact e-mail. */
@RunWith(RobolectricTestRunner.class)
public class EmailAddressActivityTest {

    @Test
    public void anIncompleteAddressIsRefusedAndAGoodOneShownOnTheSummary() throws Exception {
        Application app = CheckoutSupport.shopper();
        new CartManager(app).addStockItemToCart(CheckoutSupport.product("104"));
        ActivityController<OrderSummaryActivity> summary = CheckoutSupport.summaryFromCart();
        // The summary starts with the user's own address, and the edit field must open with the
        // same text.
        String usersEmail = text(summary.get(), R.id.email_address);
        ActivityController<EmailAddressActivity> email = CheckoutSupport.open(summary.get(), R.id.email_btn, EmailAddressActivity.class);
        EditText field = (EditText) email.get().findViewById(R.id.email_address);
        assertEquals(usersEmail, field.getText().toString());

        field.setText("foo@");
        email.get().findViewById(R.id.save_btn).performClick();
        assertEquals(ContextCompat.getColor(app, R.color.launchpadRedColor), field.getCurrentTextColor());
        assertEquals(View.VISIBLE, email.get().findViewById(R.id.warning_toolbar).getVisibility());
        // The refused address is not stored, so the order session still has the original.
        assertEquals(usersEmail, OrderSessionManager.getInstance(app).currentOrderSession().getContactEmail());

        field.setText("ada@example.org");
        email.get().findViewById(R.id.save_btn).performClick();
        assertEquals(View.GONE, email.get().findViewById(R.id.warning_toolbar).getVisibility());
        // The summary shows the new address only after going back, when it redraws.
        CheckoutSupport.back(email, summary);
        assertEquals("ada@example.org", text(summary.get(), R.id.email_address));
    }
}
