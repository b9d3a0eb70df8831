/*
 * Maps the Region model onto a Realm table named class_Region, where each property lives in one
 * column and each object is one row. RegionColumnInfo resolves the column positions once per
 * table, and validateTable builds it after checking the stored schema. The constructor receives
 * that object, so every getter and setter reads or writes the inherited row at those positions.
 * initTable creates the same eight columns, with the primary key and a search index on rid. The
 * JSON readers and copy routines fill rows through the setters, and equals and hashCode identify a
 * proxy by realm path, table name and row index rather than by field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.products.Region;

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
 * Stands in for a Region whose data lives in a table row. Every accessor calls
 * realm.checkIfValid() before it touches the inherited row field.
 */
public class RegionRealmProxy extends Region
    implements RealmObjectProxy {

    /**
     * Holds the column position of each of the eight Region properties in one table, so accessors
     * index the row by number instead of looking up names on each call.
     */
    static final class RegionColumnInfo extends ColumnInfo {

        /**
         * These positions are read once in the constructor and never updated, so they describe the
         * table as it was when this object was built.
         */
        public final long ridIndex;
        public final long nameIndex;
        public final long descriptionIndex;
        public final long countryIndex;
        public final long currencyIndex;
        public final long postalRegexIndex;
        public final long minPostalLengthIndex;
        public final long maxPostalLengthIndex;

        /**
         * Looks up each column by name through getValidColumnIndex, passing the realm path and the
         * class name along with the field name. Each position is also recorded in a map under its
         * field name.
         */
        RegionColumnInfo(String path, Table table) {
            // Sized for the eight entries put below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(8);
            this.ridIndex = getValidColumnIndex(path, table, "Region", "rid");
            indicesMap.put("rid", this.ridIndex);

            this.nameIndex = getValidColumnIndex(path, table, "Region", "name");
            indicesMap.put("name", this.nameIndex);

            this.descriptionIndex = getValidColumnIndex(path, table, "Region", "description");
            indicesMap.put("description", this.descriptionIndex);

            this.countryIndex = getValidColumnIndex(path, table, "Region", "country");
            indicesMap.put("country", this.countryIndex);

            this.currencyIndex = getValidColumnIndex(path, table, "Region", "currency");
            indicesMap.put("currency", this.currencyIndex);

            this.postalRegexIndex = getValidColumnIndex(path, table, "Region", "postalRegex");
            indicesMap.put("postalRegex", this.postalRegexIndex);

            this.minPostalLengthIndex = getValidColumnIndex(path, table, "Region", "minPostalLength");
            indicesMap.put("minPostalLength", this.minPostalLengthIndex);

            this.maxPostalLengthIndex = getValidColumnIndex(path, table, "Region", "maxPostalLength");
            indicesMap.put("maxPostalLength", this.maxPostalLengthIndex);

            // Registers the name-to-position map with the ColumnInfo base class; the typed fields
            // above and the map hold the same eight values.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Narrowed once in the constructor from the ColumnInfo the caller passes; every accessor
     * indexes the row with it.
     */
    private final RegionColumnInfo columnInfo;

    /**
     * Field names in the same order in which initTable adds the columns. The list is wrapped as
     * unmodifiable, so callers of getFieldNames cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("rid");
        fieldNames.add("name");
        fieldNames.add("description");
        fieldNames.add("country");
        fieldNames.add("currency");
        fieldNames.add("postalRegex");
        fieldNames.add("minPostalLength");
        fieldNames.add("maxPostalLength");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast throws ClassCastException if given a ColumnInfo built for another class. realm and
     * row are not set here, so callers such as createOrUpdateUsingJsonObject and copyOrUpdate
     * assign both before any accessor is used.
     */
    RegionRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RegionColumnInfo)columnInfo;
    }

    /**
     * Reads rid straight from the row; the object keeps no copy of the value, so each call
     * reflects the row's current content.
     */
    @Override
    public String getRid() {
        realm.checkIfValid();
        return row.getString(columnInfo.ridIndex);
    }

    @Override
    public void setRid(String value) {
        realm.checkIfValid();
        // rid is the primary key and its column is created non-nullable, so null is rejected here
        // before the row is touched. The other text fields instead write null with setNull.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field rid to null.");
        }
        row.setString(columnInfo.ridIndex, value);
    }

    @Override
    public String getName() {
        realm.checkIfValid();
        return row.getString(columnInfo.nameIndex);
    }

    @Override
    public void setName(String value) {
        realm.checkIfValid();
        // Null is stored as a column null, which the nullable column created in initTable allows,
        // and getName then returns null. The same pattern holds for description, country, currency
        // and postalRegex.
        if (value == null) {
            row.setNull(columnInfo.nameIndex);
            return;
        }
        row.setString(columnInfo.nameIndex, value);
    }

    @Override
    public String getDescription() {
        realm.checkIfValid();
        return row.getString(columnInfo.descriptionIndex);
    }

    @Override
    public void setDescription(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.descriptionIndex);
            return;
        }
        row.setString(columnInfo.descriptionIndex, value);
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
    public String getCurrency() {
        realm.checkIfValid();
        return row.getString(columnInfo.currencyIndex);
    }

    @Override
    public void setCurrency(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.currencyIndex);
            return;
        }
        row.setString(columnInfo.currencyIndex, value);
    }

    @Override
    public String getPostalRegex() {
        realm.checkIfValid();
        return row.getString(columnInfo.postalRegexIndex);
    }

    @Override
    public void setPostalRegex(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.postalRegexIndex);
            return;
        }
        row.setString(columnInfo.postalRegexIndex, value);
    }

    @Override
    public int getMinPostalLength() {
        realm.checkIfValid();
        // The column holds a 64-bit long and the cast keeps only the low 32 bits, so a stored
        // 4294967297 would read back as 1. Values written through setMinPostalLength always fit,
        // because they come from an int.
        return (int) row.getLong(columnInfo.minPostalLengthIndex);
    }

    @Override
    public void setMinPostalLength(int value) {
        realm.checkIfValid();
        // The int widens to long with no loss. There is no null branch, because the column is
        // non-nullable and an int cannot be null.
        row.setLong(columnInfo.minPostalLengthIndex, value);
    }

    @Override
    public int getMaxPostalLength() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.maxPostalLengthIndex);
    }

    @Override
    public void setMaxPostalLength(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.maxPostalLengthIndex, value);
    }

    /**
     * Creates class_Region on first use and otherwise returns the existing table unchanged, so
     * calling it again never alters an existing schema or its data.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Region")) {
            Table table = transaction.getTable("class_Region");
            // Columns are added in FIELD_NAMES order. The third argument marks which ones accept
            // null: only rid and the two length columns reject it.
            table.addColumn(ColumnType.STRING, "rid", false);
            table.addColumn(ColumnType.STRING, "name", true);
            table.addColumn(ColumnType.STRING, "description", true);
            table.addColumn(ColumnType.STRING, "country", true);
            table.addColumn(ColumnType.STRING, "currency", true);
            table.addColumn(ColumnType.STRING, "postalRegex", true);
            table.addColumn(ColumnType.INTEGER, "minPostalLength", false);
            table.addColumn(ColumnType.INTEGER, "maxPostalLength", false);
            // The search index and primary key on rid are what validateTable later requires, and
            // the create-or-update paths search the primary key column with findFirstString.
            table.addSearchIndex(table.getColumnIndex("rid"));
            table.setPrimaryKey("rid");
            return table;
        }
        return transaction.getTable("class_Region");
    }

    /**
     * Checks an existing class_Region against what this proxy expects and returns the column
     * positions for it. The first mismatch found throws RealmMigrationNeededException carrying the
     * realm path, so a normal return means all eight fields exist with the right type and
     * nullability.
     */
    public static RegionColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Region")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Region class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Region");
        // Exactly eight columns are required; a table with an extra column fails here even if all
        // the expected ones are present.
        if (table.getColumnCount() != 8) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 8 but was " + table.getColumnCount());
        }
        // Name-to-type map of the eight existing columns, used below to report a missing or
        // mistyped field by name.
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 8; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Column positions are resolved before the per-field checks because the nullability checks
        // need them.
        final RegionColumnInfo columnInfo = new RegionColumnInfo(transaction.getPath(), table);

        // Each field is checked in turn: present, then the right type, then nullability. rid must
        // in addition be the primary key and carry a search index.
        if (!columnTypes.containsKey("rid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'rid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("rid") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'rid' in existing Realm file.");
        }
        // rid must be non-nullable, matching initTable; a nullable rid column counts as a schema
        // mismatch.
        if (table.isColumnNullable(columnInfo.ridIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'rid' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'rid' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Compares the table's primary key column with rid's position, so any other key column, or
        // none, fails.
        if (table.getPrimaryKey() != table.getColumnIndex("rid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'rid' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("rid"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'rid' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("name") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'name' in existing Realm file.");
        }
        // The optional text fields are the reverse of rid: their columns must accept null, since
        // their setters write null into them.
        if (!table.isColumnNullable(columnInfo.nameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'name' is required. Either set @Required to field 'name' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("description")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'description' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("description") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'description' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.descriptionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'description' is required. Either set @Required to field 'description' or migrate using io.realm.internal.Table.convertColumnToNullable().");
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
        if (!columnTypes.containsKey("currency")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'currency' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("currency") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'currency' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.currencyIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'currency' is required. Either set @Required to field 'currency' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("postalRegex")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'postalRegex' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("postalRegex") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'postalRegex' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.postalRegexIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'postalRegex' is required. Either set @Required to field 'postalRegex' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("minPostalLength")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'minPostalLength' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("minPostalLength") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'minPostalLength' in existing Realm file.");
        }
        // Both int columns must reject null, since the getters return a primitive int and cannot
        // express a missing value.
        if (table.isColumnNullable(columnInfo.minPostalLengthIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'minPostalLength' does support null values in the existing Realm file. Use corresponding boxed type for field 'minPostalLength' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("maxPostalLength")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'maxPostalLength' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("maxPostalLength") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'maxPostalLength' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.maxPostalLengthIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'maxPostalLength' does support null values in the existing Realm file. Use corresponding boxed type for field 'maxPostalLength' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        return columnInfo;
    }

    /**
     * Must match the name that initTable and validateTable use.
     */
    public static String getTableName() {
        return "class_Region";
    }

    /**
     * Returns the shared unmodifiable list, not a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates a Region row from a JSON object. Only keys present in json are written, so
     * absent keys leave a reused row's fields as they were and a new row's fields at their
     * defaults. With update false a new row is always created.
     */
    public static Region createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Region obj = null;
        if (update) {
            Table table = realm.getTable(Region.class);
            long pkColumnIndex = table.getPrimaryKey();
            // org.json's isNull is true both for an explicit null and for a missing key, so
            // without a usable rid no lookup is done and a new row is created. Example:
            // {"name":"x"} with update true creates a new row.
            if (!json.isNull("rid")) {
                // findFirstString returns -1 when no row has that rid; obj then stays null and a
                // new row is created below.
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("rid"));
                if (rowIndex != -1L) {
                    // The existing row is wrapped in a fresh proxy, with realm and row assigned by
                    // hand because the constructor sets neither.
                    obj = new RegionRealmProxy(realm.getColumnInfo(Region.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            obj = realm.createObject(Region.class);
        }
        // rid is written even on the update path, where it already equals the value the row was
        // found by. A JSON null rid reaches setRid, which throws IllegalArgumentException.
        if (json.has("rid")) {
            if (json.isNull("rid")) {
                obj.setRid(null);
            } else {
                obj.setRid(json.getString("rid"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.setName(null);
            } else {
                obj.setName(json.getString("name"));
            }
        }
        if (json.has("description")) {
            if (json.isNull("description")) {
                obj.setDescription(null);
            } else {
                obj.setDescription(json.getString("description"));
            }
        }
        if (json.has("country")) {
            if (json.isNull("country")) {
                obj.setCountry(null);
            } else {
                obj.setCountry(json.getString("country"));
            }
        }
        if (json.has("currency")) {
            if (json.isNull("currency")) {
                obj.setCurrency(null);
            } else {
                obj.setCurrency(json.getString("currency"));
            }
        }
        if (json.has("postalRegex")) {
            if (json.isNull("postalRegex")) {
                obj.setPostalRegex(null);
            } else {
                obj.setPostalRegex(json.getString("postalRegex"));
            }
        }
        // Null for an int field is rejected with IllegalArgumentException. By then the fields
        // handled earlier have already been written into obj.
        if (json.has("minPostalLength")) {
            if (json.isNull("minPostalLength")) {
                throw new IllegalArgumentException("Trying to set non-nullable field minPostalLength to null.");
            } else {
                obj.setMinPostalLength(json.getInt("minPostalLength"));
            }
        }
        if (json.has("maxPostalLength")) {
            if (json.isNull("maxPostalLength")) {
                throw new IllegalArgumentException("Trying to set non-nullable field maxPostalLength to null.");
            } else {
                obj.setMaxPostalLength(json.getInt("maxPostalLength"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a newly created row. Unlike
     * createOrUpdateUsingJsonObject there is no lookup by rid, so it always adds a row. The reader
     * must be positioned at the start of an object.
     */
    public static Region createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Region obj = realm.createObject(Region.class);
        reader.beginObject();
        // Keys are handled in stream order, and a repeated key is written again, so the last
        // occurrence wins. Example: {"name":"a","name":"b"} leaves name "b".
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("rid")) {
                // The null token is consumed with skipValue before the setter runs, so the reader
                // is past it when nextName is called for the next key.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setRid(null);
                } else {
                    obj.setRid(reader.nextString());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setName(null);
                } else {
                    obj.setName(reader.nextString());
                }
            } else if (name.equals("description")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDescription(null);
                } else {
                    obj.setDescription(reader.nextString());
                }
            } else if (name.equals("country")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCountry(null);
                } else {
                    obj.setCountry(reader.nextString());
                }
            } else if (name.equals("currency")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCurrency(null);
                } else {
                    obj.setCurrency(reader.nextString());
                }
            } else if (name.equals("postalRegex")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPostalRegex(null);
                } else {
                    obj.setPostalRegex(reader.nextString());
                }
            } else if (name.equals("minPostalLength")) {
                // The null is consumed before throwing, so the reader ends up past the bad value,
                // though the object is left partly filled.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field minPostalLength to null.");
                } else {
                    // nextInt throws if the token cannot be read as an int, for example a
                    // fractional number.
                    obj.setMinPostalLength(reader.nextInt());
                }
            } else if (name.equals("maxPostalLength")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field maxPostalLength to null.");
                } else {
                    obj.setMaxPostalLength(reader.nextInt());
                }
            } else {
                // Unknown keys have their values skipped, nested objects and arrays included, so
                // extra JSON fields are tolerated.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, leaving the reader just after this object.
        reader.endObject();
        return obj;
    }

    /**
     * Returns a Region that lives in realm. An object already in a realm with the same path is
     * returned as is. Otherwise, when update is true and a row with the same rid exists, that row
     * receives the other fields; in every other case a new row is copied in. cache collects
     * source-to-proxy pairs.
     */
    public static Region copyOrUpdate(Realm realm, Region object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // Objects not managed by any realm have a null realm and fall through to copy or update.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        Region realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Region.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A null key cannot be looked up, so update mode rejects it before searching.
            if (object.getRid() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getRid());
            if (rowIndex != -1L) {
                realmObject = new RegionRealmProxy(realm.getColumnInfo(Region.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The pair is cached before update runs, as copy also does, so the cache maps this
                // source to its existing row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No matching row exists, so update mode falls back to inserting a new one.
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
     * Inserts a new row keyed by newObject's rid and copies all eight fields into it. The update
     * flag is not read here.
     */
    public static Region copy(Realm realm, Region newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The row is created with its primary key value up front rather than being left empty.
        Region realmObject = realm.createObject(Region.class, newObject.getRid());
        // Cached before the fields are filled in.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // Written again even though the row was created with this key; a null rid throws here.
        realmObject.setRid(newObject.getRid());
        realmObject.setName(newObject.getName());
        realmObject.setDescription(newObject.getDescription());
        realmObject.setCountry(newObject.getCountry());
        realmObject.setCurrency(newObject.getCurrency());
        realmObject.setPostalRegex(newObject.getPostalRegex());
        realmObject.setMinPostalLength(newObject.getMinPostalLength());
        realmObject.setMaxPostalLength(newObject.getMaxPostalLength());
        return realmObject;
    }

    /**
     * Overwrites every field except rid on an existing row; rid is skipped because the row was
     * found by that value. realm and cache are not used.
     */
    static Region update(Realm realm, Region realmObject, Region newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setName(newObject.getName());
        realmObject.setDescription(newObject.getDescription());
        realmObject.setCountry(newObject.getCountry());
        realmObject.setCurrency(newObject.getCurrency());
        realmObject.setPostalRegex(newObject.getPostalRegex());
        realmObject.setMinPostalLength(newObject.getMinPostalLength());
        realmObject.setMaxPostalLength(newObject.getMaxPostalLength());
        return realmObject;
    }

    /**
     * Example output: Region =
     * [{rid:r1},{name:null},{description:null},{country:c},{currency:x},{postalRegex:null},{minPostalLength:5},{maxPostalLength:5}].
     */
    @Override
    public String toString() {
        // isValid is checked first because the getters call realm.checkIfValid.
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("Region = [");
        stringBuilder.append("{rid:");
        // rid gets no null check because setRid never stores null in it.
        stringBuilder.append(getRid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(getName() != null ? getName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(getDescription() != null ? getDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{country:");
        stringBuilder.append(getCountry() != null ? getCountry() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{currency:");
        stringBuilder.append(getCurrency() != null ? getCurrency() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{postalRegex:");
        stringBuilder.append(getPostalRegex() != null ? getPostalRegex() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{minPostalLength:");
        stringBuilder.append(getMinPostalLength());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maxPostalLength:");
        stringBuilder.append(getMaxPostalLength());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines realm path, table name and row index, so two proxies for the same row in the same
     * realm hash alike, which matches equals. It reads realm and row without checking validity.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits by XOR of its two halves: index 5 contributes 5, and
        // index 2^32 contributes 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point to the same row index of the same table in a realm
     * with the same path. Field values are not compared, so two distinct rows with identical
     * contents are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because of the getClass comparison, a plain Region is never equal to a proxy, even with
        // the same field values.
        if (o == null || getClass() != o.getClass()) return false;

        RegionRealmProxy aRegion = (RegionRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aRegion.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aRegion.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aRegion.row.getIndex()) return false;

        return true;
    }

}
