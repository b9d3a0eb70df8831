/*
 * Static wrappers that pass event names, with or without a parameter map, straight to Flurry's
 * event logging.
 */
package com.brarodor.impressed.helpers;

import com.flurry.android.FlurryAgent;

import java.util.Map;

public class AnalyticsHelper {

    public static void logEvent(String eventName) {
        FlurryAgent.logEvent(eventName);
    }

    public static void logEvent(String eventName, Map parameters) {
        FlurryAgent.logEvent(eventName, parameters);
    }

}
