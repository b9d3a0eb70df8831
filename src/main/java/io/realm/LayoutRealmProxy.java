/*
 * Maps the Layout model onto the Realm table class_Layout. Each accessor first checks that the
 * Realm is valid, then reads or writes one column of the bound row, using the column positions
 * held in LayoutColumnInfo. Static helpers handle the schema: initTable creates the table along
 * with the LayoutItem, BookType and Spread tables its lists link to, and validateTable checks an
 * existing file against the seven expected columns and returns their indices. Further static
 * helpers build managed Layout objects from a JSONObject, a streaming JsonReader or an unmanaged
 * Layout, and call the linked classes' proxies for each list element. The copy paths pass one
 * shared map from source objects to managed proxies, so a source object reached more than once is
 * copied only once.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.BookType;
import com.brarodor.impressed.models.realm.Layout;
import com.brarodor.impressed.models.realm.LayoutItem;
import com.brarodor.impressed.models.realm.Spread;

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

public class LayoutRealmProxy extends Layout
    implements RealmObjectProxy {

    /**
     * Column indices for the Layout table in this Realm, cast from the ColumnInfo that
     * realm.getColumnInfo(Layout.class) supplies.
     */
    private final LayoutColumnInfo columnInfo;
    /**
     * RealmList wrapper around the items link list, built the first time getItems finds a LinkView
     * and reused after that. The four fields below follow the same pattern for their own columns.
     */
    private RealmList<LayoutItem> itemsRealmList;
    private RealmList<BookType> coverBookTypeRealmList;
    private RealmList<BookType> titleBookTypeRealmList;
    private RealmList<BookType> bodyBookTypeRealmList;
    private RealmList<Spread> spreadsRealmList;
    /**
     * Static empty lists returned when the row gives no LinkView. They are shared by every proxy
     * and are never stored in the instance cache fields, so a later getter call tries the row
     * again.
     */
    private static RealmList<LayoutItem> EMPTY_REALM_LIST_ITEMS = new RealmList<LayoutItem>();
    private static RealmList<BookType> EMPTY_REALM_LIST_COVERBOOKTYPE = new RealmList<BookType>();
    private static RealmList<BookType> EMPTY_REALM_LIST_TITLEBOOKTYPE = new RealmList<BookType>();
    private static RealmList<BookType> EMPTY_REALM_LIST_BODYBOOKTYPE = new RealmList<BookType>();
    private static RealmList<Spread> EMPTY_REALM_LIST_SPREADS = new RealmList<Spread>();
    /**
     * Field names in the order initTable adds the columns. The list is unmodifiable, so
     * getFieldNames can return the same instance to every caller.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNamesList = new ArrayList<String>();
        fieldNamesList.add("layoutId");
        fieldNamesList.add("items");
        fieldNamesList.add("coverBookType");
        fieldNamesList.add("titleBookType");
        fieldNamesList.add("bodyBookType");
        fieldNamesList.add("spreads");
        fieldNamesList.add("orientation");
        FIELD_NAMES = Collections.unmodifiableList(fieldNamesList);
    }

    /**
     * Passing ColumnInfo that belongs to another model class makes the cast throw
     * ClassCastException.
     */
    LayoutRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (LayoutColumnInfo) columnInfo;
    }

    @Override
    public String getLayoutId() {
        // Each accessor checks validity before it touches the row, so it fails at this point when
        // the Realm is no longer usable instead of reading the native row.
        realm.checkIfValid();
        return row.getString(columnInfo.layoutIdIndex);
    }

    @Override
    public void setLayoutId(String value) {
        realm.checkIfValid();
        // Null objects not allowed for primary key fields.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field layoutId to null.");
        }
        // Any non-null string is written as given. When the row is in the primary-key column set
        // up by initTable, the storage layer handles any uniqueness rule.
        row.setString(columnInfo.layoutIdIndex, value);
    }

    @Override
    public RealmList<LayoutItem> getItems() {
        // Gets its result by returning the cached wrapper, wrapping the row's link list on first
        // use, or falling back to the shared empty list.
        realm.checkIfValid();
        // use the cached value if available
        if (itemsRealmList != null) {
            return itemsRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.itemsIndex);
            // No link list for this column: the shared empty list is returned and nothing is
            // cached, so the next call checks again.
            if (linkView == null) {
                return EMPTY_REALM_LIST_ITEMS;
            } else {
                // The wrapper is bound to this Realm and to the LayoutItem class, so elements read
                // through it come back as managed LayoutItem objects.
                itemsRealmList = new RealmList<LayoutItem>(LayoutItem.class, linkView, realm);
            }
            return itemsRealmList;
        }
    }

    @Override
    public void setItems(RealmList<LayoutItem> value) {
        realm.checkIfValid();
        // The stored list is cleared before anything else, so the new value replaces the old
        // contents and a null value leaves the list empty.
        LinkView links = row.getLinkList(columnInfo.itemsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        // The cast exposes each element's realm and row fields, which the checks and the link
        // write below read.
        for (RealmObject linkedObject : (RealmList<? extends RealmObject>) value) {
            // Only managed, still-valid objects can be linked. If an element fails here or in the
            // next check, the elements before it are already linked, because the list was cleared
            // and filled one element at a time.
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // This compares Realm instances by identity, so an object from a different instance is
            // rejected even when that instance opened the same file.
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // A link stores only the target row's index in its own table, which is why an
            // unmanaged element cannot be added.
            links.add(linkedObject.row.getIndex());
        }
    }

    @Override
    public RealmList<BookType> getCoverBookType() {
        // Uses the same caching and empty-list fallback as getItems, here over the coverBookType
        // column with BookType elements.
        realm.checkIfValid();
        // use the cached value if available
        if (coverBookTypeRealmList != null) {
            return coverBookTypeRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.coverBookTypeIndex);
            if (linkView == null) {
                return EMPTY_REALM_LIST_COVERBOOKTYPE;
            } else {
                coverBookTypeRealmList = new RealmList<BookType>(BookType.class, linkView, realm);
            }
            return coverBookTypeRealmList;
        }
    }

    @Override
    public void setCoverBookType(RealmList<BookType> value) {
        realm.checkIfValid();
        // Replaces the contents, with the same rules as setItems: clear first, then validate each
        // element and add its row index.
        LinkView links = row.getLinkList(columnInfo.coverBookTypeIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : (RealmList<? extends RealmObject>) value) {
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
    public RealmList<BookType> getTitleBookType() {
        // Uses the same lookup scheme as getItems, over the titleBookType link column.
        realm.checkIfValid();
        // use the cached value if available
        if (titleBookTypeRealmList != null) {
            return titleBookTypeRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.titleBookTypeIndex);
            if (linkView == null) {
                return EMPTY_REALM_LIST_TITLEBOOKTYPE;
            } else {
                titleBookTypeRealmList = new RealmList<BookType>(BookType.class, linkView, realm);
            }
            return titleBookTypeRealmList;
        }
    }

    @Override
    public void setTitleBookType(RealmList<BookType> value) {
        realm.checkIfValid();
        // Clears and refills the titleBookType links; a null argument leaves them empty.
        LinkView links = row.getLinkList(columnInfo.titleBookTypeIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : (RealmList<? extends RealmObject>) value) {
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
    public RealmList<BookType> getBodyBookType() {
        // Uses the same lookup scheme as getItems, over the bodyBookType link column.
        realm.checkIfValid();
        // use the cached value if available
        if (bodyBookTypeRealmList != null) {
            return bodyBookTypeRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.bodyBookTypeIndex);
            if (linkView == null) {
                return EMPTY_REALM_LIST_BODYBOOKTYPE;
            } else {
                bodyBookTypeRealmList = new RealmList<BookType>(BookType.class, linkView, realm);
            }
            return bodyBookTypeRealmList;
        }
    }

    @Override
    public void setBodyBookType(RealmList<BookType> value) {
        realm.checkIfValid();
        // Clears and refills the bodyBookType links, rejecting invalid elements or elements from
        // another Realm instance.
        LinkView links = row.getLinkList(columnInfo.bodyBookTypeIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : (RealmList<? extends RealmObject>) value) {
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
    public RealmList<Spread> getSpreads() {
        // Uses the same lookup scheme as getItems, over the spreads link column with Spread
        // elements.
        realm.checkIfValid();
        // use the cached value if available
        if (spreadsRealmList != null) {
            return spreadsRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.spreadsIndex);
            if (linkView == null) {
                return EMPTY_REALM_LIST_SPREADS;
            } else {
                spreadsRealmList = new RealmList<Spread>(Spread.class, linkView, realm);
            }
            return spreadsRealmList;
        }
    }

    @Override
    public void setSpreads(RealmList<Spread> value) {
        realm.checkIfValid();
        // Clears and refills the spreads links; each element must be a managed Spread from this
        // same Realm instance.
        LinkView links = row.getLinkList(columnInfo.spreadsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : (RealmList<? extends RealmObject>) value) {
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
    public String getOrientation() {
        realm.checkIfValid();
        return row.getString(columnInfo.orientationIndex);
    }

    @Override
    public void setOrientation(String value) {
        realm.checkIfValid();
        // The orientation column is created non-nullable, so null is rejected here before it
        // reaches the row, in the same way as layoutId.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field orientation to null.");
        }
        row.setString(columnInfo.orientationIndex, value);
    }

    /**
     * Creates the Layout table and its columns on first use, or returns the table that already
     * exists.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // The table is built only when it is absent. An existing table is returned without any
        // checks, since validateTable is the method that inspects the schema.
        if (!transaction.hasTable("class_Layout")) {
            Table table = transaction.getTable("class_Layout");
            table.addColumn(ColumnType.STRING, "layoutId", false);
            // The target table must exist before a LINK_LIST column can point to it, so each
            // missing linked table is created before its link column is added.
            if (!transaction.hasTable("class_LayoutItem")) {
                LayoutItemRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "items", transaction.getTable("class_LayoutItem"));
            if (!transaction.hasTable("class_BookType")) {
                BookTypeRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "coverBookType", transaction.getTable("class_BookType"));
            if (!transaction.hasTable("class_BookType")) {
                BookTypeRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "titleBookType", transaction.getTable("class_BookType"));
            if (!transaction.hasTable("class_BookType")) {
                BookTypeRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "bodyBookType", transaction.getTable("class_BookType"));
            if (!transaction.hasTable("class_Spread")) {
                SpreadRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "spreads", transaction.getTable("class_Spread"));
            table.addColumn(ColumnType.STRING, "orientation", false);
            // layoutId gets a search index and then becomes the primary key. validateTable later
            // requires both, and the JSON and copy paths look rows up by this key.
            table.addSearchIndex(table.getColumnIndex("layoutId"));
            table.setPrimaryKey("layoutId");
            return table;
        }
        return transaction.getTable("class_Layout");
    }

    /**
     * Checks an existing file's Layout table against the expected schema. It throws
     * RealmMigrationNeededException at the first mismatch and otherwise returns the resolved
     * column indices.
     */
    public static LayoutColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Layout")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Layout class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Layout");
        // The count must be exactly 7, so both an extra column and a missing column lead to a
        // migration being required.
        if (table.getColumnCount() != 7) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 7 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Builds a map from column name to type over all seven columns, so the checks below look
        // fields up by name and do not depend on column order.
        for (long i = 0; i < 7; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Column indices are resolved before the per-field checks, and those checks then use the
        // indices to test nullability and link targets.
        final LayoutColumnInfo columnInfo = new LayoutColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("layoutId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'layoutId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("layoutId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'layoutId' in existing Realm file.");
        }
        // layoutId must be non-nullable in the file, which matches the setter's refusal of null.
        if (table.isColumnNullable(columnInfo.layoutIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'layoutId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'layoutId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The table's primary key must be exactly the layoutId column; a key on any other column
        // is rejected.
        if (table.getPrimaryKey() != table.getColumnIndex("layoutId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'layoutId' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("layoutId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'layoutId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("items")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'items'");
        }
        if (columnTypes.get("items") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'LayoutItem' for field 'items'");
        }
        // Each link field's target class must be present in the file before its link target can be
        // compared.
        if (!transaction.hasTable("class_LayoutItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_LayoutItem' for field 'items'");
        }
        Table table_1 = transaction.getTable("class_LayoutItem");
        // The column's actual link target must have the same schema as the class_LayoutItem table,
        // so a list pointing at another table fails here.
        if (!table.getLinkTarget(columnInfo.itemsIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'items': '" + table.getLinkTarget(columnInfo.itemsIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        if (!columnTypes.containsKey("coverBookType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'coverBookType'");
        }
        if (columnTypes.get("coverBookType") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'BookType' for field 'coverBookType'");
        }
        if (!transaction.hasTable("class_BookType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_BookType' for field 'coverBookType'");
        }
        Table table_2 = transaction.getTable("class_BookType");
        if (!table.getLinkTarget(columnInfo.coverBookTypeIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'coverBookType': '" + table.getLinkTarget(columnInfo.coverBookTypeIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        if (!columnTypes.containsKey("titleBookType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'titleBookType'");
        }
        if (columnTypes.get("titleBookType") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'BookType' for field 'titleBookType'");
        }
        // BookType is checked again for each of its three fields, even though all three link to
        // the same table.
        if (!transaction.hasTable("class_BookType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_BookType' for field 'titleBookType'");
        }
        Table table_3 = transaction.getTable("class_BookType");
        if (!table.getLinkTarget(columnInfo.titleBookTypeIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'titleBookType': '" + table.getLinkTarget(columnInfo.titleBookTypeIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        if (!columnTypes.containsKey("bodyBookType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'bodyBookType'");
        }
        if (columnTypes.get("bodyBookType") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'BookType' for field 'bodyBookType'");
        }
        if (!transaction.hasTable("class_BookType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_BookType' for field 'bodyBookType'");
        }
        Table table_4 = transaction.getTable("class_BookType");
        if (!table.getLinkTarget(columnInfo.bodyBookTypeIndex).hasSameSchema(table_4)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'bodyBookType': '" + table.getLinkTarget(columnInfo.bodyBookTypeIndex).getName() + "' expected - was '" + table_4.getName() + "'");
        }
        if (!columnTypes.containsKey("spreads")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'spreads'");
        }
        if (columnTypes.get("spreads") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Spread' for field 'spreads'");
        }
        if (!transaction.hasTable("class_Spread")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Spread' for field 'spreads'");
        }
        Table table_5 = transaction.getTable("class_Spread");
        // The spreads column must link to a table with the same schema as class_Spread.
        if (!table.getLinkTarget(columnInfo.spreadsIndex).hasSameSchema(table_5)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'spreads': '" + table.getLinkTarget(columnInfo.spreadsIndex).getName() + "' expected - was '" + table_5.getName() + "'");
        }
        if (!columnTypes.containsKey("orientation")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'orientation' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("orientation") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'orientation' in existing Realm file.");
        }
        // orientation must be non-nullable, like layoutId, because setOrientation refuses null.
        if (table.isColumnNullable(columnInfo.orientationIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'orientation' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'orientation' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Proxies use the returned indices for every row read and write.
        return columnInfo;
    }

    public static String getTableName() {
        return "class_Layout";
    }

    /**
     * Returns the same unmodifiable list on every call.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Fills a managed Layout from a JSONObject. With update set, it reuses the row whose layoutId
     * matches; otherwise it creates a new row.
     */
    public static Layout createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Layout obj = null;
        if (update) {
            Table table = realm.getTable(Layout.class);
            long pkColumnIndex = table.getPrimaryKey();
            // org.json's isNull is also true when the key is absent. So with update set but no
            // usable layoutId, no lookup happens and a new object is created.
            if (!json.isNull("layoutId")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("layoutId"));
                // findFirstString gives -1 when no row matches. Only a match makes the method wrap
                // that row in a fresh proxy instead of creating one.
                if (rowIndex != -1L) {
                    obj = new LayoutRealmProxy(realm.getColumnInfo(Layout.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            // A new object is created here when update is off or when the lookup found nothing.
            obj = realm.createObject(Layout.class);
        }
        // Only keys that are present are applied. For {"layoutId":"a","orientation":"p"} with
        // update set and row "a" stored, the method reuses that row, writes "a" again, sets
        // orientation to "p" and leaves all five lists as they were.
        if (json.has("layoutId")) {
            if (json.isNull("layoutId")) {
                // A JSON null for layoutId reaches the setter and throws IllegalArgumentException.
                obj.setLayoutId(null);
            } else {
                obj.setLayoutId(json.getString("layoutId"));
            }
        }
        if (json.has("items")) {
            if (json.isNull("items")) {
                obj.setItems(null);
            } else {
                // A present array replaces the list. The list is cleared, and each element is
                // passed to the LayoutItem proxy with the same update flag, so nested objects with
                // matching keys are updated, not duplicated.
                obj.getItems().clear();
                JSONArray array = json.getJSONArray("items");
                for (int i = 0; i < array.length(); i++) {
                    // Each array entry must be a JSON object, otherwise getJSONObject throws
                    // JSONException.
                    LayoutItem item = LayoutItemRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getItems().add(item);
                }
            }
        }
        if (json.has("coverBookType")) {
            if (json.isNull("coverBookType")) {
                // A JSON null empties the coverBookType list through the setter's clear-first
                // behaviour.
                obj.setCoverBookType(null);
            } else {
                // Same replace scheme as items, with each element handled by the BookType proxy.
                obj.getCoverBookType().clear();
                JSONArray array = json.getJSONArray("coverBookType");
                for (int i = 0; i < array.length(); i++) {
                    BookType item = BookTypeRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getCoverBookType().add(item);
                }
            }
        }
        if (json.has("titleBookType")) {
            if (json.isNull("titleBookType")) {
                obj.setTitleBookType(null);
            } else {
                // Clears the stored titleBookType list and rebuilds it from the array in array
                // order.
                obj.getTitleBookType().clear();
                JSONArray array = json.getJSONArray("titleBookType");
                for (int i = 0; i < array.length(); i++) {
                    BookType item = BookTypeRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getTitleBookType().add(item);
                }
            }
        }
        if (json.has("bodyBookType")) {
            if (json.isNull("bodyBookType")) {
                obj.setBodyBookType(null);
            } else {
                // Clears the stored bodyBookType list and rebuilds it; an empty JSON array leaves
                // the list empty.
                obj.getBodyBookType().clear();
                JSONArray array = json.getJSONArray("bodyBookType");
                for (int i = 0; i < array.length(); i++) {
                    BookType item = BookTypeRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getBodyBookType().add(item);
                }
            }
        }
        if (json.has("spreads")) {
            if (json.isNull("spreads")) {
                obj.setSpreads(null);
            } else {
                // Clears the spreads list and rebuilds it, with each element handled by the Spread
                // proxy.
                obj.getSpreads().clear();
                JSONArray array = json.getJSONArray("spreads");
                for (int i = 0; i < array.length(); i++) {
                    Spread item = SpreadRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getSpreads().add(item);
                }
            }
        }
        if (json.has("orientation")) {
            if (json.isNull("orientation")) {
                // A JSON null for orientation throws IllegalArgumentException, because the setter
                // refuses null.
                obj.setOrientation(null);
            } else {
                obj.setOrientation(json.getString("orientation"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from a streaming reader into a newly created Layout. No lookup by key
     * happens here, so every call creates a new object.
     */
    public static Layout createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Layout obj = realm.createObject(Layout.class);
        reader.beginObject();
        // Fields are handled as their names arrive, so the JSON may list them in any order.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("layoutId")) {
                // A null value must be consumed with skipValue before the setter runs, or the
                // reader would be left on the null token when the next name is read.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLayoutId(null);
                } else {
                    obj.setLayoutId(reader.nextString());
                }
            } else if (name.equals("items")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setItems(null);
                } else {
                    // Elements are appended without clearing the list first. Each nested call
                    // reads one complete object from the same reader and leaves it on the next
                    // array element.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        LayoutItem item = LayoutItemRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getItems().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("coverBookType")) {
                // Same array handling as items, with BookType elements read by the BookType proxy.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCoverBookType(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        BookType item = BookTypeRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getCoverBookType().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("titleBookType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTitleBookType(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        BookType item = BookTypeRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getTitleBookType().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("bodyBookType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setBodyBookType(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        BookType item = BookTypeRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getBodyBookType().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("spreads")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSpreads(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Spread item = SpreadRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getSpreads().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("orientation")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setOrientation(null);
                } else {
                    obj.setOrientation(reader.nextString());
                }
            } else {
                // Unknown names are skipped together with their whole value, so extra keys in the
                // JSON do not stop parsing.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, which leaves the reader after this object for a caller that
        // is reading an enclosing array.
        reader.endObject();
        return obj;
    }

    /**
     * Returns a managed Layout for the given object, either by updating the row with a matching
     * primary key or by copying the object in as a new row.
     */
    public static Layout copyOrUpdate(Realm realm, Layout object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // An object already managed by a Realm with the same file path is returned unchanged.
        // Objects from another file are copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        Layout realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Layout.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Updating needs a key to search for, so a null layoutId is rejected before the
            // lookup.
            if (object.getLayoutId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getLayoutId());
            if (rowIndex != -1L) {
                realmObject = new LayoutRealmProxy(realm.getColumnInfo(Layout.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The match is recorded in the cache before update runs, so nested objects that
                // point back to this Layout resolve to the same managed row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No stored row has this key, so the method falls back to copy. The original
                // update flag is still passed down, so children may be updated.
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
     * Creates a new row for the object and copies every field. List elements are resolved through
     * the cache or copied recursively.
     */
    public static Layout copy(Realm realm, Layout newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The row is created with its primary key value at once, since the key column is
        // non-nullable and takes part in lookups.
        Layout realmObject = realm.createObject(Layout.class, newObject.getLayoutId());
        // The new object is cached before any list is walked, so a cycle that leads back to this
        // Layout ends at this entry instead of recursing forever.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // Writes the same key value that createObject was just given.
        realmObject.setLayoutId(newObject.getLayoutId());
        RealmList<LayoutItem> itemsList = newObject.getItems();
        // A null source list is skipped and the new row's list stays as it was created.
        if (itemsList != null) {
            RealmList<LayoutItem> itemsRealmList = realmObject.getItems();
            for (int i = 0; i < itemsList.size(); i++) {
                LayoutItem itemsItem = itemsList.get(i);
                // An element already copied during this operation is reused. If two lists hold the
                // same LayoutItem, both link to one managed row.
                LayoutItem cacheitems = (LayoutItem) cache.get(itemsItem);
                if (cacheitems != null) {
                    itemsRealmList.add(cacheitems);
                } else {
                    // An element not yet seen is copied or updated recursively, and that call also
                    // records it in the shared cache.
                    itemsRealmList.add(LayoutItemRealmProxy.copyOrUpdate(realm, itemsList.get(i), update, cache));
                }
            }
        }
        RealmList<BookType> coverBookTypeList = newObject.getCoverBookType();
        if (coverBookTypeList != null) {
            RealmList<BookType> coverBookTypeRealmList = realmObject.getCoverBookType();
            for (int i = 0; i < coverBookTypeList.size(); i++) {
                BookType coverBookTypeItem = coverBookTypeList.get(i);
                BookType cachecoverBookType = (BookType) cache.get(coverBookTypeItem);
                if (cachecoverBookType != null) {
                    coverBookTypeRealmList.add(cachecoverBookType);
                } else {
                    // Uncached BookType elements go through BookTypeRealmProxy with the caller's
                    // update flag, so the three BookType lists share one cache.
                    coverBookTypeRealmList.add(BookTypeRealmProxy.copyOrUpdate(realm, coverBookTypeList.get(i), update, cache));
                }
            }
        }
        RealmList<BookType> titleBookTypeList = newObject.getTitleBookType();
        if (titleBookTypeList != null) {
            RealmList<BookType> titleBookTypeRealmList = realmObject.getTitleBookType();
            for (int i = 0; i < titleBookTypeList.size(); i++) {
                BookType titleBookTypeItem = titleBookTypeList.get(i);
                BookType cachetitleBookType = (BookType) cache.get(titleBookTypeItem);
                if (cachetitleBookType != null) {
                    titleBookTypeRealmList.add(cachetitleBookType);
                } else {
                    titleBookTypeRealmList.add(BookTypeRealmProxy.copyOrUpdate(realm, titleBookTypeList.get(i), update, cache));
                }
            }
        }
        RealmList<BookType> bodyBookTypeList = newObject.getBodyBookType();
        if (bodyBookTypeList != null) {
            RealmList<BookType> bodyBookTypeRealmList = realmObject.getBodyBookType();
            for (int i = 0; i < bodyBookTypeList.size(); i++) {
                BookType bodyBookTypeItem = bodyBookTypeList.get(i);
                BookType cachebodyBookType = (BookType) cache.get(bodyBookTypeItem);
                if (cachebodyBookType != null) {
                    bodyBookTypeRealmList.add(cachebodyBookType);
                } else {
                    bodyBookTypeRealmList.add(BookTypeRealmProxy.copyOrUpdate(realm, bodyBookTypeList.get(i), update, cache));
                }
            }
        }
        RealmList<Spread> spreadsList = newObject.getSpreads();
        if (spreadsList != null) {
            RealmList<Spread> spreadsRealmList = realmObject.getSpreads();
            for (int i = 0; i < spreadsList.size(); i++) {
                Spread spreadsItem = spreadsList.get(i);
                Spread cachespreads = (Spread) cache.get(spreadsItem);
                if (cachespreads != null) {
                    spreadsRealmList.add(cachespreads);
                } else {
                    // Uncached Spread elements are copied or updated through SpreadRealmProxy
                    // using the same cache.
                    spreadsRealmList.add(SpreadRealmProxy.copyOrUpdate(realm, spreadsList.get(i), update, cache));
                }
            }
        }
        // orientation is written last; a null value throws after the lists have already been
        // filled.
        realmObject.setOrientation(newObject.getOrientation());
        return realmObject;
    }

    /**
     * Overwrites an existing managed row with the source object's values. layoutId is left alone
     * because it already matched.
     */
    static Layout update(Realm realm, Layout realmObject, Layout newObject, Map<RealmObject, RealmObjectProxy> cache) {
        RealmList<LayoutItem> itemsList = newObject.getItems();
        RealmList<LayoutItem> itemsRealmList = realmObject.getItems();
        // The stored list is cleared before the source is read. A null source list therefore
        // leaves the stored list empty, unlike copy, which leaves it untouched.
        itemsRealmList.clear();
        if (itemsList != null) {
            for (int i = 0; i < itemsList.size(); i++) {
                LayoutItem itemsItem = itemsList.get(i);
                LayoutItem cacheitems = (LayoutItem) cache.get(itemsItem);
                if (cacheitems != null) {
                    itemsRealmList.add(cacheitems);
                } else {
                    // Children are always resolved with update set to true, because this path is
                    // reached only in update mode.
                    itemsRealmList.add(LayoutItemRealmProxy.copyOrUpdate(realm, itemsList.get(i), true, cache));
                }
            }
        }
        RealmList<BookType> coverBookTypeList = newObject.getCoverBookType();
        RealmList<BookType> coverBookTypeRealmList = realmObject.getCoverBookType();
        // Replaces the coverBookType links; cached BookType copies are reused in source order.
        coverBookTypeRealmList.clear();
        if (coverBookTypeList != null) {
            for (int i = 0; i < coverBookTypeList.size(); i++) {
                BookType coverBookTypeItem = coverBookTypeList.get(i);
                BookType cachecoverBookType = (BookType) cache.get(coverBookTypeItem);
                if (cachecoverBookType != null) {
                    coverBookTypeRealmList.add(cachecoverBookType);
                } else {
                    coverBookTypeRealmList.add(BookTypeRealmProxy.copyOrUpdate(realm, coverBookTypeList.get(i), true, cache));
                }
            }
        }
        RealmList<BookType> titleBookTypeList = newObject.getTitleBookType();
        RealmList<BookType> titleBookTypeRealmList = realmObject.getTitleBookType();
        // Replaces the titleBookType links from the source list, or leaves them empty if the
        // source list is null.
        titleBookTypeRealmList.clear();
        if (titleBookTypeList != null) {
            for (int i = 0; i < titleBookTypeList.size(); i++) {
                BookType titleBookTypeItem = titleBookTypeList.get(i);
                BookType cachetitleBookType = (BookType) cache.get(titleBookTypeItem);
                if (cachetitleBookType != null) {
                    titleBookTypeRealmList.add(cachetitleBookType);
                } else {
                    titleBookTypeRealmList.add(BookTypeRealmProxy.copyOrUpdate(realm, titleBookTypeList.get(i), true, cache));
                }
            }
        }
        RealmList<BookType> bodyBookTypeList = newObject.getBodyBookType();
        RealmList<BookType> bodyBookTypeRealmList = realmObject.getBodyBookType();
        // Replaces the bodyBookType links in the same way.
        bodyBookTypeRealmList.clear();
        if (bodyBookTypeList != null) {
            for (int i = 0; i < bodyBookTypeList.size(); i++) {
                BookType bodyBookTypeItem = bodyBookTypeList.get(i);
                BookType cachebodyBookType = (BookType) cache.get(bodyBookTypeItem);
                if (cachebodyBookType != null) {
                    bodyBookTypeRealmList.add(cachebodyBookType);
                } else {
                    bodyBookTypeRealmList.add(BookTypeRealmProxy.copyOrUpdate(realm, bodyBookTypeList.get(i), true, cache));
                }
            }
        }
        RealmList<Spread> spreadsList = newObject.getSpreads();
        RealmList<Spread> spreadsRealmList = realmObject.getSpreads();
        // Replaces the spreads links, with uncached Spread elements updated through their own
        // proxy.
        spreadsRealmList.clear();
        if (spreadsList != null) {
            for (int i = 0; i < spreadsList.size(); i++) {
                Spread spreadsItem = spreadsList.get(i);
                Spread cachespreads = (Spread) cache.get(spreadsItem);
                if (cachespreads != null) {
                    spreadsRealmList.add(cachespreads);
                } else {
                    spreadsRealmList.add(SpreadRealmProxy.copyOrUpdate(realm, spreadsList.get(i), true, cache));
                }
            }
        }
        // A null orientation in the source throws here, after all five lists have been replaced.
        realmObject.setOrientation(newObject.getOrientation());
        return realmObject;
    }

    /**
     * Builds a one-line summary of the row. Strings are printed as stored, and lists are shown
     * only by type and size.
     */
    @Override
    public String toString() {
        // A deleted or closed object returns a fixed text, so toString never reads from an invalid
        // row.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Layout = [");
        stringBuilder.append("{layoutId:");
        stringBuilder.append(getLayoutId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{items:");
        // For a row with layoutId "a", two items, empty BookType and spreads lists and orientation
        // "p", the result is Layout =
        // [{layoutId:a},{items:RealmList<LayoutItem>[2]},{coverBookType:RealmList<BookType>[0]},{titleBookType:RealmList<BookType>[0]},{bodyBookType:RealmList<BookType>[0]},{spreads:RealmList<Spread>[0]},{orientation:p}].
        stringBuilder.append("RealmList<LayoutItem>[").append(getItems().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{coverBookType:");
        stringBuilder.append("RealmList<BookType>[").append(getCoverBookType().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{titleBookType:");
        stringBuilder.append("RealmList<BookType>[").append(getTitleBookType().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bodyBookType:");
        stringBuilder.append("RealmList<BookType>[").append(getBodyBookType().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{spreads:");
        stringBuilder.append("RealmList<Spread>[").append(getSpreads().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orientation:");
        stringBuilder.append(getOrientation());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The hash identifies the stored row, not the field values: it mixes the Realm path, the table
     * name and the row index, starting from 17 with a factor of 31. Two proxies for the same row
     * therefore hash alike, which keeps hashing consistent with equals.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit index is folded into an int. Index 5 contributes 5, while index 4294967296
        // (one shifted left by 32) contributes 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they refer to the same row: same Realm path, same table name and
     * same row index. Field contents are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because classes are compared exactly, a plain unmanaged Layout is never equal to a
        // proxy.
        if (o == null || getClass() != o.getClass()) return false;

        LayoutRealmProxy aLayout = (LayoutRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aLayout.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aLayout.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after path and table name have matched, because an index
        // alone does not identify a row across tables or files.
        if (row.getIndex() != aLayout.row.getIndex()) return false;

        return true;
    }

    /**
     * Looks up the position of each of the seven Layout columns by name once, so accessors work
     * with stored indices instead of names.
     */
    static final class LayoutColumnInfo extends ColumnInfo {

        public final long layoutIdIndex;
        public final long itemsIndex;
        public final long coverBookTypeIndex;
        public final long titleBookTypeIndex;
        public final long bodyBookTypeIndex;
        public final long spreadsIndex;
        public final long orientationIndex;

        LayoutColumnInfo(String path, Table table) {
            // The map is sized for the seven fields and, once filled, is handed to the base class.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(7);
            // Every index is looked up by field name in the given table, so the column order in
            // the file does not matter.
            this.layoutIdIndex = getValidColumnIndex(path, table, "Layout", "layoutId");
            indicesMap.put("layoutId", this.layoutIdIndex);
            this.itemsIndex = getValidColumnIndex(path, table, "Layout", "items");
            indicesMap.put("items", this.itemsIndex);
            this.coverBookTypeIndex = getValidColumnIndex(path, table, "Layout", "coverBookType");
            indicesMap.put("coverBookType", this.coverBookTypeIndex);
            this.titleBookTypeIndex = getValidColumnIndex(path, table, "Layout", "titleBookType");
            indicesMap.put("titleBookType", this.titleBookTypeIndex);
            this.bodyBookTypeIndex = getValidColumnIndex(path, table, "Layout", "bodyBookType");
            indicesMap.put("bodyBookType", this.bodyBookTypeIndex);
            this.spreadsIndex = getValidColumnIndex(path, table, "Layout", "spreads");
            indicesMap.put("spreads", this.spreadsIndex);
            this.orientationIndex = getValidColumnIndex(path, table, "Layout", "orientation");
            indicesMap.put("orientation", this.orientationIndex);

            // Registers the name-to-index map with the base ColumnInfo, after all seven entries
            // have been added.
            setIndicesMap(indicesMap);
        }
    }
}
