/*
 * Backs the PagePhoto model with a row in the class_PagePhoto table, so each getter and setter
 * reads or writes one column of that row through column indices resolved once per schema. The
 * static side either creates the table (initTable) or checks an existing file against the expected
 * schema (validateTable), which yields the column indices the accessors use. Several entry points
 * turn outside data into managed rows: a JSONObject, a streaming JsonReader, or an unmanaged
 * PagePhoto copied in. Photo and ViewPort are stored as links to rows in their own tables and are
 * built or copied recursively through their own proxies. Copying shares an identity cache, so an
 * object reached twice maps to one row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.PagePhoto;
import com.brarodor.impressed.models.realm.Photo;
import com.brarodor.impressed.models.realm.ViewPort;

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

public class PagePhotoRealmProxy extends PagePhoto
    implements RealmObjectProxy {

    /**
     * Holds the column index of each of the three fields, resolved by name against the table of
     * the opened file, so accessors don't depend on column order.
     */
    static final class PagePhotoColumnInfo extends ColumnInfo {

        public final long pagePhotoIdIndex;
        public final long photoIndex;
        public final long viewPortIndex;

        PagePhotoColumnInfo(String path, Table table) {
            // The same indices are also registered by field name through setIndicesMap; the
            // initial capacity of 3 matches the three fields.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.pagePhotoIdIndex = getValidColumnIndex(path, table, "PagePhoto", "pagePhotoId");
            indicesMap.put("pagePhotoId", this.pagePhotoIdIndex);

            this.photoIndex = getValidColumnIndex(path, table, "PagePhoto", "photo");
            indicesMap.put("photo", this.photoIndex);

            this.viewPortIndex = getValidColumnIndex(path, table, "PagePhoto", "viewPort");
            indicesMap.put("viewPort", this.viewPortIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Cast from the generic ColumnInfo handed to the constructor; every accessor reads its column
     * index from here.
     */
    private final PagePhotoColumnInfo columnInfo;

    /**
     * Field names in schema order, wrapped unmodifiable so callers of getFieldNames cannot change
     * the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("pagePhotoId");
        fieldNames.add("photo");
        fieldNames.add("viewPort");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast fails with ClassCastException if given column info of another class. The inherited
     * realm and row are not set here; callers such as createOrUpdateUsingJsonObject and
     * copyOrUpdate assign them right after construction, and no accessor may run before that.
     */
    PagePhotoRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (PagePhotoColumnInfo)columnInfo;
    }

    @Override
    public String getPagePhotoId() {
        // Checks the owning Realm before reading the row; every accessor in this class does this
        // first.
        realm.checkIfValid();
        return row.getString(columnInfo.pagePhotoIdIndex);
    }

    @Override
    public void setPagePhotoId(String value) {
        realm.checkIfValid();
        // The column was created non-nullable, so null is rejected here before it reaches the row.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field pagePhotoId to null.");
        }
        row.setString(columnInfo.pagePhotoIdIndex, value);
    }

    @Override
    public Photo getPhoto() {
        realm.checkIfValid();
        // An empty link reads as null instead of a Photo; otherwise the stored target row index is
        // wrapped as a Photo by the Realm.
        if (row.isNullLink(columnInfo.photoIndex)) {
            return null;
        }
        else {
            return realm.get(Photo.class, row.getLink(columnInfo.photoIndex));
        }
    }

    @Override
    public void setPhoto(Photo value) {
        realm.checkIfValid();
        // Null clears the link rather than deleting the linked Photo row.
        if (value == null) {
            row.nullifyLink(columnInfo.photoIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // Compares Realm instances by reference, so an object from another instance on the same
        // file is rejected too; a link can only hold a row index of this instance's tables.
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // Stores only the target's row index; the Photo's data stays in its own table.
        row.setLink(columnInfo.photoIndex, value.row.getIndex());
    }

    @Override
    public ViewPort getViewPort() {
        realm.checkIfValid();
        // Same null-link handling as getPhoto, against the ViewPort table.
        if (row.isNullLink(columnInfo.viewPortIndex)) {
            return null;
        }
        else {
            return realm.get(ViewPort.class, row.getLink(columnInfo.viewPortIndex));
        }
    }

    @Override
    public void setViewPort(ViewPort value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.viewPortIndex);
            return;
        }
        // Same checks as setPhoto: the ViewPort must be valid and owned by this very Realm
        // instance.
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.viewPortIndex, value.row.getIndex());
    }

    /**
     * Creates the table only when it is absent and otherwise returns the existing one unchanged,
     * so it never alters an existing schema; checking that schema is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_PagePhoto")) {
            Table table = transaction.getTable("class_PagePhoto");
            table.addColumn(ColumnType.STRING, "pagePhotoId", false);
            // A link column needs its target table to exist, so the Photo and ViewPort tables are
            // created first when missing.
            if (!transaction.hasTable("class_Photo")) {
                PhotoRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "photo", transaction.getTable("class_Photo"));
            if (!transaction.hasTable("class_ViewPort")) {
                ViewPortRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "viewPort", transaction.getTable("class_ViewPort"));
            // Index and primary key are set after all columns exist; pagePhotoId is the key, and
            // lookups by it use this search index.
            table.addSearchIndex(table.getColumnIndex("pagePhotoId"));
            table.setPrimaryKey("pagePhotoId");
            return table;
        }
        return transaction.getTable("class_PagePhoto");
    }

    /**
     * Throws RealmMigrationNeededException at the first mismatch and returns the resolved column
     * indices on success. Checks run in a fixed order: table exists, exactly 3 columns, then for
     * each field its presence, type, nullability, key and index, or link target.
     */
    public static PagePhotoColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_PagePhoto")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The PagePhoto class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_PagePhoto");
        if (table.getColumnCount() != 3) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Reads columns 0 to 2, valid because the count was just checked to be 3.
        for (long i = 0; i < 3; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability and link-target checks below
        // need the resolved indices.
        final PagePhotoColumnInfo columnInfo = new PagePhotoColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("pagePhotoId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'pagePhotoId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("pagePhotoId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'pagePhotoId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.pagePhotoIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'pagePhotoId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'pagePhotoId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Compares the table's primary key column with the index of pagePhotoId; a key on any
        // other column, or no key, fails.
        if (table.getPrimaryKey() != table.getColumnIndex("pagePhotoId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'pagePhotoId' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("pagePhotoId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'pagePhotoId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("photo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'photo' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("photo") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Photo' for field 'photo'");
        }
        if (!transaction.hasTable("class_Photo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Photo' for field 'photo'");
        }
        Table table_1 = transaction.getTable("class_Photo");
        // The link column must point at a table whose schema matches class_Photo.
        if (!table.getLinkTarget(columnInfo.photoIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'photo': '" + table.getLinkTarget(columnInfo.photoIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        if (!columnTypes.containsKey("viewPort")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'viewPort' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("viewPort") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'ViewPort' for field 'viewPort'");
        }
        if (!transaction.hasTable("class_ViewPort")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_ViewPort' for field 'viewPort'");
        }
        Table table_2 = transaction.getTable("class_ViewPort");
        if (!table.getLinkTarget(columnInfo.viewPortIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'viewPort': '" + table.getLinkTarget(columnInfo.viewPortIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_PagePhoto";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true, an existing row whose pagePhotoId matches the JSON value is reused;
     * otherwise a new row is created. Only keys present in the JSON are written, so absent keys
     * keep the row's current values. A JSON null for pagePhotoId reaches setPagePhotoId and throws
     * IllegalArgumentException.
     */
    public static PagePhoto createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        PagePhoto obj = null;
        if (update) {
            Table table = realm.getTable(PagePhoto.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("pagePhotoId")) {
                // findFirstString returns -1 when no row holds the key; obj then stays null and a
                // new row is made below.
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("pagePhotoId"));
                if (rowIndex != -1L) {
                    obj = new PagePhotoRealmProxy(realm.getColumnInfo(PagePhoto.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            obj = realm.createObject(PagePhoto.class);
        }
        if (json.has("pagePhotoId")) {
            if (json.isNull("pagePhotoId")) {
                obj.setPagePhotoId(null);
            } else {
                obj.setPagePhotoId(json.getString("pagePhotoId"));
            }
        }
        if (json.has("photo")) {
            if (json.isNull("photo")) {
                obj.setPhoto(null);
            } else {
                // Nested objects go through the Photo proxy with the same update flag, so they are
                // matched by their own keys or created.
                Photo photoObj = PhotoRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("photo"), update);
                obj.setPhoto(photoObj);
            }
        }
        if (json.has("viewPort")) {
            if (json.isNull("viewPort")) {
                obj.setViewPort(null);
            } else {
                ViewPort viewPortObj = ViewPortRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("viewPort"), update);
                obj.setViewPort(viewPortObj);
            }
        }
        return obj;
    }

    public static PagePhoto createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The row is created before any field is read, so it exists while pagePhotoId is still
        // unset; fields may arrive in any order.
        PagePhoto obj = realm.createObject(PagePhoto.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("pagePhotoId")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token must be consumed before setting, or the reader would stay
                    // positioned on it.
                    reader.skipValue();
                    obj.setPagePhotoId(null);
                } else {
                    obj.setPagePhotoId(reader.nextString());
                }
            } else if (name.equals("photo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPhoto(null);
                } else {
                    // The Photo proxy reads the nested object from the same reader; this path has
                    // no update flag, so nested rows are not matched by key here.
                    Photo photoObj = PhotoRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setPhoto(photoObj);
                }
            } else if (name.equals("viewPort")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setViewPort(null);
                } else {
                    ViewPort viewPortObj = ViewPortRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setViewPort(viewPortObj);
                }
            } else {
                // Unknown names are skipped, so extra JSON keys are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Returns the input unchanged when it already belongs to a Realm at the same path. With update
     * true and a key matching an existing row, that row is updated; with no match it falls back to
     * copy, which still passes update true to nested objects. Example: update true and pagePhotoId
     * "a" absent from the table give canUpdate false and a new row via copy.
     */
    public static PagePhoto copyOrUpdate(Realm realm, PagePhoto object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        PagePhoto realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(PagePhoto.class);
            long pkColumnIndex = table.getPrimaryKey();
            // In update mode a null key cannot be looked up, so it is rejected.
            if (object.getPagePhotoId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getPagePhotoId());
            if (rowIndex != -1L) {
                realmObject = new PagePhotoRealmProxy(realm.getColumnInfo(PagePhoto.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Cached before updating so nested objects that link back to this object resolve
                // to the same row.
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

    public static PagePhoto copy(Realm realm, PagePhoto newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The row is created with its primary key value and cached before links are followed, so a
        // cycle back to newObject reuses this row instead of copying it again.
        PagePhoto realmObject = realm.createObject(PagePhoto.class, newObject.getPagePhotoId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setPagePhotoId(newObject.getPagePhotoId());
        Photo photoObj = newObject.getPhoto();
        if (photoObj != null) {
            // Cache lookups use the source object as key; a hit means this Photo was already
            // copied in the current pass.
            Photo cachephoto = (Photo) cache.get(photoObj);
            if (cachephoto != null) {
                realmObject.setPhoto(cachephoto);
            } else {
                realmObject.setPhoto(PhotoRealmProxy.copyOrUpdate(realm, photoObj, update, cache));
            }
        } else {
            realmObject.setPhoto(null);
        }
        ViewPort viewPortObj = newObject.getViewPort();
        if (viewPortObj != null) {
            ViewPort cacheviewPort = (ViewPort) cache.get(viewPortObj);
            if (cacheviewPort != null) {
                realmObject.setViewPort(cacheviewPort);
            } else {
                realmObject.setViewPort(ViewPortRealmProxy.copyOrUpdate(realm, viewPortObj, update, cache));
            }
        } else {
            realmObject.setViewPort(null);
        }
        return realmObject;
    }

    /**
     * Overwrites only the two links of an existing row; pagePhotoId is left as it is because the
     * row was found by that key. Nested objects are copied with update forced to true.
     */
    static PagePhoto update(Realm realm, PagePhoto realmObject, PagePhoto newObject, Map<RealmObject, RealmObjectProxy> cache) {
        Photo photoObj = newObject.getPhoto();
        if (photoObj != null) {
            Photo cachephoto = (Photo) cache.get(photoObj);
            if (cachephoto != null) {
                realmObject.setPhoto(cachephoto);
            } else {
                realmObject.setPhoto(PhotoRealmProxy.copyOrUpdate(realm, photoObj, true, cache));
            }
        } else {
            // A null link in the source clears the link on the stored row.
            realmObject.setPhoto(null);
        }
        ViewPort viewPortObj = newObject.getViewPort();
        if (viewPortObj != null) {
            ViewPort cacheviewPort = (ViewPort) cache.get(viewPortObj);
            if (cacheviewPort != null) {
                realmObject.setViewPort(cacheviewPort);
            } else {
                realmObject.setViewPort(ViewPortRealmProxy.copyOrUpdate(realm, viewPortObj, true, cache));
            }
        } else {
            realmObject.setViewPort(null);
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object's row cannot be read, so a fixed string is returned.
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("PagePhoto = [");
        stringBuilder.append("{pagePhotoId:");
        stringBuilder.append(getPagePhotoId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{photo:");
        // Links print only their type name or null, so toString never descends into linked
        // objects.
        stringBuilder.append(getPhoto() != null ? "Photo" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{viewPort:");
        stringBuilder.append(getViewPort() != null ? "ViewPort" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes by Realm path, table name and row index, the same three values equals compares, so
     * equal proxies get equal hashes.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR of its halves; for row index 4294967297
        // the high half 1 XORs with it to give 4294967296, which casts to 0, while small indices
        // such as 5 stay 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so only another PagePhotoRealmProxy can match, never an
        // unmanaged PagePhoto.
        if (o == null || getClass() != o.getClass()) return false;

        PagePhotoRealmProxy aPagePhoto = (PagePhotoRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aPagePhoto.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aPagePhoto.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aPagePhoto.row.getIndex()) return false;

        return true;
    }

}
