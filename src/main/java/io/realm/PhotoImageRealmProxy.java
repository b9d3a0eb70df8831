/*
 * Maps the PhotoImage model's two float fields, width and height, onto non-nullable FLOAT columns
 * of the class_PhotoImage table. initTable creates those columns. validateTable checks an existing
 * table's column count, names, types and nullability, then returns a PhotoImageColumnInfo whose
 * indices the accessors use. The getters and setters check that the Realm is still usable, then
 * read or write the current row directly. The JSON readers and the copy path create a new row and
 * fill it through those setters, rejecting JSON nulls because the columns cannot hold them.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.PhotoImage;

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

public class PhotoImageRealmProxy extends PhotoImage
    implements RealmObjectProxy {

    /**
     * Resolves each field's column index once, by name, so accessors never look columns up per
     * call; the map holds the same indices keyed by field name.
     */
    static final class PhotoImageColumnInfo extends ColumnInfo {

        public final long widthIndex;
        public final long heightIndex;

        PhotoImageColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.widthIndex = getValidColumnIndex(path, table, "PhotoImage", "width");
            indicesMap.put("width", this.widthIndex);

            this.heightIndex = getValidColumnIndex(path, table, "PhotoImage", "height");
            indicesMap.put("height", this.heightIndex);

            setIndicesMap(indicesMap);
        }
    }

    private final PhotoImageColumnInfo columnInfo;

    private static final List<String> FIELD_NAMES;
    static {
        // The field order matches the column order created in initTable.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("width");
        fieldNames.add("height");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    PhotoImageRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (PhotoImageColumnInfo)columnInfo;
    }

    @Override
    public float getWidth() {
        // Fails fast when the owning Realm can no longer be used, before touching the row; each
        // accessor below does the same.
        realm.checkIfValid();
        return row.getFloat(columnInfo.widthIndex);
    }

    @Override
    public void setWidth(float value) {
        realm.checkIfValid();
        row.setFloat(columnInfo.widthIndex, value);
    }

    @Override
    public float getHeight() {
        realm.checkIfValid();
        return row.getFloat(columnInfo.heightIndex);
    }

    @Override
    public void setHeight(float value) {
        realm.checkIfValid();
        row.setFloat(columnInfo.heightIndex, value);
    }

    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_PhotoImage")) {
            Table table = transaction.getTable("class_PhotoImage");
            // Passing false makes the column non-nullable, which fits the primitive float field
            // and is what validateTable later insists on.
            table.addColumn(ColumnType.FLOAT, "width", false);
            table.addColumn(ColumnType.FLOAT, "height", false);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_PhotoImage");
    }

    public static PhotoImageColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_PhotoImage")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The PhotoImage class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_PhotoImage");
        // The count is checked before any per-field check, so an extra or missing column is
        // reported at once; for example, a table with three columns fails here with 'expected 2
        // but was 3'.
        if (table.getColumnCount() != 2) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 2 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 2; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The column info is built before the per-field checks because the nullability tests need
        // the resolved indices.
        final PhotoImageColumnInfo columnInfo = new PhotoImageColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("width")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'width' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("width") != ColumnType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'width' in existing Realm file.");
        }
        // A nullable column cannot back a primitive float, so it also counts as a schema mismatch.
        if (table.isColumnNullable(columnInfo.widthIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'width' does support null values in the existing Realm file. Use corresponding boxed type for field 'width' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("height")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'height' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("height") != ColumnType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'height' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.heightIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'height' does support null values in the existing Realm file. Use corresponding boxed type for field 'height' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_PhotoImage";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static PhotoImage createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // A new row is created whatever the update flag says; keys absent from the JSON leave the
        // new row's columns as created.
        PhotoImage obj = realm.createObject(PhotoImage.class);
        if (json.has("width")) {
            if (json.isNull("width")) {
                throw new IllegalArgumentException("Trying to set non-nullable field width to null.");
            } else {
                // JSON numbers are read as double and narrowed to float, so precision can drop:
                // 0.1 is stored as the nearest float, about 0.100000001.
                obj.setWidth((float) json.getDouble("width"));
            }
        }
        if (json.has("height")) {
            if (json.isNull("height")) {
                throw new IllegalArgumentException("Trying to set non-nullable field height to null.");
            } else {
                obj.setHeight((float) json.getDouble("height"));
            }
        }
        return obj;
    }

    public static PhotoImage createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        PhotoImage obj = realm.createObject(PhotoImage.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("width")) {
                // The null token is consumed before the exception is thrown, so the reader is
                // already past the offending value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field width to null.");
                } else {
                    obj.setWidth((float) reader.nextDouble());
                }
            } else if (name.equals("height")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field height to null.");
                } else {
                    obj.setHeight((float) reader.nextDouble());
                }
            } else {
                // Unknown keys are skipped, so extra JSON properties do not break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    public static PhotoImage copyOrUpdate(Realm realm, PhotoImage object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // Only managed objects from a Realm at the same path are returned as is; unmanaged ones
        // and those from another file are copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    public static PhotoImage copy(Realm realm, PhotoImage newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        PhotoImage realmObject = realm.createObject(PhotoImage.class);
        // The cache entry is made before the fields are copied, mapping the source to its new
        // managed row for callers walking an object graph.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setWidth(newObject.getWidth());
        realmObject.setHeight(newObject.getHeight());
        return realmObject;
    }

    @Override
    public String toString() {
        // When isValid reports false, no column is read and a fixed marker is printed instead.
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("PhotoImage = [");
        stringBuilder.append("{width:");
        stringBuilder.append(getWidth());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{height:");
        stringBuilder.append(getHeight());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Hashing uses the same three values as equals (realm path, table name and row index), so
        // equal proxies share a hash code.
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
        // The exact-class check means a proxy never equals a plain unmanaged PhotoImage, even one
        // with the same width and height.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PhotoImageRealmProxy aPhotoImage = (PhotoImageRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aPhotoImage.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aPhotoImage.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aPhotoImage.row.getIndex()) return false;

        return true;
    }

}
