/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by a registry): keeps what the app sets; draws nothing. */
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    protected float mAxisMinimum, mAxisMaximum;
    protected boolean mDrawGridLines = true;

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    /**
     * Empty, as no limit lines are kept; the library clears its list here.
     */
    public void removeAllLimitLines() {
    }
}
