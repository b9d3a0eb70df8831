/*
 * Maps the PrintType model onto one row of a Realm table. Getters and setters first check that the
 * Realm is still usable, then read or write the inherited row through column indices held in a
 * PrintTypeColumnInfo. Static helpers create the table schema, creating the linked SpreadType,
 * Layout and PrintPack tables first. Other helpers check an existing schema against the seven
 * expected columns and fill objects from a JSONObject or a streaming JsonReader. copyOrUpdate,
 * copy and update bring an unmanaged PrintType into a Realm, keyed on the string primary key
 * printTypeId, and share a cache map so each source object is written only once.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.Layout;
import com.brarodor.impressed.models.realm.PrintPack;
import com.brarodor.impressed.models.realm.PrintType;
import com.brarodor.impressed.models.realm.SpreadType;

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
 * The proxy keeps no field values of its own and every accessor goes to the underlying row. A
 * proxy is therefore usable only once realm and row have been assigned, as the JSON and copy
 * helpers do right after construction.
 */
@SuppressWarnings("all")
public class PrintTypeRealmProxy extends PrintType
    implements RealmObjectProxy {

    /**
     * Position of each PrintType column in the table, resolved from the schema, so accessors never
     * look columns up by name.
     */
    private final PrintTypeColumnInfo columnInfo;
    /**
     * Persisted field names, in the same order that initTable adds the columns; the list is
     * wrapped as unmodifiable so callers of getFieldNames cannot alter it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("printTypeId");
        fieldNames.add("spreadType");
        fieldNames.add("availableLayouts");
        fieldNames.add("defaultLayouts");
        fieldNames.add("defaultSpreadCount");
        fieldNames.add("maxSpreadCount");
        fieldNames.add("printPacks");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Lazily built wrappers around this row's link lists, cached per proxy so repeated getter
     * calls return the same RealmList instance.
     */
    private RealmList<Layout> availableLayoutsRealmList;
    private RealmList<Layout> defaultLayoutsRealmList;
    private RealmList<PrintPack> printPacksRealmList;

    /**
     * The cast requires the Realm to hand over a PrintTypeColumnInfo for this class. realm and row
     * are left unset here and must be assigned before any accessor runs.
     */
    PrintTypeRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (PrintTypeColumnInfo) columnInfo;
    }

    @SuppressWarnings("cast")
    public String getPrintTypeId() {
        // Every accessor starts with this check, so a proxy whose Realm is no longer usable fails
        // before the row is touched.
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.printTypeIdIndex);
    }

    public void setPrintTypeId(String value) {
        realm.checkIfValid();
        // printTypeId is created as a non-nullable primary key column, so null is rejected here
        // before it reaches the row.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field printTypeId to null.");
        }
        row.setString(columnInfo.printTypeIdIndex, value);
    }

    public SpreadType getSpreadType() {
        realm.checkIfValid();
        // A link column with no target gives null rather than a proxy.
        if (row.isNullLink(columnInfo.spreadTypeIndex)) {
            return null;
        }
        // The Realm builds a SpreadType proxy for the linked row index.
        return (SpreadType) realm.get(SpreadType.class, row.getLink(columnInfo.spreadTypeIndex));
    }

    public void setSpreadType(SpreadType value) {
        realm.checkIfValid();
        // Null clears the link instead of being stored.
        if (value == null) {
            row.nullifyLink(columnInfo.spreadTypeIndex);
            return;
        }
        // Only a managed object has a row whose index can be stored.
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // Realms are compared by reference: the link stores only a row index, which means
        // something only within the same Realm instance.
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // The link holds the target's row index; for example, a SpreadType in row 3 makes this
        // cell point at row 3 of the SpreadType table.
        row.setLink(columnInfo.spreadTypeIndex, value.row.getIndex());
    }

    public RealmList<Layout> getAvailableLayouts() {
        realm.checkIfValid();
        // use the cached value if available
        if (availableLayoutsRealmList != null) {
            return availableLayoutsRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.availableLayoutsIndex);
            // When the row gives no link view, the shared empty list is returned and nothing is
            // cached, so the next call asks the row again.
            if (linkView == null) {
                return EMPTY_REALM_LIST_AVAILABLELAYOUTS;
            }
            // The returned list is backed by the live link view, so adds and removes on it change
            // the stored links of this row.
            availableLayoutsRealmList = new RealmList<Layout>(Layout.class, linkView, realm);
            return availableLayoutsRealmList;
        }
    }

    /**
     * Static, so this one empty list is returned to every proxy whose row has no link view for
     * this column.
     */
    private static RealmList<Layout> EMPTY_REALM_LIST_AVAILABLELAYOUTS = new RealmList<Layout>();

    public void setAvailableLayouts(RealmList<Layout> value) {
        realm.checkIfValid();
        // The stored links are cleared first, so a null value leaves the list empty and a non-null
        // value replaces the old contents rather than appending to them.
        LinkView links = row.getLinkList(columnInfo.availableLayoutsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        // Each element is checked before its row index is added. If one fails, the list stays
        // cleared and holds the elements linked before it.
        for (RealmObject linkedObject : (RealmList<? extends RealmObject>) value) {
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // The Realm comparison is by reference, as in setSpreadType.
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    public RealmList<Layout> getDefaultLayouts() {
        realm.checkIfValid();
        // use the cached value if available
        if (defaultLayoutsRealmList != null) {
            return defaultLayoutsRealmList;
        } else {
            // Same lazy, cached lookup as getAvailableLayouts, on the defaultLayouts column.
            LinkView linkView = row.getLinkList(columnInfo.defaultLayoutsIndex);
            if (linkView == null) {
                return EMPTY_REALM_LIST_DEFAULTLAYOUTS;
            }
            defaultLayoutsRealmList = new RealmList<Layout>(Layout.class, linkView, realm);
            return defaultLayoutsRealmList;
        }
    }

    private static RealmList<Layout> EMPTY_REALM_LIST_DEFAULTLAYOUTS = new RealmList<Layout>();

    /**
     * Same replace-all rule as setAvailableLayouts: the links are cleared, then each element is
     * checked and linked in order.
     */
    public void setDefaultLayouts(RealmList<Layout> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.defaultLayoutsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : (RealmList<? extends RealmObject>) value) {
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    public int getDefaultSpreadCount() {
        realm.checkIfValid();
        // Integers are stored as long, and the cast back to int is exact for values written
        // through the setter; for example, 12 is stored as 12L and read back as 12.
        return (int) row.getLong(columnInfo.defaultSpreadCountIndex);
    }

    public void setDefaultSpreadCount(int value) {
        realm.checkIfValid();
        // Widening to long never loses information, so every int round-trips.
        row.setLong(columnInfo.defaultSpreadCountIndex, (long) value);
    }

    public int getMaxSpreadCount() {
        realm.checkIfValid();
        // Read the same way as defaultSpreadCount.
        return (int) row.getLong(columnInfo.maxSpreadCountIndex);
    }

    public void setMaxSpreadCount(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.maxSpreadCountIndex, (long) value);
    }

    public RealmList<PrintPack> getPrintPacks() {
        realm.checkIfValid();
        // use the cached value if available
        if (printPacksRealmList != null) {
            return printPacksRealmList;
        } else {
            // Same lazy, cached lookup as the Layout lists, on the printPacks column.
            LinkView linkView = row.getLinkList(columnInfo.printPacksIndex);
            if (linkView == null) {
                return EMPTY_REALM_LIST_PRINTPACKS;
            }
            printPacksRealmList = new RealmList<PrintPack>(PrintPack.class, linkView, realm);
            return printPacksRealmList;
        }
    }

    private static RealmList<PrintPack> EMPTY_REALM_LIST_PRINTPACKS = new RealmList<PrintPack>();

    /**
     * Same replace-all rule as the Layout list setters, applied to PrintPack rows.
     */
    public void setPrintPacks(RealmList<PrintPack> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.printPacksIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : (RealmList<? extends RealmObject>) value) {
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
     * Creates the PrintType table only when it is absent. An existing table is returned untouched,
     * without checking its columns; validateTable does that check.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        if (!transaction.hasTable("class_PrintType")) {
            table = transaction.getTable("class_PrintType");
            table.addColumn(ColumnType.STRING, "printTypeId", false);
            // A link column needs its target table to exist, so each linked class's table is
            // created first when it is missing.
            if (!transaction.hasTable("class_SpreadType")) {
                SpreadTypeRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "spreadType", transaction.getTable("class_SpreadType"));
            if (!transaction.hasTable("class_Layout")) {
                LayoutRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "availableLayouts", transaction.getTable("class_Layout"));
            if (!transaction.hasTable("class_Layout")) {
                LayoutRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "defaultLayouts", transaction.getTable("class_Layout"));
            // Integer columns are added as non-nullable, matching the primitive int fields.
            table.addColumn(ColumnType.INTEGER, "defaultSpreadCount", false);
            table.addColumn(ColumnType.INTEGER, "maxSpreadCount", false);
            if (!transaction.hasTable("class_PrintPack")) {
                PrintPackRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "printPacks", transaction.getTable("class_PrintPack"));
            // printTypeId gets a search index and becomes the primary key; the findFirstString
            // lookups in the JSON and copy helpers search this column.
            table.addSearchIndex(table.getColumnIndex("printTypeId"));
            table.setPrimaryKey("printTypeId");
        } else {
            table = transaction.getTable("class_PrintType");
        }
        return table;
    }

    /**
     * Every mismatch throws RealmMigrationNeededException with the file path, so a Realm with a
     * different schema fails here instead of being read through wrong columns. Checks run in field
     * order, and the first failure is reported.
     */
    public static PrintTypeColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_PrintType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The PrintType class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_PrintType");
        // The count must be exactly seven, so a file with one column too many fails here just like
        // one with a column missing.
        if (table.getColumnCount() != 7) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 7 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Builds a name-to-type map of the seven columns, so each field check below is a lookup by
        // name.
        for (long i = 0; i < 7; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks, because the nullability and link-target checks below
        // use the indices it resolves.
        final PrintTypeColumnInfo columnInfo = new PrintTypeColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("printTypeId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'printTypeId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("printTypeId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'printTypeId' in existing Realm file.");
        }
        // printTypeId must be a non-nullable column, because the setter and the primary key both
        // reject null.
        if (table.isColumnNullable(columnInfo.printTypeIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'printTypeId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'printTypeId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The table's primary key must be the printTypeId column itself.
        if (table.getPrimaryKey() != table.getColumnIndex("printTypeId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'printTypeId' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("printTypeId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'printTypeId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("spreadType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'spreadType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("spreadType") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'SpreadType' for field 'spreadType'");
        }
        // For each link column, the target class table must exist and the column's link target
        // must have the same schema as that table.
        if (!transaction.hasTable("class_SpreadType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_SpreadType' for field 'spreadType'");
        }
        Table table_1 = transaction.getTable("class_SpreadType");
        if (!table.getLinkTarget(columnInfo.spreadTypeIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'spreadType': '" + table.getLinkTarget(columnInfo.spreadTypeIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        if (!columnTypes.containsKey("availableLayouts")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'availableLayouts'");
        }
        if (columnTypes.get("availableLayouts") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Layout' for field 'availableLayouts'");
        }
        if (!transaction.hasTable("class_Layout")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Layout' for field 'availableLayouts'");
        }
        Table table_2 = transaction.getTable("class_Layout");
        if (!table.getLinkTarget(columnInfo.availableLayoutsIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'availableLayouts': '" + table.getLinkTarget(columnInfo.availableLayoutsIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        if (!columnTypes.containsKey("defaultLayouts")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'defaultLayouts'");
        }
        if (columnTypes.get("defaultLayouts") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Layout' for field 'defaultLayouts'");
        }
        if (!transaction.hasTable("class_Layout")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Layout' for field 'defaultLayouts'");
        }
        Table table_3 = transaction.getTable("class_Layout");
        if (!table.getLinkTarget(columnInfo.defaultLayoutsIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'defaultLayouts': '" + table.getLinkTarget(columnInfo.defaultLayoutsIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        if (!columnTypes.containsKey("defaultSpreadCount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'defaultSpreadCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("defaultSpreadCount") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'defaultSpreadCount' in existing Realm file.");
        }
        // int fields need non-nullable columns, since a primitive int cannot hold null.
        if (table.isColumnNullable(columnInfo.defaultSpreadCountIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'defaultSpreadCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'defaultSpreadCount' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("maxSpreadCount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'maxSpreadCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("maxSpreadCount") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'maxSpreadCount' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.maxSpreadCountIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'maxSpreadCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'maxSpreadCount' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("printPacks")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'printPacks'");
        }
        if (columnTypes.get("printPacks") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'PrintPack' for field 'printPacks'");
        }
        if (!transaction.hasTable("class_PrintPack")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_PrintPack' for field 'printPacks'");
        }
        Table table_4 = transaction.getTable("class_PrintPack");
        if (!table.getLinkTarget(columnInfo.printPacksIndex).hasSameSchema(table_4)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'printPacks': '" + table.getLinkTarget(columnInfo.printPacksIndex).getName() + "' expected - was '" + table_4.getName() + "'");
        }
        // The returned indices are only handed out after all seven fields have passed.
        return columnInfo;
    }

    /**
     * Model tables use the class_ prefix, as every table name in this code does.
     */
    public static String getTableName() {
        return "class_PrintType";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Keys absent from json leave the matching field unchanged. A key present with a JSON null
     * clears a link or list, throws for the two int fields, and throws through the setter for
     * printTypeId.
     */
    @SuppressWarnings("cast")
    public static PrintType createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        PrintType obj = null;
        // With update set and a non-null printTypeId, an existing row with that key is reused.
        // findFirstString returns -1 when no row matches, and a new object is then created below.
        if (update) {
            Table table = realm.getTable(PrintType.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("printTypeId")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("printTypeId"));
                if (rowIndex != -1L) {
                    obj = new PrintTypeRealmProxy(realm.getColumnInfo(PrintType.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            obj = realm.createObject(PrintType.class);
        }
        // If the reused row was found by this key, setting the same value again leaves it
        // unchanged.
        if (json.has("printTypeId")) {
            if (json.isNull("printTypeId")) {
                obj.setPrintTypeId(null);
            } else {
                obj.setPrintTypeId((String) json.getString("printTypeId"));
            }
        }
        if (json.has("spreadType")) {
            if (json.isNull("spreadType")) {
                obj.setSpreadType(null);
            } else {
                // Nested objects go through their own proxy's JSON method with the same update
                // flag, so they may also reuse rows by their keys.
                SpreadType spreadTypeObj = SpreadTypeRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("spreadType"), update);
                obj.setSpreadType(spreadTypeObj);
            }
        }
        if (json.has("availableLayouts")) {
            if (json.isNull("availableLayouts")) {
                obj.setAvailableLayouts(null);
            } else {
                // Clearing first makes the JSON array the complete new list; for example, a stored
                // list of three layouts and an array of two leave exactly those two.
                obj.getAvailableLayouts().clear();
                JSONArray array = json.getJSONArray("availableLayouts");
                for (int i = 0; i < array.length(); i++) {
                    Layout item = LayoutRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getAvailableLayouts().add(item);
                }
            }
        }
        if (json.has("defaultLayouts")) {
            if (json.isNull("defaultLayouts")) {
                obj.setDefaultLayouts(null);
            } else {
                // Same clear-then-fill rule for defaultLayouts.
                obj.getDefaultLayouts().clear();
                JSONArray array = json.getJSONArray("defaultLayouts");
                for (int i = 0; i < array.length(); i++) {
                    Layout item = LayoutRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getDefaultLayouts().add(item);
                }
            }
        }
        // The int fields reject JSON null with IllegalArgumentException rather than storing zero.
        if (json.has("defaultSpreadCount")) {
            if (json.isNull("defaultSpreadCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field defaultSpreadCount to null.");
            } else {
                obj.setDefaultSpreadCount((int) json.getInt("defaultSpreadCount"));
            }
        }
        if (json.has("maxSpreadCount")) {
            if (json.isNull("maxSpreadCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field maxSpreadCount to null.");
            } else {
                obj.setMaxSpreadCount((int) json.getInt("maxSpreadCount"));
            }
        }
        if (json.has("printPacks")) {
            if (json.isNull("printPacks")) {
                obj.setPrintPacks(null);
            } else {
                // Same clear-then-fill rule for printPacks, built through the PrintPack proxy.
                obj.getPrintPacks().clear();
                JSONArray array = json.getJSONArray("printPacks");
                for (int i = 0; i < array.length(); i++) {
                    PrintPack item = PrintPackRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getPrintPacks().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Always creates a new object and never looks up an existing key. Fields are applied in the
     * order the names appear in the stream.
     */
    public static PrintType createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        PrintType obj = realm.createObject(PrintType.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("printTypeId")) {
                // peek lets a null be consumed with skipValue. A null printTypeId then throws in
                // the setter.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPrintTypeId(null);
                } else {
                    obj.setPrintTypeId((String) reader.nextString());
                }
            } else if (name.equals("spreadType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSpreadType(null);
                } else {
                    // The nested call reads the whole SpreadType object from the same reader,
                    // leaving the reader after that value.
                    SpreadType spreadTypeObj = SpreadTypeRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setSpreadType(spreadTypeObj);
                }
            } else if (name.equals("availableLayouts")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setAvailableLayouts(null);
                } else {
                    // Each array element is read as a full Layout object and appended, without the
                    // list being cleared first.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Layout item = LayoutRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getAvailableLayouts().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("defaultLayouts")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDefaultLayouts(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Layout item = LayoutRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getDefaultLayouts().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("defaultSpreadCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null is consumed before the exception is thrown.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field defaultSpreadCount to null.");
                } else {
                    obj.setDefaultSpreadCount((int) reader.nextInt());
                }
            } else if (name.equals("maxSpreadCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field maxSpreadCount to null.");
                } else {
                    obj.setMaxSpreadCount((int) reader.nextInt());
                }
            } else if (name.equals("printPacks")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPrintPacks(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // PrintPack elements are read and appended the same way as the Layout
                        // arrays.
                        PrintPack item = PrintPackRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getPrintPacks().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown names are skipped with their whole value, so extra JSON fields do not
                // stop parsing.
                reader.skipValue();
            }
        }
        // Closes the object opened by beginObject, so a caller reading an enclosing array can
        // continue.
        reader.endObject();
        return obj;
    }

    /**
     * An object that already belongs to a Realm with the same path is returned as is, without
     * copying.
     */
    public static PrintType copyOrUpdate(Realm realm, PrintType object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        PrintType realmObject = null;
        boolean canUpdate = update;
        // canUpdate starts as update and drops to false when no row has the key, so update runs
        // only against an existing row.
        if (canUpdate) {
            Table table = realm.getTable(PrintType.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A null key throws before any lookup, but only in update mode; in copy mode the key
            // goes straight to createObject.
            if (object.getPrintTypeId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getPrintTypeId());
            if (rowIndex != -1L) {
                realmObject = new PrintTypeRealmProxy(realm.getColumnInfo(PrintType.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Caching the existing proxy under the source object lets later references to the
                // same source resolve to this row.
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
     * Creates a row keyed by the source's printTypeId, then copies each field. The update flag is
     * passed on to nested objects so they can be merged by key instead of duplicated.
     */
    public static PrintType copy(Realm realm, PrintType newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        PrintType realmObject = realm.createObject(PrintType.class, newObject.getPrintTypeId());
        // The entry is cached before the children are copied, so a child that refers back to this
        // source object finds the new row instead of starting another copy.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setPrintTypeId(newObject.getPrintTypeId());
        SpreadType spreadTypeObj = newObject.getSpreadType();
        if (spreadTypeObj != null) {
            // A cache hit reuses the managed copy. For example, the same Layout in both
            // availableLayouts and defaultLayouts is copied once and linked from both lists.
            SpreadType cachespreadType = (SpreadType) cache.get(spreadTypeObj);
            if (cachespreadType != null) {
                realmObject.setSpreadType(cachespreadType);
            } else {
                realmObject.setSpreadType(SpreadTypeRealmProxy.copyOrUpdate(realm, spreadTypeObj, update, cache));
            }
        } else {
            realmObject.setSpreadType(null);
        }
        RealmList<Layout> availableLayoutsList = newObject.getAvailableLayouts();
        if (availableLayoutsList != null) {
            // Items are appended to the new row's list in source order.
            RealmList<Layout> availableLayoutsRealmList = realmObject.getAvailableLayouts();
            for (int i = 0; i < availableLayoutsList.size(); i++) {
                Layout availableLayoutsItem = availableLayoutsList.get(i);
                Layout cacheavailableLayouts = (Layout) cache.get(availableLayoutsItem);
                if (cacheavailableLayouts != null) {
                    availableLayoutsRealmList.add(cacheavailableLayouts);
                } else {
                    availableLayoutsRealmList.add(LayoutRealmProxy.copyOrUpdate(realm, availableLayoutsList.get(i), update, cache));
                }
            }
        }
        RealmList<Layout> defaultLayoutsList = newObject.getDefaultLayouts();
        if (defaultLayoutsList != null) {
            RealmList<Layout> defaultLayoutsRealmList = realmObject.getDefaultLayouts();
            for (int i = 0; i < defaultLayoutsList.size(); i++) {
                Layout defaultLayoutsItem = defaultLayoutsList.get(i);
                Layout cachedefaultLayouts = (Layout) cache.get(defaultLayoutsItem);
                if (cachedefaultLayouts != null) {
                    defaultLayoutsRealmList.add(cachedefaultLayouts);
                } else {
                    defaultLayoutsRealmList.add(LayoutRealmProxy.copyOrUpdate(realm, defaultLayoutsList.get(i), update, cache));
                }
            }
        }
        // Plain int fields are copied directly, with no cache lookup.
        realmObject.setDefaultSpreadCount(newObject.getDefaultSpreadCount());
        realmObject.setMaxSpreadCount(newObject.getMaxSpreadCount());
        RealmList<PrintPack> printPacksList = newObject.getPrintPacks();
        if (printPacksList != null) {
            RealmList<PrintPack> printPacksRealmList = realmObject.getPrintPacks();
            for (int i = 0; i < printPacksList.size(); i++) {
                PrintPack printPacksItem = printPacksList.get(i);
                PrintPack cacheprintPacks = (PrintPack) cache.get(printPacksItem);
                if (cacheprintPacks != null) {
                    printPacksRealmList.add(cacheprintPacks);
                } else {
                    printPacksRealmList.add(PrintPackRealmProxy.copyOrUpdate(realm, printPacksList.get(i), update, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Overwrites every non-key field of realmObject with newObject's values. printTypeId is left
     * as it is, since the row was found by that key.
     */
    static PrintType update(Realm realm, PrintType realmObject, PrintType newObject, Map<RealmObject, RealmObjectProxy> cache) {
        SpreadType spreadTypeObj = newObject.getSpreadType();
        if (spreadTypeObj != null) {
            SpreadType cachespreadType = (SpreadType) cache.get(spreadTypeObj);
            if (cachespreadType != null) {
                realmObject.setSpreadType(cachespreadType);
            } else {
                // Nested objects are always merged in update mode here, matching the only path
                // that reaches this method.
                realmObject.setSpreadType(SpreadTypeRealmProxy.copyOrUpdate(realm, spreadTypeObj, true, cache));
            }
        } else {
            realmObject.setSpreadType(null);
        }
        RealmList<Layout> availableLayoutsList = newObject.getAvailableLayouts();
        RealmList<Layout> availableLayoutsRealmList = realmObject.getAvailableLayouts();
        // The list is cleared before it is refilled, so a null source list leaves the stored list
        // empty.
        availableLayoutsRealmList.clear();
        if (availableLayoutsList != null) {
            for (int i = 0; i < availableLayoutsList.size(); i++) {
                Layout availableLayoutsItem = availableLayoutsList.get(i);
                Layout cacheavailableLayouts = (Layout) cache.get(availableLayoutsItem);
                if (cacheavailableLayouts != null) {
                    availableLayoutsRealmList.add(cacheavailableLayouts);
                } else {
                    availableLayoutsRealmList.add(LayoutRealmProxy.copyOrUpdate(realm, availableLayoutsList.get(i), true, cache));
                }
            }
        }
        RealmList<Layout> defaultLayoutsList = newObject.getDefaultLayouts();
        RealmList<Layout> defaultLayoutsRealmList = realmObject.getDefaultLayouts();
        // Same clear-then-refill rule for defaultLayouts.
        defaultLayoutsRealmList.clear();
        if (defaultLayoutsList != null) {
            for (int i = 0; i < defaultLayoutsList.size(); i++) {
                Layout defaultLayoutsItem = defaultLayoutsList.get(i);
                Layout cachedefaultLayouts = (Layout) cache.get(defaultLayoutsItem);
                if (cachedefaultLayouts != null) {
                    defaultLayoutsRealmList.add(cachedefaultLayouts);
                } else {
                    defaultLayoutsRealmList.add(LayoutRealmProxy.copyOrUpdate(realm, defaultLayoutsList.get(i), true, cache));
                }
            }
        }
        realmObject.setDefaultSpreadCount(newObject.getDefaultSpreadCount());
        realmObject.setMaxSpreadCount(newObject.getMaxSpreadCount());
        RealmList<PrintPack> printPacksList = newObject.getPrintPacks();
        RealmList<PrintPack> printPacksRealmList = realmObject.getPrintPacks();
        // Same clear-then-refill rule for printPacks.
        printPacksRealmList.clear();
        if (printPacksList != null) {
            for (int i = 0; i < printPacksList.size(); i++) {
                PrintPack printPacksItem = printPacksList.get(i);
                PrintPack cacheprintPacks = (PrintPack) cache.get(printPacksItem);
                if (cacheprintPacks != null) {
                    printPacksRealmList.add(cacheprintPacks);
                } else {
                    printPacksRealmList.add(PrintPackRealmProxy.copyOrUpdate(realm, printPacksList.get(i), true, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Linked objects appear only as their type name or null, and lists only as their size; for
     * example, "PrintType =
     * [{printTypeId:A},{spreadType:SpreadType},{availableLayouts:RealmList<Layout>[2]},...]".
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object is described without touching its row, because the getters would fail
        // their validity check.
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("PrintType = [");
        stringBuilder.append("{printTypeId:");
        stringBuilder.append(getPrintTypeId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{spreadType:");
        stringBuilder.append(getSpreadType() != null ? "SpreadType" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{availableLayouts:");
        stringBuilder.append("RealmList<Layout>[").append(getAvailableLayouts().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{defaultLayouts:");
        stringBuilder.append("RealmList<Layout>[").append(getDefaultLayouts().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{defaultSpreadCount:");
        stringBuilder.append(getDefaultSpreadCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maxSpreadCount:");
        stringBuilder.append(getMaxSpreadCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{printPacks:");
        stringBuilder.append("RealmList<PrintPack>[").append(getPrintPacks().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines the Realm path, table name and row index with the usual multiply-by-31 scheme,
     * using the same three values that equals compares. For example, with a null path and null
     * table name and row 5, the steps go 17, 527, 16337 and then 31*16337+5 = 506452.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int; for an index below 2^32, such as 5, the high half is
        // zero and the term is just 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table in a Realm at the
     * same path; field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a plain PrintType is never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        PrintTypeRealmProxy aPrintType = (PrintTypeRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aPrintType.realm.getPath();
        // A null path on both sides counts as a match, and a null on one side only does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aPrintType.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aPrintType.row.getIndex()) return false;

        return true;
    }

    /**
     * Holds the column index of each of the seven fields, resolved by name against a given table.
     */
    static final class PrintTypeColumnInfo extends ColumnInfo {

        public final long printTypeIdIndex;
        public final long spreadTypeIndex;
        public final long availableLayoutsIndex;
        public final long defaultLayoutsIndex;
        public final long defaultSpreadCountIndex;
        public final long maxSpreadCountIndex;
        public final long printPacksIndex;

        PrintTypeColumnInfo(String path, Table table) {
            // Sized for the seven fields; each index is also recorded by field name and the map is
            // handed to the base class through setIndicesMap.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(7);
            this.printTypeIdIndex = getValidColumnIndex(path, table, "PrintType", "printTypeId");
            indicesMap.put("printTypeId", this.printTypeIdIndex);

            this.spreadTypeIndex = getValidColumnIndex(path, table, "PrintType", "spreadType");
            indicesMap.put("spreadType", this.spreadTypeIndex);

            this.availableLayoutsIndex = getValidColumnIndex(path, table, "PrintType", "availableLayouts");
            indicesMap.put("availableLayouts", this.availableLayoutsIndex);

            this.defaultLayoutsIndex = getValidColumnIndex(path, table, "PrintType", "defaultLayouts");
            indicesMap.put("defaultLayouts", this.defaultLayoutsIndex);

            this.defaultSpreadCountIndex = getValidColumnIndex(path, table, "PrintType", "defaultSpreadCount");
            indicesMap.put("defaultSpreadCount", this.defaultSpreadCountIndex);

            this.maxSpreadCountIndex = getValidColumnIndex(path, table, "PrintType", "maxSpreadCount");
            indicesMap.put("maxSpreadCount", this.maxSpreadCountIndex);

            this.printPacksIndex = getValidColumnIndex(path, table, "PrintType", "printPacks");
            indicesMap.put("printPacks", this.printPacksIndex);

            // Registered only after all seven indices have been resolved.
            setIndicesMap(indicesMap);
        }
    }
}
