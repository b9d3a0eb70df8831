/*
 * Maps the Book model onto rows of the class_Book table in a Realm database. Each accessor first
 * calls checkIfValid on the owning Realm, then reads or writes one column, using indices held in a
 * BookColumnInfo. Before proxies are used, initTable creates the table, plus any Contact,
 * BookType, Photo and Spread tables its links need, or validateTable checks an existing file's
 * schema and returns the resolved indices. Data enters through createOrUpdateUsingJsonObject,
 * createUsingJsonStream or copyOrUpdate. copyOrUpdate finds an existing row by the privateId
 * primary key and hands it to update, or falls back to copy. Linked objects go through the other
 * proxies' matching methods, all sharing one cache map.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.Book;
import com.brarodor.impressed.models.realm.BookType;
import com.brarodor.impressed.models.realm.Contact;
import com.brarodor.impressed.models.realm.Photo;
import com.brarodor.impressed.models.realm.Spread;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of Book whose inherited realm and row fields tie each instance to one table row. Its
 * getters and setters override Book's, so field access goes to the database columns and not to
 * Java fields. The lookup paths below build instances in a fixed order: construct with column
 * info, then assign realm, then row.
 */
public class BookRealmProxy extends Book implements RealmObjectProxy {

    /**
     * Returned by getTrayPhotos and getSpreads when the row gives no link view. Being static, the
     * same instance goes to every proxy that hits that case, and it is tied to no row.
     */
    private static RealmList<Photo> EMPTY_REALM_LIST_TRAYPHOTOS = new RealmList<Photo>();
    private static RealmList<Spread> EMPTY_REALM_LIST_SPREADS = new RealmList<Spread>();

    /**
     * Holds the column index of each of the 15 Book fields, resolved once against a real table so
     * accessors need no name lookups. The same values are also registered by field name through
     * setIndicesMap.
     */
    static final class BookColumnInfo extends ColumnInfo {

        public final long privateIdIndex;
        public final long createdOnIndex;
        public final long createdByIndex;
        public final long bookIdIndex;
        public final long typeIndex;
        public final long nameIndex;
        public final long subtitleIndex;
        public final long statusIndex;
        public final long viewedIndex;
        public final long isLockedIndex;
        public final long thumbnailIndex;
        public final long trayPhotosIndex;
        public final long titleSpreadIndex;
        public final long coverSpreadIndex;
        public final long spreadsIndex;

        /**
         * Each field name is resolved with getValidColumnIndex, given the file path, the class
         * name Book and the field name. Every index is stored twice, in its final field and in the
         * map, which is sized for the 15 entries.
         */
        BookColumnInfo(String path, Table table) {
            Map<String, Long> indicesMap = new HashMap<String, Long>(15);
            this.privateIdIndex = getValidColumnIndex(path, table, "Book", "privateId");
            indicesMap.put("privateId", this.privateIdIndex);
            this.createdOnIndex = getValidColumnIndex(path, table, "Book", "createdOn");
            indicesMap.put("createdOn", this.createdOnIndex);
            this.createdByIndex = getValidColumnIndex(path, table, "Book", "createdBy");
            indicesMap.put("createdBy", this.createdByIndex);
            this.bookIdIndex = getValidColumnIndex(path, table, "Book", "bookId");
            indicesMap.put("bookId", this.bookIdIndex);
            this.typeIndex = getValidColumnIndex(path, table, "Book", "type");
            indicesMap.put("type", this.typeIndex);
            this.nameIndex = getValidColumnIndex(path, table, "Book", "name");
            indicesMap.put("name", this.nameIndex);
            this.subtitleIndex = getValidColumnIndex(path, table, "Book", "subtitle");
            indicesMap.put("subtitle", this.subtitleIndex);
            this.statusIndex = getValidColumnIndex(path, table, "Book", "status");
            indicesMap.put("status", this.statusIndex);
            this.viewedIndex = getValidColumnIndex(path, table, "Book", "viewed");
            indicesMap.put("viewed", this.viewedIndex);
            this.isLockedIndex = getValidColumnIndex(path, table, "Book", "isLocked");
            indicesMap.put("isLocked", this.isLockedIndex);
            this.thumbnailIndex = getValidColumnIndex(path, table, "Book", "thumbnail");
            indicesMap.put("thumbnail", this.thumbnailIndex);
            this.trayPhotosIndex = getValidColumnIndex(path, table, "Book", "trayPhotos");
            indicesMap.put("trayPhotos", this.trayPhotosIndex);
            this.titleSpreadIndex = getValidColumnIndex(path, table, "Book", "titleSpread");
            indicesMap.put("titleSpread", this.titleSpreadIndex);
            this.coverSpreadIndex = getValidColumnIndex(path, table, "Book", "coverSpread");
            indicesMap.put("coverSpread", this.coverSpreadIndex);
            this.spreadsIndex = getValidColumnIndex(path, table, "Book", "spreads");
            indicesMap.put("spreads", this.spreadsIndex);

            // The map is handed to the ColumnInfo base class only after all 15 indices are
            // resolved.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Fixed at construction and read by every getter and setter to find its column.
     */
    private final BookColumnInfo columnInfo;
    /**
     * Built lazily by getTrayPhotos and getSpreads and kept, so repeated calls on the same proxy
     * return the same RealmList object.
     */
    private RealmList<Photo> trayPhotosRealmList;
    private RealmList<Spread> spreadsRealmList;

    /**
     * Field names in the same order used by initTable to add columns and by BookColumnInfo to
     * resolve them. The list is wrapped unmodifiable so getFieldNames can return the shared
     * instance directly.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("privateId");
        fieldNames.add("createdOn");
        fieldNames.add("createdBy");
        fieldNames.add("bookId");
        fieldNames.add("type");
        fieldNames.add("name");
        fieldNames.add("subtitle");
        fieldNames.add("status");
        fieldNames.add("viewed");
        fieldNames.add("isLocked");
        fieldNames.add("thumbnail");
        fieldNames.add("trayPhotos");
        fieldNames.add("titleSpread");
        fieldNames.add("coverSpread");
        fieldNames.add("spreads");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast means column info built for another class fails here with ClassCastException. realm
     * and row are left unset and must be assigned before any accessor runs, because every accessor
     * dereferences both.
     */
    BookRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (BookColumnInfo) columnInfo;
    }

