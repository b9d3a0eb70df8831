/*
 * Persisted record of eight floats: the box values top, left, width and height, the point focusX
 * and focusY, and the two scales scale and actualImageScale. The setters store values unchecked,
 * so negative, zero or NaN values are kept as given. Every field starts at 0 on a new object, so
 * an unset viewport has zero size and a scale of 0, which any code dividing by it has to allow
 * for.
 */
package com.brarodor.impressed.models.realm;

import io.realm.RealmObject;

public class ViewPort extends RealmObject {
    private float top;
    private float left;
    private float width;
    private float height;
    private float focusX;
    private float focusY;
    private float scale;
    private float actualImageScale;

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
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

    public float getFocusX() {
        return focusX;
    }

    public void setFocusX(float focusX) {
        this.focusX = focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    public void setFocusY(float focusY) {
        this.focusY = focusY;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getActualImageScale() {
        return actualImageScale;
    }

    public void setActualImageScale(float actualImageScale) {
        this.actualImageScale = actualImageScale;
    }
}
