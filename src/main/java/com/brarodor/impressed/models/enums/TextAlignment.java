package com.brarodor.impressed.models.enums;

/**
 * Each value() string is the same as the constant's name.
 */
public enum TextAlignment {
    LEFT("LEFT"),
    CENTER("CENTER"),
    RIGHT("RIGHT");

    private final String _value;

    TextAlignment(String value) {
        this._value = value;
    }

    public String value() {
        return _value;
    }
}
