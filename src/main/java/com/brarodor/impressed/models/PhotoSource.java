/*
 * Describes one photo source entry: two int resource ids, for an icon and a title string, plus a
 * subtitle and a background image given as strings. All four values are fixed by the constructor
 * and are only read back through getters.
 */
package com.brarodor.impressed.models;

public class PhotoSource {

    private int iconResource;
    private int titleStringResource;
    private String subTitleString;
    private String backgroundImage;

    public PhotoSource(int iconResource, int titleStringResource, String subTitleString, String backgroundImage) {
        this.iconResource = iconResource;
        this.titleStringResource = titleStringResource;
        this.subTitleString = subTitleString;
        this.backgroundImage = backgroundImage;
    }

    public int getIconResource() {
        return iconResource;
    }

    public int getTitleStringResource() {
        return titleStringResource;
    }

    public String getSubTitleString() {
        return subTitleString;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }
}
