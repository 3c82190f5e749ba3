/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by a registry): keeps what the app sets; draws nothing. */
package com.github.mikephil.charting.renderer;

/** Keeps the visible x range of its chart; {@code mXBounds.min} is the leftmost visible index. */
public class BarLineScatterCandleBubbleRenderer extends DataRenderer {
    protected XBounds mXBounds = new XBounds();

    /**
     * Not in the library, which computes the bounds while drawing.
     */
    public void setVisibleMin(float x) {
        mXBounds.min = (int) x;
    }

    protected class XBounds {
        public int min;
    }
}
