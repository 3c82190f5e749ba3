/*
 * Stand-in for AutoLayout's AutoUtils (com.zhy:autolayout, not served): auto(View) and
 * autoSize(View), which scale a view's px sizes by the design size in the real library. This
 * app's layouts use dp, so the sizes are left as they are.
 */
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

    public static void auto(View view) {
    }

    public static void autoSize(View view) {
    }
}
