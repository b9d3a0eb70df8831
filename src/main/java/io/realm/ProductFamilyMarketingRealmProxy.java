/*
 * Backs the ProductFamilyMarketing model with one row of the "class_ProductFamilyMarketing" table,
 * so every getter and setter reads or writes that row through column indices held by the nested
 * column-info class. The static side either creates the table (initTable) or checks an existing
 * one against the twelve expected columns (validateTable), and the column info it returns is what
 * proxies are built with. Objects enter the store by three routes: a JSON object, a JSON stream,
 * or copyOrUpdate/copy/update moving an unmanaged instance in, with existing rows matched by the
 * productFamilyType primary key. The two list columns link to RealmString and ProductFamilyUpsell
 * rows and hand creation, copying and table setup to those types' proxies. A proxy built by the
 * constructor is unusable until its realm and row fields are assigned, which each lookup path here
 * does right after construction.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.RealmString;
import com.brarodor.impressed.models.realm.products.ProductFamilyMarketing;
import com.brarodor.impressed.models.realm.products.ProductFamilyUpsell;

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

/**
 * Each instance wraps one table row through the inherited realm and row fields, which every
 * accessor uses after calling realm.checkIfValid(). Nothing is stored in Java fields except the
 * column info and the two cached list views, so values read here always come from the row.
 */
