/*
 * Bundles two Realm lists of Layout, the available ones and the default ones, so that both can be
 * passed or returned as one value. The constructor and setters keep the given list references as
 * they are, so later changes to those lists show through the getters.
 */
package com.brarodor.impressed.models;

import com.brarodor.impressed.models.realm.Layout;

import io.realm.RealmList;

public class PairOfLayouts {

    private RealmList<Layout> availableLayouts;
    private RealmList<Layout> defaultLayouts;

    public PairOfLayouts(RealmList<Layout> availableLayouts, RealmList<Layout> defaultLayouts) {
        this.availableLayouts = availableLayouts;
        this.defaultLayouts = defaultLayouts;
    }

    public RealmList<Layout> getAvailableLayouts() {
        return availableLayouts;
    }

    public void setAvailableLayouts(RealmList<Layout> availableLayouts) {
        this.availableLayouts = availableLayouts;
    }

    public RealmList<Layout> getDefaultLayouts() {
        return defaultLayouts;
    }

    public void setDefaultLayouts(RealmList<Layout> defaultLayouts) {
        this.defaultLayouts = defaultLayouts;
    }
}
