/*
 * Stand-in for AutoLayout's config singleton (com.zhy:autolayout, not served; the library's own
 * spelling): getInstance().init(Context) as BaseActivity calls it. The real one reads the design
 * size for px scaling; this app's layouts use dp, so there is nothing to set up.
 */
package com.zhy.autolayout.config;

import android.content.Context;

public class AutoLayoutConifg {

    private static final AutoLayoutConifg sInstance = new AutoLayoutConifg();

    public static AutoLayoutConifg getInstance() {
        return sInstance;
    }

    public void init(Context context) {
    }
}
