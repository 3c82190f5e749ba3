/*
 * Maps a gravity and an in/out flag to an animation resource id; only Gravity.BOTTOM has slide
 * animations, and every other gravity yields INVALID (-1).
 */
package com.lanriren.common.view.pickerview.utils;

import android.view.Gravity;

import com.lanriren.planetoid.R;

/**
 * Animation Util
 *
 */

public class PickerViewAnimateUtil {

    private static final int INVALID = -1;

    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        int resId = INVALID;
        switch (gravity) {
            case Gravity.BOTTOM:
                resId = isInAnimation ? R.anim.slide_from_bottom_in : R.anim.slide_from_bottom_out;
                break;
        }
        return resId;
    }
}
