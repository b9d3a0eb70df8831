/*
 * Implements a Realm-backed cart item whose only stored field is a link from a PrintCartItem row
 * to a PrintPack row. Each accessor reads or writes through the inherited `realm` and `row`, using
 * a column index held in a PrintCartItemColumnInfo. validateTable builds that column info and
 * hands it to the constructor. initTable creates the schema, creating the PrintPack table first so
 * the link has a target. The JSON builders and copy each create a new row, let PrintPackRealmProxy
 * produce the nested PrintPack, and then link it. equals and hashCode identify an object by Realm
 * path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.PrintPack;
import com.brarodor.impressed.models.realm.cart.PrintCartItem;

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

public class PrintCartItemRealmProxy extends PrintCartItem
    implements RealmObjectProxy {

    /**
     * Resolves the printPack column index against the actual table. It also records it in the
     * name-to-index map passed to setIndicesMap, so it can be looked up by field name.
     */
    static final class PrintCartItemColumnInfo extends ColumnInfo {

        public final long printPackIndex;

        PrintCartItemColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(1);
            this.printPackIndex = getValidColumnIndex(path, table, "PrintCartItem", "printPack");
            indicesMap.put("printPack", this.printPackIndex);

            setIndicesMap(indicesMap);
        }
    }

    private final PrintCartItemColumnInfo columnInfo;

    /**
     * Persisted field names in declaration order. They are wrapped unmodifiable because
     * getFieldNames hands out this one shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("printPack");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The argument must really be a PrintCartItemColumnInfo, such as the one validateTable
     * returns; any other ColumnInfo fails here with a ClassCastException.
     */
    PrintCartItemRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (PrintCartItemColumnInfo)columnInfo;
    }

    /**
     * checkIfValid runs before the row is touched. A null link returns null without a lookup;
     * otherwise the linked row index is resolved to a PrintPack through realm.get.
     */
    @Override
    public PrintPack getPrintPack() {
        realm.checkIfValid();
        if (row.isNullLink(columnInfo.printPackIndex)) {
            return null;
        }
        else {
            return realm.get(PrintPack.class, row.getLink(columnInfo.printPackIndex));
        }
    }

    /**
     * Null clears the link. A non-null value must be valid and belong to this exact Realm
     * instance, compared by reference, because setLink stores only its row index.
     */
    @Override
    public void setPrintPack(PrintPack value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.printPackIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.printPackIndex, value.row.getIndex());
    }

    /**
     * A missing table is created by getTable and given its columns. An existing table is returned
     * unchanged, without checking its columns here.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_PrintCartItem")) {
            Table table = transaction.getTable("class_PrintCartItem");
            // The link column needs its target table to exist, so the PrintPack table is created
            // first by its own initTable.
            if (!transaction.hasTable("class_PrintPack")) {
                PrintPackRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "printPack", transaction.getTable("class_PrintPack"));
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_PrintCartItem");
    }

    /**
     * Checks run in this order: the table exists, it has exactly one column, that column is
     * printPack of type LINK, the PrintPack table exists, and the link target has PrintPack's
     * schema. Any mismatch throws RealmMigrationNeededException carrying the file path.
     */
    public static PrintCartItemColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_PrintCartItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The PrintCartItem class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_PrintCartItem");
        if (table.getColumnCount() != 1) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 1 but was " + table.getColumnCount());
        }
        // Maps each column name to its type. The loop bound of 1 matches the column count just
        // enforced.
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 1; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        final PrintCartItemColumnInfo columnInfo = new PrintCartItemColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("printPack")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'printPack' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("printPack") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'PrintPack' for field 'printPack'");
        }
        if (!transaction.hasTable("class_PrintPack")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_PrintPack' for field 'printPack'");
        }
        Table table_1 = transaction.getTable("class_PrintPack");
        // Compares the table the stored link actually points at with the current PrintPack table.
        if (!table.getLinkTarget(columnInfo.printPackIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'printPack': '" + table.getLinkTarget(columnInfo.printPackIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_PrintCartItem";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new row. If the key is absent, the link is left unset. An explicit null
     * clears it, and a nested object is built by PrintPackRealmProxy with the same update flag.
     * For example, {"printPack":null} and {} both give an item with no link.
     */
    public static PrintCartItem createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        PrintCartItem obj = realm.createObject(PrintCartItem.class);
        if (json.has("printPack")) {
            if (json.isNull("printPack")) {
                obj.setPrintPack(null);
            } else {
                PrintPack printPackObj = PrintPackRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("printPack"), update);
                obj.setPrintPack(printPackObj);
            }
        }
        return obj;
    }

    /**
     * The reader must be positioned at the start of an object, and each call consumes that whole
     * object.
     */
    public static PrintCartItem createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        PrintCartItem obj = realm.createObject(PrintCartItem.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("printPack")) {
                // A null token still has to be consumed with skipValue before clearing the link,
                // or the next nextName would fail.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPrintPack(null);
                } else {
                    // PrintPackRealmProxy reads the nested object from the same reader, leaving it
                    // at the next name of this object.
                    PrintPack printPackObj = PrintPackRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setPrintPack(printPackObj);
                }
            } else {
                // Unknown names are skipped with their values so the reader stays aligned.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * An object already held by a Realm with the same file path is returned as is, even if it is a
     * different Realm instance. Otherwise, including when realm is null, a new copy is made.
     */
    public static PrintCartItem copyOrUpdate(Realm realm, PrintCartItem object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    public static PrintCartItem copy(Realm realm, PrintCartItem newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        PrintCartItem realmObject = realm.createObject(PrintCartItem.class);
        // The copy is registered before the link is followed. A nested copy that reaches this
        // source object again then finds it in the cache instead of creating another row.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        PrintPack printPackObj = newObject.getPrintPack();
        if (printPackObj != null) {
            // The cache maps source objects to copies already made in this operation. A PrintPack
            // shared by several items is therefore copied once and linked from each.
            PrintPack cacheprintPack = (PrintPack) cache.get(printPackObj);
            if (cacheprintPack != null) {
                realmObject.setPrintPack(cacheprintPack);
            } else {
                realmObject.setPrintPack(PrintPackRealmProxy.copyOrUpdate(realm, printPackObj, update, cache));
            }
        } else {
            realmObject.setPrintPack(null);
        }
        return realmObject;
    }

    /**
     * The link is shown only as the word PrintPack or null, as in "PrintCartItem =
     * [{printPack:PrintPack}]". A detached object gives "Invalid object".
     */
    @Override
    public String toString() {
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("PrintCartItem = [");
        stringBuilder.append("{printPack:");
        stringBuilder.append(getPrintPack() != null ? "PrintPack" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Built from the same three values equals compares, so equal proxies hash equally. The row
     * index is folded by XOR of its high and low 32 bits; for example, index 5 contributes 5.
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
     * Requires the exact same proxy class. Two proxies for the same row, from different Realm
     * instances opened on one file, compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PrintCartItemRealmProxy aPrintCartItem = (PrintCartItemRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aPrintCartItem.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aPrintCartItem.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aPrintCartItem.row.getIndex()) return false;

        return true;
    }

}
