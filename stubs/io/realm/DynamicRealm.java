package io.realm;

/**
 * Stand-in for Realm's DynamicRealm, the string-based view a RealmMigration receives. The app only
 * names the type; no migration runs on the in-memory store.
 */
public final class DynamicRealm {
    private DynamicRealm() {
    }
}
