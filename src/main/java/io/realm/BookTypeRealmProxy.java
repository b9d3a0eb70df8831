/*
 * Maps a book-type record onto one row of a Realm table, reading and writing each property
 * straight through the row by column index instead of through Java fields. Static setup comes
 * first: initTable builds the table, its columns and the tables it links to, and validateTable
 * checks an existing file against that layout and returns the column indexes the constructor
 * needs. Every accessor calls realm.checkIfValid before touching the row, and the seven link-list
 * getters cache one list wrapper per instance. Objects enter the store through a JSON tree import,
 * a JSON stream import, or copyOrUpdate, which either copies an unmanaged object graph or
 * overwrites a row found by its bookTypeId key, passing one cache map through the recursion so
 * objects already handled are reused.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.Book;
import com.brarodor.impressed.models.realm.BookType;
import com.brarodor.impressed.models.realm.Layout;
import com.brarodor.impressed.models.realm.SpreadType;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.TableOrView;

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
 * Subclass of BookType whose instances are bound to a stored row; the inherited realm and row
 * fields must both be set before any accessor runs, and every getter and setter below works
 * against them.
 */
public class BookTypeRealmProxy extends BookType implements RealmObjectProxy {

    /**
     * Shared empty list that getAvailableCoverLayouts returns when the row yields no link view;
     * being static, the same instance goes to every proxy that hits that case, and it is never
     * stored in the per-instance cache.
     */
    private static RealmList<com.brarodor.impressed.models.realm.Layout> EMPTY_REALM_LIST_AVAILABLECOVERLAYOUTS = new RealmList<Layout>();

    /**
     * Static empty fallback for getAvailableTitlePageLayouts, used the same way as the
     * cover-layout one above.
     */
    private static RealmList<com.brarodor.impressed.models.realm.Layout> EMPTY_REALM_LIST_AVAILABLETITLEPAGELAYOUTS = new RealmList<Layout>();

    /**
     * Static empty fallback for getAvailableBodyLayouts.
     */
    private static RealmList<com.brarodor.impressed.models.realm.Layout> EMPTY_REALM_LIST_AVAILABLEBODYLAYOUTS = new RealmList<Layout>();

    /**
     * Static empty fallback for getDefaultBodyLayouts.
     */
    private static RealmList<com.brarodor.impressed.models.realm.Layout> EMPTY_REALM_LIST_DEFAULTBODYLAYOUTS = new RealmList<Layout>();

    /**
     * Static empty fallback for getDefaultCoverLayouts.
     */
    private static RealmList<com.brarodor.impressed.models.realm.Layout> EMPTY_REALM_LIST_DEFAULTCOVERLAYOUTS = new RealmList<Layout>();

    /**
     * Static empty fallback for getDefaultTitlePageLayoutIndexes.
     */
    private static RealmList<com.brarodor.impressed.models.realm.Layout> EMPTY_REALM_LIST_DEFAULTTITLEPAGELAYOUTINDEXES = new RealmList<Layout>();

    /**
     * Static empty fallback for getBooks; typed to Book rather than Layout because that column
     * links to class_Book.
     */
    private static RealmList<com.brarodor.impressed.models.realm.Book> EMPTY_REALM_LIST_BOOKS = new RealmList<Book>();

    /**
     * Resolves the column index of each of the 13 properties once per table, so accessors can
     * address the row by number without looking names up on every call. Each index comes from
     * getValidColumnIndex with the Realm path, the table and the class name, and is also recorded
     * in a name-to-index map handed to the base class.
     */
    static final class BookTypeColumnInfo extends io.realm.internal.ColumnInfo {

        /**
         * Column indexes within class_BookType, found by name from the table's actual layout
         * rather than assumed from initTable's column order.
         */
        public final long basePhotoCountIndex;
        public final long bookTypeIdIndex;
        public final long bookSpreadTypeIndex;
        public final long coverSpreadTypeIndex;
        public final long defaultSpreadCountIndex;
        public final long maxSpreadCountIndex;
        public final long availableCoverLayoutsIndex;
        public final long availableTitlePageLayoutsIndex;
        public final long availableBodyLayoutsIndex;
        public final long defaultBodyLayoutsIndex;
        public final long defaultCoverLayoutsIndex;
        public final long defaultTitlePageLayoutIndexesIndex;
        public final long booksIndex;

