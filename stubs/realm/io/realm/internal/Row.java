// Stand-in for Realm, written for this project: one row of an in-memory table; columns are given by index.
package io.realm.internal;

import java.util.Date;

public class Row {

    private final Table table;
    private final long index;

    Row(Table table, long index) {
        this.table = table;
        this.index = index;
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        return index;
    }

    public boolean isAttached() {
        return table.isRowAttached(index);
    }

    public boolean isNull(long columnIndex) {
        return table.get(index, columnIndex) == null;
    }

    public void setNull(long columnIndex) {
        // Neither this method nor Table.set checks that the column is nullable, so a required
        // column can be set to null here, unlike Realm, which throws IllegalArgumentException
        // instead.
        table.set(index, columnIndex, null);
    }

    public String getString(long columnIndex) {
        return (String) table.get(index, columnIndex);
    }

    public void setString(long columnIndex, String value) {
        table.set(index, columnIndex, value);
    }

    public long getLong(long columnIndex) {
        return (Long) table.get(index, columnIndex);
    }

    public void setLong(long columnIndex, long value) {
        table.set(index, columnIndex, value);
    }

    public float getFloat(long columnIndex) {
        return (Float) table.get(index, columnIndex);
    }

    public void setFloat(long columnIndex, float value) {
        table.set(index, columnIndex, value);
    }

    public boolean getBoolean(long columnIndex) {
        return (Boolean) table.get(index, columnIndex);
    }

    public void setBoolean(long columnIndex, boolean value) {
        table.set(index, columnIndex, value);
    }

    public Date getDate(long columnIndex) {
        return new Date(((Date) table.get(index, columnIndex)).getTime());
    }

    public void setDate(long columnIndex, Date value) {
        table.set(index, columnIndex, new Date(value.getTime()));
    }

    public boolean isNullLink(long columnIndex) {
        return table.get(index, columnIndex) == null;
    }

    public long getLink(long columnIndex) {
        return (Long) table.get(index, columnIndex);
    }

    public void setLink(long columnIndex, long targetRowIndex) {
        table.set(index, columnIndex, targetRowIndex);
    }

    public void nullifyLink(long columnIndex) {
        table.set(index, columnIndex, null);
    }

    public LinkView getLinkList(long columnIndex) {
        return (LinkView) table.get(index, columnIndex);
    }
}
