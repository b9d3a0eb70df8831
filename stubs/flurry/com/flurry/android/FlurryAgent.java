/*
 * Stand-in for the Flurry analytics SDK (com.flurry.android). It holds only the two logEvent forms
 * the app calls (helpers/AnalyticsHelper) and writes each event to android.util.Log instead of
 * sending it to the analytics service.
 */
package com.flurry.android;

import android.util.Log;

import java.util.Map;

public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    private FlurryAgent() {
    }

    public static void logEvent(String eventId) {
        Log.i(TAG, eventId);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        Log.i(TAG, eventId + " " + parameters);
    }
}
