/*
 * Binds a CartItem to one row of class_CartItem, which has two int columns, a non-null float price
 * and nullable links to Tax, PrintCartItem and BookCartItem rows. validateTable resolves all six
 * column indices by name into a CartItemColumnInfo; the constructor stores it and every accessor
 * reads from it, working on the inherited realm and row. initTable sets up the three link target
 * tables before adding the link columns that point to them. The JSON builders and copy create a
 * fresh row with realm.createObject, set its scalar fields and hand each nested link to
 * TaxRealmProxy, PrintCartItemRealmProxy or BookCartItemRealmProxy. Equality and hashing depend
 * only on realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.cart.BookCartItem;
import com.brarodor.impressed.models.realm.cart.CartItem;
import com.brarodor.impressed.models.realm.cart.PrintCartItem;
import com.brarodor.impressed.models.realm.products.Tax;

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

public class CartItemRealmProxy extends CartItem
    implements RealmObjectProxy {

    /**
     * Caches the six column indices, each found by column name rather than position, and registers
     * them by name through setIndicesMap.
     */
    static final class CartItemColumnInfo extends ColumnInfo {

        public final long productIdIndex;
        public final long quantityIndex;
        public final long priceIndex;
        public final long taxIndex;
        public final long printCartItemIndex;
        public final long bookCartItemIndex;

        CartItemColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            this.productIdIndex = getValidColumnIndex(path, table, "CartItem", "productId");
            indicesMap.put("productId", this.productIdIndex);

            this.quantityIndex = getValidColumnIndex(path, table, "CartItem", "quantity");
            indicesMap.put("quantity", this.quantityIndex);

            this.priceIndex = getValidColumnIndex(path, table, "CartItem", "price");
            indicesMap.put("price", this.priceIndex);

            this.taxIndex = getValidColumnIndex(path, table, "CartItem", "tax");
            indicesMap.put("tax", this.taxIndex);

            this.printCartItemIndex = getValidColumnIndex(path, table, "CartItem", "printCartItem");
            indicesMap.put("printCartItem", this.printCartItemIndex);

            this.bookCartItemIndex = getValidColumnIndex(path, table, "CartItem", "bookCartItem");
            indicesMap.put("bookCartItem", this.bookCartItemIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Set once in the constructor; each getter and setter takes its column index from it.
     */
    private final CartItemColumnInfo columnInfo;

    /**
     * Unmodifiable list of the six field names in declaration order, returned as-is by
     * getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("productId");
        fieldNames.add("quantity");
        fieldNames.add("price");
        fieldNames.add("tax");
        fieldNames.add("printCartItem");
        fieldNames.add("bookCartItem");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    CartItemRealmProxy(ColumnInfo columnInfo) {
        // The cast throws ClassCastException if a ColumnInfo built for another class is passed in.
        this.columnInfo = (CartItemColumnInfo)columnInfo;
    }

    @Override
    public int getProductId() {
        // Each accessor checks that the owning Realm is still usable before reading or writing the
        // row.
        realm.checkIfValid();
        // Integers are stored as long and the cast keeps the low 32 bits, so a stored 2147483648
        // would read back as -2147483648. Values written through setProductId always round-trip,
        // because an int widens to long without loss.
        return (int) row.getLong(columnInfo.productIdIndex);
    }

    @Override
    public void setProductId(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.productIdIndex, value);
    }

    @Override
    public int getQuantity() {
        realm.checkIfValid();
        // Same long-to-int narrowing as productId; values set through setQuantity come back
        // unchanged.
        return (int) row.getLong(columnInfo.quantityIndex);
    }

    @Override
    public void setQuantity(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.quantityIndex, value);
    }

    @Override
    public float getPrice() {
        realm.checkIfValid();
        return row.getFloat(columnInfo.priceIndex);
    }

    @Override
    public void setPrice(float value) {
        realm.checkIfValid();
        row.setFloat(columnInfo.priceIndex, value);
    }

    @Override
    public Tax getTax() {
        realm.checkIfValid();
        // A null link reads back as null. Otherwise realm.get wraps the linked Tax row index in an
        // object.
        if (row.isNullLink(columnInfo.taxIndex)) {
            return null;
        }
        else {
            return realm.get(Tax.class, row.getLink(columnInfo.taxIndex));
        }
    }

    @Override
    public void setTax(Tax value) {
        realm.checkIfValid();
        // Null clears the tax link instead of failing.
        if (value == null) {
            row.nullifyLink(columnInfo.taxIndex);
            return;
        }
        // The target must be a managed object that is still valid, because only its row index is
        // stored. An unmanaged Tax has to be copied into the Realm first.
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // Compared by instance: a Tax from another Realm instance opened on the same file is still
        // refused.
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.taxIndex, value.row.getIndex());
    }

    @Override
    public PrintCartItem getPrintCartItem() {
        realm.checkIfValid();
        // Reads the link the same way as getTax; an empty link yields null.
        if (row.isNullLink(columnInfo.printCartItemIndex)) {
            return null;
        }
        else {
            return realm.get(PrintCartItem.class, row.getLink(columnInfo.printCartItemIndex));
        }
    }

    @Override
    public void setPrintCartItem(PrintCartItem value) {
        realm.checkIfValid();
        // Null clears the link. Otherwise the same rules as setTax apply: the object must be
        // valid, belong to the same Realm instance and is stored by row index.
        if (value == null) {
            row.nullifyLink(columnInfo.printCartItemIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.printCartItemIndex, value.row.getIndex());
    }

    @Override
    public BookCartItem getBookCartItem() {
        realm.checkIfValid();
        // An empty link yields null; otherwise the linked row index is wrapped as a BookCartItem.
        if (row.isNullLink(columnInfo.bookCartItemIndex)) {
            return null;
        }
        else {
            return realm.get(BookCartItem.class, row.getLink(columnInfo.bookCartItemIndex));
        }
    }

    @Override
    public void setBookCartItem(BookCartItem value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.bookCartItemIndex);
            return;
        }
        // A BookCartItem built by the JSON builders or copy already belongs to this Realm, so it
        // passes these checks.
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.bookCartItemIndex, value.row.getIndex());
    }

    /**
     * Gives class_CartItem its columns only when it is absent: first the three scalar columns,
     * then the three links. An existing table is returned without checks, which validateTable
     * performs separately.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_CartItem")) {
            Table table = transaction.getTable("class_CartItem");
            // false on each scalar column makes it non-nullable, matching the primitive int and
            // float fields.
            table.addColumn(ColumnType.INTEGER, "productId", false);
            table.addColumn(ColumnType.INTEGER, "quantity", false);
            table.addColumn(ColumnType.FLOAT, "price", false);
            // Each link target table is set up before its link column, because addColumnLink takes
            // the target table. BookCartItemRealmProxy.initTable in turn also sets up class_Book.
            if (!transaction.hasTable("class_Tax")) {
                TaxRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "tax", transaction.getTable("class_Tax"));
            if (!transaction.hasTable("class_PrintCartItem")) {
                PrintCartItemRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "printCartItem", transaction.getTable("class_PrintCartItem"));
            if (!transaction.hasTable("class_BookCartItem")) {
                BookCartItemRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "bookCartItem", transaction.getTable("class_BookCartItem"));
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_CartItem");
    }

    /**
     * Verifies class_CartItem against the six expected columns and returns their indices. Any
     * mismatch throws RealmMigrationNeededException with the file path. Checks run in field order,
     * so the first wrong field is the one reported.
     */
    public static CartItemColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_CartItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The CartItem class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_CartItem");
        // The count must match exactly: five or seven columns both fail here, before any field is
        // looked at.
        if (table.getColumnCount() != 6) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 6 but was " + table.getColumnCount());
        }
        // Keyed by column name, so the order of columns in the file does not matter.
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 6; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the checks below, which look up nullability and link targets by index.
        final CartItemColumnInfo columnInfo = new CartItemColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("productId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'productId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("productId") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'productId' in existing Realm file.");
        }
        // A nullable integer column cannot back the primitive int field, so it is rejected.
        if (table.isColumnNullable(columnInfo.productIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'productId' does support null values in the existing Realm file. Use corresponding boxed type for field 'productId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("quantity")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'quantity' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("quantity") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'quantity' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.quantityIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'quantity' does support null values in the existing Realm file. Use corresponding boxed type for field 'quantity' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("price")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'price' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("price") != ColumnType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'price' in existing Realm file.");
        }
        // Same rule for the float price column.
        if (table.isColumnNullable(columnInfo.priceIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'price' does support null values in the existing Realm file. Use corresponding boxed type for field 'price' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("tax")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'tax' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("tax") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Tax' for field 'tax'");
        }
        // The link target table must exist and have the same schema as class_Tax. The
        // printCartItem and bookCartItem links are checked the same way below.
        if (!transaction.hasTable("class_Tax")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Tax' for field 'tax'");
        }
        Table table_1 = transaction.getTable("class_Tax");
        if (!table.getLinkTarget(columnInfo.taxIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'tax': '" + table.getLinkTarget(columnInfo.taxIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        if (!columnTypes.containsKey("printCartItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'printCartItem' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("printCartItem") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'PrintCartItem' for field 'printCartItem'");
        }
        if (!transaction.hasTable("class_PrintCartItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_PrintCartItem' for field 'printCartItem'");
        }
        Table table_2 = transaction.getTable("class_PrintCartItem");
        if (!table.getLinkTarget(columnInfo.printCartItemIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'printCartItem': '" + table.getLinkTarget(columnInfo.printCartItemIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        if (!columnTypes.containsKey("bookCartItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'bookCartItem' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("bookCartItem") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'BookCartItem' for field 'bookCartItem'");
        }
        if (!transaction.hasTable("class_BookCartItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_BookCartItem' for field 'bookCartItem'");
        }
        Table table_3 = transaction.getTable("class_BookCartItem");
        // Compares the schema of the table the stored link actually targets against
        // class_BookCartItem, so a link to a differently shaped table fails.
        if (!table.getLinkTarget(columnInfo.bookCartItemIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'bookCartItem': '" + table.getLinkTarget(columnInfo.bookCartItemIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_CartItem";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates the row first, then applies only the keys that appear; absent keys leave the new
     * row's defaults. Each nested object becomes a new row through the matching proxy, which
     * receives the update flag.
     */
    public static CartItem createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        CartItem obj = realm.createObject(CartItem.class);
        if (json.has("productId")) {
            if (json.isNull("productId")) {
                // Explicit null is refused for the three primitive fields. The row created above,
                // and any rows made before the throw, stay in the Realm.
                throw new IllegalArgumentException("Trying to set non-nullable field productId to null.");
            } else {
                obj.setProductId(json.getInt("productId"));
            }
        }
        if (json.has("quantity")) {
            if (json.isNull("quantity")) {
                throw new IllegalArgumentException("Trying to set non-nullable field quantity to null.");
            } else {
                obj.setQuantity(json.getInt("quantity"));
            }
        }
        if (json.has("price")) {
            if (json.isNull("price")) {
                throw new IllegalArgumentException("Trying to set non-nullable field price to null.");
            } else {
                // The price is read as double and narrowed to float, so 19.99 is stored as the
                // nearest float, about 19.9899998.
                obj.setPrice((float) json.getDouble("price"));
            }
        }
        if (json.has("tax")) {
            if (json.isNull("tax")) {
                // Null clears the link rather than failing, since links are nullable.
                obj.setTax(null);
            } else {
                // A nested object always produces a new Tax row through TaxRealmProxy, which is
                // then linked here.
                Tax taxObj = TaxRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("tax"), update);
                obj.setTax(taxObj);
            }
        }
        if (json.has("printCartItem")) {
            if (json.isNull("printCartItem")) {
                obj.setPrintCartItem(null);
            } else {
                // Likewise builds a new PrintCartItem row from the nested object and links it.
                PrintCartItem printCartItemObj = PrintCartItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("printCartItem"), update);
                obj.setPrintCartItem(printCartItemObj);
            }
        }
        if (json.has("bookCartItem")) {
            if (json.isNull("bookCartItem")) {
                obj.setBookCartItem(null);
            } else {
                // BookCartItemRealmProxy in turn builds its nested Book, so one JSON object can
                // create up to three levels of rows.
                BookCartItem bookCartItemObj = BookCartItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("bookCartItem"), update);
                obj.setBookCartItem(bookCartItemObj);
            }
        }
        return obj;
    }

    /**
     * Walks one JSON object key by key into a new row. Unknown keys are skipped, and the reader
     * ends just after the closing brace, so this also works for an object nested inside a larger
     * stream.
     */
    public static CartItem createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        CartItem obj = realm.createObject(CartItem.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("productId")) {
                // The null token is consumed before throwing, and the row created above remains.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field productId to null.");
                } else {
                    // nextInt throws NumberFormatException if the number has a fraction, for
                    // example 2.5.
                    obj.setProductId(reader.nextInt());
                }
            } else if (name.equals("quantity")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field quantity to null.");
                } else {
                    obj.setQuantity(reader.nextInt());
                }
            } else if (name.equals("price")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field price to null.");
                } else {
                    obj.setPrice((float) reader.nextDouble());
                }
            } else if (name.equals("tax")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the link is cleared, so the next nextName
                    // call sees a name.
                    reader.skipValue();
                    obj.setTax(null);
                } else {
                    // The nested call reads the entire tax object, leaving the reader at the next
                    // key.
                    Tax taxObj = TaxRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setTax(taxObj);
                }
            } else if (name.equals("printCartItem")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPrintCartItem(null);
                } else {
                    PrintCartItem printCartItemObj = PrintCartItemRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setPrintCartItem(printCartItemObj);
                }
            } else if (name.equals("bookCartItem")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setBookCartItem(null);
                } else {
                    BookCartItem bookCartItemObj = BookCartItemRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setBookCartItem(bookCartItemObj);
                }
            } else {
                // Unknown keys are skipped, whether their values are scalars, objects or arrays,
                // keeping the reader aligned.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * A managed object at the same Realm path is returned unchanged, without looking at the update
     * flag. Everything else, including unmanaged objects whose realm is null, is copied.
     */
    public static CartItem copyOrUpdate(Realm realm, CartItem object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a fresh row and registers it in the cache before following links, so the same source
     * reached again in this pass maps to this row. Scalars are copied first, then each link is
     * resolved.
     */
    public static CartItem copy(Realm realm, CartItem newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        CartItem realmObject = realm.createObject(CartItem.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setProductId(newObject.getProductId());
        realmObject.setQuantity(newObject.getQuantity());
        realmObject.setPrice(newObject.getPrice());
        Tax taxObj = newObject.getTax();
        if (taxObj != null) {
            // A Tax already copied with this cache is reused, so two cart items sharing one Tax
            // end up sharing one copied row.
            Tax cachetax = (Tax) cache.get(taxObj);
            if (cachetax != null) {
                realmObject.setTax(cachetax);
            } else {
                // Otherwise TaxRealmProxy.copyOrUpdate either keeps a Tax already in a Realm at
                // this path or copies it.
                realmObject.setTax(TaxRealmProxy.copyOrUpdate(realm, taxObj, update, cache));
            }
        } else {
            // A missing link is cleared explicitly on the new row.
            realmObject.setTax(null);
        }
        PrintCartItem printCartItemObj = newObject.getPrintCartItem();
        if (printCartItemObj != null) {
            PrintCartItem cacheprintCartItem = (PrintCartItem) cache.get(printCartItemObj);
            if (cacheprintCartItem != null) {
                realmObject.setPrintCartItem(cacheprintCartItem);
            } else {
                realmObject.setPrintCartItem(PrintCartItemRealmProxy.copyOrUpdate(realm, printCartItemObj, update, cache));
            }
        } else {
            realmObject.setPrintCartItem(null);
        }
        BookCartItem bookCartItemObj = newObject.getBookCartItem();
        if (bookCartItemObj != null) {
            BookCartItem cachebookCartItem = (BookCartItem) cache.get(bookCartItemObj);
            if (cachebookCartItem != null) {
                realmObject.setBookCartItem(cachebookCartItem);
            } else {
                // BookCartItemRealmProxy.copyOrUpdate in turn copies its Book with the same cache.
                realmObject.setBookCartItem(BookCartItemRealmProxy.copyOrUpdate(realm, bookCartItemObj, update, cache));
            }
        } else {
            realmObject.setBookCartItem(null);
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // Links are shown by type name only, for example CartItem =
        // [{productId:7},{quantity:2},{price:9.5},{tax:Tax},{printCartItem:null},{bookCartItem:BookCartItem}].
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("CartItem = [");
        stringBuilder.append("{productId:");
        stringBuilder.append(getProductId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{quantity:");
        stringBuilder.append(getQuantity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{price:");
        stringBuilder.append(getPrice());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tax:");
        stringBuilder.append(getTax() != null ? "Tax" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{printCartItem:");
        stringBuilder.append(getPrintCartItem() != null ? "PrintCartItem" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bookCartItem:");
        stringBuilder.append(getBookCartItem() != null ? "BookCartItem" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares, so equal proxies get equal hash
        // codes.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long row index into an int: index 0x100000003 contributes 3 ^ 1 = 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means a plain CartItem is never equal to a proxy, even with
        // identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        CartItemRealmProxy aCartItem = (CartItemRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aCartItem.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aCartItem.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aCartItem.row.getIndex()) return false;

        return true;
    }

}
