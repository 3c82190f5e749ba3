/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by a registry): keeps what the app sets; draws nothing. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.renderer.BarLineScatterCandleBubbleRenderer;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;

/** Keeps the visible x window; a horizontal drag moves it and reports onChartTranslate. */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    protected boolean mDrawGridBackground, mDragEnabled = true, mScaleEnabled = true, mDoubleTapToZoomEnabled = true,
            mHighlightPerDragEnabled = true, mPinchZoomEnabled;
    private YAxis mAxisLeft = new YAxis(), mAxisRight = new YAxis();
    private float mVisibleXRangeMaximum = Float.MAX_VALUE, mLowestVisibleX, mLastTouchX, mLastTouchY;
    private float[] mViewPortOffsets = new float[4];

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
    }

    /**
     * Unlike the library, where these two numbers limit how far the y axis may be zoomed, here
     * they become the axis's own minimum and maximum.
     */
    public void setVisibleYRange(float minYRange, float maxYRange, YAxis.AxisDependency axis) {
        YAxis y = axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
        y.setAxisMinimum(minYRange);
        y.setAxisMaximum(maxYRange);
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mViewPortOffsets = new float[]{left, top, right, bottom};
    }

    public float getLowestVisibleX() {
        return mLowestVisibleX;
    }

    public void moveViewToX(float xValue) {
        float range = Math.min(mVisibleXRangeMaximum, mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum());
        mLowestVisibleX = Math.max(mXAxis.getAxisMinimum(), Math.min(xValue, mXAxis.getAxisMaximum() - range));
        DataRenderer r = mRenderer;
        if (r instanceof CombinedChartRenderer) {
            for (DataRenderer sub : ((CombinedChartRenderer) r).getSubRenderers()) {
                setVisibleMin(sub);
            }
        } else {
            setVisibleMin(r);
        }
        invalidate();
    }

    private void setVisibleMin(DataRenderer r) {
        if (r instanceof BarLineScatterCandleBubbleRenderer) {
            ((BarLineScatterCandleBubbleRenderer) r).setVisibleMin(mLowestVisibleX);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled) {
            return false;
        }
        // Only a horizontal drag is handled; pinch, double-tap zoom, fling and tap highlighting do
        // nothing here even when enabled, unlike the library.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureStart(event, ChartTouchListener.ChartGesture.NONE);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dX = event.getX() - mLastTouchX, dY = event.getY() - mLastTouchY;
                if (mDragEnabled && getWidth() > 0) {
                    float range = Math.min(mVisibleXRangeMaximum, mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum());
                    moveViewToX(mLowestVisibleX - dX / getWidth() * range);
                    if (mGestureListener != null) {
                        mGestureListener.onChartTranslate(event, dX, dY);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mGestureListener != null) {
                    // Always reports DRAG as the ending gesture, even after a tap, where the
                    // library passes the last gesture it saw.
                    mGestureListener.onChartGestureEnd(event, ChartTouchListener.ChartGesture.DRAG);
                }
                break;
        }
        mLastTouchX = event.getX();
        mLastTouchY = event.getY();
        return true;
    }
}
