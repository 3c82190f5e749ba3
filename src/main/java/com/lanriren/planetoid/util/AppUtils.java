/*
 * Gathers small app-wide helpers: task cancellation, file Uris, notification-listener status,
 * forced return to login, process exit and runtime permission requests. They share no state apart
 * from the Config and ActivityCollector singletons used by jump2Login.
 */
package com.lanriren.planetoid.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Process;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.lanriren.planetoid.base.ActivityCollector;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.ui.activity.LoginActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppUtils {

    /**
     * Request code passed to requestPermissions, so the activity's result callback can tell this
     * request apart.
     */
    public static final int REQUEST_ALL_PERMISSIONS = 100;

    public static long max(long a, long b) {
        return Math.max(a, b);
    }

    /**
     * 取消尚未结束的任务
     */
    public static void cancelTask(AsyncTask task) {
        // Null or finished tasks are left alone; cancel(true) may interrupt a running task's
        // thread.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }
    }

    /**
     * 文件的 Uri；7.0 起经由应用的 FileProvider（authority: 包名 + ".fileprovider"）
     */
    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Needs a FileProvider declared in the manifest under exactly this authority, or
            // getUriForFile rejects the call.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    public static boolean isNotificationListenerEnabled(Context context) {
        // True only when this package is among the notification listeners the user has enabled in
        // settings.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * 登录失效（401）：清除用户信息，结束所有界面，回到登录页
     */
    public static void jump2Login(final Activity activity) {
        // Posted to the UI thread so it can be called from any thread; user data is cleared before
        // screens are finished, and the login screen starts last, using the passed activity as its
        // context.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Config.UserInfo.clear();
                ActivityCollector.finishAll();
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    public static boolean isServiceWork(Context context, String serviceName) {
        return ServiceUtils.isServiceWork(context, serviceName);
    }

    /**
     * 结束本应用进程
     */
    public static void killSelf() {
        Process.killProcess(Process.myPid());
    }

    /**
     * 申请清单中声明、尚未获得的全部权限（6.0 起）
     */
    public static void requestAllManifestPermissionsIfNecessary(Activity activity) {
        // Before Android 6.0 manifest permissions are granted at install, so there is nothing to
        // request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            List<String> missing = new ArrayList<>();
            // requestedPermissions is null when the manifest declares no permissions.
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
            if (!missing.isEmpty()) {
                // One request covers every missing permission; nothing is requested when all are
                // granted.
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]),
                        REQUEST_ALL_PERMISSIONS);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package should always be found; the failure is only logged.
            L.getLogger().tag("Zero").e(e);
        }
    }
}
