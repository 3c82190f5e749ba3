/*
 * Draws a full-width bar that shows movement states over a time range, with each GStatus colouring
 * the span that ends at its timestamp. initialize supplies the statuses and range and requests a
 * redraw. setProgressPercent maps a fraction of the range to the state in force there and reports
 * it to the registered SportStatusChangeListener. Both walk the list in index order.
 */
package com.lanriren.common.view.sportstatus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lanriren.planetoid.database.model.GStatus;
import com.lanriren.planetoid.global.Constants.StateType;

import java.util.List;

public class SportStatusView extends View {
    private Paint mPaint = new Paint();
    /**
     * -1 marks an unset range; onDraw and setProgressPercent skip work while the start time is not
     * positive.
     */
    private long mStartTime = -1;
    private long mEndTime = -1;
    private List<GStatus> mGStatuses;
    private SportStatusChangeListener mListener;

    public SportStatusView(Context context) {
        this(context, null);
    }

    public SportStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SportStatusView(Context context, AttributeSet attrs, int defAttr) {
        super(context, attrs, defAttr);
        initPaint();
    }

    private void initPaint() {
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getMeasuredHeight();
        float width = getMeasuredWidth();
        // Stroke width equals the view height and lines run along the vertical centre, so each
        // segment fills the whole height.
        mPaint.setStrokeWidth(height);
        long durance = mEndTime - mStartTime;
        float startX = 0;
        float startY = height / 2;
        float stopX;
        float stopY = startY;
        // With no statuses, the whole width is drawn in the STATIC colour, even before a time
        // range is set.
        if (mGStatuses == null || mGStatuses.size() == 0) {
            mPaint.setColor(StatusUtils.getColor(StateType.STATIC));
            stopX = width;
            canvas.drawLine(startX, startY, stopX, stopY, mPaint);
            return;
        }

        if (mStartTime <= 0 || mEndTime <= 0) {
            return;
        }
        long preTimeStamp = mStartTime;
        for (int i = 0; i < mGStatuses.size(); i++) {
            GStatus status = mGStatuses.get(i);
            long curTimeStamp = status.getTimestamp();
            // Each segment gets its share of the total duration: with range 1000–2000, previous
            // 1000 and current 1250, percent is 0.25, a quarter of the width.
            float percent = (curTimeStamp - preTimeStamp) * 1.0f / durance;
            stopX = startX + width * percent;

            mPaint.setColor(StatusUtils.getColor(StatusUtils.getSportStatus(status.getStatus())));
            canvas.drawLine(startX, startY, stopX, stopY, mPaint);

            startX = stopX;
            preTimeStamp = curTimeStamp;
        }
        // The span after the last timestamp runs to the right edge in the colour left on the paint
        // by the last status.
        stopX = width;
        canvas.drawLine(startX, startY, stopX, stopY, mPaint);
    }

    /**
     * Replaces the statuses and the range together, then redraws; later progress queries use the
     * new values.
     */
    public void initialize(List<GStatus> datas, long startTime, long endTime) {
        mGStatuses = datas;
        mStartTime = startTime;
        mEndTime = endTime;
        invalidate();
    }

    public void setProgressPercent(float percent) {
        if (mGStatuses == null || mGStatuses.isEmpty()) {
            if (mListener != null) {
                mListener.onStatusChange(StateType.STATIC);
            }
            return;
        }
        if (mStartTime <= 0 || mEndTime <= mStartTime) {
            return;
        }
        // Progress time rounds up: range 1000–2000 at 0.25 gives 1250. With timestamps 1100, 1200
        // and 1300, the loop ends with i = 3, so index 2 (1300) is reported, the status onDraw
        // uses to colour that segment. If no timestamp exceeds the progress time, the last status
        // is reported.
        long timeStamp = mStartTime + (long) Math.ceil((mEndTime - mStartTime) * percent);
        int i = 0;
        // The lookup runs only when a listener is registered, since its result feeds nothing else.
        if (mListener != null) {
            // stops one past the first status whose timestamp exceeds the progress time
            while (i < mGStatuses.size() && mGStatuses.get(i++).getTimestamp() <= timeStamp);
            mListener.onStatusChange(StatusUtils.getSportStatus(mGStatuses.get(Math.max(0, i-1)).getStatus()));
        }
    }

    public void setSportStatusChangeListener(SportStatusChangeListener listener) {
        mListener = listener;
    }

    public interface SportStatusChangeListener {
        void onStatusChange(StateType type);
    }
}
