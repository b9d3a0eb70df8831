/*
 * Maps the ContactAddress model onto a Realm table row: each getter and setter reads or writes one
 * column of the row the proxy is bound to, using column indexes resolved once per table by
 * ContactAddressColumnInfo. The static side handles schema work and object creation. initTable
 * creates the table's nine columns when the table is absent, and validateTable checks an existing
 * table's columns and returns the index holder the constructor needs.
 * createOrUpdateUsingJsonObject, createUsingJsonStream, copyOrUpdate and copy each create a row
 * with realm.createObject and then fill it through the setters. Identity in equals and hashCode
 * comes from the Realm path, table name and row index, not from the stored field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.cart.ContactAddress;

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

/**
 * Every accessor calls realm.checkIfValid() before touching the row, so a read or write on an
 * unusable Realm fails before any column is accessed.
 */
public class ContactAddressRealmProxy extends ContactAddress
    implements RealmObjectProxy {

    /**
     * Holds the column index of each of the nine ContactAddress fields in one table, so that
     * accessors index the row by number instead of looking up names on every call.
     */
    static final class ContactAddressColumnInfo extends ColumnInfo {

        public final long firstNameIndex;
        public final long address1Index;
        public final long address2Index;
        public final long cityIndex;
        public final long stateIndex;
        public final long countryIndex;
        public final long countryCodeIndex;
        public final long postalCodeIndex;
        public final long isAddressValidIndex;

        /**
         * Resolves each field's column index by name through getValidColumnIndex and records the
         * same name-to-index pairs in a map passed to setIndicesMap. The map is sized for the nine
         * entries it receives.
         */
        ContactAddressColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(9);
            this.firstNameIndex = getValidColumnIndex(path, table, "ContactAddress", "firstName");
            indicesMap.put("firstName", this.firstNameIndex);

            this.address1Index = getValidColumnIndex(path, table, "ContactAddress", "address1");
            indicesMap.put("address1", this.address1Index);

            this.address2Index = getValidColumnIndex(path, table, "ContactAddress", "address2");
            indicesMap.put("address2", this.address2Index);

            this.cityIndex = getValidColumnIndex(path, table, "ContactAddress", "city");
            indicesMap.put("city", this.cityIndex);

            this.stateIndex = getValidColumnIndex(path, table, "ContactAddress", "state");
            indicesMap.put("state", this.stateIndex);

            this.countryIndex = getValidColumnIndex(path, table, "ContactAddress", "country");
            indicesMap.put("country", this.countryIndex);

            this.countryCodeIndex = getValidColumnIndex(path, table, "ContactAddress", "countryCode");
            indicesMap.put("countryCode", this.countryCodeIndex);

            this.postalCodeIndex = getValidColumnIndex(path, table, "ContactAddress", "postalCode");
            indicesMap.put("postalCode", this.postalCodeIndex);

            this.isAddressValidIndex = getValidColumnIndex(path, table, "ContactAddress", "isAddressValid");
            indicesMap.put("isAddressValid", this.isAddressValidIndex);

            // Registers the name-to-index map with the ColumnInfo base only after all nine indexes
            // are resolved, so it is never registered half filled.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Index holder shared by all accessors of this proxy. It is cast to ContactAddressColumnInfo
     * in the constructor, so a ColumnInfo of any other type fails there with ClassCastException
     * instead of on a later field access.
     */
    private final ContactAddressColumnInfo columnInfo;

    /**
     * Field names in the same order as the columns initTable adds. The list is wrapped as
     * unmodifiable, so callers of getFieldNames cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("firstName");
        fieldNames.add("address1");
        fieldNames.add("address2");
        fieldNames.add("city");
        fieldNames.add("state");
        fieldNames.add("country");
        fieldNames.add("countryCode");
        fieldNames.add("postalCode");
        fieldNames.add("isAddressValid");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Only stores the index holder. The row and realm that the accessors use are not set here, so
     * accessors work only once those are bound to the proxy.
     */
    ContactAddressRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (ContactAddressColumnInfo)columnInfo;
    }

    @Override
    public String getFirstName() {
        realm.checkIfValid();
        return row.getString(columnInfo.firstNameIndex);
    }

    /**
     * A null value clears the column with setNull rather than passing null to setString. That
     * relies on the column being nullable, which initTable and validateTable both require for
     * every String field.
     */
    @Override
    public void setFirstName(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.firstNameIndex);
            return;
        }
        row.setString(columnInfo.firstNameIndex, value);
    }

    @Override
    public String getAddress1() {
        realm.checkIfValid();
        return row.getString(columnInfo.address1Index);
    }

    @Override
    public void setAddress1(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.address1Index);
            return;
        }
        row.setString(columnInfo.address1Index, value);
    }

    @Override
    public String getAddress2() {
        realm.checkIfValid();
        return row.getString(columnInfo.address2Index);
    }

    @Override
    public void setAddress2(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.address2Index);
            return;
        }
        row.setString(columnInfo.address2Index, value);
    }

    @Override
    public String getCity() {
        realm.checkIfValid();
        return row.getString(columnInfo.cityIndex);
    }

    @Override
    public void setCity(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.cityIndex);
            return;
        }
        row.setString(columnInfo.cityIndex, value);
    }

    @Override
    public String getState() {
        realm.checkIfValid();
        return row.getString(columnInfo.stateIndex);
    }

    @Override
    public void setState(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.stateIndex);
            return;
        }
        row.setString(columnInfo.stateIndex, value);
    }

    @Override
    public String getCountry() {
        realm.checkIfValid();
        return row.getString(columnInfo.countryIndex);
    }

    @Override
    public void setCountry(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.countryIndex);
            return;
        }
        row.setString(columnInfo.countryIndex, value);
    }

    @Override
    public String getCountryCode() {
        realm.checkIfValid();
        return row.getString(columnInfo.countryCodeIndex);
    }

    @Override
    public void setCountryCode(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.countryCodeIndex);
            return;
        }
        row.setString(columnInfo.countryCodeIndex, value);
    }

    @Override
    public String getPostalCode() {
        realm.checkIfValid();
        return row.getString(columnInfo.postalCodeIndex);
    }

    @Override
    public void setPostalCode(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.postalCodeIndex);
            return;
        }
        row.setString(columnInfo.postalCodeIndex, value);
    }

    /**
     * Reads a non-nullable boolean column, so there is no null branch here, unlike the String
     * getters.
     */
    @Override
    public boolean isAddressValid() {
        realm.checkIfValid();
        return row.getBoolean(columnInfo.isAddressValidIndex);
    }

    /**
     * No null check is needed because the parameter is a primitive boolean and the column is
     * created and validated as non-nullable.
     */
    @Override
    public void setIsAddressValid(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.isAddressValidIndex, value);
    }

    /**
     * Creates the table and its columns only when hasTable reports that it is missing; otherwise
     * it returns the existing table unchanged, without checking its columns, which is left to
     * validateTable. Calling it twice is therefore harmless: the second call takes the getTable
     * branch.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ContactAddress")) {
            Table table = transaction.getTable("class_ContactAddress");
            // The third argument marks the column nullable. The eight String columns are nullable
            // and the boolean one is not, which matches the checks in validateTable.
            table.addColumn(ColumnType.STRING, "firstName", true);
            table.addColumn(ColumnType.STRING, "address1", true);
            table.addColumn(ColumnType.STRING, "address2", true);
            table.addColumn(ColumnType.STRING, "city", true);
            table.addColumn(ColumnType.STRING, "state", true);
            table.addColumn(ColumnType.STRING, "country", true);
            table.addColumn(ColumnType.STRING, "countryCode", true);
            table.addColumn(ColumnType.STRING, "postalCode", true);
            table.addColumn(ColumnType.BOOLEAN, "isAddressValid", false);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_ContactAddress");
    }

    /**
     * Checks that the stored table matches this model and returns the column indexes for proxies
     * to use. Any mismatch throws RealmMigrationNeededException carrying the Realm path. The table
     * must exist and have exactly nine columns, and then, field by field, the column must be
     * present, have the expected type and have the expected nullability.
     */
    public static ContactAddressColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ContactAddress")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The ContactAddress class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_ContactAddress");
        // The column count is checked first, so a table with extra or missing columns fails here
        // before any per-field check. For example, a table with eight columns throws with the
        // message expected 9 but was 8.
        if (table.getColumnCount() != 9) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 9 but was " + table.getColumnCount());
        }
        // Collects name-to-type pairs for columns 0 to 8. This is reached only after the count
        // check has confirmed there are exactly nine columns, so every index in the loop exists.
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 9; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The index holder is built before the per-field checks because the nullability checks
        // below need the resolved column index of each field.
        final ContactAddressColumnInfo columnInfo = new ContactAddressColumnInfo(transaction.getPath(), table);

        // For each String field the order is presence, then type STRING, then nullable. If the
        // type check were skipped, the nullability check could pass on a column of the wrong kind.
        if (!columnTypes.containsKey("firstName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'firstName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("firstName") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'firstName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.firstNameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'firstName' is required. Either set @Required to field 'firstName' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("address1")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'address1' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("address1") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'address1' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.address1Index)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'address1' is required. Either set @Required to field 'address1' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("address2")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'address2' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("address2") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'address2' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.address2Index)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'address2' is required. Either set @Required to field 'address2' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("city")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'city' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("city") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'city' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.cityIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'city' is required. Either set @Required to field 'city' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("state")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'state' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("state") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'state' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.stateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'state' is required. Either set @Required to field 'state' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("country")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'country' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("country") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'country' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.countryIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'country' is required. Either set @Required to field 'country' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("countryCode")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'countryCode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("countryCode") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'countryCode' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.countryCodeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'countryCode' is required. Either set @Required to field 'countryCode' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("postalCode")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'postalCode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("postalCode") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'postalCode' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.postalCodeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'postalCode' is required. Either set @Required to field 'postalCode' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // The boolean field reverses the nullability rule: the check fails if the column is
        // nullable, because the model exposes it as a primitive that cannot hold null.
        if (!columnTypes.containsKey("isAddressValid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isAddressValid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isAddressValid") != ColumnType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isAddressValid' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isAddressValidIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isAddressValid' does support null values in the existing Realm file. Use corresponding boxed type for field 'isAddressValid' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Returned only when all nine fields pass, so callers never receive an index holder for a
        // table that failed validation.
        return columnInfo;
    }

    /**
     * Table name used by both initTable and validateTable. Changing one of these literals without
     * the others would make them refer to different tables.
     */
    public static String getTableName() {
        return "class_ContactAddress";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new row first and then copies only the keys that are present in the JSON.
     * Absent keys leave the new row's column defaults, and explicit JSON null clears a String
     * column. For example, {"city": null, "state": "CA"} sets city to null and state to CA and
     * leaves the other seven columns untouched. The update argument is not read in this body.
     */
    public static ContactAddress createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        ContactAddress obj = realm.createObject(ContactAddress.class);
        if (json.has("firstName")) {
            if (json.isNull("firstName")) {
                obj.setFirstName(null);
            } else {
                obj.setFirstName(json.getString("firstName"));
            }
        }
        if (json.has("address1")) {
            if (json.isNull("address1")) {
                obj.setAddress1(null);
            } else {
                obj.setAddress1(json.getString("address1"));
            }
        }
        if (json.has("address2")) {
            if (json.isNull("address2")) {
                obj.setAddress2(null);
            } else {
                obj.setAddress2(json.getString("address2"));
            }
        }
        if (json.has("city")) {
            if (json.isNull("city")) {
                obj.setCity(null);
            } else {
                obj.setCity(json.getString("city"));
            }
        }
        if (json.has("state")) {
            if (json.isNull("state")) {
                obj.setState(null);
            } else {
                obj.setState(json.getString("state"));
            }
        }
        if (json.has("country")) {
            if (json.isNull("country")) {
                obj.setCountry(null);
            } else {
                obj.setCountry(json.getString("country"));
            }
        }
        if (json.has("countryCode")) {
            if (json.isNull("countryCode")) {
                obj.setCountryCode(null);
            } else {
                obj.setCountryCode(json.getString("countryCode"));
            }
        }
        if (json.has("postalCode")) {
            if (json.isNull("postalCode")) {
                obj.setPostalCode(null);
            } else {
                obj.setPostalCode(json.getString("postalCode"));
            }
        }
        // JSON null for the boolean field throws IllegalArgumentException because the column
        // cannot store null. The row created at the top of the method has already been added at
        // that point.
        if (json.has("isAddressValid")) {
            if (json.isNull("isAddressValid")) {
                throw new IllegalArgumentException("Trying to set non-nullable field isAddressValid to null.");
            } else {
                obj.setIsAddressValid(json.getBoolean("isAddressValid"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object token by token and fills a freshly created row in the order the keys
     * arrive. If a key repeats, the later value overwrites the earlier one, because each
     * occurrence calls the setter again.
     */
    public static ContactAddress createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        ContactAddress obj = realm.createObject(ContactAddress.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("firstName")) {
                // A null token must be consumed with skipValue before the setter runs. Otherwise
                // the reader would still sit on the null, and the next nextName call would fail.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFirstName(null);
                } else {
                    obj.setFirstName(reader.nextString());
                }
            } else if (name.equals("address1")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setAddress1(null);
                } else {
                    obj.setAddress1(reader.nextString());
                }
            } else if (name.equals("address2")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setAddress2(null);
                } else {
                    obj.setAddress2(reader.nextString());
                }
            } else if (name.equals("city")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCity(null);
                } else {
                    obj.setCity(reader.nextString());
                }
            } else if (name.equals("state")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setState(null);
                } else {
                    obj.setState(reader.nextString());
                }
            } else if (name.equals("country")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCountry(null);
                } else {
                    obj.setCountry(reader.nextString());
                }
            } else if (name.equals("countryCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCountryCode(null);
                } else {
                    obj.setCountryCode(reader.nextString());
                }
            } else if (name.equals("postalCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPostalCode(null);
                } else {
                    obj.setPostalCode(reader.nextString());
                }
            } else if (name.equals("isAddressValid")) {
                // The null token is consumed before throwing, but the exception still ends the
                // read with the reader inside the object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field isAddressValid to null.");
                } else {
                    obj.setIsAddressValid(reader.nextBoolean());
                }
            } else {
                // Unknown keys have their whole value skipped, including nested objects or arrays,
                // so the loop stays aligned on the next name.
                reader.skipValue();
            }
        }
        // endObject consumes the closing brace so the reader is left positioned after this object
        // for whatever the caller reads next.
        reader.endObject();
        return obj;
    }

    /**
     * Returns the argument itself when it already belongs to a Realm with the same path as the
     * target, so no duplicate row is made. Objects with no Realm, or bound to a different path, go
     * to copy.
     */
    public static ContactAddress copyOrUpdate(Realm realm, ContactAddress object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new row in the target Realm and copies all nine fields through the getters of the
     * source and the setters of the new row. The cache records the source-to-copy mapping before
     * the fields are copied.
     */
    public static ContactAddress copy(Realm realm, ContactAddress newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        ContactAddress realmObject = realm.createObject(ContactAddress.class);
        // The cast to RealmObjectProxy holds because createObject returns a proxy instance for
        // this model class.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setFirstName(newObject.getFirstName());
        realmObject.setAddress1(newObject.getAddress1());
        realmObject.setAddress2(newObject.getAddress2());
        realmObject.setCity(newObject.getCity());
        realmObject.setState(newObject.getState());
        realmObject.setCountry(newObject.getCountry());
        realmObject.setCountryCode(newObject.getCountryCode());
        realmObject.setPostalCode(newObject.getPostalCode());
        realmObject.setIsAddressValid(newObject.isAddressValid());
        return realmObject;
    }

    @Override
    public String toString() {
        // Checks validity before reading any field, because each getter calls realm.checkIfValid.
        // An invalid object yields the fixed string Invalid object.
        if (!isValid()) { return "Invalid object"; }
        // Produces a bracketed list of braced pairs, for example ContactAddress =
        // [{firstName:Ann},{address1:null},...,{isAddressValid:true}]. Null strings are printed as
        // the word null.
        StringBuilder stringBuilder = new StringBuilder("ContactAddress = [");
        stringBuilder.append("{firstName:");
        stringBuilder.append(getFirstName() != null ? getFirstName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{address1:");
        stringBuilder.append(getAddress1() != null ? getAddress1() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{address2:");
        stringBuilder.append(getAddress2() != null ? getAddress2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{city:");
        stringBuilder.append(getCity() != null ? getCity() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{state:");
        stringBuilder.append(getState() != null ? getState() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{country:");
        stringBuilder.append(getCountry() != null ? getCountry() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{countryCode:");
        stringBuilder.append(getCountryCode() != null ? getCountryCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{postalCode:");
        stringBuilder.append(getPostalCode() != null ? getPostalCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isAddressValid:");
        stringBuilder.append(isAddressValid());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the same three values that equals compares, so equal proxies give equal hash codes.
     * Two proxies for the same row in the same Realm file hash alike even if they are distinct
     * instances.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Standard 17/31 combination: each part is folded in as 31 * result + part, and a null
        // path or table name contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XORing its high half into its low half. For
        // rowIndex 5 the high half is 0, so the part added is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they have the same class, the same Realm path, the same table
     * name and the same row index. The stored field values are not compared, so two rows holding
     * identical addresses are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass comparison, not instanceof, so only another ContactAddressRealmProxy can be
        // equal. A plain ContactAddress with the same values returns false.
        if (o == null || getClass() != o.getClass()) return false;

        ContactAddressRealmProxy aContactAddress = (ContactAddressRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aContactAddress.realm.getPath();
        // Null-tolerant comparison: two null paths count as matching, while a null path against a
        // non-null one does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aContactAddress.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Compared last. Row indexes are meaningful only within one table, which the earlier
        // checks have already established.
        if (row.getIndex() != aContactAddress.row.getIndex()) return false;

        return true;
    }

}
