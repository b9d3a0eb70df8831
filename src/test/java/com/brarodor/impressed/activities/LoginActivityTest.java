/*
 * Tests the sign-in choice screen and LoginActivity against the back end. Each test gets a fresh
 * e-mail in setUp. Where it needs an account, it registers one directly with a RegisterRequest.
 * logIn fills the two fields and presses the button, and alertTitle reads the latest alert. The
 * cases are: a login that returns to the screen which asked for it, the choice's register and
 * later buttons, a wrong password, a password too short to send, and the password reset alert.
 */
package com.brarodor.impressed.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.brarodor.impressed.R;
import com.brarodor.impressed.TestSupport;
import com.brarodor.impressed.managers.SessionManager;
import com.brarodor.impressed.models.realm.Contact;
import com.brarodor.impressed.network.NetworkManager;
import com.brarodor.impressed.network.requests.RegisterRequest;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The sign-in choice, logging in with e-mail and password, and the password reset. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * A new unique address per test, so accounts registered by other tests cannot collide with it.
     */
    private String email;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        email = TestSupport.uniqueEmail();
    }

    private void registerAtTheBackEnd() {
        // Registers through the network manager without any screen, so the login screen has an
        // account to sign into.
        TestSupport.send(new NetworkManager(RuntimeEnvironment.getApplication()),
                new RegisterRequest(email, "Ada", "Lovelace", "password1"));
    }

    private static void logIn(LoginActivity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.login_email)).setText(email);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    private static String alertTitle() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert has been shown; String.valueOf also copes with a null title.
        return alert == null ? null : String.valueOf(shadowOf(alert).getTitle());
    }

    @Test
    public void loggingInStoresTheUserAndOpensTheScreenThatAskedForIt() {
        registerAtTheBackEnd();
        // Opening credits while logged out starts the sign-in choice. Each screen is built from
        // the intent the previous one started, so the login screen carries the request to return
        // to Credits.
        CreditsActivity credits = Robolectric.buildActivity(CreditsActivity.class).setup().get();
        CreateAccountActivity choice = Robolectric.buildActivity(CreateAccountActivity.class, shadowOf(credits).getNextStartedActivity()).setup().get();
        choice.findViewById(R.id.btn_login_account).performClick();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, shadowOf(choice).getNextStartedActivity()).setup().get();

        logIn(activity, email, "password1");
        TestSupport.waitUntil("the next screen", activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreditsActivity.class.getName(), next.getComponent().getClassName());
        SessionManager session = new SessionManager(activity);
        assertTrue(session.isLoggedIn());
        // The session's API key must have been replaced after a real login.
        assertNotEquals("DEFAULT API KEY", session.getApiKey());
        Contact user = Realm.getDefaultInstance().where(Contact.class).equalTo("userId", session.getUserId()).findFirst();
        assertEquals(email, user.getEmail());
    }

    @Test
    public void theSignInChoiceOpensTheRegistrationOrIsLeftForLater() {
        CreateAccountActivity choice = Robolectric.buildActivity(CreateAccountActivity.class).setup().get();
        choice.findViewById(R.id.btn_create_account).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
        // Starting the registration also finishes the choice.
        assertTrue(choice.isFinishing());

        CreateAccountActivity later = Robolectric.buildActivity(CreateAccountActivity.class).setup().get();
        later.findViewById(R.id.btn_do_it_later).performClick();
        // The later button sets this result code on the activity and finishes it.
        assertEquals(237, shadowOf(later).getResultCode());
        assertTrue(later.isFinishing());
    }

    @Test
    public void aWrongPasswordShowsItsAlertAndKeepsTheUserOut() {
        registerAtTheBackEnd();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        logIn(activity, email, "password2");
        // Any alert ends the wait; its title and message are checked next.
        TestSupport.waitUntil("the alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals(activity.getString(R.string.login_error), alertTitle());
        assertEquals(activity.getString(R.string.cannot_validate), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(new SessionManager(activity).isLoggedIn());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aShortPasswordIsRefusedWithTheLengthRule() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        logIn(activity, email, "abc");

        // There is no wait: "abc" has 3 characters, under the 8 required, and the alert is already
        // up right after the click.
        assertEquals(activity.getString(R.string.invalid_input), alertTitle());
        // The message is a newline, then " - ", then the rule's text.
        assertEquals("\n - The password you choose must be at least 8 characters",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aPasswordResetSaysCheckYourEmail() {
        registerAtTheBackEnd();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.btn_forgot_password).performClick();
        // Idles the main looper so the reset form dialog is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(form).getView()).setText(email);
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String resetTitle = activity.getString(R.string.password_reset);
        TestSupport.waitUntil("the check-email alert", () -> resetTitle.equals(alertTitle()));

        assertEquals(activity.getString(R.string.check_email), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Exactly one progress dialog must have been shown during the reset, and it must be
        // dismissed once the alert is up.
        int progressDialogs = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog) {
                progressDialogs++;
                assertFalse(dialog.isShowing());
            }
        }
        assertEquals(1, progressDialogs);
    }
}
