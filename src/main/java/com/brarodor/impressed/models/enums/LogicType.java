/*
 * The logic choices AND, OR and NONE, each returning its own name from value().
 */
package com.brarodor.impressed.models.enums;

public enum LogicType {
    AND("AND"),
    OR("OR"),
    NONE("NONE");

    private final String _value;

    LogicType(String value) {
        this._value = value;
    }

    public String value() {
        return _value;
    }
}
