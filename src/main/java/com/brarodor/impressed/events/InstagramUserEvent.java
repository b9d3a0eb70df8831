/*
 * Carries one flag, fixed at construction, telling whether the access code is OK.
 */
package com.brarodor.impressed.events;

public class InstagramUserEvent {
    private boolean accessCodeOk;

    public InstagramUserEvent(boolean accessCodeOk) {
        this.accessCodeOk = accessCodeOk;
    }

    public boolean isAccessCodeOk() {
        return accessCodeOk;
    }
}
