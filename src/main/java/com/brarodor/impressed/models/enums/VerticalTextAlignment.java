/*
 * Vertical text placements, with a CENTER_CAPS variant alongside TOP, CENTER and BOTTOM; each
 * returns its own name from value().
 */
package com.brarodor.impressed.models.enums;

public enum VerticalTextAlignment {
    TOP("TOP"),
    CENTER("CENTER"),
    BOTTOM("BOTTOM"),
    CENTER_CAPS("CENTER_CAPS");

    private final String _value;

    VerticalTextAlignment(String value) {
        this._value = value;
    }

    public String value() {
        return _value;
    }
}
