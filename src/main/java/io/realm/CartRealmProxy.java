/*
 * Backs a Cart with a row of the class_Cart table. Each getter and setter reads or writes a column
 * of the bound row, using the column indices from CartColumnInfo, which validateTable builds.
 * initTable creates the table with a non-null, indexed, primary-key id column and a list of links
 * to class_CartItem, creating that target table first when it is absent. Carts enter the Realm
 * from JSON (createOrUpdateUsingJsonObject, createUsingJsonStream) or by copying an unmanaged Cart
 * through copyOrUpdate, which routes to copy or update. Nested CartItem values are handed to
 * CartItemRealmProxy with the same update flag and shared cache. Every accessor calls
 * realm.checkIfValid first and needs the realm and row fields assigned.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.cart.Cart;
import com.brarodor.impressed.models.realm.cart.CartItem;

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

public class CartRealmProxy extends Cart
    implements RealmObjectProxy {

    /**
     * Resolves the column indices of id and items once per table, so accessors index the row by
     * number rather than by name; the same indices are also registered by name through
     * setIndicesMap.
     */
    static final class CartColumnInfo extends ColumnInfo {

        public final long idIndex;
        public final long itemsIndex;

        CartColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.idIndex = getValidColumnIndex(path, table, "Cart", "id");
            indicesMap.put("id", this.idIndex);

            this.itemsIndex = getValidColumnIndex(path, table, "Cart", "items");
            indicesMap.put("items", this.itemsIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Indices shared through realm.getColumnInfo; the constructor casts, so a ColumnInfo of any
     * other type fails with ClassCastException.
     */
    private final CartColumnInfo columnInfo;
    /**
     * View over the row's link list, created on the first getItems call and reused by later calls
     * on this proxy.
     */
    private RealmList<CartItem> itemsRealmList;
    /**
     * Shared empty list returned when the row yields no LinkView; being static, one instance
     * serves every Cart proxy.
     */
    private static RealmList<CartItem> EMPTY_REALM_LIST_ITEMS = new RealmList<CartItem>();

    /**
     * Persisted field names in column order, exposed read-only by getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("items");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Sets only the column indices; realm and row must be assigned before any accessor runs, as
     * createOrUpdateUsingJsonObject and copyOrUpdate do right after construction.
     */
    CartRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (CartColumnInfo)columnInfo;
    }

    @Override
    public String getId() {
        realm.checkIfValid();
        return row.getString(columnInfo.idIndex);
    }

    @Override
    public void setId(String value) {
        realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field id to null.");
        }
        row.setString(columnInfo.idIndex, value);
    }

    @Override
    public RealmList<CartItem> getItems() {
        realm.checkIfValid();
        if (itemsRealmList != null) {
            return itemsRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.itemsIndex);
            if (linkView == null) {
                return EMPTY_REALM_LIST_ITEMS;
            } else {
                itemsRealmList = new RealmList<CartItem>(CartItem.class, linkView, realm);
            }
            return itemsRealmList;
        }
    }

    @Override
    public void setItems(RealmList<CartItem> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.itemsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Realm instances are compared by reference, so an object from a separately opened
            // instance of the same file is also rejected.
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // A link stores only the target's row index in class_CartItem.
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Creates the class_Cart schema only when the table is absent. An existing table is returned
     * unchanged and unchecked; validateTable does the checking.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Cart")) {
            Table table = transaction.getTable("class_Cart");
            table.addColumn(ColumnType.STRING, "id", false);
            // A link column needs its target table to exist, so class_CartItem is created first
            // when missing.
            if (!transaction.hasTable("class_CartItem")) {
                CartItemRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "items", transaction.getTable("class_CartItem"));
            // id gets a search index and becomes the primary key, which the id lookups in
            // createOrUpdateUsingJsonObject and copyOrUpdate use.
            table.addSearchIndex(table.getColumnIndex("id"));
            table.setPrimaryKey("id");
            return table;
        }
        return transaction.getTable("class_Cart");
    }

    /**
     * Checks an existing class_Cart table against the expected shape and throws
     * RealmMigrationNeededException at the first mismatch. On success it returns the column
     * indices that all accessors use.
     */
    public static CartColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Cart")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Cart class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Cart");
        // Exactly two columns are required, so an extra column fails here even when id and items
        // are correct.
        if (table.getColumnCount() != 2) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 2 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Indices 0 and 1 exist because the count check passed; mapping name to type lets each
        // field be found whatever its column position.
        for (long i = 0; i < 2; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        final CartColumnInfo columnInfo = new CartColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'id' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'id' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The stored primary key must be the id column itself.
        if (table.getPrimaryKey() != table.getColumnIndex("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("items")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'items'");
        }
        if (columnTypes.get("items") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'CartItem' for field 'items'");
        }
        if (!transaction.hasTable("class_CartItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_CartItem' for field 'items'");
        }
        Table table_1 = transaction.getTable("class_CartItem");
        // The link column must point at a table whose schema matches class_CartItem.
        if (!table.getLinkTarget(columnInfo.itemsIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'items': '" + table.getLinkTarget(columnInfo.itemsIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_Cart";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update set and a non-null id, binds a new proxy to the existing row with that id;
     * otherwise a new object is created. Then only keys present in the JSON are written, so absent
     * keys keep their current values. A JSON null id reaches setId(null) and throws
     * IllegalArgumentException.
     */
    public static Cart createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Cart obj = null;
        if (update) {
            Table table = realm.getTable(Cart.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("id")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
                // findFirstString gives -1 when no row matches, leaving obj null so a new object
                // is created below.
                if (rowIndex != -1L) {
                    obj = new CartRealmProxy(realm.getColumnInfo(Cart.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            obj = realm.createObject(Cart.class);
        }
        if (json.has("id")) {
            if (json.isNull("id")) {
                obj.setId(null);
            } else {
                obj.setId(json.getString("id"));
            }
        }
        if (json.has("items")) {
            if (json.isNull("items")) {
                obj.setItems(null);
            } else {
                // A present array replaces the whole list. It is cleared, then each element is
                // built by CartItemRealmProxy with the same update flag and appended in array
                // order.
                obj.getItems().clear();
                JSONArray array = json.getJSONArray("items");
                for (int i = 0; i < array.length(); i++) {
                    CartItem item = CartItemRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getItems().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Always creates a new Cart without a primary-key lookup, then reads the object key by key and
     * skips unknown keys. For input with id "a", an unknown key x and items [], id becomes a, x is
     * skipped and no items are appended.
     */
    public static Cart createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Cart obj = realm.createObject(Cart.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setId(null);
                } else {
                    obj.setId(reader.nextString());
                }
            } else if (name.equals("items")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setItems(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        CartItem item = CartItemRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getItems().add(item);
                    }
                    reader.endArray();
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Returns the object itself when it already belongs to a Realm at the same path. With update
     * set, looks up a row by id: a match is bound to a new proxy, cached and refreshed by update,
     * while no match falls back to copy. Without update it always copies.
     */
    public static Cart copyOrUpdate(Realm realm, Cart object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        Cart realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Cart.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A null id throws only in update mode, where the id is needed for the lookup.
            if (object.getId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getId());
            if (rowIndex != -1L) {
                realmObject = new CartRealmProxy(realm.getColumnInfo(Cart.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Recording the source-to-managed pair before nested items are processed lets any
                // later encounter of the same source object reuse this row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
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
     * Creates a row keyed by the source id and caches it before copying items. Each item then
     * links an already-cached managed object if there is one; otherwise
     * CartItemRealmProxy.copyOrUpdate produces it with the caller's update flag.
     */
    public static Cart copy(Realm realm, Cart newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        Cart realmObject = realm.createObject(Cart.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setId(newObject.getId());
        RealmList<CartItem> itemsList = newObject.getItems();
        if (itemsList != null) {
            RealmList<CartItem> itemsRealmList = realmObject.getItems();
            for (int i = 0; i < itemsList.size(); i++) {
                CartItem itemsItem = itemsList.get(i);
                CartItem cacheitems = (CartItem) cache.get(itemsItem);
                if (cacheitems != null) {
                    itemsRealmList.add(cacheitems);
                } else {
                    itemsRealmList.add(CartItemRealmProxy.copyOrUpdate(realm, itemsList.get(i), update, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Overwrites only the items list of the matched row; id is not written because the row was
     * found by that value. The list is cleared first, so a null source list leaves it empty, and
     * uncached nested items are always passed update=true.
     */
    static Cart update(Realm realm, Cart realmObject, Cart newObject, Map<RealmObject, RealmObjectProxy> cache) {
        RealmList<CartItem> itemsList = newObject.getItems();
        RealmList<CartItem> itemsRealmList = realmObject.getItems();
        itemsRealmList.clear();
        if (itemsList != null) {
            for (int i = 0; i < itemsList.size(); i++) {
                CartItem itemsItem = itemsList.get(i);
                CartItem cacheitems = (CartItem) cache.get(itemsItem);
                if (cacheitems != null) {
                    itemsRealmList.add(cacheitems);
                } else {
                    itemsRealmList.add(CartItemRealmProxy.copyOrUpdate(realm, itemsList.get(i), true, cache));
                }
            }
        }
        return realmObject;
    }

    @Override
    public String toString() {
        if (!isValid()) { return "Invalid object"; }
        // Items are shown only by count, e.g. a cart with three items shows
        // {items:RealmList<CartItem>[3]}.
        StringBuilder stringBuilder = new StringBuilder("Cart = [");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{items:");
        stringBuilder.append("RealmList<CartItem>[").append(getItems().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Combines Realm path, table name and row index, the same three values that equals
        // compares. The long row index is folded into an int by XORing in its upper half: for row
        // 5 the upper half is 0, so the term is 5.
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
        // Two proxies are equal when they are the same class and point at the same row index of
        // the same table, in a Realm with the same path; field values are not compared.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CartRealmProxy aCart = (CartRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aCart.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aCart.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aCart.row.getIndex()) return false;

        return true;
    }

}
