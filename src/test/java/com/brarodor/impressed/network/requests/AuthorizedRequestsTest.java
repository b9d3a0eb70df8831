/*
 * Registers and signs in a user, then sends the same promotion code for two regions with that
 * user's credentials. In the first region the request is refused with an error and no promo code.
 * In the second it yields a promo code that carries only a shipping discount.
 */
package com.brarodor.impressed.network.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.brarodor.impressed.TestSupport;
import com.brarodor.impressed.models.realm.cart.PromoCode;
import com.brarodor.impressed.network.NetworkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Requests that carry the user's Basic header, as the checkout screens send them. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizedRequestsTest {

    @Test
    public void aPromotionForAnotherRegionIsRefusedAndAShippingOneIsReadInItsOwn() {
        TestSupport.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        String email = TestSupport.registerAndLogIn(app);
        // The back end checks the Basic header before it reads a promotion code, so without these
        // credentials it would answer 401 instead of judging the code.
        NetworkManager network = TestSupport.signedIn(app, email);

        // SHIPCA holds in region 5 only
        PromotionRequest elsewhere = new PromotionRequest("4", "SHIPCA");
        assertNull(TestSupport.send(network, elsewhere));
        assertNull(elsewhere.getPromoCode());
        assertEquals("invalidpromocode", elsewhere.getError());

        PromotionRequest inRegion = new PromotionRequest("5", "SHIPCA");
        assertNull(TestSupport.send(network, inRegion));
        PromoCode promo = inRegion.getPromoCode();
        assertNull(inRegion.getError());
        assertEquals(5f, promo.getShipDiscount().getAmount(), 0.001f);
        assertNull(promo.getOrderDiscount());
    }
}
