// Stand-in for Realm, written for this project: an in-memory table with typed columns and rows addressed by index.
package io.realm.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class Table {

    private static final long NO_PRIMARY_KEY = -2;

    private static final class Column {
        final String name;
        final ColumnType type;
        final boolean nullable;
        final Table target;
        boolean searchIndex;

        Column(String name, ColumnType type, boolean nullable, Table target) {
            this.name = name;
            this.type = type;
            this.nullable = nullable;
            this.target = target;
        }
    }

    private final Group group;
    private final String name;
    private final List<Column> columns = new ArrayList<Column>();
    // A removed row stays as null, so the indices of the other rows never change.
    private final List<Object[]> rows = new ArrayList<Object[]>();
    private long primaryKey = NO_PRIMARY_KEY;

    Table(Group group, String name) {
        this.group = group;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long addColumn(ColumnType type, String name) {
        return addColumn(type, name, false);
    }

    public long addColumn(ColumnType type, String name, boolean nullable) {
        return add(new Column(name, type, nullable, null));
    }

    public long addColumnLink(ColumnType type, String name, Table table) {
        return add(new Column(name, type, true, table));
    }

    private synchronized long add(Column column) {
        columns.add(column);
        for (int i = 0; i < rows.size(); i++) {
            Object[] row = rows.get(i);
            if (row != null) {
                row = Arrays.copyOf(row, columns.size());
                row[columns.size() - 1] = defaultValue(column);
                rows.set(i, row);
            }
        }
        return columns.size() - 1;
    }

    private Object defaultValue(Column column) {
        switch (column.type) {
            case BOOLEAN:
                return false;
            case INTEGER:
                return 0L;
            case FLOAT:
                return 0f;
            case STRING:
                return column.nullable ? null : "";
            case DATE:
                return column.nullable ? null : new Date(0);
            case LINK_LIST:
                return new LinkView(this);
            default:
                return null;
        }
    }

    /**
     * The search index is only a flag in this stub: findFirstString and queries scan every row
     * whether or not it is set, while Realm builds a real index for the column.
     */
    public void addSearchIndex(long columnIndex) {
        columns.get((int) columnIndex).searchIndex = true;
    }

    public boolean hasSearchIndex(long columnIndex) {
        return columns.get((int) columnIndex).searchIndex;
    }

    /**
     * An empty name means the table has no primary key.
     */
    public void setPrimaryKey(String columnName) {
        primaryKey = columnName.isEmpty() ? NO_PRIMARY_KEY : getColumnIndex(columnName);
    }

    public long getPrimaryKey() {
        return primaryKey;
    }

    public long getColumnIndex(String columnName) {
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).name.equals(columnName)) {
                return i;
            }
        }
        return TableOrView.NO_MATCH;
    }

    public long getColumnCount() {
        return columns.size();
    }

    public String getColumnName(long columnIndex) {
        return columns.get((int) columnIndex).name;
    }

    public ColumnType getColumnType(long columnIndex) {
        return columns.get((int) columnIndex).type;
    }

    public boolean isColumnNullable(long columnIndex) {
        return columns.get((int) columnIndex).nullable;
    }

    public Table getLinkTarget(long columnIndex) {
        return columns.get((int) columnIndex).target;
    }

    public boolean hasSameSchema(Table table) {
        if (table.getColumnCount() != getColumnCount()) {
            return false;
        }
        for (int i = 0; i < columns.size(); i++) {
            if (!columns.get(i).name.equals(table.getColumnName(i)) || columns.get(i).type != table.getColumnType(i)) {
                return false;
            }
        }
        return true;
    }

    public synchronized long findFirstString(long columnIndex, String value) {
        for (int i = 0; i < rows.size(); i++) {
            Object[] row = rows.get(i);
            if (row != null && value.equals(row[(int) columnIndex])) {
                return i;
            }
        }
        return TableOrView.NO_MATCH;
    }

    public Row getUncheckedRow(long index) {
        return new Row(this, index);
    }

    /**
     * The number of row indices handed out, removed rows included.
     */
    public synchronized long size() {
        // Realm's size counts only the rows that exist, not the removed ones.
        return rows.size();
    }

    public synchronized boolean isRowAttached(long index) {
        return index >= 0 && index < rows.size() && rows.get((int) index) != null;
    }

    public synchronized long addEmptyRow() {
        checkWrite();
        Object[] row = new Object[columns.size()];
        for (int i = 0; i < row.length; i++) {
            row[i] = defaultValue(columns.get(i));
        }
        rows.add(row);
        changed();
        return rows.size() - 1;
    }

    /**
     * Removes one row; links and link list entries that point at it are cleared.
     */
    public void removeRow(long index) {
        checkWrite();
        if (!isRowAttached(index)) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        synchronized (this) {
            // The removed row's slot stays in the list, so every later row keeps its index, unlike
            // Realm, where removing a row changes the indices of other rows.
            rows.set((int) index, null);
        }
        group.removeLinksTo(this, index);
        changed();
    }

    synchronized void removeLinksTo(Table target, long rowIndex) {
        for (int c = 0; c < columns.size(); c++) {
            if (columns.get(c).target != target) {
                continue;
            }
            checkWrite();
            for (Object[] row : rows) {
                if (row == null) {
                    continue;
                }
                if (row[c] instanceof LinkView) {
                    ((LinkView) row[c]).removeTarget(rowIndex);
                } else if (row[c] != null && (Long) row[c] == rowIndex) {
                    row[c] = null;
                    changed();
                }
            }
        }
    }

    /**
     * Copies the rows and their link lists; the returned task puts the copy back.
     */
    synchronized Runnable save() {
        final List<Object[]> saved = new ArrayList<Object[]>();
        final List<Runnable> links = new ArrayList<Runnable>();
        for (Object[] row : rows) {
            saved.add(row == null ? null : row.clone());
            for (int c = 0; row != null && c < row.length; c++) {
                if (row[c] instanceof LinkView) {
                    links.add(((LinkView) row[c]).save());
                }
            }
        }
        return new Runnable() {
            @Override
            public void run() {
                synchronized (Table.this) {
                    rows.clear();
                    rows.addAll(saved);
                }
                for (Runnable link : links) {
                    link.run();
                }
            }
        };
    }

    synchronized Object get(long rowIndex, long columnIndex) {
        if (!isRowAttached(rowIndex)) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        return rows.get((int) rowIndex)[(int) columnIndex];
    }

    synchronized void set(long rowIndex, long columnIndex, Object value) {
        // No value is checked against the primary key column here or in addEmptyRow, so two rows
        // can hold the same key, unlike Realm, which throws when a key value is already taken.
        checkWrite();
        get(rowIndex, columnIndex);
        rows.get((int) rowIndex)[(int) columnIndex] = value;
        changed();
    }

    void checkWrite() {
        group.checkWrite(this);
    }

    void changed() {
        group.changed();
    }
}
