/*
 * Robolectric tests that press the Facebook button on CreateAccountActivity, against the back end
 * and the fake social server that TestSupport starts. They check three outcomes. A good Facebook
 * user is registered, logged in and sent to the landing page. A user without an e-mail gets an
 * alert and is signed out. A refused token leaves the user signed out with no progress dialog
 * still showing. setUp clears the current Facebook access token before it builds the activity, so
 * every test starts signed out of Facebook.
 */
package com.brarodor.impressed.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;

import com.brarodor.impressed.R;
import com.brarodor.impressed.TestSupport;
import com.brarodor.impressed.managers.SessionManager;
import com.brarodor.impressed.models.realm.Contact;
import com.brarodor.impressed.social.SocialServer;
import com.facebook.AccessToken;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Signing in with Facebook from the sign-in choice. */
@RunWith(RobolectricTestRunner.class)
public class CreateAccountFacebookTest {

    /**
     * Rebuilt in setUp for each test, so no state is carried from one test to the next.
     */
    private CreateAccountActivity activity;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        TestSupport.startSocial();
        // This has to happen before the activity is created, so that no token from an earlier test
        // is current when the screen starts.
        AccessToken.setCurrentAccessToken(null);
        // setup() runs create, start and resume, so the button is live for the click.
        activity = Robolectric.buildActivity(CreateAccountActivity.class).setup().get();
    }

    @Test
    public void signingInRegistersWithTheFacebookTokenAndLogsIn() throws Exception {
        activity.findViewById(R.id.btn_login_with_facebook).performClick();
        TestSupport.signInToFacebook(activity, SocialServer.ANN);
        // Finishing is the sign that the activity has handed on, and only after that is the
        // started intent read below.
        TestSupport.waitUntil("the landing page", activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LandingPageActivity.class.getName(), next.getComponent().getClassName());
        SessionManager session = new SessionManager(activity);
        assertTrue(session.isLoggedIn());
        // The stored Contact is looked up by the session's user id, so the session and the Realm
        // record must agree.
        Contact user = Realm.getDefaultInstance().where(Contact.class).equalTo("userId", session.getUserId()).findFirst();
        assertEquals(SocialServer.ANN.email(), user.getEmail());
        assertEquals("Ann Lee", user.getDisplayName());
    }

    @Test
    public void aFacebookUserWithoutAnEmailIsToldSoAndSignedOut() throws Exception {
        activity.findViewById(R.id.btn_login_with_facebook).performClick();
        TestSupport.signInToFacebook(activity, SocialServer.BEN);
        // String.valueOf turns a null title into "null", so the comparison fails quietly instead
        // of throwing while the alert is still being built.
        TestSupport.waitUntil("the alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "No Valid Email".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));

        // Any progress dialog shown during the attempt must be dismissed by the time the alert is
        // up.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        // A null current token shows the activity signed the user back out of Facebook.
        assertNull(AccessToken.getCurrentAccessToken());
        assertFalse(new SessionManager(activity).isLoggedIn());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRefusedFacebookTokenLeavesTheUserSignedOutWithoutTheProgressDialog() throws Exception {
        activity.findViewById(R.id.btn_login_with_facebook).performClick();
        TestSupport.signInToFacebook(activity, new SocialServer.FacebookUser("facebook-token-expired", "1003", "Dan", "Fox", "dan.fox@facebook.example"));
        // The test waits on the dismissal of the progress dialog, and only then checks that
        // nothing was logged in or finished.
        TestSupport.waitUntil("the progress dialog dismissed", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));

        assertFalse(new SessionManager(activity).isLoggedIn());
        assertFalse(activity.isFinishing());
    }
}
