/*
 * Binds the RealmInt model to a one-column table "class_RealmInt", whose "val" column is a
 * non-nullable integer. initTable creates that table when it is absent, and validateTable checks
 * an existing one and returns the RealmIntColumnInfo whose column index the proxy constructor
 * keeps for getVal and setVal. The static helpers build managed objects from a JSONObject, a
 * streaming JsonReader or another instance, each by calling realm.createObject and then the
 * setter. Equality and hashing use the Realm path, the table name and the row index, not the
 * stored value.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.RealmInt;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RealmIntRealmProxy extends RealmInt
    implements RealmObjectProxy {

    /**
     * Holds the index of "val" in the live table, both as a field for direct access by the
     * accessors and in the name-to-index map passed to setIndicesMap.
     */
    static final class RealmIntColumnInfo extends ColumnInfo {

        public final long valIndex;

        RealmIntColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(1);
            this.valIndex = getValidColumnIndex(path, table, "RealmInt", "val");
            indicesMap.put("val", this.valIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Cast once in the constructor, so a ColumnInfo of any other subclass fails there with
     * ClassCastException.
     */
    private final RealmIntColumnInfo columnInfo;

    /**
     * Wrapped as unmodifiable because getFieldNames hands the same list to every caller.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("val");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    RealmIntRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RealmIntColumnInfo)columnInfo;
    }

    @Override
    public int getVal() {
        realm.checkIfValid();
        // The column holds a long and the cast keeps only its low 32 bits, so a stored 4294967297
        // (2^32 + 1) reads back as 1.
        return (int) row.getLong(columnInfo.valIndex);
    }

    @Override
    public void setVal(int value) {
        realm.checkIfValid();
        // The int widens to long without loss, so every int written here reads back unchanged
        // through getVal.
        row.setLong(columnInfo.valIndex, value);
    }

    public static Table initTable(ImplicitTransaction transaction) {
        // An existing table is returned as it is, with no column checks; checking is left to
        // validateTable.
        if (!transaction.hasTable("class_RealmInt")) {
            Table table = transaction.getTable("class_RealmInt");
            // The false flag makes the column non-nullable, which is what validateTable later
            // demands of it.
            table.addColumn(ColumnType.INTEGER, "val", false);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_RealmInt");
    }

    /**
     * Checks run in order: the table exists, it has exactly one column, that column is named
     * "val", its type is INTEGER and it is not nullable; each failure throws
     * RealmMigrationNeededException with the file path.
     */
    public static RealmIntColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmInt")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The RealmInt class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_RealmInt");
        if (table.getColumnCount() != 1) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 1 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Because the count was checked to be 1, only column 0 is read into the name-to-type map.
        for (long i = 0; i < 1; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        final RealmIntColumnInfo columnInfo = new RealmIntColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("val")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'val' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("val") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'val' in existing Realm file.");
        }
        // A nullable column could hold values that a primitive int field cannot represent, so it
        // is rejected.
        if (table.isColumnNullable(columnInfo.valIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'val' does support null values in the existing Realm file. Use corresponding boxed type for field 'val' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_RealmInt";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * A missing "val" key leaves the new row's value unset, while an explicit JSON null throws
     * IllegalArgumentException after the object has already been created.
     */
    public static RealmInt createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        RealmInt obj = realm.createObject(RealmInt.class);
        if (json.has("val")) {
            if (json.isNull("val")) {
                throw new IllegalArgumentException("Trying to set non-nullable field val to null.");
            } else {
                // getInt coerces compatible values, so the string "7" is stored as 7.
                obj.setVal(json.getInt("val"));
            }
        }
        return obj;
    }

    public static RealmInt createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        RealmInt obj = realm.createObject(RealmInt.class);
        // The reader must be positioned at the start of an object; names other than "val" are
        // skipped, so extra fields are ignored.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("val")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the throw.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field val to null.");
                } else {
                    obj.setVal(reader.nextInt());
                }
            } else {
                reader.skipValue();
            }
        }
        // Consuming the closing brace leaves the reader just past this object for the caller.
        reader.endObject();
        return obj;
    }

    public static RealmInt copyOrUpdate(Realm realm, RealmInt object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // An object already managed by a Realm with the same path is returned as it is; any other
        // object, including one whose realm is null, is copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    public static RealmInt copy(Realm realm, RealmInt newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        RealmInt realmObject = realm.createObject(RealmInt.class);
        // The cache entry maps the source object to its new managed copy and is added before the
        // value is copied.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setVal(newObject.getVal());
        return realmObject;
    }

    @Override
    public String toString() {
        // Only a valid object has its row read; val 5 prints as "RealmInt = [{val:5}]".
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("RealmInt = [");
        stringBuilder.append("{val:");
        stringBuilder.append(getVal());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // The row index is folded to an int by XOR of its high and low halves, so index 3
        // contributes 3. Objects that equals matches share path, table and index, so they hash
        // alike.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class must match, so an instance of any other class is never equal.
        if (o == null || getClass() != o.getClass()) return false;

        RealmIntRealmProxy aRealmInt = (RealmIntRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aRealmInt.realm.getPath();
        // Null-safe comparison: two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aRealmInt.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Identity is the row position, so two rows that both hold val 5 are still unequal.
        if (row.getIndex() != aRealmInt.row.getIndex()) return false;

        return true;
    }

}
