/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by a registry): keeps what the app sets; draws nothing. */
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {
    /**
     * The library lists more gestures, including zooms and fling.
     */
    public enum ChartGesture { NONE, DRAG, SINGLE_TAP }
}
