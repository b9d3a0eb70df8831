/*
 * Backs the StripePaymentInfo model with one row of a Realm table. last4, token and type are
 * nullable STRING columns, and month and year are non-nullable INTEGER columns. Each accessor
 * checks that the inherited realm is valid, then reads or writes the inherited row at a position
 * held in StripePaymentInfoColumnInfo, which validateTable resolves by name from the stored table.
 * initTable creates the table when absent. The JSON readers and copy each insert a new row and
 * fill it through the setters, and equals and hashCode identify a proxy by realm path, table name
 * and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.cart.StripePaymentInfo;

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

public class StripePaymentInfoRealmProxy extends StripePaymentInfo
    implements RealmObjectProxy {

    /**
     * Holds the column position of each of the five persisted fields, fixed when constructed
     * against one table and read by every accessor of the proxy that receives it.
     */
    static final class StripePaymentInfoColumnInfo extends ColumnInfo {

        public final long last4Index;
        public final long tokenIndex;
        public final long monthIndex;
        public final long yearIndex;
        public final long typeIndex;

        /**
         * Resolves the five positions in field order and registers the same name-to-position pairs
         * with the superclass through setIndicesMap.
         */
        StripePaymentInfoColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(5);
            this.last4Index = getValidColumnIndex(path, table, "StripePaymentInfo", "last4");
            indicesMap.put("last4", this.last4Index);

            this.tokenIndex = getValidColumnIndex(path, table, "StripePaymentInfo", "token");
            indicesMap.put("token", this.tokenIndex);

            this.monthIndex = getValidColumnIndex(path, table, "StripePaymentInfo", "month");
            indicesMap.put("month", this.monthIndex);

            this.yearIndex = getValidColumnIndex(path, table, "StripePaymentInfo", "year");
            indicesMap.put("year", this.yearIndex);

            this.typeIndex = getValidColumnIndex(path, table, "StripePaymentInfo", "type");
            indicesMap.put("type", this.typeIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column positions used by every accessor. The constructor's cast fails with
     * ClassCastException for a ColumnInfo of another class.
     */
    private final StripePaymentInfoColumnInfo columnInfo;

    /**
     * Field names in initTable's column order, exposed read-only through getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("last4");
        fieldNames.add("token");
        fieldNames.add("month");
        fieldNames.add("year");
        fieldNames.add("type");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    StripePaymentInfoRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (StripePaymentInfoColumnInfo)columnInfo;
    }

    /**
     * Reads the nullable STRING column after the validity check. A row whose column was set with
     * setNull is what this getter reports as absent.
     */
    @Override
    public String getLast4() {
        realm.checkIfValid();
        return row.getString(columnInfo.last4Index);
    }

    /**
     * Null goes through row.setNull because the column was created nullable. Any other string is
     * written with setString.
     */
    @Override
    public void setLast4(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.last4Index);
            return;
        }
        row.setString(columnInfo.last4Index, value);
    }

    @Override
    public String getToken() {
        realm.checkIfValid();
        return row.getString(columnInfo.tokenIndex);
    }

    @Override
    public void setToken(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.tokenIndex);
            return;
        }
        row.setString(columnInfo.tokenIndex, value);
    }

    /**
     * INTEGER columns hold a long, and the cast keeps only the low 32 bits, so a stored 4294967297
     * reads back as 1. The setter widens the int, so values it wrote read back unchanged.
     */
    @Override
    public int getMonth() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.monthIndex);
    }

    @Override
    public void setMonth(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.monthIndex, value);
    }

    @Override
    public int getYear() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.yearIndex);
    }

    @Override
    public void setYear(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.yearIndex, value);
    }

    @Override
    public String getType() {
        realm.checkIfValid();
        return row.getString(columnInfo.typeIndex);
    }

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
     * Only when the table is absent does this add three nullable STRING columns and two
     * non-nullable INTEGER columns, the same nullability validateTable later demands. An existing
     * table is returned as found.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_StripePaymentInfo")) {
            Table table = transaction.getTable("class_StripePaymentInfo");
            table.addColumn(ColumnType.STRING, "last4", true);
            table.addColumn(ColumnType.STRING, "token", true);
            table.addColumn(ColumnType.INTEGER, "month", false);
            table.addColumn(ColumnType.INTEGER, "year", false);
            table.addColumn(ColumnType.STRING, "type", true);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_StripePaymentInfo");
    }

    /**
     * Compares the stored table with the model and returns the resolved column positions, throwing
     * RealmMigrationNeededException at the first difference. The table must exist and have exactly
     * five columns. Each field must then be present and of the right type. The String fields must
     * accept null, and the int fields must not. For example, a table where token was created as a
     * required STRING column passes the last4 checks, then fails on token's nullability.
     */
    public static StripePaymentInfoColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_StripePaymentInfo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The StripePaymentInfo class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_StripePaymentInfo");
        // An exact match is required, so the loop below, which reads columns 0 to 4, covers every
        // stored column.
        if (table.getColumnCount() != 5) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 5 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 5; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Created before the field checks because nullability is tested by resolved position
        // rather than by name.
        final StripePaymentInfoColumnInfo columnInfo = new StripePaymentInfoColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("last4")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'last4' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("last4") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'last4' in existing Realm file.");
        }
        // The rule is the reverse of the primitive fields: a String field must accept null, so a
        // non-nullable STRING column is refused.
        if (!table.isColumnNullable(columnInfo.last4Index)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'last4' is required. Either set @Required to field 'last4' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("token")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'token' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("token") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'token' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.tokenIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'token' is required. Either set @Required to field 'token' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("month")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'month' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("month") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'month' in existing Realm file.");
        }
        // month is a primitive int, so its column must not accept null.
        if (table.isColumnNullable(columnInfo.monthIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'month' does support null values in the existing Realm file. Use corresponding boxed type for field 'month' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("year")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'year' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("year") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'year' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.yearIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'year' does support null values in the existing Realm file. Use corresponding boxed type for field 'year' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("type")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("type") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'type' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.typeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'type' is required. Either set @Required to field 'type' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_StripePaymentInfo";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Inserts a new row and applies only the keys present in json. An explicit JSON null clears
     * last4, token or type, but throws IllegalArgumentException for month or year, whose columns
     * are non-nullable. month and year go through getInt, which truncates a fractional number, so
     * 3.7 is stored as 3.
     */
    public static StripePaymentInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        StripePaymentInfo obj = realm.createObject(StripePaymentInfo.class);
        if (json.has("last4")) {
            if (json.isNull("last4")) {
                obj.setLast4(null);
            } else {
                obj.setLast4(json.getString("last4"));
            }
        }
        if (json.has("token")) {
            if (json.isNull("token")) {
                obj.setToken(null);
            } else {
                obj.setToken(json.getString("token"));
            }
        }
        if (json.has("month")) {
            if (json.isNull("month")) {
                throw new IllegalArgumentException("Trying to set non-nullable field month to null.");
            } else {
                obj.setMonth(json.getInt("month"));
            }
        }
        if (json.has("year")) {
            if (json.isNull("year")) {
                throw new IllegalArgumentException("Trying to set non-nullable field year to null.");
            } else {
                obj.setYear(json.getInt("year"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                obj.setType(null);
            } else {
                obj.setType(json.getString("type"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object token by token. Unrecognised names are skipped, and a repeated name is
     * applied again, so its last value stays. Unlike getInt in the JSONObject variant,
     * JsonReader.nextInt rejects a number such as 3.7 that is not exactly an int.
     */
    public static StripePaymentInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        StripePaymentInfo obj = realm.createObject(StripePaymentInfo.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("last4")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before setLast4(null), so the next loop pass
                    // starts at the following name.
                    reader.skipValue();
                    obj.setLast4(null);
                } else {
                    obj.setLast4(reader.nextString());
                }
            } else if (name.equals("token")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setToken(null);
                } else {
                    obj.setToken(reader.nextString());
                }
            } else if (name.equals("month")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null is consumed first so the reader is past the value when the
                    // exception leaves this method.
                    throw new IllegalArgumentException("Trying to set non-nullable field month to null.");
                } else {
                    obj.setMonth(reader.nextInt());
                }
            } else if (name.equals("year")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field year to null.");
                } else {
                    obj.setYear(reader.nextInt());
                }
            } else if (name.equals("type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setType(null);
                } else {
                    obj.setType(reader.nextString());
                }
            } else {
                // Consumes the entire value of an unrecognised name, so nested structures do not
                // desynchronise the loop.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * When the object already lives in a realm with the same path as the target, it is returned
     * unchanged. Objects with no realm, or from a realm at another path, are copied into a new
     * row.
     */
    public static StripePaymentInfo copyOrUpdate(Realm realm, StripePaymentInfo object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Registers the source-to-new-proxy pair in cache before any field is copied, then copies each
     * field through the getters. Null strings reach the setters as null and are stored with
     * setNull.
     */
    public static StripePaymentInfo copy(Realm realm, StripePaymentInfo newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        StripePaymentInfo realmObject = realm.createObject(StripePaymentInfo.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setLast4(newObject.getLast4());
        realmObject.setToken(newObject.getToken());
        realmObject.setMonth(newObject.getMonth());
        realmObject.setYear(newObject.getYear());
        realmObject.setType(newObject.getType());
        return realmObject;
    }

    /**
     * Yields Invalid object for a row that is no longer valid. Otherwise each null string prints
     * as null, so a row with only month 4 and year 2030 set shows
     * {last4:null},{token:null},{month:4},{year:2030},{type:null} inside the brackets.
     */
    @Override
    public String toString() {
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("StripePaymentInfo = [");
        stringBuilder.append("{last4:");
        stringBuilder.append(getLast4() != null ? getLast4() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{token:");
        stringBuilder.append(getToken() != null ? getToken() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{month:");
        stringBuilder.append(getMonth());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{year:");
        stringBuilder.append(getYear());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(getType() != null ? getType() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Built from the same three values equals compares, so equal proxies give equal hashes. Xoring
     * the upper and lower halves of the row index lets both halves affect the int result.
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
     * Identity is the row, not the card fields: two proxies match when realm path, table name and
     * row index all agree. An object of any other class, including plain StripePaymentInfo, never
     * matches.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StripePaymentInfoRealmProxy aStripePaymentInfo = (StripePaymentInfoRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aStripePaymentInfo.realm.getPath();
        // A null path on both sides counts as a match. Otherwise equals on the strings decides.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aStripePaymentInfo.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Compared last, once path and table name already agree, since a row index only identifies
        // a row within one table.
        if (row.getIndex() != aStripePaymentInfo.row.getIndex()) return false;

        return true;
    }

}
