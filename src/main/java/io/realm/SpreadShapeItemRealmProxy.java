/*
 * Maps the SpreadShapeItem model onto a storage table with one nullable string column,
 * backgroundColor. initTable creates the table when it is absent, and validateTable checks an
 * existing one (a single nullable string column) and returns the index holder that the proxy
 * constructor casts and keeps. The getter and setter read and write that column on the proxy's
 * row, with null stored as a column null. JSON, stream and copy creation each insert a new row and
 * set the string through the setter, and equality and hashing use the row's path, table and index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.SpreadShapeItem;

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

public class SpreadShapeItemRealmProxy extends SpreadShapeItem
    implements RealmObjectProxy {

    /**
     * Keeps the backgroundColor column position found in a specific table for use by the
     * accessors.
     */
    static final class SpreadShapeItemColumnInfo extends ColumnInfo {

        public final long backgroundColorIndex;

        SpreadShapeItemColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(1);
            // Resolved by field name, not by assuming the column is first.
            this.backgroundColorIndex = getValidColumnIndex(path, table, "SpreadShapeItem", "backgroundColor");
            indicesMap.put("backgroundColor", this.backgroundColorIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Fixed at construction; both accessors take the column position from it.
     */
    private final SpreadShapeItemColumnInfo columnInfo;

    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("backgroundColor");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The argument must be a SpreadShapeItemColumnInfo, like the one validateTable returns, or the
     * cast throws ClassCastException.
     */
    SpreadShapeItemRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (SpreadShapeItemColumnInfo)columnInfo;
    }

    @Override
    public String getBackgroundColor() {
        realm.checkIfValid();
        return row.getString(columnInfo.backgroundColorIndex);
    }

    @Override
    public void setBackgroundColor(String value) {
        realm.checkIfValid();
        // Null is written as a column null, which only works because the column is created
        // nullable.
        if (value == null) {
            row.setNull(columnInfo.backgroundColorIndex);
            return;
        }
        row.setString(columnInfo.backgroundColorIndex, value);
    }

    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_SpreadShapeItem")) {
            Table table = transaction.getTable("class_SpreadShapeItem");
            // The true argument makes the column nullable, which setBackgroundColor(null) depends
            // on and validateTable insists on.
            table.addColumn(ColumnType.STRING, "backgroundColor", true);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_SpreadShapeItem");
    }

    /**
     * Checks an existing file's table against this class; a missing table, a wrong column count, a
     * missing field, a wrong type or a non-nullable column each throw
     * RealmMigrationNeededException.
     */
    public static SpreadShapeItemColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_SpreadShapeItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The SpreadShapeItem class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_SpreadShapeItem");
        if (table.getColumnCount() != 1) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 1 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Covers only index 0, the sole column allowed by the count check above.
        for (long i = 0; i < 1; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        final SpreadShapeItemColumnInfo columnInfo = new SpreadShapeItemColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("backgroundColor")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'backgroundColor' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("backgroundColor") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'backgroundColor' in existing Realm file.");
        }
        // A column that cannot hold null is rejected, because the setter writes null when given
        // null.
        if (!table.isColumnNullable(columnInfo.backgroundColorIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'backgroundColor' is required. Either set @Required to field 'backgroundColor' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_SpreadShapeItem";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new row; update has no effect because this class has no links. An absent
     * key leaves the column unset, and JSON null stores null.
     */
    public static SpreadShapeItem createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        SpreadShapeItem obj = realm.createObject(SpreadShapeItem.class);
        if (json.has("backgroundColor")) {
            if (json.isNull("backgroundColor")) {
                obj.setBackgroundColor(null);
            } else {
                obj.setBackgroundColor(json.getString("backgroundColor"));
            }
        }
        return obj;
    }

    /**
     * Parses one JSON object from the reader; only backgroundColor is used and other keys are
     * skipped.
     */
    public static SpreadShapeItem createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        SpreadShapeItem obj = realm.createObject(SpreadShapeItem.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("backgroundColor")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed so that the loop can move on to the next name.
                    reader.skipValue();
                    obj.setBackgroundColor(null);
                } else {
                    obj.setBackgroundColor(reader.nextString());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * A same-path managed object is returned unchanged; anything else, including an object with a
     * null realm, is copied into a new row.
     */
    public static SpreadShapeItem copyOrUpdate(Realm realm, SpreadShapeItem object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    public static SpreadShapeItem copy(Realm realm, SpreadShapeItem newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        SpreadShapeItem realmObject = realm.createObject(SpreadShapeItem.class);
        // The row is cached even though no link refers back here, so callers that share the cache
        // find this copy.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // A plain value needs no cache lookup; a null color is copied as null through the setter.
        realmObject.setBackgroundColor(newObject.getBackgroundColor());
        return realmObject;
    }

    @Override
    public String toString() {
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("SpreadShapeItem = [");
        stringBuilder.append("{backgroundColor:");
        // Unlike link fields, the actual color string is printed, e.g. "SpreadShapeItem =
        // [{backgroundColor:#FF0000}]".
        stringBuilder.append(getBackgroundColor() != null ? getBackgroundColor() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SpreadShapeItemRealmProxy aSpreadShapeItem = (SpreadShapeItemRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aSpreadShapeItem.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aSpreadShapeItem.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aSpreadShapeItem.row.getIndex()) return false;

        return true;
    }

}
