/*
 * Maps the SpreadClipArtItem model onto a storage table with one link column, clipArt, that points
 * at a row of the ClipArt table. initTable creates that table, creating the ClipArt table first
 * when it is absent, and validateTable checks an existing table, returning the column index holder
 * the constructor needs. The getter and setter then read and write the link on the current row
 * through that index. The JSON, stream and copy paths each create a fresh row, fill it through the
 * setter and hand the linked object to ClipArtRealmProxy. equals and hashCode identify an object
 * by Realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.ClipArt;
import com.brarodor.impressed.models.realm.SpreadClipArtItem;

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

public class SpreadClipArtItemRealmProxy extends SpreadClipArtItem
    implements RealmObjectProxy {

    /**
     * Holds the resolved position of the clipArt column in one particular table, so the accessors
     * do not look the column up by name on every call.
     */
    static final class SpreadClipArtItemColumnInfo extends ColumnInfo {

        public final long clipArtIndex;

        SpreadClipArtItemColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(1);
            // Looks the column up by field name in the given table rather than assuming its
            // position.
            this.clipArtIndex = getValidColumnIndex(path, table, "SpreadClipArtItem", "clipArt");
            indicesMap.put("clipArt", this.clipArtIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Set once in the constructor; every accessor reads the column position from it.
     */
    private final SpreadClipArtItemColumnInfo columnInfo;

    /**
     * Wrapped as unmodifiable, so callers of getFieldNames share this one list without being able
     * to alter it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("clipArt");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The info passed in must be a SpreadClipArtItemColumnInfo, such as the one validateTable
     * returns; any other ColumnInfo subclass fails the cast with ClassCastException.
     */
    SpreadClipArtItemRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (SpreadClipArtItemColumnInfo)columnInfo;
    }

    @Override
    public ClipArt getClipArt() {
        realm.checkIfValid();
        // An empty link becomes null instead of a lookup of a row that does not exist.
        if (row.isNullLink(columnInfo.clipArtIndex)) {
            return null;
        }
        else {
            // getLink yields the target's row index in the ClipArt table, and realm.get wraps that
            // row in a ClipArt object.
            return realm.get(ClipArt.class, row.getLink(columnInfo.clipArtIndex));
        }
    }

    @Override
    public void setClipArt(ClipArt value) {
        realm.checkIfValid();
        // Null is accepted and clears the link rather than being rejected.
        if (value == null) {
            row.nullifyLink(columnInfo.clipArtIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // This is a reference comparison, so the target must belong to this very Realm instance,
        // because only its row index is stored below.
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.clipArtIndex, value.row.getIndex());
    }

    /**
     * Idempotent: if the table already exists, it is returned untouched and no columns are added.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_SpreadClipArtItem")) {
            Table table = transaction.getTable("class_SpreadClipArtItem");
            // The ClipArt table must exist before a link column can point at it, so it is created
            // on demand.
            if (!transaction.hasTable("class_ClipArt")) {
                ClipArtRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "clipArt", transaction.getTable("class_ClipArt"));
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_SpreadClipArtItem");
    }

    /**
     * Runs against an existing file to confirm that its table matches this class; any mismatch
     * throws RealmMigrationNeededException instead of returning.
     */
    public static SpreadClipArtItemColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_SpreadClipArtItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The SpreadClipArtItem class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_SpreadClipArtItem");
        // Exactly one column is expected, so both extra and missing columns fail here.
        if (table.getColumnCount() != 1) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 1 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 1; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the name and type checks below, because the link target check needs its
        // clipArtIndex.
        final SpreadClipArtItemColumnInfo columnInfo = new SpreadClipArtItemColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("clipArt")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'clipArt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // A column named clipArt but of another type, such as a string, is rejected.
        if (columnTypes.get("clipArt") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'ClipArt' for field 'clipArt'");
        }
        if (!transaction.hasTable("class_ClipArt")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_ClipArt' for field 'clipArt'");
        }
        Table table_1 = transaction.getTable("class_ClipArt");
        // Compares the table that the link column actually targets with the current ClipArt table,
        // so a link to a table with a different schema is rejected.
        if (!table.getLinkTarget(columnInfo.clipArtIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'clipArt': '" + table.getLinkTarget(columnInfo.clipArtIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_SpreadClipArtItem";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new row; update is only forwarded to the nested ClipArt parsing. An absent
     * clipArt key leaves the link empty, an explicit null clears it, and an object is parsed into
     * a ClipArt before linking.
     */
    public static SpreadClipArtItem createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        SpreadClipArtItem obj = realm.createObject(SpreadClipArtItem.class);
        if (json.has("clipArt")) {
            if (json.isNull("clipArt")) {
                obj.setClipArt(null);
            } else {
                ClipArt clipArtObj = ClipArtRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("clipArt"), update);
                obj.setClipArt(clipArtObj);
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object and expects the reader to be positioned at its start; keys other than
     * clipArt are skipped, so extra fields do not break parsing.
     */
    public static SpreadClipArtItem createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        SpreadClipArtItem obj = realm.createObject(SpreadClipArtItem.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("clipArt")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token must still be consumed so that the reader advances to the
                    // next name.
                    reader.skipValue();
                    obj.setClipArt(null);
                } else {
                    // The nested call consumes the whole clipArt object and leaves the reader at
                    // the next name.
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
     * An object managed by a Realm with the same path is returned as it is; objects with no Realm,
     * or from another file, are copied.
     */
    public static SpreadClipArtItem copyOrUpdate(Realm realm, SpreadClipArtItem object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * The new row is cached before its link is copied, so a link path that leads back to newObject
     * resolves to this row instead of creating a second copy. A ClipArt already in the cache is
     * reused, so an object linked from several places is copied only once.
     */
    public static SpreadClipArtItem copy(Realm realm, SpreadClipArtItem newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        SpreadClipArtItem realmObject = realm.createObject(SpreadClipArtItem.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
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

    @Override
    public String toString() {
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("SpreadClipArtItem = [");
        stringBuilder.append("{clipArt:");
        // Only the linked type name or null is printed, not the contents of the ClipArt, e.g.
        // "SpreadClipArtItem = [{clipArt:ClipArt}]".
        stringBuilder.append(getClipArt() != null ? "ClipArt" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Built from the same three values that equals compares, so equal objects hash alike. The row
     * index is folded to 32 bits by an xor of its halves: row 5 contributes 5, and row 2^32
     * contributes 1.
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SpreadClipArtItemRealmProxy aSpreadClipArtItem = (SpreadClipArtItemRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aSpreadClipArtItem.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aSpreadClipArtItem.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aSpreadClipArtItem.row.getIndex()) return false;

        return true;
    }

}
