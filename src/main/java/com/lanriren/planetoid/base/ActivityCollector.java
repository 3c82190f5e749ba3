/*
 * Keeps a static registry of live activities so that all of them can be closed at once; finishAll
 * empties the registry afterwards.
 */
package com.lanriren.planetoid.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动管理器：记录已创建的 Activity，可一次全部结束（如退出登录）
 */
public class ActivityCollector {

    private static final List<Activity> sActivities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        // The contains check keeps an activity from being listed twice, so a single removeActivity
        // clears it.
        if (!sActivities.contains(activity)) {
            sActivities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }

    public static void finishAll() {
        // Iterates over a copy, so removeActivity calls made while finishing cannot change the
        // list being looped over.
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        sActivities.clear();
    }
}
