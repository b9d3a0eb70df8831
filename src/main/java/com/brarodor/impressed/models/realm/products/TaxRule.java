/*
 * Persisted named tax value: a name string and a float value, stored as given.
 */
package com.brarodor.impressed.models.realm.products;

import io.realm.RealmObject;

public class TaxRule extends RealmObject {
    private String name;
    private float value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
