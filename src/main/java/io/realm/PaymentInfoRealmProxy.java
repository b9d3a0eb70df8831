/*
 * Maps the PaymentInfo model onto a Realm table with three link columns, which point to
 * OrderSession, StripePaymentInfo and PayPalPaymentInfo rows. Schema setup runs through initTable,
 * which creates the table and any linked tables it needs, and validateTable, which checks an
 * existing table and returns the column indices that the constructor stores. The overridden
 * getters and setters read and write links in the bound row through those indices, using the
 * inherited realm and row fields. Static factories build new rows from a JSONObject, from a
 * streaming JsonReader or from another PaymentInfo, recursing into the linked classes' proxies.
 * equals and hashCode identify an object by Realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.cart.OrderSession;
import com.brarodor.impressed.models.realm.cart.PayPalPaymentInfo;
import com.brarodor.impressed.models.realm.cart.PaymentInfo;
import com.brarodor.impressed.models.realm.cart.StripePaymentInfo;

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

public class PaymentInfoRealmProxy extends PaymentInfo
    implements RealmObjectProxy {

    /**
     * Holds the column index of each of the three link fields, resolved once against a table so
     * the accessors can use plain numbers on every call.
     */
    static final class PaymentInfoColumnInfo extends ColumnInfo {

        public final long orderSessionIndex;
        public final long stripePaymentInfoIndex;
        public final long payPalPaymentInfoIndex;

        /**
         * Each index is also put into a name-keyed map that is handed to the base ColumnInfo
         * through setIndicesMap, so the same indices can be looked up by field name.
         */
        PaymentInfoColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.orderSessionIndex = getValidColumnIndex(path, table, "PaymentInfo", "orderSession");
            indicesMap.put("orderSession", this.orderSessionIndex);
            this.stripePaymentInfoIndex = getValidColumnIndex(path, table, "PaymentInfo", "stripePaymentInfo");
            indicesMap.put("stripePaymentInfo", this.stripePaymentInfoIndex);
            this.payPalPaymentInfoIndex = getValidColumnIndex(path, table, "PaymentInfo", "payPalPaymentInfo");
            indicesMap.put("payPalPaymentInfo", this.payPalPaymentInfoIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column indices shared by every accessor; the constructor casts them from the ColumnInfo it
     * is given, so passing another ColumnInfo subtype fails there with a ClassCastException.
     */
    private final PaymentInfoColumnInfo columnInfo;

    /**
     * Field names in column order, wrapped as unmodifiable so that getFieldNames can return the
     * same list to every caller without letting them change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("orderSession");
        fieldNames.add("stripePaymentInfo");
        fieldNames.add("payPalPaymentInfo");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Only the column info is set here; the realm and row fields that every accessor dereferences
     * are inherited and are not assigned in this constructor.
     */
    PaymentInfoRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (PaymentInfoColumnInfo)columnInfo;
    }

    @Override
    public OrderSession getOrderSession() {
        realm.checkIfValid();
        // An empty link reads as null, so the row index is never resolved for a link that is not
        // set.
        if (row.isNullLink(columnInfo.orderSessionIndex))
            return null;
        // getLink yields the target's row index, and realm.get wraps that row as an OrderSession
        // bound to the same Realm.
        return realm.get(OrderSession.class, row.getLink(columnInfo.orderSessionIndex));
    }

    @Override
    public void setOrderSession(OrderSession value) {
        realm.checkIfValid();
        // Null is accepted and clears the link instead of being rejected.
        if (value == null) {
            row.nullifyLink(columnInfo.orderSessionIndex);
            return;
        }
        // Only managed objects can be linked, and the Realm check compares instances, not paths,
        // because the link stores just a row index that means nothing in another Realm.
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // The target table is fixed by the link column created in initTable, so only the target's
        // row index is written.
        row.setLink(columnInfo.orderSessionIndex, value.row.getIndex());
    }

    @Override
    public StripePaymentInfo getStripePaymentInfo() {
        realm.checkIfValid();
        if (row.isNullLink(columnInfo.stripePaymentInfoIndex))
            return null;
        return realm.get(StripePaymentInfo.class, row.getLink(columnInfo.stripePaymentInfoIndex));
    }

    @Override
    public void setStripePaymentInfo(StripePaymentInfo value) {
        // Same rules as setOrderSession: null clears the link, and any other value must be valid
        // and come from this exact Realm instance.
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.stripePaymentInfoIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.stripePaymentInfoIndex, value.row.getIndex());
    }

    @Override
    public PayPalPaymentInfo getPayPalPaymentInfo() {
        realm.checkIfValid();
        if (row.isNullLink(columnInfo.payPalPaymentInfoIndex))
            return null;
        return realm.get(PayPalPaymentInfo.class, row.getLink(columnInfo.payPalPaymentInfoIndex));
    }

    @Override
    public void setPayPalPaymentInfo(PayPalPaymentInfo value) {
        // Same rules as the other link setters: null clears, and a non-null value must be valid
        // and come from this Realm instance.
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.payPalPaymentInfoIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.payPalPaymentInfoIndex, value.row.getIndex());
    }

    /**
     * Creates the table only when it is absent; an existing table is returned as it stands with no
     * checks, which is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_PaymentInfo")) {
            Table table = transaction.getTable("class_PaymentInfo");
            // Each linked class's table is created first when missing, because addColumnLink needs
            // the target table to exist at the time the column is added.
            if (!transaction.hasTable("class_OrderSession")) {
                io.realm.OrderSessionRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "orderSession", transaction.getTable("class_OrderSession"));
            if (!transaction.hasTable("class_StripePaymentInfo")) {
                io.realm.StripePaymentInfoRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "stripePaymentInfo", transaction.getTable("class_StripePaymentInfo"));
            if (!transaction.hasTable("class_PayPalPaymentInfo")) {
                io.realm.PayPalPaymentInfoRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "payPalPaymentInfo", transaction.getTable("class_PayPalPaymentInfo"));
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_PaymentInfo");
    }

    /**
     * Checks run in a fixed order, starting with an exact column count and then, for each field,
     * presence, LINK type, existence of the target table and a matching target schema. The first
     * failed check throws RealmMigrationNeededException with the file path, and success returns
     * the column info that the constructor expects.
     */
    public static PaymentInfoColumnInfo validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_PaymentInfo")) {
            Table table = transaction.getTable("class_PaymentInfo");
            // A table with any other number of columns, for example 4, fails here before any name
            // is checked.
            if (table.getColumnCount() != 3) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + table.getColumnCount());
            }
            final Map<String,ColumnType> columnTypes = new HashMap<String,ColumnType>();
            // Because the count is already known to be exactly 3, this loop records the name and
            // type of every column in the table.
            for (long i = 0; i < 3; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            // The column info is built before the per-field checks, which then use its indices to
            // ask the table for each link's target.
            final PaymentInfoColumnInfo columnInfo = new PaymentInfoColumnInfo(transaction.getPath(), table);

            if (!columnTypes.containsKey("orderSession")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'orderSession' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("orderSession") != ColumnType.LINK) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'OrderSession' for field 'orderSession'");
            }
            if (!transaction.hasTable("class_OrderSession")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_OrderSession' for field 'orderSession'");
            }
            Table table_0 = transaction.getTable("class_OrderSession");
            // The target is compared by schema with the class_OrderSession table rather than by
            // object identity.
            if (!table.getLinkTarget(columnInfo.orderSessionIndex).hasSameSchema(table_0)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'orderSession': '" + table.getLinkTarget(columnInfo.orderSessionIndex).getName() + "' expected - was '" + table_0.getName() + "'");
            }
            if (!columnTypes.containsKey("stripePaymentInfo")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'stripePaymentInfo' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("stripePaymentInfo") != ColumnType.LINK) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'StripePaymentInfo' for field 'stripePaymentInfo'");
            }
            if (!transaction.hasTable("class_StripePaymentInfo")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_StripePaymentInfo' for field 'stripePaymentInfo'");
            }
            Table table_1 = transaction.getTable("class_StripePaymentInfo");
            if (!table.getLinkTarget(columnInfo.stripePaymentInfoIndex).hasSameSchema(table_1)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'stripePaymentInfo': '" + table.getLinkTarget(columnInfo.stripePaymentInfoIndex).getName() + "' expected - was '" + table_1.getName() + "'");
            }
            if (!columnTypes.containsKey("payPalPaymentInfo")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'payPalPaymentInfo' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("payPalPaymentInfo") != ColumnType.LINK) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'PayPalPaymentInfo' for field 'payPalPaymentInfo'");
            }
            if (!transaction.hasTable("class_PayPalPaymentInfo")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_PayPalPaymentInfo' for field 'payPalPaymentInfo'");
            }
            Table table_2 = transaction.getTable("class_PayPalPaymentInfo");
            if (!table.getLinkTarget(columnInfo.payPalPaymentInfoIndex).hasSameSchema(table_2)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'payPalPaymentInfo': '" + table.getLinkTarget(columnInfo.payPalPaymentInfoIndex).getName() + "' expected - was '" + table_2.getName() + "'");
            }
            return columnInfo;
        }
        // A missing table is reported as a needed migration rather than created here.
        throw new RealmMigrationNeededException(transaction.getPath(), "The PaymentInfo class is missing from the schema for this Realm.");
    }

    /**
     * Matches the "class_" prefix and model name that initTable and validateTable use for the same
     * table.
     */
    public static String getTableName() {
        return "class_PaymentInfo";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * A new PaymentInfo row is created on every call; update is only passed on to the nested
     * proxies. A key that is absent leaves the link unset, an explicit JSON null clears it, and
     * each nested object becomes its own row through the linked class's factory.
     */
    @SuppressWarnings("cast")
    public static PaymentInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        PaymentInfo obj = realm.createObject(PaymentInfo.class);
        if (json.has("orderSession")) {
            if (json.isNull("orderSession")) {
                obj.setOrderSession(null);
            } else {
                OrderSession orderSessionObj = OrderSessionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("orderSession"), update);
                obj.setOrderSession(orderSessionObj);
            }
        }
        if (json.has("stripePaymentInfo")) {
            if (json.isNull("stripePaymentInfo")) {
                obj.setStripePaymentInfo(null);
            } else {
                StripePaymentInfo stripePaymentInfoObj = StripePaymentInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("stripePaymentInfo"), update);
                obj.setStripePaymentInfo(stripePaymentInfoObj);
            }
        }
        if (json.has("payPalPaymentInfo")) {
            if (json.isNull("payPalPaymentInfo")) {
                obj.setPayPalPaymentInfo(null);
            } else {
                PayPalPaymentInfo payPalPaymentInfoObj = PayPalPaymentInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("payPalPaymentInfo"), update);
                obj.setPayPalPaymentInfo(payPalPaymentInfoObj);
            }
        }
        return obj;
    }

    /**
     * Reads exactly one JSON object from the current position. Keys may arrive in any order and
     * unknown keys are skipped, so {"orderSession":null,"x":1} yields a row with every link empty.
     */
    public static PaymentInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        PaymentInfo obj = realm.createObject(PaymentInfo.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("orderSession")) {
                // A JSON null must be consumed with skipValue, or the next nextName call would
                // find the null token still waiting.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setOrderSession(null);
                } else {
                    // The nested proxy consumes the whole nested object, leaving the reader at the
                    // next key of this object.
                    OrderSession orderSessionObj = OrderSessionRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setOrderSession(orderSessionObj);
                }
            } else if (name.equals("stripePaymentInfo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setStripePaymentInfo(null);
                } else {
                    StripePaymentInfo stripePaymentInfoObj = StripePaymentInfoRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setStripePaymentInfo(stripePaymentInfoObj);
                }
            } else if (name.equals("payPalPaymentInfo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPayPalPaymentInfo(null);
                } else {
                    PayPalPaymentInfo payPalPaymentInfoObj = PayPalPaymentInfoRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setPayPalPaymentInfo(payPalPaymentInfoObj);
                }
            } else {
                reader.skipValue();
            }
        }
        // Closes the object opened by beginObject, so the reader is left just after it for the
        // caller.
        reader.endObject();
        return obj;
    }

    /**
     * An object that already lives in a Realm with the same path is returned unchanged. Unmanaged
     * objects, whose realm is null, and objects from another file are copied as new rows.
     */
    public static PaymentInfo copyOrUpdate(Realm realm, PaymentInfo object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        return  (object.realm != null && object.realm.getPath().equals(realm.getPath()))
                ? object : copy(realm, object, update, cache);
    }

    /**
     * The new row is put into the cache before any link is followed, so a chain of links leading
     * back to newObject finds this row instead of recursing without end.
     */
    public static PaymentInfo copy(Realm realm, PaymentInfo newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        PaymentInfo realmObject = realm.createObject(PaymentInfo.class);
        cache.put(newObject, (RealmObjectProxy)realmObject);
                OrderSession orderSessionObj = newObject.getOrderSession();
                if (orderSessionObj != null) {
                    // A cache hit reuses the row already made during this copy, so two objects
                    // that share one OrderSession end up linking to the same new row.
                    OrderSession cacheorderSession = (OrderSession) cache.get(orderSessionObj);
                    if (cacheorderSession != null) {
                        realmObject.setOrderSession(cacheorderSession);
                    } else {
                        realmObject.setOrderSession(OrderSessionRealmProxy.copyOrUpdate(realm, orderSessionObj, update, cache));
                    }
                } else {
                    // A null link in the source is written as an explicit null on the new row.
                    realmObject.setOrderSession(null);
                }
                StripePaymentInfo stripePaymentInfoObj = newObject.getStripePaymentInfo();
                if (stripePaymentInfoObj != null) {
                    StripePaymentInfo cachestripePaymentInfo = (StripePaymentInfo) cache.get(stripePaymentInfoObj);
                    if (cachestripePaymentInfo != null) {
                        realmObject.setStripePaymentInfo(cachestripePaymentInfo);
                    } else {
                        realmObject.setStripePaymentInfo(StripePaymentInfoRealmProxy.copyOrUpdate(realm, stripePaymentInfoObj, update, cache));
                    }
                } else {
                    realmObject.setStripePaymentInfo(null);
                }
                PayPalPaymentInfo payPalPaymentInfoObj = newObject.getPayPalPaymentInfo();
                if (payPalPaymentInfoObj != null) {
                    PayPalPaymentInfo cachepayPalPaymentInfo = (PayPalPaymentInfo) cache.get(payPalPaymentInfoObj);
                    if (cachepayPalPaymentInfo != null) {
                        realmObject.setPayPalPaymentInfo(cachepayPalPaymentInfo);
                    } else {
                        realmObject.setPayPalPaymentInfo(PayPalPaymentInfoRealmProxy.copyOrUpdate(realm, payPalPaymentInfoObj, update, cache));
                    }
                } else {
                    realmObject.setPayPalPaymentInfo(null);
                }
        return realmObject;
    }

    @Override
    public String toString() {
        // A deleted or otherwise invalid row prints a fixed marker instead of failing in the
        // getters below.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PaymentInfo = [");
        stringBuilder.append("{orderSession:");
        // Links are shown by class name only, never by content, for example PaymentInfo =
        // [{orderSession:OrderSession},{stripePaymentInfo:null},{payPalPaymentInfo:null}].
        stringBuilder.append(getOrderSession() != null ? "OrderSession" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stripePaymentInfo:");
        stringBuilder.append(getStripePaymentInfo() != null ? "StripePaymentInfo" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{payPalPaymentInfo:");
        stringBuilder.append(getPayPalPaymentInfo() != null ? "PayPalPaymentInfo" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Combines Realm path, table name and row index with the usual 17 and 31 multipliers. The
        // 64-bit row index is folded to 32 bits by XOR of its high and low halves, so index 5
        // contributes 5.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses the same three parts as hashCode, so two distinct proxy instances for the
        // same row in the same file are equal and hash alike.
        if (this == o) return true;
        // The getClass comparison means a plain PaymentInfo that is not a proxy is never equal to
        // one.
        if (o == null || getClass() != o.getClass()) return false;

        PaymentInfoRealmProxy aPaymentInfo = (PaymentInfoRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aPaymentInfo.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aPaymentInfo.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after the path and table name checks have already
        // passed.
        if (row.getIndex() != aPaymentInfo.row.getIndex()) return false;

        return true;
    }

}
