/*
 * Maps the ProductMarketing model onto the Realm table class_ProductMarketing, which has eight
 * nullable string columns and one link-list column pointing at RealmString rows. initTable creates
 * that table when it is absent. validateTable checks an existing file's columns and returns the
 * resolved column indices, and a proxy cannot be built without that result. Each proxy then reads
 * and writes its row through those indices, and every accessor calls realm.checkIfValid() first.
 * The static JSON and copy helpers create a fresh row through realm.createObject and fill it
 * through the same setters, so they share the accessors' null handling and list rules.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.RealmString;
import com.brarodor.impressed.models.realm.products.ProductMarketing;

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

public class ProductMarketingRealmProxy extends ProductMarketing
    implements RealmObjectProxy {

    /**
     * Looks up each field's column index by name in the table once, so accessors can use plain
     * numeric indices. The same indices are also put in a name-to-index map that is passed to the
     * base class.
     */
    static final class ProductMarketingColumnInfo extends ColumnInfo {

        public final long headerIndex;
        public final long titleIndex;
        public final long imageUrlsIndex;
        public final long mainImageURLIndex;
        public final long contentIndex;
        public final long checkoutSubtitleIndex;
        public final long checkoutDescriptionIndex;
        public final long upsellImageURLIndex;
        public final long currencyOverrideIndex;

        ProductMarketingColumnInfo(String path, Table table) {
            // Capacity 9 matches the nine field entries put below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(9);
            this.headerIndex = getValidColumnIndex(path, table, "ProductMarketing", "header");
            indicesMap.put("header", this.headerIndex);

            this.titleIndex = getValidColumnIndex(path, table, "ProductMarketing", "title");
            indicesMap.put("title", this.titleIndex);

            this.imageUrlsIndex = getValidColumnIndex(path, table, "ProductMarketing", "imageUrls");
            indicesMap.put("imageUrls", this.imageUrlsIndex);

            this.mainImageURLIndex = getValidColumnIndex(path, table, "ProductMarketing", "mainImageURL");
            indicesMap.put("mainImageURL", this.mainImageURLIndex);

            this.contentIndex = getValidColumnIndex(path, table, "ProductMarketing", "content");
            indicesMap.put("content", this.contentIndex);

            this.checkoutSubtitleIndex = getValidColumnIndex(path, table, "ProductMarketing", "checkoutSubtitle");
            indicesMap.put("checkoutSubtitle", this.checkoutSubtitleIndex);

            this.checkoutDescriptionIndex = getValidColumnIndex(path, table, "ProductMarketing", "checkoutDescription");
            indicesMap.put("checkoutDescription", this.checkoutDescriptionIndex);

            this.upsellImageURLIndex = getValidColumnIndex(path, table, "ProductMarketing", "upsellImageURL");
            indicesMap.put("upsellImageURL", this.upsellImageURLIndex);

            this.currencyOverrideIndex = getValidColumnIndex(path, table, "ProductMarketing", "currencyOverride");
            indicesMap.put("currencyOverride", this.currencyOverrideIndex);

            // Stores the name-to-index map in the ColumnInfo base class; the per-field long fields
            // above are what the accessors in this proxy actually read.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Shared index lookup, cast once in the constructor; every getter and setter addresses its
     * column through it instead of by name.
     */
    private final ProductMarketingColumnInfo columnInfo;
    /**
     * Lazily built wrapper around this row's link list. Once getImageUrls finds a LinkView it
     * caches the wrapper here, and later calls return that same instance.
     */
    private RealmList<RealmString> imageUrlsRealmList;
    /**
     * Returned by getImageUrls when the row yields no LinkView. This no-argument RealmList is not
     * backed by any table, and the same instance is shared by every proxy of this class.
     */
    private static RealmList<RealmString> EMPTY_REALM_LIST_IMAGEURLS = new RealmList<RealmString>();

    /**
     * Field names in the same order in which initTable adds the columns. The list is unmodifiable,
     * so callers of getFieldNames cannot change the shared instance.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("header");
        fieldNames.add("title");
        fieldNames.add("imageUrls");
        fieldNames.add("mainImageURL");
        fieldNames.add("content");
        fieldNames.add("checkoutSubtitle");
        fieldNames.add("checkoutDescription");
        fieldNames.add("upsellImageURL");
        fieldNames.add("currencyOverride");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The argument must be the ProductMarketingColumnInfo that validateTable builds; any other
     * ColumnInfo subtype fails this cast with ClassCastException. The realm and row fields used by
     * the accessors are inherited and are not set here, so they must be assigned before any
     * accessor runs.
     */
    ProductMarketingRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (ProductMarketingColumnInfo)columnInfo;
    }

    @Override
    public String getHeader() {
        // Validity is checked before the row is touched, so an unusable Realm is reported here
        // rather than by the row read. The column is nullable, so this getter can return null.
        realm.checkIfValid();
        return row.getString(columnInfo.headerIndex);
    }

    @Override
    public void setHeader(String value) {
        realm.checkIfValid();
        // A null value goes to setNull and a non-null value to setString, so setString is only
        // reached with a real string. All eight string setters follow this pattern.
        if (value == null) {
            row.setNull(columnInfo.headerIndex);
            return;
        }
        row.setString(columnInfo.headerIndex, value);
    }

    @Override
    public String getTitle() {
        realm.checkIfValid();
        // Same read path as getHeader, addressed through titleIndex.
        return row.getString(columnInfo.titleIndex);
    }

    @Override
    public void setTitle(String value) {
        // Same null handling as setHeader: null clears the title column through setNull.
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.titleIndex);
            return;
        }
        row.setString(columnInfo.titleIndex, value);
    }

    @Override
    public RealmList<RealmString> getImageUrls() {
        realm.checkIfValid();
        if (imageUrlsRealmList != null) {
            return imageUrlsRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.imageUrlsIndex);
            // When there is no LinkView the shared empty list is returned and nothing is cached,
            // so the next call asks the row again.
            if (linkView == null) {
                return EMPTY_REALM_LIST_IMAGEURLS;
            } else {
                imageUrlsRealmList = new RealmList<RealmString>(RealmString.class, linkView, realm);
            }
            return imageUrlsRealmList;
        }
    }

    @Override
    public void setImageUrls(RealmList<RealmString> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.imageUrlsIndex);
        // The list is cleared before any element is checked. If the third element throws, the list
        // keeps only the first two new links, and the old contents are already gone.
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            // An object that is not a valid managed object is rejected here, before its row index
            // is read.
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // This is a reference comparison, so an element read through a different Realm
            // instance is rejected even when both instances open the same path.
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Only the target's row index is stored; the link resolves into the class_RealmString
            // table that initTable attached to this column.
            links.add(linkedObject.row.getIndex());
        }
    }

    @Override
    public String getMainImageURL() {
        realm.checkIfValid();
        // Reads the nullable mainImageURL column, with the same validity check first.
        return row.getString(columnInfo.mainImageURLIndex);
    }

    @Override
    public void setMainImageURL(String value) {
        // Null goes through setNull and any other value through setString, as in setHeader.
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.mainImageURLIndex);
            return;
        }
        row.setString(columnInfo.mainImageURLIndex, value);
    }

    @Override
    public String getContent() {
        realm.checkIfValid();
        // Reads the nullable content column and can return null.
        return row.getString(columnInfo.contentIndex);
    }

    @Override
    public void setContent(String value) {
        // Same null-or-string split as the other string setters, here on contentIndex.
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.contentIndex);
            return;
        }
        row.setString(columnInfo.contentIndex, value);
    }

    @Override
    public String getCheckoutSubtitle() {
        realm.checkIfValid();
        // Reads the nullable checkoutSubtitle column.
        return row.getString(columnInfo.checkoutSubtitleIndex);
    }

    @Override
    public void setCheckoutSubtitle(String value) {
        // Null clears the checkoutSubtitle column; any other value overwrites it.
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.checkoutSubtitleIndex);
            return;
        }
        row.setString(columnInfo.checkoutSubtitleIndex, value);
    }

    @Override
    public String getCheckoutDescription() {
        realm.checkIfValid();
        // Reads the nullable checkoutDescription column.
        return row.getString(columnInfo.checkoutDescriptionIndex);
    }

    @Override
    public void setCheckoutDescription(String value) {
        // Same null-or-string split, on checkoutDescriptionIndex.
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.checkoutDescriptionIndex);
            return;
        }
        row.setString(columnInfo.checkoutDescriptionIndex, value);
    }

    @Override
    public String getUpsellImageURL() {
        realm.checkIfValid();
        // Reads the nullable upsellImageURL column.
        return row.getString(columnInfo.upsellImageURLIndex);
    }

    @Override
    public void setUpsellImageURL(String value) {
        // Null clears the upsellImageURL column; any other value overwrites it.
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.upsellImageURLIndex);
            return;
        }
        row.setString(columnInfo.upsellImageURLIndex, value);
    }

    @Override
    public String getCurrencyOverride() {
        realm.checkIfValid();
        // Reads the nullable currencyOverride column.
        return row.getString(columnInfo.currencyOverrideIndex);
    }

    @Override
    public void setCurrencyOverride(String value) {
        // Same null-or-string split, on currencyOverrideIndex.
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.currencyOverrideIndex);
            return;
        }
        row.setString(columnInfo.currencyOverrideIndex, value);
    }

    /**
     * Builds the table and its columns only when the table is absent. An existing table is
     * returned as it is, without its columns being checked; validateTable does that check.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ProductMarketing")) {
            // The table obtained here has no columns yet, which is why each column is added below.
            Table table = transaction.getTable("class_ProductMarketing");
            // The third argument marks the column as nullable, and validateTable later rejects
            // string columns that lack this.
            table.addColumn(ColumnType.STRING, "header", true);
            table.addColumn(ColumnType.STRING, "title", true);
            // The link-list column needs its target table to exist, so class_RealmString is
            // created first when it is missing.
            if (!transaction.hasTable("class_RealmString")) {
                RealmStringRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "imageUrls", transaction.getTable("class_RealmString"));
            table.addColumn(ColumnType.STRING, "mainImageURL", true);
            table.addColumn(ColumnType.STRING, "content", true);
            table.addColumn(ColumnType.STRING, "checkoutSubtitle", true);
            table.addColumn(ColumnType.STRING, "checkoutDescription", true);
            table.addColumn(ColumnType.STRING, "upsellImageURL", true);
            table.addColumn(ColumnType.STRING, "currencyOverride", true);
            table.setPrimaryKey("");
            return table;
        }
        // An existing table is returned unchanged: no column is added, removed or checked here.
        return transaction.getTable("class_ProductMarketing");
    }

    /**
     * Checks, in this order, that the table exists, that it has exactly nine columns, and that
     * each field exists with the expected type and nullability. The first mismatch throws
     * RealmMigrationNeededException with the file path. On success it returns the resolved
     * ColumnInfo that the proxy constructor requires.
     */
    public static ProductMarketingColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ProductMarketing")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The ProductMarketing class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_ProductMarketing");
        // The count must be exact, so a file with a tenth column fails here even when all nine
        // expected fields are present.
        if (table.getColumnCount() != 9) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 9 but was " + table.getColumnCount());
        }
        // Maps column name to type for the nine columns, so the checks below are lookups by name
        // and do not depend on column position.
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 9; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Indices are resolved at this point because the nullability checks below address columns
        // by index.
        final ProductMarketingColumnInfo columnInfo = new ProductMarketingColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("header")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'header' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("header") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'header' in existing Realm file.");
        }
        // The model's strings accept null, so a string column that is not nullable in the file is
        // treated as a schema mismatch.
        if (!table.isColumnNullable(columnInfo.headerIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'header' is required. Either set @Required to field 'header' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("title")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("title") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'title' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.titleIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'title' is required. Either set @Required to field 'title' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // The link field gets three checks: the column type must be LINK_LIST, class_RealmString
        // must exist, and the column's link target must have the same schema as that table.
        if (!columnTypes.containsKey("imageUrls")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'imageUrls'");
        }
        if (columnTypes.get("imageUrls") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmString' for field 'imageUrls'");
        }
        if (!transaction.hasTable("class_RealmString")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmString' for field 'imageUrls'");
        }
        Table table_1 = transaction.getTable("class_RealmString");
        // Compares the table this column links to with the current class_RealmString table, so a
        // link into a table with a different schema is reported.
        if (!table.getLinkTarget(columnInfo.imageUrlsIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'imageUrls': '" + table.getLinkTarget(columnInfo.imageUrlsIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        if (!columnTypes.containsKey("mainImageURL")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mainImageURL' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mainImageURL") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mainImageURL' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mainImageURLIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mainImageURL' is required. Either set @Required to field 'mainImageURL' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("content")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'content' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("content") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'content' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.contentIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'content' is required. Either set @Required to field 'content' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("checkoutSubtitle")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'checkoutSubtitle' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("checkoutSubtitle") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'checkoutSubtitle' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.checkoutSubtitleIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'checkoutSubtitle' is required. Either set @Required to field 'checkoutSubtitle' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("checkoutDescription")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'checkoutDescription' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("checkoutDescription") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'checkoutDescription' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.checkoutDescriptionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'checkoutDescription' is required. Either set @Required to field 'checkoutDescription' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("upsellImageURL")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'upsellImageURL' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("upsellImageURL") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'upsellImageURL' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.upsellImageURLIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'upsellImageURL' is required. Either set @Required to field 'upsellImageURL' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("currencyOverride")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'currencyOverride' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("currencyOverride") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'currencyOverride' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.currencyOverrideIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'currencyOverride' is required. Either set @Required to field 'currencyOverride' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // Returned only after every field has passed; callers pass this object to the proxy
        // constructor.
        return columnInfo;
    }

    public static String getTableName() {
        // Must stay equal to the name used by initTable and validateTable.
        return "class_ProductMarketing";
    }

    public static List<String> getFieldNames() {
        // Returns the shared unmodifiable list, so any attempt to modify it throws.
        return FIELD_NAMES;
    }

    /**
     * Always adds a new row through createObject and does not look up any existing object. The
     * update flag is only passed on to RealmString creation for list items. A key missing from the
     * JSON leaves that field untouched, while an explicit JSON null writes null.
     */
    public static ProductMarketing createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        ProductMarketing obj = realm.createObject(ProductMarketing.class);
        if (json.has("header")) {
            // has is true for a key whose value is JSON null, so isNull picks the null branch
            // before getString is reached.
            if (json.isNull("header")) {
                obj.setHeader(null);
            } else {
                obj.setHeader(json.getString("header"));
            }
        }
        if (json.has("title")) {
            if (json.isNull("title")) {
                obj.setTitle(null);
            } else {
                obj.setTitle(json.getString("title"));
            }
        }
        if (json.has("imageUrls")) {
            // A null array clears the link list through setImageUrls(null).
            if (json.isNull("imageUrls")) {
                obj.setImageUrls(null);
            } else {
                // The list is cleared before it is filled, so the JSON array fully defines the
                // links. Each element must be a JSON object; an array like ["a"] makes
                // getJSONObject throw JSONException.
                obj.getImageUrls().clear();
                JSONArray array = json.getJSONArray("imageUrls");
                for (int i = 0; i < array.length(); i++) {
                    RealmString item = RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    // After the first call, getImageUrls returns the cached wrapper, so each item
                    // is appended to the same list in array order.
                    obj.getImageUrls().add(item);
                }
            }
        }
        if (json.has("mainImageURL")) {
            if (json.isNull("mainImageURL")) {
                obj.setMainImageURL(null);
            } else {
                obj.setMainImageURL(json.getString("mainImageURL"));
            }
        }
        if (json.has("content")) {
            if (json.isNull("content")) {
                obj.setContent(null);
            } else {
                obj.setContent(json.getString("content"));
            }
        }
        if (json.has("checkoutSubtitle")) {
            if (json.isNull("checkoutSubtitle")) {
                obj.setCheckoutSubtitle(null);
            } else {
                obj.setCheckoutSubtitle(json.getString("checkoutSubtitle"));
            }
        }
        if (json.has("checkoutDescription")) {
            if (json.isNull("checkoutDescription")) {
                obj.setCheckoutDescription(null);
            } else {
                obj.setCheckoutDescription(json.getString("checkoutDescription"));
            }
        }
        if (json.has("upsellImageURL")) {
            if (json.isNull("upsellImageURL")) {
                obj.setUpsellImageURL(null);
            } else {
                obj.setUpsellImageURL(json.getString("upsellImageURL"));
            }
        }
        if (json.has("currencyOverride")) {
            if (json.isNull("currencyOverride")) {
                obj.setCurrencyOverride(null);
            } else {
                obj.setCurrencyOverride(json.getString("currencyOverride"));
            }
        }
        // Every field present in the JSON has been written through the setters by this point, so
        // the returned object already reflects the input.
        return obj;
    }

    /**
     * Reads one JSON object token by token, dispatching on each name. Unknown names are skipped
     * with skipValue, which keeps the reader positioned on the next name. For a repeated key, the
     * last string value wins, but a repeated imageUrls key appends to the list again, because this
     * path never clears the list.
     */
    public static ProductMarketing createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        ProductMarketing obj = realm.createObject(ProductMarketing.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("header")) {
                // peek detects an explicit null. skipValue consumes that token, because nextString
                // would throw on a null token.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setHeader(null);
                } else {
                    obj.setHeader(reader.nextString());
                }
            } else if (name.equals("title")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTitle(null);
                } else {
                    obj.setTitle(reader.nextString());
                }
            } else if (name.equals("imageUrls")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setImageUrls(null);
                } else {
                    // Each array element is read by RealmStringRealmProxy.createUsingJsonStream,
                    // and the loop relies on that call consuming exactly one element so that
                    // hasNext sees the next one.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmString item = RealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getImageUrls().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("mainImageURL")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setMainImageURL(null);
                } else {
                    obj.setMainImageURL(reader.nextString());
                }
            } else if (name.equals("content")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setContent(null);
                } else {
                    obj.setContent(reader.nextString());
                }
            } else if (name.equals("checkoutSubtitle")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCheckoutSubtitle(null);
                } else {
                    obj.setCheckoutSubtitle(reader.nextString());
                }
            } else if (name.equals("checkoutDescription")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCheckoutDescription(null);
                } else {
                    obj.setCheckoutDescription(reader.nextString());
                }
            } else if (name.equals("upsellImageURL")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setUpsellImageURL(null);
                } else {
                    obj.setUpsellImageURL(reader.nextString());
                }
            } else if (name.equals("currencyOverride")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCurrencyOverride(null);
                } else {
                    obj.setCurrencyOverride(reader.nextString());
                }
            } else {
                // Skips the whole value, including nested objects or arrays, for any name not
                // listed above.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, so the reader ends up just past this object.
        reader.endObject();
        return obj;
    }

    /**
     * An object whose Realm has the same path is returned as it is. Anything else is copied into
     * realm, including an unmanaged object whose realm is null. Example: an unmanaged instance
     * goes to copy, and a managed instance from this file comes straight back.
     */
    public static ProductMarketing copyOrUpdate(Realm realm, ProductMarketing object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates the new row and puts it in cache before the list is copied, so the cache already
     * maps this source object to its copy when list items are copied. String fields are copied
     * through the getters and setters, so nulls stay null.
     */
    public static ProductMarketing copy(Realm realm, ProductMarketing newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        ProductMarketing realmObject = realm.createObject(ProductMarketing.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setHeader(newObject.getHeader());
        realmObject.setTitle(newObject.getTitle());
        RealmList<RealmString> imageUrlsList = newObject.getImageUrls();
        // An unmanaged source can hold a null list; in that case the new row keeps an empty link
        // list.
        if (imageUrlsList != null) {
            RealmList<RealmString> imageUrlsRealmList = realmObject.getImageUrls();
            for (int i = 0; i < imageUrlsList.size(); i++) {
                RealmString imageUrlsItem = imageUrlsList.get(i);
                // The cache is keyed by source object. If an item was already copied in this pass,
                // the new row links to that copy instead of creating another.
                RealmString cacheimageUrls = (RealmString) cache.get(imageUrlsItem);
                if (cacheimageUrls != null) {
                    imageUrlsRealmList.add(cacheimageUrls);
                } else {
                    // Items not in the cache go through copyOrUpdate, which returns items already
                    // in this Realm unchanged and copies the rest.
                    imageUrlsRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, imageUrlsList.get(i), update, cache));
                }
            }
        }
        realmObject.setMainImageURL(newObject.getMainImageURL());
        realmObject.setContent(newObject.getContent());
        realmObject.setCheckoutSubtitle(newObject.getCheckoutSubtitle());
        realmObject.setCheckoutDescription(newObject.getCheckoutDescription());
        realmObject.setUpsellImageURL(newObject.getUpsellImageURL());
        realmObject.setCurrencyOverride(newObject.getCurrencyOverride());
        // The returned object is the row created at the start, already registered in cache for the
        // source object.
        return realmObject;
    }

    @Override
    public String toString() {
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("ProductMarketing = [");
        stringBuilder.append("{header:");
        stringBuilder.append(getHeader() != null ? getHeader() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(getTitle() != null ? getTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imageUrls:");
        // The list is shown only by its size, so three links print as RealmList<RealmString>[3].
        stringBuilder.append("RealmList<RealmString>[").append(getImageUrls().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mainImageURL:");
        stringBuilder.append(getMainImageURL() != null ? getMainImageURL() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{content:");
        stringBuilder.append(getContent() != null ? getContent() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{checkoutSubtitle:");
        stringBuilder.append(getCheckoutSubtitle() != null ? getCheckoutSubtitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{checkoutDescription:");
        stringBuilder.append(getCheckoutDescription() != null ? getCheckoutDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{upsellImageURL:");
        stringBuilder.append(getUpsellImageURL() != null ? getUpsellImageURL() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{currencyOverride:");
        stringBuilder.append(getCurrencyOverride() != null ? getCurrencyOverride() : "null");
        stringBuilder.append("}");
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
        // Folds the 64-bit row index into an int by XORing its high and low halves; for index 5
        // the term is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProductMarketingRealmProxy aProductMarketing = (ProductMarketingRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aProductMarketing.realm.getPath();
        // The path comparison is null-safe: two null paths count as equal, and a null compared
        // with a non-null path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aProductMarketing.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after the path and table name have matched.
        if (row.getIndex() != aProductMarketing.row.getIndex()) return false;

        return true;
    }

}
