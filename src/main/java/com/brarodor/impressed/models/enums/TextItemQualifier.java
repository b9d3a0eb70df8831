/*
 * Package-private, so it can be used only inside this enums package; each qualifier returns its
 * own name from value().
 */
package com.brarodor.impressed.models.enums;

enum TextItemQualifier {
    NONE("NONE"),
    SPINE("SPINE"),
    TITLE("TITLE"),
    SUBTITLE("SUBTITLE"),
    SPINE_W_SUBTITLE("SPINE_W_SUBTITLE");

    private final String _value;

    TextItemQualifier(String value) {
        this._value = value;
    }

    public String value() {
        return _value;
    }
}
