// Stand-in for Realm, written for this project: gives the proxies' initTable/validateTable the tables of an in-memory store.
package io.realm.internal;

public class ImplicitTransaction {

    private final Group group;

    public ImplicitTransaction(Group group) {
        this.group = group;
    }

    public boolean hasTable(String name) {
        return group.hasTable(name);
    }

    /**
     * Creates the table when it does not exist yet.
     */
    public Table getTable(String name) {
        return group.getTable(name);
    }

    public String getPath() {
        return group.getPath();
    }
}
