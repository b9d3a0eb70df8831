package com.brarodor.impressed.activities.checkout;

import static com.brarodor.impressed.activities.checkout.CheckoutSupport.text;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import com.brarodor.impressed.R;
import com.brarodor.impressed.TestSupport;
import com.brarodor.impressed.managers.CartManager;
import com.brarodor.impressed.managers.SessionManager;
import com.brarodor.impressed.network.NetworkManager;
import com.brarodor.impressed.network.requests.ReferralRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J41: account credits at checkout. */
@RunWith(RobolectricTestRunner.class)
public class UseCreditsActivityTest {

    @Test
    public void creditsFromAFriendsCodeApplyToTheOrderAndUndo() throws Exception {
        TestSupport.startBackend();
        Application friend = RuntimeEnvironment.getApplication();
        NetworkManager network = new NetworkManager(friend);
        network.setBasicAuthHeader(NetworkManager.generateAuthHeader(TestSupport.registerAndLogIn(friend), new SessionManager(friend).getApiKey()));
        ReferralRequest friendsAccount = new ReferralRequest("4");
        TestSupport.send(network, friendsAccount);
        Application app = CheckoutSupport.shopper();
        new CartManager(app).addStockItemToCart(CheckoutSupport.product("104"));
        ActivityController<OrderSummaryActivity> summary = CheckoutSupport.summaryFromCart();
        assertEquals("$8.10", text(summary.get(), R.id.subtotal_total));

        ActivityController<UseCreditsActivity> credits = CheckoutSupport.open(summary.get(), R.id.gift_cards_btn, UseCreditsActivity.class);
        UseCreditsActivity screen = credits.get();
        TestSupport.waitUntil("the balance", () -> text(screen, R.id.credits_amount).equals("$0.00"));
        ((EditText) screen.findViewById(R.id.referral_code)).setText(friendsAccount.getCreditAccount().getReferralCode());
        screen.findViewById(R.id.apply_referral_button).performClick();
        TestSupport.waitUntil("the credit", () -> text(screen, R.id.credits_amount).equals("$5.00"));
        screen.findViewById(R.id.use_credits).performClick();
        assertEquals("$5.00 applied to your purchase", text(screen, R.id.applied_credits_text));
        assertEquals("$0.00", text(screen, R.id.credits_amount));
        CheckoutSupport.back(credits, summary);
        assertEquals("- $5.00", text(summary.get(), R.id.gift_cards_value));
        assertEquals("$3.10", text(summary.get(), R.id.subtotal_total));

        credits = CheckoutSupport.open(summary.get(), R.id.gift_cards_btn, UseCreditsActivity.class);
        UseCreditsActivity again = credits.get();
        assertEquals(app.getString(R.string.undo), text(again, R.id.use_credits));
        again.findViewById(R.id.use_credits).performClick();
        assertEquals("$5.00", text(again, R.id.credits_amount));
        assertEquals(app.getString(R.string.use_credits), text(again, R.id.use_credits));
        CheckoutSupport.back(credits, summary);
        assertEquals("", text(summary.get(), R.id.gift_cards_value));
        assertEquals("$8.10", text(summary.get(), R.id.subtotal_total));
    }
}
