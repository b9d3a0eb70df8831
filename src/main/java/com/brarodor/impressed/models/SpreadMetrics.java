/*
 * Copies a SpreadType's bleed, width, height, spine offset and spine width into plain floats that
 * can be adjusted independently. The constructor reads each value once, so later changes to the
 * SpreadType are not reflected here. The setters change only this copy.
 */
package com.brarodor.impressed.models;

import com.brarodor.impressed.models.realm.SpreadType;

public class SpreadMetrics {

    private float bleed;
    private float width;
    private float height;
    private float spineOffset;
    private float spineWidth;

    /**
     * The spreadType must be non-null, because each of its getters is called on it directly.
     */
    public SpreadMetrics(SpreadType spreadType) {
        bleed = spreadType.getBleed();
        height = spreadType.getHeight();
        width = spreadType.getWidth();
        spineOffset = spreadType.getSpineOffset();
        spineWidth = spreadType.getSpineWidth();
    }

    public float getBleed() {
        return bleed;
    }

    public void setBleed(float bleed) {
        this.bleed = bleed;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getSpineOffset() {
        return spineOffset;
    }

    public void setSpineOffset(float spineOffset) {
        this.spineOffset = spineOffset;
    }

    public float getSpineWidth() {
        return spineWidth;
    }

    public void setSpineWidth(float spineWidth) {
        this.spineWidth = spineWidth;
    }
}
