// Stand-in for Realm, written for this project: base of the models; a managed object is its proxy, bound to a row in memory.
package io.realm;

import io.realm.internal.Row;

public abstract class RealmObject {

    // Both stay null for an object made with new (a standalone object).
    protected Row row;
    protected Realm realm;

    /**
     * Deletes this object's row. Links to it become null and it leaves every list that held it.
     */
    public void removeFromRealm() {
        if (row == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        realm.checkIfValid();
        row.getTable().removeRow(row.getIndex());
    }

    public boolean isValid() {
        return row != null && !realm.isClosed() && row.isAttached();
    }
}
