/*
 * Backs the PayPalPaymentInfo model, which has no persisted fields, with a Realm table named
 * class_PayPalPaymentInfo. initTable creates the table when it is absent. validateTable checks
 * that an existing table still has zero columns, then returns the column-index holder that the
 * proxy constructor expects. The JSON and copy entry points each create a fresh empty row through
 * the Realm. Equality and hashing read the inherited realm and row fields, so they need a managed
 * instance.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.cart.PayPalPaymentInfo;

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

public class PayPalPaymentInfoRealmProxy extends PayPalPaymentInfo
    implements RealmObjectProxy {

    /**
     * Holds the model's column indices; with no fields it registers an empty name-to-index map.
     */
    static final class PayPalPaymentInfoColumnInfo extends ColumnInfo {

        PayPalPaymentInfoColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(0);
            setIndicesMap(indicesMap);
        }
    }

    private final PayPalPaymentInfoColumnInfo columnInfo;

    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The ColumnInfo passed in must be a PayPalPaymentInfoColumnInfo, such as the one
     * validateTable returns, or the cast throws ClassCastException.
     */
    PayPalPaymentInfoRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (PayPalPaymentInfoColumnInfo)columnInfo;
    }

    /**
     * The table is created only when it is missing; an existing table is returned as found and
     * unchecked, so schema mismatches are left for validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_PayPalPaymentInfo")) {
            Table table = transaction.getTable("class_PayPalPaymentInfo");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_PayPalPaymentInfo");
    }

    public static PayPalPaymentInfoColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_PayPalPaymentInfo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The PayPalPaymentInfo class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_PayPalPaymentInfo");
        // Any column in the stored table means the stored schema no longer matches the model, so
        // opening fails with a migration error rather than mapping stale data.
        if (table.getColumnCount() != 0) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 0 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // With a zero bound the loop never runs and the type map stays empty, since there are no
        // fields to check.
        for (long i = 0; i < 0; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        final PayPalPaymentInfoColumnInfo columnInfo = new PayPalPaymentInfoColumnInfo(transaction.getPath(), table);

        return columnInfo;
    }

    public static String getTableName() {
        return "class_PayPalPaymentInfo";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With no fields to read, neither the JSON content nor the update flag changes the result: a
     * new empty row is created every time.
     */
    public static PayPalPaymentInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        PayPalPaymentInfo obj = realm.createObject(PayPalPaymentInfo.class);
        return obj;
    }

    public static PayPalPaymentInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        PayPalPaymentInfo obj = realm.createObject(PayPalPaymentInfo.class);
        reader.beginObject();
        // Each key is read and its value skipped, so the reader ends after the object's closing
        // brace.
        while (reader.hasNext()) {
            String name = reader.nextName();
            reader.skipValue();
        }
        reader.endObject();
        return obj;
    }

    public static PayPalPaymentInfo copyOrUpdate(Realm realm, PayPalPaymentInfo object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // An object already managed by a Realm at the same path is returned unchanged; anything
        // else, including an unmanaged object whose realm is null, is copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    public static PayPalPaymentInfo copy(Realm realm, PayPalPaymentInfo newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        PayPalPaymentInfo realmObject = realm.createObject(PayPalPaymentInfo.class);
        // Recording the source against its new managed copy lets a caller copying a linked graph
        // reuse this row instead of creating a second one.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        return realmObject;
    }

    @Override
    public String toString() {
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("PayPalPaymentInfo = [");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long row index is folded into an int by XOR-ing its high and low halves; for index 5
        // the high half is zero, so 5 is added after the two string hashes.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PayPalPaymentInfoRealmProxy aPayPalPaymentInfo = (PayPalPaymentInfoRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aPayPalPaymentInfo.realm.getPath();
        // Two proxies are equal only when realm path, table name and row index all match, so
        // separate proxy instances over the same row compare equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aPayPalPaymentInfo.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aPayPalPaymentInfo.row.getIndex()) return false;

        return true;
    }

}
