/*
 * Maps a LayoutItem model onto a row of the class_LayoutItem table of a Realm database, so each
 * getter and setter reads or writes a column of that row instead of a Java field. A nested
 * ColumnInfo subclass resolves every column index once; validateTable builds it after checking the
 * stored schema, and the proxy constructor takes it, while initTable instead creates the table
 * with the same fourteen columns. Scalar columns are read straight from row, single links go
 * through realm.get, and the two to-many links are wrapped in lazily cached RealmLists. Static
 * factories fill a proxy from a JSONObject, from a streaming JsonReader or from an unmanaged
 * LayoutItem, recursing into the linked model types through their own proxies and sharing a cache
 * map so a source object met twice in one pass maps to one row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.DependantAction;
import com.brarodor.impressed.models.realm.Layout;
import com.brarodor.impressed.models.realm.LayoutClipArtItem;
import com.brarodor.impressed.models.realm.LayoutItem;
import com.brarodor.impressed.models.realm.LayoutPhotoItem;
import com.brarodor.impressed.models.realm.LayoutShapeItem;
import com.brarodor.impressed.models.realm.LayoutTextItem;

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
 * Subclasses the model so that code typed against LayoutItem gets row-backed behaviour. The realm
 * and row fields it uses are not declared here but on LayoutItem, and the factories below assign
 * both right after construction, before any accessor can run.
 */
