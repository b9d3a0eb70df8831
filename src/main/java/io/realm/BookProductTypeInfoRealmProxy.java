/*
 * Binds a BookProductTypeInfo to one row of class_BookProductTypeInfo, whose only column is a
 * non-null float. validateTable resolves that column's index by name into a
 * BookProductTypeInfoColumnInfo. The constructor takes that object, and the getter and setter use
 * it against the inherited row. initTable creates the table when it is absent. The JSON builders
 * and copy each make a new row with realm.createObject and fill it through the setter; equality
 * and hashing depend on realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.products.BookProductTypeInfo;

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

public class BookProductTypeInfoRealmProxy extends BookProductTypeInfo
    implements RealmObjectProxy {

    /**
     * Holds the single column index, found by name, and registers it under that name through
     * setIndicesMap.
     */
    static final class BookProductTypeInfoColumnInfo extends ColumnInfo {

        public final long extraSpreadChargeIndex;

        BookProductTypeInfoColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(1);
            this.extraSpreadChargeIndex = getValidColumnIndex(path, table, "BookProductTypeInfo", "extraSpreadCharge");
            indicesMap.put("extraSpreadCharge", this.extraSpreadChargeIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Must come from validateTable for this table; the constructor's cast rejects other ColumnInfo
     * types.
     */
    private final BookProductTypeInfoColumnInfo columnInfo;

    /**
     * Unmodifiable one-entry list, shared by every caller of getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("extraSpreadCharge");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    BookProductTypeInfoRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (BookProductTypeInfoColumnInfo)columnInfo;
    }

    @Override
    public float getExtraSpreadCharge() {
        // Checks that the owning Realm is still usable before reading the row.
        realm.checkIfValid();
        return row.getFloat(columnInfo.extraSpreadChargeIndex);
    }

    @Override
    public void setExtraSpreadCharge(float value) {
        realm.checkIfValid();
        row.setFloat(columnInfo.extraSpreadChargeIndex, value);
    }

    /**
     * Gives the one-column table its column only when it is absent. An existing table is returned
     * as is and left for validateTable to check.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_BookProductTypeInfo")) {
            Table table = transaction.getTable("class_BookProductTypeInfo");
            // false makes the column non-nullable to match the primitive float field.
            table.addColumn(ColumnType.FLOAT, "extraSpreadCharge", false);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_BookProductTypeInfo");
    }

    /**
     * Throws RealmMigrationNeededException with the file path on any mismatch. On success it
     * returns the resolved index that the proxy constructor needs.
     */
    public static BookProductTypeInfoColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_BookProductTypeInfo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The BookProductTypeInfo class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_BookProductTypeInfo");
        // Exactly one column is allowed, so a table with a second column fails here before any
        // field check.
        if (table.getColumnCount() != 1) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 1 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Reads the one column's name and type into a map, so the field check below goes by name
        // rather than position.
        for (long i = 0; i < 1; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the nullability check, which needs the resolved index.
        final BookProductTypeInfoColumnInfo columnInfo = new BookProductTypeInfoColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("extraSpreadCharge")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'extraSpreadCharge' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("extraSpreadCharge") != ColumnType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'extraSpreadCharge' in existing Realm file.");
        }
        // A nullable column cannot back the primitive float field.
        if (table.isColumnNullable(columnInfo.extraSpreadChargeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'extraSpreadCharge' does support null values in the existing Realm file. Use corresponding boxed type for field 'extraSpreadCharge' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_BookProductTypeInfo";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates the row before reading any JSON. If extraSpreadCharge is absent, the new row keeps
     * its default value.
     */
    public static BookProductTypeInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        BookProductTypeInfo obj = realm.createObject(BookProductTypeInfo.class);
        if (json.has("extraSpreadCharge")) {
            if (json.isNull("extraSpreadCharge")) {
                // An explicit null is refused, and the row made above remains in the Realm.
                throw new IllegalArgumentException("Trying to set non-nullable field extraSpreadCharge to null.");
            } else {
                // Narrowed from double to float, so 0.1 is stored as the nearest float, about
                // 0.100000001.
                obj.setExtraSpreadCharge((float) json.getDouble("extraSpreadCharge"));
            }
        }
        return obj;
    }

    /**
     * Consumes exactly one JSON object. Unknown keys are skipped, so the reader ends just after
     * the closing brace.
     */
    public static BookProductTypeInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        BookProductTypeInfo obj = realm.createObject(BookProductTypeInfo.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("extraSpreadCharge")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed first, so the reader has moved past it when the
                    // exception is thrown.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field extraSpreadCharge to null.");
                } else {
                    obj.setExtraSpreadCharge((float) reader.nextDouble());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * A managed object at the same Realm path is returned unchanged. Others, including unmanaged
     * ones whose realm is null, are copied.
     */
    public static BookProductTypeInfo copyOrUpdate(Realm realm, BookProductTypeInfo object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Makes a new row and records it in the cache under the source object, then copies the single
     * float.
     */
    public static BookProductTypeInfo copy(Realm realm, BookProductTypeInfo newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        BookProductTypeInfo realmObject = realm.createObject(BookProductTypeInfo.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setExtraSpreadCharge(newObject.getExtraSpreadCharge());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object prints as Invalid object; otherwise the output looks like
        // BookProductTypeInfo = [{extraSpreadCharge:1.5}].
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("BookProductTypeInfo = [");
        stringBuilder.append("{extraSpreadCharge:");
        stringBuilder.append(getExtraSpreadCharge());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Uses the same path, table name and row index that equals compares, so equal proxies hash
        // alike.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XOR with the shifted value folds the high 32 bits in: index 0x100000003 contributes 3 ^
        // 1 = 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BookProductTypeInfoRealmProxy aBookProductTypeInfo = (BookProductTypeInfoRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aBookProductTypeInfo.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aBookProductTypeInfo.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aBookProductTypeInfo.row.getIndex()) return false;

        return true;
    }

}
