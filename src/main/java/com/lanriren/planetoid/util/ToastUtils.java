/*
 * Each toast is posted to a handler on the main looper, and the actual toast is made there.
 */
package com.lanriren.planetoid.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lanriren.planetoid.ApplicationContext;

/**
 * Short toasts on the application context; callable from any thread (the toast is shown on the
 * main thread).
 */
public class ToastUtils {

    /**
     * Bound to the main looper when the class loads, so every post runs on the main thread
     * whichever thread calls.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void show(int resId) {
        // The string is resolved on the caller's thread; the toasts then appear in the order they
        // were posted.
        show(ApplicationContext.getInstance().getString(resId));
    }

    public static void show(final String msg) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ApplicationContext.getInstance(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
