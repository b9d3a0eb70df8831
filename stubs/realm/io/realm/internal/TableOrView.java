// Stand-in for Realm, written for this project: the "no row found" value of the in-memory tables.
package io.realm.internal;

public interface TableOrView {

    long NO_MATCH = -1;
}
