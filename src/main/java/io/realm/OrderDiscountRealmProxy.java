/*
 * Binds the OrderDiscount model to one row of a Realm table: each getter and setter reads or
 * writes a column of the bound row, using column indices resolved once into
 * OrderDiscountColumnInfo. Static helpers create the table, check an existing file's table and
 * return its index map, and build managed objects from a JSONObject, from a JsonReader stream or
 * by copying another object. initTable creates the linked PromoCode and CreditAccount tables first
 * if they are missing. Copying threads a shared cache map through the linked types' copy helpers
 * so an object reached twice is copied once. Equality and hash code come from realm path, table
 * name and row index, not from field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.cart.CreditAccount;
import com.brarodor.impressed.models.realm.cart.OrderDiscount;
import com.brarodor.impressed.models.realm.cart.PromoCode;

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

public class OrderDiscountRealmProxy extends OrderDiscount implements RealmObjectProxy {

    /**
     * Each index is resolved by field name against the given table once, here in the constructor,
     * so accessors index columns directly; the same values are registered in the base class's
     * indices map under the field names.
     */
    static final class OrderDiscountColumnInfo extends ColumnInfo {

        public final long promoCodeIndex;
        public final long accountCreditsIndex;
        public final long promoIndex;
        public final long creditAccountIndex;

        OrderDiscountColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(4);
            this.promoCodeIndex = getValidColumnIndex(path, table, "OrderDiscount", "promoCode");
            indicesMap.put("promoCode", this.promoCodeIndex);
            this.accountCreditsIndex = getValidColumnIndex(path, table, "OrderDiscount", "accountCredits");
            indicesMap.put("accountCredits", this.accountCreditsIndex);
            this.promoIndex = getValidColumnIndex(path, table, "OrderDiscount", "promo");
            indicesMap.put("promo", this.promoIndex);
            this.creditAccountIndex = getValidColumnIndex(path, table, "OrderDiscount", "creditAccount");
            indicesMap.put("creditAccount", this.creditAccountIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Set once in the constructor; the cast there means any ColumnInfo that is not an
     * OrderDiscountColumnInfo fails with ClassCastException.
     */
    private final OrderDiscountColumnInfo columnInfo;

    /**
     * Names in column order, matching the column order of initTable; wrapped unmodifiable because
     * getFieldNames hands out this one shared instance.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("promoCode");
        fieldNames.add("accountCredits");
        fieldNames.add("promo");
        fieldNames.add("creditAccount");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    OrderDiscountRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (OrderDiscountColumnInfo) columnInfo;
    }

    @Override
    public String getPromoCode() {
        // Every accessor calls checkIfValid before touching the row, so the Realm is validated
        // before each read or write.
        realm.checkIfValid();
        return row.getString(columnInfo.promoCodeIndex);
    }

    @Override
    public void setPromoCode(String value) {
        realm.checkIfValid();
        // A null promo code is stored as a null cell; initTable creates this column nullable and
        // validateTable insists on it.
        if (value == null) {
            row.setNull(columnInfo.promoCodeIndex);
            return;
        }
        row.setString(columnInfo.promoCodeIndex, value);
    }

    @Override
    public float getAccountCredits() {
        realm.checkIfValid();
        return row.getFloat(columnInfo.accountCreditsIndex);
    }

    @Override
    public void setAccountCredits(float value) {
        realm.checkIfValid();
        row.setFloat(columnInfo.accountCreditsIndex, value);
    }

    @Override
    public PromoCode getPromo() {
        realm.checkIfValid();
        // An unset link is reported as null rather than passing a target index to realm.get.
        if (row.isNullLink(columnInfo.promoIndex))
            return null;
        // The link holds only a row index in the PromoCode table, and realm.get builds the
        // returned PromoCode from that index.
        return realm.get(PromoCode.class, row.getLink(columnInfo.promoIndex));
    }

    @Override
    public void setPromo(PromoCode value) {
        realm.checkIfValid();
        // Null clears the link instead of being rejected.
        if (value == null) {
            row.nullifyLink(columnInfo.promoIndex);
            return;
        }

        // The link can only store a row index, so the value must be a valid managed object of this
        // Realm; the check uses != on the Realm references, so even another Realm instance on the
        // same file is rejected.
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }

        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }

        // Only the target's row index is written; the target object itself is not copied.
        row.setLink(columnInfo.promoIndex, value.row.getIndex());
    }

    @Override
    public CreditAccount getCreditAccount() {
        realm.checkIfValid();
        // Same null-link handling as getPromo, against the CreditAccount table.
        if (row.isNullLink(columnInfo.creditAccountIndex))
            return null;
        return realm.get(CreditAccount.class, row.getLink(columnInfo.creditAccountIndex));
    }

    @Override
    public void setCreditAccount(CreditAccount value) {
        realm.checkIfValid();
        // Same rules as setPromo: null clears the link, and the value must be valid and belong to
        // this exact Realm instance.
        if (value == null) {
            row.nullifyLink(columnInfo.creditAccountIndex);
            return;
        }

        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }

        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }

        row.setLink(columnInfo.creditAccountIndex, value.row.getIndex());
    }

    /**
     * Creates the table only when it is absent; an existing table is returned as is, with no
     * column check, which is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_OrderDiscount")) {
            Table table = transaction.getTable("class_OrderDiscount");
            table.addColumn(ColumnType.STRING, "promoCode", true);
            table.addColumn(ColumnType.FLOAT, "accountCredits", false);
            // A link column needs its target table to exist when it is added, so a missing
            // PromoCode table is created before the promo column; the same is done for
            // CreditAccount below.
            if (!transaction.hasTable("class_PromoCode")) {
                PromoCodeRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "promo", transaction.getTable("class_PromoCode"));
            if (!transaction.hasTable("class_CreditAccount")) {
                CreditAccountRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "creditAccount", transaction.getTable("class_CreditAccount"));
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_OrderDiscount");
    }

    /**
     * Compares the table in the file with this model and throws RealmMigrationNeededException at
     * the first mismatch; on success the returned column info is what proxies are constructed
     * with.
     */
    public static OrderDiscountColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_OrderDiscount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The OrderDiscount class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_OrderDiscount");
        // The count must be exactly 4, so an extra column fails just as a missing one does.
        if (table.getColumnCount() != 4) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 4 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Collects name-to-type for the four columns so the checks below look fields up by name
        // and do not depend on column order in the file.
        for (long i = 0; i < 4; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability and link-target checks use its
        // resolved indices.
        final OrderDiscountColumnInfo columnInfo = new OrderDiscountColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("promoCode")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'promoCode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("promoCode") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'promoCode' in existing Realm file.");
        }
        // promoCode must be nullable because setPromoCode writes null cells.
        if (!table.isColumnNullable(columnInfo.promoCodeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'promoCode' is required. Either set @Required to field 'promoCode' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("accountCredits")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'accountCredits' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("accountCredits") != ColumnType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'accountCredits' in existing Realm file.");
        }
        // accountCredits must be non-nullable since the model field is a primitive float that
        // cannot hold null.
        if (table.isColumnNullable(columnInfo.accountCreditsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'accountCredits' does support null values in the existing Realm file. Use corresponding boxed type for field 'accountCredits' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("promo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'promo' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("promo") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'PromoCode' for field 'promo'");
        }
        // Beyond the column type, the link must point at a table with the same schema as the
        // class_PromoCode table in this file.
        if (!transaction.hasTable("class_PromoCode")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_PromoCode' for field 'promo'");
        }
        Table table_1 = transaction.getTable("class_PromoCode");
        if (!table.getLinkTarget(columnInfo.promoIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'promo': '" + table.getLinkTarget(columnInfo.promoIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        if (!columnTypes.containsKey("creditAccount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'creditAccount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("creditAccount") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'CreditAccount' for field 'creditAccount'");
        }
        if (!transaction.hasTable("class_CreditAccount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_CreditAccount' for field 'creditAccount'");
        }
        Table table_2 = transaction.getTable("class_CreditAccount");
        if (!table.getLinkTarget(columnInfo.creditAccountIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'creditAccount': '" + table.getLinkTarget(columnInfo.creditAccountIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_OrderDiscount";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new row; the update flag is only passed on to the nested PromoCode and
     * CreditAccount creators. Absent keys leave the field at its default, while an explicit null
     * clears promoCode or a link but throws for accountCredits. For example
     * {"promoCode":null,"accountCredits":2.5} yields a null promo code, 2.5f credits and untouched
     * links.
     */
    public static OrderDiscount createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        OrderDiscount obj = realm.createObject(OrderDiscount.class);
        if (json.has("promoCode")) {
            if (json.isNull("promoCode")) {
                obj.setPromoCode(null);
            } else {
                obj.setPromoCode(json.getString("promoCode"));
            }
        }
        if (json.has("accountCredits")) {
            if (json.isNull("accountCredits")) {
                // The exception comes after createObject, so the new row already exists when it is
                // thrown.
                throw new IllegalArgumentException("Trying to set non-nullable field accountCredits to null.");
            } else {
                // The JSON number is read as double and narrowed to float, so digits beyond float
                // precision are lost.
                obj.setAccountCredits((float) json.getDouble("accountCredits"));
            }
        }
        if (json.has("promo")) {
            if (json.isNull("promo")) {
                obj.setPromo(null);
            } else {
                // Nested objects are built recursively with the same realm and update flag, then
                // linked through the setter's same-Realm check.
                PromoCode promoObj = PromoCodeRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("promo"), update);
                obj.setPromo(promoObj);
            }
        }
        if (json.has("creditAccount")) {
            if (json.isNull("creditAccount")) {
                obj.setCreditAccount(null);
            } else {
                CreditAccount creditAccountObj = CreditAccountRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("creditAccount"), update);
                obj.setCreditAccount(creditAccountObj);
            }
        }
        return obj;
    }

    /**
     * The reader must be positioned at the start of a JSON object; the method consumes it through
     * endObject, so the reader ends just after it.
     */
    public static OrderDiscount createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        OrderDiscount obj = realm.createObject(OrderDiscount.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("promoCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token must be consumed even when setting null, or the next nextName
                    // call would land on the null value instead of a name.
                    reader.skipValue();
                    obj.setPromoCode(null);
                } else {
                    obj.setPromoCode(reader.nextString());
                }
            } else if (name.equals("accountCredits")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null is skipped before throwing, leaving the reader past the value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field accountCredits to null.");
                } else {
                    obj.setAccountCredits((float) reader.nextDouble());
                }
            } else if (name.equals("promo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPromo(null);
                } else {
                    // The nested creator consumes the whole nested object, leaving the reader at
                    // the next name of this object.
                    PromoCode promoObj = PromoCodeRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setPromo(promoObj);
                }
            } else if (name.equals("creditAccount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCreditAccount(null);
                } else {
                    CreditAccount creditAccountObj = CreditAccountRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setCreditAccount(creditAccountObj);
                }
            } else {
                // Values under unknown keys are skipped whole, including nested objects or arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * An object already managed by a Realm at the same path is returned unchanged; anything else,
     * including an unmanaged object whose realm is null, is deep-copied into this Realm.
     */
    public static OrderDiscount copyOrUpdate(Realm realm, OrderDiscount object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        return object.realm != null && object.realm.getPath().equals(realm.getPath())
            ? object
            : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row and fills it from newObject's getters, resolving each link through the
     * cache or the linked type's copyOrUpdate.
     */
    public static OrderDiscount copy(Realm realm, OrderDiscount newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        OrderDiscount realmObject = realm.createObject(OrderDiscount.class);
        // Registered before the links are followed, so a link chain leading back to newObject
        // resolves from the cache to this new row instead of recursing.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        realmObject.setPromoCode(newObject.getPromoCode());
        realmObject.setAccountCredits(newObject.getAccountCredits());

        PromoCode promoObj = newObject.getPromo();
        if (promoObj != null) {
            // The cache is keyed by source object; a hit reuses the row already copied, so a
            // target shared by several objects is copied once.
            PromoCode cachepromo = (PromoCode) cache.get(promoObj);
            if (cachepromo != null) {
                realmObject.setPromo(cachepromo);
            }
            else {
                // On a miss the linked type's copyOrUpdate decides: it may return promoObj itself
                // if it already lives in this Realm, or copy it.
                realmObject.setPromo(PromoCodeRealmProxy.copyOrUpdate(realm, promoObj, update, cache));
            }
        }
        else {
            // A null source link is written explicitly as null.
            realmObject.setPromo(null);
        }

        CreditAccount creditAccountObj = newObject.getCreditAccount();
        if (creditAccountObj != null) {
            CreditAccount cachecreditAccount = (CreditAccount) cache.get(creditAccountObj);
            if (cachecreditAccount != null) {
                realmObject.setCreditAccount(cachecreditAccount);
            }
            else {
                realmObject.setCreditAccount(CreditAccountRealmProxy.copyOrUpdate(realm, creditAccountObj, update, cache));
            }
        }
        else {
            realmObject.setCreditAccount(null);
        }
        return realmObject;
    }

    /**
     * Linked objects are printed only as their class name or null, so printing does not walk into
     * linked objects.
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("OrderDiscount = [");
        stringBuilder.append("{promoCode:");
        stringBuilder.append(getPromoCode() != null ? getPromoCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{accountCredits:");
        stringBuilder.append(getAccountCredits());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{promo:");
        stringBuilder.append(getPromo() != null ? "PromoCode" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{creditAccount:");
        stringBuilder.append(getCreditAccount() != null ? "CreditAccount" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines realm path, table name and row index with the usual 17/31 scheme, so proxies for
     * the same row hash alike, consistent with equals.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int as Long.hashCode does; for row index 5 the high half
        // is zero and the term is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they share realm path, table name and row index; equal field
     * values on different rows do not count. The getClass test means a plain OrderDiscount never
     * equals a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OrderDiscountRealmProxy aOrderDiscount = (OrderDiscountRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aOrderDiscount.realm.getPath();
        // Either path may be null; both null counts as a match, exactly one null as a mismatch.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aOrderDiscount.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is compared last, after path and table name have matched.
        if (row.getIndex() != aOrderDiscount.row.getIndex()) return false;

        return true;
    }

}
