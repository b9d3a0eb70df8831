// Stand-in for Realm, written for this project: the migration the app hands to its configuration. A new in-memory
// store starts at the current schema, so none is run.
package io.realm;

public interface RealmMigration {

    /**
     * Brings the store from the given schema version up and returns the version reached.
     */
    long execute(Realm realm, long version);
}
