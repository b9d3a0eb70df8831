/*
 * Tests CreditsActivity against the back end that TestSupport starts. One test checks the balance
 * and the user's own referral code as served. One applies a friend's code and then a bogus one.
 * One checks the refer-a-friend mail. The friend's code comes from an extra account registered
 * through TestSupport and queried with a ReferralRequest. The account that is registered and
 * logged in last is the one whose credits screen is opened. Request objects are read after they
 * are sent, because they carry the server's answer back.
 */
package com.brarodor.impressed.activities;

import static com.brarodor.impressed.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.brarodor.impressed.R;
import com.brarodor.impressed.TestSupport;
import com.brarodor.impressed.network.requests.POSTReferralRequest;
import com.brarodor.impressed.network.requests.ReferralRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Credits and my referral code, applying a code and referring a friend. */
@RunWith(RobolectricTestRunner.class)
public class CreditsActivityTest {

    /**
     * The Robolectric application, used as the context for registering accounts and sending
     * requests.
     */
    private Application app;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
    }

    /** Registers a friend and returns the friend's referral code, as the server gives it. */
    private String friendsCode() {
        ReferralRequest account = new ReferralRequest("4");
        // Registers and logs in a fresh account, then sends the request as that account; the
        // request object holds the server's answer, which the next line reads.
        TestSupport.send(TestSupport.signedIn(app, TestSupport.registerAndLogIn(app)), account);
        return account.getCreditAccount().getReferralCode();
    }

    private static String alertTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    private static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void theScreenShowsMyBalanceAndMyCodeFromTheServer() {
        // The friend is registered first, so the account registered after it is the one that
        // redeems the code and whose screen is opened.
        String friendsCode = friendsCode();
        POSTReferralRequest referred = new POSTReferralRequest("4", friendsCode);
        // The code is redeemed over the network before the screen opens, so the screen should read
        // a balance the server has already raised to $5.
        TestSupport.send(TestSupport.signedIn(app, TestSupport.registerAndLogIn(app)), referred);

        CreditsActivity activity = Robolectric.buildActivity(CreditsActivity.class).setup().get();
        TestSupport.waitUntil("the balance", () -> text(activity, R.id.credits_amount).equals("$5"));

        // The code shown must equal the one the server returned to this account in its POST
        // answer.
        assertEquals(referred.getCreditAccount().getReferralCode(), text(activity, R.id.my_referral_code));
    }

    @Test
    public void aFriendsCodeRaisesTheBalanceAndABogusOneIsAnInvalidCode() {
        String friendsCode = friendsCode();
        TestSupport.registerAndLogIn(app);
        CreditsActivity activity = Robolectric.buildActivity(CreditsActivity.class).setup().get();
        // Waiting for the own code means the screen's first server answer has been drawn, so a
        // later balance change can only come from applying the code.
        TestSupport.waitUntil("my code", () -> !text(activity, R.id.my_referral_code).isEmpty());
        EditText code = (EditText) activity.findViewById(R.id.referral_code);
        Button apply = (Button) activity.findViewById(R.id.apply_referral_button);

        code.setText(friendsCode);
        apply.performClick();
        // The button is disabled while the apply request is out; its re-enabling on the bogus
        // attempt below is what the test waits for.
        assertFalse(apply.isEnabled());
        TestSupport.waitUntil("the credit", () -> text(activity, R.id.credits_amount).equals("$5"));
        assertEquals(activity.getString(R.string.referral_credit_applied), alertTitle());
        // The message is the credited amount, then a space, then the has_been_applied text.
        assertEquals("$5 " + activity.getString(R.string.has_been_applied), alertMessage());

        code.setText("BOGUS1");
        apply.performClick();
        TestSupport.waitUntil("the refusal", apply::isEnabled);
        assertEquals(activity.getString(R.string.credit_not_applied), alertTitle());
        assertEquals(activity.getString(R.string.invalid_code), alertMessage());
        // The refusal leaves the balance at the $5 from the first code.
        assertEquals("$5", text(activity, R.id.credits_amount));
    }

    @Test
    public void referringAFriendMailsTheTemplateWithMyCodeAndLink() {
        TestSupport.registerAndLogIn(app);
        CreditsActivity activity = Robolectric.buildActivity(CreditsActivity.class).setup().get();
        TestSupport.waitUntil("my code", () -> !text(activity, R.id.my_referral_code).isEmpty());
        String myCode = text(activity, R.id.my_referral_code);

        activity.findViewById(R.id.refer_a_friend).performClick();

        // The refer button starts a chooser that wraps an HTML ACTION_SEND, not the send intent
        // itself.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("text/html", mail.getType());
        String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(body, body.contains("enter my code " + myCode));
        assertTrue(body, body.contains("/r/" + myCode));
        assertTrue(body, body.contains("http://shop.example/android-is-here"));
        // Any "[" left in the body fails the test, alongside the checks for the code and the links
        // above.
        assertFalse(body, body.contains("["));
    }
}
