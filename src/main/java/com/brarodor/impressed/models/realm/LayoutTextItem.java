/*
 * Describes a text slot of a layout as a Realm row keyed by layoutItemId. It stores a qualifier, a
 * size, placeholder text, a background color string, case and alignment strings, length and line
 * limits, and lists of font colors and font types. Every value is stored as given; nothing here
 * checks or converts it.
 */
package com.brarodor.impressed.models.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LayoutTextItem extends RealmObject {
    /**
     * Primary key, so a second row with the same layoutItemId makes copyToRealm throw or replaces
     * the stored row on copyToRealmOrUpdate.
     */
    @PrimaryKey
    private String layoutItemId;
    private String qualifier;
    private int size;
    private String placeholder;
    private String backgroundColor;
    /**
     * Held as RealmList<RealmString> because this RealmList holds Realm objects, so each entry is
     * its own RealmString row.
     */
    private RealmList<RealmString> fontColors;
    private String caseRule;
    private RealmList<RealmString> fontTypes;
    /**
     * The alignment values are free strings; no enum limits what can be stored.
     */
    private String hAlign;
    private String vAlign;
    /**
     * maxLength and maxLines are ints, so a row that never set them reads 0.
     */
    private int maxLength;
    private int maxLines;

    public String getLayoutItemId() {
        return layoutItemId;
    }

    public void setLayoutItemId(String layoutItemId) {
        this.layoutItemId = layoutItemId;
    }

    public String getQualifier() {
        return qualifier;
    }

    public void setQualifier(String qualifier) {
        this.qualifier = qualifier;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public RealmList<RealmString> getFontColors() {
        return fontColors;
    }

    public void setFontColors(RealmList<RealmString> fontColors) {
        this.fontColors = fontColors;
    }

    public String getCaseRule() {
        return caseRule;
    }

    public void setCaseRule(String caseRule) {
        this.caseRule = caseRule;
    }

    public RealmList<RealmString> getFontTypes() {
        return fontTypes;
    }

    public void setFontTypes(RealmList<RealmString> fontTypes) {
        this.fontTypes = fontTypes;
    }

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

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }
}
