package com.lanriren.common.view.caroursel;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * The actual implementation of the
 * {@link CarouselLayoutManager.PostLayoutListener} post layout listener
 * which applies zoom effect to the {@link RecyclerView} items when they
 * are scrolled.
 * The distance to the center of its parent affects items scale.
 * E.g. the closer child to the center the bigger will be its scale.
 */
public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {

    /**
     *
     * @param child the top level child in item view hierarchy.
     * @param itemPositionToCenterDiff the capped (to the visible bounds) distance of child to center of parent.
     * @param orientation the layout orientation
     * @return the transformation applied to item
     */
    @Override
    public ItemTransformation transformChild(
            @NonNull View child, float itemPositionToCenterDiff, int orientation) {
        // Scale is 2*(1 - 2*atan(|diff|+1)/PI): 0.5 at the center (diff 0) and falls toward 0 as
        // |diff| grows; diff 1 gives about 0.41.
        float scale = (float) (2.0 * (2.0 * -StrictMath.atan(Math.abs(itemPositionToCenterDiff) + 1.0) / Math.PI + 1.0));
        float translationXToApply = 0.f;
        float translationYToApply = 0.f;

        // Orientation 1 is treated as vertical; every other value shifts along X.
        if (1 == orientation) {
            // Half the size lost by scaling, so the shrunken item is pushed back toward the center
            // instead of leaving a gap; the sign follows the side of center.
            final float dy = child.getMeasuredHeight() * (1 - scale) / 2;
            if (itemPositionToCenterDiff > 0) {
                translationYToApply = dy;
            } else if (itemPositionToCenterDiff < 0) {
                translationYToApply = -dy;
            }
        } else {
            final float dx = child.getMeasuredWidth() * (1 - scale) / 2;
            if (itemPositionToCenterDiff > 0) {
                translationXToApply = dx;
            } else if (itemPositionToCenterDiff < 0) {
                translationXToApply = -dx;
            }
        }

        return new ItemTransformation(scale, scale, translationXToApply, translationYToApply);
    }
}