        /**
         * Construction order follows FIELD_NAMES; if any lookup throws, the object is never built
         * and no partial index set escapes.
         */
        BookTypeColumnInfo(String path, Table table) {
            // Capacity 13 matches the number of entries put below.
            Map<String, Long> indicesMap = new HashMap<String, Long>(13);
            this.basePhotoCountIndex = getValidColumnIndex(path, table, "BookType", "basePhotoCount");
            indicesMap.put("basePhotoCount", this.basePhotoCountIndex);
            this.bookTypeIdIndex = getValidColumnIndex(path, table, "BookType", "bookTypeId");
            indicesMap.put("bookTypeId", this.bookTypeIdIndex);
            this.bookSpreadTypeIndex = getValidColumnIndex(path, table, "BookType", "bookSpreadType");
            indicesMap.put("bookSpreadType", this.bookSpreadTypeIndex);
            this.coverSpreadTypeIndex = getValidColumnIndex(path, table, "BookType", "coverSpreadType");
            indicesMap.put("coverSpreadType", this.coverSpreadTypeIndex);
            this.defaultSpreadCountIndex = getValidColumnIndex(path, table, "BookType", "defaultSpreadCount");
            indicesMap.put("defaultSpreadCount", this.defaultSpreadCountIndex);
            this.maxSpreadCountIndex = getValidColumnIndex(path, table, "BookType", "maxSpreadCount");
            indicesMap.put("maxSpreadCount", this.maxSpreadCountIndex);
            this.availableCoverLayoutsIndex = getValidColumnIndex(path, table, "BookType", "availableCoverLayouts");
            indicesMap.put("availableCoverLayouts", this.availableCoverLayoutsIndex);
            this.availableTitlePageLayoutsIndex = getValidColumnIndex(path, table, "BookType", "availableTitlePageLayouts");
            indicesMap.put("availableTitlePageLayouts", this.availableTitlePageLayoutsIndex);
            this.availableBodyLayoutsIndex = getValidColumnIndex(path, table, "BookType", "availableBodyLayouts");
            indicesMap.put("availableBodyLayouts", this.availableBodyLayoutsIndex);
            this.defaultBodyLayoutsIndex = getValidColumnIndex(path, table, "BookType", "defaultBodyLayouts");
            indicesMap.put("defaultBodyLayouts", this.defaultBodyLayoutsIndex);
            this.defaultCoverLayoutsIndex = getValidColumnIndex(path, table, "BookType", "defaultCoverLayouts");
            indicesMap.put("defaultCoverLayouts", this.defaultCoverLayoutsIndex);
            this.defaultTitlePageLayoutIndexesIndex = getValidColumnIndex(path, table, "BookType", "defaultTitlePageLayoutIndexes");
            indicesMap.put("defaultTitlePageLayoutIndexes", this.defaultTitlePageLayoutIndexesIndex);
            this.booksIndex = getValidColumnIndex(path, table, "BookType", "books");
            indicesMap.put("books", this.booksIndex);

            // Called only after all 13 entries are in the map, so the base class receives the
            // complete set in one step.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Set once in the constructor and read by every accessor to find its column; final, so a proxy
     * stays tied to one index layout for its lifetime.
     */
    private final BookTypeColumnInfo columnInfo;
    /**
     * Lazily built wrapper over the availableCoverLayouts link list; null until the first getter
     * call that finds a link view, then returned on every later call so callers keep getting the
     * same list object.
     */
    private RealmList<com.brarodor.impressed.models.realm.Layout> availableCoverLayoutsRealmList;
    /**
     * Cached wrapper for availableTitlePageLayouts, filled on the first successful getter call.
     */
    private RealmList<com.brarodor.impressed.models.realm.Layout> availableTitlePageLayoutsRealmList;
    /**
     * Cached wrapper for availableBodyLayouts, filled on the first successful getter call.
     */
    private RealmList<com.brarodor.impressed.models.realm.Layout> availableBodyLayoutsRealmList;
    /**
     * Cached wrapper for defaultBodyLayouts, filled on the first successful getter call.
     */
    private RealmList<com.brarodor.impressed.models.realm.Layout> defaultBodyLayoutsRealmList;
    /**
     * Cached wrapper for defaultCoverLayouts, filled on the first successful getter call.
     */
    private RealmList<com.brarodor.impressed.models.realm.Layout> defaultCoverLayoutsRealmList;
    /**
     * Cached wrapper for defaultTitlePageLayoutIndexes, filled on the first successful getter
     * call.
     */
    private RealmList<com.brarodor.impressed.models.realm.Layout> defaultTitlePageLayoutIndexesRealmList;
    /**
     * Cached wrapper for the books link list, the only cached list whose elements are Book rather
     * than Layout.
     */
    private RealmList<com.brarodor.impressed.models.realm.Book> booksRealmList;
    /**
     * Property names in the same order that initTable adds the columns; exposed through
     * getFieldNames and filled once when the class loads.
     */
    private final static List<String> FIELD_NAMES;
    static {
        // Built in a mutable list first, then frozen below; adding a property means adding its
        // name here as well as a column and checks elsewhere, since validateTable expects exactly
        // 13 columns.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("basePhotoCount");
        fieldNames.add("bookTypeId");
        fieldNames.add("bookSpreadType");
        fieldNames.add("coverSpreadType");
        fieldNames.add("defaultSpreadCount");
        fieldNames.add("maxSpreadCount");
        fieldNames.add("availableCoverLayouts");
        fieldNames.add("availableTitlePageLayouts");
        fieldNames.add("availableBodyLayouts");
        fieldNames.add("defaultBodyLayouts");
        fieldNames.add("defaultCoverLayouts");
        fieldNames.add("defaultTitlePageLayoutIndexes");
        fieldNames.add("books");
        // Wrapping means any caller trying to add or remove names through getFieldNames gets
        // UnsupportedOperationException, so the shared list cannot drift from the table layout.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Takes the column-index holder for this class; any other ColumnInfo subtype fails here with
     * ClassCastException. The inherited realm and row are left unset, so callers bind them
     * afterwards, as createOrUpdateUsingJsonObject and copyOrUpdate do.
     */
    BookTypeRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (BookTypeColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public int getBasePhotoCount() {
        // Validity is checked before the row is read, so a proxy whose Realm can no longer be used
        // fails here instead of reading stale data.
        realm.checkIfValid();
        // Stored as a 64-bit integer; the narrowing cast is lossless for values written through
        // setBasePhotoCount, which widens an int, e.g. 12 is stored as 12L and read back as 12.
        return (int) row.getLong(columnInfo.basePhotoCountIndex);
    }

    @Override
    public void setBasePhotoCount(int value) {
        realm.checkIfValid();
        // Widening int to long never loses data, so negative values such as -1 round-trip
        // unchanged through the getter above.
        row.setLong(columnInfo.basePhotoCountIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getBookTypeId() {
        realm.checkIfValid();
        // bookTypeId is the table's primary key column; the cast only restates the type already
        // returned.
        return (String) row.getString(columnInfo.bookTypeIdIndex);
    }

    @Override
    public void setBookTypeId(String value) {
        realm.checkIfValid();
        // The column is created non-nullable and serves as the primary key, so null is rejected
        // here before it reaches the row; JSON input carrying an explicit null for bookTypeId
        // fails through this check.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field bookTypeId to null.");
        }
        // Writes the key in place; nothing here checks whether another row already holds the same
        // value.
        row.setString(columnInfo.bookTypeIdIndex, (String) value);
    }

    @Override
    public com.brarodor.impressed.models.realm.SpreadType getBookSpreadType() {
        realm.checkIfValid();
        // An empty link reads as null, so callers must handle a book type with no spread type set.
        if (row.isNullLink(columnInfo.bookSpreadTypeIndex)) {
            return null;
        }
        // The link holds only a row index into class_SpreadType; realm.get turns that index into a
        // managed SpreadType object for the caller.
        return (com.brarodor.impressed.models.realm.SpreadType)realm.get(com.brarodor.impressed.models.realm.SpreadType.class, row.getLink(columnInfo.bookSpreadTypeIndex));
    }

    @Override
    public void setBookSpreadType(com.brarodor.impressed.models.realm.SpreadType value) {
        realm.checkIfValid();
        // Null clears the link instead of being rejected, unlike the bookTypeId setter.
        if (value == null) {
            row.nullifyLink(columnInfo.bookSpreadTypeIndex);
            return;
        }
        // Only a managed, still-valid object has a row whose index can be stored in the link.
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // Compared by reference, so a SpreadType from another Realm instance is refused even if
        // that instance was opened on the same file, since the link stores the bare row index
        // taken from value.row.
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // Stores the target's row index, not a copy of its data; later edits to that SpreadType
        // row are seen through this link.
        row.setLink(columnInfo.bookSpreadTypeIndex, value.row.getIndex());
    }

    @Override
    public com.brarodor.impressed.models.realm.SpreadType getCoverSpreadType() {
        // Same link handling as getBookSpreadType, against the coverSpreadType column; both
        // columns point into class_SpreadType and nothing stops them naming the same row.
        realm.checkIfValid();
        if (row.isNullLink(columnInfo.coverSpreadTypeIndex)) {
            return null;
        }
        return (com.brarodor.impressed.models.realm.SpreadType)realm.get(com.brarodor.impressed.models.realm.SpreadType.class, row.getLink(columnInfo.coverSpreadTypeIndex));
    }

    @Override
    public void setCoverSpreadType(com.brarodor.impressed.models.realm.SpreadType value) {
        // Mirrors setBookSpreadType: null clears the link, and a non-null value must be valid and
        // belong to this exact Realm instance before its row index is stored.
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.coverSpreadTypeIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.coverSpreadTypeIndex, value.row.getIndex());
    }

    @Override
    @SuppressWarnings("cast")
    public int getDefaultSpreadCount() {
        // Read and narrowed the same way as basePhotoCount.
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.defaultSpreadCountIndex);
    }

    @Override
    public void setDefaultSpreadCount(int value) {
        // Widened to long on write, matching the cast in the getter.
        realm.checkIfValid();
        row.setLong(columnInfo.defaultSpreadCountIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getMaxSpreadCount() {
        // No relationship to defaultSpreadCount is enforced on read; the two columns are
        // independent integers.
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.maxSpreadCountIndex);
    }

    @Override
    public void setMaxSpreadCount(int value) {
        // Accepts any int, including values below defaultSpreadCount; no range check is made here.
        realm.checkIfValid();
        row.setLong(columnInfo.maxSpreadCountIndex, (long) value);
    }

    @Override
    public RealmList<com.brarodor.impressed.models.realm.Layout> getAvailableCoverLayouts() {
        // Returns the cached wrapper when one exists, so repeated calls hand back the same
        // RealmList object.
        realm.checkIfValid();
        // use the cached value if available
        if (availableCoverLayoutsRealmList != null) {
            return availableCoverLayoutsRealmList;
        } else {
            // When the row gives no link view, the shared static empty list is returned and
            // nothing is cached, so a later call asks the row again.
            LinkView linkView = row.getLinkList(columnInfo.availableCoverLayoutsIndex);
            if (linkView == null) {
                // return an empty list if there is no data
                return EMPTY_REALM_LIST_AVAILABLECOVERLAYOUTS;
            }
            // The wrapper ties Layout.class, the link view and this Realm together; caching it
            // spares later calls from rebuilding it.
            availableCoverLayoutsRealmList = new RealmList<com.brarodor.impressed.models.realm.Layout>(com.brarodor.impressed.models.realm.Layout.class, linkView, realm);

            return availableCoverLayoutsRealmList;
        }
    }

    @Override
    public void setAvailableCoverLayouts(RealmList<com.brarodor.impressed.models.realm.Layout> value) {
        // Replaces the whole list: every existing link is dropped first, so the result never keeps
        // earlier entries.
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.availableCoverLayoutsIndex);
        // Cleared before the null check, so passing null leaves the list empty rather than
        // untouched.
        links.clear();
        if (value == null) {
            return;
        }
        // Each element is checked just before its index is added; if one fails, the earlier
        // elements stay linked because neither the clear nor those adds are undone here.
        for (RealmObject linkedObject : (RealmList<? extends RealmObject>) value) {
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Same-Realm check is by instance reference, as in setBookSpreadType.
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Duplicates are not filtered: the same Layout passed twice has its row index added
            // twice.
            links.add(linkedObject.row.getIndex());
        }
    }

    @Override
    public RealmList<com.brarodor.impressed.models.realm.Layout> getAvailableTitlePageLayouts() {
        // Same cache-then-wrap pattern as getAvailableCoverLayouts, for the title-page layout
        // column.
        realm.checkIfValid();
        // use the cached value if available
        if (availableTitlePageLayoutsRealmList != null) {
            return availableTitlePageLayoutsRealmList;
        } else {
            // A null link view leads to the static empty fallback, which is not cached.
            LinkView linkView = row.getLinkList(columnInfo.availableTitlePageLayoutsIndex);
            if (linkView == null) {
                // return an empty list if there is no data
                return EMPTY_REALM_LIST_AVAILABLETITLEPAGELAYOUTS;
            }
            availableTitlePageLayoutsRealmList = new RealmList<com.brarodor.impressed.models.realm.Layout>(com.brarodor.impressed.models.realm.Layout.class, linkView, realm);

            return availableTitlePageLayoutsRealmList;
        }
    }

    @Override
    public void setAvailableTitlePageLayouts(RealmList<com.brarodor.impressed.models.realm.Layout> value) {
        // Clears the title-page layout links and refills them from value in order; null leaves the
        // list empty.
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.availableTitlePageLayoutsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        // A failing element throws with the list already cleared and partly refilled up to that
        // element.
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

    @Override
    public RealmList<com.brarodor.impressed.models.realm.Layout> getAvailableBodyLayouts() {
        // Cache-then-wrap lookup for the body layout column.
        realm.checkIfValid();
        // use the cached value if available
        if (availableBodyLayoutsRealmList != null) {
            return availableBodyLayoutsRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.availableBodyLayoutsIndex);
            if (linkView == null) {
                // return an empty list if there is no data
                return EMPTY_REALM_LIST_AVAILABLEBODYLAYOUTS;
            }
            availableBodyLayoutsRealmList = new RealmList<com.brarodor.impressed.models.realm.Layout>(com.brarodor.impressed.models.realm.Layout.class, linkView, realm);

            return availableBodyLayoutsRealmList;
        }
    }

    @Override
    public void setAvailableBodyLayouts(RealmList<com.brarodor.impressed.models.realm.Layout> value) {
        // Replaces all body layout links; each element must be valid and from this Realm instance.
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.availableBodyLayoutsIndex);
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

    @Override
    public RealmList<com.brarodor.impressed.models.realm.Layout> getDefaultBodyLayouts() {
        // Cache-then-wrap lookup for the default body layout column; the same Layout rows may also
        // appear in availableBodyLayouts, as nothing here keeps the two lists apart.
        realm.checkIfValid();
        // use the cached value if available
        if (defaultBodyLayoutsRealmList != null) {
            return defaultBodyLayoutsRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.defaultBodyLayoutsIndex);
            if (linkView == null) {
                // return an empty list if there is no data
                return EMPTY_REALM_LIST_DEFAULTBODYLAYOUTS;
            }
            defaultBodyLayoutsRealmList = new RealmList<com.brarodor.impressed.models.realm.Layout>(com.brarodor.impressed.models.realm.Layout.class, linkView, realm);

            return defaultBodyLayoutsRealmList;
        }
    }

    @Override
    public void setDefaultBodyLayouts(RealmList<com.brarodor.impressed.models.realm.Layout> value) {
        // Replaces the default body layout links in value's order, clearing first so null means
        // empty.
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.defaultBodyLayoutsIndex);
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

    @Override
    public RealmList<com.brarodor.impressed.models.realm.Layout> getDefaultCoverLayouts() {
        // Cache-then-wrap lookup for the default cover layout column.
        realm.checkIfValid();
        // use the cached value if available
        if (defaultCoverLayoutsRealmList != null) {
            return defaultCoverLayoutsRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.defaultCoverLayoutsIndex);
            if (linkView == null) {
                // return an empty list if there is no data
                return EMPTY_REALM_LIST_DEFAULTCOVERLAYOUTS;
            }
            defaultCoverLayoutsRealmList = new RealmList<com.brarodor.impressed.models.realm.Layout>(com.brarodor.impressed.models.realm.Layout.class, linkView, realm);

            return defaultCoverLayoutsRealmList;
        }
    }

