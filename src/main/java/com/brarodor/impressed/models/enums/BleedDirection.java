package com.brarodor.impressed.models.enums;

//this is a flag checker that determines which areas of the text box are outside the bleed area
public enum BleedDirection {
    NONE(0),
    TOP(4),
    RIGHT(2),
    BOTTOM(1),
    LEFT(8);

    private final int _value;

    BleedDirection(int value) {
        this._value = value;
    }

    public int value() {
        return _value;
    }
}
