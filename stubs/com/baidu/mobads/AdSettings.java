/*
 * Stand-in for the Baidu mobile ads SDK's AdSettings (not served; ads are not rebuilt): keeps the
 * one setting the app makes.
 */
package com.baidu.mobads;

public class AdSettings {

    private static boolean sSupportHttps;

    public static void setSupportHttps(boolean supportHttps) {
        sSupportHttps = supportHttps;
    }
}