    @SuppressWarnings("cast")
    public String getPrivateId() {
        // Every accessor starts with this check, so a Realm that checkIfValid rejects stops the
        // call before the row is touched.
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.privateIdIndex);
    }

    public void setPrivateId(String value) {
        realm.checkIfValid();
        // privateId is the primary key, and initTable creates its column non-nullable, so null is
        // rejected here before it reaches the row.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field privateId to null.");
        }
        row.setString(columnInfo.privateIdIndex, value);
    }

    @SuppressWarnings("cast")
    public Date getCreatedOn() {
        realm.checkIfValid();
        // createdOn is a nullable column, so the null flag is tested first and getDate runs only
        // when a value is stored.
        return row.isNull(columnInfo.createdOnIndex) ? null : row.getDate(columnInfo.createdOnIndex);
    }

    public void setCreatedOn(Date value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.createdOnIndex);
        } else {
            row.setDate(columnInfo.createdOnIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Contact getCreatedBy() {
        realm.checkIfValid();
        // A link column stores the target's row index. When it is set, realm.get builds a Contact
        // object for that row of the Contact table; when it is null, the getter returns null.
        return (Contact) (row.isNullLink(columnInfo.createdByIndex) ? null : realm.get(Contact.class, row.getLink(columnInfo.createdByIndex)));
    }

    public void setCreatedBy(Contact value) {
        realm.checkIfValid();
        if (value == null) {
            // Null only clears the link; the Contact row it pointed to stays in its table.
            row.nullifyLink(columnInfo.createdByIndex);
            return;
        }
        // Only a valid managed object from this same Realm can be linked, because just its row
        // index is stored, and that index has meaning only in this Realm's table.
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // The stored value is the target's current row index in the Contact table.
        row.setLink(columnInfo.createdByIndex, value.row.getIndex());
    }

    @SuppressWarnings("cast")
    public String getBookId() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.bookIdIndex);
    }

    public void setBookId(String value) {
        realm.checkIfValid();
        // Unlike privateId, bookId's column is nullable, so null is written as a null cell and
        // does not throw.
        if (value == null) {
            row.setNull(columnInfo.bookIdIndex);
        } else {
            row.setString(columnInfo.bookIdIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public BookType getType() {
        realm.checkIfValid();
        // Same pattern as getCreatedBy, resolving the link into the BookType table.
        return (BookType) (row.isNullLink(columnInfo.typeIndex) ? null : realm.get(BookType.class, row.getLink(columnInfo.typeIndex)));
    }

    public void setType(BookType value) {
        realm.checkIfValid();
        // Null clears the type link; otherwise the same validity and same-Realm checks as
        // setCreatedBy apply.
        if (value == null) {
            row.nullifyLink(columnInfo.typeIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.typeIndex, value.row.getIndex());
    }

    @SuppressWarnings("cast")
    public String getName() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.nameIndex);
    }

    public void setName(String value) {
        realm.checkIfValid();
        if (value == null) {
            // name, subtitle and thumbnail follow the bookId pattern: nullable string columns
            // where null is stored as null.
            row.setNull(columnInfo.nameIndex);
        } else {
            row.setString(columnInfo.nameIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String getSubtitle() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.subtitleIndex);
    }

    public void setSubtitle(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.subtitleIndex);
        } else {
            row.setString(columnInfo.subtitleIndex, value);
        }
    }

    public int getStatus() {
        realm.checkIfValid();
        // status is stored as a 64-bit integer and narrowed to int on read; values written through
        // setStatus always fit, so they come back unchanged.
        return (int) row.getLong(columnInfo.statusIndex);
    }

    public void setStatus(int value) {
        realm.checkIfValid();
        // Widening int to long cannot lose data; for example -7 is stored as -7L and getStatus
        // returns -7.
        row.setLong(columnInfo.statusIndex, (long) value);
    }

    public boolean isViewed() {
        realm.checkIfValid();
        // viewed and isLocked are non-nullable boolean columns, so they are read directly without
        // a null test.
        return (boolean) row.getBoolean(columnInfo.viewedIndex);
    }

    public void setViewed(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.viewedIndex, value);
    }

    public boolean isLocked() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(columnInfo.isLockedIndex);
    }

    /**
     * Writes the column that isLocked() reads.
     */
    public void setIsLocked(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.isLockedIndex, value);
    }

    @SuppressWarnings("cast")
    public String getThumbnail() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.thumbnailIndex);
    }

    public void setThumbnail(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.thumbnailIndex);
        } else {
            row.setString(columnInfo.thumbnailIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public RealmList<Photo> getTrayPhotos() {
        // The RealmList wraps the row's live link view, so later changes to the stored list show
        // through the cached object.
        realm.checkIfValid();
        // use the cached value if available
        if (trayPhotosRealmList != null) {
            return trayPhotosRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.trayPhotosIndex);
            // When the row gives no link view, the shared empty list is returned and nothing is
            // cached, so the next call looks up the link view again.
            if (linkView == null) {
                return EMPTY_REALM_LIST_TRAYPHOTOS;
            }

            // Caching happens only once a real link view exists.
            trayPhotosRealmList = new RealmList<Photo>(Photo.class, linkView, this.realm);
            return trayPhotosRealmList;
        }
    }

    public void setTrayPhotos(RealmList<Photo> value) {
        realm.checkIfValid();
        // Replaces the whole list. Links are cleared before the loop, so a null value leaves the
        // list empty. If an element fails a check part-way, only the elements before it remain
        // linked.
        LinkView links = row.getLinkList(columnInfo.trayPhotosIndex);
        links.clear();
        if (value == null) {
            return;
        }
        // Elements are appended in iteration order, and an object that occurs twice in value is
        // linked twice.
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != this.realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Only the element's row index goes into the link list, which is why each element must
            // be managed by this Realm.
            links.add(linkedObject.row.getIndex());
        }
    }

    @SuppressWarnings("cast")
    public Spread getTitleSpread() {
        realm.checkIfValid();
        // Resolves the titleSpread link into the Spread table, or returns null when the link is
        // empty.
        return (Spread) (row.isNullLink(columnInfo.titleSpreadIndex) ? null : realm.get(Spread.class, row.getLink(columnInfo.titleSpreadIndex)));
    }

    public void setTitleSpread(Spread value) {
        realm.checkIfValid();
        if (value == null) {
            // Null clears the link; a non-null Spread must be valid and from this Realm.
            row.nullifyLink(columnInfo.titleSpreadIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.titleSpreadIndex, value.row.getIndex());
    }

    @SuppressWarnings("cast")
    public Spread getCoverSpread() {
        realm.checkIfValid();
        // coverSpread is a second, independent link into the same Spread table, so it may point to
        // the same row as titleSpread or a different one.
        return (Spread) (row.isNullLink(columnInfo.coverSpreadIndex) ? null : realm.get(Spread.class, row.getLink(columnInfo.coverSpreadIndex)));
    }

    public void setCoverSpread(Spread value) {
        realm.checkIfValid();
        if (value == null) {
            // Same rules as setTitleSpread, applied to the coverSpread column.
            row.nullifyLink(columnInfo.coverSpreadIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.coverSpreadIndex, value.row.getIndex());
    }

    @SuppressWarnings("cast")
    public RealmList<Spread> getSpreads() {
        realm.checkIfValid();
        // use the cached value if available
        if (spreadsRealmList != null) {
            return spreadsRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.spreadsIndex);
            if (linkView == null) {
                return EMPTY_REALM_LIST_SPREADS;
            }

            spreadsRealmList = new RealmList<Spread>(Spread.class, linkView, this.realm);
            return spreadsRealmList;
        }
    }

    public void setSpreads(RealmList<Spread> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.spreadsIndex);
        // Same replace-all behaviour as setTrayPhotos: cleared first, then each valid same-Realm
        // Spread is appended in order.
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != this.realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * When class_Book is absent, creates it with its 15 columns in FIELD_NAMES order; otherwise
     * returns the existing table without checking it. Before each link column, the target table is
     * created through its proxy if missing, because addColumnLink needs the target Table.
     * class_Spread is tested three times, and after the first creation the later tests find it and
     * skip.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Book")) {
            // The code relies on getTable returning a table for a name hasTable just reported
            // absent, and then fills that table with columns.
            Table table = transaction.getTable("class_Book");
            // The last argument is nullability: privateId, status, viewed and isLocked are created
            // non-nullable, while the other plain string columns and createdOn are nullable.
            // validateTable enforces the same split.
            table.addColumn(ColumnType.STRING, "privateId", false);
            table.addColumn(ColumnType.DATE, "createdOn", true);
            if (!transaction.hasTable("class_Contact")) {
                ContactRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "createdBy", transaction.getTable("class_Contact"));
            table.addColumn(ColumnType.STRING, "bookId", true);
            if (!transaction.hasTable("class_BookType")) {
                BookTypeRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "type", transaction.getTable("class_BookType"));
            table.addColumn(ColumnType.STRING, "name", true);
            table.addColumn(ColumnType.STRING, "subtitle", true);
            table.addColumn(ColumnType.INTEGER, "status", false);
            table.addColumn(ColumnType.BOOLEAN, "viewed", false);
            table.addColumn(ColumnType.BOOLEAN, "isLocked", false);
            table.addColumn(ColumnType.STRING, "thumbnail", true);
            if (!transaction.hasTable("class_Photo")) {
                PhotoRealmProxy.initTable(transaction);
            }
            // A LINK_LIST column holds an ordered list of Photo row indices, unlike the single-row
            // LINK columns.
            table.addColumnLink(ColumnType.LINK_LIST, "trayPhotos", transaction.getTable("class_Photo"));
            if (!transaction.hasTable("class_Spread")) {
                SpreadRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "titleSpread", transaction.getTable("class_Spread"));
            if (!transaction.hasTable("class_Spread")) {
                SpreadRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "coverSpread", transaction.getTable("class_Spread"));
            if (!transaction.hasTable("class_Spread")) {
                SpreadRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "spreads", transaction.getTable("class_Spread"));
            // The search index is added before privateId is made the primary key; validateTable
            // later requires both.
            table.addSearchIndex(table.getColumnIndex("privateId"));
            table.setPrimaryKey("privateId");
            return table;
        }
        // An existing table is returned as it stands; checking it against the model is left to
        // validateTable.
        return transaction.getTable("class_Book");
    }

    /**
     * Checks an existing class_Book against the Book model and throws
     * RealmMigrationNeededException, carrying the file path, at the first mismatch. The column
     * count must be exactly 15. Then each field must exist by name and have the right type, plus
     * the nullability, primary key, index or link target that initTable would give it. On success
     * it returns the resolved BookColumnInfo that proxies are built with.
     */
    public static BookColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Book")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Book class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Book");
        // The count is checked first so the loop below reads exactly columns 0 to 14; a table with
        // 14 or 16 columns fails here before any field is named.
        if (table.getColumnCount() != 15) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 15 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Collects name-to-type pairs so each field is checked by name, whatever its column
        // position.
        for (long i = 0; i < 15; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks, which use its indices for the nullability and
        // link-target tests.
        final BookColumnInfo columnInfo = new BookColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("privateId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'privateId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("privateId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'privateId' in existing Realm file.");
        }
        // privateId, status, viewed and isLocked must be non-nullable, while the String and Date
        // fields below must be nullable; a column with the wrong setting fails either way.
        if (table.isColumnNullable(columnInfo.privateIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'privateId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'privateId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // getPrimaryKey must return privateId's column; a file whose primary key is another
        // column, or is unset, fails here.
        if (table.getPrimaryKey() != table.getColumnIndex("privateId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'privateId' in existing Realm file. Add @PrimaryKey.");
        }
        // Both the primary key and its search index must be present, matching initTable.
        if (!table.hasSearchIndex(table.getColumnIndex("privateId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'privateId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("createdOn")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'createdOn' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("createdOn") != ColumnType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'createdOn' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.createdOnIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'createdOn' is required. Either set @Required to field 'createdOn' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("createdBy")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'createdBy' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("createdBy") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Contact' for field 'createdBy'");
        }
        // A link field also needs its target table to exist before its schema can be compared.
        if (!transaction.hasTable("class_Contact")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Contact' for field 'createdBy'");
        }
        Table table_3 = transaction.getTable("class_Contact");
        // The link column's target table must have the same schema as the current class_Contact
        // table; the message shows both table names.
        if (!table.getLinkTarget(columnInfo.createdByIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'createdBy': '" + table.getLinkTarget(columnInfo.createdByIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        if (!columnTypes.containsKey("bookId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'bookId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("bookId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'bookId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.bookIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'bookId' is required. Either set @Required to field 'bookId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("type")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("type") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'BookType' for field 'type'");
        }
        if (!transaction.hasTable("class_BookType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_BookType' for field 'type'");
        }
        Table table_4 = transaction.getTable("class_BookType");
        // Same link-target check for type against class_BookType.
        if (!table.getLinkTarget(columnInfo.typeIndex).hasSameSchema(table_4)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'type': '" + table.getLinkTarget(columnInfo.typeIndex).getName() + "' expected - was '" + table_4.getName() + "'");
        }
        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("name") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'name' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.nameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'name' is required. Either set @Required to field 'name' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("subtitle")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'subtitle' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("subtitle") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'subtitle' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.subtitleIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'subtitle' is required. Either set @Required to field 'subtitle' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("status")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'status' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("status") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'status' in existing Realm file.");
        }
        // A nullable status column would not fit the primitive int field, so it is rejected.
        if (table.isColumnNullable(columnInfo.statusIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'status' does support null values in the existing Realm file. Use corresponding boxed type for field 'status' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("viewed")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'viewed' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("viewed") != ColumnType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'viewed' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.viewedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'viewed' does support null values in the existing Realm file. Use corresponding boxed type for field 'viewed' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("isLocked")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isLocked' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isLocked") != ColumnType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isLocked' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isLockedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isLocked' does support null values in the existing Realm file. Use corresponding boxed type for field 'isLocked' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("thumbnail")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'thumbnail' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("thumbnail") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'thumbnail' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.thumbnailIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'thumbnail' is required. Either set @Required to field 'thumbnail' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // trayPhotos and spreads are LINK_LIST columns, checked like single links but with shorter
        // messages.
        if (!columnTypes.containsKey("trayPhotos")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'trayPhotos'");
        }
        if (columnTypes.get("trayPhotos") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Photo' for field 'trayPhotos'");
        }
        if (!transaction.hasTable("class_Photo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Photo' for field 'trayPhotos'");
        }
        Table table_13 = transaction.getTable("class_Photo");
        // The list's target table must match the schema of class_Photo.
        if (!table.getLinkTarget(columnInfo.trayPhotosIndex).hasSameSchema(table_13)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'trayPhotos': '" + table.getLinkTarget(columnInfo.trayPhotosIndex).getName() + "' expected - was '" + table_13.getName() + "'");
        }
        if (!columnTypes.containsKey("titleSpread")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'titleSpread' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("titleSpread") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Spread' for field 'titleSpread'");
        }
        if (!transaction.hasTable("class_Spread")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Spread' for field 'titleSpread'");
        }
        // Each field that links to Spread fetches class_Spread and is checked on its own, so a
        // mismatch names the exact field, whether titleSpread, coverSpread or spreads.
        Table table_14 = transaction.getTable("class_Spread");
        if (!table.getLinkTarget(columnInfo.titleSpreadIndex).hasSameSchema(table_14)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'titleSpread': '" + table.getLinkTarget(columnInfo.titleSpreadIndex).getName() + "' expected - was '" + table_14.getName() + "'");
        }
        if (!columnTypes.containsKey("coverSpread")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'coverSpread' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("coverSpread") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Spread' for field 'coverSpread'");
        }
        if (!transaction.hasTable("class_Spread")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Spread' for field 'coverSpread'");
        }
        Table table_15 = transaction.getTable("class_Spread");
        if (!table.getLinkTarget(columnInfo.coverSpreadIndex).hasSameSchema(table_15)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'coverSpread': '" + table.getLinkTarget(columnInfo.coverSpreadIndex).getName() + "' expected - was '" + table_15.getName() + "'");
        }
        if (!columnTypes.containsKey("spreads")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'spreads'");
        }
        if (columnTypes.get("spreads") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Spread' for field 'spreads'");
        }
        if (!transaction.hasTable("class_Spread")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Spread' for field 'spreads'");
        }
        Table table_16 = transaction.getTable("class_Spread");
        if (!table.getLinkTarget(columnInfo.spreadsIndex).hasSameSchema(table_16)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'spreads': '" + table.getLinkTarget(columnInfo.spreadsIndex).getName() + "' expected - was '" + table_16.getName() + "'");
        }
        // Reached only if all 15 fields passed; the returned info goes to the proxy constructor.
        return columnInfo;
    }

    /**
     * Same table name that initTable creates and validateTable checks.
     */
    public static String getTableName() {
        return "class_Book";
    }

    public static List<String> getFieldNames() {
        // The returned list is unmodifiable, so callers cannot change the shared field order.
        return FIELD_NAMES;
    }

    /**
     * Writes one Book from a JSONObject. When update is true and a row with the same privateId
     * exists, that row is reused; otherwise a new row is created. Only keys present in the JSON
     * are written, so on update an absent key leaves the stored value unchanged. Nested objects
     * and arrays go through the linked classes' proxies with the same update flag.
     */
    @SuppressWarnings("cast")
    public static Book createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Book obj = null;
        if (update) {
            Table table = realm.getTable(Book.class);
            long pkColumnIndex = table.getPrimaryKey();
            // isNull is true both for a JSON null and for a missing key, so without a usable
            // privateId no search is done and a new row is created below.
            if (!json.isNull("privateId")) {
                // findFirstString returns -1 when no row has this key, for example a privateId not
                // yet stored, which leads to createObject below.
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("privateId"));
                if (rowIndex != -1) {
                    // The proxy for a found row is assembled by hand, in the order the accessors
                    // need: column info, then realm, then row.
                    obj = new BookRealmProxy(realm.getColumnInfo(Book.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            // Reached when update is false, the key is null or missing, or the lookup returned -1.
            // The row is created without a key value, and privateId is written just below if
            // present.
            obj = realm.createObject(Book.class);
        }
        if (json.has("privateId")) {
            if (json.isNull("privateId")) {
                // An explicit JSON null for privateId reaches setPrivateId(null), which throws
                // IllegalArgumentException.
                obj.setPrivateId(null);
            } else {
                obj.setPrivateId((String) json.getString("privateId"));
            }
        }
        if (json.has("createdOn")) {
            if (json.isNull("createdOn")) {
                obj.setCreatedOn(null);
            } else {
                // A date may be a string, parsed by JsonUtils.stringToDate, or a number read with
                // getLong as milliseconds since the epoch; for example 86400000 gives one day
                // after the epoch.
                Object timestamp = json.get("createdOn");
                if (timestamp instanceof String) {
                    obj.setCreatedOn(JsonUtils.stringToDate((String) timestamp));
                } else {
                    obj.setCreatedOn(new Date(json.getLong("createdOn")));
                }
            }
        }
        if (json.has("createdBy")) {
            if (json.isNull("createdBy")) {
                obj.setCreatedBy(null);
            } else {
                // The nested object is passed to the Contact proxy with the same update flag, and
                // the Contact it returns is then linked.
                Contact createdByObj = ContactRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("createdBy"), update);
                obj.setCreatedBy(createdByObj);
            }
        }
        if (json.has("bookId")) {
            if (json.isNull("bookId")) {
                obj.setBookId(null);
            } else {
                obj.setBookId((String) json.getString("bookId"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                obj.setType(null);
            } else {
                // Same nested handling for type, through the BookType proxy.
                BookType typeObj = BookTypeRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("type"), update);
                obj.setType(typeObj);
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.setName(null);
            } else {
                obj.setName((String) json.getString("name"));
            }
        }
        if (json.has("subtitle")) {
            if (json.isNull("subtitle")) {
                obj.setSubtitle(null);
            } else {
                obj.setSubtitle((String) json.getString("subtitle"));
            }
        }
        if (json.has("status")) {
            if (json.isNull("status")) {
                // status, viewed and isLocked have no null form, so an explicit JSON null throws,
                // while a missing key leaves the value unchanged.
                throw new IllegalArgumentException("Trying to set non-nullable field status to null.");
            } else {
                // getInt accepts a number or a numeric string and throws JSONException for
                // anything else.
                obj.setStatus((int) json.getInt("status"));
            }
        }
        if (json.has("viewed")) {
            if (json.isNull("viewed")) {
                throw new IllegalArgumentException("Trying to set non-nullable field viewed to null.");
            } else {
                obj.setViewed((boolean) json.getBoolean("viewed"));
            }
        }
        if (json.has("isLocked")) {
            if (json.isNull("isLocked")) {
                throw new IllegalArgumentException("Trying to set non-nullable field isLocked to null.");
            } else {
                obj.setIsLocked((boolean) json.getBoolean("isLocked"));
            }
        }
        if (json.has("thumbnail")) {
            if (json.isNull("thumbnail")) {
                obj.setThumbnail(null);
            } else {
                obj.setThumbnail((String) json.getString("thumbnail"));
            }
        }
        if (json.has("trayPhotos")) {
            if (json.isNull("trayPhotos")) {
                obj.setTrayPhotos(null);
            } else {
                // An array replaces the list. Existing links are cleared, then each element is
                // created or updated in array order and appended. An empty array leaves the list
                // empty.
                obj.getTrayPhotos().clear();
                JSONArray array = json.getJSONArray("trayPhotos");
                for (int i = 0; i < array.length(); i++) {
                    Photo item = PhotoRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getTrayPhotos().add(item);
                }
            }
        }
        if (json.has("titleSpread")) {
            if (json.isNull("titleSpread")) {
                obj.setTitleSpread(null);
            } else {
                // titleSpread and coverSpread are processed separately, so a Spread nested under
                // both keys goes through the Spread proxy twice.
                Spread titleSpreadObj = SpreadRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("titleSpread"), update);
                obj.setTitleSpread(titleSpreadObj);
            }
        }
        if (json.has("coverSpread")) {
            if (json.isNull("coverSpread")) {
                obj.setCoverSpread(null);
            } else {
                Spread coverSpreadObj = SpreadRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("coverSpread"), update);
                obj.setCoverSpread(coverSpreadObj);
            }
        }
        if (json.has("spreads")) {
            if (json.isNull("spreads")) {
                obj.setSpreads(null);
            } else {
                // Same replace-all handling as trayPhotos, applied to spreads.
                obj.getSpreads().clear();
                JSONArray array = json.getJSONArray("spreads");
                for (int i = 0; i < array.length(); i++) {
                    Spread item = SpreadRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getSpreads().add(item);
                }
            }
        }
        // Fields already written stay written if a later key throws, since nothing here undoes
        // them.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a newly created Book. It always inserts and never
     * looks up by privateId. Fields are handled in stream order and unknown names are skipped.
     * Nested objects and arrays are read from the same reader by the linked proxies, leaving the
     * reader after each value.
     */
    @SuppressWarnings("cast")
    public static Book createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The row is created before any field is read, so privateId is written afterwards from the
        // stream when present.
        Book obj = realm.createObject(Book.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("privateId")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the setter runs, keeping the reader in
                    // step for the next nextName call.
                    reader.skipValue();
                    obj.setPrivateId(null);
                } else {
                    obj.setPrivateId((String) reader.nextString());
                }
            } else if (name.equals("createdOn")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCreatedOn(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Only timestamps of zero or more are stored; a negative number such as -1 is
                    // consumed but leaves createdOn untouched.
                    if (timestamp > -1) {
                        obj.setCreatedOn(new Date(timestamp));
                    }
                } else {
                    // Any other token is read as a string and parsed by JsonUtils.stringToDate.
                    obj.setCreatedOn(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("createdBy")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCreatedBy(null);
                } else {
                    // The Contact proxy reads the whole nested object from this reader and returns
                    // it, and the Book then links to it.
                    Contact createdByObj = ContactRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setCreatedBy(createdByObj);
                }
            } else if (name.equals("bookId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setBookId(null);
                } else {
                    obj.setBookId((String) reader.nextString());
                }
            } else if (name.equals("type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setType(null);
                } else {
                    BookType typeObj = BookTypeRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setType(typeObj);
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setName(null);
                } else {
                    obj.setName((String) reader.nextString());
                }
            } else if (name.equals("subtitle")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSubtitle(null);
                } else {
                    obj.setSubtitle((String) reader.nextString());
                }
            } else if (name.equals("status")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null is skipped, then the exception stops reading; fields handled
                    // earlier are already written to the new row.
                    throw new IllegalArgumentException("Trying to set non-nullable field status to null.");
                } else {
                    obj.setStatus((int) reader.nextInt());
                }
            } else if (name.equals("viewed")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field viewed to null.");
                } else {
                    obj.setViewed((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isLocked")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field isLocked to null.");
                } else {
                    obj.setIsLocked((boolean) reader.nextBoolean());
                }
            } else if (name.equals("thumbnail")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setThumbnail(null);
                } else {
                    obj.setThumbnail((String) reader.nextString());
                }
            } else if (name.equals("trayPhotos")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTrayPhotos(null);
                } else {
                    // The array's elements are read one by one by the Photo proxy and appended in
                    // stream order. No clear is done before appending.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Photo item = PhotoRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getTrayPhotos().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("titleSpread")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTitleSpread(null);
                } else {
                    // Each nested Spread object becomes its own row through the Spread proxy.
                    Spread titleSpreadObj = SpreadRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setTitleSpread(titleSpreadObj);
                }
            } else if (name.equals("coverSpread")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCoverSpread(null);
                } else {
                    Spread coverSpreadObj = SpreadRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setCoverSpread(coverSpreadObj);
                }
            } else if (name.equals("spreads")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSpreads(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Spread item = SpreadRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getSpreads().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // An unrecognised key's value is skipped whole, including any nested object or
                // array.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the caller's reader sits after this object.
        reader.endObject();
        return obj;
    }

    /**
     * Brings a Book into this Realm. An object already managed by a Realm at the same path is
     * returned as is. Otherwise, with update set, privateId is looked up and a found row is
     * overwritten by update; with no match, or update false, copy inserts a new row. The cache
     * maps each source object to its managed counterpart and is shared by the whole copy.
     */
    public static Book copyOrUpdate(Realm realm, Book object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // Paths are compared, not Realm instances, so an object from another instance of the same
        // file is returned unchanged.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        Book realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Book.class);
            long pkColumnIndex = table.getPrimaryKey();
            // With update, a null key cannot be searched, so it is rejected before any lookup.
            if (object.getPrivateId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getPrivateId());
            if (rowIndex != -1) {
                realmObject = new BookRealmProxy(realm.getColumnInfo(Book.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The found row is cached before update runs, so any reference back to this source
                // Book met during the update resolves to this row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // With no match, control falls to copy, which still receives the caller's original
                // update flag for linked objects.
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
     * Creates a new row keyed by the source's privateId, then copies every field. The new object
     * is cached before any link is followed, so a linked object that points back to this Book is
     * resolved from the cache instead of being copied again. Each linked object or list item comes
     * from the cache if present; otherwise it goes to its proxy's copyOrUpdate with the same
     * update flag.
     */
    public static Book copy(Realm realm, Book newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        Book realmObject = realm.createObject(Book.class, newObject.getPrivateId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // privateId was already passed to createObject and is set again here.
        realmObject.setPrivateId(newObject.getPrivateId());
        realmObject.setCreatedOn(newObject.getCreatedOn());

        Contact createdByObj = newObject.getCreatedBy();
        if (createdByObj != null) {
            // A source Contact already copied in this pass is reused, so two Books sharing one
            // Contact end up linked to one managed row.
            Contact cachecreatedBy = (Contact) cache.get(createdByObj);
            if (cachecreatedBy != null) {
                realmObject.setCreatedBy(cachecreatedBy);
            } else {
                realmObject.setCreatedBy(ContactRealmProxy.copyOrUpdate(realm, createdByObj, update, cache));
            }
        } else {
            realmObject.setCreatedBy(null);
        }
        realmObject.setBookId(newObject.getBookId());

        BookType typeObj = newObject.getType();
        if (typeObj != null) {
            BookType cachetype = (BookType) cache.get(typeObj);
            if (cachetype != null) {
                realmObject.setType(cachetype);
            } else {
                realmObject.setType(BookTypeRealmProxy.copyOrUpdate(realm, typeObj, update, cache));
            }
        } else {
            realmObject.setType(null);
        }
        realmObject.setName(newObject.getName());
        realmObject.setSubtitle(newObject.getSubtitle());
        realmObject.setStatus(newObject.getStatus());
        realmObject.setViewed(newObject.isViewed());
        realmObject.setIsLocked(newObject.isLocked());
        realmObject.setThumbnail(newObject.getThumbnail());

        RealmList<Photo> trayPhotosList = newObject.getTrayPhotos();
        // Items are appended in source order to the new row's list; a null source list leaves it
        // untouched.
        if (trayPhotosList != null) {
            RealmList<Photo> trayPhotosRealmList = realmObject.getTrayPhotos();
            for (int i = 0; i < trayPhotosList.size(); i++) {
                Photo trayPhotosItem = trayPhotosList.get(i);
                Photo cachetrayPhotos = (Photo) cache.get(trayPhotosItem);
                if (cachetrayPhotos != null) {
                    trayPhotosRealmList.add(cachetrayPhotos);
                } else {
                    trayPhotosRealmList.add(PhotoRealmProxy.copyOrUpdate(realm, trayPhotosList.get(i), update, cache));
                }
            }
        }

        Spread titleSpreadObj = newObject.getTitleSpread();
        if (titleSpreadObj != null) {
            Spread cachetitleSpread = (Spread) cache.get(titleSpreadObj);
            if (cachetitleSpread != null) {
                realmObject.setTitleSpread(cachetitleSpread);
            } else {
                realmObject.setTitleSpread(SpreadRealmProxy.copyOrUpdate(realm, titleSpreadObj, update, cache));
            }
        } else {
            // A null source link is written as null.
            realmObject.setTitleSpread(null);
        }

        Spread coverSpreadObj = newObject.getCoverSpread();
        if (coverSpreadObj != null) {
            Spread cachecoverSpread = (Spread) cache.get(coverSpreadObj);
            if (cachecoverSpread != null) {
                realmObject.setCoverSpread(cachecoverSpread);
            } else {
                realmObject.setCoverSpread(SpreadRealmProxy.copyOrUpdate(realm, coverSpreadObj, update, cache));
            }
        } else {
            realmObject.setCoverSpread(null);
        }

        RealmList<Spread> spreadsList = newObject.getSpreads();
        if (spreadsList != null) {
            // Same item-by-item copy as trayPhotos, through the Spread proxy.
            RealmList<Spread> spreadsRealmList = realmObject.getSpreads();
            for (int i = 0; i < spreadsList.size(); i++) {
                Spread spreadsItem = spreadsList.get(i);
                Spread cachespreads = (Spread) cache.get(spreadsItem);
                if (cachespreads != null) {
                    spreadsRealmList.add(cachespreads);
                } else {
                    spreadsRealmList.add(SpreadRealmProxy.copyOrUpdate(realm, spreadsList.get(i), update, cache));
                }
            }
        }
        // The returned object is the same one put in the cache at the start.
        return realmObject;
    }

    /**
     * Overwrites every field of an existing row except privateId, which already matches because
     * the row was found by it. Linked objects missing from the cache go to their proxies'
     * copyOrUpdate with update forced to true, whatever flag the caller passed to copyOrUpdate.
     */
    static Book update(Realm realm, Book realmObject, Book newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setCreatedOn(newObject.getCreatedOn());
        Contact createdByObj = newObject.getCreatedBy();
        if (createdByObj != null) {
            Contact cachecreatedBy = (Contact) cache.get(createdByObj);
            if (cachecreatedBy != null) {
                realmObject.setCreatedBy(cachecreatedBy);
            } else {
                // update is passed as true here.
                realmObject.setCreatedBy(ContactRealmProxy.copyOrUpdate(realm, createdByObj, true, cache));
            }
        } else {
            realmObject.setCreatedBy(null);
        }
        realmObject.setBookId(newObject.getBookId());
        BookType typeObj = newObject.getType();
        if (typeObj != null) {
            BookType cachetype = (BookType) cache.get(typeObj);
            if (cachetype != null) {
                realmObject.setType(cachetype);
            } else {
                realmObject.setType(BookTypeRealmProxy.copyOrUpdate(realm, typeObj, true, cache));
            }
        } else {
            realmObject.setType(null);
        }
        realmObject.setName(newObject.getName());
        realmObject.setSubtitle(newObject.getSubtitle());
        realmObject.setStatus(newObject.getStatus());
        realmObject.setViewed(newObject.isViewed());
        realmObject.setIsLocked(newObject.isLocked());
        realmObject.setThumbnail(newObject.getThumbnail());
        RealmList<Photo> trayPhotosList = newObject.getTrayPhotos();
        RealmList<Photo> trayPhotosRealmList = realmObject.getTrayPhotos();
        // Unlike copy, the existing list is cleared first, so it ends up holding exactly the
        // source items; a null source list leaves it empty.
        trayPhotosRealmList.clear();
        if (trayPhotosList != null) {
            for (int i = 0; i < trayPhotosList.size(); i++) {
                Photo trayPhotosItem = trayPhotosList.get(i);
                Photo cachetrayPhotos = (Photo) cache.get(trayPhotosItem);
                if (cachetrayPhotos != null) {
                    trayPhotosRealmList.add(cachetrayPhotos);
                } else {
                    trayPhotosRealmList.add(PhotoRealmProxy.copyOrUpdate(realm, trayPhotosList.get(i), true, cache));
                }
            }
        }
        Spread titleSpreadObj = newObject.getTitleSpread();
        if (titleSpreadObj != null) {
            Spread cachetitleSpread = (Spread) cache.get(titleSpreadObj);
            if (cachetitleSpread != null) {
                realmObject.setTitleSpread(cachetitleSpread);
            } else {
                realmObject.setTitleSpread(SpreadRealmProxy.copyOrUpdate(realm, titleSpreadObj, true, cache));
            }
        } else {
            // A null source link clears the stored link instead of keeping the old value.
            realmObject.setTitleSpread(null);
        }
        Spread coverSpreadObj = newObject.getCoverSpread();
        if (coverSpreadObj != null) {
            Spread cachecoverSpread = (Spread) cache.get(coverSpreadObj);
            if (cachecoverSpread != null) {
                realmObject.setCoverSpread(cachecoverSpread);
            } else {
                realmObject.setCoverSpread(SpreadRealmProxy.copyOrUpdate(realm, coverSpreadObj, true, cache));
            }
        } else {
            realmObject.setCoverSpread(null);
        }
        RealmList<Spread> spreadsList = newObject.getSpreads();
        RealmList<Spread> spreadsRealmList = realmObject.getSpreads();
        // Cleared before refilling, as with trayPhotos.
        spreadsRealmList.clear();
        if (spreadsList != null) {
            for (int i = 0; i < spreadsList.size(); i++) {
                Spread spreadsItem = spreadsList.get(i);
                Spread cachespreads = (Spread) cache.get(spreadsItem);
                if (cachespreads != null) {
                    spreadsRealmList.add(cachespreads);
                } else {
                    spreadsRealmList.add(SpreadRealmProxy.copyOrUpdate(realm, spreadsList.get(i), true, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Builds a one-line summary. Linked objects appear only as their class name or null, and lists
     * only as their size, for example {trayPhotos:RealmList<Photo>[3]}. An invalid object returns
     * early, before any accessor could fail in checkIfValid.
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Book = [");
        stringBuilder.append("{privateId:");
        stringBuilder.append(getPrivateId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createdOn:");
        stringBuilder.append(getCreatedOn() != null ? getCreatedOn() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createdBy:");
        stringBuilder.append(getCreatedBy() != null ? "Contact" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bookId:");
        stringBuilder.append(getBookId() != null ? getBookId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(getType() != null ? "BookType" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(getName() != null ? getName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subtitle:");
        stringBuilder.append(getSubtitle() != null ? getSubtitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(getStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{viewed:");
        stringBuilder.append(isViewed());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isLocked:");
        stringBuilder.append(isLocked());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{thumbnail:");
        stringBuilder.append(getThumbnail() != null ? getThumbnail() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trayPhotos:");
        stringBuilder.append("RealmList<Photo>[").append(getTrayPhotos().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{titleSpread:");
        stringBuilder.append(getTitleSpread() != null ? "Spread" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{coverSpread:");
        stringBuilder.append(getCoverSpread() != null ? "Spread" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{spreads:");
        stringBuilder.append("RealmList<Spread>[").append(getSpreads().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes identity, not field values: the Realm path, the table name and the row index, to
     * match equals. Starting from 17, each part is folded in as 31 * result + part. The long row
     * index is reduced to 32 bits by XOR of its halves; for example index 5 contributes 5.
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
     * Two proxies are equal when they are the same class and refer to the same row index in a
     * table of the same name in a Realm with the same path. Field values are not compared, so two
     * rows holding identical data are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BookRealmProxy aBook = (BookRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aBook.realm.getPath();
        // The comparison allows null: two null paths count as equal, and a null against a non-null
        // path counts as different.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aBook.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is the final test after path and table name match.
        if (row.getIndex() != aBook.row.getIndex()) return false;

        return true;
    }

}
