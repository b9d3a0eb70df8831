// Stand-in for Realm, written for this project: the in-memory store of one Realm path, shared by all threads.
package io.realm.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Group {

    private final String path;
    private final Map<String, Table> tables = new LinkedHashMap<String, Table>();
    // One write transaction at a time over all threads.
    private final ReentrantLock writeLock = new ReentrantLock();
    private volatile long changeCount;
    // For each table that the current write has changed, what puts it back as the write found it.
    private final Map<Table, Runnable> restores = new HashMap<Table, Runnable>();

    public Group(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public synchronized boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    /**
     * Creates the table when it does not exist yet.
     */
    public synchronized Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(this, name);
            tables.put(name, table);
        }
        return table;
    }

    public void beginWrite() {
        writeLock.lock();
    }

    public void endWrite() {
        restores.clear();
        writeLock.unlock();
    }

    /**
     * Puts back the rows that the current write found, then ends it.
     */
    public void rollbackWrite() {
        for (Runnable restore : restores.values()) {
            restore.run();
        }
        changed();
        endWrite();
    }

    /**
     * Only the writing thread may change a table; its rows are copied before its first change in a write.
     */
    void checkWrite(Table table) {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        if (!restores.containsKey(table)) {
            restores.put(table, table.save());
        }
    }

    void changed() {
        changeCount++;
    }

    /**
     * Grows with every write, so that results can tell when to look again.
     */
    public long getChangeCount() {
        return changeCount;
    }

    /**
     * Clears the links and link list entries of all tables that point at a removed row.
     */
    void removeLinksTo(Table target, long rowIndex) {
        List<Table> all;
        synchronized (this) {
            all = new ArrayList<Table>(tables.values());
        }
        for (Table table : all) {
            table.removeLinksTo(target, rowIndex);
        }
    }
}
