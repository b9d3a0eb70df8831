/*
 * Three text case rules, each storing a string identical to its constant name, which value()
 * returns.
 */
package com.brarodor.impressed.models.enums;

public enum CaseRule {
    MIXED("MIXED"),
    CAPS_ONLY("CAPS_ONLY"),
    LOWERCASE("LOWERCASE");

    private final String _value;

    CaseRule(String value) {
        this._value = value;
    }

    public String value() {
        return _value;
    }
}
