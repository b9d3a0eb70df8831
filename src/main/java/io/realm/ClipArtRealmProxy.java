/*
 * Backs a ClipArt with a row of the class_ClipArt table. Its primary key is url, a non-null
 * indexed string; the other columns are a nullable clipArtId string, a single link to
 * class_PhotoImage, and two link lists to class_LayoutItem and class_SpreadItem.
 * ClipArtColumnInfo, produced by validateTable, supplies the column indices every accessor uses,
 * and each accessor first calls realm.checkIfValid. initTable creates the linked tables before
 * their link columns. JSON import and copyOrUpdate look up existing rows by url when update is
 * set, and pass nested PhotoImage, LayoutItem and SpreadItem values to their own proxies with the
 * same update flag and a shared cache.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.ClipArt;
import com.brarodor.impressed.models.realm.LayoutItem;
import com.brarodor.impressed.models.realm.PhotoImage;
import com.brarodor.impressed.models.realm.SpreadItem;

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

public class ClipArtRealmProxy extends ClipArt
    implements RealmObjectProxy {

    /**
     * Resolves all five column indices once per table and registers them by name, so accessors
     * index rows numerically.
     */
    static final class ClipArtColumnInfo extends ColumnInfo {

        public final long clipArtIdIndex;
        public final long urlIndex;
        public final long imageIndex;
        public final long layoutItemsIndex;
        public final long spreadItemsIndex;

        ClipArtColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(5);
            this.clipArtIdIndex = getValidColumnIndex(path, table, "ClipArt", "clipArtId");
            indicesMap.put("clipArtId", this.clipArtIdIndex);

            this.urlIndex = getValidColumnIndex(path, table, "ClipArt", "url");
            indicesMap.put("url", this.urlIndex);

            this.imageIndex = getValidColumnIndex(path, table, "ClipArt", "image");
            indicesMap.put("image", this.imageIndex);

            this.layoutItemsIndex = getValidColumnIndex(path, table, "ClipArt", "layoutItems");
            indicesMap.put("layoutItems", this.layoutItemsIndex);

            this.spreadItemsIndex = getValidColumnIndex(path, table, "ClipArt", "spreadItems");
            indicesMap.put("spreadItems", this.spreadItemsIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Indices shared through realm.getColumnInfo; the constructor casts, so only a
     * ClipArtColumnInfo is accepted.
     */
    private final ClipArtColumnInfo columnInfo;
    /**
     * Each list view is created on the first call to its getter and reused afterwards by this
     * proxy.
     */
    private RealmList<LayoutItem> layoutItemsRealmList;
    private RealmList<SpreadItem> spreadItemsRealmList;
    /**
     * Shared static empty lists returned when the row yields no LinkView; one instance of each
     * serves all ClipArt proxies.
     */
    private static RealmList<LayoutItem> EMPTY_REALM_LIST_LAYOUTITEMS = new RealmList<LayoutItem>();
    private static RealmList<SpreadItem> EMPTY_REALM_LIST_SPREADITEMS = new RealmList<SpreadItem>();

    /**
     * Persisted field names in column order, exposed read-only by getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("clipArtId");
        fieldNames.add("url");
        fieldNames.add("image");
        fieldNames.add("layoutItems");
        fieldNames.add("spreadItems");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Sets only the column indices; realm and row must be assigned before use, as
     * createOrUpdateUsingJsonObject and copyOrUpdate do right after construction.
     */
    ClipArtRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (ClipArtColumnInfo)columnInfo;
    }

    @Override
    public String getClipArtId() {
        realm.checkIfValid();
        return row.getString(columnInfo.clipArtIdIndex);
    }

    @Override
    public void setClipArtId(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.clipArtIdIndex);
            return;
        }
        row.setString(columnInfo.clipArtIdIndex, value);
    }

    @Override
    public String getUrl() {
        realm.checkIfValid();
        return row.getString(columnInfo.urlIndex);
    }

    @Override
    public void setUrl(String value) {
        realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field url to null.");
        }
        row.setString(columnInfo.urlIndex, value);
    }

    @Override
    public PhotoImage getImage() {
        realm.checkIfValid();
        if (row.isNullLink(columnInfo.imageIndex)) {
            return null;
        }
        else {
            return realm.get(PhotoImage.class, row.getLink(columnInfo.imageIndex));
        }
    }

    @Override
    public void setImage(PhotoImage value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.imageIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.imageIndex, value.row.getIndex());
    }

    @Override
    public RealmList<LayoutItem> getLayoutItems() {
        realm.checkIfValid();
        if (layoutItemsRealmList != null) {
            return layoutItemsRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.layoutItemsIndex);
            if (linkView == null) {
                return EMPTY_REALM_LIST_LAYOUTITEMS;
            } else {
                layoutItemsRealmList = new RealmList<LayoutItem>(LayoutItem.class, linkView, realm);
            }
            return layoutItemsRealmList;
        }
    }

    @Override
    public void setLayoutItems(RealmList<LayoutItem> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.layoutItemsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    @Override
    public RealmList<SpreadItem> getSpreadItems() {
        realm.checkIfValid();
        if (spreadItemsRealmList != null) {
            return spreadItemsRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.spreadItemsIndex);
            if (linkView == null) {
                return EMPTY_REALM_LIST_SPREADITEMS;
            } else {
                spreadItemsRealmList = new RealmList<SpreadItem>(SpreadItem.class, linkView, realm);
            }
            return spreadItemsRealmList;
        }
    }

    @Override
    public void setSpreadItems(RealmList<SpreadItem> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.spreadItemsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Creates class_ClipArt only when it is absent; an existing table is returned as is and left
     * to validateTable. Each link column needs its target table, so the PhotoImage, LayoutItem and
     * SpreadItem tables are created first when missing.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ClipArt")) {
            Table table = transaction.getTable("class_ClipArt");
            // true makes clipArtId nullable; url is added non-nullable because it becomes the
            // primary key.
            table.addColumn(ColumnType.STRING, "clipArtId", true);
            table.addColumn(ColumnType.STRING, "url", false);
            if (!transaction.hasTable("class_PhotoImage")) {
                PhotoImageRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "image", transaction.getTable("class_PhotoImage"));
            if (!transaction.hasTable("class_LayoutItem")) {
                LayoutItemRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "layoutItems", transaction.getTable("class_LayoutItem"));
            if (!transaction.hasTable("class_SpreadItem")) {
                SpreadItemRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "spreadItems", transaction.getTable("class_SpreadItem"));
            // url gets a search index and becomes the primary key, which the url lookups in
            // createOrUpdateUsingJsonObject and copyOrUpdate use.
            table.addSearchIndex(table.getColumnIndex("url"));
            table.setPrimaryKey("url");
            return table;
        }
        return transaction.getTable("class_ClipArt");
    }

    /**
     * Checks an existing class_ClipArt table and throws RealmMigrationNeededException at the first
     * mismatch. Fields are checked in the order clipArtId, url, image, layoutItems, spreadItems:
     * first presence and type, then the required nullability, key and index, or link target.
     */
    public static ClipArtColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ClipArt")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The ClipArt class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_ClipArt");
        // The count must be exact, so an additional column fails even when all five expected ones
        // are correct.
        if (table.getColumnCount() != 5) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 5 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Indices 0 through 4 exist because the count check passed; mapping name to type finds
        // each field whatever its column position.
        for (long i = 0; i < 5; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability and link-target checks need
        // the resolved indices.
        final ClipArtColumnInfo columnInfo = new ClipArtColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("clipArtId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'clipArtId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("clipArtId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'clipArtId' in existing Realm file.");
        }
        // clipArtId must be nullable, matching the true passed in initTable; a required column
        // fails here.
        if (!table.isColumnNullable(columnInfo.clipArtIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'clipArtId' is required. Either set @Required to field 'clipArtId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("url")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'url' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("url") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'url' in existing Realm file.");
        }
        // url must not be nullable, since it is the primary key.
        if (table.isColumnNullable(columnInfo.urlIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'url' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'url' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The primary key must be exactly the url column, and the next check requires its search
        // index.
        if (table.getPrimaryKey() != table.getColumnIndex("url")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'url' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("url"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'url' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("image")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'image' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("image") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'PhotoImage' for field 'image'");
        }
        if (!transaction.hasTable("class_PhotoImage")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_PhotoImage' for field 'image'");
        }
        Table table_1 = transaction.getTable("class_PhotoImage");
        // The image link must target a table whose schema matches class_PhotoImage; the same check
        // follows for both list columns against their own tables.
        if (!table.getLinkTarget(columnInfo.imageIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'image': '" + table.getLinkTarget(columnInfo.imageIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        if (!columnTypes.containsKey("layoutItems")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'layoutItems'");
        }
        if (columnTypes.get("layoutItems") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'LayoutItem' for field 'layoutItems'");
        }
        if (!transaction.hasTable("class_LayoutItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_LayoutItem' for field 'layoutItems'");
        }
        Table table_2 = transaction.getTable("class_LayoutItem");
        if (!table.getLinkTarget(columnInfo.layoutItemsIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'layoutItems': '" + table.getLinkTarget(columnInfo.layoutItemsIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        if (!columnTypes.containsKey("spreadItems")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'spreadItems'");
        }
        if (columnTypes.get("spreadItems") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'SpreadItem' for field 'spreadItems'");
        }
        if (!transaction.hasTable("class_SpreadItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_SpreadItem' for field 'spreadItems'");
        }
        Table table_3 = transaction.getTable("class_SpreadItem");
        if (!table.getLinkTarget(columnInfo.spreadItemsIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'spreadItems': '" + table.getLinkTarget(columnInfo.spreadItemsIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_ClipArt";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * In update mode with a non-null url, binds a proxy to the row with that url; otherwise a new
     * object is created. Fields are then written only for keys present in the JSON, so absent keys
     * keep their existing values. A JSON null url throws in setUrl, while a null clipArtId, image
     * or list clears that field.
     */
    public static ClipArt createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        ClipArt obj = null;
        if (update) {
            Table table = realm.getTable(ClipArt.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("url")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("url"));
                // -1 means no row has this url, so a new object is created below.
                if (rowIndex != -1L) {
                    obj = new ClipArtRealmProxy(realm.getColumnInfo(ClipArt.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            obj = realm.createObject(ClipArt.class);
        }
        if (json.has("clipArtId")) {
            if (json.isNull("clipArtId")) {
                obj.setClipArtId(null);
            } else {
                obj.setClipArtId(json.getString("clipArtId"));
            }
        }
        if (json.has("url")) {
            if (json.isNull("url")) {
                obj.setUrl(null);
            } else {
                obj.setUrl(json.getString("url"));
            }
        }
        // A nested image object is built by PhotoImageRealmProxy with the same update flag and
        // then linked.
        if (json.has("image")) {
            if (json.isNull("image")) {
                obj.setImage(null);
            } else {
                PhotoImage imageObj = PhotoImageRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("image"), update);
                obj.setImage(imageObj);
            }
        }
        if (json.has("layoutItems")) {
            if (json.isNull("layoutItems")) {
                obj.setLayoutItems(null);
            } else {
                // A present array replaces the whole list: it is cleared, then each element is
                // built by LayoutItemRealmProxy and appended in array order. An array of two
                // objects yields exactly two links, whatever the list held before.
                obj.getLayoutItems().clear();
                JSONArray array = json.getJSONArray("layoutItems");
                for (int i = 0; i < array.length(); i++) {
                    LayoutItem item = LayoutItemRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getLayoutItems().add(item);
                }
            }
        }
        if (json.has("spreadItems")) {
            if (json.isNull("spreadItems")) {
                obj.setSpreadItems(null);
            } else {
                obj.getSpreadItems().clear();
                JSONArray array = json.getJSONArray("spreadItems");
                for (int i = 0; i < array.length(); i++) {
                    SpreadItem item = SpreadItemRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getSpreadItems().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Always creates a new ClipArt with no url lookup, reads key by key and skips unknown keys.
     * Nested image and list elements are read from the same reader by their own proxies, so each
     * of those calls has to consume exactly its own value.
     */
    public static ClipArt createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        ClipArt obj = realm.createObject(ClipArt.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("clipArtId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setClipArtId(null);
                } else {
                    obj.setClipArtId(reader.nextString());
                }
            } else if (name.equals("url")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setUrl(null);
                } else {
                    obj.setUrl(reader.nextString());
                }
            } else if (name.equals("image")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setImage(null);
                } else {
                    PhotoImage imageObj = PhotoImageRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setImage(imageObj);
                }
            } else if (name.equals("layoutItems")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLayoutItems(null);
                } else {
                    // Elements are appended to the list without clearing it first.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        LayoutItem item = LayoutItemRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getLayoutItems().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("spreadItems")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSpreadItems(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        SpreadItem item = SpreadItemRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getSpreadItems().add(item);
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

    /**
     * Returns the object unchanged when it already belongs to a Realm at the same path. With
     * update set, a null url throws; a row matching the url is bound to a new proxy, cached and
     * refreshed by update. No match, or update unset, copies into a new row.
     */
    public static ClipArt copyOrUpdate(Realm realm, ClipArt object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        ClipArt realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(ClipArt.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (object.getUrl() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getUrl());
            if (rowIndex != -1L) {
                realmObject = new ClipArtRealmProxy(realm.getColumnInfo(ClipArt.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Caching the source-to-managed pair before nested values are processed lets any
                // later reference to the same source reuse this row instead of copying it again.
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
     * Creates a row keyed by the source url and caches it first, then writes clipArtId and url,
     * links the image and fills both lists. Nested objects already in the cache are linked
     * directly; others go through their proxy's copyOrUpdate with the caller's update flag.
     */
    public static ClipArt copy(Realm realm, ClipArt newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        ClipArt realmObject = realm.createObject(ClipArt.class, newObject.getUrl());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setClipArtId(newObject.getClipArtId());
        realmObject.setUrl(newObject.getUrl());
        PhotoImage imageObj = newObject.getImage();
        if (imageObj != null) {
            PhotoImage cacheimage = (PhotoImage) cache.get(imageObj);
            if (cacheimage != null) {
                realmObject.setImage(cacheimage);
            } else {
                realmObject.setImage(PhotoImageRealmProxy.copyOrUpdate(realm, imageObj, update, cache));
            }
        } else {
            // A source without an image clears the link explicitly.
            realmObject.setImage(null);
        }
        RealmList<LayoutItem> layoutItemsList = newObject.getLayoutItems();
        if (layoutItemsList != null) {
            RealmList<LayoutItem> layoutItemsRealmList = realmObject.getLayoutItems();
            for (int i = 0; i < layoutItemsList.size(); i++) {
                LayoutItem layoutItemsItem = layoutItemsList.get(i);
                LayoutItem cachelayoutItems = (LayoutItem) cache.get(layoutItemsItem);
                if (cachelayoutItems != null) {
                    layoutItemsRealmList.add(cachelayoutItems);
                } else {
                    layoutItemsRealmList.add(LayoutItemRealmProxy.copyOrUpdate(realm, layoutItemsList.get(i), update, cache));
                }
            }
        }
        RealmList<SpreadItem> spreadItemsList = newObject.getSpreadItems();
        if (spreadItemsList != null) {
            RealmList<SpreadItem> spreadItemsRealmList = realmObject.getSpreadItems();
            for (int i = 0; i < spreadItemsList.size(); i++) {
                SpreadItem spreadItemsItem = spreadItemsList.get(i);
                SpreadItem cachespreadItems = (SpreadItem) cache.get(spreadItemsItem);
                if (cachespreadItems != null) {
                    spreadItemsRealmList.add(cachespreadItems);
                } else {
                    spreadItemsRealmList.add(SpreadItemRealmProxy.copyOrUpdate(realm, spreadItemsList.get(i), update, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Refreshes an existing row found by url. url is left as is; clipArtId and image are
     * overwritten; both lists are cleared and rebuilt from the source, so a null source list ends
     * empty. Nested objects not in the cache are passed update=true whatever the caller's flag.
     */
    static ClipArt update(Realm realm, ClipArt realmObject, ClipArt newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setClipArtId(newObject.getClipArtId());
        PhotoImage imageObj = newObject.getImage();
        if (imageObj != null) {
            PhotoImage cacheimage = (PhotoImage) cache.get(imageObj);
            if (cacheimage != null) {
                realmObject.setImage(cacheimage);
            } else {
                realmObject.setImage(PhotoImageRealmProxy.copyOrUpdate(realm, imageObj, true, cache));
            }
        } else {
            realmObject.setImage(null);
        }
        RealmList<LayoutItem> layoutItemsList = newObject.getLayoutItems();
        RealmList<LayoutItem> layoutItemsRealmList = realmObject.getLayoutItems();
        layoutItemsRealmList.clear();
        if (layoutItemsList != null) {
            for (int i = 0; i < layoutItemsList.size(); i++) {
                LayoutItem layoutItemsItem = layoutItemsList.get(i);
                LayoutItem cachelayoutItems = (LayoutItem) cache.get(layoutItemsItem);
                if (cachelayoutItems != null) {
                    layoutItemsRealmList.add(cachelayoutItems);
                } else {
                    layoutItemsRealmList.add(LayoutItemRealmProxy.copyOrUpdate(realm, layoutItemsList.get(i), true, cache));
                }
            }
        }
        RealmList<SpreadItem> spreadItemsList = newObject.getSpreadItems();
        RealmList<SpreadItem> spreadItemsRealmList = realmObject.getSpreadItems();
        spreadItemsRealmList.clear();
        if (spreadItemsList != null) {
            for (int i = 0; i < spreadItemsList.size(); i++) {
                SpreadItem spreadItemsItem = spreadItemsList.get(i);
                SpreadItem cachespreadItems = (SpreadItem) cache.get(spreadItemsItem);
                if (cachespreadItems != null) {
                    spreadItemsRealmList.add(cachespreadItems);
                } else {
                    spreadItemsRealmList.add(SpreadItemRealmProxy.copyOrUpdate(realm, spreadItemsList.get(i), true, cache));
                }
            }
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // Scalars are shown by value, the image only as PhotoImage or null, and lists by size; an
        // object with two layout items shows {layoutItems:RealmList<LayoutItem>[2]}.
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("ClipArt = [");
        stringBuilder.append("{clipArtId:");
        stringBuilder.append(getClipArtId() != null ? getClipArtId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{url:");
        stringBuilder.append(getUrl());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{image:");
        stringBuilder.append(getImage() != null ? "PhotoImage" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{layoutItems:");
        stringBuilder.append("RealmList<LayoutItem>[").append(getLayoutItems().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{spreadItems:");
        stringBuilder.append("RealmList<SpreadItem>[").append(getSpreadItems().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Mixes Realm path, table name and row index with the 17/31 scheme. XORing the row index
        // with its upper 32 bits keeps high bits in the int; row 3 contributes 3.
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
        // Identity is the row: same proxy class, same Realm path, same table name and same row
        // index, matching what hashCode hashes; field values are not compared.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ClipArtRealmProxy aClipArt = (ClipArtRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aClipArt.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aClipArt.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aClipArt.row.getIndex()) return false;

        return true;
    }

}
