/*
 * Backs the ViewPort model with a row of eight non-nullable float columns: top, left, width,
 * height, focusX, focusY, scale and actualImageScale. initTable creates those columns.
 * validateTable checks that a stored table has exactly these eight, each a non-nullable FLOAT, and
 * returns the ViewPortColumnInfo the constructor keeps. Every getter and setter checks the Realm,
 * then reads or writes one float through its resolved index. JSON import and copy both create a
 * fresh row and then call the setters. equals and hashCode identify a row by Realm path, table
 * name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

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

public class ViewPortRealmProxy extends ViewPort
    implements RealmObjectProxy {

    /**
     * Maps each of the eight fields to its column index in the opened table. Indices are found by
     * name, so they need not follow the order used in initTable. Accessors must use these fields,
     * never fixed positions.
     */
    static final class ViewPortColumnInfo extends ColumnInfo {

        public final long topIndex;
        public final long leftIndex;
        public final long widthIndex;
        public final long heightIndex;
        public final long focusXIndex;
        public final long focusYIndex;
        public final long scaleIndex;
        public final long actualImageScaleIndex;

        ViewPortColumnInfo(String path, Table table) {
            // The capacity of 8 matches the field count. The map handed to setIndicesMap lets the
            // same indices be looked up by field name.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(8);
            this.topIndex = getValidColumnIndex(path, table, "ViewPort", "top");
            indicesMap.put("top", this.topIndex);

            this.leftIndex = getValidColumnIndex(path, table, "ViewPort", "left");
            indicesMap.put("left", this.leftIndex);

            this.widthIndex = getValidColumnIndex(path, table, "ViewPort", "width");
            indicesMap.put("width", this.widthIndex);

            this.heightIndex = getValidColumnIndex(path, table, "ViewPort", "height");
            indicesMap.put("height", this.heightIndex);

            this.focusXIndex = getValidColumnIndex(path, table, "ViewPort", "focusX");
            indicesMap.put("focusX", this.focusXIndex);

            this.focusYIndex = getValidColumnIndex(path, table, "ViewPort", "focusY");
            indicesMap.put("focusY", this.focusYIndex);

            this.scaleIndex = getValidColumnIndex(path, table, "ViewPort", "scale");
            indicesMap.put("scale", this.scaleIndex);

            this.actualImageScaleIndex = getValidColumnIndex(path, table, "ViewPort", "actualImageScale");
            indicesMap.put("actualImageScale", this.actualImageScaleIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Set once from the column info of validateTable; every accessor below takes its column index
     * from here.
     */
    private final ViewPortColumnInfo columnInfo;

    private static final List<String> FIELD_NAMES;
    static {
        // Lists the fields in the same order as the columns initTable creates and the entries
        // toString prints.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("top");
        fieldNames.add("left");
        fieldNames.add("width");
        fieldNames.add("height");
        fieldNames.add("focusX");
        fieldNames.add("focusY");
        fieldNames.add("scale");
        fieldNames.add("actualImageScale");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    ViewPortRealmProxy(ColumnInfo columnInfo) {
        // Any ColumnInfo other than a ViewPortColumnInfo fails this cast at construction rather
        // than at the first field access.
        this.columnInfo = (ViewPortColumnInfo)columnInfo;
    }

    @Override
    public float getTop() {
        // Each accessor checks the Realm before touching the row, so no column is read or written
        // through a Realm that fails that check.
        realm.checkIfValid();
        return row.getFloat(columnInfo.topIndex);
    }

    @Override
    public void setTop(float value) {
        realm.checkIfValid();
        // Writes straight to the stored row; the proxy keeps no copy of its own for top.
        row.setFloat(columnInfo.topIndex, value);
    }

    @Override
    public float getLeft() {
        realm.checkIfValid();
        // Position and size values have no range check here. Negative or zero values are read and
        // written exactly as stored.
        return row.getFloat(columnInfo.leftIndex);
    }

    @Override
    public void setLeft(float value) {
        realm.checkIfValid();
        row.setFloat(columnInfo.leftIndex, value);
    }

    @Override
    public float getWidth() {
        realm.checkIfValid();
        // Width and height are independent columns; nothing in this proxy relates them to top,
        // left or to each other.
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

    @Override
    public float getFocusX() {
        realm.checkIfValid();
        // focusX and focusY are stored separately, and neither is checked against the width or
        // height.
        return row.getFloat(columnInfo.focusXIndex);
    }

    @Override
    public void setFocusX(float value) {
        realm.checkIfValid();
        row.setFloat(columnInfo.focusXIndex, value);
    }

    @Override
    public float getFocusY() {
        realm.checkIfValid();
        return row.getFloat(columnInfo.focusYIndex);
    }

    @Override
    public void setFocusY(float value) {
        realm.checkIfValid();
        row.setFloat(columnInfo.focusYIndex, value);
    }

    @Override
    public float getScale() {
        realm.checkIfValid();
        // scale and actualImageScale are separate columns; setting one leaves the other untouched.
        return row.getFloat(columnInfo.scaleIndex);
    }

    @Override
    public void setScale(float value) {
        realm.checkIfValid();
        row.setFloat(columnInfo.scaleIndex, value);
    }

    @Override
    public float getActualImageScale() {
        realm.checkIfValid();
        return row.getFloat(columnInfo.actualImageScaleIndex);
    }

    @Override
    public void setActualImageScale(float value) {
        realm.checkIfValid();
        row.setFloat(columnInfo.actualImageScaleIndex, value);
    }

    /**
     * The eight columns are added only when class_ViewPort is absent. Each gets false as its last
     * argument, so none accepts null, which validateTable checks later. An existing table is
     * returned unchanged.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ViewPort")) {
            Table table = transaction.getTable("class_ViewPort");
            table.addColumn(ColumnType.FLOAT, "top", false);
            table.addColumn(ColumnType.FLOAT, "left", false);
            table.addColumn(ColumnType.FLOAT, "width", false);
            table.addColumn(ColumnType.FLOAT, "height", false);
            table.addColumn(ColumnType.FLOAT, "focusX", false);
            table.addColumn(ColumnType.FLOAT, "focusY", false);
            table.addColumn(ColumnType.FLOAT, "scale", false);
            table.addColumn(ColumnType.FLOAT, "actualImageScale", false);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_ViewPort");
    }

    public static ViewPortColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ViewPort")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The ViewPort class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_ViewPort");
        // The stored table must have exactly eight columns. A ninth column, even one this class
        // never reads, triggers the migration exception.
        if (table.getColumnCount() != 8) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 8 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Collects name and type for columns 0 through 7. The checks that follow look fields up by
        // name, so stored order does not matter.
        for (long i = 0; i < 8; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability tests below need the resolved
        // indices.
        final ViewPortColumnInfo columnInfo = new ViewPortColumnInfo(transaction.getPath(), table);

        // Each field passes three checks in turn: present by name, of type FLOAT, and not
        // nullable. The first failure throws, so one call reports a single problem. For example, a
        // table whose 'top' column is nullable fails on top even if 'left' is also wrong.
        if (!columnTypes.containsKey("top")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'top' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("top") != ColumnType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'top' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.topIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'top' does support null values in the existing Realm file. Use corresponding boxed type for field 'top' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("left")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'left' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("left") != ColumnType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'left' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.leftIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'left' does support null values in the existing Realm file. Use corresponding boxed type for field 'left' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("width")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'width' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("width") != ColumnType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'width' in existing Realm file.");
        }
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
        if (!columnTypes.containsKey("focusX")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'focusX' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("focusX") != ColumnType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'focusX' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.focusXIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'focusX' does support null values in the existing Realm file. Use corresponding boxed type for field 'focusX' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("focusY")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'focusY' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("focusY") != ColumnType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'focusY' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.focusYIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'focusY' does support null values in the existing Realm file. Use corresponding boxed type for field 'focusY' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("scale")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'scale' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("scale") != ColumnType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'scale' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.scaleIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'scale' does support null values in the existing Realm file. Use corresponding boxed type for field 'scale' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("actualImageScale")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'actualImageScale' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("actualImageScale") != ColumnType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'actualImageScale' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.actualImageScaleIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'actualImageScale' does support null values in the existing Realm file. Use corresponding boxed type for field 'actualImageScale' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Reaching here means all eight columns match what initTable would create.
        return columnInfo;
    }

    public static String getTableName() {
        return "class_ViewPort";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always inserts a new row; a key absent from the JSON leaves that field at the new row's
     * default. Each present value is read as a double and narrowed to float. So 0.1 becomes the
     * nearest float, 2 becomes 2.0f, and 1e40 becomes Infinity.
     */
    public static ViewPort createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        ViewPort obj = realm.createObject(ViewPort.class);
        if (json.has("top")) {
            if (json.isNull("top")) {
                // A JSON null throws because none of the eight columns accepts null. By the time
                // it does, the row has already been created.
                throw new IllegalArgumentException("Trying to set non-nullable field top to null.");
            } else {
                obj.setTop((float) json.getDouble("top"));
            }
        }
        if (json.has("left")) {
            if (json.isNull("left")) {
                throw new IllegalArgumentException("Trying to set non-nullable field left to null.");
            } else {
                obj.setLeft((float) json.getDouble("left"));
            }
        }
        if (json.has("width")) {
            if (json.isNull("width")) {
                throw new IllegalArgumentException("Trying to set non-nullable field width to null.");
            } else {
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
        if (json.has("focusX")) {
            if (json.isNull("focusX")) {
                throw new IllegalArgumentException("Trying to set non-nullable field focusX to null.");
            } else {
                obj.setFocusX((float) json.getDouble("focusX"));
            }
        }
        if (json.has("focusY")) {
            if (json.isNull("focusY")) {
                throw new IllegalArgumentException("Trying to set non-nullable field focusY to null.");
            } else {
                obj.setFocusY((float) json.getDouble("focusY"));
            }
        }
        if (json.has("scale")) {
            if (json.isNull("scale")) {
                throw new IllegalArgumentException("Trying to set non-nullable field scale to null.");
            } else {
                obj.setScale((float) json.getDouble("scale"));
            }
        }
        if (json.has("actualImageScale")) {
            if (json.isNull("actualImageScale")) {
                // Fields are applied in this fixed order, not the order in the JSON text. A null
                // actualImageScale therefore throws after the seven fields above have been
                // written.
                throw new IllegalArgumentException("Trying to set non-nullable field actualImageScale to null.");
            } else {
                obj.setActualImageScale((float) json.getDouble("actualImageScale"));
            }
        }
        return obj;
    }

    public static ViewPort createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Unlike the JSONObject version, fields are set in the order their keys appear in the
        // stream. Unknown keys are skipped with their values, and a repeated key overwrites the
        // earlier value.
        ViewPort obj = realm.createObject(ViewPort.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("top")) {
                // skipValue consumes the null token before the throw, so the reader is left just
                // past it.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field top to null.");
                } else {
                    // JsonReader.nextDouble also accepts a numeric string, such as "0.5". The
                    // double is then narrowed to float like the other fields.
                    obj.setTop((float) reader.nextDouble());
                }
            } else if (name.equals("left")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field left to null.");
                } else {
                    obj.setLeft((float) reader.nextDouble());
                }
            } else if (name.equals("width")) {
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
            } else if (name.equals("focusX")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field focusX to null.");
                } else {
                    obj.setFocusX((float) reader.nextDouble());
                }
            } else if (name.equals("focusY")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field focusY to null.");
                } else {
                    obj.setFocusY((float) reader.nextDouble());
                }
            } else if (name.equals("scale")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field scale to null.");
                } else {
                    obj.setScale((float) reader.nextDouble());
                }
            } else if (name.equals("actualImageScale")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field actualImageScale to null.");
                } else {
                    obj.setActualImageScale((float) reader.nextDouble());
                }
            } else {
                // Any other key is skipped together with its value, including a nested object or
                // array, so the loop lands on the next name.
                reader.skipValue();
            }
        }
        // endObject needs every member consumed, which holds once hasNext returns false.
        reader.endObject();
        return obj;
    }

    public static ViewPort copyOrUpdate(Realm realm, ViewPort object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // A ViewPort already managed by a Realm with the same file path is returned unchanged.
        // Unmanaged objects and objects from another file get a new row.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    public static ViewPort copy(Realm realm, ViewPort newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        ViewPort realmObject = realm.createObject(ViewPort.class);
        // The source-to-copy pair is cached before the fields are copied. ViewPort has no links of
        // its own, so the entry serves only callers that meet the same source object again.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // All eight values are read through the source's own getters. A managed source in another
        // Realm is read through its own proxy and checks; an unmanaged one returns its plain field
        // values.
        realmObject.setTop(newObject.getTop());
        realmObject.setLeft(newObject.getLeft());
        realmObject.setWidth(newObject.getWidth());
        realmObject.setHeight(newObject.getHeight());
        realmObject.setFocusX(newObject.getFocusX());
        realmObject.setFocusY(newObject.getFocusY());
        realmObject.setScale(newObject.getScale());
        realmObject.setActualImageScale(newObject.getActualImageScale());
        return realmObject;
    }

    @Override
    public String toString() {
        // Validity is checked first so a removed row prints a fixed text. Otherwise it produces,
        // for example, ViewPort = [{top:0.0},{left:0.0},{width:100.0},...,{actualImageScale:1.0}],
        // using Java's float formatting.
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("ViewPort = [");
        stringBuilder.append("{top:");
        stringBuilder.append(getTop());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{left:");
        stringBuilder.append(getLeft());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{width:");
        stringBuilder.append(getWidth());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{height:");
        stringBuilder.append(getHeight());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{focusX:");
        stringBuilder.append(getFocusX());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{focusY:");
        stringBuilder.append(getFocusY());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{scale:");
        stringBuilder.append(getScale());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{actualImageScale:");
        stringBuilder.append(getActualImageScale());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Combines path, table name and row index with the 17/31 scheme, the same three values
        // equals compares. Row index 7 contributes 7, while 4294967297 folds to int 0 after the
        // XOR of its halves.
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
        // Only another ViewPortRealmProxy on the same row index, table and Realm file is equal.
        // Two rows holding identical floats are still different.
        if (o == null || getClass() != o.getClass()) return false;

        ViewPortRealmProxy aViewPort = (ViewPortRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aViewPort.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aViewPort.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aViewPort.row.getIndex()) return false;

        return true;
    }

}
