// Stand-in for Realm, written for this project: names the in-memory store (by path). A new in-memory store starts at the
// current schema, so the schema version and migration given are not needed.
package io.realm;

import android.content.Context;

import java.io.File;

public class RealmConfiguration {

    private final String path;

    private RealmConfiguration(Builder builder) {
        this.path = new File(builder.folder, "default.realm").getAbsolutePath();
    }

    public String getPath() {
        return path;
    }

    public static class Builder {

        private final File folder;

        public Builder(Context context) {
            this.folder = context.getFilesDir();
        }

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder migration(RealmMigration migration) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
