/*
 * Binds the PrintPack model to a Realm table named class_PrintPack. Each proxy wraps one table row
 * through the inherited realm and row fields, and its getters and setters reach that row through
 * the column indexes held in PrintPackColumnInfo. On the static side, initTable creates the table
 * and validateTable checks an existing one against the expected seven columns; validateTable
 * returns the column info that the constructor takes. Objects enter the Realm from a JSONObject,
 * from a streaming JsonReader, or by copying an unmanaged PrintPack through copyOrUpdate, which
 * updates the row already holding the same privateId or builds a new row through copy. Linked
 * PrintType, PhotoImage, Spread, RealmInt and PagePhoto values go to the matching static methods
 * of their own proxies, and copies share one cache map across the whole object graph.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrintPackRealmProxy extends com.brarodor.impressed.models.realm.PrintPack
    implements RealmObjectProxy {

    /**
     * Returned by the list getters when the row yields no link list, so callers get an empty list
     * rather than null. These three lists are static, so every PrintPackRealmProxy instance hands
     * out the same objects.
     */
    private static RealmList<com.brarodor.impressed.models.realm.Spread> EMPTY_REALM_LIST_SPREADS = new RealmList<com.brarodor.impressed.models.realm.Spread>();
    private static RealmList<com.brarodor.impressed.models.realm.RealmInt> EMPTY_REALM_LIST_LAYOUTINDEXES = new RealmList<com.brarodor.impressed.models.realm.RealmInt>();
    private static RealmList<com.brarodor.impressed.models.realm.PagePhoto> EMPTY_REALM_LIST_PAGEPHOTOS = new RealmList<com.brarodor.impressed.models.realm.PagePhoto>();

    /**
     * Resolves and holds the position of each PrintPack column in a given table, so accessors do
     * not look columns up by name on every call.
     */
    static final class PrintPackColumnInfo extends ColumnInfo {

        /**
         * One column index per model field, fixed once at construction; the accessors below read
         * them on every get and set.
         */
        public final long privateIdIndex;
        public final long publicIdIndex;
        public final long typeIndex;
        public final long thumbnailIndex;
        public final long spreadsIndex;
        public final long layoutIndexesIndex;
        public final long pagePhotosIndex;

        /**
         * Each index comes from getValidColumnIndex using the Realm path, the table, the class
         * name and the field name. The same name-to-index pairs are also collected into a map and
         * handed to setIndicesMap in the base class.
         */
        PrintPackColumnInfo(String path, Table table) {
            // The capacity of 7 matches the seven columns that initTable creates and validateTable
            // requires.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(7);
            this.privateIdIndex = getValidColumnIndex(path, table, "PrintPack", "privateId");
            indicesMap.put("privateId", this.privateIdIndex);
            
            this.publicIdIndex = getValidColumnIndex(path, table, "PrintPack", "publicId");
            indicesMap.put("publicId", this.publicIdIndex);
            
            this.typeIndex = getValidColumnIndex(path, table, "PrintPack", "type");
            indicesMap.put("type", this.typeIndex);
            
            this.thumbnailIndex = getValidColumnIndex(path, table, "PrintPack", "thumbnail");
            indicesMap.put("thumbnail", this.thumbnailIndex);
            
            this.spreadsIndex = getValidColumnIndex(path, table, "PrintPack", "spreads");
            indicesMap.put("spreads", this.spreadsIndex);
            
            this.layoutIndexesIndex = getValidColumnIndex(path, table, "PrintPack", "layoutIndexes");
            indicesMap.put("layoutIndexes", this.layoutIndexesIndex);
            
            this.pagePhotosIndex = getValidColumnIndex(path, table, "PrintPack", "pagePhotos");
            indicesMap.put("pagePhotos", this.pagePhotosIndex);
            
            // Registers the map only after all seven lookups have finished, so the base class
            // never sees a partial set of indexes.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Shared source of column positions for every accessor in this proxy; it comes from
     * validateTable by way of the caller.
     */
    private final PrintPackColumnInfo columnInfo;
    /**
     * Lazily built wrappers around the row's link lists. Each is created on the first get call and
     * reused afterwards, so later calls return the same RealmList instance.
     */
    private RealmList<com.brarodor.impressed.models.realm.Spread> spreadsRealmList;
    private RealmList<com.brarodor.impressed.models.realm.RealmInt> layoutIndexesRealmList;
    private RealmList<com.brarodor.impressed.models.realm.PagePhoto> pagePhotosRealmList;

    /**
     * The argument must really be a PrintPackColumnInfo, or the cast throws ClassCastException.
     * The realm and row fields are assigned by the caller afterwards, as
     * createOrUpdateUsingJsonObject and copyOrUpdate do, and must be set before any accessor runs.
     */
    PrintPackRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (PrintPackColumnInfo)columnInfo;
    }

    @Override
    public String getPrivateId() {
        // Every accessor first calls realm.checkIfValid, so no getter or setter touches the row
        // until that check has passed.
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.privateIdIndex);
    }

    @Override
    public void setPrivateId(String value) {
        realm.checkIfValid();
        // privateId is the primary key and is created as a non-nullable column, so null is
        // rejected here before any write to the row.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field privateId to null.");
        }
        row.setString(columnInfo.privateIdIndex, (java.lang.String) value);
    }

    @Override
    public String getPublicId() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.publicIdIndex);
    }

    @Override
    public void setPublicId(String value) {
        realm.checkIfValid();
        // publicId is created as a nullable column, so a null value clears the cell with setNull
        // instead of writing a string.
        if (value == null) {
            row.setNull(columnInfo.publicIdIndex);
            return;
        }
        row.setString(columnInfo.publicIdIndex, (java.lang.String) value);
    }

    @Override
    public com.brarodor.impressed.models.realm.PrintType getType() {
        realm.checkIfValid();
        // An unset link reads back as null. Otherwise the linked row index is passed to realm.get,
        // which returns a PrintType object for that row.
        if (row.isNullLink(columnInfo.typeIndex)) {
            return null;
        }
        return (com.brarodor.impressed.models.realm.PrintType) realm.get(com.brarodor.impressed.models.realm.PrintType.class, row.getLink(columnInfo.typeIndex));
    }

    @Override
    public void setType(com.brarodor.impressed.models.realm.PrintType value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.typeIndex);
            return;
        }
        // The value must be a valid managed object of this very Realm instance; the check compares
        // references, not paths. An unmanaged object, or one from another Realm, has no row index
        // here that could be linked.
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // Only the linked object's row index is stored, so the link points at the existing
        // PrintType row and the object itself is not copied.
        row.setLink(columnInfo.typeIndex, value.row.getIndex());
    }

    @Override
    public com.brarodor.impressed.models.realm.PhotoImage getThumbnail() {
        realm.checkIfValid();
        // Same rule as getType: a null link yields null, otherwise the PhotoImage row at the
        // stored index is returned.
        if (row.isNullLink(columnInfo.thumbnailIndex)) {
            return null;
        }
        return (com.brarodor.impressed.models.realm.PhotoImage) realm.get(com.brarodor.impressed.models.realm.PhotoImage.class, row.getLink(columnInfo.thumbnailIndex));
    }

    @Override
    public void setThumbnail(com.brarodor.impressed.models.realm.PhotoImage value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.thumbnailIndex);
            return;
        }
        // Same checks as setType: the thumbnail must be valid and belong to the same Realm
        // instance before its row index is stored.
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.thumbnailIndex, value.row.getIndex());
    }

    @Override
    public RealmList<com.brarodor.impressed.models.realm.Spread> getSpreads() {
        realm.checkIfValid();
        // Returns the cached wrapper when one exists. Because the wrapper is built over the row's
        // LinkView, it reflects later changes to that link list.
        if (spreadsRealmList != null) {
            return spreadsRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.spreadsIndex);
            // No link list for this row: the shared empty list is returned and nothing is cached,
            // so the next call tries the row again.
            if (linkView == null) {
                return EMPTY_REALM_LIST_SPREADS;
            }
            spreadsRealmList = new RealmList<com.brarodor.impressed.models.realm.Spread>(com.brarodor.impressed.models.realm.Spread.class, linkView, realm);
            return spreadsRealmList;
        }
    }

    @Override
    public void setSpreads(RealmList<com.brarodor.impressed.models.realm.Spread> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.spreadsIndex);
        // The stored list is cleared before value is checked. A null value therefore leaves the
        // list empty, and if an element fails validation, the elements linked before it stay in
        // the list.
        links.clear();
        if (value == null) {
            return;
        }
        // Appends the row index of each element in iteration order, so the stored order matches
        // the order of value, and duplicates are linked again.
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    @Override
    public RealmList<com.brarodor.impressed.models.realm.RealmInt> getLayoutIndexes() {
        realm.checkIfValid();
        // Same caching rule as getSpreads, applied to the layoutIndexes link list of RealmInt
        // rows.
        if (layoutIndexesRealmList != null) {
            return layoutIndexesRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.layoutIndexesIndex);
            if (linkView == null) {
                return EMPTY_REALM_LIST_LAYOUTINDEXES;
            }
            layoutIndexesRealmList = new RealmList<com.brarodor.impressed.models.realm.RealmInt>(com.brarodor.impressed.models.realm.RealmInt.class, linkView, realm);
            return layoutIndexesRealmList;
        }
    }

    @Override
    public void setLayoutIndexes(RealmList<com.brarodor.impressed.models.realm.RealmInt> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.layoutIndexesIndex);
        // Same clear-then-append behaviour as setSpreads; every element must be valid and belong
        // to this Realm instance.
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    @Override
    public RealmList<com.brarodor.impressed.models.realm.PagePhoto> getPagePhotos() {
        realm.checkIfValid();
        // Same caching rule as getSpreads, applied to the pagePhotos link list of PagePhoto rows.
        if (pagePhotosRealmList != null) {
            return pagePhotosRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.pagePhotosIndex);
            if (linkView == null) {
                return EMPTY_REALM_LIST_PAGEPHOTOS;
            }
            pagePhotosRealmList = new RealmList<com.brarodor.impressed.models.realm.PagePhoto>(com.brarodor.impressed.models.realm.PagePhoto.class, linkView, realm);
            return pagePhotosRealmList;
        }
    }

    @Override
    public void setPagePhotos(RealmList<com.brarodor.impressed.models.realm.PagePhoto> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.pagePhotosIndex);
        // Same clear-then-append behaviour as setSpreads, applied to the pagePhotos column.
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Creates the seven columns only when the table does not exist yet; otherwise it returns the
     * existing table unchanged. Column order here (privateId, publicId, type, thumbnail, spreads,
     * layoutIndexes, pagePhotos) matches FIELD_NAMES.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_PrintPack")) {
            Table table = transaction.getTable("class_PrintPack");
            table.addColumn(ColumnType.STRING, "privateId", false);
            table.addColumn(ColumnType.STRING, "publicId", true);
            // A link column needs its target table to exist, so each missing target table is
            // created first through its own proxy's initTable.
            if (!transaction.hasTable("class_PrintType")) {
                PrintTypeRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "type", transaction.getTable("class_PrintType"));
            if (!transaction.hasTable("class_PhotoImage")) {
                PhotoImageRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "thumbnail", transaction.getTable("class_PhotoImage"));
            if (!transaction.hasTable("class_Spread")) {
                SpreadRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "spreads", transaction.getTable("class_Spread"));
            if (!transaction.hasTable("class_RealmInt")) {
                RealmIntRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "layoutIndexes", transaction.getTable("class_RealmInt"));
            if (!transaction.hasTable("class_PagePhoto")) {
                PagePhotoRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "pagePhotos", transaction.getTable("class_PagePhoto"));
            // privateId gets a search index and is set as the primary key. validateTable later
            // requires both, and lookups by privateId in the JSON and copy paths rely on them.
            table.addSearchIndex(table.getColumnIndex("privateId"));
            table.setPrimaryKey("privateId");
            return table;
        }
        return transaction.getTable("class_PrintPack");
    }

    /**
     * Checks an existing class_PrintPack table against this model and throws
     * RealmMigrationNeededException, carrying the Realm path, at the first mismatch. On success it
     * returns the column info that proxies are built with.
     */
    public static PrintPackColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_PrintPack")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The PrintPack class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_PrintPack");
        final long columnCount = table.getColumnCount();
        // The column count must be exactly 7. A table with an extra column fails here even if all
        // seven expected columns are present.
        if (columnCount != 7) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 7 but was " + columnCount);
        }
        // Maps each column name to its type, so each field is then checked by name regardless of
        // its position in the table.
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability and link-target checks below
        // need the resolved column indexes.
        final PrintPackColumnInfo columnInfo = new PrintPackColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("privateId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'privateId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("privateId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'privateId' in existing Realm file.");
        }
        // privateId must be non-nullable, matching the setter's rejection of null; it must also be
        // the primary key and carry a search index.
        if (table.isColumnNullable(columnInfo.privateIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'privateId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'privateId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (table.getPrimaryKey() != table.getColumnIndex("privateId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'privateId' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("privateId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'privateId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("publicId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'publicId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("publicId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'publicId' in existing Realm file.");
        }
        // publicId must be nullable, the reverse of privateId, because setPublicId writes null
        // values.
        if (!table.isColumnNullable(columnInfo.publicIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'publicId' is required. Either set @Required to field 'publicId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("type")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("type") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'PrintType' for field 'type'");
        }
        if (!transaction.hasTable("class_PrintType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_PrintType' for field 'type'");
        }
        Table table_12 = transaction.getTable("class_PrintType");
        // Besides being a LINK column, type must point at a table whose schema matches
        // class_PrintType; the same pattern follows for thumbnail and the three list columns.
        if (!table.getLinkTarget(columnInfo.typeIndex).hasSameSchema(table_12)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'type': '" + table.getLinkTarget(columnInfo.typeIndex).getName() + "' expected - was '" + table_12.getName() + "'");
        }
        if (!columnTypes.containsKey("thumbnail")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'thumbnail' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("thumbnail") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'PhotoImage' for field 'thumbnail'");
        }
        if (!transaction.hasTable("class_PhotoImage")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_PhotoImage' for field 'thumbnail'");
        }
        Table table_13 = transaction.getTable("class_PhotoImage");
        if (!table.getLinkTarget(columnInfo.thumbnailIndex).hasSameSchema(table_13)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'thumbnail': '" + table.getLinkTarget(columnInfo.thumbnailIndex).getName() + "' expected - was '" + table_13.getName() + "'");
        }
        // The list columns must be LINK_LIST rather than LINK, and their target tables must exist
        // and match class_Spread, class_RealmInt and class_PagePhoto.
        if (!columnTypes.containsKey("spreads")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'spreads'");
        }
        if (columnTypes.get("spreads") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Spread' for field 'spreads'");
        }
        if (!transaction.hasTable("class_Spread")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Spread' for field 'spreads'");
        }
        Table table_14 = transaction.getTable("class_Spread");
        if (!table.getLinkTarget(columnInfo.spreadsIndex).hasSameSchema(table_14)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'spreads': '" + table.getLinkTarget(columnInfo.spreadsIndex).getName() + "' expected - was '" + table_14.getName() + "'");
        }
        if (!columnTypes.containsKey("layoutIndexes")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'layoutIndexes'");
        }
        if (columnTypes.get("layoutIndexes") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmInt' for field 'layoutIndexes'");
        }
        if (!transaction.hasTable("class_RealmInt")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmInt' for field 'layoutIndexes'");
        }
        Table table_15 = transaction.getTable("class_RealmInt");
        if (!table.getLinkTarget(columnInfo.layoutIndexesIndex).hasSameSchema(table_15)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'layoutIndexes': '" + table.getLinkTarget(columnInfo.layoutIndexesIndex).getName() + "' expected - was '" + table_15.getName() + "'");
        }
        if (!columnTypes.containsKey("pagePhotos")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'pagePhotos'");
        }
        if (columnTypes.get("pagePhotos") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'PagePhoto' for field 'pagePhotos'");
        }
        if (!transaction.hasTable("class_PagePhoto")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_PagePhoto' for field 'pagePhotos'");
        }
        Table table_16 = transaction.getTable("class_PagePhoto");
        if (!table.getLinkTarget(columnInfo.pagePhotosIndex).hasSameSchema(table_16)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'pagePhotos': '" + table.getLinkTarget(columnInfo.pagePhotosIndex).getName() + "' expected - was '" + table_16.getName() + "'");
        }
        return columnInfo;
    }

    /**
     * Table names carry the class_ prefix; this is the same name that initTable and validateTable
     * use.
     */
    public static String getTableName() {
        return "class_PrintPack";
    }

    /**
     * Returns the shared read-only list built in the static block at the end of the class.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates one PrintPack from a JSONObject. Only keys present in the JSON are
     * applied: an absent key leaves the field as it is, and an explicit null clears it. Nested
     * objects and array items are passed to their own proxies with the same update flag.
     */
    public static com.brarodor.impressed.models.realm.PrintPack createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        com.brarodor.impressed.models.realm.PrintPack obj = null;
        // In update mode the row is looked up by privateId through the primary-key column. For
        // example, JSON with privateId "a" reuses the row whose privateId is "a" if one exists;
        // otherwise a new object is created below.
        if (update) {
            Table table = realm.getTable(com.brarodor.impressed.models.realm.PrintPack.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("privateId")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("privateId"));
                // findFirstString returns -1 when nothing matches, and that case falls through to
                // createObject.
                if (rowIndex != -1L) {
                    obj = new PrintPackRealmProxy(realm.getColumnInfo(com.brarodor.impressed.models.realm.PrintPack.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        // Reached when update is false, when the JSON privateId is null or absent, or when no row
        // matched.
        if (obj == null) {
            obj = realm.createObject(com.brarodor.impressed.models.realm.PrintPack.class);
        }
        if (json.has("privateId")) {
            // An explicit JSON null for privateId reaches setPrivateId(null), which throws
            // IllegalArgumentException.
            if (json.isNull("privateId")) {
                obj.setPrivateId(null);
            } else {
                obj.setPrivateId(json.getString("privateId"));
            }
        }
        if (json.has("publicId")) {
            if (json.isNull("publicId")) {
                obj.setPublicId(null);
            } else {
                obj.setPublicId(json.getString("publicId"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                obj.setType(null);
            } else {
                // The nested JSON object becomes its own PrintType row (created or updated by
                // PrintTypeRealmProxy), which is then linked here.
                com.brarodor.impressed.models.realm.PrintType typeObj = PrintTypeRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("type"), update);
                obj.setType(typeObj);
            }
        }
        if (json.has("thumbnail")) {
            if (json.isNull("thumbnail")) {
                obj.setThumbnail(null);
            } else {
                com.brarodor.impressed.models.realm.PhotoImage thumbnailObj = PhotoImageRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("thumbnail"), update);
                obj.setThumbnail(thumbnailObj);
            }
        }
        if (json.has("spreads")) {
            if (json.isNull("spreads")) {
                obj.setSpreads(null);
            } else {
                // The existing list is emptied first, so the JSON array replaces the previous
                // contents instead of adding to them. An empty array leaves an empty list.
                obj.getSpreads().clear();
                JSONArray array = json.getJSONArray("spreads");
                for (int i = 0; i < array.length(); i++) {
                    com.brarodor.impressed.models.realm.Spread item = SpreadRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getSpreads().add(item);
                }
            }
        }
        if (json.has("layoutIndexes")) {
            if (json.isNull("layoutIndexes")) {
                obj.setLayoutIndexes(null);
            } else {
                obj.getLayoutIndexes().clear();
                JSONArray array = json.getJSONArray("layoutIndexes");
                for (int i = 0; i < array.length(); i++) {
                    com.brarodor.impressed.models.realm.RealmInt item = RealmIntRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getLayoutIndexes().add(item);
                }
            }
        }
        if (json.has("pagePhotos")) {
            if (json.isNull("pagePhotos")) {
                obj.setPagePhotos(null);
            } else {
                obj.getPagePhotos().clear();
                JSONArray array = json.getJSONArray("pagePhotos");
                for (int i = 0; i < array.length(); i++) {
                    com.brarodor.impressed.models.realm.PagePhoto item = PagePhotoRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getPagePhotos().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one PrintPack from a JsonReader positioned at the start of an object. It always
     * creates a new object and never looks up an existing row by privateId.
     */
    public static com.brarodor.impressed.models.realm.PrintPack createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        com.brarodor.impressed.models.realm.PrintPack obj = realm.createObject(com.brarodor.impressed.models.realm.PrintPack.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("privateId")) {
                // A JSON null must still be consumed with skipValue, so the reader moves past it
                // before the setter clears the field.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPrivateId(null);
                } else {
                    obj.setPrivateId(reader.nextString());
                }
            } else if (name.equals("publicId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPublicId(null);
                } else {
                    obj.setPublicId(reader.nextString());
                }
            } else if (name.equals("type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setType(null);
                } else {
                    // The nested proxy reads its object straight from the same reader, so the
                    // reader sits after that object when control returns here.
                    com.brarodor.impressed.models.realm.PrintType typeObj = PrintTypeRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setType(typeObj);
                }
            } else if (name.equals("thumbnail")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setThumbnail(null);
                } else {
                    com.brarodor.impressed.models.realm.PhotoImage thumbnailObj = PhotoImageRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setThumbnail(thumbnailObj);
                }
            } else if (name.equals("spreads")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSpreads(null);
                } else {
                    // Items are appended to the list of the newly created object, which starts
                    // empty, so the array order is kept.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.brarodor.impressed.models.realm.Spread item = SpreadRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getSpreads().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("layoutIndexes")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLayoutIndexes(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.brarodor.impressed.models.realm.RealmInt item = RealmIntRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getLayoutIndexes().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("pagePhotos")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPagePhotos(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.brarodor.impressed.models.realm.PagePhoto item = PagePhotoRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getPagePhotos().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown keys are skipped with their whole value, so extra JSON fields do not
                // break parsing.
                reader.skipValue();
            }
        }
        // The matching endObject leaves the reader right after this object, which lets a caller
        // parsing an enclosing object or array go on.
        reader.endObject();
        return obj;
    }

    /**
     * Puts an object into this Realm. With update true and an existing row holding the same
     * privateId, that row is overwritten through update; otherwise a new row is built through
     * copy. The cache maps source objects to their Realm copies across one whole copy operation.
     */
    public static com.brarodor.impressed.models.realm.PrintPack copyOrUpdate(Realm realm, com.brarodor.impressed.models.realm.PrintPack object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // An object already managed by a Realm at the same path is returned as is, with nothing
        // copied. Here Realms are compared by path, not by instance.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        com.brarodor.impressed.models.realm.PrintPack realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.brarodor.impressed.models.realm.PrintPack.class);
            long pkColumnIndex = table.getPrimaryKey();
            // In update mode a null primary key cannot be looked up, so it is rejected before the
            // search.
            if (object.getPrivateId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getPrivateId());
            if (rowIndex != -1L) {
                realmObject = new PrintPackRealmProxy(realm.getColumnInfo(com.brarodor.impressed.models.realm.PrintPack.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The source object is recorded in the cache before its fields are updated, so any
                // later reference to it in the same graph resolves to this row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row holds this privateId, so the call falls back to copy while still passing
                // on the caller's update flag.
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
     * Creates a new row keyed by the source's privateId and copies each field. Linked objects
     * already in the cache are reused, and the rest are copied recursively through their proxies
     * with the same update flag.
     */
    public static com.brarodor.impressed.models.realm.PrintPack copy(Realm realm, com.brarodor.impressed.models.realm.PrintPack newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        com.brarodor.impressed.models.realm.PrintPack realmObject = realm.createObject(com.brarodor.impressed.models.realm.PrintPack.class, newObject.getPrivateId());
        // The cache entry is made before any links are followed, so a linked object that refers
        // back to this PrintPack gets this new copy instead of a second one.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setPrivateId(newObject.getPrivateId());
        realmObject.setPublicId(newObject.getPublicId());

        com.brarodor.impressed.models.realm.PrintType typeObj = newObject.getType();
        if (typeObj != null) {
            // A PrintType already copied earlier in this operation is reused, so a type shared by
            // several objects becomes a single row.
            com.brarodor.impressed.models.realm.PrintType cachetype = (com.brarodor.impressed.models.realm.PrintType) cache.get(typeObj);
            if (cachetype != null) {
                realmObject.setType(cachetype);
            } else {
                realmObject.setType(PrintTypeRealmProxy.copyOrUpdate(realm, typeObj, update, cache));
            }
        } else {
            realmObject.setType(null);
        }

        com.brarodor.impressed.models.realm.PhotoImage thumbnailObj = newObject.getThumbnail();
        if (thumbnailObj != null) {
            com.brarodor.impressed.models.realm.PhotoImage cachethumbnail = (com.brarodor.impressed.models.realm.PhotoImage) cache.get(thumbnailObj);
            if (cachethumbnail != null) {
                realmObject.setThumbnail(cachethumbnail);
            } else {
                realmObject.setThumbnail(PhotoImageRealmProxy.copyOrUpdate(realm, thumbnailObj, update, cache));
            }
        } else {
            realmObject.setThumbnail(null);
        }

        RealmList<com.brarodor.impressed.models.realm.Spread> spreadsList = newObject.getSpreads();
        // Items are added to the new object's list in source order. For example, a source list of
        // [s1, s2, s1] gives three entries, and the second s1 reuses the cached copy.
        if (spreadsList != null) {
            RealmList<com.brarodor.impressed.models.realm.Spread> spreadsRealmList = realmObject.getSpreads();
            for (int i = 0; i < spreadsList.size(); i++) {
                com.brarodor.impressed.models.realm.Spread spreadsItem = spreadsList.get(i);
                com.brarodor.impressed.models.realm.Spread cachespreads = (com.brarodor.impressed.models.realm.Spread) cache.get(spreadsItem);
                if (cachespreads != null) {
                    spreadsRealmList.add(cachespreads);
                } else {
                    spreadsRealmList.add(SpreadRealmProxy.copyOrUpdate(realm, spreadsList.get(i), update, cache));
                }
            }
        }

        RealmList<com.brarodor.impressed.models.realm.RealmInt> layoutIndexesList = newObject.getLayoutIndexes();
        if (layoutIndexesList != null) {
            RealmList<com.brarodor.impressed.models.realm.RealmInt> layoutIndexesRealmList = realmObject.getLayoutIndexes();
            for (int i = 0; i < layoutIndexesList.size(); i++) {
                com.brarodor.impressed.models.realm.RealmInt layoutIndexesItem = layoutIndexesList.get(i);
                com.brarodor.impressed.models.realm.RealmInt cachelayoutIndexes = (com.brarodor.impressed.models.realm.RealmInt) cache.get(layoutIndexesItem);
                if (cachelayoutIndexes != null) {
                    layoutIndexesRealmList.add(cachelayoutIndexes);
                } else {
                    layoutIndexesRealmList.add(RealmIntRealmProxy.copyOrUpdate(realm, layoutIndexesList.get(i), update, cache));
                }
            }
        }

        RealmList<com.brarodor.impressed.models.realm.PagePhoto> pagePhotosList = newObject.getPagePhotos();
        if (pagePhotosList != null) {
            RealmList<com.brarodor.impressed.models.realm.PagePhoto> pagePhotosRealmList = realmObject.getPagePhotos();
            for (int i = 0; i < pagePhotosList.size(); i++) {
                com.brarodor.impressed.models.realm.PagePhoto pagePhotosItem = pagePhotosList.get(i);
                com.brarodor.impressed.models.realm.PagePhoto cachepagePhotos = (com.brarodor.impressed.models.realm.PagePhoto) cache.get(pagePhotosItem);
                if (cachepagePhotos != null) {
                    pagePhotosRealmList.add(cachepagePhotos);
                } else {
                    pagePhotosRealmList.add(PagePhotoRealmProxy.copyOrUpdate(realm, pagePhotosList.get(i), update, cache));
                }
            }
        }

        return realmObject;
    }

    /**
     * Overwrites an existing row, realmObject, with the values of newObject. privateId is left
     * alone because it is the key that found the row. Nested objects are always copied or updated
     * with update true.
     */
    static com.brarodor.impressed.models.realm.PrintPack update(Realm realm, com.brarodor.impressed.models.realm.PrintPack realmObject, com.brarodor.impressed.models.realm.PrintPack newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setPublicId(newObject.getPublicId());
        com.brarodor.impressed.models.realm.PrintType typeObj = newObject.getType();
        if (typeObj != null) {
            com.brarodor.impressed.models.realm.PrintType cachetype = (com.brarodor.impressed.models.realm.PrintType) cache.get(typeObj);
            if (cachetype != null) {
                realmObject.setType(cachetype);
            } else {
                // Passes true rather than a caller flag, because this path is only reached in
                // update mode.
                realmObject.setType(PrintTypeRealmProxy.copyOrUpdate(realm, typeObj, true, cache));
            }
        } else {
            realmObject.setType(null);
        }

        com.brarodor.impressed.models.realm.PhotoImage thumbnailObj = newObject.getThumbnail();
        if (thumbnailObj != null) {
            com.brarodor.impressed.models.realm.PhotoImage cachethumbnail = (com.brarodor.impressed.models.realm.PhotoImage) cache.get(thumbnailObj);
            if (cachethumbnail != null) {
                realmObject.setThumbnail(cachethumbnail);
            } else {
                realmObject.setThumbnail(PhotoImageRealmProxy.copyOrUpdate(realm, thumbnailObj, true, cache));
            }
        } else {
            realmObject.setThumbnail(null);
        }

        RealmList<com.brarodor.impressed.models.realm.Spread> spreadsList = newObject.getSpreads();
        RealmList<com.brarodor.impressed.models.realm.Spread> spreadsRealmList = realmObject.getSpreads();
        // The list is cleared even when the source list is null, so a null source list leaves the
        // stored list empty rather than keeping old entries.
        spreadsRealmList.clear();
        if (spreadsList != null) {
            for (int i = 0; i < spreadsList.size(); i++) {
                com.brarodor.impressed.models.realm.Spread spreadsItem = spreadsList.get(i);
                com.brarodor.impressed.models.realm.Spread cachespreads = (com.brarodor.impressed.models.realm.Spread) cache.get(spreadsItem);
                if (cachespreads != null) {
                    spreadsRealmList.add(cachespreads);
                } else {
                    spreadsRealmList.add(SpreadRealmProxy.copyOrUpdate(realm, spreadsList.get(i), true, cache));
                }
            }
        }

        RealmList<com.brarodor.impressed.models.realm.RealmInt> layoutIndexesList = newObject.getLayoutIndexes();
        RealmList<com.brarodor.impressed.models.realm.RealmInt> layoutIndexesRealmList = realmObject.getLayoutIndexes();
        layoutIndexesRealmList.clear();
        if (layoutIndexesList != null) {
            for (int i = 0; i < layoutIndexesList.size(); i++) {
                com.brarodor.impressed.models.realm.RealmInt layoutIndexesItem = layoutIndexesList.get(i);
                com.brarodor.impressed.models.realm.RealmInt cachelayoutIndexes = (com.brarodor.impressed.models.realm.RealmInt) cache.get(layoutIndexesItem);
                if (cachelayoutIndexes != null) {
                    layoutIndexesRealmList.add(cachelayoutIndexes);
                } else {
                    layoutIndexesRealmList.add(RealmIntRealmProxy.copyOrUpdate(realm, layoutIndexesList.get(i), true, cache));
                }
            }
        }

        RealmList<com.brarodor.impressed.models.realm.PagePhoto> pagePhotosList = newObject.getPagePhotos();
        RealmList<com.brarodor.impressed.models.realm.PagePhoto> pagePhotosRealmList = realmObject.getPagePhotos();
        pagePhotosRealmList.clear();
        if (pagePhotosList != null) {
            for (int i = 0; i < pagePhotosList.size(); i++) {
                com.brarodor.impressed.models.realm.PagePhoto pagePhotosItem = pagePhotosList.get(i);
                com.brarodor.impressed.models.realm.PagePhoto cachepagePhotos = (com.brarodor.impressed.models.realm.PagePhoto) cache.get(pagePhotosItem);
                if (cachepagePhotos != null) {
                    pagePhotosRealmList.add(cachepagePhotos);
                } else {
                    pagePhotosRealmList.add(PagePhotoRealmProxy.copyOrUpdate(realm, pagePhotosList.get(i), true, cache));
                }
            }
        }

        return realmObject;
    }

    @Override
    public String toString() {
        // A proxy whose row is no longer valid prints a fixed marker and reads no fields.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PrintPack = [");
        stringBuilder.append("{privateId:");
        stringBuilder.append(getPrivateId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{publicId:");
        stringBuilder.append(getPublicId() != null ? getPublicId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        // Linked objects are shown only by their type name or null, and lists only by their size,
        // so printing never walks the object graph.
        stringBuilder.append(getType() != null ? "PrintType" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{thumbnail:");
        stringBuilder.append(getThumbnail() != null ? "PhotoImage" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{spreads:");
        // For example, two linked spreads print as {spreads:RealmList<Spread>[2]}.
        stringBuilder.append("RealmList<Spread>[").append(getSpreads().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{layoutIndexes:");
        stringBuilder.append("RealmList<RealmInt>[").append(getLayoutIndexes().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pagePhotos:");
        stringBuilder.append("RealmList<PagePhoto>[").append(getPagePhotos().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The hash is built from the Realm path, the table name and the row index, the same three
     * values that equals compares, so equal proxies hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits. For example, an index of 4294967299 (2^32 + 3)
        // gives (2^32 + 3) ^ 1 = 2^32 + 2, which casts to 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they have the same class, the same Realm path, the same table
     * name and the same row index. Field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PrintPackRealmProxy aPrintPack = (PrintPackRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aPrintPack.realm.getPath();
        // This null-aware comparison treats two null paths as equal and a null path next to a
        // non-null one as different.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aPrintPack.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aPrintPack.row.getIndex()) return false;

        return true;
    }

    /**
     * Field names listed in the same order as the columns that initTable creates, wrapped
     * read-only so callers of getFieldNames cannot change them.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("privateId");
        fieldNames.add("publicId");
        fieldNames.add("type");
        fieldNames.add("thumbnail");
        fieldNames.add("spreads");
        fieldNames.add("layoutIndexes");
        fieldNames.add("pagePhotos");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

}
