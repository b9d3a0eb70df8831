/*
 * Binds a BookCartItem to one row of the class_BookCartItem table, which holds a link to a Book
 * row and a non-null float. Accessors work on the inherited realm and row fields, using column
 * indices that validateTable resolves by name into a BookCartItemColumnInfo, which is then passed
 * to the constructor. initTable builds the table when it is absent, setting up the Book table
 * first. The JSON builders and copy each create a fresh row with realm.createObject, fill it
 * through the setters and hand the nested book to BookRealmProxy. Equality and hashing rest on
 * realm path, table name and row index, not on field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.Book;
import com.brarodor.impressed.models.realm.cart.BookCartItem;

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

public class BookCartItemRealmProxy extends BookCartItem
    implements RealmObjectProxy {

    /**
     * Caches the two column indices of class_BookCartItem. Each index is looked up by column name,
     * so the accessors do not depend on the order in which columns were created. The same indices
     * are also registered by name through setIndicesMap.
     */
    static final class BookCartItemColumnInfo extends ColumnInfo {

        public final long bookIndex;
        public final long additionalSpreadPriceIndex;

        BookCartItemColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.bookIndex = getValidColumnIndex(path, table, "BookCartItem", "book");
            indicesMap.put("book", this.bookIndex);

            this.additionalSpreadPriceIndex = getValidColumnIndex(path, table, "BookCartItem", "additionalSpreadPrice");
            indicesMap.put("additionalSpreadPrice", this.additionalSpreadPriceIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Fixed at construction. Every getter and setter reads its column index from here, so it must
     * come from the table this row lives in.
     */
    private final BookCartItemColumnInfo columnInfo;

    /**
     * Field names in declaration order, book then additionalSpreadPrice. The list is wrapped
     * unmodifiable, so the shared list handed out by getFieldNames cannot be changed by callers.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("book");
        fieldNames.add("additionalSpreadPrice");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    BookCartItemRealmProxy(ColumnInfo columnInfo) {
        // The cast throws ClassCastException if a ColumnInfo built for another class is passed in.
        this.columnInfo = (BookCartItemColumnInfo)columnInfo;
    }

    @Override
    public Book getBook() {
        // Each accessor first checks that the owning Realm is still usable before it touches the
        // row.
        realm.checkIfValid();
        // A null link reads back as null. Otherwise realm.get turns the stored target row index
        // into a Book.
        if (row.isNullLink(columnInfo.bookIndex)) {
            return null;
        }
        else {
            return realm.get(Book.class, row.getLink(columnInfo.bookIndex));
        }
    }

    @Override
    public void setBook(Book value) {
        realm.checkIfValid();
        // Null clears the link instead of failing, so a cart item may have no book.
        if (value == null) {
            row.nullifyLink(columnInfo.bookIndex);
            return;
        }
        // Only a managed Book that is still valid can be linked, because the link stores its row
        // index.
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // Compared by instance, not by path: a Book from a second Realm instance opened on the
        // same file is rejected here too.
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // Only the target's row index is stored, so later changes to that Book row are seen
        // through the link.
        row.setLink(columnInfo.bookIndex, value.row.getIndex());
    }

    @Override
    public float getAdditionalSpreadPrice() {
        realm.checkIfValid();
        return row.getFloat(columnInfo.additionalSpreadPriceIndex);
    }

    @Override
    public void setAdditionalSpreadPrice(float value) {
        realm.checkIfValid();
        row.setFloat(columnInfo.additionalSpreadPriceIndex, value);
    }

    /**
     * Returns the class_BookCartItem table, giving it columns only when hasTable reports it
     * absent. An existing table is returned untouched; its columns are checked separately by
     * validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_BookCartItem")) {
            Table table = transaction.getTable("class_BookCartItem");
            // The link column is given its target table, so the Book table is set up first when it
            // is missing.
            if (!transaction.hasTable("class_Book")) {
                BookRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "book", transaction.getTable("class_Book"));
            // false makes the column non-nullable, matching the primitive float field.
            table.addColumn(ColumnType.FLOAT, "additionalSpreadPrice", false);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_BookCartItem");
    }

    /**
     * Checks the stored table against the shape this class expects and returns the column indices
     * the proxy will use. Any mismatch throws RealmMigrationNeededException carrying the file
     * path.
     */
    public static BookCartItemColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_BookCartItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The BookCartItem class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_BookCartItem");
        // The count must match exactly: a table with 3 columns fails here even if book and
        // additionalSpreadPrice are both present.
        if (table.getColumnCount() != 2) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 2 but was " + table.getColumnCount());
        }
        // Keyed by column name, so the checks below do not depend on column order.
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 2; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks, because the link-target and nullability checks need
        // the resolved indices.
        final BookCartItemColumnInfo columnInfo = new BookCartItemColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("book")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'book' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("book") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Book' for field 'book'");
        }
        if (!transaction.hasTable("class_Book")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Book' for field 'book'");
        }
        Table table_1 = transaction.getTable("class_Book");
        // The link must point at a table with the same schema as class_Book, not at just any
        // table.
        if (!table.getLinkTarget(columnInfo.bookIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'book': '" + table.getLinkTarget(columnInfo.bookIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        if (!columnTypes.containsKey("additionalSpreadPrice")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'additionalSpreadPrice' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("additionalSpreadPrice") != ColumnType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'additionalSpreadPrice' in existing Realm file.");
        }
        // A nullable column cannot back the primitive float field, so it is rejected.
        if (table.isColumnNullable(columnInfo.additionalSpreadPriceIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'additionalSpreadPrice' does support null values in the existing Realm file. Use corresponding boxed type for field 'additionalSpreadPrice' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_BookCartItem";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates the row first, then sets only the keys present in the JSON; absent keys leave the
     * new row's defaults. The update flag is only passed on to the nested Book builder.
     */
    public static BookCartItem createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        BookCartItem obj = realm.createObject(BookCartItem.class);
        if (json.has("book")) {
            // An explicit JSON null clears the link. A nested object becomes a new Book row built
            // by BookRealmProxy.
            if (json.isNull("book")) {
                obj.setBook(null);
            } else {
                Book bookObj = BookRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("book"), update);
                obj.setBook(bookObj);
            }
        }
        if (json.has("additionalSpreadPrice")) {
            // Null is refused for the primitive column. The row created above is not removed
            // before the throw.
            if (json.isNull("additionalSpreadPrice")) {
                throw new IllegalArgumentException("Trying to set non-nullable field additionalSpreadPrice to null.");
            } else {
                // JSON numbers are read as double and narrowed, so 12.345678901 is stored as
                // roughly 12.345679.
                obj.setAdditionalSpreadPrice((float) json.getDouble("additionalSpreadPrice"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object token by token into a new row. Unknown keys are skipped, and the
     * reader is left just past the object's closing brace.
     */
    public static BookCartItem createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        BookCartItem obj = realm.createObject(BookCartItem.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("book")) {
                // The null token must be consumed with skipValue before the link is cleared, or
                // the next nextName call would land on it.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setBook(null);
                } else {
                    // The nested call consumes the whole book object, leaving the reader at the
                    // next name.
                    Book bookObj = BookRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setBook(bookObj);
                }
            } else if (name.equals("additionalSpreadPrice")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field additionalSpreadPrice to null.");
                } else {
                    obj.setAdditionalSpreadPrice((float) reader.nextDouble());
                }
            } else {
                // Skipping unknown values keeps the reader aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * An object already bound to a Realm at the same path is returned as is. Anything else,
     * including an unmanaged object whose realm is null, goes through copy.
     */
    public static BookCartItem copyOrUpdate(Realm realm, BookCartItem object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Copies into a new row of realm. The cache maps each source object to its copy, so links
     * reached again in one copy pass resolve to one row.
     */
    public static BookCartItem copy(Realm realm, BookCartItem newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        BookCartItem realmObject = realm.createObject(BookCartItem.class);
        // Registered before the book is copied, so any later lookup of newObject in this pass
        // reuses this row instead of making another.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        Book bookObj = newObject.getBook();
        if (bookObj != null) {
            // A Book already copied in this pass is reused instead of being copied twice.
            Book cachebook = (Book) cache.get(bookObj);
            if (cachebook != null) {
                realmObject.setBook(cachebook);
            } else {
                realmObject.setBook(BookRealmProxy.copyOrUpdate(realm, bookObj, update, cache));
            }
        } else {
            realmObject.setBook(null);
        }
        realmObject.setAdditionalSpreadPrice(newObject.getAdditionalSpreadPrice());
        return realmObject;
    }

    @Override
    public String toString() {
        // Links are shown by type name only, for example BookCartItem =
        // [{book:Book},{additionalSpreadPrice:2.5}].
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("BookCartItem = [");
        stringBuilder.append("{book:");
        stringBuilder.append(getBook() != null ? "Book" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{additionalSpreadPrice:");
        stringBuilder.append(getAdditionalSpreadPrice());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Uses the same three values as equals, so proxies that are equal also hash alike.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the high half of the long index into the low half: index 0x100000003 gives 3 ^ 1 =
        // 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BookCartItemRealmProxy aBookCartItem = (BookCartItemRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aBookCartItem.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aBookCartItem.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aBookCartItem.row.getIndex()) return false;

        return true;
    }

}
