/*
 * Persisted record of six strings for a text item: the text, its font type and colour, hAlign,
 * vAlign and a qualifier. All are stored exactly as set, with no check of their values, and each
 * stays null until its setter runs.
 */
package com.brarodor.impressed.models.realm;

import io.realm.RealmObject;

public class SpreadTextItem extends RealmObject {
    private String text;
    private String fontType;
    private String fontColor;
    private String hAlign;
    private String vAlign;
    private String qualifier;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFontType() {
        return fontType;
    }

    public void setFontType(String fontType) {
        this.fontType = fontType;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    /**
     * The accessors keep the field's lower-case h, as gethAlign and sethAlign.
     */
    public String gethAlign() {
        return hAlign;
    }

    public void sethAlign(String hAlign) {
        this.hAlign = hAlign;
    }

    public String getvAlign() {
        return vAlign;
    }

    public void setvAlign(String vAlign) {
        this.vAlign = vAlign;
    }

    public String getQualifier() {
        return qualifier;
    }

    public void setQualifier(String qualifier) {
        this.qualifier = qualifier;
    }
}
