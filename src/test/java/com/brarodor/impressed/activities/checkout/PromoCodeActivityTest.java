/*
 * Checks promo codes on the order summary. The first test enters an unknown code, an expired one
 * and a valid one on the promo screen. It then checks the discount line and total on the summary
 * and that clearing the code restores them. The second test puts a promotion on the order session
 * directly and checks the discount cap and a discount larger than the order.
 */
package com.brarodor.impressed.activities.checkout;

import static com.brarodor.impressed.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.brarodor.impressed.R;
import com.brarodor.impressed.TestSupport;
import com.brarodor.impressed.managers.CartManager;
import com.brarodor.impressed.managers.OrderSessionManager;
import com.brarodor.impressed.managers.SessionManager;
import com.brarodor.impressed.models.realm.Contact;
import com.brarodor.impressed.models.realm.cart.PromoCode;
import com.brarodor.impressed.network.NetworkManager;
import com.brarodor.impressed.network.requests.PromotionRequest;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Promo codes. */
@RunWith(RobolectricTestRunner.class)
public class PromoCodeActivityTest {

    @Test
    public void validInvalidAndExpiredCodesGiveTheirTextsAndTotals() throws Exception {
        Application app = CheckoutSupport.shopper();
        new CartManager(app).addStockItemToCart(CheckoutSupport.product("104"));
        // Two items of 7.50 make 15.00; with 1.20 tax and no shipping set, the total is 16.20.
        new CartManager(app).addStockItemToCart(CheckoutSupport.product("104"));
        ActivityController<OrderSummaryActivity> summary = CheckoutSupport.summaryFromCart();
        assertEquals("$16.20", text(summary.get(), R.id.subtotal_total));
        ActivityController<PromoCodeActivity> promo = CheckoutSupport.open(summary.get(), R.id.promo_codes_btn, PromoCodeActivity.class);
        PromoCodeActivity screen = promo.get();
        EditText code = (EditText) screen.findViewById(R.id.promo_code_edit_text);

        code.setText("XYZ");
        screen.findViewById(R.id.promo_code_apply).performClick();
        // Each code is checked by the backend, so the test waits until the effect text changes; an
        // unknown code and an expired one get different texts.
        TestSupport.waitUntil("the refusal", () -> text(screen, R.id.promo_code_effect).equals(app.getString(R.string.invalid_code)));
        code.setText("SUMMER10");
        screen.findViewById(R.id.promo_code_apply).performClick();
        TestSupport.waitUntil("the refusal", () -> text(screen, R.id.promo_code_effect).equals(app.getString(R.string.expired_promo)));
        // The expired code leaves no promo on the order's discount.
        assertNull(OrderSessionManager.getInstance(app).currentOrderSession().getDiscount().getPromo());
        code.setText("SAVE15");
        screen.findViewById(R.id.promo_code_apply).performClick();
        TestSupport.waitUntil("the promotion", () -> text(screen, R.id.promo_code_effect).equals("%15 off the order"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.promo_code_clear).getVisibility());
        CheckoutSupport.back(promo, summary);

        // 15 % of 15.00 off; the tax stays
        assertEquals("- $2.25", text(summary.get(), R.id.promo_codes_value));
        // 16.20 less 2.25 gives 13.95.
        assertEquals("$13.95", text(summary.get(), R.id.subtotal_total));

        promo = CheckoutSupport.open(summary.get(), R.id.promo_codes_btn, PromoCodeActivity.class);
        // Reopening shows the applied code; clearing it removes the discount line and restores
        // 16.20.
        assertEquals("SAVE15", text(promo.get(), R.id.promo_code_edit_text));
        promo.get().findViewById(R.id.promo_code_clear).performClick();
        CheckoutSupport.back(promo, summary);
        assertEquals("", text(summary.get(), R.id.promo_codes_value));
        assertEquals("$16.20", text(summary.get(), R.id.subtotal_total));
    }

    @Test
    public void aPromotionStopsAtItsMaximumAndOneOverTheOrderTakesTheTaxOff() {
        Application app = CheckoutSupport.shopper();
        CartManager cartManager = new CartManager(app);
        // 20 items of 7.50 make 150.00, with 12.00 tax.
        for (int i = 0; i < 20; i++) {
            cartManager.addStockItemToCart(CheckoutSupport.product("104"));
        }
        Realm realm = Realm.getDefaultInstance();
        // SAVE15 is fetched through a signed-in NetworkManager instead of the promo screen.
        NetworkManager network = TestSupport.signedIn(app,
                realm.where(Contact.class).equalTo("userId", new SessionManager(app).getUserId()).findFirst().getEmail());
        PromotionRequest save15 = new PromotionRequest("4", "SAVE15");
        TestSupport.send(network, save15);
        OrderSessionManager orderSessionManager = OrderSessionManager.getInstance(app);
        // Called so that a current order session exists before updatePromoCode puts the promo on
        // it.
        orderSessionManager.currentOrderSession();

        // stored as the promo code screen stores it
        realm.beginTransaction();
        // The promo must be managed by Realm before the order session takes it.
        PromoCode promo = realm.copyToRealm(save15.getPromoCode());
        realm.commitTransaction();
        orderSessionManager.updatePromoCode(promo);
        // 15 % of 150.00 is 22.50, over the promotion's maximum of 20
        assertEquals(20f, orderSessionManager.applyDiscount(), 0.001f);
        // 150 - 20 + 12 = 142, so the tax is added after the capped discount.
        assertEquals(150f - 20f + 12f, orderSessionManager.getPrice(), 0.001f);

        // Later edits to the managed promo go through a transaction, and the order session reads
        // them without another updatePromoCode.
        realm.beginTransaction();
        promo.getOrderDiscount().setPercentage(0);
        promo.getOrderDiscount().setAmount(160);
        promo.setMaximumDiscount(0);
        realm.commitTransaction();
        // A fixed 160 off with the maximum at 0 is taken in full: 150 - 160 = -10, and the tax
        // drops to 0.
        assertEquals(-10f, orderSessionManager.getPrice(), 0.001f);
        assertEquals(0f, orderSessionManager.getTax(), 0.001f);
    }
}