public class LayoutItemRealmProxy extends LayoutItem
	implements RealmObjectProxy {

    /**
     * Holds the column index of every LayoutItem field in one table, looked up by name once so the
     * accessors can address columns by a long index instead of by name on each call.
     */
    static final class LayoutItemColumnInfo extends ColumnInfo {

        /**
         * Each index is final and assigned once in the constructor from the table passed in, so it
         * describes that table's layout only.
         */
        public final long itemIdIndex;
        public final long editableIndex;
        public final long xPosIndex;
        public final long yPosIndex;
        public final long widthIndex;
        public final long heightIndex;
        public final long zIndexIndex;
        public final long rotationIndex;
        public final long layoutClipArtItemIndex;
        public final long layoutPhotoItemIndex;
        public final long layoutTextItemIndex;
        public final long layoutShapeItemIndex;
        public final long layoutsIndex;
        public final long dependantActionsIndex;

        /**
         * Resolves the fourteen columns in the same order as FIELD_NAMES and initTable, passing
         * the path, the class name and the field name to getValidColumnIndex for each one, and
         * records every index under its field name as well.
         */
        LayoutItemColumnInfo(String path, Table table) {
            // Sized by the count of columns put below; HashMap rounds the capacity to a power of
            // two and resizes on its own as entries are added.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(14);
            this.itemIdIndex = getValidColumnIndex(path, table, "LayoutItem", "itemId");
            indicesMap.put("itemId", this.itemIdIndex);

            this.editableIndex = getValidColumnIndex(path, table, "LayoutItem", "editable");
            indicesMap.put("editable", this.editableIndex);

            this.xPosIndex = getValidColumnIndex(path, table, "LayoutItem", "xPos");
            indicesMap.put("xPos", this.xPosIndex);

            this.yPosIndex = getValidColumnIndex(path, table, "LayoutItem", "yPos");
            indicesMap.put("yPos", this.yPosIndex);

            this.widthIndex = getValidColumnIndex(path, table, "LayoutItem", "width");
            indicesMap.put("width", this.widthIndex);

            this.heightIndex = getValidColumnIndex(path, table, "LayoutItem", "height");
            indicesMap.put("height", this.heightIndex);

            this.zIndexIndex = getValidColumnIndex(path, table, "LayoutItem", "zIndex");
            indicesMap.put("zIndex", this.zIndexIndex);

            this.rotationIndex = getValidColumnIndex(path, table, "LayoutItem", "rotation");
            indicesMap.put("rotation", this.rotationIndex);

            this.layoutClipArtItemIndex = getValidColumnIndex(path, table, "LayoutItem", "layoutClipArtItem");
            indicesMap.put("layoutClipArtItem", this.layoutClipArtItemIndex);

            this.layoutPhotoItemIndex = getValidColumnIndex(path, table, "LayoutItem", "layoutPhotoItem");
            indicesMap.put("layoutPhotoItem", this.layoutPhotoItemIndex);

            this.layoutTextItemIndex = getValidColumnIndex(path, table, "LayoutItem", "layoutTextItem");
            indicesMap.put("layoutTextItem", this.layoutTextItemIndex);

            this.layoutShapeItemIndex = getValidColumnIndex(path, table, "LayoutItem", "layoutShapeItem");
            indicesMap.put("layoutShapeItem", this.layoutShapeItemIndex);

            this.layoutsIndex = getValidColumnIndex(path, table, "LayoutItem", "layouts");
            indicesMap.put("layouts", this.layoutsIndex);

            this.dependantActionsIndex = getValidColumnIndex(path, table, "LayoutItem", "dependantActions");
            indicesMap.put("dependantActions", this.dependantActionsIndex);

            // The name-to-index map is handed to the ColumnInfo base class only after all fourteen
            // columns are resolved, so the stored map is complete.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Resolved column indices used by every accessor; the factories obtain the object from
     * realm.getColumnInfo and pass it to the constructor.
     */
    private final LayoutItemColumnInfo columnInfo;
    /**
     * Cached wrappers for the two link lists, built on first access by their getters and reused
     * afterwards; each stays null until its getter receives a non-null LinkView from row.
     */
    private RealmList<Layout> layoutsRealmList;
    private RealmList<DependantAction> dependantActionsRealmList;
    /**
     * Static empty lists returned by the getters when row yields no LinkView; one instance of each
     * serves every proxy.
     */
    private static RealmList<Layout> EMPTY_REALM_LIST_LAYOUTS = new RealmList<Layout>();
    private static RealmList<DependantAction> EMPTY_REALM_LIST_DEPENDANTACTIONS = new RealmList<DependantAction>();

    /**
     * Field names in column order, returned by getFieldNames; the static block wraps the list as
     * unmodifiable before storing it, so callers cannot change the shared instance.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("itemId");
        fieldNames.add("editable");
        fieldNames.add("xPos");
        fieldNames.add("yPos");
        fieldNames.add("width");
        fieldNames.add("height");
        fieldNames.add("zIndex");
        fieldNames.add("rotation");
        fieldNames.add("layoutClipArtItem");
        fieldNames.add("layoutPhotoItem");
        fieldNames.add("layoutTextItem");
        fieldNames.add("layoutShapeItem");
        fieldNames.add("layouts");
        fieldNames.add("dependantActions");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The argument must really be a LayoutItemColumnInfo or the cast throws ClassCastException;
     * the proxy is only usable once realm and row are also assigned.
     */
    LayoutItemRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (LayoutItemColumnInfo)columnInfo;
    }

    /**
     * Each accessor first calls realm.checkIfValid() and only then touches row, so every read and
     * write passes through that check.
     */
    @Override
    public String getItemId() {
        realm.checkIfValid();
        // Reads the primary-key column; initTable creates it with nullable set to false.
        return row.getString(columnInfo.itemIdIndex);
    }

    @Override
    public void setItemId(String value) {
        realm.checkIfValid();
        // itemId is the non-nullable primary key, so null is rejected here before anything reaches
        // the row; the JSON factories rely on this check when their input holds an explicit null
        // key.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field itemId to null.");
        }
        row.setString(columnInfo.itemIdIndex, value);
    }

    /**
     * Booleans and floats map one-to-one onto BOOLEAN and FLOAT columns, so these accessors pass
     * values through without conversion.
     */
    @Override
    public boolean isEditable() {
        realm.checkIfValid();
        return row.getBoolean(columnInfo.editableIndex);
    }

    @Override
    public void setEditable(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.editableIndex, value);
    }

    /**
     * Positions are stored exactly as given; no range check happens here, so negative coordinates
     * are accepted.
     */
    @Override
    public float getxPos() {
        realm.checkIfValid();
        return row.getFloat(columnInfo.xPosIndex);
    }

    @Override
    public void setxPos(float value) {
        realm.checkIfValid();
        row.setFloat(columnInfo.xPosIndex, value);
    }

    @Override
    public float getyPos() {
        realm.checkIfValid();
        return row.getFloat(columnInfo.yPosIndex);
    }

    @Override
    public void setyPos(float value) {
        realm.checkIfValid();
        row.setFloat(columnInfo.yPosIndex, value);
    }

    /**
     * Width and height are also written without any check in this code, so zero or negative sizes
     * are stored as passed.
     */
    @Override
    public float getWidth() {
        realm.checkIfValid();
        return row.getFloat(columnInfo.widthIndex);
    }

    @Override
    public void setWidth(float value) {
        realm.checkIfValid();
        row.setFloat(columnInfo.widthIndex, value);
    }

    @Override
    public float getHeight() {
        realm.checkIfValid();
        return row.getFloat(columnInfo.heightIndex);
    }

    @Override
    public void setHeight(float value) {
        realm.checkIfValid();
        row.setFloat(columnInfo.heightIndex, value);
    }

    /**
     * The INTEGER column holds a long and the cast keeps only its low 32 bits: a stored 4294967301
     * (2^32 + 5) would read back as 5. Values written through setzIndex always fit, since an int
     * widens to long exactly.
     */
    @Override
    public int getzIndex() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.zIndexIndex);
    }

    @Override
    public void setzIndex(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.zIndexIndex, value);
    }

    /**
     * Rotation is stored as given with no reduction into a range, so 370 stays 370 rather than
     * becoming 10.
     */
    @Override
    public float getRotation() {
        realm.checkIfValid();
        return row.getFloat(columnInfo.rotationIndex);
    }

    @Override
    public void setRotation(float value) {
        realm.checkIfValid();
        row.setFloat(columnInfo.rotationIndex, value);
    }

    /**
     * A single link stores the target row's index. isNullLink tells "no link" apart, so the getter
     * returns null without asking realm.get for a row; otherwise realm.get builds a
     * LayoutClipArtItem object for the linked row.
     */
    @Override
    public LayoutClipArtItem getLayoutClipArtItem() {
        realm.checkIfValid();
        if (row.isNullLink(columnInfo.layoutClipArtItemIndex)) {
            return null;
        }
        else {
            return realm.get(LayoutClipArtItem.class, row.getLink(columnInfo.layoutClipArtItemIndex));
        }
    }

    /**
     * Null clears the link. Otherwise value must be valid and belong to this very Realm instance,
     * compared by reference and not by path, because only the target's row index is stored and it
     * has to come from the same Realm.
     */
    @Override
    public void setLayoutClipArtItem(LayoutClipArtItem value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.layoutClipArtItemIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // Only the row index is written, so the link follows that row and not the Java object
        // passed in.
        row.setLink(columnInfo.layoutClipArtItemIndex, value.row.getIndex());
    }

    /**
     * Same null-link handling as the clip-art getter, against the LayoutPhotoItem table.
     */
    @Override
    public LayoutPhotoItem getLayoutPhotoItem() {
        realm.checkIfValid();
        if (row.isNullLink(columnInfo.layoutPhotoItemIndex)) {
            return null;
        }
        else {
            return realm.get(LayoutPhotoItem.class, row.getLink(columnInfo.layoutPhotoItemIndex));
        }
    }

    /**
     * Same checks in the same order as setLayoutClipArtItem: null clears, then validity, then
     * Realm identity, then the row index is stored.
     */
    @Override
    public void setLayoutPhotoItem(LayoutPhotoItem value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.layoutPhotoItemIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.layoutPhotoItemIndex, value.row.getIndex());
    }

    /**
     * Same null-link handling as the clip-art getter, against the LayoutTextItem table.
     */
    @Override
    public LayoutTextItem getLayoutTextItem() {
        realm.checkIfValid();
        if (row.isNullLink(columnInfo.layoutTextItemIndex)) {
            return null;
        }
        else {
            return realm.get(LayoutTextItem.class, row.getLink(columnInfo.layoutTextItemIndex));
        }
    }

    /**
     * Same checks and order as the other single-link setters, for the text-item column.
     */
    @Override
    public void setLayoutTextItem(LayoutTextItem value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.layoutTextItemIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.layoutTextItemIndex, value.row.getIndex());
    }

    /**
     * Same null-link handling as the clip-art getter, against the LayoutShapeItem table.
     */
    @Override
    public LayoutShapeItem getLayoutShapeItem() {
        realm.checkIfValid();
        if (row.isNullLink(columnInfo.layoutShapeItemIndex)) {
            return null;
        }
        else {
            return realm.get(LayoutShapeItem.class, row.getLink(columnInfo.layoutShapeItemIndex));
        }
    }

    /**
     * Same checks and order as the other single-link setters, for the shape-item column.
     */
    @Override
    public void setLayoutShapeItem(LayoutShapeItem value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.layoutShapeItemIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.layoutShapeItemIndex, value.row.getIndex());
    }

    /**
     * Wraps the row's LinkView in a RealmList on the first call and returns that same instance
     * afterwards, so every caller in the loops below adds to one list bound to this row's link
     * column.
     */
    @Override
    public RealmList<Layout> getLayouts() {
        realm.checkIfValid();
        if (layoutsRealmList != null) {
            return layoutsRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.layoutsIndex);
            if (linkView == null) {
                // The shared empty list is not cached, so a later call looks up the link list again
                return EMPTY_REALM_LIST_LAYOUTS;
            } else {
                layoutsRealmList = new RealmList<Layout>(Layout.class, linkView, realm);
            }
            return layoutsRealmList;
        }
    }

    /**
     * Replaces the whole list: stored links are cleared first, then each element's row index is
     * appended in iteration order. A null value leaves the list empty, and an element that fails a
     * check throws after the earlier elements were already appended, leaving the list partly
     * filled.
     */
    @Override
    public void setLayouts(RealmList<Layout> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.layoutsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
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
     * Same lazy caching as getLayouts, for the DependantAction link list.
     */
    @Override
    public RealmList<DependantAction> getDependantActions() {
        realm.checkIfValid();
        if (dependantActionsRealmList != null) {
            return dependantActionsRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.dependantActionsIndex);
            if (linkView == null) {
                return EMPTY_REALM_LIST_DEPENDANTACTIONS;
            } else {
                dependantActionsRealmList = new RealmList<DependantAction>(DependantAction.class, linkView, realm);
            }
            return dependantActionsRealmList;
        }
    }

    /**
     * Same clear-then-append behaviour as setLayouts, including the per-element validity and Realm
     * checks, for dependantActions.
     */
    @Override
    public void setDependantActions(RealmList<DependantAction> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.dependantActionsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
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
     * Creates class_LayoutItem with its columns only when absent, otherwise returns the existing
     * table untouched. Each link target table is created first when missing, because addColumnLink
     * needs the target Table object; the fourteen columns here are the ones validateTable later
     * counts and checks by name.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_LayoutItem")) {
            Table table = transaction.getTable("class_LayoutItem");
            table.addColumn(ColumnType.STRING, "itemId", false);
            table.addColumn(ColumnType.BOOLEAN, "editable", false);
            table.addColumn(ColumnType.FLOAT, "xPos", false);
            table.addColumn(ColumnType.FLOAT, "yPos", false);
            table.addColumn(ColumnType.FLOAT, "width", false);
            table.addColumn(ColumnType.FLOAT, "height", false);
            table.addColumn(ColumnType.INTEGER, "zIndex", false);
            table.addColumn(ColumnType.FLOAT, "rotation", false);
            // Created on demand so that the link column added next has a table to point at.
            if (!transaction.hasTable("class_LayoutClipArtItem")) {
                LayoutClipArtItemRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "layoutClipArtItem", transaction.getTable("class_LayoutClipArtItem"));
            if (!transaction.hasTable("class_LayoutPhotoItem")) {
                LayoutPhotoItemRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "layoutPhotoItem", transaction.getTable("class_LayoutPhotoItem"));
            if (!transaction.hasTable("class_LayoutTextItem")) {
                LayoutTextItemRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "layoutTextItem", transaction.getTable("class_LayoutTextItem"));
            if (!transaction.hasTable("class_LayoutShapeItem")) {
                LayoutShapeItemRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "layoutShapeItem", transaction.getTable("class_LayoutShapeItem"));
            if (!transaction.hasTable("class_Layout")) {
                LayoutRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "layouts", transaction.getTable("class_Layout"));
            if (!transaction.hasTable("class_DependantAction")) {
                DependantActionRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "dependantActions", transaction.getTable("class_DependantAction"));
            // The search index is added to itemId before it is made the primary key; validateTable
            // requires both.
            table.addSearchIndex(table.getColumnIndex("itemId"));
            table.setPrimaryKey("itemId");
            return table;
        }
        // An existing table is returned as is; its shape is checked separately by validateTable.
        return transaction.getTable("class_LayoutItem");
    }

    /**
     * Checks an existing class_LayoutItem against this model and returns the resolved indices; any
     * mismatch throws RealmMigrationNeededException carrying the Realm path, so no ColumnInfo
     * comes back for a mismatched table. Checks run table first, then column count, then field by
     * field: presence, type, nullability, and for links the target table.
     */
    public static LayoutItemColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_LayoutItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The LayoutItem class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_LayoutItem");
        // Exactly 14 columns are required, so a table with an extra column fails here even if all
        // expected ones exist.
        if (table.getColumnCount() != 14) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 14 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Maps each column name to its type for the checks below; after the count check, indices 0
        // to 13 cover every column.
        for (long i = 0; i < 14; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the field checks because the nullability and link-target checks below
        // address columns through these resolved indices.
        final LayoutItemColumnInfo columnInfo = new LayoutItemColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("itemId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'itemId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // The message names the Java type the field expects; here STRING is the only accepted
        // column type.
        if (columnTypes.get("itemId") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'itemId' in existing Realm file.");
        }
        // The key column must be non-nullable, matching the false passed to addColumn in
        // initTable.
        if (table.isColumnNullable(columnInfo.itemIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'itemId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'itemId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Compares the table's primary-key column index with the index of itemId, so a table keyed
        // on any other column fails.
        if (table.getPrimaryKey() != table.getColumnIndex("itemId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'itemId' in existing Realm file. Add @PrimaryKey.");
        }
        // itemId also needs a search index, as initTable adds one.
        if (!table.hasSearchIndex(table.getColumnIndex("itemId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'itemId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // Each scalar field repeats the same three checks in order: present, of the expected type,
        // not nullable.
        if (!columnTypes.containsKey("editable")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'editable' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("editable") != ColumnType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'editable' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.editableIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'editable' does support null values in the existing Realm file. Use corresponding boxed type for field 'editable' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("xPos")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'xPos' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("xPos") != ColumnType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'xPos' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.xPosIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'xPos' does support null values in the existing Realm file. Use corresponding boxed type for field 'xPos' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("yPos")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'yPos' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("yPos") != ColumnType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'yPos' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.yPosIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'yPos' does support null values in the existing Realm file. Use corresponding boxed type for field 'yPos' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("width")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'width' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("width") != ColumnType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'width' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.widthIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'width' does support null values in the existing Realm file. Use corresponding boxed type for field 'width' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("height")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'height' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("height") != ColumnType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'height' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.heightIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'height' does support null values in the existing Realm file. Use corresponding boxed type for field 'height' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("zIndex")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'zIndex' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // zIndex must be INTEGER, the column type that getzIndex reads as a long.
        if (columnTypes.get("zIndex") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'zIndex' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.zIndexIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'zIndex' does support null values in the existing Realm file. Use corresponding boxed type for field 'zIndex' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("rotation")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'rotation' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("rotation") != ColumnType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'rotation' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.rotationIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'rotation' does support null values in the existing Realm file. Use corresponding boxed type for field 'rotation' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("layoutClipArtItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'layoutClipArtItem' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("layoutClipArtItem") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'LayoutClipArtItem' for field 'layoutClipArtItem'");
        }
        // For each link the column must be LINK, the target table must exist, and the link target
        // must report the same schema as that table through hasSameSchema.
        if (!transaction.hasTable("class_LayoutClipArtItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_LayoutClipArtItem' for field 'layoutClipArtItem'");
        }
        Table table_1 = transaction.getTable("class_LayoutClipArtItem");
        if (!table.getLinkTarget(columnInfo.layoutClipArtItemIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'layoutClipArtItem': '" + table.getLinkTarget(columnInfo.layoutClipArtItemIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        if (!columnTypes.containsKey("layoutPhotoItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'layoutPhotoItem' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("layoutPhotoItem") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'LayoutPhotoItem' for field 'layoutPhotoItem'");
        }
        if (!transaction.hasTable("class_LayoutPhotoItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_LayoutPhotoItem' for field 'layoutPhotoItem'");
        }
        Table table_2 = transaction.getTable("class_LayoutPhotoItem");
        if (!table.getLinkTarget(columnInfo.layoutPhotoItemIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'layoutPhotoItem': '" + table.getLinkTarget(columnInfo.layoutPhotoItemIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        if (!columnTypes.containsKey("layoutTextItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'layoutTextItem' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("layoutTextItem") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'LayoutTextItem' for field 'layoutTextItem'");
        }
        if (!transaction.hasTable("class_LayoutTextItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_LayoutTextItem' for field 'layoutTextItem'");
        }
        Table table_3 = transaction.getTable("class_LayoutTextItem");
        if (!table.getLinkTarget(columnInfo.layoutTextItemIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'layoutTextItem': '" + table.getLinkTarget(columnInfo.layoutTextItemIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        if (!columnTypes.containsKey("layoutShapeItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'layoutShapeItem' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("layoutShapeItem") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'LayoutShapeItem' for field 'layoutShapeItem'");
        }
        if (!transaction.hasTable("class_LayoutShapeItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_LayoutShapeItem' for field 'layoutShapeItem'");
        }
        Table table_4 = transaction.getTable("class_LayoutShapeItem");
        if (!table.getLinkTarget(columnInfo.layoutShapeItemIndex).hasSameSchema(table_4)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'layoutShapeItem': '" + table.getLinkTarget(columnInfo.layoutShapeItemIndex).getName() + "' expected - was '" + table_4.getName() + "'");
        }
        // List fields are checked the same way, with LINK_LIST as the required type.
        if (!columnTypes.containsKey("layouts")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'layouts'");
        }
        if (columnTypes.get("layouts") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Layout' for field 'layouts'");
        }
        if (!transaction.hasTable("class_Layout")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Layout' for field 'layouts'");
        }
        Table table_5 = transaction.getTable("class_Layout");
        if (!table.getLinkTarget(columnInfo.layoutsIndex).hasSameSchema(table_5)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'layouts': '" + table.getLinkTarget(columnInfo.layoutsIndex).getName() + "' expected - was '" + table_5.getName() + "'");
        }
        // Same list checks for dependantActions against class_DependantAction.
        if (!columnTypes.containsKey("dependantActions")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'dependantActions'");
        }
        if (columnTypes.get("dependantActions") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'DependantAction' for field 'dependantActions'");
        }
        if (!transaction.hasTable("class_DependantAction")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_DependantAction' for field 'dependantActions'");
        }
        Table table_6 = transaction.getTable("class_DependantAction");
        if (!table.getLinkTarget(columnInfo.dependantActionsIndex).hasSameSchema(table_6)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'dependantActions': '" + table.getLinkTarget(columnInfo.dependantActionsIndex).getName() + "' expected - was '" + table_6.getName() + "'");
        }
        // These checked indices are what the proxy constructor casts and stores.
        return columnInfo;
    }

    /**
     * Tables are named by prefixing "class_" to the model name, the same names used in initTable
     * and validateTable.
     */
    public static String getTableName() {
        return "class_LayoutItem";
    }

    /**
     * Returns the shared unmodifiable list built in the static block.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Fills a LayoutItem from a JSONObject. With update true and a non-null itemId, an existing
     * row with that key is reused by wrapping it in a new proxy; otherwise a new object is
     * created. Only keys present in the JSON are applied, so missing keys keep the row's current
     * values, while an explicit null clears links and lists and throws for primitives and for
     * itemId.
     */
    public static LayoutItem createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        LayoutItem obj = null;
        if (update) {
            // The key column index comes from the table itself and is used for the string search
            // below.
            Table table = realm.getTable(LayoutItem.class);
            long pkColumnIndex = table.getPrimaryKey();
            // JSONObject.isNull is true for a missing key as well as for null, so either case
            // skips the lookup and falls through to creating a new object.
            if (!json.isNull("itemId")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("itemId"));
                // findFirstString returns -1 when no row has that key, leaving obj null.
                if (rowIndex != -1L) {
                    obj = new LayoutItemRealmProxy(realm.getColumnInfo(LayoutItem.class));
                    obj.realm = realm;
                    // getUncheckedRow wraps the index found by the search just above.
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            // Created without a primary-key value; itemId is written below from the JSON when
            // present.
            obj = realm.createObject(LayoutItem.class);
        }
        if (json.has("itemId")) {
            if (json.isNull("itemId")) {
                // Passing null makes setItemId throw IllegalArgumentException, so an explicit null
                // key is rejected.
                obj.setItemId(null);
            } else {
                obj.setItemId(json.getString("itemId"));
            }
        }
        if (json.has("editable")) {
            if (json.isNull("editable")) {
                throw new IllegalArgumentException("Trying to set non-nullable field editable to null.");
            } else {
                // Primitive columns cannot hold null, so an explicit JSON null throws instead of
                // being skipped.
                obj.setEditable(json.getBoolean("editable"));
            }
        }
        if (json.has("xPos")) {
            if (json.isNull("xPos")) {
                throw new IllegalArgumentException("Trying to set non-nullable field xPos to null.");
            } else {
                // JSON numbers are read as double and narrowed to float, so 0.1 is stored as the
                // nearest float, about 0.1000000015.
                obj.setxPos((float) json.getDouble("xPos"));
            }
        }
        if (json.has("yPos")) {
            if (json.isNull("yPos")) {
                throw new IllegalArgumentException("Trying to set non-nullable field yPos to null.");
            } else {
                obj.setyPos((float) json.getDouble("yPos"));
            }
        }
        if (json.has("width")) {
            if (json.isNull("width")) {
                throw new IllegalArgumentException("Trying to set non-nullable field width to null.");
            } else {
                obj.setWidth((float) json.getDouble("width"));
            }
        }
        if (json.has("height")) {
            if (json.isNull("height")) {
                throw new IllegalArgumentException("Trying to set non-nullable field height to null.");
            } else {
                obj.setHeight((float) json.getDouble("height"));
            }
        }
        if (json.has("zIndex")) {
            if (json.isNull("zIndex")) {
                throw new IllegalArgumentException("Trying to set non-nullable field zIndex to null.");
            } else {
                // getInt coerces numeric JSON values to int, so 2.9 becomes 2.
                obj.setzIndex(json.getInt("zIndex"));
            }
        }
        if (json.has("rotation")) {
            if (json.isNull("rotation")) {
                throw new IllegalArgumentException("Trying to set non-nullable field rotation to null.");
            } else {
                obj.setRotation((float) json.getDouble("rotation"));
            }
        }
        if (json.has("layoutClipArtItem")) {
            if (json.isNull("layoutClipArtItem")) {
                obj.setLayoutClipArtItem(null);
            } else {
                // The nested object is created or updated by its own proxy with the same update
                // flag, and the returned object is then linked.
                LayoutClipArtItem layoutClipArtItemObj = LayoutClipArtItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("layoutClipArtItem"), update);
                obj.setLayoutClipArtItem(layoutClipArtItemObj);
            }
        }
        if (json.has("layoutPhotoItem")) {
            if (json.isNull("layoutPhotoItem")) {
                obj.setLayoutPhotoItem(null);
            } else {
                LayoutPhotoItem layoutPhotoItemObj = LayoutPhotoItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("layoutPhotoItem"), update);
                obj.setLayoutPhotoItem(layoutPhotoItemObj);
            }
        }
        if (json.has("layoutTextItem")) {
            if (json.isNull("layoutTextItem")) {
                obj.setLayoutTextItem(null);
            } else {
                LayoutTextItem layoutTextItemObj = LayoutTextItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("layoutTextItem"), update);
                obj.setLayoutTextItem(layoutTextItemObj);
            }
        }
        if (json.has("layoutShapeItem")) {
            if (json.isNull("layoutShapeItem")) {
                obj.setLayoutShapeItem(null);
            } else {
                LayoutShapeItem layoutShapeItemObj = LayoutShapeItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("layoutShapeItem"), update);
                obj.setLayoutShapeItem(layoutShapeItemObj);
            }
        }
        if (json.has("layouts")) {
            if (json.isNull("layouts")) {
                // An explicit null clears the list through setLayouts(null).
                obj.setLayouts(null);
            } else {
                // An array replaces the list: existing links are cleared, then each element is
                // built in array order and appended; an empty array leaves the list empty.
                obj.getLayouts().clear();
                JSONArray array = json.getJSONArray("layouts");
                for (int i = 0; i < array.length(); i++) {
                    Layout item = LayoutRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    // getLayouts returns the cached wrapper after the first call, so each
                    // iteration adds to the same list.
                    obj.getLayouts().add(item);
                }
            }
        }
        if (json.has("dependantActions")) {
            if (json.isNull("dependantActions")) {
                obj.setDependantActions(null);
            } else {
                // Same clear-then-append handling for the dependantActions array.
                obj.getDependantActions().clear();
                JSONArray array = json.getJSONArray("dependantActions");
                for (int i = 0; i < array.length(); i++) {
                    DependantAction item = DependantActionRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getDependantActions().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one LayoutItem from a JsonReader positioned at an object. Unlike the JSONObject
     * variant it always creates a new object and never looks up an existing key. Names may come in
     * any order, unknown names are skipped, and nested objects and arrays are read recursively
     * from the same reader.
     */
    public static LayoutItem createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        LayoutItem obj = realm.createObject(LayoutItem.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("itemId")) {
                // peek sees the null token without consuming it, so skipValue consumes it before
                // the setter runs or the exception is thrown.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setItemId(null);
                } else {
                    obj.setItemId(reader.nextString());
                }
            } else if (name.equals("editable")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field editable to null.");
                } else {
                    // nextBoolean requires a boolean token; JsonReader throws
                    // IllegalStateException for anything else.
                    obj.setEditable(reader.nextBoolean());
                }
            } else if (name.equals("xPos")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field xPos to null.");
                } else {
                    obj.setxPos((float) reader.nextDouble());
                }
            } else if (name.equals("yPos")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field yPos to null.");
                } else {
                    obj.setyPos((float) reader.nextDouble());
                }
            } else if (name.equals("width")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field width to null.");
                } else {
                    obj.setWidth((float) reader.nextDouble());
                }
            } else if (name.equals("height")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field height to null.");
                } else {
                    obj.setHeight((float) reader.nextDouble());
                }
            } else if (name.equals("zIndex")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field zIndex to null.");
                } else {
                    // Unlike the JSONObject path, nextInt does not truncate: a value such as 2.5
                    // throws NumberFormatException.
                    obj.setzIndex(reader.nextInt());
                }
            } else if (name.equals("rotation")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field rotation to null.");
                } else {
                    obj.setRotation((float) reader.nextDouble());
                }
            } else if (name.equals("layoutClipArtItem")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLayoutClipArtItem(null);
                } else {
                    // The nested factory consumes the whole nested object, so the loop resumes at
                    // the next name of this object.
                    LayoutClipArtItem layoutClipArtItemObj = LayoutClipArtItemRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setLayoutClipArtItem(layoutClipArtItemObj);
                }
            } else if (name.equals("layoutPhotoItem")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLayoutPhotoItem(null);
                } else {
                    LayoutPhotoItem layoutPhotoItemObj = LayoutPhotoItemRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setLayoutPhotoItem(layoutPhotoItemObj);
                }
            } else if (name.equals("layoutTextItem")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLayoutTextItem(null);
                } else {
                    LayoutTextItem layoutTextItemObj = LayoutTextItemRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setLayoutTextItem(layoutTextItemObj);
                }
            } else if (name.equals("layoutShapeItem")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLayoutShapeItem(null);
                } else {
                    LayoutShapeItem layoutShapeItemObj = LayoutShapeItemRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setLayoutShapeItem(layoutShapeItemObj);
                }
            } else if (name.equals("layouts")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLayouts(null);
                } else {
                    // Each array element is a full object read by the Layout proxy and appended in
                    // order; unlike the JSONObject path the list is not cleared first.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Layout item = LayoutRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getLayouts().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("dependantActions")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDependantActions(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        DependantAction item = DependantActionRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getDependantActions().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // skipValue steps over a whole value, including nested objects or arrays, so the
                // reader stays aligned with the next name.
                reader.skipValue();
            }
        }
        // endObject consumes the closing brace so a caller reading an enclosing array or object
        // continues from the right token.
        reader.endObject();
        return obj;
    }

    /**
     * Brings an object into realm. An object already managed by a Realm with the same path is
     * returned unchanged. With update true the primary key is looked up: a match is updated in
     * place and a miss falls back to copy; with update false copy always runs. The cache records
     * source objects already mapped in this pass, so recursion through links reuses rows.
     */
    public static LayoutItem copyOrUpdate(Realm realm, LayoutItem object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // Compares paths rather than instances, so an object from another Realm instance opened on
        // the same path is also returned unchanged.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        LayoutItem realmObject = null;
        boolean canUpdate = update;
        // canUpdate starts as the caller's flag and is switched off when no row holds the key.
        if (canUpdate) {
            Table table = realm.getTable(LayoutItem.class);
            long pkColumnIndex = table.getPrimaryKey();
            // The key is required only on the update path, where it is needed for the search.
            if (object.getItemId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            // Searches the key column by string; -1 means no row holds this key.
            long rowIndex = table.findFirstString(pkColumnIndex, object.getItemId());
            if (rowIndex != -1L) {
                realmObject = new LayoutItemRealmProxy(realm.getColumnInfo(LayoutItem.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Caching the match before update recurses means a link chain that leads back to
                // object resolves to this row instead of being processed again.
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
     * Inserts newObject as a new row keyed by its itemId and copies every field. The new object is
     * put into cache before links are followed, so a linked object pointing back here maps to this
     * row. Linked objects already in cache are reused; the rest go through their proxies'
     * copyOrUpdate with the caller's update flag.
     */
    public static LayoutItem copy(Realm realm, LayoutItem newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // createObject receives the key value, and setItemId then writes the same value once more.
        LayoutItem realmObject = realm.createObject(LayoutItem.class, newObject.getItemId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setItemId(newObject.getItemId());
        realmObject.setEditable(newObject.isEditable());
        realmObject.setxPos(newObject.getxPos());
        realmObject.setyPos(newObject.getyPos());
        realmObject.setWidth(newObject.getWidth());
        realmObject.setHeight(newObject.getHeight());
        realmObject.setzIndex(newObject.getzIndex());
        realmObject.setRotation(newObject.getRotation());
        LayoutClipArtItem layoutClipArtItemObj = newObject.getLayoutClipArtItem();
        if (layoutClipArtItemObj != null) {
            // A hit means this source object was already copied or matched in this pass, so its
            // managed counterpart is linked directly.
            LayoutClipArtItem cachelayoutClipArtItem = (LayoutClipArtItem) cache.get(layoutClipArtItemObj);
            if (cachelayoutClipArtItem != null) {
                realmObject.setLayoutClipArtItem(cachelayoutClipArtItem);
            } else {
                // Not yet mapped, so the linked object goes through its own proxy with the
                // caller's flag.
                realmObject.setLayoutClipArtItem(LayoutClipArtItemRealmProxy.copyOrUpdate(realm, layoutClipArtItemObj, update, cache));
            }
        } else {
            // A null source link leaves the new row with an explicitly cleared link.
            realmObject.setLayoutClipArtItem(null);
        }
        LayoutPhotoItem layoutPhotoItemObj = newObject.getLayoutPhotoItem();
        if (layoutPhotoItemObj != null) {
            LayoutPhotoItem cachelayoutPhotoItem = (LayoutPhotoItem) cache.get(layoutPhotoItemObj);
            if (cachelayoutPhotoItem != null) {
                realmObject.setLayoutPhotoItem(cachelayoutPhotoItem);
            } else {
                realmObject.setLayoutPhotoItem(LayoutPhotoItemRealmProxy.copyOrUpdate(realm, layoutPhotoItemObj, update, cache));
            }
        } else {
            realmObject.setLayoutPhotoItem(null);
        }
        LayoutTextItem layoutTextItemObj = newObject.getLayoutTextItem();
        if (layoutTextItemObj != null) {
            LayoutTextItem cachelayoutTextItem = (LayoutTextItem) cache.get(layoutTextItemObj);
            if (cachelayoutTextItem != null) {
                realmObject.setLayoutTextItem(cachelayoutTextItem);
            } else {
                realmObject.setLayoutTextItem(LayoutTextItemRealmProxy.copyOrUpdate(realm, layoutTextItemObj, update, cache));
            }
        } else {
            realmObject.setLayoutTextItem(null);
        }
        LayoutShapeItem layoutShapeItemObj = newObject.getLayoutShapeItem();
        if (layoutShapeItemObj != null) {
            LayoutShapeItem cachelayoutShapeItem = (LayoutShapeItem) cache.get(layoutShapeItemObj);
            if (cachelayoutShapeItem != null) {
                realmObject.setLayoutShapeItem(cachelayoutShapeItem);
            } else {
                realmObject.setLayoutShapeItem(LayoutShapeItemRealmProxy.copyOrUpdate(realm, layoutShapeItemObj, update, cache));
            }
        } else {
            realmObject.setLayoutShapeItem(null);
        }
        // Each source element is appended in order to the new row's list; the cache lookup lets an
        // element already handled in this pass reuse its row.
        RealmList<Layout> layoutsList = newObject.getLayouts();
        if (layoutsList != null) {
            RealmList<Layout> layoutsRealmList = realmObject.getLayouts();
            for (int i = 0; i < layoutsList.size(); i++) {
                Layout layoutsItem = layoutsList.get(i);
                Layout cachelayouts = (Layout) cache.get(layoutsItem);
                if (cachelayouts != null) {
                    layoutsRealmList.add(cachelayouts);
                } else {
                    layoutsRealmList.add(LayoutRealmProxy.copyOrUpdate(realm, layoutsList.get(i), update, cache));
                }
            }
        }
        // Same append-in-order handling for dependantActions.
        RealmList<DependantAction> dependantActionsList = newObject.getDependantActions();
        if (dependantActionsList != null) {
            RealmList<DependantAction> dependantActionsRealmList = realmObject.getDependantActions();
            for (int i = 0; i < dependantActionsList.size(); i++) {
                DependantAction dependantActionsItem = dependantActionsList.get(i);
                DependantAction cachedependantActions = (DependantAction) cache.get(dependantActionsItem);
                if (cachedependantActions != null) {
                    dependantActionsRealmList.add(cachedependantActions);
                } else {
                    dependantActionsRealmList.add(DependantActionRealmProxy.copyOrUpdate(realm, dependantActionsList.get(i), update, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Overwrites an existing row with newObject's values, leaving itemId as it is, since the row
     * was found by that key. Nested objects not yet in cache go to their proxies' copyOrUpdate
     * with update true, whatever flag the caller started with.
     */
    static LayoutItem update(Realm realm, LayoutItem realmObject, LayoutItem newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setEditable(newObject.isEditable());
        realmObject.setxPos(newObject.getxPos());
        realmObject.setyPos(newObject.getyPos());
        realmObject.setWidth(newObject.getWidth());
        realmObject.setHeight(newObject.getHeight());
        realmObject.setzIndex(newObject.getzIndex());
        realmObject.setRotation(newObject.getRotation());
        LayoutClipArtItem layoutClipArtItemObj = newObject.getLayoutClipArtItem();
        if (layoutClipArtItemObj != null) {
            LayoutClipArtItem cachelayoutClipArtItem = (LayoutClipArtItem) cache.get(layoutClipArtItemObj);
            if (cachelayoutClipArtItem != null) {
                realmObject.setLayoutClipArtItem(cachelayoutClipArtItem);
            } else {
                realmObject.setLayoutClipArtItem(LayoutClipArtItemRealmProxy.copyOrUpdate(realm, layoutClipArtItemObj, true, cache));
            }
        } else {
            // A null source link clears the stored link, so the row ends up matching the source
            // rather than merging with it.
            realmObject.setLayoutClipArtItem(null);
        }
        LayoutPhotoItem layoutPhotoItemObj = newObject.getLayoutPhotoItem();
        if (layoutPhotoItemObj != null) {
            LayoutPhotoItem cachelayoutPhotoItem = (LayoutPhotoItem) cache.get(layoutPhotoItemObj);
            if (cachelayoutPhotoItem != null) {
                realmObject.setLayoutPhotoItem(cachelayoutPhotoItem);
            } else {
                realmObject.setLayoutPhotoItem(LayoutPhotoItemRealmProxy.copyOrUpdate(realm, layoutPhotoItemObj, true, cache));
            }
        } else {
            realmObject.setLayoutPhotoItem(null);
        }
        LayoutTextItem layoutTextItemObj = newObject.getLayoutTextItem();
        if (layoutTextItemObj != null) {
            LayoutTextItem cachelayoutTextItem = (LayoutTextItem) cache.get(layoutTextItemObj);
            if (cachelayoutTextItem != null) {
                realmObject.setLayoutTextItem(cachelayoutTextItem);
            } else {
                realmObject.setLayoutTextItem(LayoutTextItemRealmProxy.copyOrUpdate(realm, layoutTextItemObj, true, cache));
            }
        } else {
            realmObject.setLayoutTextItem(null);
        }
        LayoutShapeItem layoutShapeItemObj = newObject.getLayoutShapeItem();
        if (layoutShapeItemObj != null) {
            LayoutShapeItem cachelayoutShapeItem = (LayoutShapeItem) cache.get(layoutShapeItemObj);
            if (cachelayoutShapeItem != null) {
                realmObject.setLayoutShapeItem(cachelayoutShapeItem);
            } else {
                realmObject.setLayoutShapeItem(LayoutShapeItemRealmProxy.copyOrUpdate(realm, layoutShapeItemObj, true, cache));
            }
        } else {
            realmObject.setLayoutShapeItem(null);
        }
        RealmList<Layout> layoutsList = newObject.getLayouts();
        // realmObject is a proxy, so this is its cached wrapper over the row's link column.
        RealmList<Layout> layoutsRealmList = realmObject.getLayouts();
        // Cleared before refilling, so the list ends up holding exactly the source elements in
        // source order; a null source list leaves it empty.
        layoutsRealmList.clear();
        if (layoutsList != null) {
            for (int i = 0; i < layoutsList.size(); i++) {
                Layout layoutsItem = layoutsList.get(i);
                Layout cachelayouts = (Layout) cache.get(layoutsItem);
                if (cachelayouts != null) {
                    layoutsRealmList.add(cachelayouts);
                } else {
                    layoutsRealmList.add(LayoutRealmProxy.copyOrUpdate(realm, layoutsList.get(i), true, cache));
                }
            }
        }
        RealmList<DependantAction> dependantActionsList = newObject.getDependantActions();
        RealmList<DependantAction> dependantActionsRealmList = realmObject.getDependantActions();
        // Same clear-then-refill for dependantActions.
        dependantActionsRealmList.clear();
        if (dependantActionsList != null) {
            for (int i = 0; i < dependantActionsList.size(); i++) {
                DependantAction dependantActionsItem = dependantActionsList.get(i);
                DependantAction cachedependantActions = (DependantAction) cache.get(dependantActionsItem);
                if (cachedependantActions != null) {
                    dependantActionsRealmList.add(cachedependantActions);
                } else {
                    dependantActionsRealmList.add(DependantActionRealmProxy.copyOrUpdate(realm, dependantActionsList.get(i), true, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Builds a one-line summary: scalars are printed, linked objects appear only as their type
     * name or "null", and lists only as their size, for example {layouts:RealmList<Layout>[2]}.
     */
    @Override
    public String toString() {
        // An invalid object returns early without touching row.
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("LayoutItem = [");
        stringBuilder.append("{itemId:");
        stringBuilder.append(getItemId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{editable:");
        stringBuilder.append(isEditable());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{xPos:");
        stringBuilder.append(getxPos());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{yPos:");
        stringBuilder.append(getyPos());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{width:");
        stringBuilder.append(getWidth());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{height:");
        stringBuilder.append(getHeight());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{zIndex:");
        stringBuilder.append(getzIndex());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rotation:");
        stringBuilder.append(getRotation());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{layoutClipArtItem:");
        stringBuilder.append(getLayoutClipArtItem() != null ? "LayoutClipArtItem" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{layoutPhotoItem:");
        stringBuilder.append(getLayoutPhotoItem() != null ? "LayoutPhotoItem" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{layoutTextItem:");
        stringBuilder.append(getLayoutTextItem() != null ? "LayoutTextItem" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{layoutShapeItem:");
        stringBuilder.append(getLayoutShapeItem() != null ? "LayoutShapeItem" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{layouts:");
        // Calling getLayouts here creates and caches the list wrapper if no earlier call did.
        stringBuilder.append("RealmList<Layout>[").append(getLayouts().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dependantActions:");
        stringBuilder.append("RealmList<DependantAction>[").append(getDependantActions().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the row's identity, not its field values: Realm path, table name and row index,
     * combined by the usual 17 and 31 scheme over the same three values that equals compares.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits: index 5 contributes 5, while 2^32 + 1 gives (2^32 +
        // 1) ^ 1 = 2^32, which truncates to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row index of the same table in Realms with
     * the same path; field values are not compared, so two rows holding identical data are
     * unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The classes must match exactly, so a plain LayoutItem never equals a proxy even with the
        // same values.
        if (o == null || getClass() != o.getClass()) return false;

        LayoutItemRealmProxy aLayoutItem = (LayoutItemRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aLayoutItem.realm.getPath();
        // Null-aware comparison: two null paths count as equal, one null path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aLayoutItem.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same path and table leave only the row index to tell the rows apart.
        if (row.getIndex() != aLayoutItem.row.getIndex()) return false;

        return true;
    }

}
