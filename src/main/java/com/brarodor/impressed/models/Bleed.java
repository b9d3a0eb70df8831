/*
 * Carries four float insets, one per side, between screens by writing them to a Parcel and
 * rebuilding them through CREATOR; the no-argument constructor starts every side at 0, and the
 * setters fill them in.
 */
package com.brarodor.impressed.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The bleed on each side of a photo, handed to the crop screen in a Bundle.
 */
public class Bleed implements Parcelable {

    private float top;
    private float left;
    private float bottom;
    private float right;

    public Bleed() {
    }

    /**
     * Reads in the same top, left, bottom, right order that writeToParcel writes; swapping any two
     * reads would silently exchange sides.
     */
    protected Bleed(Parcel in) {
        top = in.readFloat();
        left = in.readFloat();
        bottom = in.readFloat();
        right = in.readFloat();
    }

    /**
     * Android unparcels through this static field, so it must stay public and named CREATOR.
     */
    public static final Creator<Bleed> CREATOR = new Creator<Bleed>() {
        @Override
        public Bleed createFromParcel(Parcel in) {
            return new Bleed(in);
        }

        @Override
        public Bleed[] newArray(int size) {
            return new Bleed[size];
        }
    };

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

    public float getBottom() {
        return bottom;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public float getRight() {
        return right;
    }

    public void setRight(float right) {
        this.right = right;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(top);
        dest.writeFloat(left);
        dest.writeFloat(bottom);
        dest.writeFloat(right);
    }
}
