package io.realm;

/**
 * Stand-in for Realm's RealmAsyncTask: the handle of an executeTransactionAsync. A cancelled task
 * does not run if it has not started, and calls none of its callbacks.
 */
public final class RealmAsyncTask {
    private volatile boolean cancelled;

    RealmAsyncTask() {
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
