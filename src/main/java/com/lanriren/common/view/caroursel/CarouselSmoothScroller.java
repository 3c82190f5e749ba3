/*
 * Smooth scroller for the carousel that replaces the default distance calculation: the axis the
 * CarouselLayoutManager scrolls along gets the offset from getOffsetForCurrentView, and the other
 * axis gets 0, so the scroll moves only along the layout's orientation.
 */
package com.lanriren.common.view.caroursel;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;
import android.view.View;

public abstract class CarouselSmoothScroller extends LinearSmoothScroller {

    protected CarouselSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public int calculateDyToMakeVisible(View view, int snapPreference) {
        int dy = 0;
        // The cast requires the attached layout manager to be a CarouselLayoutManager; when it is
        // null, 0 is returned.
        final CarouselLayoutManager layoutManager = (CarouselLayoutManager) getLayoutManager();
        if (null != layoutManager && layoutManager.canScrollVertically()) {
            dy = layoutManager.getOffsetForCurrentView(view);
        }
        return dy;
    }

    @Override
    public int calculateDxToMakeVisible(View view, int snapPreference) {
        int dx = 0;
        final CarouselLayoutManager layoutManager = (CarouselLayoutManager) getLayoutManager();
        if (null != layoutManager && layoutManager.canScrollHorizontally()) {
            dx = layoutManager.getOffsetForCurrentView(view);
        }
        return dx;
    }
}
