package io.realm;

/**
 * Stand-in for Realm's RealmModel (the real Realm runs only on Android's native code): marks a
 * class whose objects the in-memory store of this folder keeps.
 */
public interface RealmModel {
}
