/*
 * Stores an image's width and height as floats in Realm; a row that never set them reads 0 for
 * both.
 */
package com.brarodor.impressed.models.realm;

import io.realm.RealmObject;

public class PhotoImage extends RealmObject {
    private float width;
    private float height;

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
}
