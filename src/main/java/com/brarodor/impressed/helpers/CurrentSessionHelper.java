/*
 * Holds session flags behind a singleton created on first call: whether this is the first app
 * session, which starts true until a caller clears it, and whether the API has loaded.
 */
package com.brarodor.impressed.helpers;

public class CurrentSessionHelper {

    /**
     * Static, so the value is shared across instances, unlike firstAppSession.
     */
    private static boolean apiLoaded = false;
    private boolean firstAppSession = true;
    private static CurrentSessionHelper mInstance = null;

    public static CurrentSessionHelper getInstance() {
        if(mInstance == null)
            mInstance = new CurrentSessionHelper();
        return mInstance;
    }

    public boolean isFirstAppSession() {
        return firstAppSession;
    }

    public void setFirstAppSession(boolean firstAppSession) {
        this.firstAppSession = firstAppSession;
    }

    public void setApiLoaded(boolean loaded) { apiLoaded = loaded;}

    public boolean isApiLoaded() { return apiLoaded; }
}
