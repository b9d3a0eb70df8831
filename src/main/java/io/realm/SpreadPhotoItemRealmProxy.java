/*
 * Maps the SpreadPhotoItem model onto a storage table with one link column, pagePhoto, that
 * targets rows of the PagePhoto table. Before any proxy is built, initTable creates the table (and
 * the PagePhoto table when it is missing) or validateTable checks an existing one and yields the
 * column index holder. The accessors then read and write that link on the proxy's row, refusing
 * targets that are not valid or that come from another Realm instance. Creation from a JSONObject,
 * from a JsonReader or by copying always inserts a new row and passes the linked photo through
 * PagePhotoRealmProxy. Equality is row identity: path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.PagePhoto;
import com.brarodor.impressed.models.realm.SpreadPhotoItem;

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

public class SpreadPhotoItemRealmProxy extends SpreadPhotoItem
    implements RealmObjectProxy {

    /**
     * Caches where the pagePhoto column sits in a given table, so link reads and writes use a
     * stored index.
     */
    static final class SpreadPhotoItemColumnInfo extends ColumnInfo {

        public final long pagePhotoIndex;

        SpreadPhotoItemColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(1);
            // The position is found by field name in the table, not fixed at column 0.
            this.pagePhotoIndex = getValidColumnIndex(path, table, "SpreadPhotoItem", "pagePhoto");
            indicesMap.put("pagePhoto", this.pagePhotoIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Assigned only in the constructor and used by the getter and setter for the column position.
     */
    private final SpreadPhotoItemColumnInfo columnInfo;

    /**
     * An unmodifiable list, so the list returned by getFieldNames cannot be changed by callers.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("pagePhoto");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Expects a SpreadPhotoItemColumnInfo, such as the one validateTable produces; passing another
     * ColumnInfo type throws ClassCastException at the cast.
     */
    SpreadPhotoItemRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (SpreadPhotoItemColumnInfo)columnInfo;
    }

    @Override
    public PagePhoto getPagePhoto() {
        realm.checkIfValid();
        // A row whose link is empty yields null rather than a PagePhoto.
        if (row.isNullLink(columnInfo.pagePhotoIndex)) {
            return null;
        }
        else {
            // The stored link is a row index in the PagePhoto table, which realm.get turns back
            // into an object.
            return realm.get(PagePhoto.class, row.getLink(columnInfo.pagePhotoIndex));
        }
    }

    @Override
    public void setPagePhoto(PagePhoto value) {
        realm.checkIfValid();
        // A null argument removes the link instead of raising an error.
        if (value == null) {
            row.nullifyLink(columnInfo.pagePhotoIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // The check compares references, so a PagePhoto from a second Realm instance is refused
        // even when it has a matching row; only its row index would be stored.
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // Only the target's row index is written, which is why the validity and same-Realm checks
        // come first.
        row.setLink(columnInfo.pagePhotoIndex, value.row.getIndex());
    }

    /**
     * Does nothing to an existing table apart from returning it, so repeated calls are harmless.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_SpreadPhotoItem")) {
            Table table = transaction.getTable("class_SpreadPhotoItem");
            // The link column below needs its target table to exist, so PagePhoto's table is set
            // up first when it is absent.
            if (!transaction.hasTable("class_PagePhoto")) {
                PagePhotoRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "pagePhoto", transaction.getTable("class_PagePhoto"));
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_SpreadPhotoItem");
    }

    /**
     * Confirms that an existing file's table matches this class; any difference throws
     * RealmMigrationNeededException.
     */
    public static SpreadPhotoItemColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_SpreadPhotoItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The SpreadPhotoItem class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_SpreadPhotoItem");
        // The table must hold exactly one column; with 0 or 2 columns the check fails.
        if (table.getColumnCount() != 1) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 1 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Covers only index 0, which the count check guarantees is the sole column.
        for (long i = 0; i < 1; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Created before the field checks because the link target check further down reads its
        // pagePhotoIndex.
        final SpreadPhotoItemColumnInfo columnInfo = new SpreadPhotoItemColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("pagePhoto")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'pagePhoto' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // The column must be a link; a pagePhoto column of any other type fails.
        if (columnTypes.get("pagePhoto") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'PagePhoto' for field 'pagePhoto'");
        }
        if (!transaction.hasTable("class_PagePhoto")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_PagePhoto' for field 'pagePhoto'");
        }
        Table table_1 = transaction.getTable("class_PagePhoto");
        // The link column's real target must have the same schema as the current PagePhoto table;
        // otherwise both table names go into the message.
        if (!table.getLinkTarget(columnInfo.pagePhotoIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'pagePhoto': '" + table.getLinkTarget(columnInfo.pagePhotoIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_SpreadPhotoItem";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always inserts a new row; update matters only for the nested PagePhoto. A missing pagePhoto
     * key leaves the link empty, JSON null clears it, and a nested object is built and then
     * linked.
     */
    public static SpreadPhotoItem createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        SpreadPhotoItem obj = realm.createObject(SpreadPhotoItem.class);
        if (json.has("pagePhoto")) {
            if (json.isNull("pagePhoto")) {
                obj.setPagePhoto(null);
            } else {
                PagePhoto pagePhotoObj = PagePhotoRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("pagePhoto"), update);
                obj.setPagePhoto(pagePhotoObj);
            }
        }
        return obj;
    }

    /**
     * Consumes exactly one JSON object from the reader; keys other than pagePhoto are skipped,
     * whatever their value.
     */
    public static SpreadPhotoItem createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        SpreadPhotoItem obj = realm.createObject(SpreadPhotoItem.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("pagePhoto")) {
                if (reader.peek() == JsonToken.NULL) {
                    // Without skipping, the null token would stay unread and the next nextName
                    // call would fail.
                    reader.skipValue();
                    obj.setPagePhoto(null);
                } else {
                    // Reads the whole nested object, leaving the reader positioned at the next key
                    // of the outer object.
                    PagePhoto pagePhotoObj = PagePhotoRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setPagePhoto(pagePhotoObj);
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Returns the object itself when it already lives in a Realm at the same path; otherwise,
     * including when realm is null, a new row is made by copy.
     */
    public static SpreadPhotoItem copyOrUpdate(Realm realm, SpreadPhotoItem object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * The new row is registered in the cache before the link is followed, so a cycle back to
     * newObject reuses this row. A PagePhoto already copied in this pass is taken from the cache
     * instead of being copied again.
     */
    public static SpreadPhotoItem copy(Realm realm, SpreadPhotoItem newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        SpreadPhotoItem realmObject = realm.createObject(SpreadPhotoItem.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        PagePhoto pagePhotoObj = newObject.getPagePhoto();
        if (pagePhotoObj != null) {
            PagePhoto cachepagePhoto = (PagePhoto) cache.get(pagePhotoObj);
            if (cachepagePhoto != null) {
                realmObject.setPagePhoto(cachepagePhoto);
            } else {
                realmObject.setPagePhoto(PagePhotoRealmProxy.copyOrUpdate(realm, pagePhotoObj, update, cache));
            }
        } else {
            realmObject.setPagePhoto(null);
        }
        return realmObject;
    }

    @Override
    public String toString() {
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("SpreadPhotoItem = [");
        stringBuilder.append("{pagePhoto:");
        // Shows the linked type name or null, not the photo's fields.
        stringBuilder.append(getPagePhoto() != null ? "PagePhoto" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines path, table name and row index with the 17/31 scheme, the same values equals
     * checks. For example, row index 7 adds 7 after folding, since its high 32 bits are zero.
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

        SpreadPhotoItemRealmProxy aSpreadPhotoItem = (SpreadPhotoItemRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aSpreadPhotoItem.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aSpreadPhotoItem.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aSpreadPhotoItem.row.getIndex()) return false;

        return true;
    }

}
