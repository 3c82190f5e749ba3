package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Realm's RealmQuery: conditions on fields named as in the model class, all of which
 * must hold. A name the class does not have is refused when the condition is added.
 */
public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, value, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(fieldName, value, value);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, value, value);
    }

    /** from &lt;= value &lt;= to */
    public RealmQuery<E> between(String fieldName, long from, long to) {
        return add(fieldName, from, to);
    }

    public long count() {
        return evaluate(null, null).size();
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this, null, null, true);
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAllSorted(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        RealmStore.field(clazz, fieldName);
        return new RealmResults<>(realm, this, fieldName, sortOrder, true);
    }

    /** Loads on the next turn of this thread's looper, then calls the results' listeners. */
    public RealmResults<E> findAllAsync() {
        final RealmResults<E> results = new RealmResults<>(realm, this, null, null, false);
        Looper looper = Looper.myLooper();
        // With no looper the results simply load at once, whereas Realm throws
        // IllegalStateException for an async query on a thread without a Looper.
        if (looper == null) {
            results.loaded = true;
        } else {
            new Handler(looper).post(() -> {
                results.loaded = true;
                realm.store.notifyNow(results);
            });
        }
        return results;
    }

    /** The first matching object, or null. */
    public E findFirst() {
        List<E> rows = evaluate(null, null);
        return rows.isEmpty() ? null : rows.get(0);
    }

    List<E> evaluate(String sortField, Sort sortOrder) {
        List<E> rows = realm.store.rows(clazz);
        for (Iterator<E> iterator = rows.iterator(); iterator.hasNext(); ) {
            E row = iterator.next();
            for (Condition condition : conditions) {
                if (!condition.matches(row)) {
                    iterator.remove();
                    break;
                }
            }
        }
        if (sortField != null) {
            RealmStore.sort(rows, sortField, sortOrder);
        }
        return rows;
    }

    private RealmQuery<E> add(String fieldName, Object from, Object to) {
        // Only a direct field of the class is found, so a dotted path through a linked object,
        // which Realm's queries accept, throws IllegalArgumentException here.
        conditions.add(new Condition(RealmStore.field(clazz, fieldName), from, to));
        return this;
    }

    private static final class Condition {
        final Field field;
        final Object from;
        final Object to;

        Condition(Field field, Object from, Object to) {
            this.field = field;
            this.from = from;
            this.to = to;
        }

        boolean matches(Object row) {
            Object value = RealmStore.get(field, row);
            if (from == null || value == null) {
                return from == value;
            }
            return RealmStore.compareValues(value, from) >= 0 && RealmStore.compareValues(value, to) <= 0;
        }
    }
}
