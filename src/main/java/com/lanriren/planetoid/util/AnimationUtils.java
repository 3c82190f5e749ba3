/*
 * Builds view animations; the one helper makes a spin-in-place rotation for loading indicators and
 * similar views.
 */
package com.lanriren.planetoid.util;

import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;

public class AnimationUtils {

    /**
     * One full turn about the view's centre in duration ms; a null interpolator keeps the default.
     */
    public static RotateAnimation getRotateAnimationByCenter(long duration, Interpolator interpolator) {
        // Pivot 0.5 of the view's own width and height is its centre; with no repeat count set the
        // turn runs once.
        RotateAnimation animation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        if (interpolator != null) {
            animation.setInterpolator(interpolator);
        }
        return animation;
    }
}
