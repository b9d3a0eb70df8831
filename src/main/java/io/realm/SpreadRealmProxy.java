/*
 * Backs the Spread model with a row of the "class_Spread" table, where all seven fields are links:
 * six single links to Layout, Book (three times), PrintPack and SpreadType, and one link list of
 * SpreadItem. Getters and setters read and write link columns through the inherited row, using
 * column indices that validateTable resolves into a SpreadColumnInfo and that the constructor
 * receives. initTable builds the table and its link targets, and validateTable checks an existing
 * file against the expected shape. The JSON and copy factories create a new row and fill each link
 * by delegating to the target types' own proxies. In copy, a cache map shared across those calls
 * lets a source object that was already copied be linked again instead of copied twice.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.Book;
import com.brarodor.impressed.models.realm.Layout;
import com.brarodor.impressed.models.realm.PrintPack;
import com.brarodor.impressed.models.realm.Spread;
import com.brarodor.impressed.models.realm.SpreadItem;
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
 * A managed Spread whose accessors go through the inherited realm and row fields instead of Java
 * fields. Every accessor first calls realm.checkIfValid, so a read or write fails at that call if
 * the Realm is no longer usable.
 */
public class SpreadRealmProxy extends Spread
        implements RealmObjectProxy {

    /**
     * Field names in the same order that initTable adds the columns. The list is wrapped
     * unmodifiable so callers of getFieldNames cannot change the shared instance.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("layout");
        fieldNames.add("items");
        fieldNames.add("book");
        fieldNames.add("bookCovered");
        fieldNames.add("bookTitled");
        fieldNames.add("prints");
        fieldNames.add("spreadType");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column indices for this table, resolved by name when the schema was validated. All link
     * reads and writes use these rather than fixed column positions.
     */
    private final SpreadColumnInfo columnInfo;
    /**
     * Wrapper over the row's link list, built lazily on the first getItems call and kept so that
     * repeated calls return the same RealmList.
     */
    private RealmList<SpreadItem> itemsRealmList;
    /**
     * Returned by getItems when the row reports no link list. It is static and shared by every
     * proxy, and it is not stored in itemsRealmList, so a later call can still build the real
     * list.
     */
    private static RealmList<SpreadItem> EMPTY_REALM_LIST_ITEMS = new RealmList<SpreadItem>();


    /**
     * Expects the SpreadColumnInfo produced by validateTable; any other ColumnInfo subclass fails
     * this cast with ClassCastException.
     */
    SpreadRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (SpreadColumnInfo)columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public Layout getLayout() {
        realm.checkIfValid();
        // A null link yields null. Otherwise the stored target row index is handed to realm.get,
        // which returns a Layout bound to that row in the same Realm.
        return row.isNullLink(columnInfo.layoutIndex) ? null : (Layout)realm.get(Layout.class, row.getLink(columnInfo.layoutIndex));
    }

    @Override
    public void setLayout(Layout value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.layoutIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.layoutIndex, value.row.getIndex());
    }

    @Override
    public RealmList<SpreadItem> getItems() {
        realm.checkIfValid();
        // Returns the cached wrapper when present. The RealmList sits on the LinkView, so changes
        // to the stored list show through it without being rebuilt.
        if (itemsRealmList != null) {
            return itemsRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.itemsIndex);
            if (linkView == null) {
                return EMPTY_REALM_LIST_ITEMS;
            } else {
                itemsRealmList = new RealmList<SpreadItem>(SpreadItem.class, linkView, this.realm);
                return itemsRealmList;
            }
        }
    }

    @Override
    public void setItems(RealmList<SpreadItem> value) {
        realm.checkIfValid();
        // The list is cleared before the null check, so passing null empties it. Clearing also
        // happens before any element is checked: if the third element fails validation, the first
        // two are already linked when the exception propagates.
        LinkView links = row.getLinkList(columnInfo.itemsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : (RealmList<? extends RealmObject>) value) {
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != this.realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Only the target row index is appended, so an object that appears twice in value is
            // linked twice.
            links.add(linkedObject.row.getIndex());
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Book getBook() {
        realm.checkIfValid();
        // book, bookCovered and bookTitled each hold their own link into class_Book, so the same
        // Book row may be the target of all three at once.
        return row.isNullLink(columnInfo.bookIndex) ? null : (Book)realm.get(Book.class, row.getLink(columnInfo.bookIndex));
    }

    @Override
    public void setBook(Book value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.bookIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.bookIndex, value.row.getIndex());
    }

    @Override
    @SuppressWarnings("cast")
    public Book getBookCovered() {
        realm.checkIfValid();
        // A separate column from book, so setting or clearing it leaves the other two Book links
        // unchanged.
        return row.isNullLink(columnInfo.bookCoveredIndex) ? null : (Book)realm.get(Book.class, row.getLink(columnInfo.bookCoveredIndex));
    }

    @Override
    public void setBookCovered(Book value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.bookCoveredIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.bookCoveredIndex, value.row.getIndex());
    }

    @Override
    @SuppressWarnings("cast")
    public Book getBookTitled() {
        realm.checkIfValid();
        // Also reads its own column; a null link here does not affect book or bookCovered.
        return row.isNullLink(columnInfo.bookTitledIndex) ? null : (Book)realm.get(Book.class, row.getLink(columnInfo.bookTitledIndex));
    }

    @Override
    public void setBookTitled(Book value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.bookTitledIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.bookTitledIndex, value.row.getIndex());
    }

    @Override
    @SuppressWarnings("cast")
    public PrintPack getPrints() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.printsIndex) ? null : (PrintPack)realm.get(PrintPack.class, row.getLink(columnInfo.printsIndex));
    }

    @Override
    public void setPrints(PrintPack value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.printsIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.printsIndex, value.row.getIndex());
    }

    @Override
    @SuppressWarnings("cast")
    public SpreadType getSpreadType() {
        realm.checkIfValid();
        return row.isNullLink(columnInfo.spreadTypeIndex) ? null : (SpreadType)realm.get(SpreadType.class, row.getLink(columnInfo.spreadTypeIndex));
    }

    @Override
    public void setSpreadType(SpreadType value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.spreadTypeIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.spreadTypeIndex, value.row.getIndex());
    }

    /**
     * Creates class_Spread only when it is missing, adding the seven link columns in FIELD_NAMES
     * order. A link column needs its target table, so each target's initTable runs first when that
     * table is absent. When class_Spread already exists it is returned unchanged, with no column
     * check; checking an existing table is the job of validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Spread")) {
            Table table = transaction.getTable("class_Spread");
            if (!transaction.hasTable("class_Layout")) {
                LayoutRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "layout", transaction.getTable("class_Layout"));
            if (!transaction.hasTable("class_SpreadItem")) {
                SpreadItemRealmProxy.initTable(transaction);
            }
            // items is the only LINK_LIST column, so one Spread row can point at many SpreadItem
            // rows, while every other column holds at most one link.
            table.addColumnLink(ColumnType.LINK_LIST, "items", transaction.getTable("class_SpreadItem"));
            if (!transaction.hasTable("class_Book")) {
                BookRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "book", transaction.getTable("class_Book"));
            if (!transaction.hasTable("class_Book")) {
                BookRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "bookCovered", transaction.getTable("class_Book"));
            if (!transaction.hasTable("class_Book")) {
                BookRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "bookTitled", transaction.getTable("class_Book"));
            if (!transaction.hasTable("class_PrintPack")) {
                PrintPackRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "prints", transaction.getTable("class_PrintPack"));
            if (!transaction.hasTable("class_SpreadType")) {
                SpreadTypeRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "spreadType", transaction.getTable("class_SpreadType"));
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_Spread");
    }

    /**
     * Fails with RealmMigrationNeededException, carrying the file path, at the first mismatch. The
     * checks run in this order: the table exists, it has exactly 7 columns, then for each field
     * its name is present, its column type matches, its target table exists, and the column's link
     * target has the same schema as that table.
     */
    public static SpreadColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Spread")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Spread class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Spread");
        // The count must be exact, so an extra column fails just like a missing one; for example,
        // 8 columns gives "expected 7 but was 8".
        if (table.getColumnCount() != 7) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 7 but was " + table.getColumnCount());
        }
        // Maps name to type over the 7 columns so that the later checks go by name and do not
        // depend on column order.
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 7; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }
        // Built before the per-field checks because its indices are needed by getLinkTarget below.
        // Its constructor resolves each name through getValidColumnIndex.
        final SpreadColumnInfo columnInfo = new SpreadColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("layout")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'layout' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("layout") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Layout' for field 'layout'");
        }
        if (!transaction.hasTable("class_Layout")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Layout' for field 'layout'");
        }
        Table table_2 = transaction.getTable("class_Layout");
        // Compares the column's actual link target with class_Layout by schema, so a layout column
        // that links to some other class fails here even though its type is LINK.
        if (!table.getLinkTarget(columnInfo.layoutIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'layout': '" + table.getLinkTarget(columnInfo.layoutIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        if (!columnTypes.containsKey("items")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'items'");
        }
        // items must be a LINK_LIST; a single LINK column named items fails at this check.
        if (columnTypes.get("items") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'SpreadItem' for field 'items'");
        }
        if (!transaction.hasTable("class_SpreadItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_SpreadItem' for field 'items'");
        }
        Table table_3 = transaction.getTable("class_SpreadItem");
        // Same schema comparison as for layout, but against class_SpreadItem for the list's
        // element type.
        if (!table.getLinkTarget(columnInfo.itemsIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'items': '" + table.getLinkTarget(columnInfo.itemsIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        if (!columnTypes.containsKey("book")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'book' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("book") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Book' for field 'book'");
        }
        if (!transaction.hasTable("class_Book")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Book' for field 'book'");
        }
        Table table_4 = transaction.getTable("class_Book");
        if (!table.getLinkTarget(columnInfo.bookIndex).hasSameSchema(table_4)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'book': '" + table.getLinkTarget(columnInfo.bookIndex).getName() + "' expected - was '" + table_4.getName() + "'");
        }
        if (!columnTypes.containsKey("bookCovered")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'bookCovered' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("bookCovered") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Book' for field 'bookCovered'");
        }
        // class_Book is checked again for each Book field so that the error message names the
        // field being validated.
        if (!transaction.hasTable("class_Book")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Book' for field 'bookCovered'");
        }
        Table table_5 = transaction.getTable("class_Book");
        if (!table.getLinkTarget(columnInfo.bookCoveredIndex).hasSameSchema(table_5)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'bookCovered': '" + table.getLinkTarget(columnInfo.bookCoveredIndex).getName() + "' expected - was '" + table_5.getName() + "'");
        }
        if (!columnTypes.containsKey("bookTitled")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'bookTitled' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("bookTitled") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Book' for field 'bookTitled'");
        }
        if (!transaction.hasTable("class_Book")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Book' for field 'bookTitled'");
        }
        Table table_6 = transaction.getTable("class_Book");
        if (!table.getLinkTarget(columnInfo.bookTitledIndex).hasSameSchema(table_6)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'bookTitled': '" + table.getLinkTarget(columnInfo.bookTitledIndex).getName() + "' expected - was '" + table_6.getName() + "'");
        }
        if (!columnTypes.containsKey("prints")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'prints' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("prints") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'PrintPack' for field 'prints'");
        }
        if (!transaction.hasTable("class_PrintPack")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_PrintPack' for field 'prints'");
        }
        Table table_7 = transaction.getTable("class_PrintPack");
        if (!table.getLinkTarget(columnInfo.printsIndex).hasSameSchema(table_7)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'prints': '" + table.getLinkTarget(columnInfo.printsIndex).getName() + "' expected - was '" + table_7.getName() + "'");
        }
        if (!columnTypes.containsKey("spreadType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'spreadType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("spreadType") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'SpreadType' for field 'spreadType'");
        }
        if (!transaction.hasTable("class_SpreadType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_SpreadType' for field 'spreadType'");
        }
        Table table_8 = transaction.getTable("class_SpreadType");
        if (!table.getLinkTarget(columnInfo.spreadTypeIndex).hasSameSchema(table_8)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'spreadType': '" + table.getLinkTarget(columnInfo.spreadTypeIndex).getName() + "' expected - was '" + table_8.getName() + "'");
        }
        // This is the info object that the proxy constructor expects and that the accessors read
        // indices from.
        return columnInfo;
    }

    /**
     * The class name prefixed with "class_", the same string used throughout initTable and
     * validateTable.
     */
    public static String getTableName() {
        return "class_Spread";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new Spread row, even when update is true; update is only forwarded to the
     * nested factories. A key absent from json leaves that link untouched. An explicit JSON null
     * clears it. An object value is turned into a target object through that type's proxy and then
     * linked.
     */
    public static Spread createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The row is created before any key is read, so a JSONException on a later key leaves a
        // partly filled Spread row behind.
        Spread obj = realm.createObject(Spread.class);
        if (json.has("layout")) {
            if (json.isNull("layout")) {
                obj.setLayout(null);
            } else {
                // The nested object is created or updated first, with the same update flag, and
                // only then linked to this row.
                Layout layoutObj = LayoutRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("layout"), update);
                obj.setLayout(layoutObj);
            }
        }
        if (json.has("items")) {
            if (json.isNull("items")) {
                obj.setItems(null);
            } else {
                // The list is cleared first so the array replaces its contents, and each array
                // element must be a JSON object. getItems returns the cached wrapper on every loop
                // pass. For example, an array of two objects ends as two SpreadItem links in array
                // order.
                obj.getItems().clear();
                JSONArray array = json.getJSONArray("items");
                for (int i = 0; i < array.length(); i++) {
                    SpreadItem item = SpreadItemRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getItems().add(item);
                }
            }
        }
        if (json.has("book")) {
            if (json.isNull("book")) {
                obj.setBook(null);
            } else {
                Book bookObj = BookRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("book"), update);
                obj.setBook(bookObj);
            }
        }
        if (json.has("bookCovered")) {
            if (json.isNull("bookCovered")) {
                obj.setBookCovered(null);
            } else {
                Book bookCoveredObj = BookRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("bookCovered"), update);
                obj.setBookCovered(bookCoveredObj);
            }
        }
        if (json.has("bookTitled")) {
            if (json.isNull("bookTitled")) {
                obj.setBookTitled(null);
            } else {
                Book bookTitledObj = BookRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("bookTitled"), update);
                obj.setBookTitled(bookTitledObj);
            }
        }
        if (json.has("prints")) {
            if (json.isNull("prints")) {
                obj.setPrints(null);
            } else {
                PrintPack printsObj = PrintPackRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("prints"), update);
                obj.setPrints(printsObj);
            }
        }
        if (json.has("spreadType")) {
            if (json.isNull("spreadType")) {
                obj.setSpreadType(null);
            } else {
                SpreadType spreadTypeObj = SpreadTypeRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("spreadType"), update);
                obj.setSpreadType(spreadTypeObj);
            }
        }
        return obj;
    }

    /**
     * Expects the reader to be positioned at the start of an object and consumes it through the
     * closing brace. Keys may come in any order, and unknown keys are skipped together with their
     * values.
     */
    public static Spread createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Spread obj = realm.createObject(Spread.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("layout")) {
                // A JSON null must still be consumed with skipValue before the link is cleared;
                // otherwise the next nextName call would meet the null token.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLayout(null);
                } else {
                    // The nested factory reads the whole Layout object from the same reader,
                    // leaving it positioned at the next key of this object.
                    Layout layoutObj = LayoutRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setLayout(layoutObj);
                }
            } else if (name.equals("items")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setItems(null);
                } else {
                    // Unlike the JSONObject path, the list is not cleared first. The row was just
                    // created, but a second "items" key in the same object would append to the
                    // elements read for the first one.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        SpreadItem item = SpreadItemRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getItems().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("book")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setBook(null);
                } else {
                    Book bookObj = BookRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setBook(bookObj);
                }
            } else if (name.equals("bookCovered")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setBookCovered(null);
                } else {
                    Book bookCoveredObj = BookRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setBookCovered(bookCoveredObj);
                }
            } else if (name.equals("bookTitled")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setBookTitled(null);
                } else {
                    Book bookTitledObj = BookRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setBookTitled(bookTitledObj);
                }
            } else if (name.equals("prints")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPrints(null);
                } else {
                    PrintPack printsObj = PrintPackRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setPrints(printsObj);
                }
            } else if (name.equals("spreadType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSpreadType(null);
                } else {
                    SpreadType spreadTypeObj = SpreadTypeRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setSpreadType(spreadTypeObj);
                }
            } else {
                // Skips the whole value of an unrecognised key, nested objects and arrays
                // included, so parsing resumes at the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * An object already held by a Realm with the same file path is returned as it is, without
     * copying. A standalone object (realm null), or one from another file, is copied link by link.
     */
    public static Spread copyOrUpdate(Realm realm, Spread object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new row and registers it in cache under the source object before following any
     * link, so a link chain that leads back to newObject resolves to this row instead of recursing
     * again. Each link is looked up in cache first; otherwise it goes through the target type's
     * copyOrUpdate, which receives the same cache.
     */
    public static Spread copy(Realm realm, Spread newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        Spread realmObject = realm.createObject(Spread.class);
        // realm.createObject returns a proxy instance, which is what makes this cast succeed.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        // Create and copy any object links which the object might have.
        Layout layoutObj = newObject.getLayout();
        if (layoutObj != null) {
            Layout cachelayout = (Layout) cache.get(layoutObj);
            if (cachelayout != null) {
                realmObject.setLayout(cachelayout);
            } else {
                realmObject.setLayout(LayoutRealmProxy.copyOrUpdate(realm, layoutObj, update, cache));
            }
        } else {
            // Setting null explicitly means a missing source link also leaves no link on the new
            // row.
            realmObject.setLayout(null);
        }

        RealmList<SpreadItem> itemsList = newObject.getItems();
        // A standalone Spread's items may be null, in which case the new row's list is left as
        // created. Otherwise items are appended in source order, reusing a cached row for any item
        // that was already copied.
        if (itemsList != null) {
            RealmList<SpreadItem> itemsRealmList = realmObject.getItems();
            for (int i = 0; i < itemsList.size(); i++) {
                SpreadItem itemsItem = itemsList.get(i);
                SpreadItem cacheitems = (SpreadItem) cache.get(itemsItem);
                if (cacheitems != null) {
                    itemsRealmList.add(cacheitems);
                } else {
                    itemsRealmList.add(SpreadItemRealmProxy.copyOrUpdate(realm, itemsList.get(i), update, cache));
                }
            }
        }

        Book bookObj = newObject.getBook();
        if (bookObj != null) {
            Book cachebook = (Book) cache.get(bookObj);
            if (cachebook != null) {
                realmObject.setBook(cachebook);
            } else {
                realmObject.setBook(BookRealmProxy.copyOrUpdate(realm, bookObj, update, cache));
            }
        } else {
            realmObject.setBook(null);
        }

        Book bookCoveredObj = newObject.getBookCovered();
        if (bookCoveredObj != null) {
            Book cachebookCovered = (Book) cache.get(bookCoveredObj);
            if (cachebookCovered != null) {
                realmObject.setBookCovered(cachebookCovered);
            } else {
                realmObject.setBookCovered(BookRealmProxy.copyOrUpdate(realm, bookCoveredObj, update, cache));
            }
        } else {
            realmObject.setBookCovered(null);
        }

        Book bookTitledObj = newObject.getBookTitled();
        if (bookTitledObj != null) {
            Book cachebookTitled = (Book) cache.get(bookTitledObj);
            if (cachebookTitled != null) {
                realmObject.setBookTitled(cachebookTitled);
            } else {
                realmObject.setBookTitled(BookRealmProxy.copyOrUpdate(realm, bookTitledObj, update, cache));
            }
        } else {
            realmObject.setBookTitled(null);
        }

        PrintPack printsObj = newObject.getPrints();
        if (printsObj != null) {
            PrintPack cacheprints = (PrintPack) cache.get(printsObj);
            if (cacheprints != null) {
                realmObject.setPrints(cacheprints);
            } else {
                realmObject.setPrints(PrintPackRealmProxy.copyOrUpdate(realm, printsObj, update, cache));
            }
        } else {
            realmObject.setPrints(null);
        }

        SpreadType spreadTypeObj = newObject.getSpreadType();
        if (spreadTypeObj != null) {
            SpreadType cachespreadType = (SpreadType) cache.get(spreadTypeObj);
            if (cachespreadType != null) {
                realmObject.setSpreadType(cachespreadType);
            } else {
                realmObject.setSpreadType(SpreadTypeRealmProxy.copyOrUpdate(realm, spreadTypeObj, update, cache));
            }
        } else {
            realmObject.setSpreadType(null);
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // After invalidation only this fixed text is returned, without touching the row. Linked
        // fields print as their type name or "null", and items prints as its size, as in "Spread =
        // [{layout:Layout},{items:RealmList<SpreadItem>[2]},{book:null},...]".
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("Spread = [");
        stringBuilder.append("{layout:");
        stringBuilder.append(getLayout() != null ? "Layout" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{items:");
        stringBuilder.append("RealmList<SpreadItem>[").append(getItems().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{book:");
        stringBuilder.append(getBook() != null ? "Book" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bookCovered:");
        stringBuilder.append(getBookCovered() != null ? "Book" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bookTitled:");
        stringBuilder.append(getBookTitled() != null ? "Book" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{prints:");
        stringBuilder.append(getPrints() != null ? "PrintPack" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{spreadType:");
        stringBuilder.append(getSpreadType() != null ? "SpreadType" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash is built from the file path, table name and row index, the same three values
        // that equals compares, so equal proxies share a hash. Worked through: result starts at 17
        // and becomes 31*17 plus the path hash, then 31 times that plus the table-name hash, then
        // 31 times that plus the folded index.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XOR with the upper half folds the 64-bit index into 32 bits before the int cast; index 5
        // folds to 5 because its upper 32 bits are zero.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a plain Spread, or a proxy of another class, never equals
        // this proxy.
        if (o == null || getClass() != o.getClass()) return false;

        SpreadRealmProxy aSpread = (SpreadRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aSpread.realm.getPath();
        // Null-safe comparison: two null paths match, and one null against one non-null does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aSpread.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two separate proxy objects for one row are equal, while different rows of the same file
        // and table are not.
        if (row.getIndex() != aSpread.row.getIndex()) return false;

        return true;
    }

    /**
     * Holds the seven column indices, resolved by name from an existing table, and registers them
     * with the base class through setIndicesMap.
     */
    static final class SpreadColumnInfo extends ColumnInfo {

        public final long layoutIndex;
        public final long itemsIndex;
        public final long bookIndex;
        public final long bookCoveredIndex;
        public final long bookTitledIndex;
        public final long printsIndex;
        public final long spreadTypeIndex;

        SpreadColumnInfo(String path, Table table) {
            // Capacity 7 matches the seven entries. Each index is stored both in a field, for
            // direct use by the accessors, and in the map under its field name.
            Map<String, Long> indicesMap = new HashMap<String, Long>(7);
            this.layoutIndex = getValidColumnIndex(path, table, "Spread", "layout");
            indicesMap.put("layout", this.layoutIndex);

            this.itemsIndex = getValidColumnIndex(path, table, "Spread", "items");
            indicesMap.put("items", this.itemsIndex);

            this.bookIndex = getValidColumnIndex(path, table, "Spread", "book");
            indicesMap.put("book", this.bookIndex);

            this.bookCoveredIndex = getValidColumnIndex(path, table, "Spread", "bookCovered");
            indicesMap.put("bookCovered", this.bookCoveredIndex);

            this.bookTitledIndex = getValidColumnIndex(path, table, "Spread", "bookTitled");
            indicesMap.put("bookTitled", this.bookTitledIndex);

            this.printsIndex = getValidColumnIndex(path, table, "Spread", "prints");
            indicesMap.put("prints", this.printsIndex);

            this.spreadTypeIndex = getValidColumnIndex(path, table, "Spread", "spreadType");
            indicesMap.put("spreadType", this.spreadTypeIndex);

            setIndicesMap(indicesMap);
        }
    }
}
