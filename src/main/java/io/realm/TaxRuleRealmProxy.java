/*
 * Backs the TaxRule model with a row holding a nullable string 'name' and a non-nullable float
 * 'value'. initTable creates that layout. validateTable checks a stored table against it and
 * returns the TaxRuleColumnInfo the constructor needs; the getters and setters use those indices.
 * New rows come from a JSON object, a JSON stream or a copy of another TaxRule. TaxRealmProxy
 * calls these same routines for each element of a Tax rule list. Equality and hashing use the
 * Realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.products.TaxRule;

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

public class TaxRuleRealmProxy extends TaxRule
    implements RealmObjectProxy {

    /**
     * Resolves, by name, where 'name' and 'value' sit in the opened table, so accessors work
     * whatever the stored column order.
     */
    static final class TaxRuleColumnInfo extends ColumnInfo {

        public final long nameIndex;
        public final long valueIndex;

        TaxRuleColumnInfo(String path, Table table) {
            // The capacity of 2 matches the two fields. The map given to setIndicesMap lets each
            // index also be found by field name.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.nameIndex = getValidColumnIndex(path, table, "TaxRule", "name");
            indicesMap.put("name", this.nameIndex);

            this.valueIndex = getValidColumnIndex(path, table, "TaxRule", "value");
            indicesMap.put("value", this.valueIndex);

            setIndicesMap(indicesMap);
        }
    }

    private final TaxRuleColumnInfo columnInfo;

    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("name");
        fieldNames.add("value");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    TaxRuleRealmProxy(ColumnInfo columnInfo) {
        // Requires the info returned by validateTable; another ColumnInfo subtype fails this cast
        // immediately.
        this.columnInfo = (TaxRuleColumnInfo)columnInfo;
    }

    @Override
    public String getName() {
        realm.checkIfValid();
        // Returns null when the nullable column holds null.
        return row.getString(columnInfo.nameIndex);
    }

    @Override
    public void setName(String value) {
        realm.checkIfValid();
        // A null name is stored as a real null in the nullable column rather than as an empty
        // string.
        if (value == null) {
            row.setNull(columnInfo.nameIndex);
            return;
        }
        row.setString(columnInfo.nameIndex, value);
    }

    @Override
    public float getValue() {
        realm.checkIfValid();
        return row.getFloat(columnInfo.valueIndex);
    }

    @Override
    public void setValue(float value) {
        realm.checkIfValid();
        // The column is non-nullable, so this setter has no null branch and writes the given float
        // directly.
        row.setFloat(columnInfo.valueIndex, value);
    }

    public static Table initTable(ImplicitTransaction transaction) {
        // Columns are added only when the table is absent. The third argument makes 'name'
        // nullable and 'value' not, which validateTable later insists on.
        if (!transaction.hasTable("class_TaxRule")) {
            Table table = transaction.getTable("class_TaxRule");
            table.addColumn(ColumnType.STRING, "name", true);
            table.addColumn(ColumnType.FLOAT, "value", false);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_TaxRule");
    }

    public static TaxRuleColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_TaxRule")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The TaxRule class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_TaxRule");
        // Exactly two stored columns are accepted; any extra column fails the check even if both
        // expected ones are right.
        if (table.getColumnCount() != 2) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 2 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Collects the name and type of columns 0 and 1, so the checks below look fields up by
        // name.
        for (long i = 0; i < 2; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the field checks because the nullability tests need the resolved indices.
        final TaxRuleColumnInfo columnInfo = new TaxRuleColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("name") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'name' in existing Realm file.");
        }
        // The stored 'name' column must allow null to match the String field.
        if (!table.isColumnNullable(columnInfo.nameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'name' is required. Either set @Required to field 'name' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("value")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'value' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("value") != ColumnType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'value' in existing Realm file.");
        }
        // 'value' must be the opposite: a nullable stored column cannot back the primitive float
        // field.
        if (table.isColumnNullable(columnInfo.valueIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'value' does support null values in the existing Realm file. Use corresponding boxed type for field 'value' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_TaxRule";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always inserts a new row. A missing key leaves that field at the new row's default, and a
     * null 'name' stores null. A null 'value' throws after the row has been created. Numbers are
     * read as double and narrowed: 21 becomes 21.0f, and 1e40, beyond float range, becomes
     * Infinity.
     */
    public static TaxRule createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        TaxRule obj = realm.createObject(TaxRule.class);
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.setName(null);
            } else {
                obj.setName(json.getString("name"));
            }
        }
        if (json.has("value")) {
            if (json.isNull("value")) {
                throw new IllegalArgumentException("Trying to set non-nullable field value to null.");
            } else {
                obj.setValue((float) json.getDouble("value"));
            }
        }
        return obj;
    }

    public static TaxRule createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        TaxRule obj = realm.createObject(TaxRule.class);
        reader.beginObject();
        while (reader.hasNext()) {
            // Keys may come in any order, and unknown keys are skipped with their values. A
            // repeated key overwrites the earlier value.
            String name = reader.nextName();
            if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setName(null);
                } else {
                    obj.setName(reader.nextString());
                }
            } else if (name.equals("value")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the throw, leaving the reader just past
                    // it.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field value to null.");
                } else {
                    obj.setValue((float) reader.nextDouble());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    public static TaxRule copyOrUpdate(Realm realm, TaxRule object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // A rule already managed by a Realm with the same file path is reused as is; anything else
        // gets a new row.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    public static TaxRule copy(Realm realm, TaxRule newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        TaxRule realmObject = realm.createObject(TaxRule.class);
        // The source-to-copy pair is cached before the fields are copied. This lets
        // TaxRealmProxy.copy reuse this copy when the same source rule appears again in a list.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setName(newObject.getName());
        realmObject.setValue(newObject.getValue());
        return realmObject;
    }

    @Override
    public String toString() {
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("TaxRule = [");
        stringBuilder.append("{name:");
        // Produces, for example, TaxRule = [{name:VAT},{value:21.0}], and prints null when the
        // name is missing.
        stringBuilder.append(getName() != null ? getName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{value:");
        stringBuilder.append(getValue());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Same scheme as equals: path, table name and row index, with the index folded to 32 bits
        // by XOR of its two halves.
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
        // Equal only to another TaxRuleRealmProxy on the same row index, table and Realm file;
        // field values are never compared.
        if (o == null || getClass() != o.getClass()) return false;

        TaxRuleRealmProxy aTaxRule = (TaxRuleRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aTaxRule.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aTaxRule.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aTaxRule.row.getIndex()) return false;

        return true;
    }

}
