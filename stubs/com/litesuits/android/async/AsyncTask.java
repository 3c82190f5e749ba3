// Stand-in for LiteAsync's AsyncTask (com.litesuits.android.async), which no served package
// provides. Only the members the app calls: doInBackground runs on the given executor, then
// onPostExecute, or onCancelled after cancel, runs on the main thread.
package com.litesuits.android.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public abstract class AsyncTask<Params, Progress, Result> {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private volatile boolean mCancelled;
    private Future<?> mFuture;

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled() {
    }

    public final boolean isCancelled() {
        return mCancelled;
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        mCancelled = true;
        return mFuture != null && mFuture.cancel(mayInterruptIfRunning);
    }

    /**
     * Nothing here stops a second run of the same task, and there is no onPreExecute step, unlike
     * the Android AsyncTask that LiteAsync's follows, which calls onPreExecute first and throws
     * IllegalStateException when a task is executed again.
     */
    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor, final Params... params) {
        final FutureTask<Result> task = new FutureTask<Result>(new Callable<Result>() {
            @Override
            public Result call() {
                return doInBackground(params);
            }
        }) {
            @Override
            protected void done() {
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCancelled) {
                            onCancelled();
                            return;
                        }
                        try {
                            onPostExecute(get());
                        } catch (InterruptedException | ExecutionException e) {
                            throw new RuntimeException(e.getCause());
                        }
                    }
                });
            }
        };
        mFuture = task;
        executor.execute(task);
        return this;
    }
}
