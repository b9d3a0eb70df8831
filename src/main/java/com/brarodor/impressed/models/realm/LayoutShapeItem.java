/*
 * Keeps, in Realm, a list of RealmString background colors for one layout item, keyed by
 * layoutItemId so that each id has at most one record.
 */
package com.brarodor.impressed.models.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LayoutShapeItem extends RealmObject {
    @PrimaryKey
    private String layoutItemId;

    /**
     * Null on an unmanaged instance until it is set.
     */
    private RealmList<RealmString> backgroundColors;

    public RealmList<RealmString> getBackgroundColors() {
        return backgroundColors;
    }

    public void setBackgroundColors(RealmList<RealmString> backgroundColors) {
        this.backgroundColors = backgroundColors;
    }

    public String getLayoutItemId() {
        return layoutItemId;
    }

    public void setLayoutItemId(String layoutItemId) {
        this.layoutItemId = layoutItemId;
    }
}
