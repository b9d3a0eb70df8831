// Stand-in for Realm, written for this project: a migration, run on the in-memory store when its schema version rises.
package io.realm;

public interface RealmMigration {

    /**
     * Brings the store from the given schema version up and returns the version reached.
     */
    long execute(Realm realm, long version);
}
