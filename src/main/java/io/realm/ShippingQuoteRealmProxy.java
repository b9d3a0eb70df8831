/*
 * Maps the ShippingQuote model onto a Realm table named class_ShippingQuote: this proxy subclass
 * overrides each getter and setter so that reads and writes go straight to the bound row, using
 * the column indices held in ShippingQuoteColumnInfo. The static helpers cover the schema path:
 * initTable creates the twelve-column table, and validateTable checks an existing table and
 * returns the column info that the constructor casts and keeps. Further helpers create managed
 * objects from a JSONObject, from a streaming JsonReader, or by copying another object field by
 * field. Every accessor first calls realm.checkIfValid(), so the inherited realm and row fields
 * must be set before any getter or setter runs.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.cart.ShippingQuote;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses the model so callers keep using ShippingQuote's getters and setters while the values
 * live in the Realm row rather than in Java fields; it also implements RealmObjectProxy, which
 * copy relies on when it casts a created object for the cache.
 */
public class ShippingQuoteRealmProxy extends ShippingQuote
    implements RealmObjectProxy {

    /**
     * Resolves each of the twelve field names to its column index in one specific table, so
     * accessors can use a stored long instead of looking up a name on every call.
     */
    static final class ShippingQuoteColumnInfo extends ColumnInfo {

        /**
         * Each index below is fixed when the object is built; if the table's columns are later
         * reordered, a fresh ShippingQuoteColumnInfo must be built from validateTable.
         */
        public final long defaultServiceIndex;
        public final long validIndex;
        public final long regionIndex;
        public final long nameIndex;
        public final long shortNameIndex;
        public final long priceIndex;
        public final long taxIndex;
        public final long currencyCodeIndex;
        public final long tagIndex;
        public final long verificationTokenIndex;
        public final long lowEstimatedDateIndex;
        public final long highEstimatedDateIndex;

        /**
         * Looks up every column through getValidColumnIndex with the file path and class name,
         * then records the same name-to-index pairs in a map for code that needs to look up by
         * field name.
         */
        ShippingQuoteColumnInfo(String path, Table table) {
            // Sized for the twelve fields put into it below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(12);
            this.defaultServiceIndex = getValidColumnIndex(path, table, "ShippingQuote", "defaultService");
            indicesMap.put("defaultService", this.defaultServiceIndex);

            this.validIndex = getValidColumnIndex(path, table, "ShippingQuote", "valid");
            indicesMap.put("valid", this.validIndex);

            this.regionIndex = getValidColumnIndex(path, table, "ShippingQuote", "region");
            indicesMap.put("region", this.regionIndex);

            this.nameIndex = getValidColumnIndex(path, table, "ShippingQuote", "name");
            indicesMap.put("name", this.nameIndex);

            this.shortNameIndex = getValidColumnIndex(path, table, "ShippingQuote", "shortName");
            indicesMap.put("shortName", this.shortNameIndex);

            this.priceIndex = getValidColumnIndex(path, table, "ShippingQuote", "price");
            indicesMap.put("price", this.priceIndex);

            this.taxIndex = getValidColumnIndex(path, table, "ShippingQuote", "tax");
            indicesMap.put("tax", this.taxIndex);

            this.currencyCodeIndex = getValidColumnIndex(path, table, "ShippingQuote", "currencyCode");
            indicesMap.put("currencyCode", this.currencyCodeIndex);

            this.tagIndex = getValidColumnIndex(path, table, "ShippingQuote", "tag");
            indicesMap.put("tag", this.tagIndex);

            this.verificationTokenIndex = getValidColumnIndex(path, table, "ShippingQuote", "verificationToken");
            indicesMap.put("verificationToken", this.verificationTokenIndex);

            this.lowEstimatedDateIndex = getValidColumnIndex(path, table, "ShippingQuote", "lowEstimatedDate");
            indicesMap.put("lowEstimatedDate", this.lowEstimatedDateIndex);

            this.highEstimatedDateIndex = getValidColumnIndex(path, table, "ShippingQuote", "highEstimatedDate");
            indicesMap.put("highEstimatedDate", this.highEstimatedDateIndex);

            // Registers the name-to-index map with the ColumnInfo base class only after all twelve
            // lookups have succeeded.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Set once from the constructor argument; each accessor reads its column index from here.
     */
    private final ShippingQuoteColumnInfo columnInfo;

    /**
     * Field names in the same order as the columns that initTable adds; getFieldNames returns this
     * shared list.
     */
    private static final List<String> FIELD_NAMES;
    static
    {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("defaultService");
        fieldNames.add("valid");
        fieldNames.add("region");
        fieldNames.add("name");
        fieldNames.add("shortName");
        fieldNames.add("price");
        fieldNames.add("tax");
        fieldNames.add("currencyCode");
        fieldNames.add("tag");
        fieldNames.add("verificationToken");
        fieldNames.add("lowEstimatedDate");
        fieldNames.add("highEstimatedDate");
        // Wrapped as unmodifiable because the one list is handed to every caller of getFieldNames,
        // and none of them can alter it for the others.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Takes the general ColumnInfo type but casts it at once, so it must be the
     * ShippingQuoteColumnInfo returned by validateTable or a ClassCastException is thrown here.
     */
    ShippingQuoteRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (ShippingQuoteColumnInfo) columnInfo;
    }

    @Override
    public boolean isDefaultService() {
        // Each accessor checks the owning Realm first, so a call on a closed or wrong-thread Realm
        // fails before the row is touched.
        realm.checkIfValid();
        return row.getBoolean(columnInfo.defaultServiceIndex);
    }

    @Override
    public void setDefaultService(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.defaultServiceIndex, value);
    }

    @Override
    public int getValid() {
        realm.checkIfValid();
        // The column stores a long; narrowing to int keeps the low 32 bits, so a value written
        // through setValid, such as 7, reads back as 7.
        return (int) row.getLong(columnInfo.validIndex);
    }

    @Override
    public void setValid(int value) {
        realm.checkIfValid();
        // Widening to long never loses information, so any int round-trips through the column
        // unchanged.
        row.setLong(columnInfo.validIndex, (long) value);
    }

    @Override
    public int getRegion() {
        realm.checkIfValid();
        // Same long-to-int narrowing as getValid; values stored by setRegion always fit.
        return (int) row.getLong(columnInfo.regionIndex);
    }

    @Override
    public void setRegion(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.regionIndex, (long) value);
    }

    @Override
    public String getName() {
        realm.checkIfValid();
        // Returns whatever the row holds, including null, because the name column is created
        // nullable.
        return row.getString(columnInfo.nameIndex);
    }

    @Override
    public void setName(String value) {
        realm.checkIfValid();
        // A null value is stored as a null cell rather than passed to setString; the column is
        // nullable, as initTable declares and validateTable requires.
        if (value == null) {
            row.setNull(columnInfo.nameIndex);
            return;
        }
        row.setString(columnInfo.nameIndex, value);
    }

    @Override
    public String getShortName() {
        realm.checkIfValid();
        return row.getString(columnInfo.shortNameIndex);
    }

    @Override
    public void setShortName(String value) {
        realm.checkIfValid();
        // Same null handling as setName: null clears the cell, any other value is written as a
        // string.
        if (value == null) {
            row.setNull(columnInfo.shortNameIndex);
            return;
        }
        row.setString(columnInfo.shortNameIndex, value);
    }

    @Override
    public float getPrice() {
        realm.checkIfValid();
        // Read as a float column; setPrice stores the same width, so values round-trip exactly.
        return row.getFloat(columnInfo.priceIndex);
    }

    @Override
    public void setPrice(float value) {
        realm.checkIfValid();
        // The float column is non-nullable, so a primitive argument always has a value to store.
        row.setFloat(columnInfo.priceIndex, value);
    }

    @Override
    public float getTax() {
        realm.checkIfValid();
        return row.getFloat(columnInfo.taxIndex);
    }

    @Override
    public void setTax(float value) {
        realm.checkIfValid();
        // Same as setPrice, for the separate tax column; neither setter combines price and tax.
        row.setFloat(columnInfo.taxIndex, value);
    }

    @Override
    public String getCurrencyCode() {
        realm.checkIfValid();
        return row.getString(columnInfo.currencyCodeIndex);
    }

    @Override
    public void setCurrencyCode(String value) {
        realm.checkIfValid();
        // Null is stored as a null cell; initTable created this string column as nullable.
        if (value == null) {
            row.setNull(columnInfo.currencyCodeIndex);
            return;
        }
        row.setString(columnInfo.currencyCodeIndex, value);
    }

    @Override
    public String getTag() {
        realm.checkIfValid();
        return row.getString(columnInfo.tagIndex);
    }

    @Override
    public void setTag(String value) {
        realm.checkIfValid();
        // Null routes to setNull so the tag cell can hold no value.
        if (value == null) {
            row.setNull(columnInfo.tagIndex);
            return;
        }
        row.setString(columnInfo.tagIndex, value);
    }

    @Override
    public String getVerificationToken() {
        realm.checkIfValid();
        return row.getString(columnInfo.verificationTokenIndex);
    }

    @Override
    public void setVerificationToken(String value) {
        realm.checkIfValid();
        // Same null routing as the other string setters, keyed to verificationTokenIndex.
        if (value == null) {
            row.setNull(columnInfo.verificationTokenIndex);
            return;
        }
        row.setString(columnInfo.verificationTokenIndex, value);
    }

    @Override
    public Date getLowEstimatedDate() {
        realm.checkIfValid();
        // Tests for a null cell first and returns null in that case, so getDate is reached only
        // when the cell holds a date.
        return row.isNull(columnInfo.lowEstimatedDateIndex) ? null : row.getDate(columnInfo.lowEstimatedDateIndex);
    }

    @Override
    public void setLowEstimatedDate(Date value) {
        realm.checkIfValid();
        // Null clears the cell; otherwise the Date is written as the column's value.
        if (value == null) {
            row.setNull(columnInfo.lowEstimatedDateIndex);
            return;
        }
        row.setDate(columnInfo.lowEstimatedDateIndex, value);
    }

    @Override
    public Date getHighEstimatedDate() {
        realm.checkIfValid();
        // Same null test as getLowEstimatedDate, applied to the separate high-date column.
        return row.isNull(columnInfo.highEstimatedDateIndex) ? null : row.getDate(columnInfo.highEstimatedDateIndex);
    }

    @Override
    public void setHighEstimatedDate(Date value) {
        realm.checkIfValid();
        // Null clears the cell, so a quote may have a low date but no high date, or neither.
        if (value == null) {
            row.setNull(columnInfo.highEstimatedDateIndex);
            return;
        }
        row.setDate(columnInfo.highEstimatedDateIndex, value);
    }

    /**
     * Creates the table and its columns only when it does not yet exist; an existing table is
     * returned as it is, with no check of its columns, which is what validateTable does.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ShippingQuote")) {
            Table table = transaction.getTable("class_ShippingQuote");
            // Columns are added in the order of FIELD_NAMES; the third argument is the nullable
            // flag, false for the boolean, int and float fields and true for every String and Date
            // field, matching the nullability that validateTable demands.
            table.addColumn(ColumnType.BOOLEAN, "defaultService", false);
            table.addColumn(ColumnType.INTEGER, "valid", false);
            table.addColumn(ColumnType.INTEGER, "region", false);
            table.addColumn(ColumnType.STRING, "name", true);
            table.addColumn(ColumnType.STRING, "shortName", true);
            table.addColumn(ColumnType.FLOAT, "price", false);
            table.addColumn(ColumnType.FLOAT, "tax", false);
            table.addColumn(ColumnType.STRING, "currencyCode", true);
            table.addColumn(ColumnType.STRING, "tag", true);
            table.addColumn(ColumnType.STRING, "verificationToken", true);
            table.addColumn(ColumnType.DATE, "lowEstimatedDate", true);
            table.addColumn(ColumnType.DATE, "highEstimatedDate", true);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_ShippingQuote");
    }

    /**
     * Checks an existing table against the expected schema and throws
     * RealmMigrationNeededException, carrying the file path, at the first mismatch; on success it
     * returns the column info that the proxy constructor needs.
     */
    public static ShippingQuoteColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ShippingQuote")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The ShippingQuote class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_ShippingQuote");
        // Exactly twelve columns are required, so a table with an extra column fails here, before
        // any names are read; for example, 13 columns gives "expected 12 but was 13".
        if (table.getColumnCount() != 12) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 12 but was " + table.getColumnCount());
        }
        // Builds a name-to-type map over column indices 0 to 11, which the per-field checks below
        // consult by name.
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 12; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks, so its constructor resolves all twelve names through
        // getValidColumnIndex first; the nullability checks below then use the indices it found.
        final ShippingQuoteColumnInfo columnInfo = new ShippingQuoteColumnInfo(transaction.getPath(), table);

        // Each field gets three checks in turn: the column exists, it has the expected type, and
        // its nullability matches; primitive fields must be non-nullable.
        if (!columnTypes.containsKey("defaultService")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'defaultService' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("defaultService") != ColumnType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'defaultService' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.defaultServiceIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'defaultService' does support null values in the existing Realm file. Use corresponding boxed type for field 'defaultService' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        if (!columnTypes.containsKey("valid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'valid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("valid") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'valid' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.validIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'valid' does support null values in the existing Realm file. Use corresponding boxed type for field 'valid' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        if (!columnTypes.containsKey("region")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'region' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("region") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'region' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.regionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'region' does support null values in the existing Realm file. Use corresponding boxed type for field 'region' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("name") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'name' in existing Realm file.");
        }
        // String and Date fields take the reverse rule from the primitive fields: their columns
        // must accept null, so a non-nullable string column fails here.
        if (!table.isColumnNullable(columnInfo.nameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'name' is required. Either set @Required to field 'name' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("shortName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'shortName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("shortName") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'shortName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.shortNameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'shortName' is required. Either set @Required to field 'shortName' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        // Float columns follow the primitive rule: present, FLOAT, and not nullable.
        if (!columnTypes.containsKey("price")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'price' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("price") != ColumnType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'price' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.priceIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'price' does support null values in the existing Realm file. Use corresponding boxed type for field 'price' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        if (!columnTypes.containsKey("tax")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'tax' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("tax") != ColumnType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'tax' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.taxIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'tax' does support null values in the existing Realm file. Use corresponding boxed type for field 'tax' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        if (!columnTypes.containsKey("currencyCode")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'currencyCode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("currencyCode") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'currencyCode' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.currencyCodeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'currencyCode' is required. Either set @Required to field 'currencyCode' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("tag")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'tag' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("tag") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'tag' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.tagIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'tag' is required. Either set @Required to field 'tag' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("verificationToken")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'verificationToken' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("verificationToken") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'verificationToken' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.verificationTokenIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'verificationToken' is required. Either set @Required to field 'verificationToken' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        // Date columns follow the reference-type rule: present, DATE, and nullable.
        if (!columnTypes.containsKey("lowEstimatedDate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'lowEstimatedDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lowEstimatedDate") != ColumnType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'lowEstimatedDate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.lowEstimatedDateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'lowEstimatedDate' is required. Either set @Required to field 'lowEstimatedDate' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("highEstimatedDate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'highEstimatedDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("highEstimatedDate") != ColumnType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'highEstimatedDate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.highEstimatedDateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'highEstimatedDate' is required. Either set @Required to field 'highEstimatedDate' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        // Reached only when all twelve fields passed every check.
        return columnInfo;
    }

    /**
     * Returns the same table name that initTable and validateTable use, so callers can locate the
     * table without building it.
     */
    public static String getTableName() {
        return "class_ShippingQuote";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a new managed object first, then sets only the fields whose keys appear in the JSON;
     * absent keys leave the new row's defaults in place, and must run inside a write transaction
     * for createObject to succeed.
     */
    @SuppressWarnings("cast")
    public static ShippingQuote createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        ShippingQuote obj = realm.createObject(ShippingQuote.class);
        if (json.has("defaultService")) {
            // A JSON null for a primitive field throws IllegalArgumentException; by then the
            // object has been created and any earlier fields in this method have been set.
            if (json.isNull("defaultService")) {
                throw new IllegalArgumentException("Trying to set non-nullable field defaultService to null.");
            } else {
                obj.setDefaultService((boolean) json.getBoolean("defaultService"));
            }
        }
        if (json.has("valid")) {
            if (json.isNull("valid")) {
                throw new IllegalArgumentException("Trying to set non-nullable field valid to null.");
            } else {
                // getInt converts the JSON value to int, so {"valid": 1} stores 1 in the long
                // column.
                obj.setValid((int) json.getInt("valid"));
            }
        }
        if (json.has("region")) {
            if (json.isNull("region")) {
                throw new IllegalArgumentException("Trying to set non-nullable field region to null.");
            } else {
                obj.setRegion((int) json.getInt("region"));
            }
        }
        // Nullable string fields accept a JSON null and store a null cell through the setter.
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.setName(null);
            } else {
                obj.setName((String) json.getString("name"));
            }
        }
        if (json.has("shortName")) {
            if (json.isNull("shortName")) {
                obj.setShortName(null);
            } else {
                obj.setShortName((String) json.getString("shortName"));
            }
        }
        if (json.has("price")) {
            if (json.isNull("price")) {
                throw new IllegalArgumentException("Trying to set non-nullable field price to null.");
            } else {
                // JSON numbers are read as double and narrowed to float, so {"price": 4.99} stores
                // the float nearest 4.99.
                obj.setPrice((float) json.getDouble("price"));
            }
        }
        if (json.has("tax")) {
            if (json.isNull("tax")) {
                throw new IllegalArgumentException("Trying to set non-nullable field tax to null.");
            } else {
                obj.setTax((float) json.getDouble("tax"));
            }
        }
        if (json.has("currencyCode")) {
            if (json.isNull("currencyCode")) {
                obj.setCurrencyCode(null);
            } else {
                obj.setCurrencyCode((String) json.getString("currencyCode"));
            }
        }
        if (json.has("tag")) {
            if (json.isNull("tag")) {
                obj.setTag(null);
            } else {
                obj.setTag((String) json.getString("tag"));
            }
        }
        if (json.has("verificationToken")) {
            if (json.isNull("verificationToken")) {
                obj.setVerificationToken(null);
            } else {
                obj.setVerificationToken((String) json.getString("verificationToken"));
            }
        }
        if (json.has("lowEstimatedDate")) {
            if (json.isNull("lowEstimatedDate")) {
                obj.setLowEstimatedDate(null);
            } else {
                // A date may arrive as a string, parsed by JsonUtils.stringToDate, or as a number
                // read as milliseconds since the epoch; for example, 0 stores the epoch instant.
                Object timestamp = json.get("lowEstimatedDate");
                if (timestamp instanceof String) {
                    obj.setLowEstimatedDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    obj.setLowEstimatedDate(new Date(json.getLong("lowEstimatedDate")));
                }
            }
        }
        if (json.has("highEstimatedDate")) {
            if (json.isNull("highEstimatedDate")) {
                obj.setHighEstimatedDate(null);
            } else {
                // Same two date forms as lowEstimatedDate, checked with instanceof on the raw
                // value.
                Object timestamp = json.get("highEstimatedDate");
                if (timestamp instanceof String) {
                    obj.setHighEstimatedDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    obj.setHighEstimatedDate(new Date(json.getLong("highEstimatedDate")));
                }
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object token by token and sets fields as their names appear, so the last
     * occurrence of a repeated key wins; the object is created before reading starts.
     */
    public static ShippingQuote createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        ShippingQuote obj = realm.createObject(ShippingQuote.class);
        // Must be paired with endObject below, or the reader is left inside this object.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("defaultService")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, so the reader has moved past the
                    // value when the exception propagates.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field defaultService to null.");
                } else {
                    obj.setDefaultService((boolean) reader.nextBoolean());
                }
            } else if (name.equals("valid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field valid to null.");
                } else {
                    // nextInt fails if the token cannot be read as an int, for example a
                    // fractional number.
                    obj.setValid((int) reader.nextInt());
                }
            } else if (name.equals("region")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field region to null.");
                } else {
                    obj.setRegion((int) reader.nextInt());
                }
            } else if (name.equals("name")) {
                // For nullable string fields, skipValue consumes the null token and the cell is
                // set to null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setName(null);
                } else {
                    obj.setName((String) reader.nextString());
                }
            } else if (name.equals("shortName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setShortName(null);
                } else {
                    obj.setShortName((String) reader.nextString());
                }
            } else if (name.equals("price")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field price to null.");
                } else {
                    // Read as double and narrowed to float, as in the JSONObject path.
                    obj.setPrice((float) reader.nextDouble());
                }
            } else if (name.equals("tax")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field tax to null.");
                } else {
                    obj.setTax((float) reader.nextDouble());
                }
            } else if (name.equals("currencyCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCurrencyCode(null);
                } else {
                    obj.setCurrencyCode((String) reader.nextString());
                }
            } else if (name.equals("tag")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTag(null);
                } else {
                    obj.setTag((String) reader.nextString());
                }
            } else if (name.equals("verificationToken")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVerificationToken(null);
                } else {
                    obj.setVerificationToken((String) reader.nextString());
                }
            } else if (name.equals("lowEstimatedDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLowEstimatedDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        obj.setLowEstimatedDate(new Date(timestamp));
                    }
                } else {
                    // Any other token is read as a string and parsed through
                    // JsonUtils.stringToDate.
                    obj.setLowEstimatedDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("highEstimatedDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setHighEstimatedDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Same numeric rule as lowEstimatedDate: values of -1 or less are read but not
                    // stored.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        obj.setHighEstimatedDate(new Date(timestamp));
                    }
                } else {
                    obj.setHighEstimatedDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else {
                // Unknown names have their values skipped, nested objects included, so the stream
                // stays aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Returns the object itself when it already belongs to a Realm with the same file path;
     * otherwise a new managed copy is made in this Realm.
     */
    public static ShippingQuote copyOrUpdate(Realm realm, ShippingQuote object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // A plain, unmanaged object has a null realm and always takes the copy branch.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates an empty row, then copies each of the twelve fields through the source's getters,
     * which works for a plain model and for a proxy bound to another Realm.
     */
    public static ShippingQuote copy(Realm realm, ShippingQuote newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        ShippingQuote realmObject = realm.createObject(ShippingQuote.class);
        // The source is mapped to the new proxy before its fields are copied, so the cache already
        // holds the pair while the copy proceeds.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setDefaultService(newObject.isDefaultService());
        realmObject.setValid(newObject.getValid());
        realmObject.setRegion(newObject.getRegion());
        realmObject.setName(newObject.getName());
        realmObject.setShortName(newObject.getShortName());
        realmObject.setPrice(newObject.getPrice());
        realmObject.setTax(newObject.getTax());
        realmObject.setCurrencyCode(newObject.getCurrencyCode());
        realmObject.setTag(newObject.getTag());
        realmObject.setVerificationToken(newObject.getVerificationToken());
        // Dates pass through the setters, so a null date on the source becomes a null cell here.
        realmObject.setLowEstimatedDate(newObject.getLowEstimatedDate());
        realmObject.setHighEstimatedDate(newObject.getHighEstimatedDate());
        return realmObject;
    }

    @Override
    public String toString() {
        // Checked first because every getter calls checkIfValid; an invalid object returns this
        // fixed text instead of throwing.
        if (!isValid()) {
            return "Invalid object";
        }
        // Produces text such as "ShippingQuote = [{defaultService:true},{valid:1},...]", one brace
        // pair per field in FIELD_NAMES order.
        StringBuilder stringBuilder = new StringBuilder("ShippingQuote = [");
        stringBuilder.append("{defaultService:");
        stringBuilder.append(isDefaultService());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{valid:");
        stringBuilder.append(getValid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{region:");
        stringBuilder.append(getRegion());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        // Null strings and dates are printed as the word null.
        stringBuilder.append(getName() != null ? getName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shortName:");
        stringBuilder.append(getShortName() != null ? getShortName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{price:");
        stringBuilder.append(getPrice());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tax:");
        stringBuilder.append(getTax());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{currencyCode:");
        stringBuilder.append(getCurrencyCode() != null ? getCurrencyCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tag:");
        stringBuilder.append(getTag() != null ? getTag() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{verificationToken:");
        stringBuilder.append(getVerificationToken() != null ? getVerificationToken() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lowEstimatedDate:");
        stringBuilder.append(getLowEstimatedDate() != null ? getLowEstimatedDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{highEstimatedDate:");
        stringBuilder.append(getHighEstimatedDate() != null ? getHighEstimatedDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Identity is the Realm file path, the table name and the row index, the same three values
        // that equals compares, so equal proxies get equal hash codes.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XORing its high half into its low half; for
        // row 5 the high half is zero and the term is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so a plain ShippingQuote never equals a proxy
        // even when its field values match.
        if (o == null || getClass() != o.getClass()) return false;

        ShippingQuoteRealmProxy aShippingQuote = (ShippingQuoteRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aShippingQuote.realm.getPath();
        // The path comparison treats two null paths as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aShippingQuote.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies are equal only when they point at the same row of the same table in the same
        // file; field values are never compared.
        if (row.getIndex() != aShippingQuote.row.getIndex()) return false;

        return true;
    }

}
