/*
 * Maps SpreadItem objects onto rows of the "class_SpreadItem" table: one string column and five
 * link columns that point to rows of the Spread, photo, shape, text and clip-art item tables.
 * Column positions are looked up once by name into SpreadItemColumnInfo, which each proxy instance
 * receives at construction and uses in every getter and setter. The static methods set up or check
 * the table schema, build new managed rows from a JSONObject or a streaming JsonReader, and copy
 * unmanaged objects into a Realm. Linked objects are handled by calling the matching static method
 * on each linked type's proxy. Identity comes from Realm path, table name and row index, not from
 * field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.Spread;
import com.brarodor.impressed.models.realm.SpreadClipArtItem;
import com.brarodor.impressed.models.realm.SpreadItem;
import com.brarodor.impressed.models.realm.SpreadPhotoItem;
import com.brarodor.impressed.models.realm.SpreadShapeItem;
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

public class SpreadItemRealmProxy extends SpreadItem
    implements RealmObjectProxy {

    /**
     * Holds the column index of each SpreadItem field in the table it was built from. Indices are
     * resolved by field name rather than assumed from position, so the getters and setters stay
     * correct even if columns are stored in another order.
     */
    static final class SpreadItemColumnInfo extends ColumnInfo {

        /**
         * Index of the nullable string column; the five fields below are indices of link columns.
         */
        public final long layoutItemIdIndex;
        public final long spreadIndex;
        public final long spreadPhotoItemIndex;
        public final long spreadShapeItemIndex;
        public final long spreadTextItemIndex;
        public final long spreadClipArtItemIndex;

        SpreadItemColumnInfo(String path, Table table) {
            // Six entries, one per persisted field; the map is handed to the base class so lookups
            // by field name return the same indices as these final fields.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            this.layoutItemIdIndex = getValidColumnIndex(path, table, "SpreadItem", "layoutItemId");
            indicesMap.put("layoutItemId", layoutItemIdIndex);
            this.spreadIndex = getValidColumnIndex(path, table, "SpreadItem", "spread");
            indicesMap.put("spread", spreadIndex);
            this.spreadPhotoItemIndex = getValidColumnIndex(path, table, "SpreadItem", "spreadPhotoItem");
            indicesMap.put("spreadPhotoItem", spreadPhotoItemIndex);
            this.spreadShapeItemIndex = getValidColumnIndex(path, table, "SpreadItem", "spreadShapeItem");
            indicesMap.put("spreadShapeItem", spreadShapeItemIndex);
            this.spreadTextItemIndex = getValidColumnIndex(path, table, "SpreadItem", "spreadTextItem");
            indicesMap.put("spreadTextItem", spreadTextItemIndex);
            this.spreadClipArtItemIndex = getValidColumnIndex(path, table, "SpreadItem", "spreadClipArtItem");
            indicesMap.put("spreadClipArtItem", spreadClipArtItemIndex);

            // Runs only after all six lookups have succeeded, so the registered map is complete.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Shared column layout for this object's table; every accessor reads its index from here
     * instead of looking up column names on each call.
     */
    private final SpreadItemColumnInfo columnInfo;
    /**
     * Persisted field names in the same order that initTable adds the columns. The list is wrapped
     * as unmodifiable, so callers of getFieldNames cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("layoutItemId");
        fieldNames.add("spread");
        fieldNames.add("spreadPhotoItem");
        fieldNames.add("spreadShapeItem");
        fieldNames.add("spreadTextItem");
        fieldNames.add("spreadClipArtItem");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The argument must be a SpreadItemColumnInfo; any other ColumnInfo subtype fails the cast
     * here, before any accessor can run.
     */
    SpreadItemRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (SpreadItemColumnInfo) columnInfo;
    }

    /**
     * Every accessor calls realm.checkIfValid before touching the row, so no read or write reaches
     * the row without that check.
     */
    @Override
    public String getLayoutItemId() {
        realm.checkIfValid();
        // Returns null when the row holds a null, which the table permits because initTable
        // creates this column as nullable.
        return row.getString(columnInfo.layoutItemIdIndex);
    }

    @Override
    public void setLayoutItemId(String value) {
        realm.checkIfValid();
        // A null value is written as a stored null instead of being passed to setString;
        // validateTable requires the column to be nullable so that this write can succeed.
        if (value == null) {
            row.setNull(columnInfo.layoutItemIdIndex);
            return;
        }
        row.setString(columnInfo.layoutItemIdIndex, value);
    }

    @Override
    public Spread getSpread() {
        realm.checkIfValid();
        if (row.isNullLink(columnInfo.spreadIndex)) {
            return null;
        }
        return realm.get(Spread.class, row.getLink(columnInfo.spreadIndex));
    }

    /**
     * Passing null clears the link; the Spread row it pointed at is left in place.
     */
    @Override
    public void setSpread(Spread value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.spreadIndex);
            return;
        }
        // Only an object that is managed and still valid has a row index to store, so an unmanaged
        // or deleted Spread is rejected before anything is written.
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // The check is by reference to the Realm instance, not by path, so an object from a second
        // instance opened on the same file is also rejected. A link holds only a row index, and
        // that index would be wrong outside this Realm.
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // Stores only the target's row index; the link then follows that row, not the Java object
        // passed in.
        row.setLink(columnInfo.spreadIndex, value.row.getIndex());
    }

    @Override
    public SpreadPhotoItem getSpreadPhotoItem() {
        realm.checkIfValid();
        if (row.isNullLink(columnInfo.spreadPhotoItemIndex)) {
            return null;
        }
        return realm.get(SpreadPhotoItem.class, row.getLink(columnInfo.spreadPhotoItemIndex));
    }

    @Override
    public void setSpreadPhotoItem(SpreadPhotoItem value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.spreadPhotoItemIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.spreadPhotoItemIndex, value.row.getIndex());
    }

    @Override
    public SpreadShapeItem getSpreadShapeItem() {
        realm.checkIfValid();
        if (row.isNullLink(columnInfo.spreadShapeItemIndex)) {
            return null;
        }
        return realm.get(SpreadShapeItem.class, row.getLink(columnInfo.spreadShapeItemIndex));
    }

    @Override
    public void setSpreadShapeItem(SpreadShapeItem value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.spreadShapeItemIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.spreadShapeItemIndex, value.row.getIndex());
    }

    @Override
    public SpreadTextItem getSpreadTextItem() {
        realm.checkIfValid();
        if (row.isNullLink(columnInfo.spreadTextItemIndex)) {
            return null;
        }
        return realm.get(SpreadTextItem.class, row.getLink(columnInfo.spreadTextItemIndex));
    }

    @Override
    public void setSpreadTextItem(SpreadTextItem value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.spreadTextItemIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.spreadTextItemIndex, value.row.getIndex());
    }

    @Override
    public SpreadClipArtItem getSpreadClipArtItem() {
        realm.checkIfValid();
        if (row.isNullLink(columnInfo.spreadClipArtItemIndex)) {
            return null;
        }
        return realm.get(SpreadClipArtItem.class, row.getLink(columnInfo.spreadClipArtItemIndex));
    }

    @Override
    public void setSpreadClipArtItem(SpreadClipArtItem value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.spreadClipArtItemIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.spreadClipArtItemIndex, value.row.getIndex());
    }

    /**
     * Creates the SpreadItem table with its six columns if it does not exist yet, and otherwise
     * returns the existing table untouched. Columns are added in FIELD_NAMES order.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_SpreadItem")) {
            // Calling getTable here when hasTable was false creates the table, so it already
            // exists while the linked tables are set up below.
            Table table = transaction.getTable("class_SpreadItem");
            table.addColumn(ColumnType.STRING, "layoutItemId", true);
            // A link column needs its target Table, so each target table is created through its
            // own proxy first when it is missing. The target is then fetched by name for
            // addColumnLink.
            if (!transaction.hasTable("class_Spread")) {
                SpreadRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "spread", transaction.getTable("class_Spread"));
            if (!transaction.hasTable("class_SpreadPhotoItem")) {
                SpreadPhotoItemRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "spreadPhotoItem", transaction.getTable("class_SpreadPhotoItem"));
            if (!transaction.hasTable("class_SpreadShapeItem")) {
                SpreadShapeItemRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "spreadShapeItem", transaction.getTable("class_SpreadShapeItem"));
            if (!transaction.hasTable("class_SpreadTextItem")) {
                SpreadTextItemRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "spreadTextItem", transaction.getTable("class_SpreadTextItem"));
            if (!transaction.hasTable("class_SpreadClipArtItem")) {
                SpreadClipArtItemRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "spreadClipArtItem", transaction.getTable("class_SpreadClipArtItem"));
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_SpreadItem");
    }

    /**
     * Checks an existing file against this class before any proxy is used, and throws
     * RealmMigrationNeededException at the first mismatch. On success it returns the column
     * indices that the constructor expects.
     */
    public static SpreadItemColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_SpreadItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The SpreadItem class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_SpreadItem");
        // An exact count of six is required, so an extra column fails just as a missing one does.
        if (table.getColumnCount() != 6) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 6 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Records name to type for columns 0 through 5, which the count check above guarantees
        // exist; later checks look up fields by name in this map.
        for (long i = 0; i < 6; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Indices are resolved by name before the per-field checks, because the nullability and
        // link-target checks below need them.
        final SpreadItemColumnInfo columnInfo = new SpreadItemColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("layoutItemId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'layoutItemId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("layoutItemId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'layoutItemId' in existing Realm file.");
        }
        // The string column must allow nulls, because setLayoutItemId writes null for a null
        // value.
        if (!table.isColumnNullable(columnInfo.layoutItemIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'layoutItemId' is required. Either set @Required to field 'layoutItemId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("spread")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'spread' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("spread") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Spread' for field 'spread'");
        }
        // For each link field, the check needs the right column type, an existing target table,
        // and a link target with the same schema as that table.
        if (!transaction.hasTable("class_Spread")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Spread' for field 'spread'");
        }
        Table table_1 = transaction.getTable("class_Spread");
        // Compares the table this column actually links to with the class_Spread table. The
        // message names the link target first and the looked-up table second.
        if (!table.getLinkTarget(columnInfo.spreadIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'spread': '" + table.getLinkTarget(columnInfo.spreadIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        if (!columnTypes.containsKey("spreadPhotoItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'spreadPhotoItem' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("spreadPhotoItem") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'SpreadPhotoItem' for field 'spreadPhotoItem'");
        }
        if (!transaction.hasTable("class_SpreadPhotoItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_SpreadPhotoItem' for field 'spreadPhotoItem'");
        }
        // Same three-step link check, this time for the photo item column.
        Table table_2 = transaction.getTable("class_SpreadPhotoItem");
        if (!table.getLinkTarget(columnInfo.spreadPhotoItemIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'spreadPhotoItem': '" + table.getLinkTarget(columnInfo.spreadPhotoItemIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        if (!columnTypes.containsKey("spreadShapeItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'spreadShapeItem' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("spreadShapeItem") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'SpreadShapeItem' for field 'spreadShapeItem'");
        }
        if (!transaction.hasTable("class_SpreadShapeItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_SpreadShapeItem' for field 'spreadShapeItem'");
        }
        // Same three-step link check for the shape item column.
        Table table_3 = transaction.getTable("class_SpreadShapeItem");
        if (!table.getLinkTarget(columnInfo.spreadShapeItemIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'spreadShapeItem': '" + table.getLinkTarget(columnInfo.spreadShapeItemIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        if (!columnTypes.containsKey("spreadTextItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'spreadTextItem' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("spreadTextItem") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'SpreadTextItem' for field 'spreadTextItem'");
        }
        if (!transaction.hasTable("class_SpreadTextItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_SpreadTextItem' for field 'spreadTextItem'");
        }
        // Same three-step link check for the text item column.
        Table table_4 = transaction.getTable("class_SpreadTextItem");
        if (!table.getLinkTarget(columnInfo.spreadTextItemIndex).hasSameSchema(table_4)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'spreadTextItem': '" + table.getLinkTarget(columnInfo.spreadTextItemIndex).getName() + "' expected - was '" + table_4.getName() + "'");
        }
        if (!columnTypes.containsKey("spreadClipArtItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'spreadClipArtItem' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("spreadClipArtItem") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'SpreadClipArtItem' for field 'spreadClipArtItem'");
        }
        if (!transaction.hasTable("class_SpreadClipArtItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_SpreadClipArtItem' for field 'spreadClipArtItem'");
        }
        // Last link check; returning after it means all six fields matched by name, type,
        // nullability and target.
        Table table_5 = transaction.getTable("class_SpreadClipArtItem");
        if (!table.getLinkTarget(columnInfo.spreadClipArtItemIndex).hasSameSchema(table_5)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'spreadClipArtItem': '" + table.getLinkTarget(columnInfo.spreadClipArtItemIndex).getName() + "' expected - was '" + table_5.getName() + "'");
        }
        return columnInfo;
    }

    /**
     * Table name under which this class is stored; it matches the name used by initTable and
     * validateTable.
     */
    public static String getTableName() {
        return "class_SpreadItem";
    }

    /**
     * Returns the shared unmodifiable list, so the same instance is returned on every call.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new row for the top-level object; the update flag is only passed on to the
     * nested proxies for the linked objects. A key that is missing from the JSON leaves that
     * column at its initial value, while a key that is present with JSON null writes null.
     */
    public static SpreadItem createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        SpreadItem obj = realm.createObject(SpreadItem.class);
        if (json.has("layoutItemId")) {
            if (json.isNull("layoutItemId")) {
                obj.setLayoutItemId(null);
            } else {
                // getString can turn a non-string JSON value into its text, so a number here is
                // stored as a string rather than rejected.
                obj.setLayoutItemId(json.getString("layoutItemId"));
            }
        }
        if (json.has("spread")) {
            if (json.isNull("spread")) {
                obj.setSpread(null);
            } else {
                // getJSONObject throws JSONException when the value is not a JSON object. The
                // nested proxy builds the linked Spread first, and that result is then linked in.
                Spread spreadObj = SpreadRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("spread"), update);
                obj.setSpread(spreadObj);
            }
        }
        if (json.has("spreadPhotoItem")) {
            if (json.isNull("spreadPhotoItem")) {
                obj.setSpreadPhotoItem(null);
            } else {
                // Builds the linked photo item from its nested JSON object, then links it; null
                // and missing keys follow the same rules as spread.
                SpreadPhotoItem spreadPhotoItemObj = SpreadPhotoItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("spreadPhotoItem"), update);
                obj.setSpreadPhotoItem(spreadPhotoItemObj);
            }
        }
        if (json.has("spreadShapeItem")) {
            if (json.isNull("spreadShapeItem")) {
                obj.setSpreadShapeItem(null);
            } else {
                // Nested shape item object, created by its own proxy and then linked.
                SpreadShapeItem spreadShapeItemObj = SpreadShapeItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("spreadShapeItem"), update);
                obj.setSpreadShapeItem(spreadShapeItemObj);
            }
        }
        if (json.has("spreadTextItem")) {
            if (json.isNull("spreadTextItem")) {
                obj.setSpreadTextItem(null);
            } else {
                // Nested text item object, created by its own proxy and then linked.
                SpreadTextItem spreadTextItemObj = SpreadTextItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("spreadTextItem"), update);
                obj.setSpreadTextItem(spreadTextItemObj);
            }
        }
        if (json.has("spreadClipArtItem")) {
            if (json.isNull("spreadClipArtItem")) {
                obj.setSpreadClipArtItem(null);
            } else {
                // Nested clip-art item object; after this, any keys not listed above have been
                // ignored.
                SpreadClipArtItem spreadClipArtItemObj = SpreadClipArtItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("spreadClipArtItem"), update);
                obj.setSpreadClipArtItem(spreadClipArtItemObj);
            }
        }
        return obj;
    }

    /**
     * The reader must be positioned at the start of a JSON object. The method reads exactly that
     * object and ends just past its closing brace, so a caller can go on reading sibling values.
     */
    public static SpreadItem createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The row is created before any token is read, so if parsing fails partway, the object
        // created here has only the fields read so far.
        SpreadItem obj = realm.createObject(SpreadItem.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("layoutItemId")) {
                // A JSON null token still has to be consumed with skipValue, or the next nextName
                // call would land on the value instead of a name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLayoutItemId(null);
                } else {
                    obj.setLayoutItemId(reader.nextString());
                }
            } else if (name.equals("spread")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSpread(null);
                } else {
                    // The nested proxy reads the whole nested object from the same reader and
                    // leaves it at the next name of this object.
                    Spread spreadObj = SpreadRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setSpread(spreadObj);
                }
            } else if (name.equals("spreadPhotoItem")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSpreadPhotoItem(null);
                } else {
                    SpreadPhotoItem spreadPhotoItemObj = SpreadPhotoItemRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setSpreadPhotoItem(spreadPhotoItemObj);
                }
            } else if (name.equals("spreadShapeItem")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSpreadShapeItem(null);
                } else {
                    SpreadShapeItem spreadShapeItemObj = SpreadShapeItemRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setSpreadShapeItem(spreadShapeItemObj);
                }
            } else if (name.equals("spreadTextItem")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSpreadTextItem(null);
                } else {
                    SpreadTextItem spreadTextItemObj = SpreadTextItemRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setSpreadTextItem(spreadTextItemObj);
                }
            } else if (name.equals("spreadClipArtItem")) {
                // If a key appears twice, each occurrence is handled in turn and the last one
                // decides the final link or value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSpreadClipArtItem(null);
                } else {
                    SpreadClipArtItem spreadClipArtItemObj = SpreadClipArtItemRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setSpreadClipArtItem(spreadClipArtItemObj);
                }
            } else {
                // Unknown keys are consumed and ignored; skipValue also skips a nested object or
                // array as one value, which keeps the reader in step.
                reader.skipValue();
            }
        }
        // Called only after hasNext reports no more names, which matches the beginObject above.
        reader.endObject();
        return obj;
    }

    /**
     * An object already managed by a Realm at the same path is returned as is, with nothing
     * copied. Everything else, including unmanaged objects and objects from another file, is
     * copied into the given Realm.
     */
    public static SpreadItem copyOrUpdate(Realm realm, SpreadItem object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new row and copies every field from the source object, using cache to map source
     * objects to their copies so that a linked object reached twice is copied only once.
     */
    public static SpreadItem copy(Realm realm, SpreadItem newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        SpreadItem realmObject = realm.createObject(SpreadItem.class);
        // The copy is registered before its links are followed, so if a nested copy links back to
        // this source object, it finds this row in the cache instead of copying it again without
        // end.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The string value is copied directly, null included.
        realmObject.setLayoutItemId(newObject.getLayoutItemId());
        Spread spreadObj = newObject.getSpread();
        if (spreadObj != null) {
            // For each link, an object already in the cache is reused. Otherwise the linked type's
            // copyOrUpdate either keeps an object that already lives in the target Realm or copies
            // it, passing the same cache along.
            Spread cachespread = (Spread) cache.get(spreadObj);
            if (cachespread != null) {
                realmObject.setSpread(cachespread);
            } else {
                realmObject.setSpread(SpreadRealmProxy.copyOrUpdate(realm, spreadObj, update, cache));
            }
        } else {
            // A null link in the source is written as null, which matters when the new row's link
            // would otherwise be left as created.
            realmObject.setSpread(null);
        }
        // Same cache-first handling for the photo item link.
        SpreadPhotoItem spreadPhotoItemObj = newObject.getSpreadPhotoItem();
        if (spreadPhotoItemObj != null) {
            SpreadPhotoItem cachespreadPhotoItem = (SpreadPhotoItem) cache.get(spreadPhotoItemObj);
            if (cachespreadPhotoItem != null) {
                realmObject.setSpreadPhotoItem(cachespreadPhotoItem);
            } else {
                realmObject.setSpreadPhotoItem(SpreadPhotoItemRealmProxy.copyOrUpdate(realm, spreadPhotoItemObj, update, cache));
            }
        } else {
            realmObject.setSpreadPhotoItem(null);
        }
        // Same cache-first handling for the shape item link.
        SpreadShapeItem spreadShapeItemObj = newObject.getSpreadShapeItem();
        if (spreadShapeItemObj != null) {
            SpreadShapeItem cachespreadShapeItem = (SpreadShapeItem) cache.get(spreadShapeItemObj);
            if (cachespreadShapeItem != null) {
                realmObject.setSpreadShapeItem(cachespreadShapeItem);
            } else {
                realmObject.setSpreadShapeItem(SpreadShapeItemRealmProxy.copyOrUpdate(realm, spreadShapeItemObj, update, cache));
            }
        } else {
            realmObject.setSpreadShapeItem(null);
        }
        // Same cache-first handling for the text item link.
        SpreadTextItem spreadTextItemObj = newObject.getSpreadTextItem();
        if (spreadTextItemObj != null) {
            SpreadTextItem cachespreadTextItem = (SpreadTextItem) cache.get(spreadTextItemObj);
            if (cachespreadTextItem != null) {
                realmObject.setSpreadTextItem(cachespreadTextItem);
            } else {
                realmObject.setSpreadTextItem(SpreadTextItemRealmProxy.copyOrUpdate(realm, spreadTextItemObj, update, cache));
            }
        } else {
            realmObject.setSpreadTextItem(null);
        }
        // Same cache-first handling for the clip-art item link, the last field copied before the
        // new object is returned.
        SpreadClipArtItem spreadClipArtItemObj = newObject.getSpreadClipArtItem();
        if (spreadClipArtItemObj != null) {
            SpreadClipArtItem cachespreadClipArtItem = (SpreadClipArtItem) cache.get(spreadClipArtItemObj);
            if (cachespreadClipArtItem != null) {
                realmObject.setSpreadClipArtItem(cachespreadClipArtItem);
            } else {
                realmObject.setSpreadClipArtItem(SpreadClipArtItemRealmProxy.copyOrUpdate(realm, spreadClipArtItemObj, update, cache));
            }
        } else {
            realmObject.setSpreadClipArtItem(null);
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // A deleted or otherwise invalid object gives a fixed text instead of reading its row.
        if (!isValid()) {
            return "Invalid object";
        }
        // Linked objects are shown only by type name, not by content. For example, layoutItemId
        // "a" with just spread set gives "SpreadItem =
        // [{layoutItemId:a},{spread:Spread},{spreadPhotoItem:null},{spreadShapeItem:null},{spreadTextItem:null},{spreadClipArtItem:null}]".
        StringBuilder stringBuilder = new StringBuilder("SpreadItem = [");
        stringBuilder.append("{layoutItemId:");
        // The getters run once for the null test and again for the append, so each non-null field
        // is read twice.
        stringBuilder.append(getLayoutItemId() != null ? getLayoutItemId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{spread:");
        stringBuilder.append(getSpread() != null ? "Spread" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{spreadPhotoItem:");
        stringBuilder.append(getSpreadPhotoItem() != null ? "SpreadPhotoItem" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{spreadShapeItem:");
        stringBuilder.append(getSpreadShapeItem() != null ? "SpreadShapeItem" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{spreadTextItem:");
        stringBuilder.append(getSpreadTextItem() != null ? "SpreadTextItem" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{spreadClipArtItem:");
        stringBuilder.append(getSpreadClipArtItem() != null ? "SpreadClipArtItem" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the same three values that equals compares (Realm path, table name and row index), so
     * two proxies for the same row get the same hash.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits by XOR of its high and low halves. For example,
        // index 5 gives 5, and index 2^32+3 gives (2^32+3) XOR 1 = 2^32+2, which the int cast
        // reduces to 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact runtime classes, so a plain SpreadItem that is not a proxy is never equal
        // to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        SpreadItemRealmProxy aSpreadItem = (SpreadItemRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aSpreadItem.realm.getPath();
        // A null path on both sides counts as a match; a null on only one side does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aSpreadItem.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same path, same table and same row index mean both proxies refer to one stored row,
        // whatever their field values are.
        if (row.getIndex() != aSpreadItem.row.getIndex()) return false;

        return true;
    }

}
