/*
 * Maps the CreditAccount model onto a table named "class_CreditAccount" with ten columns: a
 * non-null string primary key "id", non-null float and integer columns, and four nullable string
 * columns. initTable builds the table when it is absent, and validateTable checks an existing one
 * column by column. validateTable returns a CreditAccountColumnInfo whose column indices every
 * getter and setter uses to reach the bound row. The JSON, stream, copy and update helpers either
 * wrap an existing row or create one, then fill it through the same setters, so those setters'
 * null rules apply to every entry path.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brarodor.impressed.models.realm.cart.CreditAccount;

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

/**
 * Managed view of one CreditAccount row: every getter and setter reads or writes the row field
 * through an index held in columnInfo, after realm.checkIfValid() has passed.
 */
public class CreditAccountRealmProxy extends CreditAccount
    implements RealmObjectProxy {

    /**
     * Column positions for the CreditAccount table, each resolved by name once per table so
     * accessors never search for a column by name at run time.
     */
    static final class CreditAccountColumnInfo extends ColumnInfo {

        /**
         * Position of the "id" column; the other index fields below work the same way, one per
         * model field.
         */
        public final long idIndex;
        public final long accountBalanceIndex;
        public final long currencyCodeIndex;
        public final long referralCodeIndex;
        public final long referralLinkIndex;
        public final long referredCodeIndex;
        public final long redeemedCountIndex;
        public final long rewardCapIndex;
        public final long rewardAmountIndex;
        public final long rewardedTimesIndex;

        /**
         * Resolves all ten columns in the same order as FIELD_NAMES and records each under its
         * field name, so the stored map and the typed fields always agree.
         */
        CreditAccountColumnInfo(String path, Table table) {
            // The initial capacity of 10 matches the ten columns added below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(10);
            this.idIndex = getValidColumnIndex(path, table, "CreditAccount", "id");
            indicesMap.put("id", this.idIndex);

            this.accountBalanceIndex = getValidColumnIndex(path, table, "CreditAccount", "accountBalance");
            indicesMap.put("accountBalance", this.accountBalanceIndex);

            this.currencyCodeIndex = getValidColumnIndex(path, table, "CreditAccount", "currencyCode");
            indicesMap.put("currencyCode", this.currencyCodeIndex);

            this.referralCodeIndex = getValidColumnIndex(path, table, "CreditAccount", "referralCode");
            indicesMap.put("referralCode", this.referralCodeIndex);

            this.referralLinkIndex = getValidColumnIndex(path, table, "CreditAccount", "referralLink");
            indicesMap.put("referralLink", this.referralLinkIndex);

            this.referredCodeIndex = getValidColumnIndex(path, table, "CreditAccount", "referredCode");
            indicesMap.put("referredCode", this.referredCodeIndex);

            this.redeemedCountIndex = getValidColumnIndex(path, table, "CreditAccount", "redeemedCount");
            indicesMap.put("redeemedCount", this.redeemedCountIndex);

            this.rewardCapIndex = getValidColumnIndex(path, table, "CreditAccount", "rewardCap");
            indicesMap.put("rewardCap", this.rewardCapIndex);

            this.rewardAmountIndex = getValidColumnIndex(path, table, "CreditAccount", "rewardAmount");
            indicesMap.put("rewardAmount", this.rewardAmountIndex);

            this.rewardedTimesIndex = getValidColumnIndex(path, table, "CreditAccount", "rewardedTimes");
            indicesMap.put("rewardedTimes", this.rewardedTimesIndex);

            // Hands the name-to-index map to the ColumnInfo base class, so lookups by field name
            // resolve to the same positions as the typed fields above.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Shared by every accessor; it is fixed at construction and comes from the Realm's cached
     * column info for CreditAccount.
     */
    private final CreditAccountColumnInfo columnInfo;

    /**
     * Field names in table column order; wrapped as unmodifiable so callers of getFieldNames
     * cannot change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("accountBalance");
        fieldNames.add("currencyCode");
        fieldNames.add("referralCode");
        fieldNames.add("referralLink");
        fieldNames.add("referredCode");
        fieldNames.add("redeemedCount");
        fieldNames.add("rewardCap");
        fieldNames.add("rewardAmount");
        fieldNames.add("rewardedTimes");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast fails with ClassCastException unless the caller passes the CreditAccountColumnInfo
     * built for this table, for example the one returned by validateTable.
     */
    CreditAccountRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (CreditAccountColumnInfo)columnInfo;
    }

    @Override
    public String getId() {
        // Each accessor checks the owning Realm first, so a read on a closed or wrong-thread Realm
        // fails before the row is touched.
        realm.checkIfValid();
        return row.getString(columnInfo.idIndex);
    }

    @Override
    public void setId(String value) {
        realm.checkIfValid();
        // "id" is created as a non-nullable column in initTable, so null is rejected here rather
        // than passed to the row.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field id to null.");
        }
        row.setString(columnInfo.idIndex, value);
    }

    @Override
    public float getAccountBalance() {
        realm.checkIfValid();
        return row.getFloat(columnInfo.accountBalanceIndex);
    }

    @Override
    public void setAccountBalance(float value) {
        realm.checkIfValid();
        row.setFloat(columnInfo.accountBalanceIndex, value);
    }

    @Override
    public String getCurrencyCode() {
        realm.checkIfValid();
        return row.getString(columnInfo.currencyCodeIndex);
    }

    @Override
    public void setCurrencyCode(String value) {
        realm.checkIfValid();
        // A null currencyCode becomes a database null; this is allowed because initTable marks the
        // column nullable and validateTable insists on that.
        if (value == null) {
            row.setNull(columnInfo.currencyCodeIndex);
            return;
        }
        row.setString(columnInfo.currencyCodeIndex, value);
    }

    @Override
    public String getReferralCode() {
        realm.checkIfValid();
        return row.getString(columnInfo.referralCodeIndex);
    }

    @Override
    public void setReferralCode(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.referralCodeIndex);
            return;
        }
        row.setString(columnInfo.referralCodeIndex, value);
    }

    @Override
    public String getReferralLink() {
        realm.checkIfValid();
        return row.getString(columnInfo.referralLinkIndex);
    }

    @Override
    public void setReferralLink(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.referralLinkIndex);
            return;
        }
        row.setString(columnInfo.referralLinkIndex, value);
    }

    @Override
    public String getReferredCode() {
        realm.checkIfValid();
        return row.getString(columnInfo.referredCodeIndex);
    }

    @Override
    public void setReferredCode(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.referredCodeIndex);
            return;
        }
        row.setString(columnInfo.referredCodeIndex, value);
    }

    @Override
    public int getRedeemedCount() {
        realm.checkIfValid();
        // The column stores a long; the cast keeps only the low 32 bits, which returns the
        // original value for anything written through the int setter.
        return (int) row.getLong(columnInfo.redeemedCountIndex);
    }

    @Override
    public void setRedeemedCount(int value) {
        realm.checkIfValid();
        // The int is widened to long for storage; getRedeemedCount narrows it back without loss.
        row.setLong(columnInfo.redeemedCountIndex, value);
    }

    @Override
    public int getRewardCap() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.rewardCapIndex);
    }

    @Override
    public void setRewardCap(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.rewardCapIndex, value);
    }

    @Override
    public float getRewardAmount() {
        realm.checkIfValid();
        return row.getFloat(columnInfo.rewardAmountIndex);
    }

    @Override
    public void setRewardAmount(float value) {
        realm.checkIfValid();
        row.setFloat(columnInfo.rewardAmountIndex, value);
    }

    @Override
    public int getRewardedTimes() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.rewardedTimesIndex);
    }

    @Override
    public void setRewardedTimes(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.rewardedTimesIndex, value);
    }

    /**
     * Returns the CreditAccount table, first creating it with its full schema when the transaction
     * does not already have it.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // The columns are added only on first creation; an existing table is returned unchanged
        // and is checked later by validateTable.
        if (!transaction.hasTable("class_CreditAccount")) {
            Table table = transaction.getTable("class_CreditAccount");
            // The third argument is the nullable flag: false for id and every float and int
            // column, true for the four optional string columns.
            table.addColumn(ColumnType.STRING, "id", false);
            table.addColumn(ColumnType.FLOAT, "accountBalance", false);
            table.addColumn(ColumnType.STRING, "currencyCode", true);
            table.addColumn(ColumnType.STRING, "referralCode", true);
            table.addColumn(ColumnType.STRING, "referralLink", true);
            table.addColumn(ColumnType.STRING, "referredCode", true);
            table.addColumn(ColumnType.INTEGER, "redeemedCount", false);
            table.addColumn(ColumnType.INTEGER, "rewardCap", false);
            table.addColumn(ColumnType.FLOAT, "rewardAmount", false);
            table.addColumn(ColumnType.INTEGER, "rewardedTimes", false);
            // The search index must sit on "id" before it is made primary key; validateTable later
            // rejects a table where either one is missing.
            table.addSearchIndex(table.getColumnIndex("id"));
            table.setPrimaryKey("id");
            return table;
        }
        return transaction.getTable("class_CreditAccount");
    }

    /**
     * Checks that an existing table matches the model exactly and returns its column indices,
     * throwing RealmMigrationNeededException on the first mismatch so the file is never opened
     * with a stale layout.
     */
    public static CreditAccountColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_CreditAccount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The CreditAccount class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_CreditAccount");
        // An exact count of 10 is required, so both an extra column and a missing column fail here
        // before any check by name.
        if (table.getColumnCount() != 10) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 10 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Records each of the ten columns' name and type, so the checks below can test by name
        // whatever position the columns hold in the file.
        for (long i = 0; i < 10; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Column indices are resolved here, ahead of the per-field checks, because the nullability
        // and key checks below read positions from columnInfo.
        final CreditAccountColumnInfo columnInfo = new CreditAccountColumnInfo(transaction.getPath(), table);

        // For each field the checks run in the same order: the name exists, the type matches, the
        // nullability matches, and for "id" the primary key and search index are present.
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'id' in existing Realm file.");
        }
        // Primitive and primary-key columns must be non-nullable, because their setters and
        // getters have no way to carry null.
        if (table.isColumnNullable(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'id' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Compares column positions: the table's primary key must be the very column named "id",
        // not just some key.
        if (table.getPrimaryKey() != table.getColumnIndex("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
        }
        // The search index on "id" is required as well, matching what initTable sets up.
        if (!table.hasSearchIndex(table.getColumnIndex("id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("accountBalance")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'accountBalance' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("accountBalance") != ColumnType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'accountBalance' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.accountBalanceIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'accountBalance' does support null values in the existing Realm file. Use corresponding boxed type for field 'accountBalance' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("currencyCode")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'currencyCode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("currencyCode") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'currencyCode' in existing Realm file.");
        }
        // The reverse rule applies to the optional strings: a non-nullable column here would
        // reject the nulls that setCurrencyCode writes.
        if (!table.isColumnNullable(columnInfo.currencyCodeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'currencyCode' is required. Either set @Required to field 'currencyCode' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("referralCode")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'referralCode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("referralCode") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'referralCode' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.referralCodeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'referralCode' is required. Either set @Required to field 'referralCode' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("referralLink")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'referralLink' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("referralLink") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'referralLink' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.referralLinkIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'referralLink' is required. Either set @Required to field 'referralLink' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("referredCode")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'referredCode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("referredCode") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'referredCode' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.referredCodeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'referredCode' is required. Either set @Required to field 'referredCode' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("redeemedCount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'redeemedCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("redeemedCount") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'redeemedCount' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.redeemedCountIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'redeemedCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'redeemedCount' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("rewardCap")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'rewardCap' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("rewardCap") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'rewardCap' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.rewardCapIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'rewardCap' does support null values in the existing Realm file. Use corresponding boxed type for field 'rewardCap' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("rewardAmount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'rewardAmount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("rewardAmount") != ColumnType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'rewardAmount' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.rewardAmountIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'rewardAmount' does support null values in the existing Realm file. Use corresponding boxed type for field 'rewardAmount' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("rewardedTimes")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'rewardedTimes' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("rewardedTimes") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'rewardedTimes' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.rewardedTimesIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'rewardedTimes' does support null values in the existing Realm file. Use corresponding boxed type for field 'rewardedTimes' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Reached only when all ten fields pass, so callers can rely on every index in the
        // returned object.
        return columnInfo;
    }

    /**
     * Same table name that initTable and validateTable use; a change must be made in all three
     * places.
     */
    public static String getTableName() {
        return "class_CreditAccount";
    }

    /**
     * Returns the shared unmodifiable list built in the static block, not a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Fills a CreditAccount from a JSONObject; with update set, it first tries to reuse the row
     * whose "id" equals the JSON "id" before creating a new one.
     */
    public static CreditAccount createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        CreditAccount obj = null;
        // Without update, a new object is always created, even when a row with the same id already
        // exists.
        if (update) {
            Table table = realm.getTable(CreditAccount.class);
            long pkColumnIndex = table.getPrimaryKey();
            // org.json's isNull is true both for a missing key and for JSON null, so either case
            // skips the lookup and falls through to creating a new object.
            if (!json.isNull("id")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
                // findFirstString returns -1 when no row matches, which also leads to creating a
                // new object.
                if (rowIndex != -1L) {
                    // Builds a proxy around the found row directly; realm and row are assigned
                    // before any setter runs, which the setters need for checkIfValid and row
                    // access.
                    obj = new CreditAccountRealmProxy(realm.getColumnInfo(CreditAccount.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        // Reached when update is false, the JSON id is absent or null, or no row matched.
        if (obj == null) {
            obj = realm.createObject(CreditAccount.class);
        }
        // Only keys present in the JSON are written; absent keys leave the row's current values as
        // they are, which keeps old values when updating.
        if (json.has("id")) {
            if (json.isNull("id")) {
                // An explicit JSON null for id reaches setId, which throws
                // IllegalArgumentException because the column is non-nullable.
                obj.setId(null);
            } else {
                obj.setId(json.getString("id"));
            }
        }
        // Primitive fields get their own null check because the setters take float or int and
        // cannot accept null; a JSON null is rejected here instead.
        if (json.has("accountBalance")) {
            if (json.isNull("accountBalance")) {
                throw new IllegalArgumentException("Trying to set non-nullable field accountBalance to null.");
            } else {
                // The number is read as a double and narrowed to float, so a value such as 0.1 is
                // stored as the nearest float.
                obj.setAccountBalance((float) json.getDouble("accountBalance"));
            }
        }
        if (json.has("currencyCode")) {
            if (json.isNull("currencyCode")) {
                obj.setCurrencyCode(null);
            } else {
                obj.setCurrencyCode(json.getString("currencyCode"));
            }
        }
        if (json.has("referralCode")) {
            if (json.isNull("referralCode")) {
                obj.setReferralCode(null);
            } else {
                obj.setReferralCode(json.getString("referralCode"));
            }
        }
        if (json.has("referralLink")) {
            if (json.isNull("referralLink")) {
                obj.setReferralLink(null);
            } else {
                obj.setReferralLink(json.getString("referralLink"));
            }
        }
        if (json.has("referredCode")) {
            if (json.isNull("referredCode")) {
                obj.setReferredCode(null);
            } else {
                obj.setReferredCode(json.getString("referredCode"));
            }
        }
        // Integer fields follow the same pattern with getInt, which throws JSONException when the
        // value cannot be read as a number.
        if (json.has("redeemedCount")) {
            if (json.isNull("redeemedCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field redeemedCount to null.");
            } else {
                obj.setRedeemedCount(json.getInt("redeemedCount"));
            }
        }
        if (json.has("rewardCap")) {
            if (json.isNull("rewardCap")) {
                throw new IllegalArgumentException("Trying to set non-nullable field rewardCap to null.");
            } else {
                obj.setRewardCap(json.getInt("rewardCap"));
            }
        }
        if (json.has("rewardAmount")) {
            if (json.isNull("rewardAmount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field rewardAmount to null.");
            } else {
                obj.setRewardAmount((float) json.getDouble("rewardAmount"));
            }
        }
        if (json.has("rewardedTimes")) {
            if (json.isNull("rewardedTimes")) {
                throw new IllegalArgumentException("Trying to set non-nullable field rewardedTimes to null.");
            } else {
                obj.setRewardedTimes(json.getInt("rewardedTimes"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from a stream into a newly created CreditAccount; unlike the
     * JSONObject path it never looks up an existing row.
     */
    public static CreditAccount createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The row exists before any field is read, so an exception part-way through leaves a row
        // with only the fields read so far.
        CreditAccount obj = realm.createObject(CreditAccount.class);
        // Fields may come in any order; each name is matched in turn inside the loop until the
        // object ends.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A null token is consumed with skipValue before acting on it, so the reader is
                // past the value whichever branch follows.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // As in the JSONObject path, a null id ends in the IllegalArgumentException
                    // thrown by setId.
                    obj.setId(null);
                } else {
                    obj.setId(reader.nextString());
                }
            } else if (name.equals("accountBalance")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // A null for a primitive field throws after the token is skipped; the rest of
                    // the object stays unread.
                    throw new IllegalArgumentException("Trying to set non-nullable field accountBalance to null.");
                } else {
                    obj.setAccountBalance((float) reader.nextDouble());
                }
            } else if (name.equals("currencyCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCurrencyCode(null);
                } else {
                    obj.setCurrencyCode(reader.nextString());
                }
            } else if (name.equals("referralCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setReferralCode(null);
                } else {
                    obj.setReferralCode(reader.nextString());
                }
            } else if (name.equals("referralLink")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setReferralLink(null);
                } else {
                    obj.setReferralLink(reader.nextString());
                }
            } else if (name.equals("referredCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setReferredCode(null);
                } else {
                    obj.setReferredCode(reader.nextString());
                }
            } else if (name.equals("redeemedCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field redeemedCount to null.");
                } else {
                    obj.setRedeemedCount(reader.nextInt());
                }
            } else if (name.equals("rewardCap")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field rewardCap to null.");
                } else {
                    obj.setRewardCap(reader.nextInt());
                }
            } else if (name.equals("rewardAmount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field rewardAmount to null.");
                } else {
                    obj.setRewardAmount((float) reader.nextDouble());
                }
            } else if (name.equals("rewardedTimes")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field rewardedTimes to null.");
                } else {
                    obj.setRewardedTimes(reader.nextInt());
                }
            } else {
                // Unknown keys are skipped together with their whole value, nested objects
                // included, so extra JSON fields do not break parsing.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, leaving the reader just after this object for the caller.
        reader.endObject();
        return obj;
    }

    /**
     * Brings an object into this Realm: returns it unchanged if it already belongs here, updates
     * the row with the same id when update is set and such a row exists, and otherwise copies it
     * into a new row.
     */
    public static CreditAccount copyOrUpdate(Realm realm, CreditAccount object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // Belonging is judged by Realm file path, so an object from another Realm instance on the
        // same file is returned as is.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        CreditAccount realmObject = null;
        // canUpdate starts from update and is turned off below when no row with this id exists,
        // switching to the copy path.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(CreditAccount.class);
            long pkColumnIndex = table.getPrimaryKey();
            // The primary key is needed to find the row, so a null id fails here before any
            // lookup.
            if (object.getId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getId());
            if (rowIndex != -1L) {
                realmObject = new CreditAccountRealmProxy(realm.getColumnInfo(CreditAccount.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The source object is mapped to its managed counterpart in the cache, recording
                // that it has been handled in this call.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // With no matching row, the object is copied into a new row instead; copy still
                // receives the original update flag.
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
     * Creates a new row keyed by the source's id and copies all ten fields into it through the
     * setters, so each setter's null rule applies to the source values.
     */
    public static CreditAccount copy(Realm realm, CreditAccount newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The primary key value is passed at creation, so the row is made with its id from the
        // start.
        CreditAccount realmObject = realm.createObject(CreditAccount.class, newObject.getId());
        // The cache entry is added before the fields are copied, so the source maps to its new row
        // as soon as that row exists.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // id is set again with the same value; a null id is rejected by setId.
        realmObject.setId(newObject.getId());
        realmObject.setAccountBalance(newObject.getAccountBalance());
        realmObject.setCurrencyCode(newObject.getCurrencyCode());
        realmObject.setReferralCode(newObject.getReferralCode());
        realmObject.setReferralLink(newObject.getReferralLink());
        realmObject.setReferredCode(newObject.getReferredCode());
        realmObject.setRedeemedCount(newObject.getRedeemedCount());
        realmObject.setRewardCap(newObject.getRewardCap());
        realmObject.setRewardAmount(newObject.getRewardAmount());
        realmObject.setRewardedTimes(newObject.getRewardedTimes());
        return realmObject;
    }

    /**
     * Overwrites every field except id on an existing row; id stays as it is because it is the key
     * that located the row.
     */
    static CreditAccount update(Realm realm, CreditAccount realmObject, CreditAccount newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setAccountBalance(newObject.getAccountBalance());
        realmObject.setCurrencyCode(newObject.getCurrencyCode());
        realmObject.setReferralCode(newObject.getReferralCode());
        realmObject.setReferralLink(newObject.getReferralLink());
        realmObject.setReferredCode(newObject.getReferredCode());
        realmObject.setRedeemedCount(newObject.getRedeemedCount());
        realmObject.setRewardCap(newObject.getRewardCap());
        realmObject.setRewardAmount(newObject.getRewardAmount());
        realmObject.setRewardedTimes(newObject.getRewardedTimes());
        return realmObject;
    }

    /**
     * Builds a one-line text of all fields, for example "CreditAccount =
     * [{id:a1},{accountBalance:2.5},...]".
     */
    @Override
    public String toString() {
        // A detached or deleted object yields the fixed text below instead of reading from the
        // row.
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("CreditAccount = [");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{accountBalance:");
        stringBuilder.append(getAccountBalance());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{currencyCode:");
        // Null strings are printed as the word null; the ternary writes that explicitly.
        stringBuilder.append(getCurrencyCode() != null ? getCurrencyCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{referralCode:");
        stringBuilder.append(getReferralCode() != null ? getReferralCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{referralLink:");
        stringBuilder.append(getReferralLink() != null ? getReferralLink() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{referredCode:");
        stringBuilder.append(getReferredCode() != null ? getReferredCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{redeemedCount:");
        stringBuilder.append(getRedeemedCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rewardCap:");
        stringBuilder.append(getRewardCap());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rewardAmount:");
        stringBuilder.append(getRewardAmount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rewardedTimes:");
        stringBuilder.append(getRewardedTimes());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hash built from the Realm path, table name and row index, the same three values equals
     * compares, so equal proxies get equal hashes.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Standard 17/31 combination; a null path or table name contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits: index 5 gives 5, while index 4294967299
        // (2^32+3) gives 4294967299 ^ 1 = 4294967298, whose low 32 bits are 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row index of the same table in the same
     * Realm file, whatever their field values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another CreditAccountRealmProxy can be equal, so a plain CreditAccount with the
        // same values never is.
        if (o == null || getClass() != o.getClass()) return false;

        CreditAccountRealmProxy aCreditAccount = (CreditAccountRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aCreditAccount.realm.getPath();
        // Null-tolerant comparison: two null paths count as equal, and one null path against one
        // non-null path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aCreditAccount.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row indices are compared last, after path and table name agree.
        if (row.getIndex() != aCreditAccount.row.getIndex()) return false;

        return true;
    }

}
