/*
 * Maps the Dependency model onto rows of the "class_Dependency" table: each getter and setter
 * first calls realm.checkIfValid and then reads or writes the backing row through column indices
 * held in DependencyColumnInfo. Link fields point to DependantAction and DependencyGroup rows, and
 * the parameters field holds an ordered list of links to RealmString rows. Static helpers create
 * the table and its linked tables (initTable), check an existing file's schema and return the
 * column indices (validateTable), and build managed objects from a JSONObject, a streaming
 * JsonReader or an unmanaged instance (copy). Equality and hashing depend on the Realm path, the
 * table name and the row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.DependantAction;
import com.brarodor.impressed.models.realm.DependencyGroup;
import com.brarodor.impressed.models.realm.RealmString;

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

/**
 * Subclass of the model whose overridden accessors work on the database row in place of Java
 * fields. The realm and row it uses come from RealmObject and must be set before any accessor
 * runs.
 */
public class DependencyRealmProxy extends com.brarodor.impressed.models.realm.Dependency
    implements RealmObjectProxy {

    /**
     * Column positions in the Dependency table, looked up once by field name so that accessors
     * index the row without searching by name on each call.
     */
    static final class DependencyColumnInfo extends ColumnInfo {

        public final long actionIndex;
        public final long groupIndex;
        public final long parametersIndex;
        public final long layoutItemIdIndex;
        public final long scopeIndex;

        /**
         * Each index is looked up by field name through getValidColumnIndex and also stored under
         * that name in a map, which setIndicesMap hands to the ColumnInfo base.
         */
        DependencyColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(5);
            indicesMap.put("action", (this.actionIndex = getValidColumnIndex(path, table, "Dependency", "action")));
            indicesMap.put("group", (this.groupIndex = getValidColumnIndex(path, table, "Dependency", "group")));
            indicesMap.put("parameters", (this.parametersIndex = getValidColumnIndex(path, table, "Dependency", "parameters")));
            indicesMap.put("layoutItemId", (this.layoutItemIdIndex = getValidColumnIndex(path, table, "Dependency", "layoutItemId")));
            indicesMap.put("scope", (this.scopeIndex = getValidColumnIndex(path, table, "Dependency", "scope")));

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Returned by getParameters when the row has no link list. This one instance is shared by
     * every proxy of this class and is never stored in parametersRealmList.
     */
    private static RealmList<RealmString> EMPTY_REALM_LIST_PARAMETERS = new RealmList<>();

    private final DependencyColumnInfo columnInfo;
    /**
     * Created on the first getParameters call that finds a link view, then returned on later calls
     * so that every caller sees the same list.
     */
    private RealmList<RealmString> parametersRealmList;

    /**
     * Names in the same order as the columns initTable adds. Wrapped as unmodifiable so
     * getFieldNames can return it directly.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("action");
        fieldNames.add("group");
        fieldNames.add("parameters");
        fieldNames.add("layoutItemId");
        fieldNames.add("scope");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The argument must be the DependencyColumnInfo built by validateTable; the cast throws
     * ClassCastException for any other ColumnInfo subclass.
     */
    DependencyRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (DependencyColumnInfo)columnInfo;
    }

    @Override
    public DependantAction getAction() {
        // A null link is mapped to null. Otherwise the stored target row index is wrapped by
        // realm.get as a managed DependantAction.
        realm.checkIfValid();
        if (row.isNullLink(columnInfo.actionIndex)) {
            return null;
        }
        return realm.get(com.brarodor.impressed.models.realm.DependantAction.class, row.getLink(columnInfo.actionIndex));
    }

    @Override
    public void setAction(DependantAction value) {
        // Null clears the link. Any other value must be a valid managed object of this very Realm
        // instance (compared by reference), because only its row index is stored.
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.actionIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.actionIndex, value.row.getIndex());
    }

    @Override
    public DependencyGroup getGroup() {
        // Same lookup as getAction, against the group link column and the DependencyGroup table.
        realm.checkIfValid();
        if (row.isNullLink(columnInfo.groupIndex)) {
            return null;
        }
        return realm.get(com.brarodor.impressed.models.realm.DependencyGroup.class, row.getLink(columnInfo.groupIndex));
    }

    @Override
    public void setGroup(DependencyGroup value) {
        // Same rules as setAction: null clears the link, and a non-null value must be valid and
        // belong to this Realm instance.
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.groupIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.groupIndex, value.row.getIndex());
    }

    @Override
    public RealmList<RealmString> getParameters() {
        // The cache check below means that the wrapper is built only once per proxy. When the row
        // gives no link view, the shared empty list is returned and the next call looks up the row
        // again.
        realm.checkIfValid();
        // use the cached value if available
        if (parametersRealmList != null) {
            return parametersRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.parametersIndex);
            if (linkView == null) {
                return EMPTY_REALM_LIST_PARAMETERS;
            } else {
                parametersRealmList = new RealmList<RealmString>(RealmString.class, linkView, realm);
                return parametersRealmList;
            }
        }
    }

    @Override
    public void setParameters(RealmList<RealmString> value) {
        // The stored links are cleared before the new elements are checked, so null or an empty
        // list leaves the list empty. If an element fails a check, the old links are already gone
        // and any elements added before it stay in the list.
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.parametersIndex);
        links.clear();
        if (value != null) {
            for (RealmObject linkedObject : value) {
                if (!linkedObject.isValid()) {
                    throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
                }
                if (linkedObject.realm != realm) {
                    throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
                }
                // Only the target's row index is stored, so the same RealmString may appear more
                // than once, once per occurrence in value.
                links.add(linkedObject.row.getIndex());
            }
        }
    }

    @Override
    public String getLayoutItemId() {
        // The column is nullable (validateTable requires it), so null comes back when no string is
        // stored.
        realm.checkIfValid();
        return row.getString(columnInfo.layoutItemIdIndex);
    }

    @Override
    public void setLayoutItemId(String value) {
        realm.checkIfValid();
        // Null goes through setNull, because setString is given only non-null strings.
        if (value == null) {
            row.setNull(columnInfo.layoutItemIdIndex);
        } else {
            row.setString(columnInfo.layoutItemIdIndex, value);
        }
    }

    @Override
    public String getScope() {
        // Same nullable string handling as getLayoutItemId, on the scope column.
        realm.checkIfValid();
        return row.getString(columnInfo.scopeIndex);
    }

    @Override
    public void setScope(String value) {
        // Same null handling as setLayoutItemId: null stores a null cell and any other string is
        // written as is.
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.scopeIndex);
        } else {
            row.setString(columnInfo.scopeIndex, value);
        }
    }

    /**
     * Creates the table only when it is missing, and otherwise returns the existing one unchanged.
     * Each link column needs its target table to exist first, so missing target tables are created
     * through the other proxies' initTable before the link is added.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Dependency")) {
            Table table = transaction.getTable("class_Dependency");
            if (!transaction.hasTable("class_DependantAction")) {
                DependantActionRealmProxy.initTable(transaction);
            }
            // Column order here (action, group, parameters, layoutItemId, scope) is the same order
            // FIELD_NAMES lists.
            table.addColumnLink(ColumnType.LINK, "action", transaction.getTable("class_DependantAction"));
            if (!transaction.hasTable("class_DependencyGroup")) {
                DependencyGroupRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "group", transaction.getTable("class_DependencyGroup"));
            if (!transaction.hasTable("class_RealmString")) {
                RealmStringRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "parameters", transaction.getTable("class_RealmString"));
            // The true flag makes the string columns nullable, which validateTable later checks
            // for.
            table.addColumn(ColumnType.STRING, "layoutItemId", true);
            table.addColumn(ColumnType.STRING, "scope", true);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_Dependency");
    }

    /**
     * Throws RealmMigrationNeededException at the first mismatch with the expected schema. Exactly
     * five columns are required, and the name-to-type map below is built from those five.
     */
    public static DependencyColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Dependency")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Dependency class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Dependency");
        if (table.getColumnCount() != 5) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 5 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 5; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The indices are resolved by name here, before the per-field checks below. The
        // link-target checks use these indices to find each link column.
        final DependencyColumnInfo columnInfo = new DependencyColumnInfo(transaction.getPath(), table);

        // For each link field the checks run in this order: the column exists, it has the link
        // kind, its target table exists, and that target has the same schema as the linked class's
        // table.
        if (!columnTypes.containsKey("action")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'action' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("action") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'DependantAction' for field 'action'");
        }
        if (!transaction.hasTable("class_DependantAction")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_DependantAction' for field 'action'");
        }
        Table table_1 = transaction.getTable("class_DependantAction");
        if (!table.getLinkTarget(columnInfo.actionIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'action': '" + table.getLinkTarget(columnInfo.actionIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }

        if (!columnTypes.containsKey("group")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'group' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("group") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'DependencyGroup' for field 'group'");
        }
        if (!transaction.hasTable("class_DependencyGroup")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_DependencyGroup' for field 'group'");
        }
        Table table_2 = transaction.getTable("class_DependencyGroup");
        if (!table.getLinkTarget(columnInfo.groupIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'group': '" + table.getLinkTarget(columnInfo.groupIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }

        if (!columnTypes.containsKey("parameters")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'parameters'");
        }
        if (columnTypes.get("parameters") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmString' for field 'parameters'");
        }
        if (!transaction.hasTable("class_RealmString")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmString' for field 'parameters'");
        }
        Table table_3 = transaction.getTable("class_RealmString");
        if (!table.getLinkTarget(columnInfo.parametersIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'parameters': '" + table.getLinkTarget(columnInfo.parametersIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }

        if (!columnTypes.containsKey("layoutItemId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'layoutItemId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("layoutItemId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'layoutItemId' in existing Realm file.");
        }
        // The string columns must be nullable, because the setters store null through setNull.
        if (!table.isColumnNullable(columnInfo.layoutItemIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'layoutItemId' is required. Either set @Required to field 'layoutItemId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("scope")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'scope' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("scope") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'scope' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.scopeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'scope' is required. Either set @Required to field 'scope' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        // The returned indices are what a DependencyRealmProxy is built with.
        return columnInfo;
    }

    public static String getTableName() {
        return "class_Dependency";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new Dependency row. The update flag is only passed on to the nested
     * DependantAction, DependencyGroup and RealmString creators. Keys absent from json leave the
     * field at its default, while an explicit JSON null clears it.
     */
    public static com.brarodor.impressed.models.realm.Dependency createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        com.brarodor.impressed.models.realm.Dependency obj = realm.createObject(com.brarodor.impressed.models.realm.Dependency.class);
        if (json.has("action")) {
            if (json.isNull("action")) {
                obj.setAction(null);
            } else {
                com.brarodor.impressed.models.realm.DependantAction actionObj = DependantActionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("action"), update);
                obj.setAction(actionObj);
            }
        }
        if (json.has("group")) {
            if (json.isNull("group")) {
                obj.setGroup(null);
            } else {
                com.brarodor.impressed.models.realm.DependencyGroup groupObj = DependencyGroupRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("group"), update);
                obj.setGroup(groupObj);
            }
        }
        if (json.has("parameters")) {
            if (json.isNull("parameters")) {
                obj.setParameters(null);
            } else {
                // The list is cleared before the array elements are added, so the stored order
                // matches the JSON array. For example, [{...},{...}] gives a list of size 2.
                obj.getParameters().clear();
                JSONArray array = json.getJSONArray("parameters");
                for (int i = 0; i < array.length(); i++) {
                    com.brarodor.impressed.models.realm.RealmString item = RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getParameters().add(item);
                }
            }
        }
        if (json.has("layoutItemId")) {
            if (json.isNull("layoutItemId")) {
                obj.setLayoutItemId(null);
            } else {
                obj.setLayoutItemId(json.getString("layoutItemId"));
            }
        }
        if (json.has("scope")) {
            if (json.isNull("scope")) {
                obj.setScope(null);
            } else {
                obj.setScope(json.getString("scope"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a new row. Names it does not know are skipped
     * whole, and a null value is consumed with skipValue before the field is cleared, so the
     * reader stays at the right token.
     */
    public static com.brarodor.impressed.models.realm.Dependency createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        com.brarodor.impressed.models.realm.Dependency obj = realm.createObject(com.brarodor.impressed.models.realm.Dependency.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("action")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setAction(null);
                } else {
                    // The nested reader call consumes the whole nested object, so the loop resumes
                    // at the next name.
                    com.brarodor.impressed.models.realm.DependantAction actionObj = DependantActionRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setAction(actionObj);
                }
            } else if (name.equals("group")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setGroup(null);
                } else {
                    com.brarodor.impressed.models.realm.DependencyGroup groupObj = DependencyGroupRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setGroup(groupObj);
                }
            } else if (name.equals("parameters")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setParameters(null);
                } else {
                    // No clear is needed here because the object was just created with an empty
                    // list. Each array element is read as a RealmString object and appended in
                    // order.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.brarodor.impressed.models.realm.RealmString item = RealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getParameters().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("layoutItemId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLayoutItemId(null);
                } else {
                    obj.setLayoutItemId(reader.nextString());
                }
            } else if (name.equals("scope")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setScope(null);
                } else {
                    obj.setScope(reader.nextString());
                }
            } else {
                reader.skipValue();
            }
        }
        // This must follow the loop so that the reader is left after this object's closing brace
        // for any outer parser.
        reader.endObject();
        return obj;
    }

    /**
     * An object already managed by a Realm with the same file path is returned as it is. Anything
     * else, including an unmanaged object whose realm is null, is copied into this Realm.
     */
    public static com.brarodor.impressed.models.realm.Dependency copyOrUpdate(Realm realm, com.brarodor.impressed.models.realm.Dependency object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * The new row is put in the cache before its links are followed, so any link that leads back
     * to newObject resolves to this row and does not copy it again.
     */
    public static com.brarodor.impressed.models.realm.Dependency copy(Realm realm, com.brarodor.impressed.models.realm.Dependency newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        com.brarodor.impressed.models.realm.Dependency realmObject = realm.createObject(com.brarodor.impressed.models.realm.Dependency.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // Each linked object is first looked up in the cache. It is copied through copyOrUpdate
        // only when it has not been copied during this call.
        com.brarodor.impressed.models.realm.DependantAction actionObj = newObject.getAction();
        if (actionObj != null) {
            com.brarodor.impressed.models.realm.DependantAction cacheaction = (com.brarodor.impressed.models.realm.DependantAction) cache.get(actionObj);
            if (cacheaction != null) {
                realmObject.setAction(cacheaction);
            } else {
                realmObject.setAction(DependantActionRealmProxy.copyOrUpdate(realm, actionObj, update, cache));
            }
        } else {
            realmObject.setAction(null);
        }
        com.brarodor.impressed.models.realm.DependencyGroup groupObj = newObject.getGroup();
        if (groupObj != null) {
            com.brarodor.impressed.models.realm.DependencyGroup cachegroup = (com.brarodor.impressed.models.realm.DependencyGroup) cache.get(groupObj);
            if (cachegroup != null) {
                realmObject.setGroup(cachegroup);
            } else {
                realmObject.setGroup(DependencyGroupRealmProxy.copyOrUpdate(realm, groupObj, update, cache));
            }
        } else {
            realmObject.setGroup(null);
        }
        // The elements are appended in source order to the new row's list. Items already in the
        // cache reuse their copy, so an item that appears twice in the list is copied once and
        // linked twice.
        RealmList<RealmString> parametersList = newObject.getParameters();
        if (parametersList != null) {
            RealmList<RealmString> parametersRealmList = realmObject.getParameters();
            for (int i = 0; i < parametersList.size(); i++) {
                RealmString parametersItem = parametersList.get(i);
                RealmString cacheparameters = (RealmString) cache.get(parametersItem);
                if (cacheparameters != null) {
                    parametersRealmList.add(cacheparameters);
                } else {
                    parametersRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, parametersList.get(i), update, cache));
                }
            }
        }
        // The strings are copied as is, with null kept as null.
        realmObject.setLayoutItemId(newObject.getLayoutItemId());
        realmObject.setScope(newObject.getScope());
        return realmObject;
    }

    @Override
    public String toString() {
        // Linked objects show only their type name or null, and the list shows only its size. For
        // example, a row with no action, with a group, two parameters, layoutItemId "x" and no
        // scope prints Dependency =
        // [{action:null},{group:DependencyGroup},{parameters:RealmList<RealmString>[2]},{layoutItemId:x},{scope:null}].
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Dependency = [");
        stringBuilder.append("{action:");
        stringBuilder.append(getAction() != null ? "DependantAction" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{group:");
        stringBuilder.append(getGroup() != null ? "DependencyGroup" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{parameters:");
        stringBuilder.append("RealmList<RealmString>[").append(getParameters().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{layoutItemId:");
        stringBuilder.append(getLayoutItemId() != null ? getLayoutItemId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{scope:");
        stringBuilder.append(getScope() != null ? getScope() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash is built from the same three values equals compares, so equal proxies hash
        // alike.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The high and low 32 bits of the index are XORed before the cast. For example, index 5
        // gives 5, while index 4294967297 (2^32 + 1) gives 4294967297 ^ 1 = 2^32, which casts to
        // 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A proxy is equal only to another DependencyRealmProxy, never to an unmanaged Dependency.
        if (o == null || getClass() != o.getClass()) return false;

        DependencyRealmProxy aDependency = (DependencyRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aDependency.realm.getPath();
        // Two proxies are equal when they have the same Realm file path, the same table name and
        // the same row index, so two proxy instances for one row are equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aDependency.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aDependency.row.getIndex()) return false;

        return true;
    }

}
