package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Realm's RealmResults: the objects a query matches, kept up to date. The query runs
 * again on the first access after any write to the store; for-each loops walk the objects matched
 * when the loop began. Results of findAllAsync are empty until loaded on the next turn of the
 * calling thread's looper.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    final Realm realm;
    private final RealmQuery<E> query;
    private final String sortField;
    private final Sort sortOrder;
    volatile boolean loaded;
    private List<E> rows = Collections.emptyList();
    private long rowsVersion = -1;

    RealmResults(Realm realm, RealmQuery<E> query, String sortField, Sort sortOrder, boolean loaded) {
        this.realm = realm;
        this.query = query;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
        this.loaded = loaded;
    }

    private List<E> rows() {
        if (!loaded) {
            return Collections.emptyList();
        }
        long version = realm.store.version();
        if (version != rowsVersion) {
            rows = query.evaluate(sortField, sortOrder);
            rowsVersion = version;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(new ArrayList<>(rows())).iterator();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** The largest value of the field, a Long or a Double; null when nothing matches. */
    public Number max(String fieldName) {
        return RealmStore.extreme(rows(), fieldName, 1);
    }

    /** The sum of the field, a Long or a Double; 0 when nothing matches. */
    public Number sum(String fieldName) {
        return RealmStore.sum(rows(), fieldName);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        RealmStore.field(query.clazz, fieldName);
        return new RealmResults<>(realm, query, fieldName, sortOrder, true);
    }

    /** Deletes the matched objects from the store; only inside a transaction. */
    public boolean deleteAllFromRealm() {
        realm.store.checkInTransaction();
        List<E> matched = new ArrayList<>(rows());
        for (E object : matched) {
            realm.store.delete(object);
        }
        return !matched.isEmpty();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        // A thread without a looper may register here, and its listener then runs on the
        // committing thread inside commit; Realm throws IllegalStateException when a listener is
        // added on a non-Looper thread.
        realm.store.addListener(this, listener);
    }

    public void removeChangeListeners() {
        realm.store.removeListeners(this);
    }
}
