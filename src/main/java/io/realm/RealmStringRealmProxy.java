/*
 * Binds the RealmString model to a one-column table "class_RealmString", whose "val" column is a
 * nullable string. initTable creates the table when it is absent, and validateTable checks an
 * existing one and yields the RealmStringColumnInfo whose index the proxy uses to read and write
 * its row. Null is a legal value throughout: the setter stores it with setNull, and both JSON
 * readers pass an explicit JSON null to the setter. Copying, text output and identity work as for
 * the integer proxy, with equality based on path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.RealmString;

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

public class RealmStringRealmProxy extends RealmString
    implements RealmObjectProxy {

    /**
     * Resolves the index of "val" against the live table and registers it, under its name, through
     * setIndicesMap.
     */
    static final class RealmStringColumnInfo extends ColumnInfo {

        public final long valIndex;

        RealmStringColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(1);
            this.valIndex = getValidColumnIndex(path, table, "RealmString", "val");
            indicesMap.put("val", this.valIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Cast once at construction, so the accessors read valIndex directly; any other ColumnInfo
     * subclass fails with ClassCastException.
     */
    private final RealmStringColumnInfo columnInfo;

    /**
     * Unmodifiable because every caller of getFieldNames shares this one list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("val");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    RealmStringRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RealmStringColumnInfo)columnInfo;
    }

    @Override
    public String getVal() {
        realm.checkIfValid();
        return row.getString(columnInfo.valIndex);
    }

    @Override
    public void setVal(String value) {
        realm.checkIfValid();
        // Null goes through setNull rather than setString, storing the column's null state, which
        // only a nullable column accepts.
        if (value == null) {
            row.setNull(columnInfo.valIndex);
            return;
        }
        row.setString(columnInfo.valIndex, value);
    }

    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmString")) {
            Table table = transaction.getTable("class_RealmString");
            // The true flag makes the column nullable, as validateTable requires.
            table.addColumn(ColumnType.STRING, "val", true);
            table.setPrimaryKey("");
            return table;
        }
        // An existing table is returned without column checks; validateTable does those.
        return transaction.getTable("class_RealmString");
    }

    /**
     * Checks run in order: the table exists, it has one column, that column is named "val", its
     * type is STRING and it is nullable. Any mismatch throws RealmMigrationNeededException with
     * the file path.
     */
    public static RealmStringColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmString")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The RealmString class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_RealmString");
        if (table.getColumnCount() != 1) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 1 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // With the count fixed at 1, only column 0 is read into the name-to-type map.
        for (long i = 0; i < 1; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        final RealmStringColumnInfo columnInfo = new RealmStringColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("val")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'val' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("val") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'val' in existing Realm file.");
        }
        // Here a non-nullable column is the failure, because the field may hold null.
        if (!table.isColumnNullable(columnInfo.valIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'val' is required. Either set @Required to field 'val' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_RealmString";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * A missing "val" key leaves the new row's value unset; an explicit JSON null stores null.
     */
    public static RealmString createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        RealmString obj = realm.createObject(RealmString.class);
        if (json.has("val")) {
            if (json.isNull("val")) {
                obj.setVal(null);
            } else {
                // getString coerces non-string values, so the number 42 is stored as "42".
                obj.setVal(json.getString("val"));
            }
        }
        return obj;
    }

    public static RealmString createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        RealmString obj = realm.createObject(RealmString.class);
        // The reader must start at an object; names other than "val" are skipped, so extra fields
        // are ignored.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("val")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token must be consumed before the loop reads the next name.
                    reader.skipValue();
                    obj.setVal(null);
                } else {
                    // nextString also accepts a number token and returns its text, so 42 becomes
                    // "42".
                    obj.setVal(reader.nextString());
                }
            } else {
                reader.skipValue();
            }
        }
        // Consumes the closing brace, leaving the reader positioned after this object.
        reader.endObject();
        return obj;
    }

    public static RealmString copyOrUpdate(Realm realm, RealmString object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // An object already managed by a Realm with the same path is returned unchanged; anything
        // else, including an object whose realm is null, is copied into this Realm.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    public static RealmString copy(Realm realm, RealmString newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        RealmString realmObject = realm.createObject(RealmString.class);
        // The source maps to its new managed copy in the cache before the value is copied; a null
        // val copies as null.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setVal(newObject.getVal());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object returns a placeholder without reading the row; val "abc" prints as
        // "RealmString = [{val:abc}]" and a null val as "{val:null}".
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("RealmString = [");
        stringBuilder.append("{val:");
        stringBuilder.append(getVal() != null ? getVal() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // The fields are combined with the usual multiplier 31, and the long row index is folded
        // by XOR of its halves, so equal path, table and index always give the same hash.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only the exact proxy class can match.
        if (o == null || getClass() != o.getClass()) return false;

        RealmStringRealmProxy aRealmString = (RealmStringRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aRealmString.realm.getPath();
        // Null-safe: two null paths are treated as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aRealmString.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row position decides identity, so two rows holding the same string stay unequal.
        if (row.getIndex() != aRealmString.row.getIndex()) return false;

        return true;
    }

}
