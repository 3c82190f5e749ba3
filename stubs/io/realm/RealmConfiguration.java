package io.realm;

import java.io.File;

/**
 * Stand-in for Realm's RealmConfiguration (1.x form, Builder(File)): names the database. Each
 * distinct folder and name is one in-memory store; nothing is written to the folder. The schema
 * version and the migration flag are taken and not used: the store keeps no schema across runs.
 */
public class RealmConfiguration {
    private final File directory;
    private final String name;

    private RealmConfiguration(Builder builder) {
        directory = builder.directory;
        name = builder.name;
    }

    String getPath() {
        return new File(directory, name).getAbsolutePath();
    }

    public static class Builder {
        private final File directory;
        private String name = "default.realm";

        public Builder(File folder) {
            // Only a null folder is refused here; Realm's builder also throws
            // IllegalArgumentException for a folder that does not exist or cannot be written.
            if (folder == null) {
                throw new IllegalArgumentException("A non-null folder is required.");
            }
            directory = folder;
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
