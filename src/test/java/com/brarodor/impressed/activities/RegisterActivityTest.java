/*
 * Robolectric tests of registration against the test back end. One test registers a fresh address
 * and follows the result onto the login screen. The other checks that the form's own checks refuse
 * bad passwords and that no account is created. register fills all five fields and presses the
 * button, and alertMessage reads the message of the newest dialog.
 */
package com.brarodor.impressed.activities;

import static com.brarodor.impressed.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.brarodor.impressed.R;
import com.brarodor.impressed.TestSupport;
import com.brarodor.impressed.network.NetworkManager;
import com.brarodor.impressed.network.requests.LoginRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Registering with name, e-mail and password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private RegisterActivity activity;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private void register(String email, String password, String confirmPassword) {
        ((EditText) activity.findViewById(R.id.first_name)).setText("Ada");
        ((EditText) activity.findViewById(R.id.last_name)).setText("Lovelace");
        ((EditText) activity.findViewById(R.id.email_address)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        ((EditText) activity.findViewById(R.id.confirm_password)).setText(confirmPassword);
        // Validation errors show their dialog at once, as the refused case asserts right after
        // this call. A valid form instead waits on the back end, which is why the successful case
        // polls.
        activity.findViewById(R.id.btn_register).performClick();
    }

    private static String alertMessage() {
        // getLatestAlertDialog returns the dialog shown most recently, so after each register call
        // this reads the dialog that call raised.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void registeringLandsOnTheLoginScreenWithTheConfirmEmailAlert() {
        String email = TestSupport.uniqueEmail();
        register(email, "password1", "password1");
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
        // still take it.
        TestSupport.waitUntil("the login screen", () -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // The confirm-email alert comes from the login screen built from the intent, not from the
        // register screen.
        ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(login.getString(R.string.please_confirm_email), alert.getTitle().toString());
        assertTrue(alert.getMessage().toString().contains(email));
        assertEquals(email, text(login, R.id.login_email));
        assertEquals("password1", text(login, R.id.login_password));
    }

    @Test
    public void aShortOrMismatchedPasswordIsRefusedAndNothingIsSent() {
        String email = TestSupport.uniqueEmail();
        register(email, "abc", "abc");
        assertEquals(activity.getString(R.string.invalid_input), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The message is a newline followed by a " - " bullet for each broken rule; a three-letter
        // password breaks only the length rule, so there is one bullet.
        assertEquals("\n - The password you choose must be at least 8 characters", alertMessage());

        register(email, "password1", "password2");
        assertEquals("\n - Your passwords do not match", alertMessage());

        // Logging in with the same address proves nothing reached the back end. It answers
        // "notregistered", so neither refused attempt created the account.
        LoginRequest login = new LoginRequest(email, "password1");
        TestSupport.send(new NetworkManager(activity), login);
        assertEquals("notregistered", login.result.getString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
