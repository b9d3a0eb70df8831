/*
 * Backs DependencyGroup objects with rows of the "class_DependencyGroup" table. The proxy's
 * getters and setters reach the row's string column and link-list column through column indexes
 * that validateTable resolves once into a DependencyGroupColumnInfo. Static helpers create the
 * table, check an existing schema, and build managed objects from a JSONObject, a streaming
 * JsonReader or an unmanaged instance, handing each nested dependency to DependencyRealmProxy. The
 * copy path shares a cache map with that delegate, so an element already copied is reused instead
 * of being duplicated. Equality and hashing rest on the Realm path, table name and row index,
 * never on field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.Dependency;
import com.brarodor.impressed.models.realm.DependencyGroup;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DependencyGroupRealmProxy extends com.brarodor.impressed.models.realm.DependencyGroup
    implements RealmObjectProxy {

    /**
     * Returned by getDependencies when the row has no link list; one instance is shared by every
     * proxy.
     */
    private static RealmList<Dependency> EMPTY_REALM_LIST_DEPENDENCIES = new RealmList<Dependency>();

    /**
     * Column positions resolved by name against an existing table; the file path and class name
     * are passed so a missing column can be reported against that file.
     */
    static final class DependencyGroupColumnInfo extends ColumnInfo {

        public final long logicTypeIndex;
        public final long dependenciesIndex;

        DependencyGroupColumnInfo(String path, Table table) {
            // Capacity two matches the two fields, and each index is also registered under its
            // field name for lookups by name.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.logicTypeIndex = getValidColumnIndex(path, table, "DependencyGroup", "logicType");
            indicesMap.put("logicType", this.logicTypeIndex);
            this.dependenciesIndex = getValidColumnIndex(path, table, "DependencyGroup", "dependencies");
            indicesMap.put("dependencies", this.dependenciesIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Holds the indexes used by every row access below; the constructor's cast means it must be
     * given a DependencyGroupColumnInfo or it throws ClassCastException.
     */
    private final DependencyGroupColumnInfo columnInfo;

    /**
     * Lazily created wrapper around the row's link list, cached so repeated getDependencies calls
     * return the same RealmList instance.
     */
    private RealmList<Dependency> dependenciesRealmList;

    DependencyGroupRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (DependencyGroupColumnInfo)columnInfo;
    }

    @SuppressWarnings("cast")
    public String getLogicType() {
        // Each accessor checks that the owning Realm is still usable before touching the row.
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.logicTypeIndex);
    }

    public void setLogicType(String value) {
        realm.checkIfValid();
        // A null value is stored as a real null in the column, which initTable creates as
        // nullable, rather than as an empty string.
        if (value == null) {
            row.setNull(columnInfo.logicTypeIndex);
        } else {
            row.setString(columnInfo.logicTypeIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public RealmList<com.brarodor.impressed.models.realm.Dependency> getDependencies() {
        realm.checkIfValid();
        // use the cached value if available
        if (dependenciesRealmList != null) {
            return dependenciesRealmList;
        } else {
            // On first access the row's LinkView is wrapped; the wrapper writes through to the
            // stored links, so the cached list stays current after later additions.
            LinkView linkView = row.getLinkList(columnInfo.dependenciesIndex);
            if (linkView == null) {
                return EMPTY_REALM_LIST_DEPENDENCIES;
            } else {
                dependenciesRealmList = new RealmList<com.brarodor.impressed.models.realm.Dependency>(com.brarodor.impressed.models.realm.Dependency.class, linkView, realm);
                return dependenciesRealmList;
            }
        }
    }

    public void setDependencies(RealmList<com.brarodor.impressed.models.realm.Dependency> value) {
        realm.checkIfValid();
        // The existing links are cleared before the null check, so passing null empties the list
        // instead of leaving it unchanged.
        LinkView links = row.getLinkList(columnInfo.dependenciesIndex);
        links.clear();
        if (value == null) {
            return;
        }
        // Only row indexes are stored, so each element must already be a valid managed object of
        // this same Realm; a bad element throws IllegalArgumentException, and links added before
        // it stay in place.
        for (RealmObject linkedObject : (RealmList<? extends RealmObject>) value) {
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    public static Table initTable(ImplicitTransaction transaction) {
        // The table is created only on first use; an existing table is returned as is, and
        // checking its schema is left to validateTable.
        if (!transaction.hasTable("class_DependencyGroup")) {
            Table table = transaction.getTable("class_DependencyGroup");
            table.addColumn(ColumnType.STRING, "logicType", true);
            // The link column needs its target table to exist, so the Dependency table is created
            // first when absent.
            if (!transaction.hasTable("class_Dependency")) {
                DependencyRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "dependencies", transaction.getTable("class_Dependency"));
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_DependencyGroup");
    }

    /**
     * Checks an existing file against the two-field schema in a fixed order and throws
     * RealmMigrationNeededException at the first mismatch; on success it returns the indexes that
     * proxies use.
     */
    public static DependencyGroupColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_DependencyGroup")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The DependencyGroup class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_DependencyGroup");
        final long columnCount = table.getColumnCount();
        // Exactly two columns are required. For example, a table with logicType, dependencies and
        // one extra column gives a count of 3 and fails here, before any per-field check.
        if (columnCount != 2) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 2 but was " + columnCount);
        }
        // Name-to-type map, so each field is checked by name whatever the column order.
        Map<String,ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks, because the nullability and link-target checks need
        // the resolved indexes.
        final DependencyGroupColumnInfo columnInfo = new DependencyGroupColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("logicType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'logicType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("logicType") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'logicType' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.logicTypeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'logicType' is required. Either set @Required to field 'logicType' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("dependencies")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'dependencies'");
        }
        if (columnTypes.get("dependencies") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Dependency' for field 'dependencies'");
        }
        if (!transaction.hasTable("class_Dependency")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Dependency' for field 'dependencies'");
        }
        Table table_2 = transaction.getTable("class_Dependency");
        // The link column's target must have the same schema as the current Dependency table.
        if (!table.getLinkTarget(columnInfo.dependenciesIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'dependencies': '" + table.getLinkTarget(columnInfo.dependenciesIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_DependencyGroup";
    }

    /**
     * Field names in column order, wrapped as unmodifiable so callers of getFieldNames cannot
     * alter the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("logicType");
        fieldNames.add("dependencies");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static com.brarodor.impressed.models.realm.DependencyGroup createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // A new row is always created, and the update flag is only passed on to nested Dependency
        // creation. An absent key leaves that field at its default, while an explicit JSON null
        // stores null or an empty list.
        com.brarodor.impressed.models.realm.DependencyGroup obj = realm.createObject(com.brarodor.impressed.models.realm.DependencyGroup.class);
        if (json.has("logicType")) {
            if (json.isNull("logicType")) {
                obj.setLogicType(null);
            } else {
                obj.setLogicType((String) json.getString("logicType"));
            }
        }
        if (json.has("dependencies")) {
            if (json.isNull("dependencies")) {
                obj.setDependencies(null);
            } else {
                // Each array element becomes a Dependency appended in array order; an element that
                // is not an object makes getJSONObject throw JSONException.
                obj.getDependencies().clear();
                JSONArray array = json.getJSONArray("dependencies");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    com.brarodor.impressed.models.realm.Dependency dependenciesItem = DependencyRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    obj.getDependencies().add(dependenciesItem);
                }
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static com.brarodor.impressed.models.realm.DependencyGroup createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The reader must sit just before the object's opening brace; names other than the two
        // fields are skipped, so extra keys are tolerated.
        com.brarodor.impressed.models.realm.DependencyGroup obj = realm.createObject(com.brarodor.impressed.models.realm.DependencyGroup.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("logicType")) {
                // A null token must still be consumed, otherwise the next nextName call would meet
                // the unread null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLogicType(null);
                } else {
                    obj.setLogicType((String) reader.nextString());
                }
            } else if (name.equals("dependencies")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDependencies(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each element is consumed by the nested stream reader, which leaves the
                        // reader at the next element or at the end of the array.
                        com.brarodor.impressed.models.realm.Dependency item = DependencyRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getDependencies().add(item);
                    }
                    reader.endArray();
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    public static com.brarodor.impressed.models.realm.DependencyGroup copyOrUpdate(Realm realm, com.brarodor.impressed.models.realm.DependencyGroup object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An object already managed by a Realm at the same path is returned unchanged; any other
        // object, including one from a different Realm file, is copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    public static com.brarodor.impressed.models.realm.DependencyGroup copy(Realm realm, com.brarodor.impressed.models.realm.DependencyGroup newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        com.brarodor.impressed.models.realm.DependencyGroup realmObject = realm.createObject(com.brarodor.impressed.models.realm.DependencyGroup.class);
        // The new proxy is cached under the source object before its fields are copied, so a later
        // reference to the same source resolves to this copy.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setLogicType(newObject.getLogicType());
        RealmList<com.brarodor.impressed.models.realm.Dependency> dependenciesList = newObject.getDependencies();
        if (dependenciesList != null) {
            RealmList<com.brarodor.impressed.models.realm.Dependency> dependenciesRealmList = realmObject.getDependencies();
            for (int i = 0; i < dependenciesList.size(); i++) {
                com.brarodor.impressed.models.realm.Dependency dependenciesItem = dependenciesList.get(i);
                // A Dependency already copied during this operation is looked up in the shared
                // cache and linked again. For example, if two groups list the same Dependency, the
                // second group reuses the first group's copy.
                com.brarodor.impressed.models.realm.Dependency cachedependencies = (com.brarodor.impressed.models.realm.Dependency) cache.get(dependenciesItem);
                if (cachedependencies != null) {
                    dependenciesRealmList.add(cachedependencies);
                } else {
                    dependenciesRealmList.add(DependencyRealmProxy.copyOrUpdate(realm, (com.brarodor.impressed.models.realm.Dependency) dependenciesList.get(i), update, cache));
                }
            }
        }
        return realmObject;
    }

    public String toString() {
        // A deleted row or a closed Realm gives a placeholder instead of field reads.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("DependencyGroup = [");
        stringBuilder.append("{logicType:");
        stringBuilder.append(getLogicType() != null ? getLogicType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dependencies:");
        // The list is summed up by its size only. With logicType "x" and two links the result is
        // DependencyGroup = [{logicType:x},{dependencies:RealmList<Dependency>[2]}].
        stringBuilder.append("RealmList<Dependency>[").append(getDependencies().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Two proxies fetched separately for the same row of the same file hash alike, because
        // only the row's location is used.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit row index is folded into 32 bits by XOR of its high and low halves.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only proxies of exactly this class can be equal, so an unmanaged DependencyGroup never
        // equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;
        DependencyGroupRealmProxy aDependencyGroup = (DependencyGroupRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aDependencyGroup.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aDependencyGroup.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The same file, the same table and the same row index mean the same stored object.
        if (row.getIndex() != aDependencyGroup.row.getIndex()) return false;

        return true;
    }

}
