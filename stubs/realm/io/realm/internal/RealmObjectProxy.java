// Stand-in for Realm, written for this project: marks the generated proxy classes (in memory).
package io.realm.internal;

public interface RealmObjectProxy {
}
