/*
 * A single Robolectric test that walks the settings screen's account button through both states.
 * Logged out, the button opens the account-creation screen, records SettingsActivity in
 * LoginActivityManager as the screen to return to, and finishes the settings screen. After a new
 * user registers and logs in, a rebuilt settings screen shows the logged-in text, and its button
 * logs out and updates that same screen.
 */
package com.brarodor.impressed.activities;

import static com.brarodor.impressed.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.brarodor.impressed.R;
import com.brarodor.impressed.TestSupport;
import com.brarodor.impressed.managers.LoginActivityManager;
import com.brarodor.impressed.managers.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** "More" (settings) logs the user in and out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void logInLeadsToTheSignInChoiceAndBackAndLogOutEndsTheSession() {
        TestSupport.startBackend();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("You are not logged in.", text(settings, R.id.settings_account_status));
        settings.findViewById(R.id.settings_account_button).performClick();
        assertEquals(CreateAccountActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // LoginActivityManager is a singleton, so the class it holds here is the one the sign-in
        // flow reads afterwards.
        assertEquals(SettingsActivity.class, LoginActivityManager.getInstance().getNextClass());
        assertTrue(settings.isFinishing());

        TestSupport.registerAndLogIn(RuntimeEnvironment.getApplication());
        // The first instance has finished, so the logged-in state is checked on a newly built one.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("You are logged in.", text(settings, R.id.settings_account_status));
        assertEquals("Log out", text(settings, R.id.settings_account_button));
        settings.findViewById(R.id.settings_account_button).performClick();
        // Logging out both clears the session and refreshes the status and button text on the
        // screen still open, without rebuilding it.
        assertFalse(new SessionManager(settings).isLoggedIn());
        assertEquals("You are not logged in.", text(settings, R.id.settings_account_status));
        assertEquals("Log in", text(settings, R.id.settings_account_button));
    }
}
