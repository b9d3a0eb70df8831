/*
 * Product kinds whose strings differ from their constant names; for example, DecalType maps to
 * WallDecalProduct.
 */
package com.brarodor.impressed.models.enums;

public enum ProductType {
    BookType("BookProduct"),
    PrintsType("PrintsProduct"),
    WashiType("WashiProduct"),
    DecalType("WallDecalProduct");

    private final String _value;

    ProductType(String value) {
        this._value = value;
    }

    public String value() {
        return _value;
    }

    /**
     * Looks up by the stored string, not the constant name: BookProduct gives BookType, while
     * BookType gives null.
     */
    public static ProductType setTypeFromString(String product) {
        for (ProductType E : ProductType.values()) {
            if (E.value().equals(product)) {
                return E;
            }
        }
        return null;
    }
}
