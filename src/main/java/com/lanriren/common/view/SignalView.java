/*
 * Draws a three-bar signal-strength icon whose bars are filled according to a SignalType. setType
 * stores the level and invalidates, and onDraw then draws each bar with drawSignal in either the
 * hasSignal or the noneSignal color. NONE fills no bars, WEEK fills the first, NORMAL the first
 * two and STRONG all three.
 */
package com.lanriren.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lanriren.planetoid.util.ScreenUtils;

public class SignalView extends View {

    public enum SignalType {
        /**
         * Levels are checked by identity in onDraw, so a new constant would draw like NONE on bars
         * 1 and 2.
         */
        NONE, WEEK, NORMAL, STRONG;
    }

    private Paint mPaint = new Paint();
    private float strokeWidth;
    private int signalCount = 3;
    private SignalType type = SignalType.NONE;
    private int noneSignal = Color.parseColor("#cccccc");
    private int hasSignal = Color.parseColor("#1a85d3");

    public SignalView(Context context) {
        this(context, null);
    }

    public SignalView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SignalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A 3dp stroke with round caps, which drawSignal also uses to inset the bars so the caps
        // aren't clipped at the edges.
        strokeWidth = ScreenUtils.dp2px(getContext(), 3);
        mPaint.setDither(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    public void setType(SignalType type) {
        this.type = type;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawSignal(canvas, 0, type == SignalType.NONE ? noneSignal : hasSignal);
        drawSignal(canvas, 1, type == SignalType.NORMAL || type == SignalType.STRONG ? hasSignal : noneSignal);
        drawSignal(canvas, 2, type == SignalType.STRONG ? hasSignal : noneSignal);
    }

    private void drawSignal(Canvas canvas, int index, int color) {
        mPaint.setColor(color);
        float width = getMeasuredWidth();
        float height = getMeasuredHeight();
        //画据点
        float x = strokeWidth / 2 + index * 2 * (width / (signalCount * 2 - 1));
        // Bar heights go from half to all of the usable height (height - sw). With a usable height
        // of 40, bars 0, 1 and 2 are 20, 30 and 40 tall.
        float columnHeight = (index * 1f / (signalCount - 1) + 1.0f) * (height - strokeWidth) / 2;
        // Starting half a stroke above the bottom keeps the round cap inside the view.
        float startY = height - strokeWidth / 2;
        float endY = startY - columnHeight;
        //画竖线
        canvas.drawLine(x, startY, x, endY, mPaint);
    }

}
