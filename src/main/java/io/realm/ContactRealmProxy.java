/*
 * Backs the Contact model with a row of the "class_Contact" table, so that each getter and setter
 * reads or writes one column through indices held in ContactColumnInfo. Static helpers either
 * create that table with a non-nullable, indexed userId primary key and two nullable string
 * columns, or check an existing table against that shape and return the resolved indices. Objects
 * reach the table from a JSONObject, a streaming JsonReader or an unmanaged Contact. The update
 * paths first look up an existing row by userId and otherwise create one. Equality and hashing
 * depend on realm path, table name and row index, not on field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.Contact;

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

public class ContactRealmProxy extends Contact
    implements RealmObjectProxy {

    /**
     * Resolves each column's index by name once, when the schema is checked, so accessors index
     * the row directly instead of looking names up on every call.
     */
    static final class ContactColumnInfo extends ColumnInfo {

        public final long userIdIndex;
        public final long emailIndex;
        public final long displayNameIndex;

        ContactColumnInfo(String path, Table table) {
            // The capacity of 3 matches the three columns mapped below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.userIdIndex = getValidColumnIndex(path, table, "Contact", "userId");
            indicesMap.put("userId", this.userIdIndex);

            this.emailIndex = getValidColumnIndex(path, table, "Contact", "email");
            indicesMap.put("email", this.emailIndex);

            this.displayNameIndex = getValidColumnIndex(path, table, "Contact", "displayName");
            indicesMap.put("displayName", this.displayNameIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Shared column indices, cast once in the constructor; every accessor uses them to address the
     * current row.
     */
    private final ContactColumnInfo columnInfo;

    /**
     * Field names in column order, wrapped read-only so that callers of getFieldNames cannot
     * change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("userId");
        fieldNames.add("email");
        fieldNames.add("displayName");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    ContactRealmProxy(ColumnInfo columnInfo) {
        // The cast throws ClassCastException if a ColumnInfo of another subtype is passed in.
        this.columnInfo = (ContactColumnInfo)columnInfo;
    }

    @Override
    public String getUserId() {
        // Each accessor checks the realm's validity before touching the row.
        realm.checkIfValid();
        return row.getString(columnInfo.userIdIndex);
    }

    @Override
    public void setUserId(String value) {
        realm.checkIfValid();
        // userId is the primary key and its column is created non-nullable, so null is rejected
        // here instead of being written.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field userId to null.");
        }
        row.setString(columnInfo.userIdIndex, value);
    }

    @Override
    public String getEmail() {
        realm.checkIfValid();
        return row.getString(columnInfo.emailIndex);
    }

    @Override
    public void setEmail(String value) {
        realm.checkIfValid();
        // The email column is nullable, so null is stored as an explicit null cell, and the method
        // returns before setString.
        if (value == null) {
            row.setNull(columnInfo.emailIndex);
            return;
        }
        row.setString(columnInfo.emailIndex, value);
    }

    @Override
    public String getDisplayName() {
        realm.checkIfValid();
        return row.getString(columnInfo.displayNameIndex);
    }

    @Override
    public void setDisplayName(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.displayNameIndex);
            return;
        }
        row.setString(columnInfo.displayNameIndex, value);
    }

    /**
     * Creates and shapes the table only when it is absent. An existing table is returned without
     * any column checks; validateTable does those.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Contact")) {
            Table table = transaction.getTable("class_Contact");
            // The third addColumn argument is nullability: false for userId, true for email and
            // displayName, matching how the setters treat null.
            table.addColumn(ColumnType.STRING, "userId", false);
            table.addColumn(ColumnType.STRING, "email", true);
            table.addColumn(ColumnType.STRING, "displayName", true);
            // The search index and the primary key both go on userId; validateTable rejects a
            // table that lacks either.
            table.addSearchIndex(table.getColumnIndex("userId"));
            table.setPrimaryKey("userId");
            return table;
        }
        return transaction.getTable("class_Contact");
    }

    /**
     * Requires the existing table to match exactly: three columns, all STRING, userId
     * non-nullable, indexed and the primary key, the other two nullable. It throws
     * RealmMigrationNeededException at the first mismatch and otherwise returns the resolved
     * indices.
     */
    public static ContactColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Contact")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Contact class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Contact");
        // An added or removed column fails here, before any per-field check; a table with 4
        // columns reports "expected 3 but was 4".
        if (table.getColumnCount() != 3) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Maps the first three column names to their types, so the checks below test fields by
        // name whatever their column position.
        for (long i = 0; i < 3; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The indices are resolved before the per-field checks because the nullability checks
        // below read them.
        final ContactColumnInfo columnInfo = new ContactColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("userId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'userId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("userId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'userId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.userIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'userId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'userId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Compares the table's primary-key column index with userId's column index.
        if (table.getPrimaryKey() != table.getColumnIndex("userId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'userId' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("userId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'userId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("email")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'email' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("email") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'email' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.emailIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'email' is required. Either set @Required to field 'email' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("displayName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'displayName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("displayName") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'displayName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.displayNameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'displayName' is required. Either set @Required to field 'displayName' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_Contact";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * When update is true and the JSON has a non-null userId, reuses the row with that key;
     * otherwise it creates a new object. It then writes only the keys present in the JSON. An
     * absent key leaves its column unchanged, and an explicit JSON null sets null, which throws
     * for userId.
     */
    public static Contact createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Contact obj = null;
        if (update) {
            Table table = realm.getTable(Contact.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A missing or null userId skips the lookup and falls through to creation.
            if (!json.isNull("userId")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("userId"));
                // findFirstString gives -1 when no row matches. For an unknown userId "a1" it
                // returns -1, obj stays null, and a new object is created below.
                if (rowIndex != -1L) {
                    // Wraps the found row directly, setting the realm and row fields that the
                    // accessors read.
                    obj = new ContactRealmProxy(realm.getColumnInfo(Contact.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            // This object is created without a key value; userId is set below only if the JSON
            // carries it.
            obj = realm.createObject(Contact.class);
        }
        if (json.has("userId")) {
            if (json.isNull("userId")) {
                obj.setUserId(null);
            } else {
                obj.setUserId(json.getString("userId"));
            }
        }
        if (json.has("email")) {
            if (json.isNull("email")) {
                obj.setEmail(null);
            } else {
                obj.setEmail(json.getString("email"));
            }
        }
        if (json.has("displayName")) {
            if (json.isNull("displayName")) {
                obj.setDisplayName(null);
            } else {
                obj.setDisplayName(json.getString("displayName"));
            }
        }
        return obj;
    }

    /**
     * Always creates a new object and never looks up an existing row, then applies fields in
     * stream order. Unknown names are skipped with skipValue so the reader stays aligned on the
     * next name.
     */
    public static Contact createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Contact obj = realm.createObject(Contact.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("userId")) {
                // A JSON null token must still be consumed before setting null; otherwise the next
                // nextName call would meet the null value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setUserId(null);
                } else {
                    obj.setUserId(reader.nextString());
                }
            } else if (name.equals("email")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setEmail(null);
                } else {
                    obj.setEmail(reader.nextString());
                }
            } else if (name.equals("displayName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDisplayName(null);
                } else {
                    obj.setDisplayName(reader.nextString());
                }
            } else {
                reader.skipValue();
            }
        }
        // Consumes the closing brace, leaving the reader just past this object for the caller.
        reader.endObject();
        return obj;
    }

    /**
     * Returns an object already owned by a Realm at the same path unchanged. Otherwise, with
     * update set, a row with the same userId is updated in place; when none matches, or update is
     * false, the object is copied into a new row.
     */
    public static Contact copyOrUpdate(Realm realm, Contact object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        Contact realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Contact.class);
            long pkColumnIndex = table.getPrimaryKey();
            // The lookup needs a key, so a null userId fails before the search.
            if (object.getUserId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getUserId());
            if (rowIndex != -1L) {
                realmObject = new ContactRealmProxy(realm.getColumnInfo(Contact.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Records the unmanaged input against its managed counterpart in the cache.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row has this key, so control falls to copy, which still receives the original
                // update flag.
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
     * Creates a row keyed by newObject's userId, records it in the cache, then copies all three
     * fields. The update flag is not read here.
     */
    public static Contact copy(Realm realm, Contact newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        Contact realmObject = realm.createObject(Contact.class, newObject.getUserId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setUserId(newObject.getUserId());
        realmObject.setEmail(newObject.getEmail());
        realmObject.setDisplayName(newObject.getDisplayName());
        return realmObject;
    }

    /**
     * Copies only email and displayName. userId stays as it is because the row was found by that
     * same key. realm and cache are not read.
     */
    static Contact update(Realm realm, Contact realmObject, Contact newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setEmail(newObject.getEmail());
        realmObject.setDisplayName(newObject.getDisplayName());
        return realmObject;
    }

    @Override
    public String toString() {
        // Returns early for an invalid object so that no getter runs on a detached row.
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("Contact = [");
        stringBuilder.append("{userId:");
        stringBuilder.append(getUserId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{email:");
        // Nullable fields print as the literal "null"; userId is non-nullable and is appended
        // directly.
        stringBuilder.append(getEmail() != null ? getEmail() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{displayName:");
        stringBuilder.append(getDisplayName() != null ? getDisplayName() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash uses the same three values that equals compares. Field values play no part, so
        // changing email leaves the hash unchanged.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR-ing its halves: index 5 gives 5, and index
        // 2^32 gives 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class comparison, so a plain Contact never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        ContactRealmProxy aContact = (ContactRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aContact.realm.getPath();
        // Two proxies are equal only when realm path, table name and row index all match, even if
        // the other proxy's field values were read at another time.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aContact.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aContact.row.getIndex()) return false;

        return true;
    }

}
