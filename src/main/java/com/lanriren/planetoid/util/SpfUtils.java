/*
 * Reads and writes app settings in one private SharedPreferences file. The overloads without a
 * Context go through the Application stored by setApplication, so that call has to come first. The
 * Context overloads open the same file and work before it. Writes use apply, which updates memory
 * at once and saves to disk in the background, so a read right after a put already sees the new
 * value.
 */
package com.lanriren.planetoid.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store: one SharedPreferences file, set up once by Config.init.
 */
public class SpfUtils {

    private static final String SPF_NAME = "planetoid_config";
    /**
     * Held for the life of the process. Until setApplication runs it is null, and any call through
     * spf() fails with a NullPointerException.
     */
    private static Application sApplication;

    public static void setApplication(Application application) {
        sApplication = application;
    }

    private static SharedPreferences spf(Context context) {
        return context.getSharedPreferences(SPF_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences spf() {
        return spf(sApplication);
    }

    public static String getString(String key) {
        // A missing key gives null.
        return getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return spf().getString(key, defValue);
    }

    public static String getString(Context context, String key) {
        return spf(context).getString(key, null);
    }

    public static void putString(String key, String value) {
        spf().edit().putString(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        spf(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return spf().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        spf().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        // A missing key gives 0. Reading a key that was stored with another type throws
        // ClassCastException.
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return spf().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        spf().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return spf().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        spf().edit().putLong(key, value).apply();
    }

    public static float getFloat(String key, float defValue) {
        return spf().getFloat(key, defValue);
    }

    public static void putFloat(String key, float value) {
        spf().edit().putFloat(key, value).apply();
    }
}
