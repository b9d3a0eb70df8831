/*
 * Drives the checkout credits screen against the running back end, using two users. A second,
 * freshly registered user sends a ReferralRequest, which gives the test a referral code. The
 * shopper enters that code, applies the credit to a one-item cart, and later undoes it after the
 * server-side balance has changed. someoneElse returns a separate NetworkManager signed as that
 * other user, so its requests never act for the shopper that CheckoutSupport.shopper prepares. The
 * order of steps matters: the order summary is opened first, each credits screen is launched from
 * it, and CheckoutSupport.back returns to it before its totals are read.
 */
package com.brarodor.impressed.activities.checkout;

import static com.brarodor.impressed.TestSupport.text;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import com.brarodor.impressed.R;
import com.brarodor.impressed.TestSupport;
import com.brarodor.impressed.managers.CartManager;
import com.brarodor.impressed.models.realm.cart.CreditAccount;
import com.brarodor.impressed.network.NetworkManager;
import com.brarodor.impressed.network.requests.POSTReferralRequest;
import com.brarodor.impressed.network.requests.ReferralRequest;
import com.brarodor.impressed.network.requests.RegisterRequest;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Account credits at checkout. */
@RunWith(RobolectricTestRunner.class)
public class UseCreditsActivityTest {

    /** Another user of the back end, registered but not logged in here: requests signed as them. */
    private static NetworkManager someoneElse(Application app) {
        // A unique email lets every call register a new account, so repeated calls never collide
        // with an existing user.
        String email = TestSupport.uniqueEmail();
        NetworkManager network = new NetworkManager(app);
        RegisterRequest register = new RegisterRequest(email, "Grace", "Hopper", "password1");
        TestSupport.send(network, register);
        // The header needs the API key from the register response, so the register request must be
        // sent before this line reads register.result.
        network.setBasicAuthHeader(NetworkManager.generateAuthHeader(email, register.result.getApiKey()));
        return network;
    }

    @Test
    public void creditsFromAFriendsCodeApplyToTheOrderAndUndo() throws Exception {
        Application app = CheckoutSupport.shopper();
        // The friend's referral request supplies the credit account whose referral code the
        // shopper types in below.
        ReferralRequest friend = new ReferralRequest("4");
        TestSupport.send(someoneElse(app), friend);
        new CartManager(app).addStockItemToCart(CheckoutSupport.product("104"));
        ActivityController<OrderSummaryActivity> summary = CheckoutSupport.summaryFromCart();
        // The cart holds only product 104, so this is the subtotal before any credit is applied.
        assertEquals("$8.10", text(summary.get(), R.id.subtotal_total));

        ActivityController<UseCreditsActivity> credits = CheckoutSupport.open(summary.get(), R.id.gift_cards_btn, UseCreditsActivity.class);
        UseCreditsActivity screen = credits.get();
        // Waits until the balance has loaded from the server before typing the code, so the later
        // change to $5.00 can be attributed to the referral.
        TestSupport.waitUntil("the balance", () -> text(screen, R.id.credits_amount).equals("$0.00"));
        ((EditText) screen.findViewById(R.id.referral_code)).setText(friend.getCreditAccount().getReferralCode());
        screen.findViewById(R.id.apply_referral_button).performClick();
        TestSupport.waitUntil("the credit", () -> text(screen, R.id.credits_amount).equals("$5.00"));
        // Applying moves the whole balance onto the order: the screen shows $5.00 applied and the
        // remaining balance drops to $0.00.
        screen.findViewById(R.id.use_credits).performClick();
        assertEquals("$5.00 applied to your purchase", text(screen, R.id.applied_credits_text));
        assertEquals("$0.00", text(screen, R.id.credits_amount));
        CheckoutSupport.back(credits, summary);
        assertEquals("- $5.00", text(summary.get(), R.id.gift_cards_value));
        // $8.10 subtotal less the $5.00 credit gives $3.10.
        assertEquals("$3.10", text(summary.get(), R.id.subtotal_total));

        // someone uses my code meanwhile: the server's balance, applied credits still in it, becomes 10
        String myCode = Realm.getDefaultInstance().where(CreditAccount.class).findFirst().getReferralCode();
        // A second fresh user redeems the shopper's own code, raising the server balance by $5.00
        // to $10.00 while $5.00 is still applied to the order.
        TestSupport.send(someoneElse(app), new POSTReferralRequest("4", myCode));
        credits = CheckoutSupport.open(summary.get(), R.id.gift_cards_btn, UseCreditsActivity.class);
        UseCreditsActivity again = credits.get();
        // The screen shows the server's $10.00 less the $5.00 already applied. The button below
        // reads "undo" because credits are in use.
        TestSupport.waitUntil("the new balance less the applied credits", () -> text(again, R.id.credits_amount).equals("$5.00"));
        assertEquals(app.getString(R.string.undo), text(again, R.id.use_credits));
        again.findViewById(R.id.use_credits).performClick();
        // Undoing returns the applied $5.00 to the balance: 5 + 5 = 10.
        assertEquals("$10.00", text(again, R.id.credits_amount));
        assertEquals(app.getString(R.string.use_credits), text(again, R.id.use_credits));
        CheckoutSupport.back(credits, summary);
        assertEquals("", text(summary.get(), R.id.gift_cards_value));
        // With no credit applied, the discount line is empty and the subtotal is back at the full
        // $8.10.
        assertEquals("$8.10", text(summary.get(), R.id.subtotal_total));
    }
}
