/*
 * Maps the OrderSession model onto a Realm table, so each getter and setter reads or writes a
 * column of the row this proxy is bound to, instead of holding the value in a Java field. A nested
 * column-info class resolves the column index of each of the eleven fields once, and every
 * accessor uses those indices. Static methods create or check the table schema, build managed
 * objects from JSON (a parsed object or a stream), and copy or merge unmanaged objects into a
 * Realm. Before any of the accessors can be used, a caller must set the inherited realm and row
 * fields.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.cart.Cart;
import com.brarodor.impressed.models.realm.cart.ContactAddress;
import com.brarodor.impressed.models.realm.cart.OrderDiscount;
import com.brarodor.impressed.models.realm.cart.OrderSession;
import com.brarodor.impressed.models.realm.cart.PaymentInfo;
import com.brarodor.impressed.models.realm.cart.ShippingQuote;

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
 * Extends the model class so callers keep the OrderSession type while each accessor goes through
 * the inherited realm and row fields. The RealmObjectProxy marker is what copyOrUpdate's cache
 * casts rely on when storing these objects.
 */
public class OrderSessionRealmProxy extends OrderSession
    implements RealmObjectProxy {

    /**
     * Holds the column index of each OrderSession field for one table. It is built once per table
     * and shared by proxies, so accessors never look up a column by name at runtime.
     */
    static final class OrderSessionColumnInfo extends ColumnInfo {

        /**
         * Each index is the position of the named column in the table passed to the constructor.
         * An index stays valid only while the table keeps that column layout, which is why
         * validateTable checks the layout before building this object.
         */
        public final long idIndex;
        public final long regionIdIndex;
        public final long contactEmailIndex;
        public final long userSameAddressForBillingIndex;
        public final long toAddressIndex;
        public final long billingAddressIndex;
        public final long cartIndex;
        public final long shippingQuoteIndex;
        /**
         * Index of the link-list column whose rows are read through a LinkView, unlike the
         * single-link columns around it.
         */
        public final long availiableShippingQuotesIndex;
        public final long paymentInfoIndex;
        public final long discountIndex;

        /**
         * Resolves the eleven field names in schema order against the given table, with path
         * passed along for error reporting. It records each name and its index in a map before
         * handing the map to the base class.
         */
        OrderSessionColumnInfo(String path, Table table) {
            // Sized for the eleven fields this table has.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(11);
            this.idIndex = getValidColumnIndex(path, table, "OrderSession", "id");
            indicesMap.put("id", this.idIndex);

            this.regionIdIndex = getValidColumnIndex(path, table, "OrderSession", "regionId");
            indicesMap.put("regionId", this.regionIdIndex);

            this.contactEmailIndex = getValidColumnIndex(path, table, "OrderSession", "contactEmail");
            indicesMap.put("contactEmail", this.contactEmailIndex);

            this.userSameAddressForBillingIndex = getValidColumnIndex(path, table, "OrderSession", "userSameAddressForBilling");
            indicesMap.put("userSameAddressForBilling", this.userSameAddressForBillingIndex);

            this.toAddressIndex = getValidColumnIndex(path, table, "OrderSession", "toAddress");
            indicesMap.put("toAddress", this.toAddressIndex);

            this.billingAddressIndex = getValidColumnIndex(path, table, "OrderSession", "billingAddress");
            indicesMap.put("billingAddress", this.billingAddressIndex);

            this.cartIndex = getValidColumnIndex(path, table, "OrderSession", "cart");
            indicesMap.put("cart", this.cartIndex);

            this.shippingQuoteIndex = getValidColumnIndex(path, table, "OrderSession", "shippingQuote");
            indicesMap.put("shippingQuote", this.shippingQuoteIndex);

            this.availiableShippingQuotesIndex = getValidColumnIndex(path, table, "OrderSession", "availiableShippingQuotes");
            indicesMap.put("availiableShippingQuotes", this.availiableShippingQuotesIndex);

            this.paymentInfoIndex = getValidColumnIndex(path, table, "OrderSession", "paymentInfo");
            indicesMap.put("paymentInfo", this.paymentInfoIndex);

            this.discountIndex = getValidColumnIndex(path, table, "OrderSession", "discount");
            indicesMap.put("discount", this.discountIndex);

            // Hands the whole name-to-index map to the base class, so that field names can also be
            // looked up by name as well as through the typed fields above.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Cast from the generic ColumnInfo in the constructor, so passing column info built for
     * another class fails there with a ClassCastException rather than later.
     */
    private final OrderSessionColumnInfo columnInfo;
    /**
     * Lazily created wrapper over this row's link list; after the first
     * getAvailiableShippingQuotes call with a non-null LinkView, later calls return this same
     * instance.
     */
    private RealmList<ShippingQuote> availiableShippingQuotesRealmList;
    /**
     * Shared by every instance and returned only when the row yields no LinkView; it is never
     * stored in the per-object field, so a later call tries the LinkView again.
     */
    private static RealmList<ShippingQuote> EMPTY_REALM_LIST_AVAILIABLESHIPPINGQUOTES = new RealmList<ShippingQuote>();

    /**
     * Field names in the same order as the columns initTable adds and the column-info constructor
     * resolves; keep all three in step when a field is added.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("regionId");
        fieldNames.add("contactEmail");
        fieldNames.add("userSameAddressForBilling");
        fieldNames.add("toAddress");
        fieldNames.add("billingAddress");
        fieldNames.add("cart");
        fieldNames.add("shippingQuote");
        fieldNames.add("availiableShippingQuotes");
        fieldNames.add("paymentInfo");
        fieldNames.add("discount");
        // Wrapped as unmodifiable because getFieldNames hands out this one shared list to every
        // caller.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Does not set realm or row; callers such as createOrUpdateUsingJsonObject and copyOrUpdate
     * assign both right after construction, and no accessor works before that.
     */
    OrderSessionRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (OrderSessionColumnInfo)columnInfo;
    }

    @Override
    public String getId() {
        // Every accessor starts with this check on the owning Realm, so reads and writes fail
        // early instead of touching a row of a Realm that is no longer usable.
        realm.checkIfValid();
        return row.getString(columnInfo.idIndex);
    }

    @Override
    public void setId(String value) {
        realm.checkIfValid();
        // id is the primary key and its column is created non-nullable, so null is rejected here
        // before the row is touched.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field id to null.");
        }
        row.setString(columnInfo.idIndex, value);
    }

    @Override
    public String getRegionId() {
        realm.checkIfValid();
        return row.getString(columnInfo.regionIdIndex);
    }

    @Override
    public void setRegionId(String value) {
        realm.checkIfValid();
        if (value == null) {
            // regionId is a nullable column, so null is stored as a real null cell instead of
            // being rejected as id is.
            row.setNull(columnInfo.regionIdIndex);
            return;
        }
        row.setString(columnInfo.regionIdIndex, value);
    }

    @Override
    public String getContactEmail() {
        realm.checkIfValid();
        return row.getString(columnInfo.contactEmailIndex);
    }

    @Override
    public void setContactEmail(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.contactEmailIndex);
            return;
        }
        row.setString(columnInfo.contactEmailIndex, value);
    }

    @Override
    public boolean isUserSameAddressForBilling() {
        realm.checkIfValid();
        // The column is non-nullable, so a primitive boolean is returned directly without a null
        // check.
        return row.getBoolean(columnInfo.userSameAddressForBillingIndex);
    }

    @Override
    public void setUserSameAddressForBilling(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.userSameAddressForBillingIndex, value);
    }

    @Override
    public ContactAddress getToAddress() {
        realm.checkIfValid();
        // A null link maps to a Java null, so callers see the same result as an unset field on an
        // unmanaged object.
        if (row.isNullLink(columnInfo.toAddressIndex)) {
            return null;
        }
        else {
            // The link cell holds a row index in the ContactAddress table; realm.get wraps that
            // row in a managed ContactAddress object.
            return realm.get(ContactAddress.class, row.getLink(columnInfo.toAddressIndex));
        }
    }

    @Override
    public void setToAddress(ContactAddress value) {
        realm.checkIfValid();
        // Null clears the link only; the ContactAddress row it pointed to is left in its table.
        if (value == null) {
            row.nullifyLink(columnInfo.toAddressIndex);
            return;
        }
        // Only managed, still-valid objects can be linked, because the link stores the target's
        // row index and an unmanaged object has no row.
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // Compares Realm instances by reference, so an object from another instance of the same
        // file is still rejected here.
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // The link stores the target's row index, not a copy of the object; later edits to that
        // ContactAddress show through this link.
        row.setLink(columnInfo.toAddressIndex, value.row.getIndex());
    }

    @Override
    public ContactAddress getBillingAddress() {
        realm.checkIfValid();
        // Same null mapping as getToAddress, but reads the billingAddress column; both address
        // links point into the ContactAddress table.
        if (row.isNullLink(columnInfo.billingAddressIndex)) {
            return null;
        }
        else {
            return realm.get(ContactAddress.class, row.getLink(columnInfo.billingAddressIndex));
        }
    }

    @Override
    public void setBillingAddress(ContactAddress value) {
        realm.checkIfValid();
        // Null, validity and same-Realm rules match setToAddress; only the column differs.
        if (value == null) {
            row.nullifyLink(columnInfo.billingAddressIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.billingAddressIndex, value.row.getIndex());
    }

    @Override
    public Cart getCart() {
        realm.checkIfValid();
        // Resolves the cart link into a managed Cart, or null when the cell is empty.
        if (row.isNullLink(columnInfo.cartIndex)) {
            return null;
        }
        else {
            return realm.get(Cart.class, row.getLink(columnInfo.cartIndex));
        }
    }

    @Override
    public void setCart(Cart value) {
        realm.checkIfValid();
        // Same checks as the other single-link setters, applied to the cart column.
        if (value == null) {
            row.nullifyLink(columnInfo.cartIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.cartIndex, value.row.getIndex());
    }

    @Override
    public ShippingQuote getShippingQuote() {
        realm.checkIfValid();
        // Single shipping quote link, separate from the availiableShippingQuotes list even though
        // both point into the ShippingQuote table.
        if (row.isNullLink(columnInfo.shippingQuoteIndex)) {
            return null;
        }
        else {
            return realm.get(ShippingQuote.class, row.getLink(columnInfo.shippingQuoteIndex));
        }
    }

    @Override
    public void setShippingQuote(ShippingQuote value) {
        realm.checkIfValid();
        // Same null, validity and same-Realm rules as the other link setters.
        if (value == null) {
            row.nullifyLink(columnInfo.shippingQuoteIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.shippingQuoteIndex, value.row.getIndex());
    }

    @Override
    public RealmList<ShippingQuote> getAvailiableShippingQuotes() {
        realm.checkIfValid();
        // Reusing the cached list means every caller shares one RealmList over the same LinkView.
        if (availiableShippingQuotesRealmList != null) {
            return availiableShippingQuotesRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.availiableShippingQuotesIndex);
            // With no LinkView the shared empty list is returned; anything added to it goes to
            // that static list, not to this row.
            if (linkView == null) {
                return EMPTY_REALM_LIST_AVAILIABLESHIPPINGQUOTES;
            } else {
                // The RealmList is backed by the LinkView, so adds and removes through it change
                // the stored links directly.
                availiableShippingQuotesRealmList = new RealmList<ShippingQuote>(ShippingQuote.class, linkView, realm);
            }
            return availiableShippingQuotesRealmList;
        }
    }

    @Override
    public void setAvailiableShippingQuotes(RealmList<ShippingQuote> value) {
        realm.checkIfValid();
        // The stored list is emptied before the new one is checked, so passing null leaves an
        // empty list, and an invalid element mid-way leaves only the elements before it linked.
        LinkView links = row.getLinkList(columnInfo.availiableShippingQuotesIndex);
        links.clear();
        if (value == null) {
            return;
        }
        // Each element is checked before it is added, so elements up to the first bad one are
        // already stored when the exception is thrown.
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Only the row index is added, so the same ShippingQuote can appear more than once if
            // the input list holds duplicates.
            links.add(linkedObject.row.getIndex());
        }
    }

    @Override
    public PaymentInfo getPaymentInfo() {
        realm.checkIfValid();
        // Null when the paymentInfo link is empty, else a managed PaymentInfo for the linked row.
        if (row.isNullLink(columnInfo.paymentInfoIndex)) {
            return null;
        }
        else {
            return realm.get(PaymentInfo.class, row.getLink(columnInfo.paymentInfoIndex));
        }
    }

    @Override
    public void setPaymentInfo(PaymentInfo value) {
        realm.checkIfValid();
        // Same rules as the other link setters, for the paymentInfo column.
        if (value == null) {
            row.nullifyLink(columnInfo.paymentInfoIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.paymentInfoIndex, value.row.getIndex());
    }

    @Override
    public OrderDiscount getDiscount() {
        realm.checkIfValid();
        // Null when no discount is linked, else a managed OrderDiscount over the linked row.
        if (row.isNullLink(columnInfo.discountIndex)) {
            return null;
        }
        else {
            return realm.get(OrderDiscount.class, row.getLink(columnInfo.discountIndex));
        }
    }

    @Override
    public void setDiscount(OrderDiscount value) {
        realm.checkIfValid();
        // Same rules as the other link setters, for the discount column.
        if (value == null) {
            row.nullifyLink(columnInfo.discountIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.discountIndex, value.row.getIndex());
    }

    public static Table initTable(ImplicitTransaction transaction) {
        // Builds the table only when it is absent; an existing table is returned as is without any
        // change to its columns.
        if (!transaction.hasTable("class_OrderSession")) {
            Table table = transaction.getTable("class_OrderSession");
            // Columns are added in the same order as FIELD_NAMES; only id is non-nullable among
            // the strings, while regionId and contactEmail accept null.
            table.addColumn(ColumnType.STRING, "id", false);
            table.addColumn(ColumnType.STRING, "regionId", true);
            table.addColumn(ColumnType.STRING, "contactEmail", true);
            table.addColumn(ColumnType.BOOLEAN, "userSameAddressForBilling", false);
            // A link column needs its target table to exist first, so the target's own initTable
            // is called before each link is added.
            if (!transaction.hasTable("class_ContactAddress")) {
                ContactAddressRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "toAddress", transaction.getTable("class_ContactAddress"));
            // The existence check runs again for the second address link; after the first call the
            // table exists, so this branch does nothing here.
            if (!transaction.hasTable("class_ContactAddress")) {
                ContactAddressRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "billingAddress", transaction.getTable("class_ContactAddress"));
            if (!transaction.hasTable("class_Cart")) {
                CartRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "cart", transaction.getTable("class_Cart"));
            if (!transaction.hasTable("class_ShippingQuote")) {
                ShippingQuoteRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "shippingQuote", transaction.getTable("class_ShippingQuote"));
            // Same pattern for the list column, which targets the ShippingQuote table already
            // ensured for the single shippingQuote link.
            if (!transaction.hasTable("class_ShippingQuote")) {
                ShippingQuoteRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "availiableShippingQuotes", transaction.getTable("class_ShippingQuote"));
            if (!transaction.hasTable("class_PaymentInfo")) {
                PaymentInfoRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "paymentInfo", transaction.getTable("class_PaymentInfo"));
            if (!transaction.hasTable("class_OrderDiscount")) {
                OrderDiscountRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "discount", transaction.getTable("class_OrderDiscount"));
            // The search index is added before id becomes the primary key; validateTable later
            // requires both the index and the primary key on id.
            table.addSearchIndex(table.getColumnIndex("id"));
            table.setPrimaryKey("id");
            return table;
        }
        // An existing table is returned without validation; validateTable is the step that checks
        // its layout.
        return transaction.getTable("class_OrderSession");
    }

    public static OrderSessionColumnInfo validateTable(ImplicitTransaction transaction) {
        // Each check throws RealmMigrationNeededException with the Realm path, stopping at the
        // first mismatch found.
        if (!transaction.hasTable("class_OrderSession")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The OrderSession class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_OrderSession");
        // The column count must be exactly eleven, so a file with extra columns fails here as well
        // as one with missing columns.
        if (table.getColumnCount() != 11) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 11 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Column names and types of all eleven columns are collected first so each field can then
        // be checked by name, whatever order the file stores them in.
        for (long i = 0; i < 11; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability and link-target checks below
        // use its resolved indices.
        final OrderSessionColumnInfo columnInfo = new OrderSessionColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'id' in existing Realm file.");
        }
        // id must be non-nullable, matching the non-nullable column initTable creates and the null
        // check in setId.
        if (table.isColumnNullable(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'id' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The table's primary key must be the id column; getPrimaryKey and getColumnIndex both
        // give column indices, so these are compared as numbers.
        if (table.getPrimaryKey() != table.getColumnIndex("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
        }
        // The id column must also carry a search index, as initTable adds one before setting the
        // primary key.
        if (!table.hasSearchIndex(table.getColumnIndex("id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("regionId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'regionId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("regionId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'regionId' in existing Realm file.");
        }
        // regionId, unlike id, must be nullable; setRegionId stores nulls in it.
        if (!table.isColumnNullable(columnInfo.regionIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'regionId' is required. Either set @Required to field 'regionId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("contactEmail")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'contactEmail' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("contactEmail") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'contactEmail' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.contactEmailIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'contactEmail' is required. Either set @Required to field 'contactEmail' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("userSameAddressForBilling")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'userSameAddressForBilling' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("userSameAddressForBilling") != ColumnType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'userSameAddressForBilling' in existing Realm file.");
        }
        // A primitive boolean field needs a non-nullable column, so a nullable column here fails
        // the check.
        if (table.isColumnNullable(columnInfo.userSameAddressForBillingIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'userSameAddressForBilling' does support null values in the existing Realm file. Use corresponding boxed type for field 'userSameAddressForBilling' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("toAddress")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'toAddress' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("toAddress") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'ContactAddress' for field 'toAddress'");
        }
        // A link column is checked in three steps: the column type, the presence of the target
        // table, and that the column's link target has the same schema as that table.
        if (!transaction.hasTable("class_ContactAddress")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_ContactAddress' for field 'toAddress'");
        }
        Table table_1 = transaction.getTable("class_ContactAddress");
        // Compares the table the column really links to with the table the model expects; a link
        // to a table of another shape fails here.
        if (!table.getLinkTarget(columnInfo.toAddressIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'toAddress': '" + table.getLinkTarget(columnInfo.toAddressIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        if (!columnTypes.containsKey("billingAddress")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'billingAddress' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("billingAddress") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'ContactAddress' for field 'billingAddress'");
        }
        if (!transaction.hasTable("class_ContactAddress")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_ContactAddress' for field 'billingAddress'");
        }
        Table table_2 = transaction.getTable("class_ContactAddress");
        if (!table.getLinkTarget(columnInfo.billingAddressIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'billingAddress': '" + table.getLinkTarget(columnInfo.billingAddressIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        if (!columnTypes.containsKey("cart")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'cart' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("cart") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Cart' for field 'cart'");
        }
        if (!transaction.hasTable("class_Cart")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Cart' for field 'cart'");
        }
        Table table_3 = transaction.getTable("class_Cart");
        if (!table.getLinkTarget(columnInfo.cartIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'cart': '" + table.getLinkTarget(columnInfo.cartIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        if (!columnTypes.containsKey("shippingQuote")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'shippingQuote' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("shippingQuote") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'ShippingQuote' for field 'shippingQuote'");
        }
        if (!transaction.hasTable("class_ShippingQuote")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_ShippingQuote' for field 'shippingQuote'");
        }
        Table table_4 = transaction.getTable("class_ShippingQuote");
        if (!table.getLinkTarget(columnInfo.shippingQuoteIndex).hasSameSchema(table_4)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'shippingQuote': '" + table.getLinkTarget(columnInfo.shippingQuoteIndex).getName() + "' expected - was '" + table_4.getName() + "'");
        }
        if (!columnTypes.containsKey("availiableShippingQuotes")) {
            // The list column uses the same three steps, but requires the LINK_LIST type rather
            // than LINK.
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'availiableShippingQuotes'");
        }
        if (columnTypes.get("availiableShippingQuotes") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'ShippingQuote' for field 'availiableShippingQuotes'");
        }
        if (!transaction.hasTable("class_ShippingQuote")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_ShippingQuote' for field 'availiableShippingQuotes'");
        }
        Table table_5 = transaction.getTable("class_ShippingQuote");
        if (!table.getLinkTarget(columnInfo.availiableShippingQuotesIndex).hasSameSchema(table_5)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'availiableShippingQuotes': '" + table.getLinkTarget(columnInfo.availiableShippingQuotesIndex).getName() + "' expected - was '" + table_5.getName() + "'");
        }
        if (!columnTypes.containsKey("paymentInfo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'paymentInfo' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("paymentInfo") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'PaymentInfo' for field 'paymentInfo'");
        }
        if (!transaction.hasTable("class_PaymentInfo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_PaymentInfo' for field 'paymentInfo'");
        }
        Table table_6 = transaction.getTable("class_PaymentInfo");
        if (!table.getLinkTarget(columnInfo.paymentInfoIndex).hasSameSchema(table_6)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'paymentInfo': '" + table.getLinkTarget(columnInfo.paymentInfoIndex).getName() + "' expected - was '" + table_6.getName() + "'");
        }
        if (!columnTypes.containsKey("discount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'discount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("discount") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'OrderDiscount' for field 'discount'");
        }
        if (!transaction.hasTable("class_OrderDiscount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_OrderDiscount' for field 'discount'");
        }
        Table table_7 = transaction.getTable("class_OrderDiscount");
        if (!table.getLinkTarget(columnInfo.discountIndex).hasSameSchema(table_7)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'discount': '" + table.getLinkTarget(columnInfo.discountIndex).getName() + "' expected - was '" + table_7.getName() + "'");
        }
        // Returned so callers get the indices resolved against this table; the value is only
        // reached once every field has passed.
        return columnInfo;
    }

    public static String getTableName() {
        // Model class names map to tables with a class_ prefix; initTable and validateTable use
        // this same name.
        return "class_OrderSession";
    }

    public static List<String> getFieldNames() {
        // Returns the shared unmodifiable list, so callers cannot change it.
        return FIELD_NAMES;
    }

    public static OrderSession createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        OrderSession obj = null;
        // Only in update mode is an existing row looked up by id; otherwise a new object is always
        // created.
        if (update) {
            Table table = realm.getTable(OrderSession.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A missing or null id skips the lookup, so in update mode such JSON falls through to
            // creating a new object.
            if (!json.isNull("id")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
                // findFirstString returns -1 when no row has this id; only a found row gets a
                // proxy bound to it.
                if (rowIndex != -1L) {
                    obj = new OrderSessionRealmProxy(realm.getColumnInfo(OrderSession.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        // Reached when update is false, when the id lookup was skipped, or when no matching row
        // was found.
        if (obj == null) {
            obj = realm.createObject(OrderSession.class);
        }
        // Keys absent from the JSON leave the field unchanged, which in update mode keeps the
        // existing row's value; a JSON null is stored as null, and for id that makes setId throw.
        if (json.has("id")) {
            if (json.isNull("id")) {
                obj.setId(null);
            } else {
                obj.setId(json.getString("id"));
            }
        }
        if (json.has("regionId")) {
            if (json.isNull("regionId")) {
                obj.setRegionId(null);
            } else {
                obj.setRegionId(json.getString("regionId"));
            }
        }
        if (json.has("contactEmail")) {
            if (json.isNull("contactEmail")) {
                obj.setContactEmail(null);
            } else {
                obj.setContactEmail(json.getString("contactEmail"));
            }
        }
        // JSON null for this primitive field throws instead of picking a default value.
        if (json.has("userSameAddressForBilling")) {
            if (json.isNull("userSameAddressForBilling")) {
                throw new IllegalArgumentException("Trying to set non-nullable field userSameAddressForBilling to null.");
            } else {
                obj.setUserSameAddressForBilling(json.getBoolean("userSameAddressForBilling"));
            }
        }
        if (json.has("toAddress")) {
            if (json.isNull("toAddress")) {
                obj.setToAddress(null);
            } else {
                // Each nested object is created or updated by its own proxy with the same update
                // flag, then linked, so in update mode the nested rows are matched by their own
                // keys as well.
                ContactAddress toAddressObj = ContactAddressRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("toAddress"), update);
                obj.setToAddress(toAddressObj);
            }
        }
        if (json.has("billingAddress")) {
            if (json.isNull("billingAddress")) {
                obj.setBillingAddress(null);
            } else {
                ContactAddress billingAddressObj = ContactAddressRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("billingAddress"), update);
                obj.setBillingAddress(billingAddressObj);
            }
        }
        if (json.has("cart")) {
            if (json.isNull("cart")) {
                obj.setCart(null);
            } else {
                Cart cartObj = CartRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("cart"), update);
                obj.setCart(cartObj);
            }
        }
        if (json.has("shippingQuote")) {
            if (json.isNull("shippingQuote")) {
                obj.setShippingQuote(null);
            } else {
                ShippingQuote shippingQuoteObj = ShippingQuoteRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("shippingQuote"), update);
                obj.setShippingQuote(shippingQuoteObj);
            }
        }
        if (json.has("availiableShippingQuotes")) {
            if (json.isNull("availiableShippingQuotes")) {
                obj.setAvailiableShippingQuotes(null);
            } else {
                // The existing list is emptied first, so the JSON array replaces it; an empty
                // array leaves the list empty.
                obj.getAvailiableShippingQuotes().clear();
                JSONArray array = json.getJSONArray("availiableShippingQuotes");
                for (int i = 0; i < array.length(); i++) {
                    ShippingQuote item = ShippingQuoteRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    // Items are appended in array order; for example, an array of three quotes
                    // gives a list of three entries in the same order.
                    obj.getAvailiableShippingQuotes().add(item);
                }
            }
        }
        if (json.has("paymentInfo")) {
            if (json.isNull("paymentInfo")) {
                obj.setPaymentInfo(null);
            } else {
                PaymentInfo paymentInfoObj = PaymentInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("paymentInfo"), update);
                obj.setPaymentInfo(paymentInfoObj);
            }
        }
        if (json.has("discount")) {
            if (json.isNull("discount")) {
                obj.setDiscount(null);
            } else {
                OrderDiscount discountObj = OrderDiscountRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("discount"), update);
                obj.setDiscount(discountObj);
            }
        }
        return obj;
    }

    public static OrderSession createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Always creates a new object; unlike the JSONObject path there is no lookup of an
        // existing row by id.
        OrderSession obj = realm.createObject(OrderSession.class);
        reader.beginObject();
        // Reads name-value pairs in stream order, so a field can be set more than once if its name
        // repeats.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token must be consumed before the setter runs so the reader stays
                    // positioned on the next name.
                    reader.skipValue();
                    obj.setId(null);
                } else {
                    obj.setId(reader.nextString());
                }
            } else if (name.equals("regionId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setRegionId(null);
                } else {
                    obj.setRegionId(reader.nextString());
                }
            } else if (name.equals("contactEmail")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setContactEmail(null);
                } else {
                    obj.setContactEmail(reader.nextString());
                }
            } else if (name.equals("userSameAddressForBilling")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null is consumed and then an exception is thrown, so reading stops at
                    // this field.
                    throw new IllegalArgumentException("Trying to set non-nullable field userSameAddressForBilling to null.");
                } else {
                    obj.setUserSameAddressForBilling(reader.nextBoolean());
                }
            } else if (name.equals("toAddress")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setToAddress(null);
                } else {
                    // Nested proxies read their object straight from the same reader and leave it
                    // after the nested object's end.
                    ContactAddress toAddressObj = ContactAddressRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setToAddress(toAddressObj);
                }
            } else if (name.equals("billingAddress")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setBillingAddress(null);
                } else {
                    ContactAddress billingAddressObj = ContactAddressRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setBillingAddress(billingAddressObj);
                }
            } else if (name.equals("cart")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCart(null);
                } else {
                    Cart cartObj = CartRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setCart(cartObj);
                }
            } else if (name.equals("shippingQuote")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setShippingQuote(null);
                } else {
                    ShippingQuote shippingQuoteObj = ShippingQuoteRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setShippingQuote(shippingQuoteObj);
                }
            } else if (name.equals("availiableShippingQuotes")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setAvailiableShippingQuotes(null);
                } else {
                    // Array items are read one by one and appended to the new object's list,
                    // keeping the order they appear in the stream.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ShippingQuote item = ShippingQuoteRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getAvailiableShippingQuotes().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("paymentInfo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPaymentInfo(null);
                } else {
                    PaymentInfo paymentInfoObj = PaymentInfoRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setPaymentInfo(paymentInfoObj);
                }
            } else if (name.equals("discount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDiscount(null);
                } else {
                    OrderDiscount discountObj = OrderDiscountRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setDiscount(discountObj);
                }
            } else {
                // Unknown names have their value skipped whole, including nested objects or
                // arrays, so extra JSON keys are ignored.
                reader.skipValue();
            }
        }
        // Closing the object here leaves the reader after this object, which lets a parent proxy
        // keep reading the stream.
        reader.endObject();
        return obj;
    }

    public static OrderSession copyOrUpdate(Realm realm, OrderSession object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // An object already managed by a Realm with the same file path is returned as is, with no
        // copy and no update.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        OrderSession realmObject = null;
        boolean canUpdate = update;
        // canUpdate starts as the caller's flag and turns false when no row with this id exists,
        // so a missing row is copied instead.
        if (canUpdate) {
            Table table = realm.getTable(OrderSession.class);
            long pkColumnIndex = table.getPrimaryKey();
            // In update mode the id is needed to find the row, so a null id is rejected.
            if (object.getId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getId());
            if (rowIndex != -1L) {
                realmObject = new OrderSessionRealmProxy(realm.getColumnInfo(OrderSession.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The source object is cached against the found row before update runs, so nested
                // references back to this object reuse the row instead of copying it again.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No existing row: fall back to copy, which is still given the original update
                // flag for the nested objects.
                canUpdate = false;
            }
        }
        // update merges into the found row while copy creates a new one; both return the managed
        // object.
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static OrderSession copy(Realm realm, OrderSession newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The new row is created with the source's id; setId just after writes the same value
        // again.
        OrderSession realmObject = realm.createObject(OrderSession.class, newObject.getId());
        // Cached before the links are copied, so a nested object that points back to this one
        // finds it in the cache rather than recursing.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setId(newObject.getId());
        realmObject.setRegionId(newObject.getRegionId());
        realmObject.setContactEmail(newObject.getContactEmail());
        realmObject.setUserSameAddressForBilling(newObject.isUserSameAddressForBilling());
        // For each link, an object already copied in this operation is taken from the cache;
        // otherwise it goes through its own copyOrUpdate with the same update flag and cache.
        ContactAddress toAddressObj = newObject.getToAddress();
        if (toAddressObj != null) {
            ContactAddress cachetoAddress = (ContactAddress) cache.get(toAddressObj);
            if (cachetoAddress != null) {
                realmObject.setToAddress(cachetoAddress);
            } else {
                realmObject.setToAddress(ContactAddressRealmProxy.copyOrUpdate(realm, toAddressObj, update, cache));
            }
        } else {
            realmObject.setToAddress(null);
        }
        ContactAddress billingAddressObj = newObject.getBillingAddress();
        if (billingAddressObj != null) {
            ContactAddress cachebillingAddress = (ContactAddress) cache.get(billingAddressObj);
            if (cachebillingAddress != null) {
                realmObject.setBillingAddress(cachebillingAddress);
            } else {
                realmObject.setBillingAddress(ContactAddressRealmProxy.copyOrUpdate(realm, billingAddressObj, update, cache));
            }
        } else {
            realmObject.setBillingAddress(null);
        }
        Cart cartObj = newObject.getCart();
        if (cartObj != null) {
            Cart cachecart = (Cart) cache.get(cartObj);
            if (cachecart != null) {
                realmObject.setCart(cachecart);
            } else {
                realmObject.setCart(CartRealmProxy.copyOrUpdate(realm, cartObj, update, cache));
            }
        } else {
            realmObject.setCart(null);
        }
        ShippingQuote shippingQuoteObj = newObject.getShippingQuote();
        if (shippingQuoteObj != null) {
            ShippingQuote cacheshippingQuote = (ShippingQuote) cache.get(shippingQuoteObj);
            if (cacheshippingQuote != null) {
                realmObject.setShippingQuote(cacheshippingQuote);
            } else {
                realmObject.setShippingQuote(ShippingQuoteRealmProxy.copyOrUpdate(realm, shippingQuoteObj, update, cache));
            }
        } else {
            realmObject.setShippingQuote(null);
        }
        RealmList<ShippingQuote> availiableShippingQuotesList = newObject.getAvailiableShippingQuotes();
        // The new object's list starts out empty, so items are simply appended in source order; a
        // null source list leaves it empty.
        if (availiableShippingQuotesList != null) {
            // Taken once from the new managed object so each add writes to its link list.
            RealmList<ShippingQuote> availiableShippingQuotesRealmList = realmObject.getAvailiableShippingQuotes();
            for (int i = 0; i < availiableShippingQuotesList.size(); i++) {
                ShippingQuote availiableShippingQuotesItem = availiableShippingQuotesList.get(i);
                ShippingQuote cacheavailiableShippingQuotes = (ShippingQuote) cache.get(availiableShippingQuotesItem);
                if (cacheavailiableShippingQuotes != null) {
                    availiableShippingQuotesRealmList.add(cacheavailiableShippingQuotes);
                } else {
                    // Items not yet in the cache are copied or matched by their own proxy; any
                    // item already copied is linked again rather than duplicated.
                    availiableShippingQuotesRealmList.add(ShippingQuoteRealmProxy.copyOrUpdate(realm, availiableShippingQuotesList.get(i), update, cache));
                }
            }
        }
        PaymentInfo paymentInfoObj = newObject.getPaymentInfo();
        if (paymentInfoObj != null) {
            PaymentInfo cachepaymentInfo = (PaymentInfo) cache.get(paymentInfoObj);
            if (cachepaymentInfo != null) {
                realmObject.setPaymentInfo(cachepaymentInfo);
            } else {
                realmObject.setPaymentInfo(PaymentInfoRealmProxy.copyOrUpdate(realm, paymentInfoObj, update, cache));
            }
        } else {
            realmObject.setPaymentInfo(null);
        }
        OrderDiscount discountObj = newObject.getDiscount();
        if (discountObj != null) {
            OrderDiscount cachediscount = (OrderDiscount) cache.get(discountObj);
            if (cachediscount != null) {
                realmObject.setDiscount(cachediscount);
            } else {
                realmObject.setDiscount(OrderDiscountRealmProxy.copyOrUpdate(realm, discountObj, update, cache));
            }
        } else {
            realmObject.setDiscount(null);
        }
        return realmObject;
    }

    /**
     * Overwrites every field of the existing row except id, which already equals the source's id
     * since the row was found by it.
     */
    static OrderSession update(Realm realm, OrderSession realmObject, OrderSession newObject, Map<RealmObject, RealmObjectProxy> cache) {
        // Scalars are copied as they are, so a null regionId or contactEmail in the source clears
        // the stored value.
        realmObject.setRegionId(newObject.getRegionId());
        realmObject.setContactEmail(newObject.getContactEmail());
        realmObject.setUserSameAddressForBilling(newObject.isUserSameAddressForBilling());
        // Nested objects are merged with update forced to true, since the parent is already being
        // updated; a null link in the source clears the link here.
        ContactAddress toAddressObj = newObject.getToAddress();
        if (toAddressObj != null) {
            ContactAddress cachetoAddress = (ContactAddress) cache.get(toAddressObj);
            if (cachetoAddress != null) {
                realmObject.setToAddress(cachetoAddress);
            } else {
                realmObject.setToAddress(ContactAddressRealmProxy.copyOrUpdate(realm, toAddressObj, true, cache));
            }
        } else {
            realmObject.setToAddress(null);
        }
        ContactAddress billingAddressObj = newObject.getBillingAddress();
        if (billingAddressObj != null) {
            ContactAddress cachebillingAddress = (ContactAddress) cache.get(billingAddressObj);
            if (cachebillingAddress != null) {
                realmObject.setBillingAddress(cachebillingAddress);
            } else {
                realmObject.setBillingAddress(ContactAddressRealmProxy.copyOrUpdate(realm, billingAddressObj, true, cache));
            }
        } else {
            realmObject.setBillingAddress(null);
        }
        Cart cartObj = newObject.getCart();
        if (cartObj != null) {
            Cart cachecart = (Cart) cache.get(cartObj);
            if (cachecart != null) {
                realmObject.setCart(cachecart);
            } else {
                realmObject.setCart(CartRealmProxy.copyOrUpdate(realm, cartObj, true, cache));
            }
        } else {
            realmObject.setCart(null);
        }
        ShippingQuote shippingQuoteObj = newObject.getShippingQuote();
        if (shippingQuoteObj != null) {
            ShippingQuote cacheshippingQuote = (ShippingQuote) cache.get(shippingQuoteObj);
            if (cacheshippingQuote != null) {
                realmObject.setShippingQuote(cacheshippingQuote);
            } else {
                realmObject.setShippingQuote(ShippingQuoteRealmProxy.copyOrUpdate(realm, shippingQuoteObj, true, cache));
            }
        } else {
            realmObject.setShippingQuote(null);
        }
        RealmList<ShippingQuote> availiableShippingQuotesList = newObject.getAvailiableShippingQuotes();
        RealmList<ShippingQuote> availiableShippingQuotesRealmList = realmObject.getAvailiableShippingQuotes();
        // The stored list is cleared before being rebuilt, so the source list replaces it; a null
        // source list leaves it empty.
        availiableShippingQuotesRealmList.clear();
        if (availiableShippingQuotesList != null) {
            for (int i = 0; i < availiableShippingQuotesList.size(); i++) {
                ShippingQuote availiableShippingQuotesItem = availiableShippingQuotesList.get(i);
                ShippingQuote cacheavailiableShippingQuotes = (ShippingQuote) cache.get(availiableShippingQuotesItem);
                if (cacheavailiableShippingQuotes != null) {
                    availiableShippingQuotesRealmList.add(cacheavailiableShippingQuotes);
                } else {
                    // As in copy, cached items are reused and the rest go through their own
                    // copyOrUpdate, here always in update mode.
                    availiableShippingQuotesRealmList.add(ShippingQuoteRealmProxy.copyOrUpdate(realm, availiableShippingQuotesList.get(i), true, cache));
                }
            }
        }
        PaymentInfo paymentInfoObj = newObject.getPaymentInfo();
        if (paymentInfoObj != null) {
            PaymentInfo cachepaymentInfo = (PaymentInfo) cache.get(paymentInfoObj);
            if (cachepaymentInfo != null) {
                realmObject.setPaymentInfo(cachepaymentInfo);
            } else {
                realmObject.setPaymentInfo(PaymentInfoRealmProxy.copyOrUpdate(realm, paymentInfoObj, true, cache));
            }
        } else {
            realmObject.setPaymentInfo(null);
        }
        OrderDiscount discountObj = newObject.getDiscount();
        if (discountObj != null) {
            OrderDiscount cachediscount = (OrderDiscount) cache.get(discountObj);
            if (cachediscount != null) {
                realmObject.setDiscount(cachediscount);
            } else {
                realmObject.setDiscount(OrderDiscountRealmProxy.copyOrUpdate(realm, discountObj, true, cache));
            }
        } else {
            realmObject.setDiscount(null);
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object prints a fixed marker rather than reading columns that can no longer
        // be read.
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("OrderSession = [");
        stringBuilder.append("{id:");
        // Each field is printed as a {name:value} pair, joined by commas inside "OrderSession = [
        // ... ]".
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{regionId:");
        stringBuilder.append(getRegionId() != null ? getRegionId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{contactEmail:");
        stringBuilder.append(getContactEmail() != null ? getContactEmail() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userSameAddressForBilling:");
        stringBuilder.append(isUserSameAddressForBilling());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{toAddress:");
        // Linked objects print only their type name or null, so printing a session does not walk
        // the linked objects.
        stringBuilder.append(getToAddress() != null ? "ContactAddress" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{billingAddress:");
        stringBuilder.append(getBillingAddress() != null ? "ContactAddress" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cart:");
        stringBuilder.append(getCart() != null ? "Cart" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shippingQuote:");
        stringBuilder.append(getShippingQuote() != null ? "ShippingQuote" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{availiableShippingQuotes:");
        // The list prints as its size only; for example, two linked quotes print as
        // RealmList<ShippingQuote>[2].
        stringBuilder.append("RealmList<ShippingQuote>[").append(getAvailiableShippingQuotes().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{paymentInfo:");
        stringBuilder.append(getPaymentInfo() != null ? "PaymentInfo" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{discount:");
        stringBuilder.append(getDiscount() != null ? "OrderDiscount" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash is built from the Realm path, table name and row index, matching the three
        // things equals compares, so equal proxies get equal hashes.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit row index is folded into 32 bits by XOR of its halves; for example, index 5
        // gives 5 ^ 0 = 5, and index 2^32 + 3 gives (2^32 + 3) ^ 1 = 2^32 + 2, which casts to 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another proxy of this exact class can be equal, so an unmanaged OrderSession never
        // equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        OrderSessionRealmProxy aOrderSession = (OrderSessionRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aOrderSession.realm.getPath();
        // Paths are compared by value, so proxies from two Realm instances of the same file can
        // still be equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aOrderSession.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // After path and table match, equality rests on the row index alone; field values are
        // never compared.
        if (row.getIndex() != aOrderSession.row.getIndex()) return false;

        return true;
    }

}
