package io.realm;

/**
 * Stand-in for Realm's Sort: the order of findAllSorted and RealmResults.sort.
 */
public enum Sort {
    ASCENDING,
    DESCENDING
}
