package io.realm;

import java.util.ArrayList;

/**
 * Stand-in for Realm's RealmList: a list of model objects, held by a model field. The lists of a
 * stored object hold stored objects; the aggregates read a number field of each element by name.
 */
public class RealmList<E extends RealmModel> extends ArrayList<E> {

    public RealmList() {
    }

    /** The largest value of the field, a Long or a Double; null for an empty list. */
    public Number max(String fieldName) {
        // These aggregates also work on a list that is not stored, whereas Realm's RealmList
        // throws UnsupportedOperationException for them on an unmanaged list.
        return RealmStore.extreme(this, fieldName, 1);
    }

    public Number min(String fieldName) {
        return RealmStore.extreme(this, fieldName, -1);
    }

    /** The sum of the field, a Long or a Double; 0 for an empty list. */
    public Number sum(String fieldName) {
        return RealmStore.sum(this, fieldName);
    }

    /** The mean of the field; 0 for an empty list. */
    public double average(String fieldName) {
        return RealmStore.average(this, fieldName);
    }
}
