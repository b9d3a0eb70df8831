// Stand-in for Realm, written for this project: a query over the rows of one in-memory table; a field name may be a
// path through links such as "layout.layoutId".
package io.realm;

import java.util.ArrayList;
import java.util.List;

import io.realm.internal.ColumnType;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.TableOrView;

public class RealmQuery<E extends RealmObject> {

    private static final class Condition {
        final long[] columnPath;
        final boolean notNull;
        final String value;

        Condition(long[] columnPath, boolean notNull, String value) {
            this.columnPath = columnPath;
            this.notNull = notNull;
            this.value = value;
        }

        boolean matches(Row row) {
            int last = columnPath.length - 1;
            for (int i = 0; i < last; i++) {
                if (row.isNullLink(columnPath[i])) {
                    return false;
                }
                row = row.getTable().getLinkTarget(columnPath[i]).getUncheckedRow(row.getLink(columnPath[i]));
            }
            if (notNull) {
                return !row.isNull(columnPath[last]);
            }
            String found = row.getString(columnPath[last]);
            return value == null ? found == null : value.equals(found);
        }
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final Table table;
    private final List<Condition> conditions = new ArrayList<Condition>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = realm.getTable(clazz);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.add(new Condition(columnPath(fieldName, true), false, value));
        return this;
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        conditions.add(new Condition(columnPath(fieldName, false), true, null));
        return this;
    }

    /**
     * The first matching object, or null when none matches.
     */
    public E findFirst() {
        realm.checkIfValid();
        for (long i = 0; i < table.size(); i++) {
            if (matches(i)) {
                return realm.get(clazz, i);
            }
        }
        return null;
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        return new RealmResults<E>(this);
    }

    Realm getRealm() {
        return realm;
    }

    Class<E> getModelClass() {
        return clazz;
    }

    List<Long> findRowIndices() {
        List<Long> rowIndices = new ArrayList<Long>();
        for (long i = 0; i < table.size(); i++) {
            if (matches(i)) {
                rowIndices.add(i);
            }
        }
        return rowIndices;
    }

    private boolean matches(long rowIndex) {
        if (!table.isRowAttached(rowIndex)) {
            return false;
        }
        Row row = table.getUncheckedRow(rowIndex);
        for (Condition condition : conditions) {
            if (!condition.matches(row)) {
                return false;
            }
        }
        return true;
    }

    private long[] columnPath(String fieldName, boolean mustBeString) {
        String[] names = fieldName.split("\\.");
        long[] columnPath = new long[names.length];
        Table current = table;
        for (int i = 0; i < names.length; i++) {
            columnPath[i] = current.getColumnIndex(names[i]);
            if (columnPath[i] == TableOrView.NO_MATCH) {
                throw new IllegalArgumentException("Field '" + fieldName + "' does not exist.");
            }
            if (i < names.length - 1) {
                if (current.getColumnType(columnPath[i]) != ColumnType.LINK) {
                    throw new IllegalArgumentException("Field '" + names[i] + "' in '" + fieldName + "' is not a link.");
                }
                current = current.getLinkTarget(columnPath[i]);
            }
        }
        if (mustBeString && current.getColumnType(columnPath[names.length - 1]) != ColumnType.STRING) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a String.");
        }
        return columnPath;
    }
}
