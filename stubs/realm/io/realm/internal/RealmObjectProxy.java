// Stand-in for Realm (kept in memory), written for this project: marks the model proxy classes.
package io.realm.internal;

public interface RealmObjectProxy {
}
