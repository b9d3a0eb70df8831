/*
 * Maps a PromoCode onto one row of the "class_PromoCode" table. Each getter and setter reads or
 * writes that row through the realm and row fields it inherits, using column indices that
 * PromoCodeColumnInfo looks up once per table. The static methods must run in a fixed order.
 * initTable creates the schema, and validateTable checks an existing schema and returns the column
 * info that the constructor needs, so validation comes before any proxy is built. The JSON import
 * methods and copy always create a fresh row first and then fill it through the same setters. They
 * recurse into the Discount and RealmString proxies for linked objects.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.RealmString;
import com.brarodor.impressed.models.realm.cart.Discount;
import com.brarodor.impressed.models.realm.cart.PromoCode;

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
 * Subclass whose overridden accessors ignore PromoCode's own field storage and go straight to the
 * database row. Instances are only useful once realm, row and columnInfo are all set.
 */
public class PromoCodeRealmProxy extends PromoCode
    implements RealmObjectProxy {

    /**
     * Column positions for this table, shared by every accessor. The constructor's cast fails with
     * ClassCastException if it is given any other ColumnInfo subtype.
     */
    private final PromoCodeColumnInfo columnInfo;

    /**
     * Field names in the same order that initTable adds the columns. The list is wrapped
     * unmodifiable, so callers of getFieldNames cannot change it.
     */
    private static final List<String> FIELD_NAMES;

    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("code");
        fieldNames.add("expiration");
        fieldNames.add("maximumDiscount");
        fieldNames.add("minimumOrder");
        fieldNames.add("shipDiscount");
        fieldNames.add("orderDiscount");
        fieldNames.add("regions");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Expects the PromoCodeColumnInfo returned by validateTable for the table this proxy's row
     * lives in.
     */
    PromoCodeRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (PromoCodeColumnInfo) columnInfo;
    }


    @Override
    @SuppressWarnings("cast")
    public String getCode() {
        // Every accessor calls checkIfValid before touching the row, so a realm that fails that
        // check throws before any column is read or written.
        realm.checkIfValid();
        // The code column is created nullable, and the getString result is returned as is, with no
        // separate isNull check.
        return (java.lang.String) row.getString(columnInfo.codeIndex);
    }

    @Override
    public void setCode(String value) {
        realm.checkIfValid();
        // A null code is stored as a real null, which the nullable column created in initTable
        // accepts.
        if (value == null) {
            row.setNull(columnInfo.codeIndex);
        } else {
            row.setString(columnInfo.codeIndex, (String) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Date getExpiration() {
        realm.checkIfValid();
        // The isNull check comes first so that a null date is returned as null rather than read
        // through getDate.
        if (row.isNull(columnInfo.expirationIndex)) {
            return null;
        }
        return (java.util.Date) row.getDate(columnInfo.expirationIndex);
    }

    @Override
    public void setExpiration(Date value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.expirationIndex);
        } else {
            row.setDate(columnInfo.expirationIndex, (Date) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public float getMaximumDiscount() {
        realm.checkIfValid();
        // maximumDiscount is a non-nullable float column, so there is no null case and the
        // primitive value is returned directly.
        return (float) row.getFloat(columnInfo.maximumDiscountIndex);
    }

    @Override
    public void setMaximumDiscount(float value) {
        realm.checkIfValid();
        // Writes the primitive float directly. The column cannot hold null, so there is no null
        // branch as in setCode.
        row.setFloat(columnInfo.maximumDiscountIndex, (float) value);
    }

    @Override
    @SuppressWarnings("cast")
    public float getMinimumOrder() {
        realm.checkIfValid();
        // Same non-nullable float handling as getMaximumDiscount, for the minimumOrder column.
        return (float) row.getFloat(columnInfo.minimumOrderIndex);
    }

    @Override
    public void setMinimumOrder(float value) {
        realm.checkIfValid();
        row.setFloat(columnInfo.minimumOrderIndex, (float) value);
    }

    @Override
    @SuppressWarnings("cast")
    public Discount getShipDiscount() {
        realm.checkIfValid();
        // A link column stores the row index of a Discount row. When no link is set, null is
        // returned; otherwise realm.get wraps the target row at that index as a Discount.
        if (row.isNullLink(columnInfo.shipDiscountIndex)) {
            return null;
        }
        return (Discount) realm.get(Discount.class, row.getLink(columnInfo.shipDiscountIndex));
    }

    @Override
    public void setShipDiscount(Discount value) {
        realm.checkIfValid();
        // Passing null removes only the link; the Discount row it pointed to stays in its table.
        if (value == null) {
            row.nullifyLink(columnInfo.shipDiscountIndex);
            return;
        }
        // Only a valid managed Discount can be linked. The realm check compares references, so a
        // Discount held by a different Realm instance is rejected even when both use the same
        // file.
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // Only the target's row index is stored. The link therefore follows that row, not the Java
        // object passed in.
        row.setLink(columnInfo.shipDiscountIndex, value.row.getIndex());
    }

    @Override
    @SuppressWarnings("cast")
    public Discount getOrderDiscount() {
        realm.checkIfValid();
        // Same link handling as getShipDiscount, on the independent orderDiscount column.
        if (row.isNullLink(columnInfo.orderDiscountIndex)) {
            return null;
        }
        return (Discount) realm.get(Discount.class, row.getLink(columnInfo.orderDiscountIndex));
    }

    @Override
    public void setOrderDiscount(Discount value) {
        realm.checkIfValid();
        // Follows the same rules as setShipDiscount: null unlinks, and otherwise the Discount must
        // be valid and belong to this exact Realm instance.
        if (value == null) {
            row.nullifyLink(columnInfo.orderDiscountIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.orderDiscountIndex, value.row.getIndex());
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<RealmString> getRegions() {
        realm.checkIfValid();
        // use the cached value if available
        if (regionsRealmList != null) {
            return regionsRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.regionsIndex);
            // When no link view is available, the shared static empty list is returned and nothing
            // is cached, so the next call looks the link list up again.
            if (linkView == null) {
              return EMPTY_REALM_LIST_REGIONS;
            }
            regionsRealmList = new RealmList<RealmString>(RealmString.class, linkView, realm);
            return regionsRealmList;
        }
    }

    @Override
    public void setRegions(RealmList<RealmString> value) {
        realm.checkIfValid();
        // Existing links are cleared before anything else. A null value therefore leaves the list
        // empty rather than unchanged.
        LinkView links = row.getLinkList(columnInfo.regionsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        // Elements are checked one at a time while they are added. An invalid or foreign element
        // partway through throws after the earlier elements have already been linked and the old
        // contents removed.
        for (RealmObject linkedObject : (RealmList<? extends RealmObject>) value) {
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException(
                    "Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException(
                    "Each element of 'value' must belong to the same Realm.");
            }
            // Links store the element's row index, just as setShipDiscount does.
            links.add(linkedObject.row.getIndex());
        }
    }

    @SuppressWarnings("cast")
    public static Table initTable(ImplicitTransaction transaction) {
        // The schema is built only when the table is absent. Columns are added in the same order
        // as FIELD_NAMES: code and expiration as nullable, and both floats as non-nullable.
        if (!transaction.hasTable("class_PromoCode")) {
            Table table = transaction.getTable("class_PromoCode");
            table.addColumn(ColumnType.STRING, "code", true);
            table.addColumn(ColumnType.DATE, "expiration", true);
            table.addColumn(ColumnType.FLOAT, "maximumDiscount", false);
            table.addColumn(ColumnType.FLOAT, "minimumOrder", false);
            // A link column needs its target table to exist first, so the Discount table is
            // created on demand. The second identical check below then finds it already present.
            if (!transaction.hasTable("class_Discount")) {
                DiscountRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "shipDiscount", transaction.getTable("class_Discount"));
            if (!transaction.hasTable("class_Discount")) {
                DiscountRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "orderDiscount", transaction.getTable("class_Discount"));
            // regions is a LINK_LIST, so it can point to many RealmString rows, and that table is
            // created first if needed.
            if (!transaction.hasTable("class_RealmString")) {
                RealmStringRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "regions", transaction.getTable("class_RealmString"));
            table.setPrimaryKey("");
            return table;
        }
        // An existing table is returned without checking its columns; validateTable does that
        // separately.
        return transaction.getTable("class_PromoCode");
    }

    @SuppressWarnings("cast")
    public static PromoCodeColumnInfo validateTable(ImplicitTransaction transaction) {
        // Each check throws RealmMigrationNeededException with the file path at the first
        // mismatch. The column count must be exactly 7, so extra columns fail as well as missing
        // ones.
        if (!transaction.hasTable("class_PromoCode")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The PromoCode class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_PromoCode");
        if (table.getColumnCount() != 7) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 7 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Builds a map from name to type across all 7 columns, so the checks below look fields up
        // by name and do not depend on column order.
        for (long i = 0; i < 7; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks. Its constructor resolves each field's index by name,
        // and those indices are used for the nullability and link-target checks.
        final PromoCodeColumnInfo columnInfo = new PromoCodeColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("code")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'code' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("code") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'code' in existing Realm file.");
        }
        // The String and Date fields must be stored as nullable columns.
        if (!table.isColumnNullable(columnInfo.codeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'code' is required. Either set @Required to field 'code' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("expiration")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'expiration' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("expiration") != ColumnType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'expiration' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.expirationIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'expiration' is required. Either set @Required to field 'expiration' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("maximumDiscount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'maximumDiscount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("maximumDiscount") != ColumnType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'maximumDiscount' in existing Realm file.");
        }
        // The opposite rule applies to the primitive float fields: a nullable column is rejected.
        if (table.isColumnNullable(columnInfo.maximumDiscountIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'maximumDiscount' does support null values in the existing Realm file. Use corresponding boxed type for field 'maximumDiscount' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("minimumOrder")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'minimumOrder' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("minimumOrder") != ColumnType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'minimumOrder' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.minimumOrderIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'minimumOrder' does support null values in the existing Realm file. Use corresponding boxed type for field 'minimumOrder' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("shipDiscount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'shipDiscount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("shipDiscount") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Discount' for field 'shipDiscount'");
        }
        // A link field also needs its target table to exist and to have the same schema as the
        // link column's recorded target.
        if (!transaction.hasTable("class_Discount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Discount' for field 'shipDiscount'");
        }
        Table table_1 = transaction.getTable("class_Discount");
        if (!table.getLinkTarget(columnInfo.shipDiscountIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'shipDiscount': '" + table.getLinkTarget(columnInfo.shipDiscountIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        if (!columnTypes.containsKey("orderDiscount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'orderDiscount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("orderDiscount") != ColumnType.LINK) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Discount' for field 'orderDiscount'");
        }
        if (!transaction.hasTable("class_Discount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Discount' for field 'orderDiscount'");
        }
        Table table_2 = transaction.getTable("class_Discount");
        if (!table.getLinkTarget(columnInfo.orderDiscountIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'orderDiscount': '" + table.getLinkTarget(columnInfo.orderDiscountIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        // regions gets the same kind of check, against the LINK_LIST type and the RealmString
        // table.
        if (!columnTypes.containsKey("regions")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'regions'");
        }
        if (columnTypes.get("regions") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmString' for field 'regions'");
        }
        if (!transaction.hasTable("class_RealmString")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmString' for field 'regions'");
        }
        Table table_3 = transaction.getTable("class_RealmString");
        if (!table.getLinkTarget(columnInfo.regionsIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'regions': '" + table.getLinkTarget(columnInfo.regionsIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        // The returned info is what the package-private constructor expects.
        return columnInfo;
    }

    /**
     * Matches the table name used in initTable and validateTable.
     */
    public static String getTableName() {
        return "class_PromoCode";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static PromoCode createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Always creates a new PromoCode row. The update flag is only passed on to the nested
        // Discount and RealmString creations. Keys missing from the JSON leave that field at the
        // new row's default.
        PromoCode obj = realm.createObject(PromoCode.class);
        if (json.has("code")) {
            if (json.isNull("code")) {
                obj.setCode(null);
            } else {
                obj.setCode((String) json.getString("code"));
            }
        }
        if (json.has("expiration")) {
            if (json.isNull("expiration")) {
                obj.setExpiration(null);
            } else {
                // expiration accepts either a string, parsed by JsonUtils.stringToDate, or a
                // number of milliseconds since the epoch. For example, 86400000 becomes one day
                // after 1970-01-01T00:00Z.
                Object timestamp = json.get("expiration");
                if (timestamp instanceof String) {
                    obj.setExpiration(JsonUtils.stringToDate((String) timestamp));
                } else {
                    obj.setExpiration(new Date(json.getLong("expiration")));
                }
            }
        }
        if (json.has("maximumDiscount")) {
            if (json.isNull("maximumDiscount")) {
                // JSON null is refused for the primitive float fields. By the time this throws,
                // the row already exists and any earlier fields are set.
                throw new IllegalArgumentException("Trying to set non-nullable field maximumDiscount to null.");
            } else {
                // The double is narrowed to float, so any precision beyond float is lost.
                obj.setMaximumDiscount((float) json.getDouble("maximumDiscount"));
            }
        }
        if (json.has("minimumOrder")) {
            if (json.isNull("minimumOrder")) {
                throw new IllegalArgumentException("Trying to set non-nullable field minimumOrder to null.");
            } else {
                obj.setMinimumOrder((float) json.getDouble("minimumOrder"));
            }
        }
        if (json.has("shipDiscount")) {
            if (json.isNull("shipDiscount")) {
                obj.setShipDiscount(null);
            } else {
                // Each non-null nested object creates another Discount row. A value that is not a
                // JSON object makes getJSONObject throw JSONException.
                Discount shipDiscountObj = DiscountRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("shipDiscount"), update);
                obj.setShipDiscount(shipDiscountObj);
            }
        }
        if (json.has("orderDiscount")) {
            if (json.isNull("orderDiscount")) {
                obj.setOrderDiscount(null);
            } else {
                Discount orderDiscountObj = DiscountRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("orderDiscount"), update);
                obj.setOrderDiscount(orderDiscountObj);
            }
        }
        if (json.has("regions")) {
            if (json.isNull("regions")) {
                obj.setRegions(null);
            } else {
                // The list is cleared, then each array element must be a JSON object and is
                // appended as a new RealmString in array order.
                obj.getRegions().clear();
                JSONArray array = json.getJSONArray("regions");
                for (int i = 0; i < array.length(); i++) {
                    RealmString item = RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getRegions().add(item);
                }
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static PromoCode createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Reads one JSON object token by token. Keys may come in any order, unknown keys are
        // skipped, and the null rules are the same as in createOrUpdateUsingJsonObject.
        PromoCode obj = realm.createObject(PromoCode.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("code")) {
                if (reader.peek() == JsonToken.NULL) {
                    // skipValue consumes the null token so that the reader is positioned at the
                    // next name; without it, the next nextName call would fail.
                    reader.skipValue();
                    obj.setCode(null);
                } else {
                    obj.setCode((String) reader.nextString());
                }
            } else if (name.equals("expiration")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setExpiration(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // A numeric timestamp is applied only when it is greater than -1. For example,
                    // -5 leaves expiration at the new row's default, while 0 sets the epoch
                    // itself.
                    if (timestamp > -1) {
                        obj.setExpiration(new Date(timestamp));
                    }
                } else {
                    obj.setExpiration(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("maximumDiscount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null is consumed before the exception is thrown, but the partly filled
                    // row remains.
                    throw new IllegalArgumentException("Trying to set non-nullable field maximumDiscount to null.");
                } else {
                    obj.setMaximumDiscount((float) reader.nextDouble());
                }
            } else if (name.equals("minimumOrder")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field minimumOrder to null.");
                } else {
                    obj.setMinimumOrder((float) reader.nextDouble());
                }
            } else if (name.equals("shipDiscount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setShipDiscount(null);
                } else {
                    // The nested Discount object is read from the same reader, which continues
                    // after that object's closing brace.
                    Discount shipDiscountObj = DiscountRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setShipDiscount(shipDiscountObj);
                }
            } else if (name.equals("orderDiscount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setOrderDiscount(null);
                } else {
                    Discount orderDiscountObj = DiscountRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setOrderDiscount(orderDiscountObj);
                }
            } else if (name.equals("regions")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setRegions(null);
                } else {
                    // Each array element is read as a RealmString object and appended in order to
                    // the new row's list.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmString item = RealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getRegions().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Values of unrecognised keys are skipped whole, nested structures included.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    public static PromoCode copyOrUpdate(Realm realm, PromoCode object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An object already managed by a Realm at the same path is returned untouched. An
        // unmanaged object has a null realm and is always copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    @SuppressWarnings("cast")
    public static PromoCode copy(Realm realm, PromoCode newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        PromoCode realmObject = realm.createObject(PromoCode.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setCode(((PromoCode) newObject).getCode());
        realmObject.setExpiration(((PromoCode) newObject).getExpiration());
        realmObject.setMaximumDiscount(((PromoCode) newObject).getMaximumDiscount());
        realmObject.setMinimumOrder(((PromoCode) newObject).getMinimumOrder());

        Discount shipDiscountObj = ((PromoCode) newObject).getShipDiscount();
        if (shipDiscountObj != null) {
            // A cache hit means this source Discount was already copied earlier in the same pass,
            // so the existing copy is linked instead of making a second row.
            Discount cacheshipDiscount = (Discount) cache.get(shipDiscountObj);
            if (cacheshipDiscount != null) {
                realmObject.setShipDiscount(cacheshipDiscount);
            } else {
                realmObject.setShipDiscount(DiscountRealmProxy.copyOrUpdate(realm, shipDiscountObj, update, cache));
            }
        } else {
            realmObject.setShipDiscount(null);
        }

        Discount orderDiscountObj = ((PromoCode) newObject).getOrderDiscount();
        if (orderDiscountObj != null) {
            Discount cacheorderDiscount = (Discount) cache.get(orderDiscountObj);
            if (cacheorderDiscount != null) {
                realmObject.setOrderDiscount(cacheorderDiscount);
            } else {
                realmObject.setOrderDiscount(DiscountRealmProxy.copyOrUpdate(realm, orderDiscountObj, update, cache));
            }
        } else {
            realmObject.setOrderDiscount(null);
        }

        // A null source list is skipped and leaves the new row's list empty. Otherwise elements
        // are appended in source order, reusing cached copies where present.
        RealmList<RealmString> regionsList = ((PromoCode) newObject).getRegions();
        if (regionsList != null) {
            RealmList<RealmString> regionsRealmList = realmObject.getRegions();
            for (int i = 0; i < regionsList.size(); i++) {
                RealmString regionsItem = regionsList.get(i);
                RealmString cacheregions = (RealmString) cache.get(regionsItem);
                if (cacheregions != null) {
                    regionsRealmList.add(cacheregions);
                } else {
                    regionsRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, regionsList.get(i), update, cache));
                }
            }
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // Links are shown only as their type name or null, and regions only as a count, for
        // example "{regions:RealmList<RealmString>[3]}". An invalid proxy prints "Invalid object"
        // without touching the row.
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("PromoCode = [");
        stringBuilder.append("{code:");
        stringBuilder.append(getCode() != null ? getCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{expiration:");
        stringBuilder.append(getExpiration() != null ? getExpiration() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maximumDiscount:");
        stringBuilder.append(getMaximumDiscount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{minimumOrder:");
        stringBuilder.append(getMinimumOrder());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shipDiscount:");
        stringBuilder.append(getShipDiscount() != null ? "Discount" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderDiscount:");
        stringBuilder.append(getOrderDiscount() != null ? "Discount" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{regions:");
        stringBuilder.append("RealmList<RealmString>[").append(getRegions().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Identity comes from the realm path, table name and row index, not from field values. Two
        // proxies for the same row therefore hash the same.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits, as Long.hashCode does. For example, index 5
        // contributes 5, and index 2^32 contributes 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another PromoCodeRealmProxy can be equal. Equality uses the same three values as
        // hashCode, so the two stay consistent.
        if (o == null || getClass() != o.getClass()) return false;

        PromoCodeRealmProxy aPromoCode = (PromoCodeRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aPromoCode.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aPromoCode.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aPromoCode.row.getIndex()) return false;

        return true;
    }

    /**
     * Holds the column index of each PromoCode field for one table, and hands the base class a
     * name-to-index map through setIndicesMap.
     */
    static final class PromoCodeColumnInfo extends ColumnInfo {

        public final long codeIndex;
        public final long expirationIndex;
        public final long maximumDiscountIndex;
        public final long minimumOrderIndex;
        public final long shipDiscountIndex;
        public final long orderDiscountIndex;
        public final long regionsIndex;

        PromoCodeColumnInfo(String path, Table table) {
            // Sized for the 7 fields, which matches the column count that validateTable requires.
            Map<String, Long> indicesMap = new HashMap<String, Long>(7);
            // Each index is looked up by field name through getValidColumnIndex, so the order of
            // these lookups does not matter.
            this.codeIndex = getValidColumnIndex(path, table, "PromoCode", "code");
            indicesMap.put("code", this.codeIndex);
            this.expirationIndex = getValidColumnIndex(path, table, "PromoCode", "expiration");
            indicesMap.put("expiration", this.expirationIndex);
            this.maximumDiscountIndex = getValidColumnIndex(path, table, "PromoCode", "maximumDiscount");
            indicesMap.put("maximumDiscount", this.maximumDiscountIndex);
            this.minimumOrderIndex = getValidColumnIndex(path, table, "PromoCode", "minimumOrder");
            indicesMap.put("minimumOrder", this.minimumOrderIndex);
            this.shipDiscountIndex = getValidColumnIndex(path, table, "PromoCode", "shipDiscount");
            indicesMap.put("shipDiscount", this.shipDiscountIndex);
            this.orderDiscountIndex = getValidColumnIndex(path, table, "PromoCode", "orderDiscount");
            indicesMap.put("orderDiscount", this.orderDiscountIndex);
            this.regionsIndex = getValidColumnIndex(path, table, "PromoCode", "regions");
            indicesMap.put("regions", this.regionsIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Per-proxy cache for getRegions. It stays null until the first call that finds a link list.
     */
    private RealmList<RealmString> regionsRealmList;
    /**
     * Static, so every proxy shares this one instance when getRegions has no link view to return.
     */
    private static RealmList<RealmString> EMPTY_REALM_LIST_REGIONS = new RealmList<RealmString>();
}
