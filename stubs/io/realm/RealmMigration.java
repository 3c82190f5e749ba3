package io.realm;

/**
 * Stand-in for Realm's RealmMigration: the hook that moves a database from one schema version to
 * the next.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
