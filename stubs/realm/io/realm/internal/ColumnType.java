// Stand-in for Realm, written for this project: the column types of the in-memory tables.
package io.realm.internal;

public enum ColumnType {
    BOOLEAN, INTEGER, FLOAT, STRING, DATE, LINK, LINK_LIST
}
