package com.stripe.android;

/**
 * Test-only switch of the Stripe stand-in: with a token id set, createToken answers paid with
 * that token; null restores the unpaid answer.
 */
public final class StripeTestPayments {

    private StripeTestPayments() {
    }

    public static void answerWithToken(String tokenId) {
        Stripe.testTokenId = tokenId;
    }
}
