/*
 * Maps the Photo model onto the class_Photo table. privateId is a required string primary key with
 * a search index, photoId is a nullable string, and origin links to a row of class_PhotoOrigin.
 * Schema setup and checks rely on PhotoOriginRealmProxy for the linked table, and the JSON and
 * copy paths hand the origin object to it. When update is requested, JSON object import and
 * copyOrUpdate first look up an existing row by privateId and overwrite it; otherwise a new row is
 * created. During copying, a shared cache maps source objects to their managed copies, so an
 * origin reached twice is linked to the copy already made.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.Photo;
import com.brarodor.impressed.models.realm.PhotoOrigin;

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

public class PhotoRealmProxy extends Photo
    implements RealmObjectProxy {

    /**
     * Looks up the three column indices by name once; the accessors then use the stored indices.
     */
    static final class PhotoColumnInfo extends ColumnInfo {

        public final long privateIdIndex;
        public final long photoIdIndex;
        public final long originIndex;

        PhotoColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.privateIdIndex = getValidColumnIndex(path, table, "Photo", "privateId");
            indicesMap.put("privateId", this.privateIdIndex);

            this.photoIdIndex = getValidColumnIndex(path, table, "Photo", "photoId");
            indicesMap.put("photoId", this.photoIdIndex);

            this.originIndex = getValidColumnIndex(path, table, "Photo", "origin");
            indicesMap.put("origin", this.originIndex);

            setIndicesMap(indicesMap);
        }
    }

    private final PhotoColumnInfo columnInfo;

    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("privateId");
        fieldNames.add("photoId");
        fieldNames.add("origin");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    PhotoRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (PhotoColumnInfo)columnInfo;
    }

    @Override
    public String getPrivateId() {
        realm.checkIfValid();
        return row.getString(columnInfo.privateIdIndex);
    }

    @Override
    public void setPrivateId(String value) {
        realm.checkIfValid();
        // privateId is the primary key and its column is non-nullable, so null is rejected before
        // the row is touched.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field privateId to null.");
        }
        row.setString(columnInfo.privateIdIndex, value);
    }

    @Override
    public String getPhotoId() {
        realm.checkIfValid();
        return row.getString(columnInfo.photoIdIndex);
    }

    @Override
    public void setPhotoId(String value) {
        realm.checkIfValid();
        // photoId's column is nullable, so null clears the cell instead of being refused.
        if (value == null) {
            row.setNull(columnInfo.photoIdIndex);
            return;
        }
        row.setString(columnInfo.photoIdIndex, value);
    }

    @Override
    public PhotoOrigin getOrigin() {
        realm.checkIfValid();
        // A null link reads back as null; otherwise the stored target row index is resolved
        // through the Realm into a PhotoOrigin.
        if (row.isNullLink(columnInfo.originIndex)) {
            return null;
        }
        else {
            return realm.get(PhotoOrigin.class, row.getLink(columnInfo.originIndex));
        }
    }

    @Override
    public void setOrigin(PhotoOrigin value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.originIndex);
            return;
        }
        // A link may only point at an object of this same Realm instance; the check compares the
        // Realm objects by reference, so an object from a different instance is refused even when
        // both are on the same file.
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // Only the target's row index is stored, so the link follows that row, not the Java object
        // passed in.
        row.setLink(columnInfo.originIndex, value.row.getIndex());
    }

    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Photo")) {
            Table table = transaction.getTable("class_Photo");
            table.addColumn(ColumnType.STRING, "privateId", false);
            table.addColumn(ColumnType.STRING, "photoId", true);
            // The link column needs its target table to exist, so class_PhotoOrigin is created
            // first when it is missing.
            if (!transaction.hasTable("class_PhotoOrigin")) {
                PhotoOriginRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "origin", transaction.getTable("class_PhotoOrigin"));
            // The primary key column gets a search index, which validateTable later requires.
            table.addSearchIndex(table.getColumnIndex("privateId"));
            table.setPrimaryKey("privateId");
            return table;
        }
        return transaction.getTable("class_Photo");
    }

    public static PhotoColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Photo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Photo class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Photo");
        // A column-count mismatch aborts early; for example, a table with a fourth column added
        // reports 'expected 3 but was 4'.
        if (table.getColumnCount() != 3) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 3; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        final PhotoColumnInfo columnInfo = new PhotoColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("privateId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'privateId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("privateId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'privateId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.privateIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'privateId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'privateId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Besides type and nullability, privateId must still be the table's primary key and must
        // carry a search index.
        if (table.getPrimaryKey() != table.getColumnIndex("privateId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'privateId' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("privateId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'privateId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("photoId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'photoId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("photoId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'photoId' in existing Realm file.");
        }
        // This is the inverse of the privateId check: photoId must be nullable, matching
        // setPhotoId's handling of null.
        if (!table.isColumnNullable(columnInfo.photoIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'photoId' is required. Either set @Required to field 'photoId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("origin")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'origin' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("origin") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'PhotoOrigin' for field 'origin'");
        }
        if (!transaction.hasTable("class_PhotoOrigin")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_PhotoOrigin' for field 'origin'");
        }
        Table table_1 = transaction.getTable("class_PhotoOrigin");
        // The link column's stored target table must share the schema of the current
        // class_PhotoOrigin table, so a link pointing at a table with a different schema fails
        // validation.
        if (!table.getLinkTarget(columnInfo.originIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'origin': '" + table.getLinkTarget(columnInfo.originIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_Photo";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Photo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Photo obj = null;
        // Update mode looks for an existing row whose privateId equals the JSON value; org.json's
        // isNull is also true for an absent key, so a missing or null privateId skips the lookup.
        if (update) {
            Table table = realm.getTable(Photo.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("privateId")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("privateId"));
                // findFirstString returns -1 when no row matches; a match is wrapped in a new
                // proxy bound to the existing row instead of creating a row.
                if (rowIndex != -1L) {
                    obj = new PhotoRealmProxy(realm.getColumnInfo(Photo.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        // Either update was off or no row matched, so a new row is created; its privateId is then
        // set from the JSON below.
        if (obj == null) {
            obj = realm.createObject(Photo.class);
        }
        if (json.has("privateId")) {
            if (json.isNull("privateId")) {
                // setPrivateId throws IllegalArgumentException on null, so a JSON null privateId
                // makes the import fail.
                obj.setPrivateId(null);
            } else {
                obj.setPrivateId(json.getString("privateId"));
            }
        }
        if (json.has("photoId")) {
            if (json.isNull("photoId")) {
                obj.setPhotoId(null);
            } else {
                obj.setPhotoId(json.getString("photoId"));
            }
        }
        if (json.has("origin")) {
            if (json.isNull("origin")) {
                obj.setOrigin(null);
            } else {
                // The nested origin object is imported by the PhotoOrigin proxy with the same
                // update flag and then linked.
                PhotoOrigin originObj = PhotoOriginRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("origin"), update);
                obj.setOrigin(originObj);
            }
        }
        return obj;
    }

    public static Photo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Stream import never looks up existing rows: it creates a new row and fills the fields in
        // the order their keys appear.
        Photo obj = realm.createObject(Photo.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("privateId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPrivateId(null);
                } else {
                    obj.setPrivateId(reader.nextString());
                }
            } else if (name.equals("photoId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPhotoId(null);
                } else {
                    obj.setPhotoId(reader.nextString());
                }
            } else if (name.equals("origin")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setOrigin(null);
                } else {
                    // The nested origin is read from the same reader by PhotoOriginRealmProxy and
                    // then linked.
                    PhotoOrigin originObj = PhotoOriginRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setOrigin(originObj);
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    public static Photo copyOrUpdate(Realm realm, Photo object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // An object already managed by a Realm at the same path is returned unchanged.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        Photo realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Photo.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Update mode needs the primary key to find the row, so a null privateId is rejected
            // here rather than matching nothing.
            if (object.getPrivateId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getPrivateId());
            if (rowIndex != -1L) {
                realmObject = new PhotoRealmProxy(realm.getColumnInfo(Photo.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The matched row is cached before update runs, so later lookups of this source in
                // the same cache find the existing row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row has this key, so the object falls through to a plain copy that creates
                // the row.
                canUpdate = false;
            }
        }
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static Photo copy(Realm realm, Photo newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The row is created with its primary key value supplied up front; setPrivateId below
        // writes the same value again.
        Photo realmObject = realm.createObject(Photo.class, newObject.getPrivateId());
        // Caching before the origin link is copied lets any later lookup of this source in the
        // same cache find the new row.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setPrivateId(newObject.getPrivateId());
        realmObject.setPhotoId(newObject.getPhotoId());
        PhotoOrigin originObj = newObject.getOrigin();
        if (originObj != null) {
            // If the origin was already copied during this operation, its managed copy from the
            // cache is linked rather than being copied a second time.
            PhotoOrigin cacheorigin = (PhotoOrigin) cache.get(originObj);
            if (cacheorigin != null) {
                realmObject.setOrigin(cacheorigin);
            } else {
                realmObject.setOrigin(PhotoOriginRealmProxy.copyOrUpdate(realm, originObj, update, cache));
            }
        } else {
            realmObject.setOrigin(null);
        }
        return realmObject;
    }

    /**
     * Overwrites an existing row with the source's values; privateId is left as it is because the
     * row was found by that very value.
     */
    static Photo update(Realm realm, Photo realmObject, Photo newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setPhotoId(newObject.getPhotoId());
        PhotoOrigin originObj = newObject.getOrigin();
        if (originObj != null) {
            PhotoOrigin cacheorigin = (PhotoOrigin) cache.get(originObj);
            if (cacheorigin != null) {
                realmObject.setOrigin(cacheorigin);
            } else {
                // copyOrUpdate calls this only when update was requested, so the origin is passed
                // true to match.
                realmObject.setOrigin(PhotoOriginRealmProxy.copyOrUpdate(realm, originObj, true, cache));
            }
        } else {
            realmObject.setOrigin(null);
        }
        return realmObject;
    }

    @Override
    public String toString() {
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("Photo = [");
        stringBuilder.append("{privateId:");
        stringBuilder.append(getPrivateId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{photoId:");
        // photoId may be null, so it is printed as the word null; origin prints only the class
        // name, not its contents.
        stringBuilder.append(getPhotoId() != null ? getPhotoId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{origin:");
        stringBuilder.append(getOrigin() != null ? "PhotoOrigin" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // This XORs the high and low halves of the row index; an index below 2^31, such as 1000,
        // contributes itself unchanged.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another PhotoRealmProxy can be equal, and it must have the same realm path, table
        // name and row index.
        if (o == null || getClass() != o.getClass()) return false;

        PhotoRealmProxy aPhoto = (PhotoRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aPhoto.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aPhoto.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aPhoto.row.getIndex()) return false;

        return true;
    }

}