public class ProductFamilyMarketingRealmProxy extends ProductFamilyMarketing
    implements RealmObjectProxy {

    /**
     * Maps each of the twelve model fields to its column position in the given table. Positions
     * are looked up by name rather than taken from declaration order, so the accessors do not
     * depend on the order in which columns sit in the file.
     */
    static final class ProductFamilyMarketingColumnInfo extends ColumnInfo {

        /**
         * Column positions used by every accessor; they are final and assigned only in the
         * constructor, so an instance describes the single table layout it was built from and a
         * changed layout needs a new instance.
         */
        public final long productFamilyTypeIndex;
        public final long buttonTextIndex;
        public final long currencyTextIndex;
        public final long imageURLsIndex;
        public final long messageText1Index;
        public final long messageText2Index;
        public final long priceTextIndex;
        public final long regionIdIndex;
        public final long splashImageURLIndex;
        public final long titleTextIndex;
        public final long upsellProductsIndex;
        public final long upsellImageURLIndex;

        /**
         * Resolves all twelve indices through getValidColumnIndex, passing the file path, the
         * class name and each field name, and records each result under its field name in a map
         * presized to the twelve entries.
         */
        ProductFamilyMarketingColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(12);
            this.productFamilyTypeIndex = getValidColumnIndex(path, table, "ProductFamilyMarketing", "productFamilyType");
            indicesMap.put("productFamilyType", this.productFamilyTypeIndex);

            this.buttonTextIndex = getValidColumnIndex(path, table, "ProductFamilyMarketing", "buttonText");
            indicesMap.put("buttonText", this.buttonTextIndex);

            this.currencyTextIndex = getValidColumnIndex(path, table, "ProductFamilyMarketing", "currencyText");
            indicesMap.put("currencyText", this.currencyTextIndex);

            this.imageURLsIndex = getValidColumnIndex(path, table, "ProductFamilyMarketing", "imageURLs");
            indicesMap.put("imageURLs", this.imageURLsIndex);

            this.messageText1Index = getValidColumnIndex(path, table, "ProductFamilyMarketing", "messageText1");
            indicesMap.put("messageText1", this.messageText1Index);

            this.messageText2Index = getValidColumnIndex(path, table, "ProductFamilyMarketing", "messageText2");
            indicesMap.put("messageText2", this.messageText2Index);

            this.priceTextIndex = getValidColumnIndex(path, table, "ProductFamilyMarketing", "priceText");
            indicesMap.put("priceText", this.priceTextIndex);

            this.regionIdIndex = getValidColumnIndex(path, table, "ProductFamilyMarketing", "regionId");
            indicesMap.put("regionId", this.regionIdIndex);

            this.splashImageURLIndex = getValidColumnIndex(path, table, "ProductFamilyMarketing", "splashImageURL");
            indicesMap.put("splashImageURL", this.splashImageURLIndex);

            this.titleTextIndex = getValidColumnIndex(path, table, "ProductFamilyMarketing", "titleText");
            indicesMap.put("titleText", this.titleTextIndex);

            this.upsellProductsIndex = getValidColumnIndex(path, table, "ProductFamilyMarketing", "upsellProducts");
            indicesMap.put("upsellProducts", this.upsellProductsIndex);

            this.upsellImageURLIndex = getValidColumnIndex(path, table, "ProductFamilyMarketing", "upsellImageURL");
            indicesMap.put("upsellImageURL", this.upsellImageURLIndex);

            // Registers the finished name-to-index map with the ColumnInfo base; it runs after all
            // twelve puts so the map is complete when handed over.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Cast once at construction; the proxy assumes the ColumnInfo it receives was built for this
     * table, and any other ColumnInfo subclass fails the cast with ClassCastException.
     */
    private final ProductFamilyMarketingColumnInfo columnInfo;
    /**
     * Filled on the first getImageURLs call that finds a link view and kept for the life of this
     * proxy, so later calls return the same RealmList object.
     */
    private RealmList<RealmString> imageURLsRealmList;
    private RealmList<ProductFamilyUpsell> upsellProductsRealmList;
    /**
     * Returned by the list getters when the row yields no link view; these are not stored in the
     * per-instance cache fields, so the next getter call looks up the link view again.
     */
    private static RealmList<RealmString> EMPTY_REALM_LIST_IMAGEURLS = new RealmList<RealmString>();
    private static RealmList<ProductFamilyUpsell> EMPTY_REALM_LIST_UPSELLPRODUCTS = new RealmList<ProductFamilyUpsell>();

    /**
     * Field names in the same order as the columns that initTable adds and the indices the column
     * info resolves; the list is wrapped unmodifiable so callers of getFieldNames cannot change
     * it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("productFamilyType");
        fieldNames.add("buttonText");
        fieldNames.add("currencyText");
        fieldNames.add("imageURLs");
        fieldNames.add("messageText1");
        fieldNames.add("messageText2");
        fieldNames.add("priceText");
        fieldNames.add("regionId");
        fieldNames.add("splashImageURL");
        fieldNames.add("titleText");
        fieldNames.add("upsellProducts");
        fieldNames.add("upsellImageURL");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Only stores the column info; the caller must set realm and row afterwards, as
     * createOrUpdateUsingJsonObject and copyOrUpdate do immediately after construction.
     */
    ProductFamilyMarketingRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (ProductFamilyMarketingColumnInfo) columnInfo;
    }

    /**
     * Like every accessor here, checks first that the owning Realm is still usable, then reads the
     * string directly from the row by its column index.
     */
    @Override
    public String getProductFamilyType() {
        realm.checkIfValid();
        return row.getString(columnInfo.productFamilyTypeIndex);
    }

    /**
     * The primary key column is non-nullable, so null is rejected with IllegalArgumentException
     * before the row is touched; both JSON readers reach this check when they meet an explicit
     * null for the key.
     */
    @Override
    public void setProductFamilyType(String value) {
        realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field productFamilyType to null.");
        }
        row.setString(columnInfo.productFamilyTypeIndex, value);
    }

    @Override
    public String getButtonText() {
        realm.checkIfValid();
        return row.getString(columnInfo.buttonTextIndex);
    }

    /**
     * Optional string columns turn Java null into a stored null through setNull and return early
     * instead of passing null to setString; every nullable string setter below repeats this
     * pattern.
     */
    @Override
    public void setButtonText(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.buttonTextIndex);
            return;
        }
        row.setString(columnInfo.buttonTextIndex, value);
    }

    /**
     * Returns whatever the row holds, including null, because this column is created nullable.
     */
    @Override
    public String getCurrencyText() {
        realm.checkIfValid();
        return row.getString(columnInfo.currencyTextIndex);
    }

    @Override
    public void setCurrencyText(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.currencyTextIndex);
            return;
        }
        row.setString(columnInfo.currencyTextIndex, value);
    }

    /**
     * Returns the cached list when one exists; otherwise asks the row for the imageURLs link view,
     * wraps it in a RealmList bound to this Realm and caches it. When the row gives no link view,
     * the shared empty list comes back without being cached.
     */
    @Override
    public RealmList<RealmString> getImageURLs() {
        realm.checkIfValid();
        // use the cached value if available
        if (imageURLsRealmList != null) {
            return imageURLsRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.imageURLsIndex);
            if (linkView == null) {
                return EMPTY_REALM_LIST_IMAGEURLS;
            }
            imageURLsRealmList = new RealmList<RealmString>(RealmString.class, linkView, realm);
            return imageURLsRealmList;
        }
    }

    /**
     * Rebuilds the link list in place: the links are cleared first, so passing null leaves the
     * column empty rather than unchanged. Only each element's row index is stored, so for a list
     * [a, b] the column afterwards links to a's row then b's row. A failing element throws after
     * the clear and earlier adds, so an error on the third element leaves the first two linked.
     */
    @Override
    public void setImageURLs(RealmList<RealmString> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.imageURLsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject rowObject : value) {
            // An element that is no longer valid has no usable row index, so it is refused before
            // anything is read from it.
            if ((!rowObject.isValid())) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Compares Realm instances by identity, not by path, so an object from a second
            // instance opened on the same file is still refused.
            if (rowObject.realm != this.realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(rowObject.row.getIndex());
        }
    }

    /**
     * Reads the optional messageText1 column; null when nothing or null was stored.
     */
    @Override
    public String getMessageText1() {
        realm.checkIfValid();
        return row.getString(columnInfo.messageText1Index);
    }

    @Override
    public void setMessageText1(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.messageText1Index);
            return;
        }
        row.setString(columnInfo.messageText1Index, value);
    }

    @Override
    public String getMessageText2() {
        realm.checkIfValid();
        return row.getString(columnInfo.messageText2Index);
    }

    @Override
    public void setMessageText2(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.messageText2Index);
            return;
        }
        row.setString(columnInfo.messageText2Index, value);
    }

    /**
     * Price is kept as text in a nullable string column; no numeric parsing happens here.
     */
    @Override
    public String getPriceText() {
        realm.checkIfValid();
        return row.getString(columnInfo.priceTextIndex);
    }

    @Override
    public void setPriceText(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.priceTextIndex);
            return;
        }
        row.setString(columnInfo.priceTextIndex, value);
    }

    @Override
    public String getRegionId() {
        realm.checkIfValid();
        return row.getString(columnInfo.regionIdIndex);
    }

    /**
     * Same null-to-setNull rule as the other optional string setters.
     */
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
    public String getSplashImageURL() {
        realm.checkIfValid();
        return row.getString(columnInfo.splashImageURLIndex);
    }

    @Override
    public void setSplashImageURL(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.splashImageURLIndex);
            return;
        }
        row.setString(columnInfo.splashImageURLIndex, value);
    }

    @Override
    public String getTitleText() {
        realm.checkIfValid();
        return row.getString(columnInfo.titleTextIndex);
    }

    @Override
    public void setTitleText(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.titleTextIndex);
            return;
        }
        row.setString(columnInfo.titleTextIndex, value);
    }

    /**
     * Same caching scheme as getImageURLs, applied to the upsellProducts link column and
     * ProductFamilyUpsell rows.
     */
    @Override
    public RealmList<ProductFamilyUpsell> getUpsellProducts() {
        realm.checkIfValid();
        // use the cached value if available
        if (upsellProductsRealmList != null) {
            return upsellProductsRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.upsellProductsIndex);
            if (linkView == null) {
                return EMPTY_REALM_LIST_UPSELLPRODUCTS;
            }
            upsellProductsRealmList = new RealmList<ProductFamilyUpsell>(ProductFamilyUpsell.class, linkView, realm);
            return upsellProductsRealmList;
        }
    }

    /**
     * Mirrors setImageURLs for upsellProducts: clear first, null leaves the list empty, and each
     * valid ProductFamilyUpsell of this same Realm instance is linked by row index in list order.
     */
    @Override
    public void setUpsellProducts(RealmList<ProductFamilyUpsell> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.upsellProductsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject rowObject : value) {
            if ((!rowObject.isValid())) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (rowObject.realm != this.realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(rowObject.row.getIndex());
        }
    }

    @Override
    public String getUpsellImageURL() {
        realm.checkIfValid();
        return row.getString(columnInfo.upsellImageURLIndex);
    }

    /**
     * Last of the twelve columns; nullable like every string column except the key.
     */
    @Override
    public void setUpsellImageURL(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.upsellImageURLIndex);
            return;
        }
        row.setString(columnInfo.upsellImageURLIndex, value);
    }

    /**
     * Creates the table only when the transaction lacks it; an existing table is returned as is,
     * without any layout check, since that is validateTable's job. Columns are added in
     * FIELD_NAMES order, so on a fresh table productFamilyType gets index 0 and upsellImageURL
     * index 11.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ProductFamilyMarketing")) {
            Table table = transaction.getTable("class_ProductFamilyMarketing");
            // The third argument is nullability: false only for the primary key column, true for
            // every other string column.
            table.addColumn(ColumnType.STRING, "productFamilyType", false);
            table.addColumn(ColumnType.STRING, "buttonText", true);
            table.addColumn(ColumnType.STRING, "currencyText", true);
            // A link column needs its target table to exist, so a missing RealmString table is
            // created first through its own proxy before the imageURLs link is added.
            if (!transaction.hasTable("class_RealmString")) {
                RealmStringRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "imageURLs", transaction.getTable("class_RealmString"));
            table.addColumn(ColumnType.STRING, "messageText1", true);
            table.addColumn(ColumnType.STRING, "messageText2", true);
            table.addColumn(ColumnType.STRING, "priceText", true);
            table.addColumn(ColumnType.STRING, "regionId", true);
            table.addColumn(ColumnType.STRING, "splashImageURL", true);
            table.addColumn(ColumnType.STRING, "titleText", true);
            // Same ordering for the upsell link: the ProductFamilyUpsell table is created first
            // when absent.
            if (!transaction.hasTable("class_ProductFamilyUpsell")) {
                ProductFamilyUpsellRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "upsellProducts", transaction.getTable("class_ProductFamilyUpsell"));
            table.addColumn(ColumnType.STRING, "upsellImageURL", true);
            // The key column gets a search index and is then set as primary key; validateTable
            // requires both, and the findFirstString lookups in the JSON and copy paths search
            // this column.
            table.addSearchIndex(table.getColumnIndex("productFamilyType"));
            table.setPrimaryKey("productFamilyType");
            return table;
        }
        return transaction.getTable("class_ProductFamilyMarketing");
    }

    /**
     * Checks an existing file against this model and returns the column info when every check
     * passes; each mismatch throws RealmMigrationNeededException carrying the file path. The
     * per-field checks run in field order and the first failing one ends the method.
     */
    public static ProductFamilyMarketingColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ProductFamilyMarketing")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The ProductFamilyMarketing class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_ProductFamilyMarketing");
        // The count must be exactly 12, so an extra column fails just as a missing one does; a
        // 13-column table gives the message "expected 12 but was 13".
        if (table.getColumnCount() != 12) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 12 but was " + table.getColumnCount());
        }
        // Collects name and type of all twelve columns so each field can be checked by name
        // whatever its position.
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 12; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability and link-target checks below
        // address columns through its indices.
        final ProductFamilyMarketingColumnInfo columnInfo = new ProductFamilyMarketingColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("productFamilyType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'productFamilyType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("productFamilyType") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'productFamilyType' in existing Realm file.");
        }
        // The key column must be non-nullable, the reverse of every other string column, which
        // must be nullable.
        if (table.isColumnNullable(columnInfo.productFamilyTypeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'productFamilyType' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'productFamilyType' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // getPrimaryKey yields a column index, so this compares positions: the key must be exactly
        // the column named productFamilyType.
        if (table.getPrimaryKey() != table.getColumnIndex("productFamilyType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'productFamilyType' in existing Realm file. Add @PrimaryKey.");
        }
        // The search index that initTable adds to the key column must also be present in an
        // existing file.
        if (!table.hasSearchIndex(table.getColumnIndex("productFamilyType"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'productFamilyType' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("buttonText")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'buttonText' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("buttonText") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'buttonText' in existing Realm file.");
        }
        // Optional fields are checked the other way round: a non-nullable column here means the
        // file disagrees with the model.
        if (!table.isColumnNullable(columnInfo.buttonTextIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'buttonText' is required. Either set @Required to field 'buttonText' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("currencyText")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'currencyText' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("currencyText") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'currencyText' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.currencyTextIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'currencyText' is required. Either set @Required to field 'currencyText' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // List fields are checked by presence, then LINK_LIST type, then the existence of the
        // target table, so the schema comparison further down only runs on a link column whose
        // target exists.
        if (!columnTypes.containsKey("imageURLs")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'imageURLs'");
        }
        if (columnTypes.get("imageURLs") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmString' for field 'imageURLs'");
        }
        if (!transaction.hasTable("class_RealmString")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmString' for field 'imageURLs'");
        }
        Table imageURLsTable = transaction.getTable("class_RealmString");
        // hasSameSchema compares the table the column actually links to with the current
        // RealmString table, so a link column pointing at a table of another layout is refused.
        if (!table.getLinkTarget(columnInfo.imageURLsIndex).hasSameSchema(imageURLsTable)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'imageURLs': '" + table.getLinkTarget(columnInfo.imageURLsIndex).getName() + "' expected - was '" + imageURLsTable.getName() + "'");
        }
        if (!columnTypes.containsKey("messageText1")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'messageText1' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("messageText1") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'messageText1' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.messageText1Index)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'messageText1' is required. Either set @Required to field 'messageText1' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("messageText2")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'messageText2' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("messageText2") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'messageText2' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.messageText2Index)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'messageText2' is required. Either set @Required to field 'messageText2' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("priceText")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'priceText' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("priceText") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'priceText' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.priceTextIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'priceText' is required. Either set @Required to field 'priceText' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("regionId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'regionId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("regionId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'regionId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.regionIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'regionId' is required. Either set @Required to field 'regionId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("splashImageURL")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'splashImageURL' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("splashImageURL") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'splashImageURL' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.splashImageURLIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'splashImageURL' is required. Either set @Required to field 'splashImageURL' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("titleText")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'titleText' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("titleText") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'titleText' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.titleTextIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'titleText' is required. Either set @Required to field 'titleText' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // Same four-step check as imageURLs, here for the link to ProductFamilyUpsell.
        if (!columnTypes.containsKey("upsellProducts")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'upsellProducts'");
        }
        if (columnTypes.get("upsellProducts") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'ProductFamilyUpsell' for field 'upsellProducts'");
        }
        if (!transaction.hasTable("class_ProductFamilyUpsell")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_ProductFamilyUpsell' for field 'upsellProducts'");
        }
        Table upsellProductsTable = transaction.getTable("class_ProductFamilyUpsell");
        if (!table.getLinkTarget(columnInfo.upsellProductsIndex).hasSameSchema(upsellProductsTable)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'upsellProducts': '" + table.getLinkTarget(columnInfo.upsellProductsIndex).getName() + "' expected - was '" + upsellProductsTable.getName() + "'");
        }
        if (!columnTypes.containsKey("upsellImageURL")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'upsellImageURL' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("upsellImageURL") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'upsellImageURL' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.upsellImageURLIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'upsellImageURL' is required. Either set @Required to field 'upsellImageURL' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // Reached only when every check passed, so this column info matches the file and can be
        // given to proxies built for it.
        return columnInfo;
    }

    /**
     * Same name used by initTable and validateTable: the class name behind a "class_" prefix.
     */
    public static String getTableName() {
        return "class_ProductFamilyMarketing";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true, looks for a stored row whose key equals json's productFamilyType and wraps
     * it in a new proxy; otherwise, or when no row matches, a new object is created. Then each key
     * present in json is written through its setter, and absent keys leave their columns
     * untouched. For {"productFamilyType":"a","buttonText":null} with row "a" stored, that row is
     * reused, its key rewritten to "a", buttonText set to null and everything else kept.
     */
    public static ProductFamilyMarketing createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        ProductFamilyMarketing obj = null;
        if (update) {
            Table table = realm.getTable(ProductFamilyMarketing.class);
            long pkColumnIndex = table.getPrimaryKey();
            // -1 is findFirstString's not-found result; it also stays when JSONObject.isNull is
            // true, which covers both an explicit null and an absent key, so no lookup runs then.
            long rowIndex = -1L;
            if (!json.isNull("productFamilyType")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("productFamilyType"));
            }
            if (rowIndex != -1L) {
                obj = new ProductFamilyMarketingRealmProxy(realm.getColumnInfo(ProductFamilyMarketing.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            // Created without a key value; the key is written only when json carries
            // productFamilyType, just below.
            obj = realm.createObject(ProductFamilyMarketing.class);
        }
        if (json.has("productFamilyType")) {
            // An explicit null key reaches setProductFamilyType, which throws
            // IllegalArgumentException.
            if (json.isNull("productFamilyType")) {
                obj.setProductFamilyType(null);
            } else {
                obj.setProductFamilyType(json.getString("productFamilyType"));
            }
        }
        if (json.has("buttonText")) {
            if (json.isNull("buttonText")) {
                obj.setButtonText(null);
            } else {
                obj.setButtonText(json.getString("buttonText"));
            }
        }
        if (json.has("currencyText")) {
            if (json.isNull("currencyText")) {
                obj.setCurrencyText(null);
            } else {
                obj.setCurrencyText(json.getString("currencyText"));
            }
        }
        // A present array replaces the whole list: stored links are cleared, then each element is
        // created or updated through the RealmString proxy with the same update flag and appended
        // in array order, so an empty array leaves the list empty.
        if (json.has("imageURLs")) {
            if (json.isNull("imageURLs")) {
                obj.setImageURLs(null);
            } else {
                obj.getImageURLs().clear();
                JSONArray array = json.getJSONArray("imageURLs");
                for (int i = 0; i < array.length(); i++) {
                    RealmString item = RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getImageURLs().add(item);
                }
            }
        }
        if (json.has("messageText1")) {
            if (json.isNull("messageText1")) {
                obj.setMessageText1(null);
            } else {
                obj.setMessageText1(json.getString("messageText1"));
            }
        }
        if (json.has("messageText2")) {
            if (json.isNull("messageText2")) {
                obj.setMessageText2(null);
            } else {
                obj.setMessageText2(json.getString("messageText2"));
            }
        }
        if (json.has("priceText")) {
            if (json.isNull("priceText")) {
                obj.setPriceText(null);
            } else {
                obj.setPriceText(json.getString("priceText"));
            }
        }
        if (json.has("regionId")) {
            if (json.isNull("regionId")) {
                obj.setRegionId(null);
            } else {
                obj.setRegionId(json.getString("regionId"));
            }
        }
        if (json.has("splashImageURL")) {
            if (json.isNull("splashImageURL")) {
                obj.setSplashImageURL(null);
            } else {
                obj.setSplashImageURL(json.getString("splashImageURL"));
            }
        }
        if (json.has("titleText")) {
            if (json.isNull("titleText")) {
                obj.setTitleText(null);
            } else {
                obj.setTitleText(json.getString("titleText"));
            }
        }
        // Same replace-whole-list handling for upsellProducts, with each element handled by the
        // ProductFamilyUpsell proxy.
        if (json.has("upsellProducts")) {
            if (json.isNull("upsellProducts")) {
                obj.setUpsellProducts(null);
            } else {
                obj.getUpsellProducts().clear();
                JSONArray array = json.getJSONArray("upsellProducts");
                for (int i = 0; i < array.length(); i++) {
                    ProductFamilyUpsell item = ProductFamilyUpsellRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getUpsellProducts().add(item);
                }
            }
        }
        if (json.has("upsellImageURL")) {
            if (json.isNull("upsellImageURL")) {
                obj.setUpsellImageURL(null);
            } else {
                obj.setUpsellImageURL(json.getString("upsellImageURL"));
            }
        }
        return obj;
    }

    /**
     * Always creates a new object and never looks up an existing row, even for a key already
     * stored. Reads one object in a single pass: each name is matched against the twelve fields
     * and its value passed to the setter, while unknown names have their value skipped so the
     * reader stays on the next name.
     */
    public static ProductFamilyMarketing createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        ProductFamilyMarketing obj = realm.createObject(ProductFamilyMarketing.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("productFamilyType")) {
                // A JSON null has to be consumed with skipValue before setting null, or the reader
                // would still be on the null token when the next nextName runs.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setProductFamilyType(null);
                } else {
                    obj.setProductFamilyType(reader.nextString());
                }
            } else if (name.equals("buttonText")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setButtonText(null);
                } else {
                    obj.setButtonText(reader.nextString());
                }
            } else if (name.equals("currencyText")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCurrencyText(null);
                } else {
                    obj.setCurrencyText(reader.nextString());
                }
            } else if (name.equals("imageURLs")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setImageURLs(null);
                } else {
                    // Items are appended one at a time as the child proxy reads each object from
                    // this same reader; each child call must consume its whole object, and the
                    // list is not cleared beforehand.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmString item = RealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getImageURLs().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("messageText1")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setMessageText1(null);
                } else {
                    obj.setMessageText1(reader.nextString());
                }
            } else if (name.equals("messageText2")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setMessageText2(null);
                } else {
                    obj.setMessageText2(reader.nextString());
                }
            } else if (name.equals("priceText")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPriceText(null);
                } else {
                    obj.setPriceText(reader.nextString());
                }
            } else if (name.equals("regionId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setRegionId(null);
                } else {
                    obj.setRegionId(reader.nextString());
                }
            } else if (name.equals("splashImageURL")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSplashImageURL(null);
                } else {
                    obj.setSplashImageURL(reader.nextString());
                }
            } else if (name.equals("titleText")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTitleText(null);
                } else {
                    obj.setTitleText(reader.nextString());
                }
            } else if (name.equals("upsellProducts")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setUpsellProducts(null);
                } else {
                    // Same streaming append for upsellProducts, delegated to the
                    // ProductFamilyUpsell proxy.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ProductFamilyUpsell item = ProductFamilyUpsellRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getUpsellProducts().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("upsellImageURL")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setUpsellImageURL(null);
                } else {
                    obj.setUpsellImageURL(reader.nextString());
                }
            } else {
                // Values of unknown names are skipped whole, nested objects and arrays included,
                // so extra JSON fields are ignored.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so a caller reading an enclosing array can go on to the next
        // element.
        reader.endObject();
        return obj;
    }

    /**
     * Returns the object unchanged when it already belongs to a Realm at the same path. Otherwise,
     * with update true, the key must be non-null and is looked up: a match is wrapped, cached
     * against the source object and overwritten by update, and no match falls back to copy, which
     * creates a new row. With update false, copy always runs.
     */
    public static ProductFamilyMarketing copyOrUpdate(Realm realm, ProductFamilyMarketing object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // Compared by path rather than instance, so an object from another Realm instance on the
        // same file counts as managed and is returned as is.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        ProductFamilyMarketing realmObject = null;
        // Starts as the caller's flag but is cleared when no row holds the key, steering the
        // branch below to copy; copy still receives the original update flag for its children.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(ProductFamilyMarketing.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (object.getProductFamilyType() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getProductFamilyType());
            if (rowIndex != -1L) {
                realmObject = new ProductFamilyMarketingRealmProxy(realm.getColumnInfo(ProductFamilyMarketing.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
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
     * Creates the row with its key given at creation, then caches the new object against the
     * source before copying lists, so a list item met again later in this call tree is found
     * through cache.get and not copied twice. Plain fields are copied through the setters, so the
     * nullable ones carry source nulls across.
     */
    public static ProductFamilyMarketing copy(Realm realm, ProductFamilyMarketing newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        ProductFamilyMarketing realmObject = realm.createObject(ProductFamilyMarketing.class, newObject.getProductFamilyType());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setProductFamilyType(newObject.getProductFamilyType());
        realmObject.setButtonText(newObject.getButtonText());
        realmObject.setCurrencyText(newObject.getCurrencyText());
        RealmList<RealmString> imageURLsList = newObject.getImageURLs();
        // An unmanaged source may hold null for a list; then the new row's list is left as
        // created.
        if (imageURLsList != null) {
            RealmList<RealmString> imageURLsRealmList = realmObject.getImageURLs();
            for (int i = 0; i < imageURLsList.size(); i++) {
                RealmString imageURLsItem = imageURLsList.get(i);
                // Items already copied in this call tree are reused from the cache; the rest go
                // through the RealmString proxy's copyOrUpdate with the caller's update flag.
                RealmString cacheimageURLs = (RealmString) cache.get(imageURLsItem);
                if (cacheimageURLs != null) {
                    imageURLsRealmList.add(cacheimageURLs);
                } else {
                    imageURLsRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, imageURLsList.get(i), update, cache));
                }
            }
        }
        realmObject.setMessageText1(newObject.getMessageText1());
        realmObject.setMessageText2(newObject.getMessageText2());
        realmObject.setPriceText(newObject.getPriceText());
        realmObject.setRegionId(newObject.getRegionId());
        realmObject.setSplashImageURL(newObject.getSplashImageURL());
        realmObject.setTitleText(newObject.getTitleText());
        // Same cache-then-copyOrUpdate handling for upsellProducts, in source list order.
        RealmList<ProductFamilyUpsell> upsellProductsList = newObject.getUpsellProducts();
        if (upsellProductsList != null) {
            RealmList<ProductFamilyUpsell> upsellProductsRealmList = realmObject.getUpsellProducts();
            for (int i = 0; i < upsellProductsList.size(); i++) {
                ProductFamilyUpsell upsellProductsItem = upsellProductsList.get(i);
                ProductFamilyUpsell cacheupsellProducts = (ProductFamilyUpsell) cache.get(upsellProductsItem);
                if (cacheupsellProducts != null) {
                    upsellProductsRealmList.add(cacheupsellProducts);
                } else {
                    upsellProductsRealmList.add(ProductFamilyUpsellRealmProxy.copyOrUpdate(realm, upsellProductsList.get(i), update, cache));
                }
            }
        }
        realmObject.setUpsellImageURL(newObject.getUpsellImageURL());
        return realmObject;
    }

    /**
     * Overwrites every non-key field of a stored row from newObject; the key is not written
     * because the row was found by it. Both lists are cleared and rebuilt in source order, so a
     * null source list leaves the stored list empty, and uncached children go to their proxies
     * with update forced to true.
     */
    static ProductFamilyMarketing update(Realm realm, ProductFamilyMarketing realmObject, ProductFamilyMarketing newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setButtonText(newObject.getButtonText());
        realmObject.setCurrencyText(newObject.getCurrencyText());
        RealmList<RealmString> imageURLsList = newObject.getImageURLs();
        RealmList<RealmString> imageURLsRealmList = realmObject.getImageURLs();
        // Clearing before the null check makes a null source list empty the stored list rather
        // than keep its old links.
        imageURLsRealmList.clear();
        if (imageURLsList != null) {
            for (int i = 0; i < imageURLsList.size(); i++) {
                RealmString imageURLsItem = imageURLsList.get(i);
                RealmString cacheimageURLs = (RealmString) cache.get(imageURLsItem);
                if (cacheimageURLs != null) {
                    imageURLsRealmList.add(cacheimageURLs);
                } else {
                    imageURLsRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, imageURLsList.get(i), true, cache));
                }
            }
        }
        realmObject.setMessageText1(newObject.getMessageText1());
        realmObject.setMessageText2(newObject.getMessageText2());
        realmObject.setPriceText(newObject.getPriceText());
        realmObject.setRegionId(newObject.getRegionId());
        realmObject.setSplashImageURL(newObject.getSplashImageURL());
        realmObject.setTitleText(newObject.getTitleText());
        RealmList<ProductFamilyUpsell> upsellProductsList = newObject.getUpsellProducts();
        RealmList<ProductFamilyUpsell> upsellProductsRealmList = realmObject.getUpsellProducts();
        upsellProductsRealmList.clear();
        if (upsellProductsList != null) {
            for (int i = 0; i < upsellProductsList.size(); i++) {
                ProductFamilyUpsell upsellProductsItem = upsellProductsList.get(i);
                ProductFamilyUpsell cacheupsellProducts = (ProductFamilyUpsell) cache.get(upsellProductsItem);
                if (cacheupsellProducts != null) {
                    upsellProductsRealmList.add(cacheupsellProducts);
                } else {
                    upsellProductsRealmList.add(ProductFamilyUpsellRealmProxy.copyOrUpdate(realm, upsellProductsList.get(i), true, cache));
                }
            }
        }
        realmObject.setUpsellImageURL(newObject.getUpsellImageURL());
        return realmObject;
    }

    /**
     * Returns "Invalid object" once the row is no longer valid instead of reading it. Otherwise
     * each field becomes a {name:value} group joined by commas; null strings print as "null" and
     * lists show only their size, for instance {imageURLs:RealmList<RealmString>[3]} for three
     * linked items.
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ProductFamilyMarketing = [");
        stringBuilder.append("{productFamilyType:");
        // The key is appended without a null check, as the column is non-nullable.
        stringBuilder.append(getProductFamilyType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{buttonText:");
        stringBuilder.append(getButtonText() != null ? getButtonText() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{currencyText:");
        stringBuilder.append(getCurrencyText() != null ? getCurrencyText() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imageURLs:");
        stringBuilder.append("RealmList<RealmString>[").append(getImageURLs().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{messageText1:");
        stringBuilder.append(getMessageText1() != null ? getMessageText1() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{messageText2:");
        stringBuilder.append(getMessageText2() != null ? getMessageText2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{priceText:");
        stringBuilder.append(getPriceText() != null ? getPriceText() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{regionId:");
        stringBuilder.append(getRegionId() != null ? getRegionId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{splashImageURL:");
        stringBuilder.append(getSplashImageURL() != null ? getSplashImageURL() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{titleText:");
        stringBuilder.append(getTitleText() != null ? getTitleText() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{upsellProducts:");
        stringBuilder.append("RealmList<ProductFamilyUpsell>[").append(getUpsellProducts().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{upsellImageURL:");
        stringBuilder.append(getUpsellImageURL() != null ? getUpsellImageURL() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines Realm path, table name and row index with the 17/31 scheme, so proxies over the
     * same row hash alike, consistent with equals; stored field values play no part.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int: row 5 adds 5, and index 2^32 gives (2^32 XOR 1)
        // cast to int, which is 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Proxies are equal when they have the same class and point at the same row index of the
     * same-named table in a Realm with the same path, so two proxies for one row obtained
     * separately compare equal; stored values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProductFamilyMarketingRealmProxy otherProductFamilyMarketing = (ProductFamilyMarketingRealmProxy)o;

        String path = realm.getPath();
        String otherPath = otherProductFamilyMarketing.realm.getPath();
        // Null-tolerant comparison: two null paths count as equal, one null and one not as
        // different.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = otherProductFamilyMarketing.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is compared last, after path and table name have matched.
        if (row.getIndex() != otherProductFamilyMarketing.row.getIndex()) return false;

        return true;
    }

}
