// Stand-in for Realm, written for this project: the in-memory link list of one row, as target row indices.
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

public class LinkView {

    private final Table table;
    private final Table targetTable;
    private final List<Long> targetRowIndices = new ArrayList<Long>();

    LinkView(Table table, Table targetTable) {
        this.table = table;
        this.targetTable = targetTable;
    }

    public Table getTargetTable() {
        return targetTable;
    }

    public long size() {
        return targetRowIndices.size();
    }

    public long getTargetRowIndex(long position) {
        return targetRowIndices.get((int) position);
    }

    public void add(long targetRowIndex) {
        table.checkWrite();
        targetRowIndices.add(targetRowIndex);
        table.changed();
    }

    public void insert(long position, long targetRowIndex) {
        table.checkWrite();
        targetRowIndices.add((int) position, targetRowIndex);
        table.changed();
    }

    public void set(long position, long targetRowIndex) {
        table.checkWrite();
        targetRowIndices.set((int) position, targetRowIndex);
        table.changed();
    }

    public void remove(long position) {
        table.checkWrite();
        targetRowIndices.remove((int) position);
        table.changed();
    }

    public void clear() {
        table.checkWrite();
        targetRowIndices.clear();
        table.changed();
    }

    void removeTarget(long targetRowIndex) {
        while (targetRowIndices.remove(Long.valueOf(targetRowIndex))) {
            table.changed();
        }
    }
}
