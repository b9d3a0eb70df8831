/*
 * Three fulfillment kinds, STOCK, DIGITAL and PRINT, each returning its own name from value().
 */
package com.brarodor.impressed.models.enums;

public enum ProductFulfillment {
    STOCK("STOCK"),
    DIGITAL("DIGITAL"),
    PRINT("PRINT");

    private final String _value;

    ProductFulfillment(String value) {
        this._value = value;
    }

    public String value() {
        return _value;
    }
}
