/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by a registry): keeps what the app sets; draws nothing. */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
    float mOffsetLeft, mOffsetTop, mOffsetRight, mOffsetBottom;

    /**
     * Only stores the offsets; the library also resizes its content rect from them.
     */
    public void restrainViewPort(float left, float top, float right, float bottom) {
        mOffsetLeft = left;
        mOffsetTop = top;
        mOffsetRight = right;
        mOffsetBottom = bottom;
    }
}
