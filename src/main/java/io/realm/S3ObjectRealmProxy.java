/*
 * Maps the S3Object model onto the class_S3Object table, which has four nullable text columns:
 * bucket, contentType, key and url. S3ObjectColumnInfo resolves their positions once,
 * validateTable produces it after checking the stored schema, and each proxy reads and writes its
 * inherited row through those positions. None of the code here looks up an existing row, so the
 * JSON readers and copy routines always add a new one. equals and hashCode identify a proxy by
 * realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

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

/**
 * Stands in for an S3Object backed by a table row; every accessor calls realm.checkIfValid()
 * before using the inherited row.
 */
public class S3ObjectRealmProxy extends S3Object
    implements RealmObjectProxy {

    /**
     * Column positions of the four S3Object fields within one table, read once and never updated.
     */
    static final class S3ObjectColumnInfo extends ColumnInfo {

        public final long bucketIndex;
        public final long contentTypeIndex;
        public final long keyIndex;
        public final long urlIndex;

        /**
         * Resolves each column by name through getValidColumnIndex and records the same four
         * positions in a name map for the base class.
         */
        S3ObjectColumnInfo(String path, Table table) {
            // Sized for the four entries put below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(4);
            this.bucketIndex = getValidColumnIndex(path, table, "S3Object", "bucket");
            indicesMap.put("bucket", this.bucketIndex);

            this.contentTypeIndex = getValidColumnIndex(path, table, "S3Object", "contentType");
            indicesMap.put("contentType", this.contentTypeIndex);

            this.keyIndex = getValidColumnIndex(path, table, "S3Object", "key");
            indicesMap.put("key", this.keyIndex);

            this.urlIndex = getValidColumnIndex(path, table, "S3Object", "url");
            indicesMap.put("url", this.urlIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Narrowed from the ColumnInfo given to the constructor; every accessor indexes the row with
     * it.
     */
    private final S3ObjectColumnInfo columnInfo;

    /**
     * Same order in which initTable adds the columns; wrapped as unmodifiable, so getFieldNames
     * can hand out the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("bucket");
        fieldNames.add("contentType");
        fieldNames.add("key");
        fieldNames.add("url");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * realm and row are left unset, so callers must assign them before any accessor runs.
     */
    S3ObjectRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (S3ObjectColumnInfo)columnInfo;
    }

    /**
     * Reads from the row on each call, and a column null comes back as null.
     */
    @Override
    public String getBucket() {
        realm.checkIfValid();
        return row.getString(columnInfo.bucketIndex);
    }

    /**
     * All four setters store null as a column null, which the nullable columns allow; no field
     * here rejects null.
     */
    @Override
    public void setBucket(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.bucketIndex);
            return;
        }
        row.setString(columnInfo.bucketIndex, value);
    }

    @Override
    public String getContentType() {
        realm.checkIfValid();
        return row.getString(columnInfo.contentTypeIndex);
    }

    @Override
    public void setContentType(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.contentTypeIndex);
            return;
        }
        row.setString(columnInfo.contentTypeIndex, value);
    }

    @Override
    public String getKey() {
        realm.checkIfValid();
        return row.getString(columnInfo.keyIndex);
    }

    @Override
    public void setKey(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.keyIndex);
            return;
        }
        row.setString(columnInfo.keyIndex, value);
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
            row.setNull(columnInfo.urlIndex);
            return;
        }
        row.setString(columnInfo.urlIndex, value);
    }

    /**
     * Creates class_S3Object with four nullable text columns the first time, and otherwise returns
     * the existing table untouched.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_S3Object")) {
            Table table = transaction.getTable("class_S3Object");
            table.addColumn(ColumnType.STRING, "bucket", true);
            table.addColumn(ColumnType.STRING, "contentType", true);
            table.addColumn(ColumnType.STRING, "key", true);
            table.addColumn(ColumnType.STRING, "url", true);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_S3Object");
    }

    /**
     * Verifies that the stored table has exactly four columns, each present, of type STRING and
     * nullable. The first mismatch throws RealmMigrationNeededException with the realm path;
     * otherwise the resolved positions are returned. Unlike Region, no primary key or search index
     * is checked.
     */
    public static S3ObjectColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_S3Object")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The S3Object class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_S3Object");
        // An extra column fails here even if the four expected ones exist.
        if (table.getColumnCount() != 4) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 4 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 4; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Positions are resolved before the checks because the nullability checks need them.
        final S3ObjectColumnInfo columnInfo = new S3ObjectColumnInfo(transaction.getPath(), table);

        // Each field is checked in turn: present in the map, then STRING, then nullable.
        if (!columnTypes.containsKey("bucket")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'bucket' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("bucket") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'bucket' in existing Realm file.");
        }
        // Each column must accept null, matching the setters that write null.
        if (!table.isColumnNullable(columnInfo.bucketIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'bucket' is required. Either set @Required to field 'bucket' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("contentType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'contentType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("contentType") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'contentType' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.contentTypeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'contentType' is required. Either set @Required to field 'contentType' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("key")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'key' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("key") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'key' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.keyIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'key' is required. Either set @Required to field 'key' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("url")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'url' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("url") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'url' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.urlIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'url' is required. Either set @Required to field 'url' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_S3Object";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new row; update is ignored because nothing here identifies an existing row.
     * Only keys present in json are written, JSON null becomes a column null, and absent keys keep
     * the new row's defaults.
     */
    public static S3Object createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No lookup comes before this, so passing the same JSON twice yields two rows.
        S3Object obj = realm.createObject(S3Object.class);
        if (json.has("bucket")) {
            if (json.isNull("bucket")) {
                obj.setBucket(null);
            } else {
                obj.setBucket(json.getString("bucket"));
            }
        }
        if (json.has("contentType")) {
            if (json.isNull("contentType")) {
                obj.setContentType(null);
            } else {
                obj.setContentType(json.getString("contentType"));
            }
        }
        if (json.has("key")) {
            if (json.isNull("key")) {
                obj.setKey(null);
            } else {
                obj.setKey(json.getString("key"));
            }
        }
        if (json.has("url")) {
            if (json.isNull("url")) {
                obj.setUrl(null);
            } else {
                obj.setUrl(json.getString("url"));
            }
        }
        return obj;
    }

    /**
     * Reads one object from the stream into a new row, key by key in stream order. Repeated keys
     * overwrite, so the last one wins. The reader must be at the start of an object and ends just
     * after it.
     */
    public static S3Object createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        S3Object obj = realm.createObject(S3Object.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("bucket")) {
                // Consuming the null with skipValue keeps the reader in step before the next
                // nextName.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setBucket(null);
                } else {
                    obj.setBucket(reader.nextString());
                }
            } else if (name.equals("contentType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setContentType(null);
                } else {
                    obj.setContentType(reader.nextString());
                }
            } else if (name.equals("key")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setKey(null);
                } else {
                    obj.setKey(reader.nextString());
                }
            } else if (name.equals("url")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setUrl(null);
                } else {
                    obj.setUrl(reader.nextString());
                }
            } else {
                // Unknown keys are skipped, nested values included.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * An object already in a realm with the same path is returned as is; anything else is copied
     * into a new row, whatever update says.
     */
    public static S3Object copyOrUpdate(Realm realm, S3Object object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        // Objects not managed by any realm have a null realm and also reach copy.
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new row and copies all four fields into it; update is not read.
     */
    public static S3Object copy(Realm realm, S3Object newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        S3Object realmObject = realm.createObject(S3Object.class);
        // Cached before the fields are copied, so the cache already holds the pair while they are
        // set.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setBucket(newObject.getBucket());
        realmObject.setContentType(newObject.getContentType());
        realmObject.setKey(newObject.getKey());
        realmObject.setUrl(newObject.getUrl());
        return realmObject;
    }

    /**
     * Example output: S3Object = [{bucket:b},{contentType:null},{key:k},{url:null}]. An invalid
     * object gives "Invalid object" without touching the row.
     */
    @Override
    public String toString() {
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("S3Object = [");
        stringBuilder.append("{bucket:");
        stringBuilder.append(getBucket() != null ? getBucket() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{contentType:");
        stringBuilder.append(getContentType() != null ? getContentType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{key:");
        stringBuilder.append(getKey() != null ? getKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{url:");
        stringBuilder.append(getUrl() != null ? getUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The same row in the same realm gives the same hash, which matches equals; the 64-bit row
     * index is folded by XOR of its halves.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Equal only for the same row index in the same table and realm path. Field values are not
     * compared, and the getClass check excludes a plain S3Object.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        S3ObjectRealmProxy aS3Object = (S3ObjectRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aS3Object.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aS3Object.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aS3Object.row.getIndex()) return false;

        return true;
    }

}
