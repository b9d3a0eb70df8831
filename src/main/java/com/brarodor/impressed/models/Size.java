/*
 * A mutable pair of float dimensions, set by the constructor and the two setters with no check on
 * sign or size.
 */
package com.brarodor.impressed.models;

public class Size {

    private float width;
    private float height;

    public Size(float width, float height) {
        this.width = width;
        this.height = height;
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
}
