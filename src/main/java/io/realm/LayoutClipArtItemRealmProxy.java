/*
 * Maps a LayoutClipArtItem model object onto the class_LayoutClipArtItem table. Its indexed,
 * non-nullable string column layoutItemId is the primary key, and its clipArt column links to a
 * ClipArt row. When update is true, the JSONObject and copy paths look up an existing row by
 * layoutItemId and change it instead of adding a new one. copyOrUpdate makes that choice, then
 * hands a found row to update or a new one to copy. Linked ClipArt objects go through
 * ClipArtRealmProxy with the same cache.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.ClipArt;
import com.brarodor.impressed.models.realm.LayoutClipArtItem;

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

public class LayoutClipArtItemRealmProxy extends LayoutClipArtItem
    implements RealmObjectProxy {

    /**
     * Resolves the two column indices by name in the open table and registers them by field name
     * with the base ColumnInfo.
     */
    static final class LayoutClipArtItemColumnInfo extends ColumnInfo {

        public final long layoutItemIdIndex;
        public final long clipArtIndex;

        LayoutClipArtItemColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.layoutItemIdIndex = getValidColumnIndex(path, table, "LayoutClipArtItem", "layoutItemId");
            indicesMap.put("layoutItemId", this.layoutItemIdIndex);

            this.clipArtIndex = getValidColumnIndex(path, table, "LayoutClipArtItem", "clipArt");
            indicesMap.put("clipArt", this.clipArtIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Indices used by every accessor; the constructor casts them from the ColumnInfo it is given.
     */
    private final LayoutClipArtItemColumnInfo columnInfo;

    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("layoutItemId");
        fieldNames.add("clipArt");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    LayoutClipArtItemRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (LayoutClipArtItemColumnInfo)columnInfo;
    }

    @Override
    public String getLayoutItemId() {
        realm.checkIfValid();
        return row.getString(columnInfo.layoutItemIdIndex);
    }

    @Override
    public void setLayoutItemId(String value) {
        realm.checkIfValid();
        // layoutItemId is the non-nullable primary key column, so null is rejected before the row
        // is touched.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field layoutItemId to null.");
        }
        row.setString(columnInfo.layoutItemIdIndex, value);
    }

    @Override
    public ClipArt getClipArt() {
        realm.checkIfValid();
        // A null link becomes Java null; otherwise the stored ClipArt row index is wrapped by
        // realm.get.
        if (row.isNullLink(columnInfo.clipArtIndex)) {
            return null;
        }
        else {
            return realm.get(ClipArt.class, row.getLink(columnInfo.clipArtIndex));
        }
    }

    @Override
    public void setClipArt(ClipArt value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.clipArtIndex);
            return;
        }
        // Only a valid managed ClipArt from this same Realm instance can be linked, since the link
        // stores just its row index.
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.clipArtIndex, value.row.getIndex());
    }

    /**
     * Builds the table only when it is absent. The ClipArt table is created first if missing so
     * the link column has a target, then a search index is added on layoutItemId and that column
     * becomes the primary key. validateTable checks for both the index and the key.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_LayoutClipArtItem")) {
            Table table = transaction.getTable("class_LayoutClipArtItem");
            // false makes layoutItemId non-nullable, which validateTable later insists on.
            table.addColumn(ColumnType.STRING, "layoutItemId", false);
            if (!transaction.hasTable("class_ClipArt")) {
                ClipArtRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "clipArt", transaction.getTable("class_ClipArt"));
            table.addSearchIndex(table.getColumnIndex("layoutItemId"));
            table.setPrimaryKey("layoutItemId");
            return table;
        }
        return transaction.getTable("class_LayoutClipArtItem");
    }

    /**
     * Throws RealmMigrationNeededException unless the table has exactly 2 columns. layoutItemId
     * must be a non-nullable STRING column that is both the primary key and search-indexed, and
     * clipArt must be a LINK whose target has the same schema as class_ClipArt.
     */
    public static LayoutClipArtItemColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_LayoutClipArtItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The LayoutClipArtItem class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_LayoutClipArtItem");
        if (table.getColumnCount() != 2) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 2 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 2; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        final LayoutClipArtItemColumnInfo columnInfo = new LayoutClipArtItemColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("layoutItemId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'layoutItemId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("layoutItemId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'layoutItemId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.layoutItemIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'layoutItemId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'layoutItemId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The primary key is compared by column position with layoutItemId's index.
        if (table.getPrimaryKey() != table.getColumnIndex("layoutItemId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'layoutItemId' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("layoutItemId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'layoutItemId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("clipArt")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'clipArt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("clipArt") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'ClipArt' for field 'clipArt'");
        }
        if (!transaction.hasTable("class_ClipArt")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_ClipArt' for field 'clipArt'");
        }
        Table table_1 = transaction.getTable("class_ClipArt");
        if (!table.getLinkTarget(columnInfo.clipArtIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'clipArt': '" + table.getLinkTarget(columnInfo.clipArtIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_LayoutClipArtItem";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * When update is true and the JSON holds a non-null layoutItemId, the first row whose key
     * equals that string is reused. findFirstString returns -1 when none matches, and a new row is
     * created instead. A found row is wrapped in a fresh proxy by setting realm and row directly.
     * After that, fields are applied as for a new row: a missing key leaves a field alone and an
     * explicit null clears or rejects it.
     */
    public static LayoutClipArtItem createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        LayoutClipArtItem obj = null;
        if (update) {
            Table table = realm.getTable(LayoutClipArtItem.class);
            long pkColumnIndex = table.getPrimaryKey();
            // JSONObject.isNull is true for a missing key as well as an explicit null, so either
            // case skips the lookup and falls through to a new row.
            if (!json.isNull("layoutItemId")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("layoutItemId"));
                if (rowIndex != -1L) {
                    obj = new LayoutClipArtItemRealmProxy(realm.getColumnInfo(LayoutClipArtItem.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            obj = realm.createObject(LayoutClipArtItem.class);
        }
        if (json.has("layoutItemId")) {
            if (json.isNull("layoutItemId")) {
                // An explicit null reaches setLayoutItemId, which throws IllegalArgumentException.
                obj.setLayoutItemId(null);
            } else {
                // On a reused row this writes back the same key it was found by.
                obj.setLayoutItemId(json.getString("layoutItemId"));
            }
        }
        if (json.has("clipArt")) {
            if (json.isNull("clipArt")) {
                obj.setClipArt(null);
            } else {
                // The update flag passes down, so a nested ClipArt can also be matched to an
                // existing row.
                ClipArt clipArtObj = ClipArtRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("clipArt"), update);
                obj.setClipArt(clipArtObj);
            }
        }
        return obj;
    }

    /**
     * Always creates a new row; the streaming path has no update lookup. Unknown keys are skipped,
     * and a nested clipArt object is read entirely by ClipArtRealmProxy.
     */
    public static LayoutClipArtItem createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        LayoutClipArtItem obj = realm.createObject(LayoutClipArtItem.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("layoutItemId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // A null id throws inside setLayoutItemId after the null token has been
                    // consumed.
                    obj.setLayoutItemId(null);
                } else {
                    obj.setLayoutItemId(reader.nextString());
                }
            } else if (name.equals("clipArt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setClipArt(null);
                } else {
                    ClipArt clipArtObj = ClipArtRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setClipArt(clipArtObj);
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Objects already managed at the same path are returned as they are. Otherwise, when update is
     * true, the source's key is looked up. For example, with source id "a" and a row keyed "a"
     * already present, that row is wrapped, cached and passed to update. With no match, canUpdate
     * becomes false and copy creates a new row.
     */
    public static LayoutClipArtItem copyOrUpdate(Realm realm, LayoutClipArtItem object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        LayoutClipArtItem realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(LayoutClipArtItem.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A null key cannot be looked up, so it is rejected whenever update is requested.
            if (object.getLayoutItemId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getLayoutItemId());
            if (rowIndex != -1L) {
                realmObject = new LayoutClipArtItemRealmProxy(realm.getColumnInfo(LayoutClipArtItem.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Cached before update runs, so any later lookup of this source object in the same
                // pass maps back to the found row.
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
     * The key is passed to createObject so the new row starts with its id; setLayoutItemId then
     * writes the same value again. The source is cached before clipArt is followed, and a ClipArt
     * already copied in this pass is reused from the cache.
     */
    public static LayoutClipArtItem copy(Realm realm, LayoutClipArtItem newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        LayoutClipArtItem realmObject = realm.createObject(LayoutClipArtItem.class, newObject.getLayoutItemId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setLayoutItemId(newObject.getLayoutItemId());
        ClipArt clipArtObj = newObject.getClipArt();
        if (clipArtObj != null) {
            ClipArt cacheclipArt = (ClipArt) cache.get(clipArtObj);
            if (cacheclipArt != null) {
                realmObject.setClipArt(cacheclipArt);
            } else {
                realmObject.setClipArt(ClipArtRealmProxy.copyOrUpdate(realm, clipArtObj, update, cache));
            }
        } else {
            realmObject.setClipArt(null);
        }
        return realmObject;
    }

    /**
     * Rewrites only clipArt on a row found by its key, so the key already matches and is left
     * alone. A ClipArt not yet in the cache goes through copyOrUpdate with update forced to true,
     * so it can also replace an existing row.
     */
    static LayoutClipArtItem update(Realm realm, LayoutClipArtItem realmObject, LayoutClipArtItem newObject, Map<RealmObject, RealmObjectProxy> cache) {
        ClipArt clipArtObj = newObject.getClipArt();
        if (clipArtObj != null) {
            ClipArt cacheclipArt = (ClipArt) cache.get(clipArtObj);
            if (cacheclipArt != null) {
                realmObject.setClipArt(cacheclipArt);
            } else {
                realmObject.setClipArt(ClipArtRealmProxy.copyOrUpdate(realm, clipArtObj, true, cache));
            }
        } else {
            realmObject.setClipArt(null);
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object returns fixed text instead of reading its row.
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("LayoutClipArtItem = [");
        stringBuilder.append("{layoutItemId:");
        stringBuilder.append(getLayoutItemId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{clipArt:");
        // The link prints as its class name or null, so printing never walks into the ClipArt row.
        stringBuilder.append(getClipArt() != null ? "ClipArt" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Combines path, table name and row index, the same values equals compares. For example,
        // row index 7 contributes 7 after its halves are folded.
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
        // The classes must match exactly, so a proxy never equals an unmanaged LayoutClipArtItem.
        if (o == null || getClass() != o.getClass()) return false;

        LayoutClipArtItemRealmProxy aLayoutClipArtItem = (LayoutClipArtItemRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aLayoutClipArtItem.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aLayoutClipArtItem.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Identity is the row position, not the layoutItemId value.
        if (row.getIndex() != aLayoutClipArtItem.row.getIndex()) return false;

        return true;
    }

}
