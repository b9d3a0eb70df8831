/*
 * Maps the LayoutTextItem model onto rows of the "class_LayoutTextItem" table in a Realm file, so
 * each getter and setter reads or writes a column of the row the proxy is bound to. The nested
 * column-info class looks up each field's column index by name once, when validateTable checks the
 * existing schema, and every accessor then uses those cached indices. initTable creates the table,
 * with links to the RealmString table for the two list fields. The static factories build or
 * update managed rows from a JSONObject, a streaming JsonReader, or a LayoutTextItem not held in
 * this Realm. copyOrUpdate picks between copy and update by looking up the layoutItemId primary
 * key, and an identity map shared with the RealmString proxy lets already copied list items be
 * reused.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.LayoutTextItem;
import com.brarodor.impressed.models.realm.RealmString;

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
 * Managed form of LayoutTextItem: the inherited realm and row fields must be set, either by the
 * Realm when it creates the object or directly by the factories below, before any accessor runs,
 * because every accessor goes through row with the indices held in columnInfo.
 */
public class LayoutTextItemRealmProxy extends LayoutTextItem
    implements RealmObjectProxy {

    /**
     * Column indices for this table, resolved by name rather than by position, so the accessors
     * keep working whatever order the columns have in the file.
     */
    private final LayoutTextItemColumnInfo columnInfo;

    /**
     * Holds one column index per persisted field, found by name in a given table, and also
     * registers them in the name-to-index map kept by the ColumnInfo base class.
     */
    static final class LayoutTextItemColumnInfo extends ColumnInfo
    {

        /**
         * Each index is final and set once in the constructor, so a column info object stays tied
         * to the table layout it was built from.
         */
        public final long layoutItemIdIndex;
        public final long qualifierIndex;
        public final long sizeIndex;
        public final long placeholderIndex;
        public final long backgroundColorIndex;
        public final long fontColorsIndex;
        public final long caseRuleIndex;
        public final long fontTypesIndex;
        public final long hAlignIndex;
        public final long vAlignIndex;
        public final long maxLengthIndex;
        public final long maxLinesIndex;

        /**
         * Resolves the twelve field names against the table in the same order as FIELD_NAMES,
         * passing the file path and class name so a failed lookup can report which file and class
         * it concerns.
         */
        LayoutTextItemColumnInfo(String path, Table table)
        {
            // Sized for the twelve fields it will hold.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(12);

            this.layoutItemIdIndex = getValidColumnIndex(path, table, "LayoutTextItem", "layoutItemId");
            indicesMap.put("layoutItemId", this.layoutItemIdIndex);

            this.qualifierIndex = getValidColumnIndex(path, table, "LayoutTextItem", "qualifier");
            indicesMap.put("qualifier", this.qualifierIndex);

            this.sizeIndex = getValidColumnIndex(path, table, "LayoutTextItem", "size");
            indicesMap.put("size", this.sizeIndex);

            this.placeholderIndex = getValidColumnIndex(path, table, "LayoutTextItem", "placeholder");
            indicesMap.put("placeholder", this.placeholderIndex);

            this.backgroundColorIndex = getValidColumnIndex(path, table, "LayoutTextItem", "backgroundColor");
            indicesMap.put("backgroundColor", this.backgroundColorIndex);

            this.fontColorsIndex = getValidColumnIndex(path, table, "LayoutTextItem", "fontColors");
            indicesMap.put("fontColors", this.fontColorsIndex);

            this.caseRuleIndex = getValidColumnIndex(path, table, "LayoutTextItem", "caseRule");
            indicesMap.put("caseRule", this.caseRuleIndex);

            this.fontTypesIndex = getValidColumnIndex(path, table, "LayoutTextItem", "fontTypes");
            indicesMap.put("fontTypes", this.fontTypesIndex);

            this.hAlignIndex = getValidColumnIndex(path, table, "LayoutTextItem", "hAlign");
            indicesMap.put("hAlign", this.hAlignIndex);

            this.vAlignIndex = getValidColumnIndex(path, table, "LayoutTextItem", "vAlign");
            indicesMap.put("vAlign", this.vAlignIndex);

            this.maxLengthIndex = getValidColumnIndex(path, table, "LayoutTextItem", "maxLength");
            indicesMap.put("maxLength", this.maxLengthIndex);

            this.maxLinesIndex = getValidColumnIndex(path, table, "LayoutTextItem", "maxLines");
            indicesMap.put("maxLines", this.maxLinesIndex);

            // Hands the completed name-to-index map to the base class only after all twelve
            // lookups have succeeded.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Persisted field names in the same order in which initTable adds the columns.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("layoutItemId");
        fieldNames.add("qualifier");
        fieldNames.add("size");
        fieldNames.add("placeholder");
        fieldNames.add("backgroundColor");
        fieldNames.add("fontColors");
        fieldNames.add("caseRule");
        fieldNames.add("fontTypes");
        fieldNames.add("hAlign");
        fieldNames.add("vAlign");
        fieldNames.add("maxLength");
        fieldNames.add("maxLines");
        // Wrapped as unmodifiable because getFieldNames returns this one shared instance to every
        // caller.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Built lazily on the first getFontColors call that finds a link list, and then returned on
     * every later call from this proxy.
     */
    private RealmList<RealmString> fontColorsRealmList;
    /**
     * Shared by every proxy and returned only when the row gives no link list; it is not bound to
     * any row, so adding to it changes no stored data.
     */
    private static RealmList<RealmString> EMPTY_REALM_LIST_FONTCOLORS = new RealmList<RealmString>();
    private RealmList<RealmString> fontTypesRealmList;
    private static RealmList<RealmString> EMPTY_REALM_LIST_FONTTYPES = new RealmList<RealmString>();

    /**
     * The argument must really be a LayoutTextItemColumnInfo, as returned by
     * realm.getColumnInfo(LayoutTextItem.class); any other subtype fails the cast here with a
     * ClassCastException.
     */
    LayoutTextItemRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (LayoutTextItemColumnInfo)columnInfo;
    }

    /**
     * Every accessor calls checkIfValid on the owning Realm before it touches row, so no read or
     * write reaches the row unless the Realm passes that check.
     */
    @Override
    @SuppressWarnings("cast")
    public String getLayoutItemId() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.layoutItemIdIndex);
    }

    @Override
    public void setLayoutItemId(String value) {
        realm.checkIfValid();
        // layoutItemId is the primary key and initTable creates its column as non-nullable, so
        // null is refused here before anything is written.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field layoutItemId to null.");
        }
        row.setString(columnInfo.layoutItemIdIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getQualifier() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.qualifierIndex);
    }

    /**
     * Nullable string columns take null through setNull rather than setString; qualifier,
     * placeholder, backgroundColor, caseRule, hAlign and vAlign all follow this same pattern.
     */
    @Override
    public void setQualifier(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.qualifierIndex);
        } else {
            row.setString(columnInfo.qualifierIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int getSize() {
        realm.checkIfValid();
        // Stored as a 64-bit integer column; the narrowing cast is lossless for values written by
        // setSize, since those start out as int, but a larger value written some other way would
        // be truncated to its low 32 bits.
        return (int) row.getLong(columnInfo.sizeIndex);
    }

    @Override
    public void setSize(int value) {
        realm.checkIfValid();
        // The int is widened to long with its sign kept, so for example -1 is stored as -1L.
        row.setLong(columnInfo.sizeIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getPlaceholder() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.placeholderIndex);
    }

    @Override
    public void setPlaceholder(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.placeholderIndex);
        } else {
            row.setString(columnInfo.placeholderIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getBackgroundColor() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.backgroundColorIndex);
    }

    @Override
    public void setBackgroundColor(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.backgroundColorIndex);
        } else {
            row.setString(columnInfo.backgroundColorIndex, value);
        }
    }

    /**
     * Returns a list backed by the row's link list, so adding to or removing from the result
     * changes the stored links directly.
     */
    @Override
    public RealmList<RealmString> getFontColors() {
        realm.checkIfValid();
        // After the first successful lookup the same RealmList object is returned every time, so
        // callers share one view of the links.
        if (fontColorsRealmList != null) {
            return fontColorsRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.fontColorsIndex);
            // When no link list is returned, the shared empty list is handed back and nothing is
            // cached, so the next call looks the row up again.
            if (linkView == null) {
                // the shared empty list is not cached on this instance
                return EMPTY_REALM_LIST_FONTCOLORS;
            }
            fontColorsRealmList = new RealmList<RealmString>(RealmString.class, linkView, realm);
            return fontColorsRealmList;
        }
    }

    /**
     * Replaces the stored links with the elements of value in their iteration order; it does not
     * append to the links already there.
     */
    @Override
    public void setFontColors(RealmList<RealmString> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.fontColorsIndex);
        // Links are cleared before value is checked, so passing null, like passing an empty list,
        // leaves the field with no links.
        links.clear();
        if (value == null) {
            return;
        }
        // An element is refused if isValid() is false or if it belongs to another Realm instance;
        // links added for earlier elements in this loop are kept when a later one is refused.
        for (RealmObject linkedObject : (RealmList<? extends RealmObject>) value) {
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Compares Realm instances by reference, not by path, so an object from a second
            // instance opened on the same file is still refused.
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Only the target row's index is stored, which is why the element must already be a
            // row in this same Realm.
            links.add(linkedObject.row.getIndex());
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getCaseRule() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.caseRuleIndex);
    }

    @Override
    public void setCaseRule(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.caseRuleIndex);
        } else {
            row.setString(columnInfo.caseRuleIndex, value);
        }
    }

    /**
     * Caches and falls back to its own shared empty list in the same way as getFontColors, but for
     * the fontTypes column.
     */
    @Override
    public RealmList<RealmString> getFontTypes() {
        realm.checkIfValid();
        if (fontTypesRealmList != null) {
            return fontTypesRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.fontTypesIndex);
            if (linkView == null) {
                // the shared empty list is not cached on this instance
                return EMPTY_REALM_LIST_FONTTYPES;
            }
            fontTypesRealmList = new RealmList<RealmString>(RealmString.class, linkView, realm);
            return fontTypesRealmList;
        }
    }

    /**
     * Same replace-then-validate sequence as setFontColors, applied to the fontTypes link list.
     */
    @Override
    public void setFontTypes(RealmList<RealmString> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.fontTypesIndex);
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
     * Strings are read straight from the column with no conversion; the cast to java.lang.String
     * has no effect at runtime.
     */
    @Override
    @SuppressWarnings("cast")
    public String gethAlign() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.hAlignIndex);
    }

    @Override
    public void sethAlign(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.hAlignIndex);
        } else {
            row.setString(columnInfo.hAlignIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getvAlign() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.vAlignIndex);
    }

    @Override
    public void setvAlign(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.vAlignIndex);
        } else {
            row.setString(columnInfo.vAlignIndex, value);
        }
    }

    /**
     * maxLength and maxLines are stored and narrowed exactly like size.
     */
    @Override
    @SuppressWarnings("cast")
    public int getMaxLength() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.maxLengthIndex);
    }

    @Override
    public void setMaxLength(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.maxLengthIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getMaxLines() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.maxLinesIndex);
    }

    @Override
    public void setMaxLines(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.maxLinesIndex, value);
    }

    /**
     * Creates the table and all its columns only when the transaction does not have it yet;
     * otherwise the existing table is returned unchanged and its layout is not checked here.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_LayoutTextItem")) {
            Table table = transaction.getTable("class_LayoutTextItem");
            // The boolean argument marks the column as nullable: layoutItemId, size, maxLength and
            // maxLines are created non-nullable and every other string column nullable, which
            // matches the checks in validateTable.
            table.addColumn(ColumnType.STRING, "layoutItemId", false);
            table.addColumn(ColumnType.STRING, "qualifier", true);
            table.addColumn(ColumnType.INTEGER, "size", false);
            table.addColumn(ColumnType.STRING, "placeholder", true);
            table.addColumn(ColumnType.STRING, "backgroundColor", true);
            // The RealmString table must exist before a link column can point at it, so it is
            // created on demand first.
            if (!transaction.hasTable("class_RealmString")) {
                RealmStringRealmProxy.initTable(transaction);
            }
            // Both list fields link to the same RealmString table; each entry of a list is a row
            // index in that table.
            table.addColumnLink(ColumnType.LINK_LIST, "fontColors", transaction.getTable("class_RealmString"));
            table.addColumn(ColumnType.STRING, "caseRule", true);
            if (!transaction.hasTable("class_RealmString")) {
                RealmStringRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "fontTypes", transaction.getTable("class_RealmString"));
            table.addColumn(ColumnType.STRING, "hAlign", true);
            table.addColumn(ColumnType.STRING, "vAlign", true);
            table.addColumn(ColumnType.INTEGER, "maxLength", false);
            table.addColumn(ColumnType.INTEGER, "maxLines", false);
            // The search index is added before the column becomes the primary key; the update
            // paths rely on that key when they look rows up with findFirstString.
            table.addSearchIndex(table.getColumnIndex("layoutItemId"));
            table.setPrimaryKey("layoutItemId");
            return table;
        }
        return transaction.getTable("class_LayoutTextItem");
    }

    /**
     * Checks an existing file against the layout this proxy expects and returns the resolved
     * column indices; any mismatch throws RealmMigrationNeededException carrying the file path and
     * a message that names the field.
     */
    public static LayoutTextItemColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_LayoutTextItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The LayoutTextItem class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_LayoutTextItem");
        // The count is checked first, so a file with an extra or missing column fails here before
        // any single field is looked at.
        if (table.getColumnCount() != 12) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 12 but was " + table.getColumnCount());
        }
        // Name-to-type map of the twelve columns, used to report a missing or mistyped field by
        // name; column positions are not compared.
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 12; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The indices resolved here are used by the nullability and link-target checks that follow
        // and are returned at the end for the accessors.
        final LayoutTextItemColumnInfo columnInfo = new LayoutTextItemColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("layoutItemId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'layoutItemId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("layoutItemId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'layoutItemId' in existing Realm file.");
        }
        // The primary key column must be non-nullable, matching the null check in setLayoutItemId.
        if (table.isColumnNullable(columnInfo.layoutItemIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'layoutItemId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'layoutItemId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Compares the table's primary key column with the index found by name, so a key set on
        // any other column fails.
        if (table.getPrimaryKey() != table.getColumnIndex("layoutItemId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'layoutItemId' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("layoutItemId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'layoutItemId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // qualifier must be nullable, which the setters rely on when they call setNull.
        if (!columnTypes.containsKey("qualifier")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'qualifier' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("qualifier") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'qualifier' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.qualifierIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'qualifier' is required. Either set @Required to field 'qualifier' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // Integer fields must be non-nullable because the accessors use the primitive int.
        if (!columnTypes.containsKey("size")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'size' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("size") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'size' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.sizeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'size' does support null values in the existing Realm file. Use corresponding boxed type for field 'size' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("placeholder")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'placeholder' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("placeholder") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'placeholder' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.placeholderIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'placeholder' is required. Either set @Required to field 'placeholder' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("backgroundColor")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'backgroundColor' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("backgroundColor") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'backgroundColor' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.backgroundColorIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'backgroundColor' is required. Either set @Required to field 'backgroundColor' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // Link-list fields are checked for type, for the presence of the target table and for a
        // matching target schema, instead of for nullability.
        if (!columnTypes.containsKey("fontColors")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fontColors'");
        }
        if (columnTypes.get("fontColors") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmString' for field 'fontColors'");
        }
        if (!transaction.hasTable("class_RealmString")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmString' for field 'fontColors'");
        }
        Table table_5 = transaction.getTable("class_RealmString");
        // The link target of the column must have the same schema as the file's RealmString table,
        // so a link to some other class is rejected.
        if (!table.getLinkTarget(columnInfo.fontColorsIndex).hasSameSchema(table_5)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'fontColors': '" + table.getLinkTarget(columnInfo.fontColorsIndex).getName() + "' expected - was '" + table_5.getName() + "'");
        }
        if (!columnTypes.containsKey("caseRule")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'caseRule' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("caseRule") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'caseRule' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.caseRuleIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'caseRule' is required. Either set @Required to field 'caseRule' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("fontTypes")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fontTypes'");
        }
        if (columnTypes.get("fontTypes") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmString' for field 'fontTypes'");
        }
        if (!transaction.hasTable("class_RealmString")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmString' for field 'fontTypes'");
        }
        Table table_6 = transaction.getTable("class_RealmString");
        if (!table.getLinkTarget(columnInfo.fontTypesIndex).hasSameSchema(table_6)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'fontTypes': '" + table.getLinkTarget(columnInfo.fontTypesIndex).getName() + "' expected - was '" + table_6.getName() + "'");
        }
        if (!columnTypes.containsKey("hAlign")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'hAlign' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("hAlign") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'hAlign' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.hAlignIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'hAlign' is required. Either set @Required to field 'hAlign' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("vAlign")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'vAlign' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vAlign") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'vAlign' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vAlignIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'vAlign' is required. Either set @Required to field 'vAlign' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // maxLength and maxLines get the same three checks as size.
        if (!columnTypes.containsKey("maxLength")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'maxLength' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("maxLength") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'maxLength' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.maxLengthIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'maxLength' does support null values in the existing Realm file. Use corresponding boxed type for field 'maxLength' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("maxLines")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'maxLines' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("maxLines") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'maxLines' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.maxLinesIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'maxLines' does support null values in the existing Realm file. Use corresponding boxed type for field 'maxLines' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Reached only when every one of the twelve fields has passed all of its checks.
        return columnInfo;
    }

    /**
     * Table names are the class name with the "class_" prefix, the same name initTable and
     * validateTable use.
     */
    public static String getTableName() {
        return "class_LayoutTextItem";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Fills a managed LayoutTextItem from a JSONObject; with update true, an existing row whose
     * layoutItemId matches the JSON value is reused, otherwise a new row is created.
     */
    public static LayoutTextItem createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        LayoutTextItem obj = null;
        // The lookup needs a non-null layoutItemId in the JSON; if it is absent or null, this
        // falls through to creating a new object.
        if (update) {
            Table table = realm.getTable(LayoutTextItem.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("layoutItemId")) {
                // findFirstString returns -1 when no row holds that key, leaving obj null so a new
                // object is created below.
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("layoutItemId"));
                if (rowIndex != -1L) {
                    obj = new LayoutTextItemRealmProxy(realm.getColumnInfo(LayoutTextItem.class));
                    obj.realm = realm;
                    // Binds a new proxy straight to the found row instead of going through the
                    // Realm, using this file's own column info.
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        // Reached when update is false, or when no row matched; for example, update true with
        // layoutItemId "a" absent from the table creates a new row.
        if (obj == null) {
            obj = realm.createObject(LayoutTextItem.class);
        }
        // Only keys present in the JSON are written; an absent key leaves the field as it was,
        // while an explicit null is passed to the setter, and setLayoutItemId refuses it.
        if (json.has("layoutItemId")) {
            if (json.isNull("layoutItemId")) {
                obj.setLayoutItemId(null);
            } else {
                obj.setLayoutItemId(json.getString("layoutItemId"));
            }
        }
        if (json.has("qualifier")) {
            if (json.isNull("qualifier")) {
                obj.setQualifier(null);
            } else {
                obj.setQualifier(json.getString("qualifier"));
            }
        }
        // JSON null for an int field throws instead of writing a value; a non-numeric value makes
        // getInt throw JSONException.
        if (json.has("size")) {
            if (json.isNull("size")) {
                throw new IllegalArgumentException("Trying to set non-nullable field size to null.");
            } else {
                obj.setSize(json.getInt("size"));
            }
        }
        if (json.has("placeholder")) {
            if (json.isNull("placeholder")) {
                obj.setPlaceholder(null);
            } else {
                obj.setPlaceholder(json.getString("placeholder"));
            }
        }
        if (json.has("backgroundColor")) {
            if (json.isNull("backgroundColor")) {
                obj.setBackgroundColor(null);
            } else {
                obj.setBackgroundColor(json.getString("backgroundColor"));
            }
        }
        // A JSON null empties the list through setFontColors; an array replaces the contents
        // entirely.
        if (json.has("fontColors")) {
            if (json.isNull("fontColors")) {
                obj.setFontColors(null);
            } else {
                // The existing links are cleared before the array is read, so an update does not
                // keep old entries alongside new ones.
                obj.getFontColors().clear();
                JSONArray array = json.getJSONArray("fontColors");
                for (int i = 0; i < array.length(); i++) {
                    // Each array element must be a JSON object; it is turned into a managed
                    // RealmString with the same update flag and appended in array order, so
                    // [{...},{...}] yields two links.
                    RealmString item = RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getFontColors().add(item);
                }
            }
        }
        if (json.has("caseRule")) {
            if (json.isNull("caseRule")) {
                obj.setCaseRule(null);
            } else {
                obj.setCaseRule(json.getString("caseRule"));
            }
        }
        if (json.has("fontTypes")) {
            if (json.isNull("fontTypes")) {
                obj.setFontTypes(null);
            } else {
                obj.getFontTypes().clear();
                JSONArray array = json.getJSONArray("fontTypes");
                for (int i = 0; i < array.length(); i++) {
                    RealmString item = RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getFontTypes().add(item);
                }
            }
        }
        if (json.has("hAlign")) {
            if (json.isNull("hAlign")) {
                obj.sethAlign(null);
            } else {
                obj.sethAlign(json.getString("hAlign"));
            }
        }
        if (json.has("vAlign")) {
            if (json.isNull("vAlign")) {
                obj.setvAlign(null);
            } else {
                obj.setvAlign(json.getString("vAlign"));
            }
        }
        // maxLength and maxLines are handled exactly like size.
        if (json.has("maxLength")) {
            if (json.isNull("maxLength")) {
                throw new IllegalArgumentException("Trying to set non-nullable field maxLength to null.");
            } else {
                obj.setMaxLength(json.getInt("maxLength"));
            }
        }
        if (json.has("maxLines")) {
            if (json.isNull("maxLines")) {
                throw new IllegalArgumentException("Trying to set non-nullable field maxLines to null.");
            } else {
                obj.setMaxLines(json.getInt("maxLines"));
            }
        }
        // Returns the managed object, whether it was found by key or newly created.
        return obj;
    }

    /**
     * Reads one JSON object token by token into a newly created managed object; there is no update
     * path, so every call adds a row.
     */
    public static LayoutTextItem createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The object is created before parsing starts, so if parsing fails the row created here is
        // not removed by this method.
        LayoutTextItem obj = realm.createObject(LayoutTextItem.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("layoutItemId")) {
                // A null token must be consumed with skipValue before the setter runs, or the
                // reader would be left on the null value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLayoutItemId(null);
                } else {
                    obj.setLayoutItemId(reader.nextString());
                }
            } else if (name.equals("qualifier")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setQualifier(null);
                } else {
                    obj.setQualifier(reader.nextString());
                }
            } else if (name.equals("size")) {
                // The null is consumed before the exception, so the reader sits past the value
                // when it reaches the caller.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field size to null.");
                } else {
                    obj.setSize(reader.nextInt());
                }
            } else if (name.equals("placeholder")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPlaceholder(null);
                } else {
                    obj.setPlaceholder(reader.nextString());
                }
            } else if (name.equals("backgroundColor")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setBackgroundColor(null);
                } else {
                    obj.setBackgroundColor(reader.nextString());
                }
            } else if (name.equals("fontColors")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFontColors(null);
                } else {
                    // Each array element is parsed by the RealmString stream reader and appended
                    // in order; no clear is done, since the object was created at the start of
                    // this call.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmString item = RealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getFontColors().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("caseRule")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCaseRule(null);
                } else {
                    obj.setCaseRule(reader.nextString());
                }
            } else if (name.equals("fontTypes")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFontTypes(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmString item = RealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getFontTypes().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("hAlign")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.sethAlign(null);
                } else {
                    obj.sethAlign(reader.nextString());
                }
            } else if (name.equals("vAlign")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setvAlign(null);
                } else {
                    obj.setvAlign(reader.nextString());
                }
            } else if (name.equals("maxLength")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field maxLength to null.");
                } else {
                    obj.setMaxLength(reader.nextInt());
                }
            } else if (name.equals("maxLines")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field maxLines to null.");
                } else {
                    obj.setMaxLines(reader.nextInt());
                }
            } else {
                // Names not matching any field are skipped together with their whole value, so
                // extra JSON keys are ignored.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the caller's reader is positioned after this object, for
        // example at the next element of an enclosing array.
        reader.endObject();
        return obj;
    }

    /**
     * Returns a LayoutTextItem managed by realm that holds the values of object; cache maps source
     * objects to their managed counterparts across the whole copy.
     */
    public static LayoutTextItem copyOrUpdate(Realm realm, LayoutTextItem object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An object already held by a Realm at the same path is returned as is, with no copy made
        // and no fields written.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        } else {
            LayoutTextItem realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(LayoutTextItem.class);
                long pkColumnIndex = table.getPrimaryKey();
                // Looking up by key needs a non-null layoutItemId, so a null key throws before any
                // lookup.
                if (object.getLayoutItemId() == null) {
                    throw new IllegalArgumentException("Primary key value must not be null.");
                }
                // -1 means no row has this key; in that case the update is abandoned and a fresh
                // copy is made instead.
                long rowIndex = table.findFirstString(pkColumnIndex, object.getLayoutItemId());
                if (rowIndex != -1L) {
                    realmObject = new LayoutTextItemRealmProxy(realm.getColumnInfo(LayoutTextItem.class));
                    realmObject.realm = realm;
                    realmObject.row = table.getUncheckedRow(rowIndex);
                    // The match is cached before update runs, so nested lists that refer back to
                    // this source object resolve to the same managed row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } else {
                    canUpdate = false;
                }
            }
            // copy still receives the caller's update flag, so nested RealmString items can be
            // matched to existing rows even when this object is newly created.
            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new row keyed by the source's layoutItemId and copies every field across,
     * including both lists.
     */
    public static LayoutTextItem copy(Realm realm, LayoutTextItem newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        LayoutTextItem realmObject = realm.createObject(LayoutTextItem.class, newObject.getLayoutItemId());
        // The new object is cached before the lists are copied, so a reference back to this source
        // found during list copying reuses this row instead of copying it again.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setLayoutItemId(newObject.getLayoutItemId());
        realmObject.setQualifier(newObject.getQualifier());
        realmObject.setSize(newObject.getSize());
        realmObject.setPlaceholder(newObject.getPlaceholder());
        realmObject.setBackgroundColor(newObject.getBackgroundColor());
        // A null source list is skipped and leaves the new object's list empty.
        RealmList<RealmString> fontColorsList_0 = newObject.getFontColors();
        if (fontColorsList_0 != null) {
            RealmList<RealmString> fontColorsRealmList_0 = realmObject.getFontColors();
            for (int i_0 = 0; i_0 < fontColorsList_0.size(); i_0++) {
                RealmString fontColorsItem_0 = fontColorsList_0.get(i_0);
                // Cache lookup first: a RealmString already copied during this operation is linked
                // again instead of being duplicated, so the same source item appearing twice gives
                // two links to one row.
                RealmString cachefontColors_0 = (RealmString) cache.get(fontColorsItem_0);
                if (cachefontColors_0 != null) {
                    fontColorsRealmList_0.add(cachefontColors_0);
                } else {
                    // Not yet copied, so it is copied or updated now, which also adds it to cache.
                    fontColorsRealmList_0.add(RealmStringRealmProxy.copyOrUpdate(realm, fontColorsList_0.get(i_0), update, cache));
                }
            }
        }
        realmObject.setCaseRule(newObject.getCaseRule());
        RealmList<RealmString> fontTypesList_1 = newObject.getFontTypes();
        if (fontTypesList_1 != null) {
            RealmList<RealmString> fontTypesRealmList_1 = realmObject.getFontTypes();
            for (int i_1 = 0; i_1 < fontTypesList_1.size(); i_1++) {
                RealmString fontTypesItem_1 = fontTypesList_1.get(i_1);
                RealmString cachefontTypes_1 = (RealmString) cache.get(fontTypesItem_1);
                if (cachefontTypes_1 != null) {
                    fontTypesRealmList_1.add(cachefontTypes_1);
                } else {
                    fontTypesRealmList_1.add(RealmStringRealmProxy.copyOrUpdate(realm, fontTypesList_1.get(i_1), update, cache));
                }
            }
        }
        realmObject.sethAlign(newObject.gethAlign());
        realmObject.setvAlign(newObject.getvAlign());
        realmObject.setMaxLength(newObject.getMaxLength());
        realmObject.setMaxLines(newObject.getMaxLines());
        return realmObject;
    }

    /**
     * Overwrites every field except the primary key, which already matches because the row was
     * found by it.
     */
    static LayoutTextItem update(Realm realm, LayoutTextItem realmObject, LayoutTextItem newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setQualifier(newObject.getQualifier());
        realmObject.setSize(newObject.getSize());
        realmObject.setPlaceholder(newObject.getPlaceholder());
        realmObject.setBackgroundColor(newObject.getBackgroundColor());
        RealmList<RealmString> fontColorsList_0 = newObject.getFontColors();
        RealmList<RealmString> fontColorsRealmList_0 = realmObject.getFontColors();
        // The old links are cleared even when the source list is null, so a null list empties the
        // stored list.
        fontColorsRealmList_0.clear();
        if (fontColorsList_0 != null) {
            for (int i_0 = 0; i_0 < fontColorsList_0.size(); i_0++) {
                RealmString fontColorsItem_0 = fontColorsList_0.get(i_0);
                RealmString cachefontColors_0 = (RealmString) cache.get(fontColorsItem_0);
                if (cachefontColors_0 != null) {
                    fontColorsRealmList_0.add(cachefontColors_0);
                } else {
                    // Nested items are always passed update true here, so a RealmString that
                    // matches an existing row is updated in place instead of duplicated.
                    fontColorsRealmList_0.add(RealmStringRealmProxy.copyOrUpdate(realm, fontColorsList_0.get(i_0), true, cache));
                }
            }
        }
        realmObject.setCaseRule(newObject.getCaseRule());
        RealmList<RealmString> fontTypesList_1 = newObject.getFontTypes();
        RealmList<RealmString> fontTypesRealmList_1 = realmObject.getFontTypes();
        fontTypesRealmList_1.clear();
        if (fontTypesList_1 != null) {
            for (int i_1 = 0; i_1 < fontTypesList_1.size(); i_1++) {
                RealmString fontTypesItem_1 = fontTypesList_1.get(i_1);
                RealmString cachefontTypes_1 = (RealmString) cache.get(fontTypesItem_1);
                if (cachefontTypes_1 != null) {
                    fontTypesRealmList_1.add(cachefontTypes_1);
                } else {
                    fontTypesRealmList_1.add(RealmStringRealmProxy.copyOrUpdate(realm, fontTypesList_1.get(i_1), true, cache));
                }
            }
        }
        realmObject.sethAlign(newObject.gethAlign());
        realmObject.setvAlign(newObject.getvAlign());
        realmObject.setMaxLength(newObject.getMaxLength());
        realmObject.setMaxLines(newObject.getMaxLines());
        return realmObject;
    }

    /**
     * Gives a readable dump of the fields; a proxy whose isValid() is false prints "Invalid
     * object" instead of reading the row.
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("LayoutTextItem = [");
        stringBuilder.append("{layoutItemId:");
        stringBuilder.append(getLayoutItemId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{qualifier:");
        // Nullable strings print as the word null; other values are appended as they are.
        stringBuilder.append(getQualifier() != null ? getQualifier() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{size:");
        stringBuilder.append(getSize());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{placeholder:");
        stringBuilder.append(getPlaceholder() != null ? getPlaceholder() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{backgroundColor:");
        stringBuilder.append(getBackgroundColor() != null ? getBackgroundColor() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fontColors:");
        // Lists are shown by size only, e.g. two links print as
        // {fontColors:RealmList<RealmString>[2]}.
        stringBuilder.append("RealmList<RealmString>[").append(getFontColors().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{caseRule:");
        stringBuilder.append(getCaseRule() != null ? getCaseRule() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fontTypes:");
        stringBuilder.append("RealmList<RealmString>[").append(getFontTypes().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hAlign:");
        stringBuilder.append(gethAlign() != null ? gethAlign() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vAlign:");
        stringBuilder.append(getvAlign() != null ? getvAlign() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maxLength:");
        stringBuilder.append(getMaxLength());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maxLines:");
        stringBuilder.append(getMaxLines());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Identity is based on where the row lives (file path, table name and row index), not on field
     * values, and matches equals.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XOR of its high and low halves; an index of 5
        // contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table in the same file,
     * even if they are different objects.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another LayoutTextItemRealmProxy can be equal; any other class, including
        // LayoutTextItem itself, gives false.
        if (o == null || getClass() != o.getClass()) return false;

        LayoutTextItemRealmProxy aLayoutTextItem = (LayoutTextItemRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aLayoutTextItem.realm.getPath();
        // Paths are compared null-safely: two null paths count as equal, and one null against one
        // non-null does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aLayoutTextItem.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after the path and the table name.
        if (row.getIndex() != aLayoutTextItem.row.getIndex()) return false;

        return true;
    }

}
