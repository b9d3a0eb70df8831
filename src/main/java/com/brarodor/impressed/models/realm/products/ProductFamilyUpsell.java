/*
 * Persisted pair of strings, type and typeId, each stored as given and null until set; nothing
 * here links typeId to a stored object.
 */
package com.brarodor.impressed.models.realm.products;

import io.realm.RealmObject;

public class ProductFamilyUpsell extends RealmObject {
    private String type;
    private String typeId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
