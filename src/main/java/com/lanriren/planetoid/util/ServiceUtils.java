/*
 * Tells whether a service with the given class name is running by scanning the activity manager's
 * list of running services.
 */
package com.lanriren.planetoid.util;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceUtils {

    /**
     * 判断服务是否在运行
     *
     * @param serviceName 服务的完整类名
     */
    public static boolean isServiceWork(Context context, String serviceName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for the whole list. The match is an exact compare with the full
        // class name, so a simple name never matches.
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }
}
