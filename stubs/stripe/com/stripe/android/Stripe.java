// Stand-in for the Stripe SDK (stripe-android): the served versions lack the API the app calls.
// Billing is not rebuilt here: createToken always answers unpaid, through the error callback.
package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

public class Stripe {

    /**
     * Test-only hook: the token id to answer with. Only StripeTestPayments, which lives among the
     * tests, sets it; app code never does.
     */
    static String testTokenId;

    public Stripe(Context context, String publishableKey) {
    }

    /**
     * Answers later on the main thread, as the SDK does: with the error callback, unless a test
     * has set a token id.
     */
    public void createToken(final Card card, final TokenCallback callback) {
        final String tokenId = testTokenId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (tokenId == null) {
                    callback.onError(new Exception("Payments are not available: no billing service in this build"));
                } else {
                    callback.onSuccess(new Token(tokenId));
                }
            }
        });
    }
}
