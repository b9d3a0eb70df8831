/*
 * Backs the LayoutPhotoItem model with a row in the class_LayoutPhotoItem table, so every getter
 * and setter reads or writes that row through column positions resolved once by the nested
 * column-info class. The static methods serve schema setup and object creation. initTable builds
 * the table with a non-null string primary key and an integer column, and validateTable checks an
 * existing file against that same shape and returns the column info the constructor needs. The
 * JSON and copy methods create or refresh managed rows, and copyOrUpdate chooses between rewriting
 * a row found by its key and creating a new one.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.LayoutPhotoItem;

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

public class LayoutPhotoItemRealmProxy extends LayoutPhotoItem
    implements RealmObjectProxy {

    /**
     * Holds the table column positions of the two persisted fields, looked up by name so the
     * accessors do not depend on where the columns sit in the file.
     */
    static final class LayoutPhotoItemColumnInfo extends ColumnInfo {

        public final long layoutItemIdIndex;
        public final long bleedDirectionIndex;

        /**
         * Resolves each column by name through getValidColumnIndex and records it in a
         * name-to-index map that is passed to the base class; the map is sized for exactly these
         * two fields.
         */
        LayoutPhotoItemColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.layoutItemIdIndex = getValidColumnIndex(path, table, "LayoutPhotoItem", "layoutItemId");
            indicesMap.put("layoutItemId", this.layoutItemIdIndex);

            this.bleedDirectionIndex = getValidColumnIndex(path, table, "LayoutPhotoItem", "bleedDirection");
            indicesMap.put("bleedDirection", this.bleedDirectionIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column positions shared by every accessor of this proxy; the constructor casts it from the
     * base type, so column info built for another class fails there with a ClassCastException.
     */
    private final LayoutPhotoItemColumnInfo columnInfo;

    /**
     * Persisted field names in declaration order, wrapped unmodifiable so callers of getFieldNames
     * cannot change the one shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("layoutItemId");
        fieldNames.add("bleedDirection");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    LayoutPhotoItemRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (LayoutPhotoItemColumnInfo)columnInfo;
    }

    /**
     * Every accessor first calls realm.checkIfValid, so a Realm that the check rejects throws
     * before the row is touched.
     */
    @Override
    public String getLayoutItemId() {
        realm.checkIfValid();
        return row.getString(columnInfo.layoutItemIdIndex);
    }

    @Override
    public void setLayoutItemId(String value) {
        realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field layoutItemId to null.");
        }
        row.setString(columnInfo.layoutItemIdIndex, value);
    }

    @Override
    public int getBleedDirection() {
        realm.checkIfValid();
        // The column stores 64-bit integers and the cast keeps only the low 32 bits, so a stored
        // 4294967297 would read back as 1.
        return (int) row.getLong(columnInfo.bleedDirectionIndex);
    }

    @Override
    public void setBleedDirection(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.bleedDirectionIndex, value);
    }

    /**
     * Creates the table only when it is absent. The key column is added first and bleedDirection
     * second, so they get indices 0 and 1, and the key gets a search index before it is made the
     * primary key. An existing table is returned without any check, because validateTable does the
     * checking.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_LayoutPhotoItem")) {
            Table table = transaction.getTable("class_LayoutPhotoItem");
            table.addColumn(ColumnType.STRING, "layoutItemId", false);
            table.addColumn(ColumnType.INTEGER, "bleedDirection", false);
            table.addSearchIndex(table.getColumnIndex("layoutItemId"));
            table.setPrimaryKey("layoutItemId");
            return table;
        }
        return transaction.getTable("class_LayoutPhotoItem");
    }

    public static LayoutPhotoItemColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_LayoutPhotoItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The LayoutPhotoItem class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_LayoutPhotoItem");
        // Exactly two columns are required, and an extra column also counts as a mismatch, which
        // lets the loop below read only indices 0 and 1.
        if (table.getColumnCount() != 2) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 2 but was " + table.getColumnCount());
        }
        // Maps column names to types so the checks below find each field by name, whatever its
        // position.
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 2; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability tests need the resolved column
        // indices.
        final LayoutPhotoItemColumnInfo columnInfo = new LayoutPhotoItemColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("layoutItemId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'layoutItemId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("layoutItemId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'layoutItemId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.layoutItemIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'layoutItemId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'layoutItemId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The primary key must sit on layoutItemId itself; comparing indices also catches a key
        // placed on the other column.
        if (table.getPrimaryKey() != table.getColumnIndex("layoutItemId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'layoutItemId' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("layoutItemId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'layoutItemId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("bleedDirection")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'bleedDirection' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("bleedDirection") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'bleedDirection' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.bleedDirectionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'bleedDirection' does support null values in the existing Realm file. Use corresponding boxed type for field 'bleedDirection' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_LayoutPhotoItem";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update set and a layoutItemId that matches a row, that row is wrapped in a new proxy
     * and changed in place; in every other case createObject adds a new row. A key absent from the
     * JSON leaves its field untouched, while an explicit null is passed to the setter for
     * layoutItemId, which throws, and throws here for bleedDirection.
     */
    public static LayoutPhotoItem createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        LayoutPhotoItem obj = null;
        if (update) {
            Table table = realm.getTable(LayoutPhotoItem.class);
            long pkColumnIndex = table.getPrimaryKey();
            // org.json's isNull is also true for a missing key, so JSON without layoutItemId never
            // looks up an existing row.
            if (!json.isNull("layoutItemId")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("layoutItemId"));
                // findFirstString returns -1 when no row holds this key.
                if (rowIndex != -1L) {
                    obj = new LayoutPhotoItemRealmProxy(realm.getColumnInfo(LayoutPhotoItem.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            obj = realm.createObject(LayoutPhotoItem.class);
        }
        if (json.has("layoutItemId")) {
            if (json.isNull("layoutItemId")) {
                obj.setLayoutItemId(null);
            } else {
                obj.setLayoutItemId(json.getString("layoutItemId"));
            }
        }
        if (json.has("bleedDirection")) {
            if (json.isNull("bleedDirection")) {
                throw new IllegalArgumentException("Trying to set non-nullable field bleedDirection to null.");
            } else {
                obj.setBleedDirection(json.getInt("bleedDirection"));
            }
        }
        return obj;
    }

    /**
     * Always creates a new row and never updates one. Fields are applied in the order they appear
     * in the stream, and unknown names are passed to skipValue so their whole value is consumed
     * and the reader stays aligned with the next name.
     */
    public static LayoutPhotoItem createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        LayoutPhotoItem obj = realm.createObject(LayoutPhotoItem.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("layoutItemId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLayoutItemId(null);
                } else {
                    obj.setLayoutItemId(reader.nextString());
                }
            } else if (name.equals("bleedDirection")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field bleedDirection to null.");
                } else {
                    obj.setBleedDirection(reader.nextInt());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * An object already held by a Realm with the same path is returned unchanged. With update set,
     * the key is looked up: a hit wraps the existing row and goes to update, while a miss sets
     * canUpdate to false and falls through to copy, which still receives the caller's update flag.
     */
    public static LayoutPhotoItem copyOrUpdate(Realm realm, LayoutPhotoItem object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        LayoutPhotoItem realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(LayoutPhotoItem.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (object.getLayoutItemId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getLayoutItemId());
            if (rowIndex != -1L) {
                realmObject = new LayoutPhotoItemRealmProxy(realm.getColumnInfo(LayoutPhotoItem.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Recorded in the cache before update runs, so later references to the same source
                // object in this pass map to this row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                canUpdate = false;
            }
        }
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Passes the primary key to createObject and records the source-to-managed pair in the cache
     * before copying both fields; setting layoutItemId afterwards writes the same value again.
     */
    public static LayoutPhotoItem copy(Realm realm, LayoutPhotoItem newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        LayoutPhotoItem realmObject = realm.createObject(LayoutPhotoItem.class, newObject.getLayoutItemId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setLayoutItemId(newObject.getLayoutItemId());
        realmObject.setBleedDirection(newObject.getBleedDirection());
        return realmObject;
    }

    /**
     * Copies only bleedDirection, because the row was found by layoutItemId and its key already
     * matches.
     */
    static LayoutPhotoItem update(Realm realm, LayoutPhotoItem realmObject, LayoutPhotoItem newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setBleedDirection(newObject.getBleedDirection());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object is reported as a fixed string instead of reading its row.
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("LayoutPhotoItem = [");
        stringBuilder.append("{layoutItemId:");
        stringBuilder.append(getLayoutItemId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bleedDirection:");
        stringBuilder.append(getBleedDirection());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Combines the Realm path, table name and row index, the same three values equals
        // compares, so equal proxies hash alike. Each step multiplies by 31 and adds the next
        // part, and the row index is folded with its own high 32 bits by XOR, so index 5
        // contributes 5.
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

        LayoutPhotoItemRealmProxy aLayoutPhotoItem = (LayoutPhotoItemRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aLayoutPhotoItem.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aLayoutPhotoItem.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aLayoutPhotoItem.row.getIndex()) return false;

        return true;
    }

}
