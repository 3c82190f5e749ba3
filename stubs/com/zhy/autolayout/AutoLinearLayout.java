/*
 * Stand-in for AutoLayout's AutoLinearLayout (com.zhy:autolayout, not served): a plain
 * LinearLayout, built from code as SlideUnlockView does; no px scaling.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {

    public AutoLinearLayout(Context context) {
        super(context);
    }
}