    @Override
    public void setDefaultCoverLayouts(RealmList<com.brarodor.impressed.models.realm.Layout> value) {
        // Replaces the default cover layout links; order of value is preserved in the stored list.
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.defaultCoverLayoutsIndex);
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

    @Override
    public RealmList<com.brarodor.impressed.models.realm.Layout> getDefaultTitlePageLayoutIndexes() {
        // Despite the name ending in Indexes, this column links to Layout rows like the other
        // layout lists and is wrapped the same way.
        realm.checkIfValid();
        // use the cached value if available
        if (defaultTitlePageLayoutIndexesRealmList != null) {
            return defaultTitlePageLayoutIndexesRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.defaultTitlePageLayoutIndexesIndex);
            if (linkView == null) {
                // return an empty list if there is no data
                return EMPTY_REALM_LIST_DEFAULTTITLEPAGELAYOUTINDEXES;
            }
            defaultTitlePageLayoutIndexesRealmList = new RealmList<com.brarodor.impressed.models.realm.Layout>(com.brarodor.impressed.models.realm.Layout.class, linkView, realm);

            return defaultTitlePageLayoutIndexesRealmList;
        }
    }

    @Override
    public void setDefaultTitlePageLayoutIndexes(RealmList<com.brarodor.impressed.models.realm.Layout> value) {
        // Replaces the default title-page layout links, holding Layout row links rather than plain
        // numbers.
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.defaultTitlePageLayoutIndexesIndex);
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

