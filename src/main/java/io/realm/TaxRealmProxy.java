/*
 * Backs the Tax model with a database row whose only column, 'rules', is an ordered list of links
 * to TaxRule rows. Table setup comes first. initTable creates the table, and the TaxRule table it
 * points at. validateTable then checks the stored layout and returns a TaxColumnInfo, which the
 * constructor keeps so getRules and setRules can find the column. Objects enter the Realm through
 * JSON parsing or through copy; each creates a Tax row and then fills its list through
 * TaxRuleRealmProxy. equals and hashCode identify an object by Realm path, table name and row
 * index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.products.Tax;
import com.brarodor.impressed.models.realm.products.TaxRule;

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

public class TaxRealmProxy extends Tax
    implements RealmObjectProxy {

    /**
     * Holds where the 'rules' column sits in one opened table. The index is looked up by field
     * name, so accessors do not depend on a fixed column position.
     */
    static final class TaxColumnInfo extends ColumnInfo {

        public final long rulesIndex;

        TaxColumnInfo(String path, Table table) {
            // The capacity of 1 matches the single field. The map given to setIndicesMap lets the
            // same index be found by field name.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(1);
            this.rulesIndex = getValidColumnIndex(path, table, "Tax", "rules");
            indicesMap.put("rules", this.rulesIndex);

            setIndicesMap(indicesMap);
        }
    }

    private final TaxColumnInfo columnInfo;
    /**
     * Lazily built wrapper around the row's link list, kept so repeated getRules calls return the
     * same list object.
     */
    private RealmList<TaxRule> rulesRealmList;
    /**
     * Shared empty list returned when the row has no link list. It is returned but never stored in
     * rulesRealmList, so the next call asks the row again.
     */
    private static RealmList<TaxRule> EMPTY_REALM_LIST_RULES = new RealmList<TaxRule>();

    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("rules");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    TaxRealmProxy(ColumnInfo columnInfo) {
        // Requires the column info produced by validateTable; any other ColumnInfo subtype fails
        // this cast at construction.
        this.columnInfo = (TaxColumnInfo)columnInfo;
    }

    @Override
    public RealmList<TaxRule> getRules() {
        realm.checkIfValid();
        // The first call with a link list present wraps it and caches the wrapper; later calls
        // return that wrapper without touching the row.
        if (rulesRealmList != null) {
            return rulesRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.rulesIndex);
            if (linkView == null) {
                return EMPTY_REALM_LIST_RULES;
            } else {
                rulesRealmList = new RealmList<TaxRule>(TaxRule.class, linkView, realm);
            }
            return rulesRealmList;
        }
    }

    @Override
    public void setRules(RealmList<TaxRule> value) {
        realm.checkIfValid();
        // The existing links are cleared before any element is checked. Passing null therefore
        // leaves an empty list. An element that fails a check throws after the elements before it
        // have already been linked.
        LinkView links = row.getLinkList(columnInfo.rulesIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            // Only the element's row index is stored in the link list. Each element must therefore
            // be a live managed object of this same Realm instance, compared by reference, not by
            // path.
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    public static Table initTable(ImplicitTransaction transaction) {
        // Columns are added only when class_Tax is absent; otherwise the existing table is
        // returned as is, so repeat calls change nothing.
        if (!transaction.hasTable("class_Tax")) {
            Table table = transaction.getTable("class_Tax");
            // The link column must name its target table, so the TaxRule table is created first
            // when it is missing.
            if (!transaction.hasTable("class_TaxRule")) {
                TaxRuleRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "rules", transaction.getTable("class_TaxRule"));
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_Tax");
    }

    public static TaxColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Tax")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Tax class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Tax");
        // Exactly one column is allowed. A stored table with an extra column fails here even when
        // 'rules' itself is correct.
        if (table.getColumnCount() != 1) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 1 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Records the name and type of every stored column, so the checks below find fields by
        // name whatever their position.
        for (long i = 0; i < 1; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        final TaxColumnInfo columnInfo = new TaxColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("rules")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'rules'");
        }
        if (columnTypes.get("rules") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'TaxRule' for field 'rules'");
        }
        if (!transaction.hasTable("class_TaxRule")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_TaxRule' for field 'rules'");
        }
        Table table_1 = transaction.getTable("class_TaxRule");
        // The table the stored link column points at must have the same schema as the current
        // TaxRule table.
        if (!table.getLinkTarget(columnInfo.rulesIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'rules': '" + table.getLinkTarget(columnInfo.rulesIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_Tax";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always inserts a new Tax row; the update flag is only passed on to the TaxRule creation. A
     * missing 'rules' key leaves the list empty and an explicit null clears it. An array yields
     * one new TaxRule per element, in array order: two rule objects give a list of size 2.
     */
    public static Tax createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Tax obj = realm.createObject(Tax.class);
        if (json.has("rules")) {
            if (json.isNull("rules")) {
                obj.setRules(null);
            } else {
                obj.getRules().clear();
                JSONArray array = json.getJSONArray("rules");
                for (int i = 0; i < array.length(); i++) {
                    TaxRule item = TaxRuleRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getRules().add(item);
                }
            }
        }
        return obj;
    }

    public static Tax createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Tax obj = realm.createObject(Tax.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("rules")) {
                // The null token must be consumed with skipValue, or the reader would stay on it
                // and nextName would fail.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setRules(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        TaxRule item = TaxRuleRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getRules().add(item);
                    }
                    reader.endArray();
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    public static Tax copyOrUpdate(Realm realm, Tax object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // An object already managed by a Realm with the same file path is returned unchanged.
        // Unmanaged objects (null realm) and objects from another file are copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    public static Tax copy(Realm realm, Tax newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        Tax realmObject = realm.createObject(Tax.class);
        // Registering the new row before its list is copied lets everything copied in one
        // operation share a single cache.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        RealmList<TaxRule> rulesList = newObject.getRules();
        if (rulesList != null) {
            RealmList<TaxRule> rulesRealmList = realmObject.getRules();
            for (int i = 0; i < rulesList.size(); i++) {
                TaxRule rulesItem = rulesList.get(i);
                // Each source rule is looked up in the cache first. For a list [r, r], the first
                // pass copies r through TaxRuleRealmProxy, which caches it. The second pass finds
                // r in the cache and links the same managed rule again.
                TaxRule cacherules = (TaxRule) cache.get(rulesItem);
                if (cacherules != null) {
                    rulesRealmList.add(cacherules);
                } else {
                    rulesRealmList.add(TaxRuleRealmProxy.copyOrUpdate(realm, rulesList.get(i), update, cache));
                }
            }
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // Validity is checked first, so a removed row prints a fixed text instead of being read.
        // The list appears only as its size, for example Tax = [{rules:RealmList<TaxRule>[3]}].
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("Tax = [");
        stringBuilder.append("{rules:");
        stringBuilder.append("RealmList<TaxRule>[").append(getRules().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Combines Realm path, table name and row index with the 17/31 scheme, the same three
        // values equals compares. The index is folded to 32 bits by XOR of its halves: index 5
        // stays 5, while index 4294967297 gives 4294967296, which casts to int 0.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only this exact proxy class can match. Two proxies are equal when they point at the same
        // row index of the same table in the same Realm file, so separate proxy objects for one
        // row compare equal.
        if (o == null || getClass() != o.getClass()) return false;

        TaxRealmProxy aTax = (TaxRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aTax.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aTax.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aTax.row.getIndex()) return false;

        return true;
    }

}
