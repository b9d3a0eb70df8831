/*
 * Maps the six nullable string properties of SpreadTextItem onto a row of the
 * "class_SpreadTextItem" table. validateTable checks an existing table and resolves column
 * positions into a SpreadTextItemColumnInfo, which the constructor receives; every getter and
 * setter then reads or writes the row through those indices after checking that the realm is
 * valid. initTable creates the table with six nullable string columns when it is absent. The
 * JSON-object, JSON-stream and copy entry points each create a new row with realm.createObject and
 * fill it through the same setters. equals and hashCode identify an object by realm path, table
 * name and row index, not by its field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.SpreadTextItem;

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

public class SpreadTextItemRealmProxy extends SpreadTextItem
    implements RealmObjectProxy {

    /**
     * Holds one column index for each of the six fields, looked up by name once per table, so the
     * accessors index the row directly instead of searching by name on every call.
     */
    static final class SpreadTextItemColumnInfo extends ColumnInfo {

        public final long textIndex;
        public final long fontTypeIndex;
        public final long fontColorIndex;
        public final long hAlignIndex;
        public final long vAlignIndex;
        public final long qualifierIndex;

        /**
         * Each index comes from getValidColumnIndex using the realm path, the class name
         * "SpreadTextItem" and the field name. The same name-to-index pairs go into a map that is
         * passed to setIndicesMap, so the indices can also be looked up by field name. The map
         * capacity of 6 matches the six fields.
         */
        SpreadTextItemColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            this.textIndex = getValidColumnIndex(path, table, "SpreadTextItem", "text");
            indicesMap.put("text", this.textIndex);

            this.fontTypeIndex = getValidColumnIndex(path, table, "SpreadTextItem", "fontType");
            indicesMap.put("fontType", this.fontTypeIndex);

            this.fontColorIndex = getValidColumnIndex(path, table, "SpreadTextItem", "fontColor");
            indicesMap.put("fontColor", this.fontColorIndex);

            this.hAlignIndex = getValidColumnIndex(path, table, "SpreadTextItem", "hAlign");
            indicesMap.put("hAlign", this.hAlignIndex);

            this.vAlignIndex = getValidColumnIndex(path, table, "SpreadTextItem", "vAlign");
            indicesMap.put("vAlign", this.vAlignIndex);

            this.qualifierIndex = getValidColumnIndex(path, table, "SpreadTextItem", "qualifier");
            indicesMap.put("qualifier", this.qualifierIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Shared by all accessors of this proxy; it must come from the same table the row belongs to,
     * or the indices would point at the wrong columns.
     */
    private final SpreadTextItemColumnInfo columnInfo;

    /**
     * Field names in the order initTable adds the columns, wrapped read-only so callers of
     * getFieldNames cannot change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("text");
        fieldNames.add("fontType");
        fieldNames.add("fontColor");
        fieldNames.add("hAlign");
        fieldNames.add("vAlign");
        fieldNames.add("qualifier");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast means any ColumnInfo that is not a SpreadTextItemColumnInfo fails here with a
     * ClassCastException rather than later inside an accessor.
     */
    SpreadTextItemRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (SpreadTextItemColumnInfo) columnInfo;
    }

    /**
     * Every getter calls checkIfValid before touching the row, so a closed realm or a removed
     * object fails there instead of reading through a stale row.
     */
    @Override
    public String getText() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.textIndex);
    }

    /**
     * A null value takes a separate path through row.setNull instead of setString. This works
     * because initTable creates every column as nullable and validateTable rejects tables whose
     * columns are not. The other five setters follow the same pattern.
     */
    @Override
    public void setText(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.textIndex);
            return;
        }
        row.setString(columnInfo.textIndex, value);
    }

    @Override
    public String getFontType() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.fontTypeIndex);
    }

    @Override
    public void setFontType(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.fontTypeIndex);
            return;
        }
        row.setString(columnInfo.fontTypeIndex, value);
    }

    @Override
    public String getFontColor() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.fontColorIndex);
    }

    @Override
    public void setFontColor(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.fontColorIndex);
            return;
        }
        row.setString(columnInfo.fontColorIndex, value);
    }

    @Override
    public String gethAlign() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.hAlignIndex);
    }

    @Override
    public void sethAlign(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.hAlignIndex);
            return;
        }
        row.setString(columnInfo.hAlignIndex, value);
    }

    @Override
    public String getvAlign() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.vAlignIndex);
    }

    @Override
    public void setvAlign(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.vAlignIndex);
            return;
        }
        row.setString(columnInfo.vAlignIndex, value);
    }

    @Override
    public String getQualifier() {
        realm.checkIfValid();
        return row.getString(columnInfo.qualifierIndex);
    }

    @Override
    public void setQualifier(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.qualifierIndex);
            return;
        }
        row.setString(columnInfo.qualifierIndex, value);
    }

   /**
    * Columns are added only when the table does not exist yet. An existing table is returned
    * unchanged and its columns are not inspected here; validateTable performs that check.
    */
   public static Table initTable(ImplicitTransaction transaction) {
        final Table table;
        if (!transaction.hasTable("class_SpreadTextItem")) {
            table = transaction.getTable("class_SpreadTextItem");
            // The third argument, true, makes the column nullable. validateTable requires this,
            // and the setters rely on it when they store null.
            table.addColumn(ColumnType.STRING, "text", true);
            table.addColumn(ColumnType.STRING, "fontType", true);
            table.addColumn(ColumnType.STRING, "fontColor", true);
            table.addColumn(ColumnType.STRING, "hAlign", true);
            table.addColumn(ColumnType.STRING, "vAlign", true);
            table.addColumn(ColumnType.STRING, "qualifier", true);
            table.setPrimaryKey("");
        } else {
            table = transaction.getTable("class_SpreadTextItem");
        }
        return table;
    }

    /**
     * Runs its checks in a fixed order: the table exists, it has exactly six columns, and then
     * each field is present, has type STRING and is nullable. The first failing check throws
     * RealmMigrationNeededException carrying the realm path. On success it returns the resolved
     * column info.
     */
    public static SpreadTextItemColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_SpreadTextItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The SpreadTextItem class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_SpreadTextItem");
        // The count must match exactly. For example, a table holding the six expected columns plus
        // one extra column has a count of 7 and fails here, even though every expected field is
        // valid.
        if (table.getColumnCount() != 6) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 6 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Builds a name-to-type map from column positions 0 to 5. Reading only these positions is
        // sound because the count was just checked to be 6.
        for (long i = 0; i < 6; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The column info is built before the per-field checks because the nullability tests below
        // need the resolved column indices.
        final SpreadTextItemColumnInfo columnInfo =  new SpreadTextItemColumnInfo(transaction.getPath(), table);


        if (!columnTypes.containsKey("text")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'text' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("text") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'text' in existing Realm file.");
        }
        // A column that does not accept null fails here, because the model stores null through
        // row.setNull.
        if (!table.isColumnNullable(columnInfo.textIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'text' is required. Either set @Required to field 'text' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("fontType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fontType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fontType") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'fontType' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fontTypeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fontType' is required. Either set @Required to field 'fontType' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("fontColor")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fontColor' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fontColor") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'fontColor' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fontColorIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fontColor' is required. Either set @Required to field 'fontColor' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("hAlign")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'hAlign' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("hAlign") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'hAlign' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.hAlignIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'hAlign' is required. Either set @Required to field 'hAlign' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("vAlign")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vAlign' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vAlign") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vAlign' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vAlignIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'vAlign' is required. Either set @Required to field 'vAlign' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("qualifier")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'qualifier' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("qualifier") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'qualifier' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.qualifierIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'qualifier' is required. Either set @Required to field 'qualifier' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        return columnInfo;
    }

    /**
     * This name must stay identical to the table name used in initTable and validateTable.
     */
    public static String getTableName() {
        return "class_SpreadTextItem";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a new row and then sets each of the six fields whose key is present in json; the
     * update argument is not read. A JSON null becomes a null field. A missing key leaves that
     * column untouched, and keys other than the six are ignored. For example,
     * {"text":"Hi","qualifier":null} sets only text and qualifier.
     */
    public static SpreadTextItem createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        SpreadTextItem obj = realm.createObject(SpreadTextItem.class);
        if (json.has("text")) {
            if (json.isNull("text")) {
                obj.setText(null);
            } else {
                obj.setText((String) json.getString("text"));
            }
        }
        if (json.has("fontType")) {
            if (json.isNull("fontType")) {
                obj.setFontType(null);
            } else {
                obj.setFontType((String) json.getString("fontType"));
            }
        }
        if (json.has("fontColor")) {
            if (json.isNull("fontColor")) {
                obj.setFontColor(null);
            } else {
                obj.setFontColor((String) json.getString("fontColor"));
            }
        }
        if (json.has("hAlign")) {
            if (json.isNull("hAlign")) {
                obj.sethAlign(null);
            } else {
                obj.sethAlign((String) json.getString("hAlign"));
            }
        }
        if (json.has("vAlign")) {
            if (json.isNull("vAlign")) {
                obj.setvAlign(null);
            } else {
                obj.setvAlign((String) json.getString("vAlign"));
            }
        }
        if (json.has("qualifier")) {
            if (json.isNull("qualifier")) {
                obj.setQualifier(null);
            } else {
                obj.setQualifier((String) json.getString("qualifier"));
            }
        }
        return obj;
    }

    /**
     * Reads exactly one JSON object from the stream into a new row. Names other than the six
     * fields have their values consumed with skipValue, which keeps the reader positioned on the
     * next name.
     */
    public static SpreadTextItem createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        SpreadTextItem obj = realm.createObject(SpreadTextItem.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("text")) {
                // A null token must be consumed explicitly with skipValue, because
                // JsonReader.nextString throws when the next token is NULL. The field is then set
                // to null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setText(null);
                } else {
                    obj.setText((String) reader.nextString());
                }
            } else if (name.equals("fontType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFontType(null);
                } else {
                    obj.setFontType((String) reader.nextString());
                }
            } else if (name.equals("fontColor")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFontColor(null);
                } else {
                    obj.setFontColor((String) reader.nextString());
                }
            } else if (name.equals("hAlign")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.sethAlign(null);
                } else {
                    obj.sethAlign((String) reader.nextString());
                }
            } else if (name.equals("vAlign")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setvAlign(null);
                } else {
                    obj.setvAlign((String) reader.nextString());
                }
            } else if (name.equals("qualifier")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setQualifier(null);
                } else {
                    obj.setQualifier((String) reader.nextString());
                }
            } else {
                reader.skipValue();
            }
        }
        // endObject consumes the closing brace, which leaves the reader just past this object for
        // any caller that reads further.
        reader.endObject();
        return obj;
    }

    /**
     * Returns the same instance when it already belongs to a realm with the same file path.
     * Otherwise the object is copied into this realm. An object not yet attached to any realm has
     * a null realm and is therefore always copied.
     */
    public static SpreadTextItem copyOrUpdate(Realm realm, SpreadTextItem object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        return object.realm != null && object.realm.getPath().equals(realm.getPath())
            ? object
            : copy(realm, object, update, cache);
    }

    /**
     * Records the source-to-new mapping in cache before copying any fields. The fields are read
     * through the source's own getters, so the source can be an unmanaged object or an object from
     * another realm.
     */
    public static SpreadTextItem copy(Realm realm, SpreadTextItem newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        SpreadTextItem realmObject = realm.createObject(SpreadTextItem.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
            realmObject.setText(newObject.getText());
            realmObject.setFontType(newObject.getFontType());
            realmObject.setFontColor(newObject.getFontColor());
            realmObject.sethAlign(newObject.gethAlign());
            realmObject.setvAlign(newObject.getvAlign());
            realmObject.setQualifier(newObject.getQualifier());
        return realmObject;
    }

    /**
     * An invalid object returns a fixed marker instead of reading a dead row. Otherwise the output
     * looks like, for example, SpreadTextItem =
     * [{text:Hi},{fontType:null},{fontColor:red},{hAlign:null},{vAlign:null},{qualifier:null}],
     * with null fields written as the word null.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!isValid()) {return "Invalid object";}
        StringBuilder stringBuilder = new StringBuilder("SpreadTextItem = [");
            stringBuilder.append("{text:");
    stringBuilder.append(getText() != null ? getText() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
            stringBuilder.append("{fontType:");
    stringBuilder.append(getFontType() != null ? getFontType() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
            stringBuilder.append("{fontColor:");
    stringBuilder.append(getFontColor() != null ? getFontColor() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
            stringBuilder.append("{hAlign:");
    stringBuilder.append(gethAlign() != null ? gethAlign() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
            stringBuilder.append("{vAlign:");
    stringBuilder.append(getvAlign() != null ? getvAlign() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
            stringBuilder.append("{qualifier:");
    stringBuilder.append(getQualifier() != null ? getQualifier() : "null");
    stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the identity of the row, not the field contents, so two proxies for the same row give
     * the same hash, while two rows with equal text do not necessarily match. The 64-bit row index
     * is folded into an int by XOR-ing its high and low halves; a small index such as 5 simply
     * contributes 5.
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
     * Consistent with hashCode: two objects are equal only when they have the same proxy class,
     * the same realm path, the same table name and the same row index. Two rows with identical
     * field values are therefore unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SpreadTextItemRealmProxy aSpreadTextItem = (SpreadTextItemRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aSpreadTextItem.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aSpreadTextItem.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aSpreadTextItem.row.getIndex())  return false;

        return true;
    }

}
