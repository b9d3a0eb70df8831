/*
 * Maps a Discount model object onto the class_Discount table: two non-nullable float columns,
 * amount and percentage, read and written through the indices held in DiscountColumnInfo. Static
 * helpers create the table, validate an existing file against that two-column schema, and build
 * managed rows from a JSONObject, a streaming JsonReader or another Discount. There are no links,
 * so a copy is a flat field-by-field transfer. Equality and hashing use Realm path, table name and
 * row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.cart.Discount;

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

public class DiscountRealmProxy extends Discount
    implements RealmObjectProxy {

    /**
     * Resolves the two column indices by name in the open table and records them in a
     * name-to-index map for the base ColumnInfo.
     */
    static final class DiscountColumnInfo extends ColumnInfo {

        public final long amountIndex;
        public final long percentageIndex;

        DiscountColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.amountIndex = getValidColumnIndex(path, table, "Discount", "amount");
            indicesMap.put("amount", this.amountIndex);

            this.percentageIndex = getValidColumnIndex(path, table, "Discount", "percentage");
            indicesMap.put("percentage", this.percentageIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Indices shared by all accessors; they come from the ColumnInfo passed to the constructor,
     * and the cast fails for any other ColumnInfo type.
     */
    private final DiscountColumnInfo columnInfo;

    /**
     * Field names in declaration order, unmodifiable so getFieldNames can hand out the shared
     * list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("amount");
        fieldNames.add("percentage");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    DiscountRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (DiscountColumnInfo)columnInfo;
    }

    @Override
    public float getAmount() {
        realm.checkIfValid();
        // Both columns are non-nullable, so getters always return a plain float and setters need
        // no null branch.
        return row.getFloat(columnInfo.amountIndex);
    }

    @Override
    public void setAmount(float value) {
        // checkIfValid runs before the write, so an invalid Realm is rejected before the row is
        // touched.
        realm.checkIfValid();
        row.setFloat(columnInfo.amountIndex, value);
    }

    @Override
    public float getPercentage() {
        realm.checkIfValid();
        return row.getFloat(columnInfo.percentageIndex);
    }

    @Override
    public void setPercentage(float value) {
        realm.checkIfValid();
        row.setFloat(columnInfo.percentageIndex, value);
    }

    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Discount")) {
            Table table = transaction.getTable("class_Discount");
            // false makes the column non-nullable, which validateTable later insists on for both
            // fields.
            table.addColumn(ColumnType.FLOAT, "amount", false);
            table.addColumn(ColumnType.FLOAT, "percentage", false);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_Discount");
    }

    /**
     * Throws RealmMigrationNeededException unless the table exists with exactly 2 columns named
     * amount and percentage, both FLOAT and neither nullable. On success it returns their indices.
     */
    public static DiscountColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Discount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Discount class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Discount");
        if (table.getColumnCount() != 2) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 2 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // The loop reads exactly the 2 columns the count check has just confirmed.
        for (long i = 0; i < 2; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        final DiscountColumnInfo columnInfo = new DiscountColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("amount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'amount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("amount") != ColumnType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'amount' in existing Realm file.");
        }
        // A nullable column is rejected because the primitive float field has no way to hold null.
        if (table.isColumnNullable(columnInfo.amountIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'amount' does support null values in the existing Realm file. Use corresponding boxed type for field 'amount' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("percentage")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'percentage' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("percentage") != ColumnType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'percentage' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.percentageIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'percentage' does support null values in the existing Realm file. Use corresponding boxed type for field 'percentage' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_Discount";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new row; update is not read. A JSON null for either field throws
     * IllegalArgumentException because the columns cannot hold null, while a missing key leaves
     * that field at its default.
     */
    public static Discount createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The row is created before any key is read, so it already exists when a later key throws.
        Discount obj = realm.createObject(Discount.class);
        if (json.has("amount")) {
            if (json.isNull("amount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field amount to null.");
            } else {
                // JSON numbers are read as double and narrowed to float, so 0.1, for example, is
                // stored as the nearest float, about 0.100000001.
                obj.setAmount((float) json.getDouble("amount"));
            }
        }
        if (json.has("percentage")) {
            if (json.isNull("percentage")) {
                throw new IllegalArgumentException("Trying to set non-nullable field percentage to null.");
            } else {
                obj.setPercentage((float) json.getDouble("percentage"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object token by token. A null value for either field throws, and any other
     * key is skipped.
     */
    public static Discount createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Discount obj = realm.createObject(Discount.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("amount")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the exception is thrown.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field amount to null.");
                } else {
                    obj.setAmount((float) reader.nextDouble());
                }
            } else if (name.equals("percentage")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field percentage to null.");
                } else {
                    obj.setPercentage((float) reader.nextDouble());
                }
            } else {
                // Unknown keys are skipped whatever their value type, including nested objects and
                // arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * An object already managed at the same Realm path is returned unchanged; anything else is
     * copied into a new row.
     */
    public static Discount copyOrUpdate(Realm realm, Discount object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Copies both floats into a new row. The cache entry lets any later lookup of this source
     * object in the same pass find the copy instead of creating another row.
     */
    public static Discount copy(Realm realm, Discount newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        Discount realmObject = realm.createObject(Discount.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setAmount(newObject.getAmount());
        realmObject.setPercentage(newObject.getPercentage());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object returns fixed text instead of reading its row.
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("Discount = [");
        stringBuilder.append("{amount:");
        stringBuilder.append(getAmount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{percentage:");
        stringBuilder.append(getPercentage());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Combines path, table name and row index, the same values equals compares. The row index
        // is folded from 64 to 32 bits by XOR of its two halves.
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
        // The classes must match exactly, so a proxy never equals an unmanaged Discount.
        if (o == null || getClass() != o.getClass()) return false;

        DiscountRealmProxy aDiscount = (DiscountRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aDiscount.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aDiscount.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Proxies for the same row of the same file are equal even when they are different Java
        // objects.
        if (row.getIndex() != aDiscount.row.getIndex()) return false;

        return true;
    }

}
