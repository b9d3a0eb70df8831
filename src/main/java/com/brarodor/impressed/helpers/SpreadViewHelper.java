/*
 * Keeps one map from string keys to Views behind a singleton created on first call, so every
 * caller of getInstance works on the same map.
 */
package com.brarodor.impressed.helpers;

import android.view.View;

import java.util.HashMap;

public class SpreadViewHelper {

    private HashMap<String, View> spreadViews;
    private static SpreadViewHelper mInstance;

    public static SpreadViewHelper getInstance() {
        if(mInstance == null) {
            mInstance = new SpreadViewHelper();
        }
        return mInstance;
    }

    public void setSpreadViews(HashMap<String,View> spreadViews) {
        this.spreadViews = spreadViews;
    }

    /**
     * Never returns null: a missing map is replaced by an empty one. The live map itself is
     * returned, so changes made through it are seen by every caller.
     */
    public HashMap<String, View> getSpreadViews() {
        if (this.spreadViews == null) {
            this.spreadViews = new HashMap<String, View>();
        }
        return spreadViews;
    }
}
