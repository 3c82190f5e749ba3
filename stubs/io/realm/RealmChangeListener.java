package io.realm;

/**
 * Stand-in for Realm's RealmChangeListener: called on the registering thread after a commit to the
 * store, and once when an async query has loaded.
 */
public interface RealmChangeListener<T> {
    void onChange(T element);
}
