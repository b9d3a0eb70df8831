/*
 * Implements a Realm-backed ProductFamilyUpsell with two nullable string fields, type and typeId.
 * Each is read and written through the inherited `realm` and `row`, using column indexes from a
 * ProductFamilyUpsellColumnInfo. validateTable builds that column info and hands it to the
 * constructor. initTable creates the table with both columns nullable, and validateTable rejects a
 * file whose columns differ in name, type, count or nullability. The JSON builders and copy all
 * create a new row and fill it through the setters. equals and hashCode identify an object by
 * Realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.products.ProductFamilyUpsell;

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

public class ProductFamilyUpsellRealmProxy extends ProductFamilyUpsell
    implements RealmObjectProxy {

    /**
     * Resolves both column indexes against the actual table and registers them by field name
     * through setIndicesMap.
     */
    static final class ProductFamilyUpsellColumnInfo extends ColumnInfo {

        public final long typeIndex;
        public final long typeIdIndex;

        ProductFamilyUpsellColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.typeIndex = getValidColumnIndex(path, table, "ProductFamilyUpsell", "type");
            indicesMap.put("type", this.typeIndex);

            this.typeIdIndex = getValidColumnIndex(path, table, "ProductFamilyUpsell", "typeId");
            indicesMap.put("typeId", this.typeIdIndex);

            setIndicesMap(indicesMap);
        }
    }

    private final ProductFamilyUpsellColumnInfo columnInfo;

    /**
     * Field names in declaration order, shared unmodifiable through getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("type");
        fieldNames.add("typeId");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Fails with a ClassCastException unless given a ProductFamilyUpsellColumnInfo, such as the
     * one validateTable returns.
     */
    ProductFamilyUpsellRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (ProductFamilyUpsellColumnInfo)columnInfo;
    }

    /**
     * The column is nullable, so this can return null as well as a string.
     */
    @Override
    public String getType() {
        realm.checkIfValid();
        return row.getString(columnInfo.typeIndex);
    }

    /**
     * Null is written with setNull, since setString takes only a real value; the nullable column
     * accepts it.
     */
    @Override
    public void setType(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.typeIndex);
            return;
        }
        row.setString(columnInfo.typeIndex, value);
    }

    /**
     * May return null, as the typeId column is nullable.
     */
    @Override
    public String getTypeId() {
        realm.checkIfValid();
        return row.getString(columnInfo.typeIdIndex);
    }

    /**
     * Null goes through setNull and any other value through setString, as in setType.
     */
    @Override
    public void setTypeId(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.typeIdIndex);
            return;
        }
        row.setString(columnInfo.typeIdIndex, value);
    }

    /**
     * The third argument true creates each column as nullable, which validateTable later insists
     * on. An existing table is returned without checks.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ProductFamilyUpsell")) {
            Table table = transaction.getTable("class_ProductFamilyUpsell");
            table.addColumn(ColumnType.STRING, "type", true);
            table.addColumn(ColumnType.STRING, "typeId", true);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_ProductFamilyUpsell");
    }

    /**
     * Checks that the table exists and has exactly two columns. Then, for type and then typeId,
     * checks that the column is present, is STRING and is nullable. The first failure throws
     * RealmMigrationNeededException with the file path.
     */
    public static ProductFamilyUpsellColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ProductFamilyUpsell")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The ProductFamilyUpsell class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_ProductFamilyUpsell");
        if (table.getColumnCount() != 2) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 2 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Collects the name and type of both columns. The bound of 2 matches the count checked
        // just above.
        for (long i = 0; i < 2; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        final ProductFamilyUpsellColumnInfo columnInfo = new ProductFamilyUpsellColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("type")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("type") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'type' in existing Realm file.");
        }
        // A non-nullable column would reject the nulls the setters write, so a file with one needs
        // migrating.
        if (!table.isColumnNullable(columnInfo.typeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'type' is required. Either set @Required to field 'type' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("typeId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'typeId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("typeId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'typeId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.typeIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'typeId' is required. Either set @Required to field 'typeId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_ProductFamilyUpsell";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new row. A missing key leaves that field at the row's default, and an
     * explicit null stores null. For example, {"type":"a"} sets type to "a" and leaves typeId
     * untouched.
     */
    public static ProductFamilyUpsell createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        ProductFamilyUpsell obj = realm.createObject(ProductFamilyUpsell.class);
        if (json.has("type")) {
            if (json.isNull("type")) {
                obj.setType(null);
            } else {
                obj.setType(json.getString("type"));
            }
        }
        if (json.has("typeId")) {
            if (json.isNull("typeId")) {
                obj.setTypeId(null);
            } else {
                obj.setTypeId(json.getString("typeId"));
            }
        }
        return obj;
    }

    /**
     * Consumes one whole JSON object from the reader's current position; the key order in the
     * input does not matter.
     */
    public static ProductFamilyUpsell createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        ProductFamilyUpsell obj = realm.createObject(ProductFamilyUpsell.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("type")) {
                // A null token is consumed with skipValue before the field is cleared, so the
                // reader can advance to the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setType(null);
                } else {
                    obj.setType(reader.nextString());
                }
            } else if (name.equals("typeId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTypeId(null);
                } else {
                    obj.setTypeId(reader.nextString());
                }
            } else {
                // Any other name has its value skipped so reading continues at the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * An object already held by a Realm opened on the same path is returned unchanged. Any other,
     * including one with no Realm, is copied.
     */
    public static ProductFamilyUpsell copyOrUpdate(Realm realm, ProductFamilyUpsell object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new row and records it in the cache. Both strings, including nulls, are then
     * copied through the setters. The update flag is passed in but not read in this method.
     */
    public static ProductFamilyUpsell copy(Realm realm, ProductFamilyUpsell newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        ProductFamilyUpsell realmObject = realm.createObject(ProductFamilyUpsell.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setType(newObject.getType());
        realmObject.setTypeId(newObject.getTypeId());
        return realmObject;
    }

    /**
     * Null fields print as the word null. For example, type "a" with no typeId gives
     * "ProductFamilyUpsell = [{type:a},{typeId:null}]". A detached object gives "Invalid object".
     */
    @Override
    public String toString() {
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("ProductFamilyUpsell = [");
        stringBuilder.append("{type:");
        stringBuilder.append(getType() != null ? getType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{typeId:");
        stringBuilder.append(getTypeId() != null ? getTypeId() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines path, table name and row index, the same values equals uses. The 64-bit index is
     * folded to an int by XOR of its two halves.
     */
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

    /**
     * Two proxies are equal only when they have the same class, the same Realm path, the same
     * table name and the same row index.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProductFamilyUpsellRealmProxy aProductFamilyUpsell = (ProductFamilyUpsellRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aProductFamilyUpsell.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aProductFamilyUpsell.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aProductFamilyUpsell.row.getIndex()) return false;

        return true;
    }

}