    @Override
    public RealmList<com.brarodor.impressed.models.realm.Book> getBooks() {
        // Cache-then-wrap lookup for the books column, whose targets live in class_Book.
        realm.checkIfValid();
        // use the cached value if available
        if (booksRealmList != null) {
            return booksRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.booksIndex);
            if (linkView == null) {
                // return an empty list if there is no data
                return EMPTY_REALM_LIST_BOOKS;
            }
            booksRealmList = new RealmList<com.brarodor.impressed.models.realm.Book>(com.brarodor.impressed.models.realm.Book.class, linkView, realm);

            return booksRealmList;
        }
    }

    @Override
    public void setBooks(RealmList<com.brarodor.impressed.models.realm.Book> value) {
        // Replaces the linked books; each must be a valid Book managed by this same Realm
        // instance.
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.booksIndex);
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
            // Stores the Book's row index; the Book rows themselves are not changed.
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Creates class_BookType with its 13 columns on first use and otherwise returns the existing
     * table untouched, so a stored table that lacks a column is left for validateTable to report
     * rather than repaired here.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_BookType")) {
            // Fetching the missing name yields a new, empty table, to which columns are added in
            // FIELD_NAMES order.
            Table table = transaction.getTable("class_BookType");
            // The final false makes the column non-nullable, matching the primitive int property
            // that cannot hold null.
            table.addColumn(ColumnType.INTEGER, "basePhotoCount", false);
            table.addColumn(ColumnType.STRING, "bookTypeId", false);
            // A link column needs its target table to exist, so the SpreadType table is set up
            // before the link is added; the check is made before each link column.
            if (!transaction.hasTable("class_SpreadType")) {
                SpreadTypeRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "bookSpreadType", transaction.getTable("class_SpreadType"));
            if (!transaction.hasTable("class_SpreadType")) {
                SpreadTypeRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "coverSpreadType", transaction.getTable("class_SpreadType"));
            table.addColumn(ColumnType.INTEGER, "defaultSpreadCount", false);
            table.addColumn(ColumnType.INTEGER, "maxSpreadCount", false);
            // Each Layout link-list column is preceded by the same existence check, so the Layout
            // table exists before its first link is created.
            if (!transaction.hasTable("class_Layout")) {
                LayoutRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "availableCoverLayouts", transaction.getTable("class_Layout"));
            if (!transaction.hasTable("class_Layout")) {
                LayoutRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "availableTitlePageLayouts", transaction.getTable("class_Layout"));
            if (!transaction.hasTable("class_Layout")) {
                LayoutRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "availableBodyLayouts", transaction.getTable("class_Layout"));
            if (!transaction.hasTable("class_Layout")) {
                LayoutRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "defaultBodyLayouts", transaction.getTable("class_Layout"));
            if (!transaction.hasTable("class_Layout")) {
                LayoutRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "defaultCoverLayouts", transaction.getTable("class_Layout"));
            if (!transaction.hasTable("class_Layout")) {
                LayoutRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "defaultTitlePageLayoutIndexes", transaction.getTable("class_Layout"));
            // The Book table is created on demand before the books link list that targets it.
            if (!transaction.hasTable("class_Book")) {
                BookRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "books", transaction.getTable("class_Book"));
            // The key column gets a search index, which validateTable later requires, and is then
            // named primary key so lookups by bookTypeId in copyOrUpdate and the JSON import
            // search this column.
            table.addSearchIndex(table.getColumnIndex("bookTypeId"));
            table.setPrimaryKey("bookTypeId");
            return table;
        }
        // An existing table is returned as it is; no columns are added or checked.
        return transaction.getTable("class_BookType");
    }

    /**
     * Checks an existing file's BookType table against the expected layout and throws
     * RealmMigrationNeededException carrying the file path at the first mismatch; on success it
     * returns the column indexes used to construct proxies. Checks run field by field in
     * FIELD_NAMES order, so the message names the earliest problem found.
     */
    public static BookTypeColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_BookType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The BookType class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_BookType");
        // Exactly 13 columns are required; a table with 14 stops here just as one with 12 does,
        // before any name is checked.
        if (table.getColumnCount() != 13) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 13 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Reads the 13 columns' names and types into a map so each field can then be checked by
        // name whatever its position.
        for (long i = 0; i < 13; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability and link-target checks below
        // need the resolved indexes.
        final BookTypeColumnInfo columnInfo = new BookTypeColumnInfo(transaction.getPath(), table);

        // Primitive int fields get three checks: the column exists, is INTEGER, and is not
        // nullable, since the int getter has no way to return null.
        if (!columnTypes.containsKey("basePhotoCount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'basePhotoCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("basePhotoCount") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'basePhotoCount' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.basePhotoCountIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'basePhotoCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'basePhotoCount' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The key field must be a non-nullable STRING column.
        if (!columnTypes.containsKey("bookTypeId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'bookTypeId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("bookTypeId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'bookTypeId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.bookTypeIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'bookTypeId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'bookTypeId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The table's primary key must be exactly bookTypeId's column; a file keyed on another
        // column, or with no key, fails here.
        if (table.getPrimaryKey() != table.getColumnIndex("bookTypeId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'bookTypeId' in existing Realm file. Add @PrimaryKey.");
        }
        // The key column must also carry a search index, matching what initTable creates.
        if (!table.hasSearchIndex(table.getColumnIndex("bookTypeId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'bookTypeId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // Link fields get three checks: the column exists, is LINK, and points to a table whose
        // schema matches class_SpreadType.
        if (!columnTypes.containsKey("bookSpreadType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'bookSpreadType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("bookSpreadType") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'SpreadType' for field 'bookSpreadType'");
        }
        // The target table must exist by name before its schema can be compared.
        if (!transaction.hasTable("class_SpreadType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_SpreadType' for field 'bookSpreadType'");
        }
        Table table_2 = transaction.getTable("class_SpreadType");
        // The link column's actual target is compared with class_SpreadType through hasSameSchema,
        // and the message shows both table names on mismatch.
        if (!table.getLinkTarget(columnInfo.bookSpreadTypeIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'bookSpreadType': '" + table.getLinkTarget(columnInfo.bookSpreadTypeIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        // Same link checks for coverSpreadType, again against class_SpreadType.
        if (!columnTypes.containsKey("coverSpreadType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'coverSpreadType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("coverSpreadType") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'SpreadType' for field 'coverSpreadType'");
        }
        if (!transaction.hasTable("class_SpreadType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_SpreadType' for field 'coverSpreadType'");
        }
        Table table_3 = transaction.getTable("class_SpreadType");
        if (!table.getLinkTarget(columnInfo.coverSpreadTypeIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'coverSpreadType': '" + table.getLinkTarget(columnInfo.coverSpreadTypeIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        // Same three primitive checks for defaultSpreadCount.
        if (!columnTypes.containsKey("defaultSpreadCount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'defaultSpreadCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("defaultSpreadCount") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'defaultSpreadCount' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.defaultSpreadCountIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'defaultSpreadCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'defaultSpreadCount' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Same three primitive checks for maxSpreadCount.
        if (!columnTypes.containsKey("maxSpreadCount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'maxSpreadCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("maxSpreadCount") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'maxSpreadCount' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.maxSpreadCountIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'maxSpreadCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'maxSpreadCount' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Link-list fields get the same pattern with LINK_LIST as the required type and
        // class_Layout as the target.
        if (!columnTypes.containsKey("availableCoverLayouts")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'availableCoverLayouts'");
        }
        if (columnTypes.get("availableCoverLayouts") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Layout' for field 'availableCoverLayouts'");
        }
        if (!transaction.hasTable("class_Layout")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Layout' for field 'availableCoverLayouts'");
        }
        Table table_4 = transaction.getTable("class_Layout");
        if (!table.getLinkTarget(columnInfo.availableCoverLayoutsIndex).hasSameSchema(table_4)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'availableCoverLayouts': '" + table.getLinkTarget(columnInfo.availableCoverLayoutsIndex).getName() + "' expected - was '" + table_4.getName() + "'");
        }
        // Title-page layouts are checked like availableCoverLayouts.
        if (!columnTypes.containsKey("availableTitlePageLayouts")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'availableTitlePageLayouts'");
        }
        if (columnTypes.get("availableTitlePageLayouts") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Layout' for field 'availableTitlePageLayouts'");
        }
        if (!transaction.hasTable("class_Layout")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Layout' for field 'availableTitlePageLayouts'");
        }
        Table table_5 = transaction.getTable("class_Layout");
        if (!table.getLinkTarget(columnInfo.availableTitlePageLayoutsIndex).hasSameSchema(table_5)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'availableTitlePageLayouts': '" + table.getLinkTarget(columnInfo.availableTitlePageLayoutsIndex).getName() + "' expected - was '" + table_5.getName() + "'");
        }
        // Body layouts are checked like availableCoverLayouts.
        if (!columnTypes.containsKey("availableBodyLayouts")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'availableBodyLayouts'");
        }
        if (columnTypes.get("availableBodyLayouts") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Layout' for field 'availableBodyLayouts'");
        }
        if (!transaction.hasTable("class_Layout")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Layout' for field 'availableBodyLayouts'");
        }
        Table table_6 = transaction.getTable("class_Layout");
        if (!table.getLinkTarget(columnInfo.availableBodyLayoutsIndex).hasSameSchema(table_6)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'availableBodyLayouts': '" + table.getLinkTarget(columnInfo.availableBodyLayoutsIndex).getName() + "' expected - was '" + table_6.getName() + "'");
        }
        // Default body layouts are checked against class_Layout as well.
        if (!columnTypes.containsKey("defaultBodyLayouts")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'defaultBodyLayouts'");
        }
        if (columnTypes.get("defaultBodyLayouts") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Layout' for field 'defaultBodyLayouts'");
        }
        if (!transaction.hasTable("class_Layout")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Layout' for field 'defaultBodyLayouts'");
        }
        Table table_7 = transaction.getTable("class_Layout");
        if (!table.getLinkTarget(columnInfo.defaultBodyLayoutsIndex).hasSameSchema(table_7)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'defaultBodyLayouts': '" + table.getLinkTarget(columnInfo.defaultBodyLayoutsIndex).getName() + "' expected - was '" + table_7.getName() + "'");
        }
        // Default cover layouts are checked against class_Layout as well.
        if (!columnTypes.containsKey("defaultCoverLayouts")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'defaultCoverLayouts'");
        }
        if (columnTypes.get("defaultCoverLayouts") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Layout' for field 'defaultCoverLayouts'");
        }
        if (!transaction.hasTable("class_Layout")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Layout' for field 'defaultCoverLayouts'");
        }
        Table table_8 = transaction.getTable("class_Layout");
        if (!table.getLinkTarget(columnInfo.defaultCoverLayoutsIndex).hasSameSchema(table_8)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'defaultCoverLayouts': '" + table.getLinkTarget(columnInfo.defaultCoverLayoutsIndex).getName() + "' expected - was '" + table_8.getName() + "'");
        }
        // defaultTitlePageLayoutIndexes is checked as a Layout link list, not as a numeric column.
        if (!columnTypes.containsKey("defaultTitlePageLayoutIndexes")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'defaultTitlePageLayoutIndexes'");
        }
        if (columnTypes.get("defaultTitlePageLayoutIndexes") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Layout' for field 'defaultTitlePageLayoutIndexes'");
        }
        if (!transaction.hasTable("class_Layout")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Layout' for field 'defaultTitlePageLayoutIndexes'");
        }
        Table table_9 = transaction.getTable("class_Layout");
        if (!table.getLinkTarget(columnInfo.defaultTitlePageLayoutIndexesIndex).hasSameSchema(table_9)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'defaultTitlePageLayoutIndexes': '" + table.getLinkTarget(columnInfo.defaultTitlePageLayoutIndexesIndex).getName() + "' expected - was '" + table_9.getName() + "'");
        }
        // books is the only link list checked against class_Book.
        if (!columnTypes.containsKey("books")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'books'");
        }
        if (columnTypes.get("books") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Book' for field 'books'");
        }
        if (!transaction.hasTable("class_Book")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Book' for field 'books'");
        }
        Table table_10 = transaction.getTable("class_Book");
        if (!table.getLinkTarget(columnInfo.booksIndex).hasSameSchema(table_10)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'books': '" + table.getLinkTarget(columnInfo.booksIndex).getName() + "' expected - was '" + table_10.getName() + "'");
        }
        // Reached only when all 13 fields pass; the returned indexes are the ones accessors rely
        // on.
        return columnInfo;
    }

    /**
     * Name of the backing table, the same string used by initTable and validateTable.
     */
    public static String getTableName() {
        return "class_BookType";
    }

    /**
     * Returns the shared unmodifiable list, not a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Writes one JSON object into the store. With update true and a non-null bookTypeId that
     * matches a stored row, that row is reused; otherwise a new object is created. Only keys
     * present in the JSON are written, so absent keys keep their current values. For example, with
     * update true, input {bookTypeId: A, maxSpreadCount: 5} and row A already stored, only
     * maxSpreadCount changes, to 5.
     */
    @SuppressWarnings("cast")
    public static com.brarodor.impressed.models.realm.BookType createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        com.brarodor.impressed.models.realm.BookType obj = null;
        if (update) {
            Table table = realm.getTable(com.brarodor.impressed.models.realm.BookType.class);
            // The key column is read from the table itself rather than from the ColumnInfo
            // indexes.
            long pkColumnIndex = table.getPrimaryKey();
            // isNull is also true when the key is absent, so input without a bookTypeId skips the
            // lookup and always falls through to creating a new object.
            if (!json.isNull("bookTypeId")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("bookTypeId"));
                if (rowIndex != TableOrView.NO_MATCH) {
                    // A proxy is built by hand and bound to the found row; realm and row are both
                    // set before any setter below runs.
                    obj = new BookTypeRealmProxy(realm.getColumnInfo(com.brarodor.impressed.models.realm.BookType.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            // Created without a key value; bookTypeId is written below only if the JSON contains
            // it.
            obj = (com.brarodor.impressed.models.realm.BookType) realm.createObject(com.brarodor.impressed.models.realm.BookType.class);
        }
        if (json.has("basePhotoCount")) {
            // An explicit null for a primitive field throws, while a missing key is simply
            // skipped.
            if (json.isNull("basePhotoCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field basePhotoCount to null.");
            } else {
                obj.setBasePhotoCount((int) json.getInt("basePhotoCount"));
            }
        }
        if (json.has("bookTypeId")) {
            if (json.isNull("bookTypeId")) {
                // An explicit null is handed to the setter, which rejects it with
                // IllegalArgumentException.
                obj.setBookTypeId(null);
            } else {
                obj.setBookTypeId((String) json.getString("bookTypeId"));
            }
        }
        if (json.has("bookSpreadType")) {
            if (json.isNull("bookSpreadType")) {
                obj.setBookSpreadType(null);
            } else {
                // The nested object is imported by the SpreadType import with the same update
                // flag, and the managed object it returns is then linked.
                com.brarodor.impressed.models.realm.SpreadType bookSpreadTypeObj = SpreadTypeRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("bookSpreadType"), update);
                obj.setBookSpreadType(bookSpreadTypeObj);
            }
        }
        if (json.has("coverSpreadType")) {
            if (json.isNull("coverSpreadType")) {
                obj.setCoverSpreadType(null);
            } else {
                // Cover spread type is imported and linked the same way; two JSON copies of one
                // spread type go through the nested import separately.
                com.brarodor.impressed.models.realm.SpreadType coverSpreadTypeObj = SpreadTypeRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("coverSpreadType"), update);
                obj.setCoverSpreadType(coverSpreadTypeObj);
            }
        }
        // Same null rule as basePhotoCount: explicit null throws, absent key leaves the value as
        // it is.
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
        // Explicit null clears the list through the setter.
        if (json.has("availableCoverLayouts")) {
            if (json.isNull("availableCoverLayouts")) {
                obj.setAvailableCoverLayouts(null);
            } else {
                // The list is emptied first so the JSON array replaces its contents; an empty
                // array leaves it empty. Each element is imported through the Layout import and
                // appended in array order.
                obj.getAvailableCoverLayouts().clear();
                JSONArray array = json.getJSONArray("availableCoverLayouts");
                for (int i = 0; i < array.length(); i++) {
                    com.brarodor.impressed.models.realm.Layout item = LayoutRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getAvailableCoverLayouts().add(item);
                }
            }
        }
        if (json.has("availableTitlePageLayouts")) {
            if (json.isNull("availableTitlePageLayouts")) {
                obj.setAvailableTitlePageLayouts(null);
            } else {
                // Title-page layouts replace the stored list in array order, as with the cover
                // layouts.
                obj.getAvailableTitlePageLayouts().clear();
                JSONArray array = json.getJSONArray("availableTitlePageLayouts");
                for (int i = 0; i < array.length(); i++) {
                    com.brarodor.impressed.models.realm.Layout item = LayoutRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getAvailableTitlePageLayouts().add(item);
                }
            }
        }
        if (json.has("availableBodyLayouts")) {
            if (json.isNull("availableBodyLayouts")) {
                obj.setAvailableBodyLayouts(null);
            } else {
                // Body layouts replace the stored list in array order.
                obj.getAvailableBodyLayouts().clear();
                JSONArray array = json.getJSONArray("availableBodyLayouts");
                for (int i = 0; i < array.length(); i++) {
                    com.brarodor.impressed.models.realm.Layout item = LayoutRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getAvailableBodyLayouts().add(item);
                }
            }
        }
        if (json.has("defaultBodyLayouts")) {
            if (json.isNull("defaultBodyLayouts")) {
                obj.setDefaultBodyLayouts(null);
            } else {
                // Default body layouts replace the stored list in array order.
                obj.getDefaultBodyLayouts().clear();
                JSONArray array = json.getJSONArray("defaultBodyLayouts");
                for (int i = 0; i < array.length(); i++) {
                    com.brarodor.impressed.models.realm.Layout item = LayoutRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getDefaultBodyLayouts().add(item);
                }
            }
        }
        if (json.has("defaultCoverLayouts")) {
            if (json.isNull("defaultCoverLayouts")) {
                obj.setDefaultCoverLayouts(null);
            } else {
                // Default cover layouts replace the stored list in array order.
                obj.getDefaultCoverLayouts().clear();
                JSONArray array = json.getJSONArray("defaultCoverLayouts");
                for (int i = 0; i < array.length(); i++) {
                    com.brarodor.impressed.models.realm.Layout item = LayoutRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getDefaultCoverLayouts().add(item);
                }
            }
        }
        if (json.has("defaultTitlePageLayoutIndexes")) {
            if (json.isNull("defaultTitlePageLayoutIndexes")) {
                obj.setDefaultTitlePageLayoutIndexes(null);
            } else {
                // Each array entry must be a JSON object, since getJSONObject is used, even though
                // the name suggests numbers.
                obj.getDefaultTitlePageLayoutIndexes().clear();
                JSONArray array = json.getJSONArray("defaultTitlePageLayoutIndexes");
                for (int i = 0; i < array.length(); i++) {
                    com.brarodor.impressed.models.realm.Layout item = LayoutRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getDefaultTitlePageLayoutIndexes().add(item);
                }
            }
        }
        if (json.has("books")) {
            if (json.isNull("books")) {
                obj.setBooks(null);
            } else {
                // Books are imported through the Book import with the same update flag and
                // appended in array order after the list is cleared.
                obj.getBooks().clear();
                JSONArray array = json.getJSONArray("books");
                for (int i = 0; i < array.length(); i++) {
                    com.brarodor.impressed.models.realm.Book item = BookRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getBooks().add(item);
                }
            }
        }
        // The returned object is managed by realm, whether it was found or newly created.
        return obj;
    }

    /**
     * Streams one JSON object into a newly created BookType; unlike the tree import it never looks
     * for an existing row, even when bookTypeId matches one. Keys are handled in whatever order
     * they arrive, and a key repeated in the stream is applied again, the later value winning for
     * scalars.
     */
    @SuppressWarnings("cast")
    public static com.brarodor.impressed.models.realm.BookType createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Created before any input is read, so the object already exists in the Realm if parsing
        // later throws.
        com.brarodor.impressed.models.realm.BookType obj = (com.brarodor.impressed.models.realm.BookType) realm.createObject(com.brarodor.impressed.models.realm.BookType.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("basePhotoCount")) {
                // The null token is consumed before throwing, leaving the reader just past the
                // value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field basePhotoCount to null.");
                } else {
                    obj.setBasePhotoCount((int) reader.nextInt());
                }
            } else if (name.equals("bookTypeId")) {
                // Null is consumed and then passed to the setter, which rejects it.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setBookTypeId(null);
                } else {
                    obj.setBookTypeId((String) reader.nextString());
                }
            } else if (name.equals("bookSpreadType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setBookSpreadType(null);
                } else {
                    // The nested stream import consumes the whole sub-object, leaving the reader
                    // at the next name in this object.
                    com.brarodor.impressed.models.realm.SpreadType bookSpreadTypeObj = SpreadTypeRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setBookSpreadType(bookSpreadTypeObj);
                }
            } else if (name.equals("coverSpreadType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCoverSpreadType(null);
                } else {
                    com.brarodor.impressed.models.realm.SpreadType coverSpreadTypeObj = SpreadTypeRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setCoverSpreadType(coverSpreadTypeObj);
                }
            } else if (name.equals("defaultSpreadCount")) {
                // Same null handling as basePhotoCount.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field defaultSpreadCount to null.");
                } else {
                    obj.setDefaultSpreadCount((int) reader.nextInt());
                }
            } else if (name.equals("maxSpreadCount")) {
                // Same null handling as basePhotoCount.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field maxSpreadCount to null.");
                } else {
                    obj.setMaxSpreadCount((int) reader.nextInt());
                }
            } else if (name.equals("availableCoverLayouts")) {
                // A null list value clears the list; since the object is new, the list is already
                // empty.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setAvailableCoverLayouts(null);
                } else {
                    // Elements are appended to the new object's empty list in stream order;
                    // beginArray and endArray bracket the loop so the reader ends just past the
                    // array.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.brarodor.impressed.models.realm.Layout item = LayoutRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getAvailableCoverLayouts().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("availableTitlePageLayouts")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setAvailableTitlePageLayouts(null);
                } else {
                    // Title-page layouts are read element by element, each becoming a new Layout
                    // through the stream import.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.brarodor.impressed.models.realm.Layout item = LayoutRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getAvailableTitlePageLayouts().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("availableBodyLayouts")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setAvailableBodyLayouts(null);
                } else {
                    // Body layouts are read the same way.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.brarodor.impressed.models.realm.Layout item = LayoutRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getAvailableBodyLayouts().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("defaultBodyLayouts")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDefaultBodyLayouts(null);
                } else {
                    // Default body layouts are read the same way.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.brarodor.impressed.models.realm.Layout item = LayoutRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getDefaultBodyLayouts().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("defaultCoverLayouts")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDefaultCoverLayouts(null);
                } else {
                    // Default cover layouts are read the same way.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.brarodor.impressed.models.realm.Layout item = LayoutRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getDefaultCoverLayouts().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("defaultTitlePageLayoutIndexes")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDefaultTitlePageLayoutIndexes(null);
                } else {
                    // Entries are read as nested objects, not numbers.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.brarodor.impressed.models.realm.Layout item = LayoutRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getDefaultTitlePageLayoutIndexes().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("books")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setBooks(null);
                } else {
                    // Books are read through the Book stream import and appended in order.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.brarodor.impressed.models.realm.Book item = BookRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getBooks().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unrecognised names have their value skipped, whatever its shape, so extra keys
                // do not stop the import.
                reader.skipValue();
            }
        }
        // Closes the object; the reader must be positioned at its end, which the loop above
        // guarantees when the input is well formed.
        reader.endObject();
        return obj;
    }

    /**
     * Returns a managed BookType in realm for the given object. An object already managed by a
     * Realm on the same file path is returned as is; otherwise, with update true, a stored row
     * with the same bookTypeId is overwritten through update, and in every other case copy creates
     * a new row.
     */
    public static com.brarodor.impressed.models.realm.BookType copyOrUpdate(Realm realm, com.brarodor.impressed.models.realm.BookType object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // Compares file paths rather than instances, so an object from another instance opened on
        // the same file is returned unchanged.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        com.brarodor.impressed.models.realm.BookType realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.brarodor.impressed.models.realm.BookType.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = TableOrView.NO_MATCH;
            // When updating, a null key cannot be matched and is rejected outright.
            if (object.getBookTypeId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, object.getBookTypeId());
            }
            if (rowIndex != TableOrView.NO_MATCH) {
                // Built by hand and bound to the found row, as in the JSON import.
                realmObject = new BookTypeRealmProxy(realm.getColumnInfo(com.brarodor.impressed.models.realm.BookType.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Recorded in the cache before update recurses, so links that lead back to this
                // source object resolve to the stored proxy.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No matching row: fall back to copy, which still receives the caller's update
                // flag for nested objects.
                canUpdate = false;
            }
        }
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by newObject's bookTypeId and copies every property across,
     * recursing into linked objects. The cache maps source objects to their stored counterparts
     * and is shared by the whole recursion.
     */
    public static com.brarodor.impressed.models.realm.BookType copy(Realm realm, com.brarodor.impressed.models.realm.BookType newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The primary key value is supplied at creation time.
        com.brarodor.impressed.models.realm.BookType realmObject = (com.brarodor.impressed.models.realm.BookType) realm.createObject(com.brarodor.impressed.models.realm.BookType.class, newObject.getBookTypeId());
        // Cached before any link is followed, so a linked object that refers back to newObject
        // finds this stored object instead of being copied again.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setBasePhotoCount(newObject.getBasePhotoCount());
        // Rewrites the key with the same value given to createObject.
        realmObject.setBookTypeId(newObject.getBookTypeId());

        com.brarodor.impressed.models.realm.SpreadType bookSpreadTypeObj = newObject.getBookSpreadType();
        if (bookSpreadTypeObj != null) {
            // A source SpreadType already present in the cache is reused, so when bookSpreadType
            // and coverSpreadType name one object already handled, both links point to the same
            // stored row.
            com.brarodor.impressed.models.realm.SpreadType cachebookSpreadType = (com.brarodor.impressed.models.realm.SpreadType) cache.get(bookSpreadTypeObj);
            if (cachebookSpreadType != null) {
                realmObject.setBookSpreadType(cachebookSpreadType);
            } else {
                // Not cached yet: the SpreadType copyOrUpdate handles it with the caller's update
                // flag and the shared cache.
                realmObject.setBookSpreadType(SpreadTypeRealmProxy.copyOrUpdate(realm, bookSpreadTypeObj, update, cache));
            }
        } else {
            // A null source link leaves the new row's link empty.
            realmObject.setBookSpreadType(null);
        }

        // Cover spread type is resolved the same way, checking the cache first.
        com.brarodor.impressed.models.realm.SpreadType coverSpreadTypeObj = newObject.getCoverSpreadType();
        if (coverSpreadTypeObj != null) {
            com.brarodor.impressed.models.realm.SpreadType cachecoverSpreadType = (com.brarodor.impressed.models.realm.SpreadType) cache.get(coverSpreadTypeObj);
            if (cachecoverSpreadType != null) {
                realmObject.setCoverSpreadType(cachecoverSpreadType);
            } else {
                realmObject.setCoverSpreadType(SpreadTypeRealmProxy.copyOrUpdate(realm, coverSpreadTypeObj, update, cache));
            }
        } else {
            realmObject.setCoverSpreadType(null);
        }
        realmObject.setDefaultSpreadCount(newObject.getDefaultSpreadCount());
        realmObject.setMaxSpreadCount(newObject.getMaxSpreadCount());

        // Each source element is looked up in the cache first and otherwise passed to the Layout
        // copyOrUpdate; results are appended in source order to the new row's empty list.
        RealmList<com.brarodor.impressed.models.realm.Layout> availableCoverLayoutsList = newObject.getAvailableCoverLayouts();
        // A null source list leaves the new object's list empty.
        if (availableCoverLayoutsList != null) {
            RealmList<com.brarodor.impressed.models.realm.Layout> availableCoverLayoutsRealmList = realmObject.getAvailableCoverLayouts();
            for (int i = 0; i < availableCoverLayoutsList.size(); i++) {
                com.brarodor.impressed.models.realm.Layout availableCoverLayoutsItem = availableCoverLayoutsList.get(i);
                com.brarodor.impressed.models.realm.Layout cacheavailableCoverLayouts = (com.brarodor.impressed.models.realm.Layout) cache.get(availableCoverLayoutsItem);
                if (cacheavailableCoverLayouts != null) {
                    availableCoverLayoutsRealmList.add(cacheavailableCoverLayouts);
                } else {
                    availableCoverLayoutsRealmList.add(LayoutRealmProxy.copyOrUpdate(realm, availableCoverLayoutsList.get(i), update, cache));
                }
            }
        }

        // Title-page layouts are copied in the same cache-first way.
        RealmList<com.brarodor.impressed.models.realm.Layout> availableTitlePageLayoutsList = newObject.getAvailableTitlePageLayouts();
        if (availableTitlePageLayoutsList != null) {
            RealmList<com.brarodor.impressed.models.realm.Layout> availableTitlePageLayoutsRealmList = realmObject.getAvailableTitlePageLayouts();
            for (int i = 0; i < availableTitlePageLayoutsList.size(); i++) {
                com.brarodor.impressed.models.realm.Layout availableTitlePageLayoutsItem = availableTitlePageLayoutsList.get(i);
                com.brarodor.impressed.models.realm.Layout cacheavailableTitlePageLayouts = (com.brarodor.impressed.models.realm.Layout) cache.get(availableTitlePageLayoutsItem);
                if (cacheavailableTitlePageLayouts != null) {
                    availableTitlePageLayoutsRealmList.add(cacheavailableTitlePageLayouts);
                } else {
                    availableTitlePageLayoutsRealmList.add(LayoutRealmProxy.copyOrUpdate(realm, availableTitlePageLayoutsList.get(i), update, cache));
                }
            }
        }

        // Body layouts are copied in the same cache-first way.
        RealmList<com.brarodor.impressed.models.realm.Layout> availableBodyLayoutsList = newObject.getAvailableBodyLayouts();
        if (availableBodyLayoutsList != null) {
            RealmList<com.brarodor.impressed.models.realm.Layout> availableBodyLayoutsRealmList = realmObject.getAvailableBodyLayouts();
            for (int i = 0; i < availableBodyLayoutsList.size(); i++) {
                com.brarodor.impressed.models.realm.Layout availableBodyLayoutsItem = availableBodyLayoutsList.get(i);
                com.brarodor.impressed.models.realm.Layout cacheavailableBodyLayouts = (com.brarodor.impressed.models.realm.Layout) cache.get(availableBodyLayoutsItem);
                if (cacheavailableBodyLayouts != null) {
                    availableBodyLayoutsRealmList.add(cacheavailableBodyLayouts);
                } else {
                    availableBodyLayoutsRealmList.add(LayoutRealmProxy.copyOrUpdate(realm, availableBodyLayoutsList.get(i), update, cache));
                }
            }
        }

        // Default body layouts are copied in the same cache-first way; a Layout in both body lists
        // maps to one stored row when the cache holds it.
        RealmList<com.brarodor.impressed.models.realm.Layout> defaultBodyLayoutsList = newObject.getDefaultBodyLayouts();
        if (defaultBodyLayoutsList != null) {
            RealmList<com.brarodor.impressed.models.realm.Layout> defaultBodyLayoutsRealmList = realmObject.getDefaultBodyLayouts();
            for (int i = 0; i < defaultBodyLayoutsList.size(); i++) {
                com.brarodor.impressed.models.realm.Layout defaultBodyLayoutsItem = defaultBodyLayoutsList.get(i);
                com.brarodor.impressed.models.realm.Layout cachedefaultBodyLayouts = (com.brarodor.impressed.models.realm.Layout) cache.get(defaultBodyLayoutsItem);
                if (cachedefaultBodyLayouts != null) {
                    defaultBodyLayoutsRealmList.add(cachedefaultBodyLayouts);
                } else {
                    defaultBodyLayoutsRealmList.add(LayoutRealmProxy.copyOrUpdate(realm, defaultBodyLayoutsList.get(i), update, cache));
                }
            }
        }

        // Default cover layouts are copied in the same cache-first way.
        RealmList<com.brarodor.impressed.models.realm.Layout> defaultCoverLayoutsList = newObject.getDefaultCoverLayouts();
        if (defaultCoverLayoutsList != null) {
            RealmList<com.brarodor.impressed.models.realm.Layout> defaultCoverLayoutsRealmList = realmObject.getDefaultCoverLayouts();
            for (int i = 0; i < defaultCoverLayoutsList.size(); i++) {
                com.brarodor.impressed.models.realm.Layout defaultCoverLayoutsItem = defaultCoverLayoutsList.get(i);
                com.brarodor.impressed.models.realm.Layout cachedefaultCoverLayouts = (com.brarodor.impressed.models.realm.Layout) cache.get(defaultCoverLayoutsItem);
                if (cachedefaultCoverLayouts != null) {
                    defaultCoverLayoutsRealmList.add(cachedefaultCoverLayouts);
                } else {
                    defaultCoverLayoutsRealmList.add(LayoutRealmProxy.copyOrUpdate(realm, defaultCoverLayoutsList.get(i), update, cache));
                }
            }
        }

        // Default title-page layouts are copied in the same cache-first way.
        RealmList<com.brarodor.impressed.models.realm.Layout> defaultTitlePageLayoutIndexesList = newObject.getDefaultTitlePageLayoutIndexes();
        if (defaultTitlePageLayoutIndexesList != null) {
            RealmList<com.brarodor.impressed.models.realm.Layout> defaultTitlePageLayoutIndexesRealmList = realmObject.getDefaultTitlePageLayoutIndexes();
            for (int i = 0; i < defaultTitlePageLayoutIndexesList.size(); i++) {
                com.brarodor.impressed.models.realm.Layout defaultTitlePageLayoutIndexesItem = defaultTitlePageLayoutIndexesList.get(i);
                com.brarodor.impressed.models.realm.Layout cachedefaultTitlePageLayoutIndexes = (com.brarodor.impressed.models.realm.Layout) cache.get(defaultTitlePageLayoutIndexesItem);
                if (cachedefaultTitlePageLayoutIndexes != null) {
                    defaultTitlePageLayoutIndexesRealmList.add(cachedefaultTitlePageLayoutIndexes);
                } else {
                    defaultTitlePageLayoutIndexesRealmList.add(LayoutRealmProxy.copyOrUpdate(realm, defaultTitlePageLayoutIndexesList.get(i), update, cache));
                }
            }
        }

        // Books go through the Book copyOrUpdate when not already cached, and are appended in
        // source order.
        RealmList<com.brarodor.impressed.models.realm.Book> booksList = newObject.getBooks();
        if (booksList != null) {
            RealmList<com.brarodor.impressed.models.realm.Book> booksRealmList = realmObject.getBooks();
            for (int i = 0; i < booksList.size(); i++) {
                com.brarodor.impressed.models.realm.Book booksItem = booksList.get(i);
                com.brarodor.impressed.models.realm.Book cachebooks = (com.brarodor.impressed.models.realm.Book) cache.get(booksItem);
                if (cachebooks != null) {
                    booksRealmList.add(cachebooks);
                } else {
                    booksRealmList.add(BookRealmProxy.copyOrUpdate(realm, booksList.get(i), update, cache));
                }
            }
        }
        // The returned object is the new managed row, also stored in the cache under newObject.
        return realmObject;
    }

    /**
     * Overwrites every property of an existing managed row with newObject's values except
     * bookTypeId, which already matches because copyOrUpdate found the row by it. Nested objects
     * always go through copyOrUpdate with update true, whatever flag the original caller passed.
     */
    static com.brarodor.impressed.models.realm.BookType update(Realm realm, com.brarodor.impressed.models.realm.BookType realmObject, com.brarodor.impressed.models.realm.BookType newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setBasePhotoCount(newObject.getBasePhotoCount());
        com.brarodor.impressed.models.realm.SpreadType bookSpreadTypeObj = newObject.getBookSpreadType();
        if (bookSpreadTypeObj != null) {
            com.brarodor.impressed.models.realm.SpreadType cachebookSpreadType = (com.brarodor.impressed.models.realm.SpreadType) cache.get(bookSpreadTypeObj);
            if (cachebookSpreadType != null) {
                realmObject.setBookSpreadType(cachebookSpreadType);
            } else {
                // update is forced to true here, so a linked SpreadType with a known key may
                // overwrite its stored row too.
                realmObject.setBookSpreadType(SpreadTypeRealmProxy.copyOrUpdate(realm, bookSpreadTypeObj, true, cache));
            }
        } else {
            // A null source link clears the stored link rather than keeping the old one.
            realmObject.setBookSpreadType(null);
        }
        com.brarodor.impressed.models.realm.SpreadType coverSpreadTypeObj = newObject.getCoverSpreadType();
        if (coverSpreadTypeObj != null) {
            com.brarodor.impressed.models.realm.SpreadType cachecoverSpreadType = (com.brarodor.impressed.models.realm.SpreadType) cache.get(coverSpreadTypeObj);
            if (cachecoverSpreadType != null) {
                realmObject.setCoverSpreadType(cachecoverSpreadType);
            } else {
                realmObject.setCoverSpreadType(SpreadTypeRealmProxy.copyOrUpdate(realm, coverSpreadTypeObj, true, cache));
            }
        } else {
            realmObject.setCoverSpreadType(null);
        }
        // Scalars are overwritten unconditionally, even when equal to the stored values.
        realmObject.setDefaultSpreadCount(newObject.getDefaultSpreadCount());
        realmObject.setMaxSpreadCount(newObject.getMaxSpreadCount());
        RealmList<com.brarodor.impressed.models.realm.Layout> availableCoverLayoutsList = newObject.getAvailableCoverLayouts();
        RealmList<com.brarodor.impressed.models.realm.Layout> availableCoverLayoutsRealmList = realmObject.getAvailableCoverLayouts();
        // Cleared before refilling, so the row ends with exactly the source list; a null source
        // list leaves it empty rather than keeping the old links.
        availableCoverLayoutsRealmList.clear();
        if (availableCoverLayoutsList != null) {
            for (int i = 0; i < availableCoverLayoutsList.size(); i++) {
                com.brarodor.impressed.models.realm.Layout availableCoverLayoutsItem = availableCoverLayoutsList.get(i);
                com.brarodor.impressed.models.realm.Layout cacheavailableCoverLayouts = (com.brarodor.impressed.models.realm.Layout) cache.get(availableCoverLayoutsItem);
                if (cacheavailableCoverLayouts != null) {
                    availableCoverLayoutsRealmList.add(cacheavailableCoverLayouts);
                } else {
                    availableCoverLayoutsRealmList.add(LayoutRealmProxy.copyOrUpdate(realm, availableCoverLayoutsList.get(i), true, cache));
                }
            }
        }
        // Title-page layouts are cleared and refilled from the source, cache first.
        RealmList<com.brarodor.impressed.models.realm.Layout> availableTitlePageLayoutsList = newObject.getAvailableTitlePageLayouts();
        RealmList<com.brarodor.impressed.models.realm.Layout> availableTitlePageLayoutsRealmList = realmObject.getAvailableTitlePageLayouts();
        availableTitlePageLayoutsRealmList.clear();
        if (availableTitlePageLayoutsList != null) {
            for (int i = 0; i < availableTitlePageLayoutsList.size(); i++) {
                com.brarodor.impressed.models.realm.Layout availableTitlePageLayoutsItem = availableTitlePageLayoutsList.get(i);
                com.brarodor.impressed.models.realm.Layout cacheavailableTitlePageLayouts = (com.brarodor.impressed.models.realm.Layout) cache.get(availableTitlePageLayoutsItem);
                if (cacheavailableTitlePageLayouts != null) {
                    availableTitlePageLayoutsRealmList.add(cacheavailableTitlePageLayouts);
                } else {
                    availableTitlePageLayoutsRealmList.add(LayoutRealmProxy.copyOrUpdate(realm, availableTitlePageLayoutsList.get(i), true, cache));
                }
            }
        }
        // Body layouts are cleared and refilled from the source, cache first.
        RealmList<com.brarodor.impressed.models.realm.Layout> availableBodyLayoutsList = newObject.getAvailableBodyLayouts();
        RealmList<com.brarodor.impressed.models.realm.Layout> availableBodyLayoutsRealmList = realmObject.getAvailableBodyLayouts();
        availableBodyLayoutsRealmList.clear();
        if (availableBodyLayoutsList != null) {
            for (int i = 0; i < availableBodyLayoutsList.size(); i++) {
                com.brarodor.impressed.models.realm.Layout availableBodyLayoutsItem = availableBodyLayoutsList.get(i);
                com.brarodor.impressed.models.realm.Layout cacheavailableBodyLayouts = (com.brarodor.impressed.models.realm.Layout) cache.get(availableBodyLayoutsItem);
                if (cacheavailableBodyLayouts != null) {
                    availableBodyLayoutsRealmList.add(cacheavailableBodyLayouts);
                } else {
                    availableBodyLayoutsRealmList.add(LayoutRealmProxy.copyOrUpdate(realm, availableBodyLayoutsList.get(i), true, cache));
                }
            }
        }
        // Default body layouts are cleared and refilled from the source, cache first.
        RealmList<com.brarodor.impressed.models.realm.Layout> defaultBodyLayoutsList = newObject.getDefaultBodyLayouts();
        RealmList<com.brarodor.impressed.models.realm.Layout> defaultBodyLayoutsRealmList = realmObject.getDefaultBodyLayouts();
        defaultBodyLayoutsRealmList.clear();
        if (defaultBodyLayoutsList != null) {
            for (int i = 0; i < defaultBodyLayoutsList.size(); i++) {
                com.brarodor.impressed.models.realm.Layout defaultBodyLayoutsItem = defaultBodyLayoutsList.get(i);
                com.brarodor.impressed.models.realm.Layout cachedefaultBodyLayouts = (com.brarodor.impressed.models.realm.Layout) cache.get(defaultBodyLayoutsItem);
                if (cachedefaultBodyLayouts != null) {
                    defaultBodyLayoutsRealmList.add(cachedefaultBodyLayouts);
                } else {
                    defaultBodyLayoutsRealmList.add(LayoutRealmProxy.copyOrUpdate(realm, defaultBodyLayoutsList.get(i), true, cache));
                }
            }
        }
        // Default cover layouts are cleared and refilled from the source, cache first.
        RealmList<com.brarodor.impressed.models.realm.Layout> defaultCoverLayoutsList = newObject.getDefaultCoverLayouts();
        RealmList<com.brarodor.impressed.models.realm.Layout> defaultCoverLayoutsRealmList = realmObject.getDefaultCoverLayouts();
        defaultCoverLayoutsRealmList.clear();
        if (defaultCoverLayoutsList != null) {
            for (int i = 0; i < defaultCoverLayoutsList.size(); i++) {
                com.brarodor.impressed.models.realm.Layout defaultCoverLayoutsItem = defaultCoverLayoutsList.get(i);
                com.brarodor.impressed.models.realm.Layout cachedefaultCoverLayouts = (com.brarodor.impressed.models.realm.Layout) cache.get(defaultCoverLayoutsItem);
                if (cachedefaultCoverLayouts != null) {
                    defaultCoverLayoutsRealmList.add(cachedefaultCoverLayouts);
                } else {
                    defaultCoverLayoutsRealmList.add(LayoutRealmProxy.copyOrUpdate(realm, defaultCoverLayoutsList.get(i), true, cache));
                }
            }
        }
        // Default title-page layouts are cleared and refilled from the source, cache first.
        RealmList<com.brarodor.impressed.models.realm.Layout> defaultTitlePageLayoutIndexesList = newObject.getDefaultTitlePageLayoutIndexes();
        RealmList<com.brarodor.impressed.models.realm.Layout> defaultTitlePageLayoutIndexesRealmList = realmObject.getDefaultTitlePageLayoutIndexes();
        defaultTitlePageLayoutIndexesRealmList.clear();
        if (defaultTitlePageLayoutIndexesList != null) {
            for (int i = 0; i < defaultTitlePageLayoutIndexesList.size(); i++) {
                com.brarodor.impressed.models.realm.Layout defaultTitlePageLayoutIndexesItem = defaultTitlePageLayoutIndexesList.get(i);
                com.brarodor.impressed.models.realm.Layout cachedefaultTitlePageLayoutIndexes = (com.brarodor.impressed.models.realm.Layout) cache.get(defaultTitlePageLayoutIndexesItem);
                if (cachedefaultTitlePageLayoutIndexes != null) {
                    defaultTitlePageLayoutIndexesRealmList.add(cachedefaultTitlePageLayoutIndexes);
                } else {
                    defaultTitlePageLayoutIndexesRealmList.add(LayoutRealmProxy.copyOrUpdate(realm, defaultTitlePageLayoutIndexesList.get(i), true, cache));
                }
            }
        }
        // Books are cleared and refilled, with uncached ones passed to the Book copyOrUpdate in
        // update mode.
        RealmList<com.brarodor.impressed.models.realm.Book> booksList = newObject.getBooks();
        RealmList<com.brarodor.impressed.models.realm.Book> booksRealmList = realmObject.getBooks();
        booksRealmList.clear();
        if (booksList != null) {
            for (int i = 0; i < booksList.size(); i++) {
                com.brarodor.impressed.models.realm.Book booksItem = booksList.get(i);
                com.brarodor.impressed.models.realm.Book cachebooks = (com.brarodor.impressed.models.realm.Book) cache.get(booksItem);
                if (cachebooks != null) {
                    booksRealmList.add(cachebooks);
                } else {
                    booksRealmList.add(BookRealmProxy.copyOrUpdate(realm, booksList.get(i), true, cache));
                }
            }
        }
        // Returns the same managed object it was given, now holding newObject's values.
        return realmObject;
    }

    /**
     * Summarises the row: scalars inline, links as the type name or null, lists as their size,
     * e.g. BookType = [{basePhotoCount:3},{bookTypeId:A},...,{books:RealmList<Book>[2]}].
     */
    @Override
    public String toString() {
        // Checked first so an object that is no longer valid yields a fixed text instead of
        // reaching the getters.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("BookType = [");
        stringBuilder.append("{basePhotoCount:");
        stringBuilder.append(getBasePhotoCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bookTypeId:");
        stringBuilder.append(getBookTypeId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bookSpreadType:");
        // Only presence is shown for linked objects, so printing never walks into the SpreadType
        // rows.
        stringBuilder.append(getBookSpreadType() != null ? "SpreadType" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{coverSpreadType:");
        stringBuilder.append(getCoverSpreadType() != null ? "SpreadType" : "null");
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
        stringBuilder.append("{availableCoverLayouts:");
        // The list getter may return the static empty fallback, which prints as size 0.
        stringBuilder.append("RealmList<Layout>[").append(getAvailableCoverLayouts().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{availableTitlePageLayouts:");
        stringBuilder.append("RealmList<Layout>[").append(getAvailableTitlePageLayouts().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{availableBodyLayouts:");
        stringBuilder.append("RealmList<Layout>[").append(getAvailableBodyLayouts().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{defaultBodyLayouts:");
        stringBuilder.append("RealmList<Layout>[").append(getDefaultBodyLayouts().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{defaultCoverLayouts:");
        stringBuilder.append("RealmList<Layout>[").append(getDefaultCoverLayouts().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{defaultTitlePageLayoutIndexes:");
        stringBuilder.append("RealmList<Layout>[").append(getDefaultTitlePageLayoutIndexes().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{books:");
        stringBuilder.append("RealmList<Book>[").append(getBooks().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the row's identity — Realm file path, table name and row index — not its field
     * values, so it agrees with equals. Two proxies for one row hash alike even if built
     * separately.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Starts from 17 and folds each part in with a factor of 31; a null path or table name
        // contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XORing its high and low halves, e.g. row index 5
        // contributes (int)(5 ^ 0) = 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they refer to the same row index in the same table of the same
     * file; field values are never compared, and an unmanaged BookType never equals a proxy
     * because the classes differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared exactly, so subclasses of this proxy never compare equal to it.
        if (o == null || getClass() != o.getClass()) return false;

        BookTypeRealmProxy aBookType = (BookTypeRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aBookType.realm.getPath();
        // Null-safe comparison: two null paths count as equal, one null and one not do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aBookType.row.getTable().getName();
        // Table names are compared the same null-safe way.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row indexes are compared last; two proxies built separately for the same row compare
        // equal.
        if (row.getIndex() != aBookType.row.getIndex()) return false;

        return true;
    }

}
