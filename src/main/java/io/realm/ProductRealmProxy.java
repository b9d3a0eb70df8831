/*
 * Maps the Product model onto the Realm table class_Product. Each getter and setter first checks
 * that the owning Realm is valid, then reads or writes one column of the backing row, using column
 * positions that ProductColumnInfo resolves once. initTable creates the table with productId as
 * the indexed primary key, creating the linked ProductRegionalInfo table first if needed.
 * validateTable checks an existing file against the same seven-column layout and returns the
 * column info the constructor needs. The JSON and copy helpers build or refresh managed objects,
 * pass each regionalInformation element to ProductRegionalInfoRealmProxy, and use a shared cache
 * that maps source objects to their managed copies.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.products.Product;
import com.brarodor.impressed.models.realm.products.ProductRegionalInfo;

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

public class ProductRealmProxy extends Product
    implements RealmObjectProxy {

    /**
     * Looks up each field's column position in the table by name, so the accessors do not depend
     * on the order in which columns sit in the file. The same positions also go into a
     * name-to-index map passed to setIndicesMap, sized for the seven fields.
     */
    static final class ProductColumnInfo extends ColumnInfo {

        public final long productIdIndex;
        public final long nameIndex;
        public final long productTypeIndex;
        public final long fufillmentTypeIndex;
        public final long typeIdIndex;
        public final long activeIndex;
        public final long regionalInformationIndex;

        ProductColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(7);
            this.productIdIndex = getValidColumnIndex(path, table, "Product", "productId");
            indicesMap.put("productId", this.productIdIndex);

            this.nameIndex = getValidColumnIndex(path, table, "Product", "name");
            indicesMap.put("name", this.nameIndex);

            this.productTypeIndex = getValidColumnIndex(path, table, "Product", "productType");
            indicesMap.put("productType", this.productTypeIndex);

            this.fufillmentTypeIndex = getValidColumnIndex(path, table, "Product", "fufillmentType");
            indicesMap.put("fufillmentType", this.fufillmentTypeIndex);

            this.typeIdIndex = getValidColumnIndex(path, table, "Product", "typeId");
            indicesMap.put("typeId", this.typeIdIndex);

            this.activeIndex = getValidColumnIndex(path, table, "Product", "active");
            indicesMap.put("active", this.activeIndex);

            this.regionalInformationIndex = getValidColumnIndex(path, table, "Product", "regionalInformation");
            indicesMap.put("regionalInformation", this.regionalInformationIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column positions shared by every accessor. They arrive as a plain ColumnInfo and are cast
     * here, so the constructor must be given a ProductColumnInfo or it throws ClassCastException.
     */
    private final ProductColumnInfo columnInfo;
    /**
     * Wrapper over the row's link list, built on the first successful getRegionalInformation call
     * and then reused, so later calls return the same list object.
     */
    private RealmList<ProductRegionalInfo> regionalInformationRealmList;
    /**
     * Returned when the row yields no link list; it is one static instance shared by all proxies
     * and is never stored in this field.
     */
    private static RealmList<ProductRegionalInfo> EMPTY_REALM_LIST_REGIONALINFORMATION = new RealmList<ProductRegionalInfo>();

    /**
     * Field names in the same order as the columns initTable adds. The list is wrapped
     * unmodifiable because getFieldNames hands out this exact instance.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("productId");
        fieldNames.add("name");
        fieldNames.add("productType");
        fieldNames.add("fufillmentType");
        fieldNames.add("typeId");
        fieldNames.add("active");
        fieldNames.add("regionalInformation");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Stores only the column info; realm and row are assigned by the caller afterwards, as
     * createOrUpdateUsingJsonObject and copyOrUpdate do, and every accessor relies on both.
     */
    ProductRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (ProductColumnInfo)columnInfo;
    }

    @Override
    public String getProductId() {
        // Every accessor calls checkIfValid before touching the row, so a Realm that can no longer
        // be used is reported before any column is read or written.
        realm.checkIfValid();
        return row.getString(columnInfo.productIdIndex);
    }

    @Override
    public void setProductId(String value) {
        realm.checkIfValid();
        // productId is the primary key and is created as a non-nullable column, so null is
        // rejected here with IllegalArgumentException rather than being written to the row.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field productId to null.");
        }
        row.setString(columnInfo.productIdIndex, value);
    }

    @Override
    public String getName() {
        realm.checkIfValid();
        return row.getString(columnInfo.nameIndex);
    }

    @Override
    public void setName(String value) {
        realm.checkIfValid();
        // name, productType, fufillmentType and typeId are nullable columns, so a null value is
        // stored as a column null through setNull instead of going through setString.
        if (value == null) {
            row.setNull(columnInfo.nameIndex);
            return;
        }
        row.setString(columnInfo.nameIndex, value);
    }

    @Override
    public String getProductType() {
        realm.checkIfValid();
        return row.getString(columnInfo.productTypeIndex);
    }

    @Override
    public void setProductType(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.productTypeIndex);
            return;
        }
        row.setString(columnInfo.productTypeIndex, value);
    }

    @Override
    public String getFufillmentType() {
        realm.checkIfValid();
        return row.getString(columnInfo.fufillmentTypeIndex);
    }

    @Override
    public void setFufillmentType(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.fufillmentTypeIndex);
            return;
        }
        row.setString(columnInfo.fufillmentTypeIndex, value);
    }

    @Override
    public String getTypeId() {
        realm.checkIfValid();
        return row.getString(columnInfo.typeIdIndex);
    }

    @Override
    public void setTypeId(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.typeIdIndex);
            return;
        }
        row.setString(columnInfo.typeIdIndex, value);
    }

    @Override
    public boolean isActive() {
        realm.checkIfValid();
        // active is a non-nullable boolean column, so the stored value is returned as a primitive
        // with no null case.
        return row.getBoolean(columnInfo.activeIndex);
    }

    @Override
    public void setActive(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.activeIndex, value);
    }

    /**
     * Returns the cached wrapper if one exists. Otherwise it asks the row for its link list and
     * wraps it, tying the wrapper to this Realm so that adds and removes change the stored links.
     */
    @Override
    public RealmList<ProductRegionalInfo> getRegionalInformation() {
        realm.checkIfValid();
        if (regionalInformationRealmList != null) {
            return regionalInformationRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.regionalInformationIndex);
            // The empty fallback is not cached, so the next call asks the row again.
            if (linkView == null) {
                return EMPTY_REALM_LIST_REGIONALINFORMATION;
            } else {
                regionalInformationRealmList = new RealmList<ProductRegionalInfo>(ProductRegionalInfo.class, linkView, realm);
            }
            return regionalInformationRealmList;
        }
    }

    /**
     * Replaces the whole link list. Existing links are cleared first, so passing null leaves an
     * empty list. Each element must be a valid managed object from the very same Realm instance
     * (reference comparison), and it is linked by its row index. If an element fails either check,
     * the links already added before it stay in place.
     */
    @Override
    public void setRegionalInformation(RealmList<ProductRegionalInfo> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.regionalInformationIndex);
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
     * Creates the table only when it is absent; an existing table is returned without any check.
     * productId and active are added as non-nullable columns and the four other strings as
     * nullable ones, in FIELD_NAMES order. The ProductRegionalInfo table is created first because
     * the link column needs its target table to exist.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Product")) {
            Table table = transaction.getTable("class_Product");
            table.addColumn(ColumnType.STRING, "productId", false);
            table.addColumn(ColumnType.STRING, "name", true);
            table.addColumn(ColumnType.STRING, "productType", true);
            table.addColumn(ColumnType.STRING, "fufillmentType", true);
            table.addColumn(ColumnType.STRING, "typeId", true);
            table.addColumn(ColumnType.BOOLEAN, "active", false);
            if (!transaction.hasTable("class_ProductRegionalInfo")) {
                ProductRegionalInfoRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "regionalInformation", transaction.getTable("class_ProductRegionalInfo"));
            // The search index goes on productId before it becomes the primary key; validateTable
            // later requires both.
            table.addSearchIndex(table.getColumnIndex("productId"));
            table.setPrimaryKey("productId");
            return table;
        }
        return transaction.getTable("class_Product");
    }

    /**
     * Checks an existing file in a fixed order and throws RealmMigrationNeededException, carrying
     * the file path, at the first mismatch. There must be exactly seven columns. For each field it
     * then checks presence, type and nullability, and for productId also primary key and index. If
     * all checks pass, it returns the resolved column info.
     */
    public static ProductColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Product")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Product class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Product");
        if (table.getColumnCount() != 7) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 7 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // The loop is bounded by 7 only after the exact count check above, so every index read
        // here exists.
        for (long i = 0; i < 7; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        final ProductColumnInfo columnInfo = new ProductColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("productId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'productId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("productId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'productId' in existing Realm file.");
        }
        // The primary key column must be non-nullable, so a nullable productId column counts as a
        // mismatch.
        if (table.isColumnNullable(columnInfo.productIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'productId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'productId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Compares the table's primary key column index with the position of productId; any other
        // key column, or none at all, fails here.
        if (table.getPrimaryKey() != table.getColumnIndex("productId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'productId' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("productId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'productId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("name") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'name' in existing Realm file.");
        }
        // The nullability check runs the other way here: these string fields must be nullable, so
        // a required column is a mismatch.
        if (!table.isColumnNullable(columnInfo.nameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'name' is required. Either set @Required to field 'name' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("productType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'productType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("productType") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'productType' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.productTypeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'productType' is required. Either set @Required to field 'productType' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("fufillmentType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fufillmentType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fufillmentType") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'fufillmentType' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fufillmentTypeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fufillmentType' is required. Either set @Required to field 'fufillmentType' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("typeId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'typeId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("typeId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'typeId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.typeIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'typeId' is required. Either set @Required to field 'typeId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("active")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'active' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("active") != ColumnType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'active' in existing Realm file.");
        }
        // active maps to a primitive boolean, so its column must not accept nulls.
        if (table.isColumnNullable(columnInfo.activeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'active' does support null values in the existing Realm file. Use corresponding boxed type for field 'active' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("regionalInformation")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'regionalInformation'");
        }
        if (columnTypes.get("regionalInformation") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'ProductRegionalInfo' for field 'regionalInformation'");
        }
        // The link target must exist as a table and have the same schema as
        // class_ProductRegionalInfo; otherwise the list could not be read as ProductRegionalInfo
        // objects.
        if (!transaction.hasTable("class_ProductRegionalInfo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_ProductRegionalInfo' for field 'regionalInformation'");
        }
        Table table_1 = transaction.getTable("class_ProductRegionalInfo");
        if (!table.getLinkTarget(columnInfo.regionalInformationIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'regionalInformation': '" + table.getLinkTarget(columnInfo.regionalInformationIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_Product";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update set and a non-null productId, it looks up the row with that key and wraps it in
     * a new proxy; otherwise it creates a new object. Only keys present in the JSON are applied.
     * Example: update=true, JSON {"productId":"p1","active":false}, and row p1 exists: only active
     * changes and name keeps its stored value. A null productId or active throws
     * IllegalArgumentException.
     */
    public static Product createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Product obj = null;
        if (update) {
            Table table = realm.getTable(Product.class);
            long pkColumnIndex = table.getPrimaryKey();
            // JSONObject.isNull is also true when the key is missing, so a JSON without productId
            // skips the lookup and a new object is created.
            if (!json.isNull("productId")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("productId"));
                // findFirstString returns -1 when no row has the key.
                if (rowIndex != -1L) {
                    obj = new ProductRealmProxy(realm.getColumnInfo(Product.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            obj = realm.createObject(Product.class);
        }
        if (json.has("productId")) {
            if (json.isNull("productId")) {
                obj.setProductId(null);
            } else {
                obj.setProductId(json.getString("productId"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.setName(null);
            } else {
                obj.setName(json.getString("name"));
            }
        }
        if (json.has("productType")) {
            if (json.isNull("productType")) {
                obj.setProductType(null);
            } else {
                obj.setProductType(json.getString("productType"));
            }
        }
        if (json.has("fufillmentType")) {
            if (json.isNull("fufillmentType")) {
                obj.setFufillmentType(null);
            } else {
                obj.setFufillmentType(json.getString("fufillmentType"));
            }
        }
        if (json.has("typeId")) {
            if (json.isNull("typeId")) {
                obj.setTypeId(null);
            } else {
                obj.setTypeId(json.getString("typeId"));
            }
        }
        if (json.has("active")) {
            if (json.isNull("active")) {
                throw new IllegalArgumentException("Trying to set non-nullable field active to null.");
            } else {
                obj.setActive(json.getBoolean("active"));
            }
        }
        if (json.has("regionalInformation")) {
            if (json.isNull("regionalInformation")) {
                obj.setRegionalInformation(null);
            } else {
                // The stored list is cleared first, so the JSON array replaces the links instead
                // of being appended to them. Each element goes through the nested parser with the
                // same update flag, and the results are appended in array order.
                obj.getRegionalInformation().clear();
                JSONArray array = json.getJSONArray("regionalInformation");
                for (int i = 0; i < array.length(); i++) {
                    ProductRegionalInfo item = ProductRegionalInfoRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getRegionalInformation().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Always creates a new object; no existing row is looked up. Keys may come in any order and
     * unknown keys are skipped. A null on a nullable field stores null. A null productId reaches
     * setProductId, which throws. The reader must sit at the start of an object and is left just
     * past its end.
     */
    public static Product createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Product obj = realm.createObject(Product.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("productId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setProductId(null);
                } else {
                    obj.setProductId(reader.nextString());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setName(null);
                } else {
                    obj.setName(reader.nextString());
                }
            } else if (name.equals("productType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setProductType(null);
                } else {
                    obj.setProductType(reader.nextString());
                }
            } else if (name.equals("fufillmentType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFufillmentType(null);
                } else {
                    obj.setFufillmentType(reader.nextString());
                }
            } else if (name.equals("typeId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTypeId(null);
                } else {
                    obj.setTypeId(reader.nextString());
                }
            } else if (name.equals("active")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field active to null.");
                } else {
                    obj.setActive(reader.nextBoolean());
                }
            } else if (name.equals("regionalInformation")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setRegionalInformation(null);
                } else {
                    // Each array element is one nested object that the nested stream parser reads
                    // completely, so the loop's hasNext sees the next element or the end of the
                    // array.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ProductRegionalInfo item = ProductRegionalInfoRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getRegionalInformation().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown keys have their value skipped, so the reader stays aligned on the next
                // name.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * An object that already belongs to a Realm with the same path is returned unchanged.
     * Otherwise, with update set, the primary key selects an existing row to overwrite. If no row
     * matches, canUpdate drops to false and copy runs, still given the original update flag.
     * Example: update=true and productId "p1" not stored: copy creates p1, and its list elements
     * are still upserted.
     */
    public static Product copyOrUpdate(Realm realm, Product object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // Realms are matched by file path, not by instance, so an object from another instance of
        // the same file is treated as already managed.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        Product realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Product.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Looking a row up by key needs a key value, so a null productId throws here before
            // any lookup.
            if (object.getProductId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getProductId());
            if (rowIndex != -1L) {
                realmObject = new ProductRealmProxy(realm.getColumnInfo(Product.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The cache entry is made before update runs, so any later reference to the same
                // source object reuses this proxy instead of copying it again.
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
     * Creates the row with its primary key value in one step and registers it in the cache before
     * copying fields. A reference back to newObject met later therefore resolves to this row. List
     * elements that are already cached are reused; the rest go through copyOrUpdate with the same
     * update flag, appended in source order.
     */
    public static Product copy(Realm realm, Product newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        Product realmObject = realm.createObject(Product.class, newObject.getProductId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setProductId(newObject.getProductId());
        realmObject.setName(newObject.getName());
        realmObject.setProductType(newObject.getProductType());
        realmObject.setFufillmentType(newObject.getFufillmentType());
        realmObject.setTypeId(newObject.getTypeId());
        realmObject.setActive(newObject.isActive());
        RealmList<ProductRegionalInfo> regionalInformationList = newObject.getRegionalInformation();
        if (regionalInformationList != null) {
            RealmList<ProductRegionalInfo> regionalInformationRealmList = realmObject.getRegionalInformation();
            for (int i = 0; i < regionalInformationList.size(); i++) {
                ProductRegionalInfo regionalInformationItem = regionalInformationList.get(i);
                ProductRegionalInfo cacheregionalInformation = (ProductRegionalInfo) cache.get(regionalInformationItem);
                if (cacheregionalInformation != null) {
                    regionalInformationRealmList.add(cacheregionalInformation);
                } else {
                    regionalInformationRealmList.add(ProductRegionalInfoRealmProxy.copyOrUpdate(realm, regionalInformationList.get(i), update, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Overwrites every field except the primary key, which already matches. The target list is
     * cleared and rebuilt from the source list, so leftover links are dropped. Elements not yet in
     * the cache are copied with update forced to true.
     */
    static Product update(Realm realm, Product realmObject, Product newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setName(newObject.getName());
        realmObject.setProductType(newObject.getProductType());
        realmObject.setFufillmentType(newObject.getFufillmentType());
        realmObject.setTypeId(newObject.getTypeId());
        realmObject.setActive(newObject.isActive());
        RealmList<ProductRegionalInfo> regionalInformationList = newObject.getRegionalInformation();
        RealmList<ProductRegionalInfo> regionalInformationRealmList = realmObject.getRegionalInformation();
        // The list is cleared even when the source list is null, which leaves the stored object
        // with no regional entries.
        regionalInformationRealmList.clear();
        if (regionalInformationList != null) {
            for (int i = 0; i < regionalInformationList.size(); i++) {
                ProductRegionalInfo regionalInformationItem = regionalInformationList.get(i);
                ProductRegionalInfo cacheregionalInformation = (ProductRegionalInfo) cache.get(regionalInformationItem);
                if (cacheregionalInformation != null) {
                    regionalInformationRealmList.add(cacheregionalInformation);
                } else {
                    regionalInformationRealmList.add(ProductRegionalInfoRealmProxy.copyOrUpdate(realm, regionalInformationList.get(i), true, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Returns "Invalid object" for an unusable proxy. Otherwise it prints each field in braces,
     * nulls as the text null, and the list only as its size, for example
     * "{regionalInformation:RealmList<ProductRegionalInfo>[2]}".
     */
    @Override
    public String toString() {
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("Product = [");
        stringBuilder.append("{productId:");
        stringBuilder.append(getProductId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(getName() != null ? getName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productType:");
        stringBuilder.append(getProductType() != null ? getProductType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fufillmentType:");
        stringBuilder.append(getFufillmentType() != null ? getFufillmentType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{typeId:");
        stringBuilder.append(getTypeId() != null ? getTypeId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{active:");
        stringBuilder.append(isActive());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{regionalInformation:");
        stringBuilder.append("RealmList<ProductRegionalInfo>[").append(getRegionalInformation().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Identity depends on Realm path, table name and row index, not on field values, so changing a
     * field keeps the hash. Two proxies on the same row hash alike, which matches equals.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit row index is folded into an int by XORing its high and low halves; for an
        // index such as 5, the high half is zero and the fold gives 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are the same class and point at the same row index of the
     * same table in a Realm file with the same path. So two separate lookups of one product
     * compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProductRealmProxy aProduct = (ProductRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aProduct.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aProduct.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aProduct.row.getIndex()) return false;

        return true;
    }

}
