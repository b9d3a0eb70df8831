/*
 * Realm migration that, when the stored schema is at version 0, adds a string column to the Layout
 * table and returns the next version. Any other version comes back unchanged with no table
 * touched.
 */
package com.brarodor.impressed;

import com.brarodor.impressed.models.realm.Layout;

import io.realm.Realm;
import io.realm.RealmMigration;
import io.realm.internal.ColumnType;
import io.realm.internal.Table;

public class ImpressedRealmMigration implements RealmMigration{
    @Override
    public long execute(Realm realm, long version) {

        if (version == 0) {
            // Migrate to version 1: add the "orientation" column to Layout.
            Table layoutTable = realm.getTable(Layout.class);
            layoutTable.addColumn(ColumnType.STRING,"orientation");
            version++;
        }
        return version;
    }
}
