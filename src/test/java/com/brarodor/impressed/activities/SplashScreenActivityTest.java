/*
 * A Robolectric test that builds the splash screen against the test back end and waits for each
 * step of its hand-over in turn: the landing page intent, the splash finishing itself, region "4"
 * in the session, and the regions stored in Realm.
 */
package com.brarodor.impressed.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brarodor.impressed.TestSupport;
import com.brarodor.impressed.managers.SessionManager;
import com.brarodor.impressed.models.realm.products.Region;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher's splash screen hands over to the landing page. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void theSplashSetsTheRegionFetchesTheRegionsAndOpensTheLandingPage() {
        TestSupport.startBackend();
        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it takes. getNextStartedActivity
        // removes the intent from the queue, and a lambda can only capture an effectively final
        // local.
        TestSupport.waitUntil("the landing page", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertEquals(LandingPageActivity.class.getName(), next[0].getComponent().getClassName());
        TestSupport.waitUntil("the splash to finish", activity::isFinishing);
        assertEquals("4", new SessionManager(activity).getRegionId());
        // The regions are waited for on their own, after the landing page has started; the region
        // stored in the session must then be among them.
        TestSupport.waitUntil("the regions", () -> !Realm.getDefaultInstance().where(Region.class).findAll().isEmpty());
        assertFalse(Realm.getDefaultInstance().where(Region.class).equalTo("rid", "4").findAll().isEmpty());
    }
}
