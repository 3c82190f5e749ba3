/*
 * Process-wide singleton that opens SinglePixelActivity and later finishes it. The activity hands
 * itself over through setActivity in its own onCreate, so finishActivity has nothing to finish
 * before that has run. The weak reference lets a destroyed activity be collected.
 */
package com.lanriren.planetoid.keepalive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * 锁屏时显示一像素的 SinglePixelActivity，提高跑步进程的优先级；亮屏时关闭
 */
public class ScreenManager {

    private static ScreenManager sInstance;
    private final Context mContext;
    private WeakReference<Activity> mActivityRef;

    private ScreenManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ScreenManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ScreenManager(context);
        }
        return sInstance;
    }

    void setActivity(Activity activity) {
        mActivityRef = new WeakReference<>(activity);
    }

    public void startActivity() {
        Intent intent = new Intent(mContext, SinglePixelActivity.class);
        // Required because the start comes from the application context, not from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void finishActivity() {
        Activity activity = mActivityRef == null ? null : mActivityRef.get();
        if (activity != null) {
            activity.finish();
        }
        // Cleared in every case so a later call cannot finish a stale activity.
        mActivityRef = null;
    }
}
