// Stand-in for Realm, written for this project: the in-memory link list of one row, as target row indices.
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

public class LinkView {

    private final Table table;
    private final List<Long> targetRowIndices = new ArrayList<Long>();

    LinkView(Table table) {
        this.table = table;
    }

    public synchronized long size() {
        return targetRowIndices.size();
    }

    public synchronized long getTargetRowIndex(long position) {
        return targetRowIndices.get((int) position);
    }

    public synchronized void add(long targetRowIndex) {
        table.checkWrite();
        targetRowIndices.add(targetRowIndex);
        table.changed();
    }

    public synchronized void insert(long position, long targetRowIndex) {
        table.checkWrite();
        targetRowIndices.add((int) position, targetRowIndex);
        table.changed();
    }

    public synchronized void set(long position, long targetRowIndex) {
        table.checkWrite();
        targetRowIndices.set((int) position, targetRowIndex);
        table.changed();
    }

    public synchronized void remove(long position) {
        table.checkWrite();
        targetRowIndices.remove((int) position);
        table.changed();
    }

    public synchronized void clear() {
        table.checkWrite();
        targetRowIndices.clear();
        table.changed();
    }

    /**
     * The returned task puts back the entries the list holds now.
     */
    synchronized Runnable save() {
        final List<Long> saved = new ArrayList<Long>(targetRowIndices);
        return new Runnable() {
            @Override
            public void run() {
                synchronized (LinkView.this) {
                    targetRowIndices.clear();
                    targetRowIndices.addAll(saved);
                }
            }
        };
    }

    synchronized void removeTarget(long targetRowIndex) {
        while (targetRowIndices.remove(Long.valueOf(targetRowIndex))) {
            table.changed();
        }
    }
}
