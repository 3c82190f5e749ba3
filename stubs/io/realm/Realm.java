package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Realm (1.x API), whose real library runs only on Android's native code: a handle on
 * the in-memory store (RealmStore) of a configuration. Objects handed to copyToRealmOrUpdate are
 * copied into the store; objects read from it are the stored ones, so changing them inside a
 * transaction changes the data. Not emulated: thread confinement, write checks on setters called
 * outside a transaction, isolation of another thread's open transaction, files on disk.
 */
public class Realm implements Closeable {
    /**
     * Async transactions here run one after another on a single daemon thread, where Realm itself
     * hands them to a pool of several worker threads.
     */
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "RealmAsyncTransaction");
        thread.setDaemon(true);
        return thread;
    });
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    final RealmStore store;
    private volatile boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.of(configuration);
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
        }
        // Every call makes a new handle on the same store, unlike Realm, which gives back the
        // thread's cached, reference-counted instance; closing one handle here never closes
        // another.
        return new Realm(configuration);
    }

    /** Closing the handle that began a transaction undoes that transaction. */
    @Override
    public void close() {
        if (store.isInTransaction(this)) {
            store.cancel();
        }
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public void beginTransaction() {
        checkOpen();
        store.begin(this);
    }

    /** Ends the transaction and calls the change listeners of all results of this store. */
    public void commitTransaction() {
        // Nothing checks here that the handle is still open, unlike Realm, whose commitTransaction
        // throws IllegalStateException on a closed instance.
        store.commit();
    }

    /** Runs transaction in a transaction of its own; on an exception the changes are undone and it is rethrown. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (store.isInTransaction()) {
                store.cancel();
            }
            throw e;
        }
        commitTransaction();
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction) {
        return executeTransactionAsync(transaction, null, null);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        return executeTransactionAsync(transaction, onSuccess, null);
    }

    /**
     * Runs transaction on a background thread with its own handle, waiting for any open write
     * transaction. The callbacks run on the calling thread's looper (on the background thread when
     * there is none). A failure without onError is thrown there.
     */
    public RealmAsyncTask executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                                  final Transaction.OnError onError) {
        checkOpen();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        // Realm itself rejects callbacks on a thread without a Looper with an
        // IllegalStateException; here a null handler makes them run on the background thread
        // instead.
        final Handler handler = Looper.myLooper() == null ? null : new Handler(Looper.myLooper());
        final RealmAsyncTask task = new RealmAsyncTask();
        ASYNC.execute(() -> {
            if (task.isCancelled()) {
                return;
            }
            Throwable failure = null;
            Realm realm = new Realm(configuration);
            try {
                realm.executeTransaction(transaction);
            } catch (Throwable e) {
                failure = e;
            } finally {
                realm.close();
            }
            final Throwable error = failure;
            Runnable callback = () -> {
                if (task.isCancelled()) {
                    return;
                }
                if (error == null) {
                    if (onSuccess != null) {
                        onSuccess.onSuccess();
                    }
                } else if (onError != null) {
                    onError.onError(error);
                } else {
                    throw new RuntimeException("Async transaction failed", error);
                }
            };
            if (handler == null) {
                callback.run();
            } else {
                handler.post(callback);
            }
        });
        return task;
    }

    /**
     * Copies object, with its linked objects and lists, into the store and returns the stored
     * copy; a stored object with the same primary key is updated instead.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkOpen();
        store.checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (RealmStore.primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return store.upsert(object);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
