/*
 * Backs a ProductsInfo model object with one row of the "class_ProductsInfo" table: three
 * link-list columns hold Product and Region rows, and one single link column holds a Region. The
 * static helpers create or check that table, build objects from a JSON tree or a JSON stream, and
 * copy objects into a Realm. validateTable resolves the column indices into a
 * ProductsInfoColumnInfo, and the constructor receives that object. Every accessor then reads the
 * inherited realm and row fields through those indices, and calls realm.checkIfValid before
 * touching the row. Each proxy caches a list wrapper after the first successful lookup and reuses
 * it on later calls.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.products.Product;
import com.brarodor.impressed.models.realm.products.ProductsInfo;
import com.brarodor.impressed.models.realm.products.Region;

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

public class ProductsInfoRealmProxy extends ProductsInfo
    implements RealmObjectProxy {

    /**
     * Holds the column index of each of the four fields, resolved by name from the table and path
     * given to the constructor, so the accessors can reach the row by index instead of by column
     * name.
     */
    static final class ProductsInfoColumnInfo extends ColumnInfo {

        public final long productsIndex;
        public final long activeIndex;
        public final long regionsIndex;
        public final long userRegionIndex;

        ProductsInfoColumnInfo(String path, Table table) {
            // The same name-to-index pairs are also collected here and handed to the base class
            // through setIndicesMap; capacity 4 matches the four fields.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(4);
            this.productsIndex = getValidColumnIndex(path, table, "ProductsInfo", "products");
            indicesMap.put("products", this.productsIndex);
            this.activeIndex = getValidColumnIndex(path, table, "ProductsInfo", "active");
            indicesMap.put("active", this.activeIndex);
            this.regionsIndex = getValidColumnIndex(path, table, "ProductsInfo", "regions");
            indicesMap.put("regions", this.regionsIndex);
            this.userRegionIndex = getValidColumnIndex(path, table, "ProductsInfo", "userRegion");
            indicesMap.put("userRegion", this.userRegionIndex);

            setIndicesMap(indicesMap);
        }

    }
    /**
     * Comes from the constructor, which casts it; passing any other ColumnInfo subtype fails there
     * with a ClassCastException.
     */
    private final ProductsInfoColumnInfo columnInfo;
    /**
     * Filled by the first getProducts call that finds a link list, then returned as is; it wraps
     * the live LinkView, so later row changes show through it without another lookup.
     */
    private RealmList<Product> productsRealmList;
    /**
     * Static and mutable, so one instance is shared by every proxy; getProducts returns it when
     * the row has no link list, and does not cache it, so the next call looks the link list up
     * again.
     */
    private static RealmList<Product> EMPTY_REALM_LIST_PRODUCTS = new RealmList<Product>();
    private RealmList<Product> activeRealmList;
    private static RealmList<Product> EMPTY_REALM_LIST_ACTIVE = new RealmList<Product>();
    private RealmList<Region> regionsRealmList;
    private static RealmList<Region> EMPTY_REALM_LIST_REGIONS = new RealmList<Region>();

    /**
     * Unmodifiable, so callers of getFieldNames cannot change it; the order matches the column
     * order that initTable creates.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("products");
        fieldNames.add("active");
        fieldNames.add("regions");
        fieldNames.add("userRegion");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    ProductsInfoRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (ProductsInfoColumnInfo) columnInfo;
    }

    @Override
    public RealmList<Product> getProducts() {
        realm.checkIfValid();
        // Reuses the cached wrapper, so repeated calls return the same RealmList instance.
        if (productsRealmList != null) {
            return productsRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.productsIndex);
            if (linkView == null) {
                return EMPTY_REALM_LIST_PRODUCTS;
            }
            productsRealmList = new RealmList<Product>(Product.class, linkView, realm);
            return productsRealmList;
        }
    }

    @Override
    public void setProducts(RealmList<Product> value) {
        realm.checkIfValid();
        // The existing links are cleared before any element is checked, so a null value leaves an
        // empty list. If an element fails a check partway, the links added before it stay and the
        // old ones are already gone.
        LinkView links = row.getLinkList(columnInfo.productsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            // Only objects that are valid and belong to this exact Realm instance are accepted,
            // because a link stores only a row index and means nothing in another file.
            if (linkedObject.isValid() == false) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != this.realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Appends the target row's index. A Product that appears twice in value is linked
            // twice, because nothing removes duplicates.
            links.add(linkedObject.row.getIndex());
        }
    }

    @Override
    public RealmList<Product> getActive() {
        // Same caching and empty-list fallback as getProducts, but against the "active" column and
        // its own cache field.
        realm.checkIfValid();
        if (activeRealmList != null) {
            return activeRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.activeIndex);
            if (linkView == null) {
                return EMPTY_REALM_LIST_ACTIVE;
            }
            activeRealmList = new RealmList<Product>(Product.class, linkView, realm);
            return activeRealmList;
        }
    }

    @Override
    public void setActive(RealmList<Product> value) {
        realm.checkIfValid();
        // Same clear-then-validate order as setProducts, so a failure partway also leaves a
        // partial list.
        LinkView links = row.getLinkList(columnInfo.activeIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            if (linkedObject.isValid() == false) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != this.realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    @Override
    public RealmList<Region> getRegions() {
        // Same pattern again for the Region link list in the "regions" column.
        realm.checkIfValid();
        if (regionsRealmList != null) {
            return regionsRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.regionsIndex);
            if (linkView == null) {
                return EMPTY_REALM_LIST_REGIONS;
            }
            regionsRealmList = new RealmList<Region>(Region.class, linkView, realm);
            return regionsRealmList;
        }
    }

    @Override
    public void setRegions(RealmList<Region> value) {
        realm.checkIfValid();
        // Clears before validating, like the other list setters; a null value leaves the regions
        // list empty.
        LinkView links = row.getLinkList(columnInfo.regionsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            if (linkedObject.isValid() == false) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != this.realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    @Override
    public Region getUserRegion() {
        realm.checkIfValid();
        // An empty link gives null instead of a Region; otherwise realm.get builds a Region object
        // for the linked row index on every call, with no caching.
        if (row.isNullLink(columnInfo.userRegionIndex)) {
            return null;
        }
        return realm.get(Region.class, row.getLink(columnInfo.userRegionIndex));
    }

    @Override
    public void setUserRegion(Region value) {
        realm.checkIfValid();
        // A null value clears the link rather than raising an error.
        if (value == null) {
            row.nullifyLink(columnInfo.userRegionIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // Stores only the target row index, which is why the two checks above must pass first.
        row.setLink(columnInfo.userRegionIndex, value.row.getIndex());
    }

    /**
     * Creates the table and its four columns only when it is absent; an existing table is returned
     * unchanged, and its columns are not checked. Each link target table must exist before
     * addColumnLink can refer to it, so a missing target table is created first. The second check
     * for each target finds the table already there.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ProductsInfo")) {
            Table table = transaction.getTable("class_ProductsInfo");
            if (!transaction.hasTable("class_Product")) {
                io.realm.ProductRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "products", transaction.getTable("class_Product"));
            if (!transaction.hasTable("class_Product")) {
                io.realm.ProductRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "active", transaction.getTable("class_Product"));
            if (!transaction.hasTable("class_Region")) {
                io.realm.RegionRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "regions", transaction.getTable("class_Region"));
            if (!transaction.hasTable("class_Region")) {
                io.realm.RegionRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "userRegion", transaction.getTable("class_Region"));
            // Passes an empty field name to setPrimaryKey.
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_ProductsInfo");
    }

    /**
     * Checks the stored table against the four fields this proxy expects and throws
     * RealmMigrationNeededException on the first mismatch. Checks run in this order: table
     * present, exactly 4 columns, then each field's name, column type, target table and target
     * schema. On success it returns the column indices that the constructor needs.
     */
    public static ProductsInfoColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ProductsInfo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The ProductsInfo class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_ProductsInfo");
        if (table.getColumnCount() != 4) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 4 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Reads only columns 0 to 3, which the count check above allows. If two columns had the
        // same name, the later one would overwrite the earlier one in the map.
        for (long i = 0; i < 4; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks, because the link-target checks below need its
        // resolved indices.
        final ProductsInfoColumnInfo columnInfo = new ProductsInfoColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("products")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'products'");
        } else if (columnTypes.get("products") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Product' for field 'products'");
        } else if (!transaction.hasTable("class_Product")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Product' for field 'products'");
        }
        Table table_3 = transaction.getTable("class_Product");
        // Compares the schema of the table the column links to with the schema of the current
        // "class_Product" table. The message puts the linked table's name in the "expected" slot.
        if (!table.getLinkTarget(columnInfo.productsIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'products': '" + table.getLinkTarget(columnInfo.productsIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        if (!columnTypes.containsKey("active")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'active'");
        } else if (columnTypes.get("active") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Product' for field 'active'");
        } else if (!transaction.hasTable("class_Product")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Product' for field 'active'");
        }
        Table table_4 = transaction.getTable("class_Product");
        // Same schema comparison for the "active" column, which must also point at the Product
        // table.
        if (!table.getLinkTarget(columnInfo.activeIndex).hasSameSchema(table_4)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'active': '" + table.getLinkTarget(columnInfo.activeIndex).getName() + "' expected - was '" + table_4.getName() + "'");
        }
        if (!columnTypes.containsKey("regions")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'regions'");
        } else if (columnTypes.get("regions") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Region' for field 'regions'");
        } else if (!transaction.hasTable("class_Region")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Region' for field 'regions'");
        }
        Table table_5 = transaction.getTable("class_Region");
        // Same comparison for "regions" against the Region table.
        if (!table.getLinkTarget(columnInfo.regionsIndex).hasSameSchema(table_5)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'regions': '" + table.getLinkTarget(columnInfo.regionsIndex).getName() + "' expected - was '" + table_5.getName() + "'");
        }
        // The single link is checked with separate if statements rather than an else-if chain, but
        // the order is the same: name, then type, then target table.
        if (!columnTypes.containsKey("userRegion")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'userRegion' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("userRegion") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Region' for field 'userRegion'");
        }
        if (!transaction.hasTable("class_Region")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Region' for field 'userRegion'");
        }
        Table table_6 = transaction.getTable("class_Region");
        // A plain link column must also target a table whose schema matches "class_Region".
        if (!table.getLinkTarget(columnInfo.userRegionIndex).hasSameSchema(table_6)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'userRegion': '" + table.getLinkTarget(columnInfo.userRegionIndex).getName() + "' expected - was '" + table_6.getName() + "'");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_ProductsInfo";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new ProductsInfo row; update is only passed on to the nested Product and
     * Region helpers. A key that is absent leaves the field as the new row has it, and an explicit
     * JSON null clears it. For example, {"products":[{...},{...}],"userRegion":null} creates two
     * Products, appends them in array order, and leaves userRegion empty.
     */
    public static ProductsInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        ProductsInfo obj = realm.createObject(ProductsInfo.class);
        if (json.has("products")) {
            if (json.isNull("products")) {
                obj.setProducts(null);
            } else {
                // Clearing a list on a row created one line earlier has nothing to remove.
                obj.getProducts().clear();
                // getJSONArray throws JSONException if the value is present but is not an array.
                // getJSONObject below does the same for an element that is not an object.
                JSONArray array = json.getJSONArray("products");
                for (int i = 0; i < array.length(); i++) {
                    Product item = io.realm.ProductRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getProducts().add(item);
                }
            }
        }
        if (json.has("active")) {
            if (json.isNull("active")) {
                obj.setActive(null);
            } else {
                obj.getActive().clear();
                JSONArray array = json.getJSONArray("active");
                for (int i = 0; i < array.length(); i++) {
                    Product item = io.realm.ProductRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getActive().add(item);
                }
            }
        }
        if (json.has("regions")) {
            if (json.isNull("regions")) {
                obj.setRegions(null);
            } else {
                obj.getRegions().clear();
                JSONArray array = json.getJSONArray("regions");
                for (int i = 0; i < array.length(); i++) {
                    Region item = io.realm.RegionRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getRegions().add(item);
                }
            }
        }
        if (json.has("userRegion")) {
            if (json.isNull("userRegion")) {
                obj.setUserRegion(null);
            } else {
                // The nested Region is created or updated through its own proxy first, then linked
                // by its row.
                Region userRegionObj = io.realm.RegionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("userRegion"), update);
                obj.setUserRegion(userRegionObj);
            }
        }
        return obj;
    }

    /**
     * The reader must be positioned at the start of an object, and the method consumes that whole
     * object, including endObject. Unknown keys are skipped with skipValue, so the reader stays in
     * step with the token stream. The row is created before any parsing, so it exists even if an
     * IOException is thrown partway.
     */
    public static ProductsInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        ProductsInfo obj = realm.createObject(ProductsInfo.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("products")) {
                // A JSON null must be consumed with skipValue before the setter runs, or the next
                // nextName call would find a value instead of a name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setProducts(null);
                } else {
                    // A value that is neither null nor an array makes beginArray throw. Each
                    // element is read by the Product stream helper, which must consume the whole
                    // element object.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Product item = io.realm.ProductRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getProducts().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("active")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setActive(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Product item = io.realm.ProductRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getActive().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("regions")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setRegions(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Region item = io.realm.RegionRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getRegions().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("userRegion")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setUserRegion(null);
                } else {
                    // Anything other than null is handed to the Region stream helper, which reads
                    // the object itself.
                    Region userRegionObj = io.realm.RegionRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setUserRegion(userRegionObj);
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * An object already attached to a Realm with the same file path is returned unchanged. An
     * unmanaged object (realm null) or one from another file goes to copy. The update flag matters
     * only for the nested helpers that copy reaches.
     */
    public static ProductsInfo copyOrUpdate(Realm realm, ProductsInfo object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Always creates a new row. The source is put into the cache before its links are copied, so
     * any reference back to it during the nested copies can be resolved from the cache. Linked
     * items already in the cache are reused, so an object reached twice through this method's
     * lists is added as the same cached copy and is not copied again.
     */
    public static ProductsInfo copy(Realm realm, ProductsInfo newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        ProductsInfo realmObject = realm.createObject(ProductsInfo.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        RealmList<Product> productsList = newObject.getProducts();
        if (productsList != null) {
            // Appends to the live list of the new row. Items are added in source order, so list
            // order is kept.
            RealmList<Product> productsRealmList = realmObject.getProducts();
            for (int i = 0; i < productsList.size(); i++) {
                Product productsItem = productsList.get(i);
                Product cacheproducts = (Product) cache.get(productsItem);
                if (cacheproducts != null) {
                    productsRealmList.add(cacheproducts);
                } else {
                    productsRealmList.add(io.realm.ProductRealmProxy.copyOrUpdate(realm, productsList.get(i), update, cache));
                }
            }
        }
        RealmList<Product> activeList = newObject.getActive();
        if (activeList != null) {
            RealmList<Product> activeRealmList = realmObject.getActive();
            for (int i = 0; i < activeList.size(); i++) {
                Product activeItem = activeList.get(i);
                Product cacheactive = (Product) cache.get(activeItem);
                if (cacheactive != null) {
                    activeRealmList.add(cacheactive);
                } else {
                    activeRealmList.add(io.realm.ProductRealmProxy.copyOrUpdate(realm, activeList.get(i), update, cache));
                }
            }
        }
        RealmList<Region> regionsList = newObject.getRegions();
        if (regionsList != null) {
            RealmList<Region> regionsRealmList = realmObject.getRegions();
            for (int i = 0; i < regionsList.size(); i++) {
                Region regionsItem = regionsList.get(i);
                Region cacheregions = (Region) cache.get(regionsItem);
                if (cacheregions != null) {
                    regionsRealmList.add(cacheregions);
                } else {
                    regionsRealmList.add(io.realm.RegionRealmProxy.copyOrUpdate(realm, regionsList.get(i), update, cache));
                }
            }
        }
        // A null source link is written as an explicit null link, which leaves the new row's
        // userRegion empty.
        Region userRegionObj = newObject.getUserRegion();
        if (userRegionObj != null) {
            Region cacheuserRegion = (Region) cache.get(userRegionObj);
            if (cacheuserRegion != null) {
                realmObject.setUserRegion(cacheuserRegion);
            } else {
                realmObject.setUserRegion(io.realm.RegionRealmProxy.copyOrUpdate(realm, userRegionObj, update, cache));
            }
        } else {
            realmObject.setUserRegion(null);
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // An object that is no longer valid gives a fixed string instead of reading a row that may
        // be gone.
        if (!isValid()) {
            return "Invalid object";
        }
        // Shows only list sizes and whether userRegion is set. For example, 2 products, 0 active,
        // 1 region and no userRegion give "ProductsInfo =
        // [{products:RealmList<Product>[2]},{active:RealmList<Product>[0]},{regions:RealmList<Region>[1]},{userRegion:null}]".
        StringBuilder stringBuilder = new StringBuilder("ProductsInfo = [");
        stringBuilder.append("{products:");
        stringBuilder.append("RealmList<Product>[").append(getProducts().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{active:");
        stringBuilder.append("RealmList<Product>[").append(getActive().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{regions:");
        stringBuilder.append("RealmList<Region>[").append(getRegions().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userRegion:");
        stringBuilder.append(getUserRegion() != null ? "Region" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Hashes the same three parts that equals compares: file path, table name and row index.
        // Two proxies for the same row therefore get the same hash.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR-ing its high half into its low half; row 5
        // gives 5 ^ 0 = 5, so result = 31 * (previous result) + 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means only another ProductsInfoRealmProxy can be equal, never an
        // unmanaged ProductsInfo.
        if (o == null || getClass() != o.getClass()) return false;

        ProductsInfoRealmProxy aProductsInfo = (ProductsInfoRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aProductsInfo.realm.getPath();
        // Equal paths with both null count as a match; here a null path is compared the same way
        // as any other path.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aProductsInfo.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies are equal when they point at the same row index of the same table in the
        // same file, even if they are different Java objects.
        if (row.getIndex() != aProductsInfo.row.getIndex()) return false;

        return true;
    }

}
