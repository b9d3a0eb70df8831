/*
 * Backs a DependantAction model object with a row in the class_DependantAction table. Its getters
 * and setters read and write that row through the column indices held in
 * DependantActionColumnInfo: one string column, action, and two link columns that point at
 * Dependency and DependencyGroup rows. Static helpers build the table when it is missing
 * (initTable), check an existing file against the expected schema and return the column indices
 * (validateTable), and create rows from a JSONObject, a streaming JsonReader or another object.
 * Linked objects are built through the linked classes' own proxies, so one DependantAction can add
 * rows to those tables too. Equality and hashing go by Realm path, table name and row index, not
 * by field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.DependantAction;
import com.brarodor.impressed.models.realm.Dependency;
import com.brarodor.impressed.models.realm.DependencyGroup;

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

public class DependantActionRealmProxy extends DependantAction
    implements RealmObjectProxy {

    /**
     * Resolves each field's column position once, by name, against the open table, so accessors
     * index the row directly instead of looking up names. The same positions are registered by
     * field name with the base ColumnInfo through setIndicesMap.
     */
    static final class DependantActionColumnInfo extends ColumnInfo {

        public final long actionIndex;
        public final long dependencyIndex;
        public final long dependencyGroupIndex;

        DependantActionColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.actionIndex = getValidColumnIndex(path, table, "DependantAction", "action");
            indicesMap.put("action", this.actionIndex);

            this.dependencyIndex = getValidColumnIndex(path, table, "DependantAction", "dependency");
            indicesMap.put("dependency", this.dependencyIndex);

            this.dependencyGroupIndex = getValidColumnIndex(path, table, "DependantAction", "dependencyGroup");
            indicesMap.put("dependencyGroup", this.dependencyGroupIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column indices shared by every accessor below; they come from the ColumnInfo passed to the
     * constructor.
     */
    private final DependantActionColumnInfo columnInfo;

    /**
     * Field names in declaration order, wrapped unmodifiable so callers of getFieldNames cannot
     * change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("action");
        fieldNames.add("dependency");
        fieldNames.add("dependencyGroup");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast throws ClassCastException if a ColumnInfo belonging to another class is passed in.
     */
    DependantActionRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (DependantActionColumnInfo)columnInfo;
    }

    @Override
    public String getAction() {
        // Every accessor calls checkIfValid before touching the row, so an invalid Realm is
        // rejected before the row is read or written.
        realm.checkIfValid();
        return row.getString(columnInfo.actionIndex);
    }

    @Override
    public void setAction(String value) {
        realm.checkIfValid();
        // Null clears the column; initTable creates action as nullable, so this is allowed.
        if (value == null) {
            row.setNull(columnInfo.actionIndex);
            return;
        }
        row.setString(columnInfo.actionIndex, value);
    }

    @Override
    public Dependency getDependency() {
        realm.checkIfValid();
        // A null link becomes a Java null; otherwise the stored link is a row index in the
        // Dependency table, and realm.get wraps that row in a managed object.
        if (row.isNullLink(columnInfo.dependencyIndex)) {
            return null;
        }
        else {
            return realm.get(Dependency.class, row.getLink(columnInfo.dependencyIndex));
        }
    }

    @Override
    public void setDependency(Dependency value) {
        realm.checkIfValid();
        // Null only removes the link; the Dependency row stays where it is.
        if (value == null) {
            row.nullifyLink(columnInfo.dependencyIndex);
            return;
        }
        // Only a valid managed object from this same Realm can be linked, because the link stores
        // just the target's row index, which has no meaning for an unmanaged object or for another
        // file.
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // Compared by instance with !=, so an object from a different Realm instance is rejected
        // even when both instances open the same file.
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // The link value is the target's row index.
        row.setLink(columnInfo.dependencyIndex, value.row.getIndex());
    }

    @Override
    public DependencyGroup getDependencyGroup() {
        realm.checkIfValid();
        if (row.isNullLink(columnInfo.dependencyGroupIndex)) {
            return null;
        }
        else {
            return realm.get(DependencyGroup.class, row.getLink(columnInfo.dependencyGroupIndex));
        }
    }

    @Override
    public void setDependencyGroup(DependencyGroup value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.dependencyGroupIndex);
            return;
        }
        // Same checks as setDependency, against the DependencyGroup link column.
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.dependencyGroupIndex, value.row.getIndex());
    }

    /**
     * Creates the table and its columns only when the table is absent; on every later call it
     * returns the existing table unchanged.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_DependantAction")) {
            Table table = transaction.getTable("class_DependantAction");
            // The third argument true makes action nullable, which validateTable later requires
            // and setAction's null branch relies on.
            table.addColumn(ColumnType.STRING, "action", true);
            // A link column needs its target table to exist first, so the Dependency table is
            // built here when it is missing.
            if (!transaction.hasTable("class_Dependency")) {
                DependencyRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "dependency", transaction.getTable("class_Dependency"));
            if (!transaction.hasTable("class_DependencyGroup")) {
                DependencyGroupRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "dependencyGroup", transaction.getTable("class_DependencyGroup"));
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_DependantAction");
    }

    /**
     * Checks an existing file against this class, in order: the table exists, it has exactly 3
     * columns, and each field is present with the right type and nullability. For link fields it
     * also checks that the target table has the expected schema. The first mismatch throws
     * RealmMigrationNeededException carrying the file path; on success the column indices are
     * returned for the proxies to use.
     */
    public static DependantActionColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_DependantAction")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The DependantAction class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_DependantAction");
        if (table.getColumnCount() != 3) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Only the first 3 columns are read; the count check above guarantees there are no others.
        for (long i = 0; i < 3; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        final DependantActionColumnInfo columnInfo = new DependantActionColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("action")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'action' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("action") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'action' in existing Realm file.");
        }
        // action must be nullable here, matching how initTable creates it.
        if (!table.isColumnNullable(columnInfo.actionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'action' is required. Either set @Required to field 'action' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("dependency")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'dependency' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("dependency") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Dependency' for field 'dependency'");
        }
        if (!transaction.hasTable("class_Dependency")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Dependency' for field 'dependency'");
        }
        Table table_1 = transaction.getTable("class_Dependency");
        // The link must target a table with the same schema as class_Dependency, not merely any
        // table.
        if (!table.getLinkTarget(columnInfo.dependencyIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'dependency': '" + table.getLinkTarget(columnInfo.dependencyIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        if (!columnTypes.containsKey("dependencyGroup")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'dependencyGroup' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("dependencyGroup") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'DependencyGroup' for field 'dependencyGroup'");
        }
        if (!transaction.hasTable("class_DependencyGroup")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_DependencyGroup' for field 'dependencyGroup'");
        }
        Table table_2 = transaction.getTable("class_DependencyGroup");
        if (!table.getLinkTarget(columnInfo.dependencyGroupIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'dependencyGroup': '" + table.getLinkTarget(columnInfo.dependencyGroupIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_DependantAction";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new row; the update flag only passes down to the linked classes' helpers. A
     * key missing from the JSON leaves that field at its default, while an explicit JSON null
     * clears it. A nested object is created or updated by the linked class's proxy and then
     * linked.
     */
    public static DependantAction createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        DependantAction obj = realm.createObject(DependantAction.class);
        if (json.has("action")) {
            if (json.isNull("action")) {
                obj.setAction(null);
            } else {
                obj.setAction(json.getString("action"));
            }
        }
        if (json.has("dependency")) {
            if (json.isNull("dependency")) {
                obj.setDependency(null);
            } else {
                Dependency dependencyObj = DependencyRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("dependency"), update);
                obj.setDependency(dependencyObj);
            }
        }
        if (json.has("dependencyGroup")) {
            if (json.isNull("dependencyGroup")) {
                obj.setDependencyGroup(null);
            } else {
                DependencyGroup dependencyGroupObj = DependencyGroupRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("dependencyGroup"), update);
                obj.setDependencyGroup(dependencyGroupObj);
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object token by token and skips unknown keys. A nested object is read by the
     * linked class's own stream method, which consumes it entirely and leaves the reader at the
     * next key.
     */
    public static DependantAction createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        DependantAction obj = realm.createObject(DependantAction.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("action")) {
                // A JSON null still has to be consumed with skipValue; otherwise the next nextName
                // call would land on the null token.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setAction(null);
                } else {
                    obj.setAction(reader.nextString());
                }
            } else if (name.equals("dependency")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDependency(null);
                } else {
                    Dependency dependencyObj = DependencyRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setDependency(dependencyObj);
                }
            } else if (name.equals("dependencyGroup")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDependencyGroup(null);
                } else {
                    DependencyGroup dependencyGroupObj = DependencyGroupRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setDependencyGroup(dependencyGroupObj);
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * An object already managed by a Realm at the same file path is returned as it is. Anything
     * else, including an unmanaged object (realm null), is copied into a new row.
     */
    public static DependantAction copyOrUpdate(Realm realm, DependantAction object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * cache maps each source object to its new managed copy, so an object reached twice through
     * links is copied only once. The entry for newObject is added right after its row is created
     * and before any link is followed, so any later cache lookup for newObject during this copy
     * finds the new row.
     */
    public static DependantAction copy(Realm realm, DependantAction newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        DependantAction realmObject = realm.createObject(DependantAction.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setAction(newObject.getAction());
        Dependency dependencyObj = newObject.getDependency();
        if (dependencyObj != null) {
            // A linked object already copied earlier in this pass is reused instead of being
            // copied again.
            Dependency cachedependency = (Dependency) cache.get(dependencyObj);
            if (cachedependency != null) {
                realmObject.setDependency(cachedependency);
            } else {
                realmObject.setDependency(DependencyRealmProxy.copyOrUpdate(realm, dependencyObj, update, cache));
            }
        } else {
            realmObject.setDependency(null);
        }
        DependencyGroup dependencyGroupObj = newObject.getDependencyGroup();
        if (dependencyGroupObj != null) {
            DependencyGroup cachedependencyGroup = (DependencyGroup) cache.get(dependencyGroupObj);
            if (cachedependencyGroup != null) {
                realmObject.setDependencyGroup(cachedependencyGroup);
            } else {
                realmObject.setDependencyGroup(DependencyGroupRealmProxy.copyOrUpdate(realm, dependencyGroupObj, update, cache));
            }
        } else {
            realmObject.setDependencyGroup(null);
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // Links print only as their class name or null, so printing never walks into linked
        // objects.
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("DependantAction = [");
        stringBuilder.append("{action:");
        stringBuilder.append(getAction() != null ? getAction() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dependency:");
        stringBuilder.append(getDependency() != null ? "Dependency" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dependencyGroup:");
        stringBuilder.append(getDependencyGroup() != null ? "DependencyGroup" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash uses the same three values equals compares (path, table name and row index), so
        // equal proxies hash alike. The 64-bit row index is folded into 32 bits by XOR of its high
        // and low halves: index 5 gives 5, and index 2^32 gives 1.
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
        // The classes must match exactly, so a proxy never equals an unmanaged DependantAction.
        if (o == null || getClass() != o.getClass()) return false;

        DependantActionRealmProxy aDependantAction = (DependantActionRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aDependantAction.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aDependantAction.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two distinct proxy objects for the same row in the same file count as equal.
        if (row.getIndex() != aDependantAction.row.getIndex()) return false;

        return true;
    }

}
