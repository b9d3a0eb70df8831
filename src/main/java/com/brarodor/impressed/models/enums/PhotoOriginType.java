/*
 * Photo origins mapped to uppercase strings; the Local constant still returns LOCAL from value().
 */
package com.brarodor.impressed.models.enums;

public enum PhotoOriginType {
    Local("LOCAL"),
    FACEBOOK("FACEBOOK"),
    INSTAGRAM("INSTAGRAM"),
    SERVER("SERVER");

    private final String _value;

    PhotoOriginType(String value) {
        this._value = value;
    }

    public String value() {
        return _value;
    }
}
