/*
 * Stores the six float measurements of a spread format as a Realm object with plain accessors:
 * width, height, bleed, slug, spine offset and spine width. No units are fixed and no value is
 * checked. Unset fields read as 0 because primitive floats default to zero.
 */
package com.brarodor.impressed.models.realm;

import io.realm.RealmObject;

public class SpreadType extends RealmObject {

    private float width;
    private float height;
    private float bleed;
    private float slug;
    /**
     * The spine fields are set independently of width; nothing here derives one from another.
     */
    private float spineOffset;
    private float spineWidth;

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

    public float getBleed() {
        return bleed;
    }

    public void setBleed(float bleed) {
        this.bleed = bleed;
    }

    public float getSlug() {
        return slug;
    }

    public void setSlug(float slug) {
        this.slug = slug;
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
