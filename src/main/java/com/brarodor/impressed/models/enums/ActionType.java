/*
 * Action kinds for LandingPageItem; each stores its own constant name as its string.
 */
package com.brarodor.impressed.models.enums;

public enum ActionType {
    giftideas("giftideas"),
    product("product"),
    settings("settings"),
    link("link");

    private final String _value;

    ActionType(String value) {
        this._value = value;
    }

    public String value() {
        return _value;
    }

    /**
     * Matches the stored string exactly and case-sensitively. Returns null when nothing matches,
     * including when type is null.
     */
    public static ActionType setTypeFromString(String type) {
        for (ActionType E : ActionType.values()) {
            if (E.value().equals(type)) {
                return E;
            }
        }
        return null;
    }
}
