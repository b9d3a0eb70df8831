/*
 * Backs the LayoutShapeItem model with a row in the class_LayoutShapeItem table, keyed by a
 * non-null string layoutItemId and holding a link list of RealmString rows for backgroundColors.
 * Accessors go through column positions resolved by the nested column-info class, and each proxy
 * wraps the link list in a RealmList the first time it is read and keeps that wrapper. initTable
 * and validateTable build and check the table, and both depend on the RealmString table existing.
 * The JSON and copy methods create or refresh rows and hand each list element to
 * RealmStringRealmProxy, passing one cache through the recursion.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.LayoutShapeItem;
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

public class LayoutShapeItemRealmProxy extends LayoutShapeItem
    implements RealmObjectProxy {

    /**
     * Column positions of the key and the link-list column, looked up by name so accessors do not
     * depend on column order.
     */
    static final class LayoutShapeItemColumnInfo extends ColumnInfo {

        public final long layoutItemIdIndex;
        public final long backgroundColorsIndex;

        LayoutShapeItemColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.layoutItemIdIndex = getValidColumnIndex(path, table, "LayoutShapeItem", "layoutItemId");
            indicesMap.put("layoutItemId", this.layoutItemIdIndex);

            this.backgroundColorsIndex = getValidColumnIndex(path, table, "LayoutShapeItem", "backgroundColors");
            indicesMap.put("backgroundColors", this.backgroundColorsIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column positions shared by every accessor of this proxy; the constructor casts it from the
     * base type, so column info built for another class fails there.
     */
    private final LayoutShapeItemColumnInfo columnInfo;
    /**
     * Wrapper around this row's link list, built by getBackgroundColors on the first read that
     * finds a link view, then returned on every later read.
     */
    private RealmList<RealmString> backgroundColorsRealmList;
    /**
     * One instance shared by all proxies and returned when the row yields no link view; it is not
     * stored in the per-proxy field, so a later read asks the row again.
     */
    private static RealmList<RealmString> EMPTY_REALM_LIST_BACKGROUNDCOLORS = new RealmList<RealmString>();

    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("layoutItemId");
        fieldNames.add("backgroundColors");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    LayoutShapeItemRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (LayoutShapeItemColumnInfo)columnInfo;
    }

    @Override
    public String getLayoutItemId() {
        realm.checkIfValid();
        return row.getString(columnInfo.layoutItemIdIndex);
    }

    @Override
    public void setLayoutItemId(String value) {
        realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field layoutItemId to null.");
        }
        row.setString(columnInfo.layoutItemIdIndex, value);
    }

    @Override
    public RealmList<RealmString> getBackgroundColors() {
        realm.checkIfValid();
        // A wrapper already built is reused, so repeated calls return the same RealmList instance.
        if (backgroundColorsRealmList != null) {
            return backgroundColorsRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.backgroundColorsIndex);
            if (linkView == null) {
                return EMPTY_REALM_LIST_BACKGROUNDCOLORS;
            } else {
                backgroundColorsRealmList = new RealmList<RealmString>(RealmString.class, linkView, realm);
            }
            return backgroundColorsRealmList;
        }
    }

    @Override
    public void setBackgroundColors(RealmList<RealmString> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.backgroundColorsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Compared by reference, not by path, so a managed object from a different Realm
            // instance is rejected even if that instance opens the same file.
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Creates the table only when it is absent. The RealmString table must exist before
     * addColumnLink can target it, so it is set up first when missing; the search index and
     * primary key then go on layoutItemId.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_LayoutShapeItem")) {
            Table table = transaction.getTable("class_LayoutShapeItem");
            table.addColumn(ColumnType.STRING, "layoutItemId", false);
            if (!transaction.hasTable("class_RealmString")) {
                RealmStringRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "backgroundColors", transaction.getTable("class_RealmString"));
            table.addSearchIndex(table.getColumnIndex("layoutItemId"));
            table.setPrimaryKey("layoutItemId");
            return table;
        }
        return transaction.getTable("class_LayoutShapeItem");
    }

    public static LayoutShapeItemColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_LayoutShapeItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The LayoutShapeItem class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_LayoutShapeItem");
        // Exactly two columns are required, which lets the loop below read only indices 0 and 1
        // and find each field by name.
        if (table.getColumnCount() != 2) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 2 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 2; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability and link-target tests need the
        // resolved column indices.
        final LayoutShapeItemColumnInfo columnInfo = new LayoutShapeItemColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("layoutItemId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'layoutItemId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("layoutItemId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'layoutItemId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.layoutItemIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'layoutItemId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'layoutItemId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The primary key must sit on layoutItemId itself; comparing indices also catches a key
        // placed on the link column.
        if (table.getPrimaryKey() != table.getColumnIndex("layoutItemId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'layoutItemId' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("layoutItemId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'layoutItemId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("backgroundColors")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'backgroundColors'");
        }
        if (columnTypes.get("backgroundColors") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmString' for field 'backgroundColors'");
        }
        // The linked class must exist, and the link column's target must have the same schema as
        // the class_RealmString table, or the list would point at rows of another shape.
        if (!transaction.hasTable("class_RealmString")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmString' for field 'backgroundColors'");
        }
        Table table_1 = transaction.getTable("class_RealmString");
        if (!table.getLinkTarget(columnInfo.backgroundColorsIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'backgroundColors': '" + table.getLinkTarget(columnInfo.backgroundColorsIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_LayoutShapeItem";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update set and a layoutItemId that matches a row, that row is reused; otherwise a new
     * row is created. For backgroundColors an explicit null clears the links through the setter,
     * while an array clears the current list and appends each element built by
     * RealmStringRealmProxy with the same update flag, so the list holds the array's elements in
     * array order.
     */
    public static LayoutShapeItem createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        LayoutShapeItem obj = null;
        if (update) {
            Table table = realm.getTable(LayoutShapeItem.class);
            long pkColumnIndex = table.getPrimaryKey();
            // org.json's isNull is also true for a missing key, so JSON without layoutItemId
            // always produces a new row.
            if (!json.isNull("layoutItemId")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("layoutItemId"));
                if (rowIndex != -1L) {
                    obj = new LayoutShapeItemRealmProxy(realm.getColumnInfo(LayoutShapeItem.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            obj = realm.createObject(LayoutShapeItem.class);
        }
        if (json.has("layoutItemId")) {
            if (json.isNull("layoutItemId")) {
                obj.setLayoutItemId(null);
            } else {
                obj.setLayoutItemId(json.getString("layoutItemId"));
            }
        }
        if (json.has("backgroundColors")) {
            if (json.isNull("backgroundColors")) {
                obj.setBackgroundColors(null);
            } else {
                // Clearing before appending keeps a reused row from keeping entries from an
                // earlier import alongside the new ones.
                obj.getBackgroundColors().clear();
                JSONArray array = json.getJSONArray("backgroundColors");
                for (int i = 0; i < array.length(); i++) {
                    RealmString item = RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getBackgroundColors().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Always creates a new row and never updates one. Each element of a backgroundColors array is
     * parsed as its own object by RealmStringRealmProxy, which reads it from the same reader, and
     * is appended to the new row's list in stream order.
     */
    public static LayoutShapeItem createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        LayoutShapeItem obj = realm.createObject(LayoutShapeItem.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("layoutItemId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLayoutItemId(null);
                } else {
                    obj.setLayoutItemId(reader.nextString());
                }
            } else if (name.equals("backgroundColors")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setBackgroundColors(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmString item = RealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getBackgroundColors().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown names are passed to skipValue so their whole value, arrays and objects
                // included, is consumed before the next name is read.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * An object already held by a Realm with the same path is returned unchanged. With update set,
     * a key hit wraps the existing row and goes to update, while a miss sets canUpdate to false so
     * copy creates the row and still receives the caller's update flag for the list elements.
     */
    public static LayoutShapeItem copyOrUpdate(Realm realm, LayoutShapeItem object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        LayoutShapeItem realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(LayoutShapeItem.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (object.getLayoutItemId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getLayoutItemId());
            if (rowIndex != -1L) {
                realmObject = new LayoutShapeItemRealmProxy(realm.getColumnInfo(LayoutShapeItem.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Recorded in the cache before update walks the list, so later references to the
                // same source object in this pass map to this row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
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
     * Creates the row under the source's key and records it in the cache before walking the list,
     * so any later reference to the same source object in this pass maps to the new row. A null
     * source list leaves the new row's list as createObject made it.
     */
    public static LayoutShapeItem copy(Realm realm, LayoutShapeItem newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        LayoutShapeItem realmObject = realm.createObject(LayoutShapeItem.class, newObject.getLayoutItemId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setLayoutItemId(newObject.getLayoutItemId());
        RealmList<RealmString> backgroundColorsList = newObject.getBackgroundColors();
        if (backgroundColorsList != null) {
            RealmList<RealmString> backgroundColorsRealmList = realmObject.getBackgroundColors();
            for (int i = 0; i < backgroundColorsList.size(); i++) {
                RealmString backgroundColorsItem = backgroundColorsList.get(i);
                // A cache hit links the managed row already recorded for that source element;
                // otherwise RealmStringRealmProxy.copyOrUpdate handles it with the caller's update
                // flag and the same cache.
                RealmString cachebackgroundColors = (RealmString) cache.get(backgroundColorsItem);
                if (cachebackgroundColors != null) {
                    backgroundColorsRealmList.add(cachebackgroundColors);
                } else {
                    backgroundColorsRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, backgroundColorsList.get(i), update, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Replaces the row's colours with the source's. The managed list is cleared even when the
     * source list is null, so a null source leaves the row with no colours. Elements missing from
     * the cache go through RealmStringRealmProxy.copyOrUpdate with update forced to true, whatever
     * flag this pass began with. layoutItemId is not rewritten because the row was found by it.
     */
    static LayoutShapeItem update(Realm realm, LayoutShapeItem realmObject, LayoutShapeItem newObject, Map<RealmObject, RealmObjectProxy> cache) {
        RealmList<RealmString> backgroundColorsList = newObject.getBackgroundColors();
        RealmList<RealmString> backgroundColorsRealmList = realmObject.getBackgroundColors();
        backgroundColorsRealmList.clear();
        if (backgroundColorsList != null) {
            for (int i = 0; i < backgroundColorsList.size(); i++) {
                RealmString backgroundColorsItem = backgroundColorsList.get(i);
                RealmString cachebackgroundColors = (RealmString) cache.get(backgroundColorsItem);
                if (cachebackgroundColors != null) {
                    backgroundColorsRealmList.add(cachebackgroundColors);
                } else {
                    backgroundColorsRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, backgroundColorsList.get(i), true, cache));
                }
            }
        }
        return realmObject;
    }

    @Override
    public String toString() {
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("LayoutShapeItem = [");
        stringBuilder.append("{layoutItemId:");
        stringBuilder.append(getLayoutItemId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{backgroundColors:");
        // Prints only the list size, not its elements, so three colours appear as
        // RealmList<RealmString>[3].
        stringBuilder.append("RealmList<RealmString>[").append(getBackgroundColors().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Combines the Realm path, table name and row index, the same values equals compares, so
        // equal proxies hash alike; the row index is folded with its high 32 bits by XOR.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LayoutShapeItemRealmProxy aLayoutShapeItem = (LayoutShapeItemRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aLayoutShapeItem.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aLayoutShapeItem.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aLayoutShapeItem.row.getIndex()) return false;

        return true;
    }

}
