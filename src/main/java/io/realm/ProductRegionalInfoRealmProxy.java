/*
 * Maps the ProductRegionalInfo model onto the Realm table class_ProductRegionalInfo. Accessors
 * check the owning Realm and then read or write the backing row through column positions held in
 * ProductRegionalInfoColumnInfo. Three fields are single links to Tax, ProductMarketing and
 * BookProductTypeInfo rows: getters turn a stored row index into a managed object, and setters
 * store the linked object's row index. The proxies of those classes create, parse and copy the
 * linked objects. The JSON and copy helpers here always create a new row and never look one up;
 * ProductRealmProxy calls them for each element of a product's regionalInformation list.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.products.BookProductTypeInfo;
import com.brarodor.impressed.models.realm.products.ProductMarketing;
import com.brarodor.impressed.models.realm.products.ProductRegionalInfo;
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

public class ProductRegionalInfoRealmProxy extends ProductRegionalInfo
    implements RealmObjectProxy {

    /**
     * Looks up each of the six columns by name in the given table and records them both as fields
     * and in the name-to-index map given to setIndicesMap, so the accessors do not depend on the
     * physical column order.
     */
    static final class ProductRegionalInfoColumnInfo extends ColumnInfo {

        public final long regionIdIndex;
        public final long nameIndex;
        public final long priceIndex;
        public final long salesTaxIndex;
        public final long marketingIndex;
        public final long bookProductTypeInfoIndex;

        ProductRegionalInfoColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            this.regionIdIndex = getValidColumnIndex(path, table, "ProductRegionalInfo", "regionId");
            indicesMap.put("regionId", this.regionIdIndex);

            this.nameIndex = getValidColumnIndex(path, table, "ProductRegionalInfo", "name");
            indicesMap.put("name", this.nameIndex);

            this.priceIndex = getValidColumnIndex(path, table, "ProductRegionalInfo", "price");
            indicesMap.put("price", this.priceIndex);

            this.salesTaxIndex = getValidColumnIndex(path, table, "ProductRegionalInfo", "salesTax");
            indicesMap.put("salesTax", this.salesTaxIndex);

            this.marketingIndex = getValidColumnIndex(path, table, "ProductRegionalInfo", "marketing");
            indicesMap.put("marketing", this.marketingIndex);

            this.bookProductTypeInfoIndex = getValidColumnIndex(path, table, "ProductRegionalInfo", "bookProductTypeInfo");
            indicesMap.put("bookProductTypeInfo", this.bookProductTypeInfoIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column positions used by every accessor, cast from the generic ColumnInfo passed to the
     * constructor.
     */
    private final ProductRegionalInfoColumnInfo columnInfo;

    /**
     * Field names in the order initTable adds the columns, wrapped unmodifiable because
     * getFieldNames returns this same instance.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("regionId");
        fieldNames.add("name");
        fieldNames.add("price");
        fieldNames.add("salesTax");
        fieldNames.add("marketing");
        fieldNames.add("bookProductTypeInfo");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Stores only the column info; realm and row must be set by whoever creates the proxy before
     * any accessor is used.
     */
    ProductRegionalInfoRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (ProductRegionalInfoColumnInfo)columnInfo;
    }

    /**
     * regionId and name are nullable string columns: getters return the stored string or null, and
     * setters write null through setNull.
     */
    @Override
    public String getRegionId() {
        realm.checkIfValid();
        return row.getString(columnInfo.regionIdIndex);
    }

    @Override
    public void setRegionId(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.regionIdIndex);
            return;
        }
        row.setString(columnInfo.regionIdIndex, value);
    }

    @Override
    public String getName() {
        realm.checkIfValid();
        return row.getString(columnInfo.nameIndex);
    }

    @Override
    public void setName(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.nameIndex);
            return;
        }
        row.setString(columnInfo.nameIndex, value);
    }

    /**
     * price is a non-nullable float column, so there is no null case in either direction.
     */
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

    /**
     * The link is checked for null before getLink is called. realm.get then builds a Tax object
     * for the stored row index in the Tax table.
     */
    @Override
    public Tax getSalesTax() {
        realm.checkIfValid();
        if (row.isNullLink(columnInfo.salesTaxIndex)) {
            return null;
        }
        else {
            return realm.get(Tax.class, row.getLink(columnInfo.salesTaxIndex));
        }
    }

    /**
     * Null only breaks the link; the Tax row itself is not deleted. A non-null value must be valid
     * and belong to this very Realm instance, and its row index is what gets stored. Example:
     * linking a Tax at row 3 stores 3, and getSalesTax later returns the object at that row.
     */
    @Override
    public void setSalesTax(Tax value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.salesTaxIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.salesTaxIndex, value.row.getIndex());
    }

    /**
     * Same null-link check as getSalesTax, but resolved against the ProductMarketing table.
     */
    @Override
    public ProductMarketing getMarketing() {
        realm.checkIfValid();
        if (row.isNullLink(columnInfo.marketingIndex)) {
            return null;
        }
        else {
            return realm.get(ProductMarketing.class, row.getLink(columnInfo.marketingIndex));
        }
    }

    /**
     * Same rules as setSalesTax: null unlinks, and otherwise the value must be valid and from this
     * Realm instance before its row index is stored.
     */
    @Override
    public void setMarketing(ProductMarketing value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.marketingIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.marketingIndex, value.row.getIndex());
    }

    /**
     * Resolves the stored row index against the BookProductTypeInfo table, or returns null when
     * the link is empty.
     */
    @Override
    public BookProductTypeInfo getBookProductTypeInfo() {
        realm.checkIfValid();
        if (row.isNullLink(columnInfo.bookProductTypeInfoIndex)) {
            return null;
        }
        else {
            return realm.get(BookProductTypeInfo.class, row.getLink(columnInfo.bookProductTypeInfoIndex));
        }
    }

    /**
     * Null unlinks without deleting; otherwise the value must be valid and from this Realm
     * instance, and its row index is written to the link column.
     */
    @Override
    public void setBookProductTypeInfo(BookProductTypeInfo value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.bookProductTypeInfoIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.bookProductTypeInfoIndex, value.row.getIndex());
    }

    /**
     * Creates the table only when it is absent and returns an existing table unchanged. regionId
     * and name are nullable strings and price is a non-nullable float. Before each link column is
     * added, its target table is created through that class's initTable if it is missing, because
     * addColumnLink needs the target table.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ProductRegionalInfo")) {
            Table table = transaction.getTable("class_ProductRegionalInfo");
            table.addColumn(ColumnType.STRING, "regionId", true);
            table.addColumn(ColumnType.STRING, "name", true);
            table.addColumn(ColumnType.FLOAT, "price", false);
            if (!transaction.hasTable("class_Tax")) {
                TaxRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "salesTax", transaction.getTable("class_Tax"));
            if (!transaction.hasTable("class_ProductMarketing")) {
                ProductMarketingRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "marketing", transaction.getTable("class_ProductMarketing"));
            if (!transaction.hasTable("class_BookProductTypeInfo")) {
                BookProductTypeInfoRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "bookProductTypeInfo", transaction.getTable("class_BookProductTypeInfo"));
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_ProductRegionalInfo");
    }

    /**
     * Checks an existing file field by field and throws RealmMigrationNeededException with the
     * file path at the first mismatch. There must be exactly six columns; regionId and name must
     * be nullable strings and price a non-nullable float. Each link column must be of LINK type,
     * and its target table must exist and match the expected schema.
     */
    public static ProductRegionalInfoColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ProductRegionalInfo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The ProductRegionalInfo class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_ProductRegionalInfo");
        // The exact count check also guarantees that the loop below reads only indices 0 to 5.
        if (table.getColumnCount() != 6) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 6 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 6; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        final ProductRegionalInfoColumnInfo columnInfo = new ProductRegionalInfoColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("regionId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'regionId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("regionId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'regionId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.regionIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'regionId' is required. Either set @Required to field 'regionId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("name") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'name' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.nameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'name' is required. Either set @Required to field 'name' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("price")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'price' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("price") != ColumnType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'price' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.priceIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'price' does support null values in the existing Realm file. Use corresponding boxed type for field 'price' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("salesTax")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'salesTax' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("salesTax") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Tax' for field 'salesTax'");
        }
        if (!transaction.hasTable("class_Tax")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Tax' for field 'salesTax'");
        }
        Table table_1 = transaction.getTable("class_Tax");
        // Comparing schemas rejects a link column that points at a table whose layout differs from
        // class_Tax.
        if (!table.getLinkTarget(columnInfo.salesTaxIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'salesTax': '" + table.getLinkTarget(columnInfo.salesTaxIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        if (!columnTypes.containsKey("marketing")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'marketing' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("marketing") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'ProductMarketing' for field 'marketing'");
        }
        if (!transaction.hasTable("class_ProductMarketing")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_ProductMarketing' for field 'marketing'");
        }
        Table table_2 = transaction.getTable("class_ProductMarketing");
        if (!table.getLinkTarget(columnInfo.marketingIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'marketing': '" + table.getLinkTarget(columnInfo.marketingIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        if (!columnTypes.containsKey("bookProductTypeInfo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'bookProductTypeInfo' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("bookProductTypeInfo") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'BookProductTypeInfo' for field 'bookProductTypeInfo'");
        }
        if (!transaction.hasTable("class_BookProductTypeInfo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_BookProductTypeInfo' for field 'bookProductTypeInfo'");
        }
        Table table_3 = transaction.getTable("class_BookProductTypeInfo");
        if (!table.getLinkTarget(columnInfo.bookProductTypeInfoIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'bookProductTypeInfo': '" + table.getLinkTarget(columnInfo.bookProductTypeInfoIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_ProductRegionalInfo";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new row; update is only passed on to the nested Tax, ProductMarketing and
     * BookProductTypeInfo parsers. Keys absent from the JSON leave the new row's defaults. A null
     * link key unlinks, and a null price throws IllegalArgumentException after the row has been
     * created.
     */
    public static ProductRegionalInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        ProductRegionalInfo obj = realm.createObject(ProductRegionalInfo.class);
        if (json.has("regionId")) {
            if (json.isNull("regionId")) {
                obj.setRegionId(null);
            } else {
                obj.setRegionId(json.getString("regionId"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.setName(null);
            } else {
                obj.setName(json.getString("name"));
            }
        }
        if (json.has("price")) {
            if (json.isNull("price")) {
                throw new IllegalArgumentException("Trying to set non-nullable field price to null.");
            } else {
                // JSON numbers are read as double and narrowed to float, so a price like 19.99 is
                // stored as the nearest float value.
                obj.setPrice((float) json.getDouble("price"));
            }
        }
        if (json.has("salesTax")) {
            if (json.isNull("salesTax")) {
                obj.setSalesTax(null);
            } else {
                // The nested object is created or updated by its own proxy first, then linked;
                // setSalesTax accepts it because it was made in this same Realm.
                Tax salesTaxObj = TaxRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("salesTax"), update);
                obj.setSalesTax(salesTaxObj);
            }
        }
        if (json.has("marketing")) {
            if (json.isNull("marketing")) {
                obj.setMarketing(null);
            } else {
                ProductMarketing marketingObj = ProductMarketingRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("marketing"), update);
                obj.setMarketing(marketingObj);
            }
        }
        if (json.has("bookProductTypeInfo")) {
            if (json.isNull("bookProductTypeInfo")) {
                obj.setBookProductTypeInfo(null);
            } else {
                BookProductTypeInfo bookProductTypeInfoObj = BookProductTypeInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("bookProductTypeInfo"), update);
                obj.setBookProductTypeInfo(bookProductTypeInfoObj);
            }
        }
        return obj;
    }

    /**
     * Always creates a new row and reads name/value pairs in any order. A null on a link unlinks
     * and a null price throws. Each nested link object is read completely by its own stream
     * parser, which leaves the reader on the next key.
     */
    public static ProductRegionalInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        ProductRegionalInfo obj = realm.createObject(ProductRegionalInfo.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("regionId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setRegionId(null);
                } else {
                    obj.setRegionId(reader.nextString());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setName(null);
                } else {
                    obj.setName(reader.nextString());
                }
            } else if (name.equals("price")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field price to null.");
                } else {
                    obj.setPrice((float) reader.nextDouble());
                }
            } else if (name.equals("salesTax")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSalesTax(null);
                } else {
                    Tax salesTaxObj = TaxRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setSalesTax(salesTaxObj);
                }
            } else if (name.equals("marketing")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setMarketing(null);
                } else {
                    ProductMarketing marketingObj = ProductMarketingRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setMarketing(marketingObj);
                }
            } else if (name.equals("bookProductTypeInfo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setBookProductTypeInfo(null);
                } else {
                    BookProductTypeInfo bookProductTypeInfoObj = BookProductTypeInfoRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setBookProductTypeInfo(bookProductTypeInfoObj);
                }
            } else {
                // Unknown keys have their values skipped so that parsing continues with the next
                // name.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * An object already stored in a Realm with the same file path is returned as is. Every other
     * object is copied into a new row, because no lookup by key happens here; update only reaches
     * the linked objects.
     */
    public static ProductRegionalInfo copyOrUpdate(Realm realm, ProductRegionalInfo object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new row and registers it in the cache before copying fields, so a reference cycle
     * back to newObject reuses this row. Scalars are copied directly. For each link, a cached
     * managed copy is reused if present; otherwise the linked object goes through its proxy's
     * copyOrUpdate with the same update flag.
     */
    public static ProductRegionalInfo copy(Realm realm, ProductRegionalInfo newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        ProductRegionalInfo realmObject = realm.createObject(ProductRegionalInfo.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setRegionId(newObject.getRegionId());
        realmObject.setName(newObject.getName());
        realmObject.setPrice(newObject.getPrice());
        Tax salesTaxObj = newObject.getSalesTax();
        if (salesTaxObj != null) {
            Tax cachesalesTax = (Tax) cache.get(salesTaxObj);
            if (cachesalesTax != null) {
                realmObject.setSalesTax(cachesalesTax);
            } else {
                realmObject.setSalesTax(TaxRealmProxy.copyOrUpdate(realm, salesTaxObj, update, cache));
            }
        } else {
            // A null source link is written explicitly as an empty link on the new row.
            realmObject.setSalesTax(null);
        }
        ProductMarketing marketingObj = newObject.getMarketing();
        if (marketingObj != null) {
            ProductMarketing cachemarketing = (ProductMarketing) cache.get(marketingObj);
            if (cachemarketing != null) {
                realmObject.setMarketing(cachemarketing);
            } else {
                realmObject.setMarketing(ProductMarketingRealmProxy.copyOrUpdate(realm, marketingObj, update, cache));
            }
        } else {
            realmObject.setMarketing(null);
        }
        BookProductTypeInfo bookProductTypeInfoObj = newObject.getBookProductTypeInfo();
        if (bookProductTypeInfoObj != null) {
            BookProductTypeInfo cachebookProductTypeInfo = (BookProductTypeInfo) cache.get(bookProductTypeInfoObj);
            if (cachebookProductTypeInfo != null) {
                realmObject.setBookProductTypeInfo(cachebookProductTypeInfo);
            } else {
                realmObject.setBookProductTypeInfo(BookProductTypeInfoRealmProxy.copyOrUpdate(realm, bookProductTypeInfoObj, update, cache));
            }
        } else {
            realmObject.setBookProductTypeInfo(null);
        }
        return realmObject;
    }

    /**
     * Returns "Invalid object" for an unusable proxy. Otherwise it prints regionId, name and
     * price, and shows each link only as its class name or null, for example "{salesTax:Tax}".
     */
    @Override
    public String toString() {
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("ProductRegionalInfo = [");
        stringBuilder.append("{regionId:");
        stringBuilder.append(getRegionId() != null ? getRegionId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(getName() != null ? getName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{price:");
        stringBuilder.append(getPrice());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{salesTax:");
        stringBuilder.append(getSalesTax() != null ? "Tax" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{marketing:");
        stringBuilder.append(getMarketing() != null ? "ProductMarketing" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bookProductTypeInfo:");
        stringBuilder.append(getBookProductTypeInfo() != null ? "BookProductTypeInfo" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The hash is built only from Realm path, table name and row index, so proxies for the same
     * row hash alike whatever their field values. The 64-bit index is folded to an int by XORing
     * its two halves.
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
     * Equal when both are this class and refer to the same row index in the same table of a Realm
     * file with the same path; field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProductRegionalInfoRealmProxy aProductRegionalInfo = (ProductRegionalInfoRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aProductRegionalInfo.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aProductRegionalInfo.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aProductRegionalInfo.row.getIndex()) return false;

        return true;
    }

}
