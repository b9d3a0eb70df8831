/*
 * Maps the PhotoOrigin model onto a Realm table named "class_PhotoOrigin": instances read and
 * write their row through column indices resolved once per schema, while the static methods create
 * or check the table and build or refresh managed objects. Schema setup runs through initTable or
 * validateTable; validateTable returns the column info that every proxy constructor receives.
 * Objects enter the Realm from a JSONObject, from a streaming JsonReader, or by copying a
 * PhotoOrigin, and the image and s3Object links recurse into the PhotoImage and S3Object proxies.
 * A shared cache map lets a nested object reached twice during one copy resolve to a single
 * managed row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.PhotoImage;
import com.brarodor.impressed.models.realm.PhotoOrigin;
import com.brarodor.impressed.models.realm.S3Object;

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

public class PhotoOriginRealmProxy extends PhotoOrigin implements RealmObjectProxy {

    /**
     * Holds the table column index of each of the five persisted fields, so accessors do not look
     * up columns by name on every call.
     */
    static final class PhotoOriginColumnInfo extends ColumnInfo {

        public final long identifierIndex;
        public final long uploadedIndex;
        public final long imageIndex;
        public final long photoOriginTypeIndex;
        public final long s3ObjectIndex;

        /**
         * Each index comes from getValidColumnIndex for the given table and is also put into a
         * name-to-index map that is handed to the base class through setIndicesMap.
         */
        PhotoOriginColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(5);
            this.identifierIndex = getValidColumnIndex(path, table, "PhotoOrigin", "identifier");
            indicesMap.put("identifier", this.identifierIndex);

            this.uploadedIndex = getValidColumnIndex(path, table, "PhotoOrigin", "uploaded");
            indicesMap.put("uploaded", this.uploadedIndex);

            this.imageIndex = getValidColumnIndex(path, table, "PhotoOrigin", "image");
            indicesMap.put("image", this.imageIndex);

            this.photoOriginTypeIndex = getValidColumnIndex(path, table, "PhotoOrigin", "photoOriginType");
            indicesMap.put("photoOriginType", this.photoOriginTypeIndex);

            this.s3ObjectIndex = getValidColumnIndex(path, table, "PhotoOrigin", "s3Object");
            indicesMap.put("s3Object", this.s3ObjectIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Shared with the Realm's schema cache; every accessor reads its column index from here, so it
     * must describe the table this row belongs to.
     */
    private final PhotoOriginColumnInfo columnInfo;

    /**
     * Persisted field names in column order, wrapped as unmodifiable so getFieldNames can return
     * the same list to every caller.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("identifier");
        fieldNames.add("uploaded");
        fieldNames.add("image");
        fieldNames.add("photoOriginType");
        fieldNames.add("s3Object");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The argument must really be a PhotoOriginColumnInfo, because the cast throws
     * ClassCastException otherwise; realm and row are assigned afterwards by the caller.
     */
    PhotoOriginRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (PhotoOriginColumnInfo) columnInfo;
    }

    @SuppressWarnings("cast")
    public String getIdentifier() {
        // Each accessor starts with this check, so using the object after its Realm is closed, or
        // from another thread, fails here rather than reading a stale row.
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.identifierIndex);
    }

    public void setIdentifier(String value) {
        realm.checkIfValid();
        // identifier is the primary key column and was created non-nullable, so null is refused
        // before it reaches the row.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field identifier to null.");
        }
        row.setString(columnInfo.identifierIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean isUploaded() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(columnInfo.uploadedIndex);
    }

    public void setUploaded(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.uploadedIndex, value);
    }

    public PhotoImage getImage() {
        realm.checkIfValid();
        // A link column holds a row index into the PhotoImage table, or no link; the no-link case
        // maps to null instead of a proxy.
        if (row.isNullLink(columnInfo.imageIndex)) {
            return null;
        }
        else {
            // realm.get builds a fresh proxy for the target row on each call, so two reads of the
            // link return two wrapper objects for the same row.
            return realm.get(PhotoImage.class, row.getLink(columnInfo.imageIndex));
        }
    }

    /**
     * Only a managed PhotoImage of this same Realm can be linked; null clears the link and an
     * unmanaged or foreign object is rejected.
     */
    public void setImage(PhotoImage value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.imageIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // This compares Realm instances by reference, so an object from another instance of the
        // same file is still refused.
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // Only the target's row index is stored; later changes to that PhotoImage row show through
        // this link.
        row.setLink(columnInfo.imageIndex, value.row.getIndex());
    }

    @SuppressWarnings("cast")
    public String getPhotoOriginType() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.photoOriginTypeIndex);
    }

    /**
     * photoOriginType is the one nullable string column, so null is written as a database null
     * instead of throwing as setIdentifier does.
     */
    public void setPhotoOriginType(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.photoOriginTypeIndex);
            return;
        }
        row.setString(columnInfo.photoOriginTypeIndex, value);
    }

    public S3Object getS3Object() {
        realm.checkIfValid();
        // Same null-link handling as getImage, targeting the S3Object table.
        if (row.isNullLink(columnInfo.s3ObjectIndex)) {
            return null;
        }
        else {
            return realm.get(S3Object.class, row.getLink(columnInfo.s3ObjectIndex));
        }
    }

    /**
     * Applies the same three rules as setImage: null unlinks, invalid objects throw, and objects
     * from another Realm instance throw.
     */
    public void setS3Object(S3Object value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.s3ObjectIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.s3ObjectIndex, value.row.getIndex());
    }

    /**
     * Creates the table and its columns only when it does not exist yet; an existing table is
     * returned as it is without checking its columns, which is validateTable's job.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_PhotoOrigin")) {
            Table table = transaction.getTable("class_PhotoOrigin");
            table.addColumn(ColumnType.STRING, "identifier", false);
            table.addColumn(ColumnType.BOOLEAN, "uploaded", false);
            // A link column needs its target table to exist at creation time, so the PhotoImage
            // table is created first when absent.
            if (!transaction.hasTable("class_PhotoImage")) {
                PhotoImageRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "image", transaction.getTable("class_PhotoImage"));
            table.addColumn(ColumnType.STRING, "photoOriginType", true);
            if (!transaction.hasTable("class_S3Object")) {
                S3ObjectRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "s3Object", transaction.getTable("class_S3Object"));
            // identifier gets a search index and becomes the primary key; the findFirstString
            // lookups in the update paths rely on this column being the key.
            table.addSearchIndex(table.getColumnIndex("identifier"));
            table.setPrimaryKey("identifier");
            return table;
        }
        return transaction.getTable("class_PhotoOrigin");
    }

    /**
     * Checks the stored table against this model and returns the column indices for proxies,
     * throwing RealmMigrationNeededException on the first mismatch found.
     */
    public static PhotoOriginColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_PhotoOrigin")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The PhotoOrigin class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_PhotoOrigin");
        // The column count must be exactly five; a file with an extra column fails here even if
        // the five expected ones are correct.
        if (table.getColumnCount() != 5) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 5 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Collects name-to-type pairs for the five columns so each field check below can test
        // presence and type by name.
        for (long i = 0; i < 5; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        final PhotoOriginColumnInfo columnInfo = new PhotoOriginColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("identifier")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'identifier' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("identifier") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'identifier' in existing Realm file.");
        }
        // The primary key column must be non-nullable, unlike photoOriginType, which is checked
        // the other way round.
        if (table.isColumnNullable(columnInfo.identifierIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'identifier' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'identifier' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The stored primary key column index has to be the identifier column, otherwise lookups
        // by identifier would search the wrong column.
        if (table.getPrimaryKey() != table.getColumnIndex("identifier")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'identifier' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("identifier"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'identifier' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("uploaded")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'uploaded' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("uploaded") != ColumnType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'uploaded' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.uploadedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'uploaded' does support null values in the existing Realm file. Use corresponding boxed type for field 'uploaded' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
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
        // Beyond the column type, the link must point at a table with the same schema as the
        // PhotoImage table in this file.
        if (!table.getLinkTarget(columnInfo.imageIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'image': '" + table.getLinkTarget(columnInfo.imageIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        if (!columnTypes.containsKey("photoOriginType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'photoOriginType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("photoOriginType") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'photoOriginType' in existing Realm file.");
        }
        // Inverse of the identifier check: photoOriginType must allow nulls, matching
        // setPhotoOriginType, which writes null.
        if (!table.isColumnNullable(columnInfo.photoOriginTypeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'photoOriginType' is required. Either set @Required to field 'photoOriginType' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("s3Object")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 's3Object' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("s3Object") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'S3Object' for field 's3Object'");
        }
        if (!transaction.hasTable("class_S3Object")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_S3Object' for field 's3Object'");
        }
        Table table_2 = transaction.getTable("class_S3Object");
        if (!table.getLinkTarget(columnInfo.s3ObjectIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 's3Object': '" + table.getLinkTarget(columnInfo.s3ObjectIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        return columnInfo;
    }

    /**
     * The "class_" prefix plus the model name is the table name that initTable and validateTable
     * use.
     */
    public static String getTableName() {
        return "class_PhotoOrigin";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true and a non-null "identifier" in the JSON, an existing row with that key is
     * reused; otherwise a new object is created, and then only the keys present in the JSON are
     * written, so absent keys keep their old or default values.
     */
    @SuppressWarnings("cast")
    public static PhotoOrigin createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        PhotoOrigin obj = null;
        if (update) {
            Table table = realm.getTable(PhotoOrigin.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("identifier")) {
                // findFirstString returns -1 when no row has the key; then obj stays null and a
                // new object is created below.
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("identifier"));
                if (rowIndex != -1L) {
                    obj = new PhotoOriginRealmProxy(realm.getColumnInfo(PhotoOrigin.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            // This createObject call passes no primary key value; the identifier is written just
            // after if the JSON has one.
            obj = realm.createObject(PhotoOrigin.class);
        }
        if (json.has("identifier")) {
            if (json.isNull("identifier")) {
                // A JSON null identifier reaches setIdentifier(null), which throws
                // IllegalArgumentException.
                obj.setIdentifier(null);
            } else {
                obj.setIdentifier((String) json.getString("identifier"));
            }
        }
        // For example {"identifier":"a","uploaded":true} with update true and a row "a" already
        // present sets uploaded on that row and leaves image, photoOriginType and s3Object as they
        // were.
        if (json.has("uploaded")) {
            if (json.isNull("uploaded")) {
                throw new IllegalArgumentException("Trying to set non-nullable field uploaded to null.");
            } else {
                obj.setUploaded((boolean) json.getBoolean("uploaded"));
            }
        }
        if (json.has("image")) {
            if (json.isNull("image")) {
                obj.setImage(null);
            } else {
                // The nested JSON object goes through the PhotoImage proxy with the same update
                // flag, so it may reuse an existing PhotoImage row rather than create one.
                PhotoImage imageObj = PhotoImageRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("image"), update);
                obj.setImage(imageObj);
            }
        }
        if (json.has("photoOriginType")) {
            if (json.isNull("photoOriginType")) {
                obj.setPhotoOriginType(null);
            } else {
                obj.setPhotoOriginType((String) json.getString("photoOriginType"));
            }
        }
        if (json.has("s3Object")) {
            if (json.isNull("s3Object")) {
                obj.setS3Object(null);
            } else {
                S3Object s3ObjectObj = S3ObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("s3Object"), update);
                obj.setS3Object(s3ObjectObj);
            }
        }
        return obj;
    }

    /**
     * Unlike the JSONObject path, this always creates a new object and never looks up an existing
     * row by identifier.
     */
    @SuppressWarnings("cast")
    public static PhotoOrigin createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        PhotoOrigin obj = realm.createObject(PhotoOrigin.class);
        reader.beginObject();
        // Fields arrive in whatever order the stream has them; each is applied to the row as it is
        // read.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("identifier")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setIdentifier(null);
                } else {
                    obj.setIdentifier((String) reader.nextString());
                }
            } else if (name.equals("uploaded")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, though the object created above
                    // stays in the Realm.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field uploaded to null.");
                } else {
                    obj.setUploaded((boolean) reader.nextBoolean());
                }
            } else if (name.equals("image")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setImage(null);
                } else {
                    // The reader is positioned at the start of the nested object, and the
                    // PhotoImage proxy consumes it up to its closing brace.
                    PhotoImage imageObj = PhotoImageRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setImage(imageObj);
                }
            } else if (name.equals("photoOriginType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPhotoOriginType(null);
                } else {
                    obj.setPhotoOriginType((String) reader.nextString());
                }
            } else if (name.equals("s3Object")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setS3Object(null);
                } else {
                    S3Object s3ObjectObj = S3ObjectRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setS3Object(s3ObjectObj);
                }
            } else {
                // Unknown keys are skipped whole, nested values included, so extra JSON fields do
                // not stop the parse.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Returns a managed PhotoOrigin for the given object: the object itself if already in a Realm
     * at this path, the existing row refreshed when update is set and the key exists, or a new
     * copy otherwise.
     */
    public static PhotoOrigin copyOrUpdate(Realm realm, PhotoOrigin object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // Matching is by file path, not instance, so an object managed by another instance of the
        // same file is returned unchanged.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        PhotoOrigin realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(PhotoOrigin.class);
            long pkColumnIndex = table.getPrimaryKey();
            // The update path needs the primary key to find a row, so a missing identifier throws
            // before the lookup.
            if (object.getIdentifier() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getIdentifier());
            if (rowIndex != -1L) {
                realmObject = new PhotoOriginRealmProxy(realm.getColumnInfo(PhotoOrigin.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The source object is cached before its links are updated, so a nested object
                // that leads back to this one maps to this row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row has this key, so the update falls back to a plain copy that creates a new
                // row.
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
     * Creates a new row keyed by the source's identifier and copies each field into it; linked
     * objects are taken from the cache or copied recursively with the same update flag.
     */
    public static PhotoOrigin copy(Realm realm, PhotoOrigin newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        PhotoOrigin realmObject = realm.createObject(PhotoOrigin.class, newObject.getIdentifier());
        // Caching the new row before the links are followed means that a cycle leading back to
        // newObject ends at this row instead of recursing without end.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setIdentifier(newObject.getIdentifier());
        realmObject.setUploaded(newObject.isUploaded());
        PhotoImage imageObj = newObject.getImage();
        if (imageObj != null) {
            // The cache lookup uses the unmanaged PhotoImage as the key, so an image shared by
            // several copied objects becomes one managed row.
            PhotoImage cacheimage = (PhotoImage) cache.get(imageObj);
            if (cacheimage != null) {
                realmObject.setImage(cacheimage);
            } else {
                realmObject.setImage(PhotoImageRealmProxy.copyOrUpdate(realm, imageObj, update, cache));
            }
        } else {
            realmObject.setImage(null);
        }
        realmObject.setPhotoOriginType(newObject.getPhotoOriginType());
        S3Object s3ObjectObj = newObject.getS3Object();
        if (s3ObjectObj != null) {
            S3Object caches3Object = (S3Object) cache.get(s3ObjectObj);
            if (caches3Object != null) {
                realmObject.setS3Object(caches3Object);
            } else {
                realmObject.setS3Object(S3ObjectRealmProxy.copyOrUpdate(realm, s3ObjectObj, update, cache));
            }
        } else {
            realmObject.setS3Object(null);
        }
        return realmObject;
    }

    /**
     * Refreshes an existing row from newObject's fields but leaves identifier alone, since that is
     * the key the row was found by.
     */
    static PhotoOrigin update(Realm realm, PhotoOrigin realmObject, PhotoOrigin newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setUploaded(newObject.isUploaded());
        PhotoImage imageObj = newObject.getImage();
        if (imageObj != null) {
            PhotoImage cacheimage = (PhotoImage) cache.get(imageObj);
            if (cacheimage != null) {
                realmObject.setImage(cacheimage);
            } else {
                // Nested objects are always copied with update true here, whatever flag the outer
                // call began with.
                realmObject.setImage(PhotoImageRealmProxy.copyOrUpdate(realm, imageObj, true, cache));
            }
        } else {
            realmObject.setImage(null);
        }
        realmObject.setPhotoOriginType(newObject.getPhotoOriginType());
        S3Object s3ObjectObj = newObject.getS3Object();
        if (s3ObjectObj != null) {
            S3Object caches3Object = (S3Object) cache.get(s3ObjectObj);
            if (caches3Object != null) {
                realmObject.setS3Object(caches3Object);
            } else {
                realmObject.setS3Object(S3ObjectRealmProxy.copyOrUpdate(realm, s3ObjectObj, true, cache));
            }
        } else {
            realmObject.setS3Object(null);
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object, for example after its row is deleted, prints a fixed text instead of
        // calling accessors that would throw.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PhotoOrigin = [");
        stringBuilder.append("{identifier:");
        stringBuilder.append(getIdentifier());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{uploaded:");
        stringBuilder.append(isUploaded());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{image:");
        // Links print only their type name or null, not their contents, so printing does not
        // follow a chain of linked objects.
        stringBuilder.append(getImage() != null ? "PhotoImage" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{photoOriginType:");
        stringBuilder.append(getPhotoOriginType() != null ? getPhotoOriginType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{s3Object:");
        stringBuilder.append(getS3Object() != null ? "S3Object" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash is built from the same three values equals compares, so two proxies on the same
        // row in the same file give equal hashes.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit row index is folded into an int by XORing its high half onto its low half;
        // for example 5 gives 5, since its high half is zero.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another PhotoOriginRealmProxy can be equal; an unmanaged PhotoOrigin with the same
        // field values is never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        PhotoOriginRealmProxy aPhotoOrigin = (PhotoOriginRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aPhotoOrigin.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aPhotoOrigin.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Equality means the same row position in the same table of the same file, not matching
        // field values.
        if (row.getIndex() != aPhotoOrigin.row.getIndex()) return false;

        return true;
    }

}
