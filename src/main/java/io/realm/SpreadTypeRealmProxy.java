/*
 * Backs the SpreadType model with one row of a Realm table. Each getter and setter checks that the
 * inherited realm is still valid, then reads or writes one FLOAT column of the inherited row,
 * found by the position held in SpreadTypeColumnInfo. validateTable resolves those positions by
 * name from the stored table, and the constructor casts its argument to SpreadTypeColumnInfo, so
 * it needs an object built for this table, such as the one validateTable returns. initTable
 * creates the six-column table when it is absent. The two JSON readers and copy each insert a
 * fresh row and fill it through the setters. Equality and hashing depend on realm path, table name
 * and row index, not on the stored floats.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.SpreadType;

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

public class SpreadTypeRealmProxy extends SpreadType
    implements RealmObjectProxy {

    /**
     * Holds the column position of each of the six persisted fields, resolved once against a given
     * table. Every accessor reads these final values, so a proxy stays bound to the column layout
     * that existed when this object was built.
     */
    static final class SpreadTypeColumnInfo extends ColumnInfo {

        public final long widthIndex;
        public final long heightIndex;
        public final long bleedIndex;
        public final long slugIndex;
        public final long spineOffsetIndex;
        public final long spineWidthIndex;

        /**
         * Resolves the positions in field order, collecting the same name-to-position pairs in a
         * map sized for six entries. The map is then handed to the superclass through
         * setIndicesMap, so lookups by name and by these fields agree.
         */
        SpreadTypeColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            this.widthIndex = getValidColumnIndex(path, table, "SpreadType", "width");
            indicesMap.put("width", this.widthIndex);

            this.heightIndex = getValidColumnIndex(path, table, "SpreadType", "height");
            indicesMap.put("height", this.heightIndex);

            this.bleedIndex = getValidColumnIndex(path, table, "SpreadType", "bleed");
            indicesMap.put("bleed", this.bleedIndex);

            this.slugIndex = getValidColumnIndex(path, table, "SpreadType", "slug");
            indicesMap.put("slug", this.slugIndex);

            this.spineOffsetIndex = getValidColumnIndex(path, table, "SpreadType", "spineOffset");
            indicesMap.put("spineOffset", this.spineOffsetIndex);

            this.spineWidthIndex = getValidColumnIndex(path, table, "SpreadType", "spineWidth");
            indicesMap.put("spineWidth", this.spineWidthIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column positions shared by every accessor of this proxy. If the constructor is given a
     * ColumnInfo of any other class, the cast throws ClassCastException.
     */
    private final SpreadTypeColumnInfo columnInfo;

    /**
     * Persisted field names, in the same order initTable adds the columns. The list is wrapped
     * unmodifiable so that callers of getFieldNames cannot alter the shared static list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("width");
        fieldNames.add("height");
        fieldNames.add("bleed");
        fieldNames.add("slug");
        fieldNames.add("spineOffset");
        fieldNames.add("spineWidth");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Only stores the column positions. The realm and row fields used by every accessor are
     * inherited, so they have to be set before any getter or setter runs.
     */
    SpreadTypeRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (SpreadTypeColumnInfo)columnInfo;
    }

    /**
     * Calling realm.checkIfValid first makes a read on a closed or invalid realm fail before the
     * row is touched. The value then comes straight from the float column at the resolved
     * position, with no copy cached in the object.
     */
    @Override
    public float getWidth() {
        realm.checkIfValid();
        return row.getFloat(columnInfo.widthIndex);
    }

    /**
     * Writes straight into the row after the same validity check. The primitive parameter means
     * this column can never be given null through the setter.
     */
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
    public float getBleed() {
        realm.checkIfValid();
        return row.getFloat(columnInfo.bleedIndex);
    }

    @Override
    public void setBleed(float value) {
        realm.checkIfValid();
        row.setFloat(columnInfo.bleedIndex, value);
    }

    @Override
    public float getSlug() {
        realm.checkIfValid();
        return row.getFloat(columnInfo.slugIndex);
    }

    @Override
    public void setSlug(float value) {
        realm.checkIfValid();
        row.setFloat(columnInfo.slugIndex, value);
    }

    @Override
    public float getSpineOffset() {
        realm.checkIfValid();
        return row.getFloat(columnInfo.spineOffsetIndex);
    }

    @Override
    public void setSpineOffset(float value) {
        realm.checkIfValid();
        row.setFloat(columnInfo.spineOffsetIndex, value);
    }

    @Override
    public float getSpineWidth() {
        realm.checkIfValid();
        return row.getFloat(columnInfo.spineWidthIndex);
    }

    @Override
    public void setSpineWidth(float value) {
        realm.checkIfValid();
        row.setFloat(columnInfo.spineWidthIndex, value);
    }

    /**
     * Adds six non-nullable FLOAT columns only when the transaction has no table named
     * class_SpreadType. Otherwise it returns the existing table untouched, so an older table with
     * other columns is left for validateTable to reject. Column order matches FIELD_NAMES.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_SpreadType")) {
            Table table = transaction.getTable("class_SpreadType");
            table.addColumn(ColumnType.FLOAT, "width", false);
            table.addColumn(ColumnType.FLOAT, "height", false);
            table.addColumn(ColumnType.FLOAT, "bleed", false);
            table.addColumn(ColumnType.FLOAT, "slug", false);
            table.addColumn(ColumnType.FLOAT, "spineOffset", false);
            table.addColumn(ColumnType.FLOAT, "spineWidth", false);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_SpreadType");
    }

    /**
     * Checks the stored table against the model and returns the column positions the proxy uses,
     * throwing RealmMigrationNeededException at the first mismatch. The order is: table present,
     * exactly six columns, then for each field in turn: present, of type FLOAT, not nullable. For
     * example, a table whose slug column is INTEGER passes every check for width, height and
     * bleed, then fails on the slug type check.
     */
    public static SpreadTypeColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_SpreadType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The SpreadType class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_SpreadType");
        // The exact count lets the loop below read columns 0 to 5 and know it has seen every
        // column. A table with the six expected columns plus one extra is rejected here.
        if (table.getColumnCount() != 6) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 6 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 6; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability checks look columns up by
        // resolved position, not by name.
        final SpreadTypeColumnInfo columnInfo = new SpreadTypeColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("width")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'width' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("width") != ColumnType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'width' in existing Realm file.");
        }
        // A primitive float cannot represent null, so a column that accepts null is refused rather
        // than read as a default.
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
        if (!columnTypes.containsKey("bleed")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'bleed' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("bleed") != ColumnType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'bleed' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.bleedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'bleed' does support null values in the existing Realm file. Use corresponding boxed type for field 'bleed' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("slug")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'slug' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("slug") != ColumnType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'slug' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.slugIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'slug' does support null values in the existing Realm file. Use corresponding boxed type for field 'slug' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("spineOffset")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'spineOffset' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("spineOffset") != ColumnType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'spineOffset' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.spineOffsetIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'spineOffset' does support null values in the existing Realm file. Use corresponding boxed type for field 'spineOffset' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("spineWidth")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'spineWidth' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("spineWidth") != ColumnType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'spineWidth' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.spineWidthIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'spineWidth' does support null values in the existing Realm file. Use corresponding boxed type for field 'spineWidth' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        return columnInfo;
    }

    /**
     * Same literal name that initTable and validateTable look up in the transaction.
     */
    public static String getTableName() {
        return "class_SpreadType";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Inserts a new row, then sets only the keys present in json. Absent keys leave those columns
     * as the realm created them. A present key holding JSON null throws IllegalArgumentException,
     * because every column here is non-nullable. Values are read as double and narrowed to float,
     * so 210.5 stays 210.5 while 1e40 becomes Infinity.
     */
    public static SpreadType createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        SpreadType obj = realm.createObject(SpreadType.class);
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
        if (json.has("bleed")) {
            if (json.isNull("bleed")) {
                throw new IllegalArgumentException("Trying to set non-nullable field bleed to null.");
            } else {
                obj.setBleed((float) json.getDouble("bleed"));
            }
        }
        if (json.has("slug")) {
            if (json.isNull("slug")) {
                throw new IllegalArgumentException("Trying to set non-nullable field slug to null.");
            } else {
                obj.setSlug((float) json.getDouble("slug"));
            }
        }
        if (json.has("spineOffset")) {
            if (json.isNull("spineOffset")) {
                throw new IllegalArgumentException("Trying to set non-nullable field spineOffset to null.");
            } else {
                obj.setSpineOffset((float) json.getDouble("spineOffset"));
            }
        }
        if (json.has("spineWidth")) {
            if (json.isNull("spineWidth")) {
                throw new IllegalArgumentException("Trying to set non-nullable field spineWidth to null.");
            } else {
                obj.setSpineWidth((float) json.getDouble("spineWidth"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object in document order and applies each recognised name as it comes. A name
     * that appears twice is written twice, so the later value wins. The row is inserted before the
     * first token is read.
     */
    public static SpreadType createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        SpreadType obj = realm.createObject(SpreadType.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("width")) {
                // The null token is consumed before the exception is thrown, so the reader is left
                // positioned after that value.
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
            } else if (name.equals("bleed")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field bleed to null.");
                } else {
                    obj.setBleed((float) reader.nextDouble());
                }
            } else if (name.equals("slug")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field slug to null.");
                } else {
                    obj.setSlug((float) reader.nextDouble());
                }
            } else if (name.equals("spineOffset")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field spineOffset to null.");
                } else {
                    obj.setSpineOffset((float) reader.nextDouble());
                }
            } else if (name.equals("spineWidth")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field spineWidth to null.");
                } else {
                    obj.setSpineWidth((float) reader.nextDouble());
                }
            } else {
                // Skipping the whole value of an unrecognised name, nested objects and arrays
                // included, keeps the reader aligned for the next nextName call.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, so the reader ends positioned after this object, ready for
        // whatever encloses it.
        reader.endObject();
        return obj;
    }

    /**
     * Returns the same object when it already belongs to a realm whose path equals the target's,
     * so no duplicate row is made. An object with no realm, or from a realm at another path, is
     * copied. Because paths are compared, two Realm instances opened on the same file count as one
     * here.
     */
    public static SpreadType copyOrUpdate(Realm realm, SpreadType object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a fresh row and records the source-to-proxy pair in cache before copying any field.
     * Each value is then read through the source's own getters, so a managed source is read from
     * its row. The cast relies on createObject returning a proxy.
     */
    public static SpreadType copy(Realm realm, SpreadType newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        SpreadType realmObject = realm.createObject(SpreadType.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setWidth(newObject.getWidth());
        realmObject.setHeight(newObject.getHeight());
        realmObject.setBleed(newObject.getBleed());
        realmObject.setSlug(newObject.getSlug());
        realmObject.setSpineOffset(newObject.getSpineOffset());
        realmObject.setSpineWidth(newObject.getSpineWidth());
        return realmObject;
    }

    /**
     * Returns the text Invalid object instead of calling getters on a row that is no longer valid,
     * since those getters check validity first. Otherwise, width 8.5 and height 11.0 begin the
     * output as SpreadType = [{width:8.5},{height:11.0},...].
     */
    @Override
    public String toString() {
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("SpreadType = [");
        stringBuilder.append("{width:");
        stringBuilder.append(getWidth());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{height:");
        stringBuilder.append(getHeight());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bleed:");
        stringBuilder.append(getBleed());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{slug:");
        stringBuilder.append(getSlug());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{spineOffset:");
        stringBuilder.append(getSpineOffset());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{spineWidth:");
        stringBuilder.append(getSpineWidth());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines realm path, table name and row index with the 17/31 scheme. These are the three
     * values equals compares, so equal proxies hash alike. The long index is folded to int by
     * xoring its two halves: index 5 gives 5, while index 4294967297 gives 4294967296, whose low
     * 32 bits are 0.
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
     * Two proxies are equal when they point at the same row index of a same-named table, in realms
     * with the same path, whatever their field values. The exact class comparison means a plain
     * SpreadType instance never equals a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SpreadTypeRealmProxy aSpreadType = (SpreadTypeRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aSpreadType.realm.getPath();
        // Null-safe path comparison: two null paths count as equal, and one null path against a
        // non-null one does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aSpreadType.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Compared last, once the realm path and table name already match, since row indexes are
        // only meaningful within one table.
        if (row.getIndex() != aSpreadType.row.getIndex()) return false;

        return true;
    }

}
