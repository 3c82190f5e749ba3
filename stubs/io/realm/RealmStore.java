package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for Realm's storage engine (Android native code in the real library): one in-memory
 * store per configuration path. Each model class is a table of managed objects in insertion order,
 * keyed by the @PrimaryKey value (by the object itself for classes without one). Fields are read
 * and written by reflection; setters called on managed objects change the stored data directly.
 * One write transaction at a time; it is undone on cancel from a copy taken at its start.
 */
final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    private final ReentrantLock writeLock = new ReentrantLock();
    /**
     * The stored objects are the app's own model objects, so a setter called outside a transaction
     * changes them without error and leaves version as it was; Realm throws IllegalStateException
     * for such a write.
     */
    private Map<Class<?>, LinkedHashMap<Object, RealmModel>> tables = new HashMap<>();
    private Map<Class<?>, LinkedHashMap<Object, RealmModel>> savedTables;
    private Map<RealmModel, Object[]> savedValues;
    /** The handle that began the open transaction. */
    private Realm transactionOwner;
    /** Changes on every write, so results know when to run their query again. */
    private volatile long version;
    private final List<Registration> registrations = new CopyOnWriteArrayList<>();

    static synchronized RealmStore of(RealmConfiguration configuration) {
        RealmStore store = STORES.get(configuration.getPath());
        if (store == null) {
            store = new RealmStore();
            STORES.put(configuration.getPath(), store);
        }
        return store;
    }

    long version() {
        return version;
    }

    // ---- transactions

    void begin(Realm owner) {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Nested transactions are not allowed. Use commitTransaction() after each beginTransaction().");
        }
        writeLock.lock();
        transactionOwner = owner;
        synchronized (this) {
            savedTables = new HashMap<>();
            savedValues = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmModel>> table : tables.entrySet()) {
                savedTables.put(table.getKey(), new LinkedHashMap<>(table.getValue()));
                for (RealmModel object : table.getValue().values()) {
                    savedValues.put(object, read(object));
                }
            }
        }
    }

    boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    boolean isInTransaction(Realm owner) {
        return isInTransaction() && transactionOwner == owner;
    }

    void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    void commit() {
        checkInTransaction();
        synchronized (this) {
            savedTables = null;
            savedValues = null;
            version++;
        }
        transactionOwner = null;
        writeLock.unlock();
        for (Registration registration : registrations) {
            registration.post();
        }
    }

    void cancel() {
        checkInTransaction();
        synchronized (this) {
            tables = savedTables;
            for (Map.Entry<RealmModel, Object[]> saved : savedValues.entrySet()) {
                write(saved.getKey(), saved.getValue());
            }
            savedTables = null;
            savedValues = null;
            version++;
        }
        transactionOwner = null;
        writeLock.unlock();
    }

    // ---- objects

    synchronized <E extends RealmModel> List<E> rows(Class<E> clazz) {
        List<E> rows = new ArrayList<>();
        for (RealmModel object : table(clazz).values()) {
            rows.add(clazz.cast(object));
        }
        return rows;
    }

    /**
     * Stores a copy of object, or updates the stored object with the same primary key, and returns
     * the stored one. Linked objects and list elements are stored the same way; a missing list
     * becomes an empty one. An object that is already stored is returned as it is.
     */
    synchronized <E extends RealmModel> E upsert(E object) {
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) object.getClass();
        Field primaryKey = primaryKey(clazz);
        LinkedHashMap<Object, RealmModel> table = table(clazz);
        Object key = primaryKey == null ? object : get(primaryKey, object);
        @SuppressWarnings("unchecked")
        E managed = (E) table.get(key);
        if (managed == object) {
            return object;
        }
        boolean isNew = managed == null;
        if (isNew) {
            managed = newInstance(clazz);
        }
        for (Field field : fields(clazz)) {
            Object value = get(field, object);
            if (field.getType() == RealmList.class) {
                List<RealmModel> elements = new ArrayList<>();
                if (value != null) {
                    for (Object element : (List<?>) value) {
                        elements.add(upsert((RealmModel) element));
                    }
                }
                @SuppressWarnings("unchecked")
                RealmList<RealmModel> list = (RealmList<RealmModel>) get(field, managed);
                if (list == null) {
                    list = new RealmList<>();
                }
                list.clear();
                list.addAll(elements);
                value = list;
            } else if (value instanceof RealmModel) {
                value = upsert((RealmModel) value);
            }
            set(field, managed, value);
        }
        if (isNew) {
            table.put(primaryKey == null ? managed : key, managed);
        }
        version++;
        return managed;
    }

    /**
     * Only the table entry is removed: RealmLists and link fields of other stored objects still
     * hold the object, and its fields stay readable, whereas Realm drops it from every list,
     * clears links to it and makes the object invalid.
     */
    synchronized void delete(RealmModel object) {
        LinkedHashMap<Object, RealmModel> table = table(object.getClass());
        Field primaryKey = primaryKey(object.getClass());
        Object key = primaryKey == null ? object : get(primaryKey, object);
        if (table.get(key) == object) {
            table.remove(key);
        } else {
            table.values().remove(object);
        }
        version++;
    }

    private LinkedHashMap<Object, RealmModel> table(Class<?> clazz) {
        LinkedHashMap<Object, RealmModel> table = tables.get(clazz);
        if (table == null) {
            table = new LinkedHashMap<>();
            tables.put(clazz, table);
        }
        return table;
    }

    private static Object[] read(RealmModel object) {
        List<Field> fields = fields(object.getClass());
        Object[] values = new Object[fields.size()];
        for (int i = 0; i < values.length; i++) {
            Object value = get(fields.get(i), object);
            values[i] = value instanceof RealmList ? new Object[]{value, new ArrayList<>((List<?>) value)} : value;
        }
        return values;
    }

    @SuppressWarnings("unchecked")
    private static void write(RealmModel object, Object[] values) {
        List<Field> fields = fields(object.getClass());
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            if (value instanceof Object[]) {
                RealmList<RealmModel> list = (RealmList<RealmModel>) ((Object[]) value)[0];
                list.clear();
                list.addAll((List<RealmModel>) ((Object[]) value)[1]);
                value = list;
            }
            set(fields.get(i), object, value);
        }
    }

    // ---- change listeners

    void addListener(RealmResults<?> results, RealmChangeListener<?> listener) {
        Looper looper = Looper.myLooper();
        registrations.add(new Registration(results, listener, looper == null ? null : new Handler(looper)));
    }

    void removeListeners(RealmResults<?> results) {
        for (Registration registration : registrations) {
            if (registration.results == results) {
                registrations.remove(registration);
            }
        }
    }

    /** Calls the listeners of results on this thread (an async query has just loaded). */
    void notifyNow(RealmResults<?> results) {
        for (Registration registration : registrations) {
            if (registration.results == results) {
                registration.run();
            }
        }
    }

    private final class Registration implements Runnable {
        final RealmResults<?> results;
        final RealmChangeListener<?> listener;
        final Handler handler;

        Registration(RealmResults<?> results, RealmChangeListener<?> listener, Handler handler) {
            this.results = results;
            this.listener = listener;
            this.handler = handler;
        }

        void post() {
            if (handler == null) {
                run();
            } else {
                handler.post(this);
            }
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void run() {
            if (registrations.contains(this) && !results.realm.isClosed()) {
                ((RealmChangeListener) listener).onChange(results);
            }
        }
    }

    // ---- reflection

    /** The stored fields of a model class: all instance fields, static and transient ones left out. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = FIELDS.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !field.isSynthetic()) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            fields = Collections.unmodifiableList(fields);
            FIELDS.put(clazz, fields);
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName() + ".");
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(clazz.getName() + " needs a constructor without arguments", e);
        }
    }

    // ---- aggregates and ordering, shared by RealmResults and RealmList

    /** The largest (sign 1) or smallest (sign -1) value of a number field; null when there is none. */
    static Number extreme(List<?> objects, String fieldName, int sign) {
        Number best = null;
        for (Object object : objects) {
            Number value = (Number) get(field(object.getClass(), fieldName), object);
            if (value != null && (best == null || sign * compare(value, best) > 0)) {
                best = value;
            }
        }
        if (best == null) {
            return null;
        }
        return isFloating(best) ? (Number) best.doubleValue() : (Number) best.longValue();
    }

    /** A Long for integer fields, a Double for floating ones; 0 when there are no objects. */
    static Number sum(List<?> objects, String fieldName) {
        long longSum = 0;
        double doubleSum = 0;
        boolean floating = false;
        for (Object object : objects) {
            Number value = (Number) get(field(object.getClass(), fieldName), object);
            if (value == null) {
                continue;
            }
            if (isFloating(value)) {
                floating = true;
                doubleSum += value.doubleValue();
            } else {
                longSum += value.longValue();
            }
        }
        return floating ? (Number) (doubleSum + longSum) : (Number) longSum;
    }

    static double average(List<?> objects, String fieldName) {
        return objects.isEmpty() ? 0 : sum(objects, fieldName).doubleValue() / objects.size();
    }

    static <E> void sort(List<E> objects, final String fieldName, final Sort sortOrder) {
        final int sign = sortOrder == Sort.DESCENDING ? -1 : 1;
        Collections.sort(objects, (a, b) -> sign * compareValues(get(field(a.getClass(), fieldName), a),
                get(field(b.getClass(), fieldName), b)));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return compare((Number) a, (Number) b);
        }
        return ((Comparable) a).compareTo(b);
    }

    private static int compare(Number a, Number b) {
        return isFloating(a) || isFloating(b) ? Double.compare(a.doubleValue(), b.doubleValue())
                : Long.compare(a.longValue(), b.longValue());
    }

    private static boolean isFloating(Number number) {
        return number instanceof Double || number instanceof Float;
    }
}
