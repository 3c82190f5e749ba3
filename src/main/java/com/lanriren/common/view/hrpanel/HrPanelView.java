/*
 * The setters store into volatile fields and call postInvalidate, so a value written on another
 * thread is seen by the next onDraw on the UI thread. onDraw asks getZoneColor for one colour and
 * uses it for both the ring and the small label; the number itself is drawn in black.
 */
package com.lanriren.common.view.hrpanel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lanriren.planetoid.util.RunUtils;

/**
 * The live heart-rate panel of the ECG screens: the bpm inside a ring coloured by heart-rate
 * zone, "--" without a reading, and a red "LEAD OFF" ring while an electrode is off. The setters
 * may be called from any thread.
 */
public class HrPanelView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private volatile int mValue;
    private volatile boolean mLeadOff;

    public HrPanelView(Context context) {
        super(context);
    }

    public HrPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(int bpm) {
        mValue = bpm;
        postInvalidate();
    }

    public void setLeadOff(boolean leadOff) {
        mLeadOff = leadOff;
        postInvalidate();
    }

    private int getZoneColor() {
        // Lead off wins over any value. Next comes a missing reading (0 or below), then the zone
        // that RunUtils assigns to the value. DANGEROUS and MAXIMAL share one colour.
        if (mLeadOff) {
            return Color.parseColor("#ff0200");
        }
        if (mValue <= 0) {
            return Color.parseColor("#999999");
        }
        switch (RunUtils.calculateHrsDistribution(mValue)) {
            case DANGEROUS:
            case MAXIMAL:
                return Color.parseColor("#fb3d23");
            case ANAEROBIC:
                return Color.parseColor("#ff8d12");
            case CARDIORESPIRATORY:
                return Color.parseColor("#dbdd23");
            case FAT_BURN:
                return Color.parseColor("#7ac95e");
            case RELIEF:
                return Color.parseColor("#3ed3d3");
            default:
                return Color.parseColor("#999999");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Everything scales from the radius. Example: a 200 x 160 view gives radius 80 and a
        // stroke of 8. The ring radius is 76, so the stroke stays inside the view. The number is
        // 40 px tall, and a 13.3 px label sits 40 px below the centre.
        float radius = Math.min(cx, cy);
        if (radius <= 0) {
            return;
        }
        float stroke = radius / 10;
        int color = getZoneColor();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(color);
        canvas.drawCircle(cx, cy, radius - stroke / 2, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(radius / 2);
        mPaint.setColor(Color.BLACK);
        canvas.drawText(mValue > 0 ? String.valueOf(mValue) : "--", cx, cy + radius / 6, mPaint);
        mPaint.setTextSize(radius / 6);
        mPaint.setColor(color);
        canvas.drawText(mLeadOff ? "LEAD OFF" : "BPM", cx, cy + radius / 2, mPaint);
    }
}
