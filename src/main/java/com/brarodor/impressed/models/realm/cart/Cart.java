/*
 * Persisted cart holding its items as a Realm list of CartItem links.
 */
package com.brarodor.impressed.models.realm.cart;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Looked up by id, which is its primary key.
 */
public class Cart extends RealmObject {
    @PrimaryKey
    private String id;
    /**
     * On an object built with new this list is null until setItems supplies one; a RealmList is
     * ordered, so items keep the order they were added in.
     */
    private RealmList<CartItem> items;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public RealmList<CartItem> getItems() {
        return items;
    }

    public void setItems(RealmList<CartItem> items) {
        this.items = items;
    }
}
