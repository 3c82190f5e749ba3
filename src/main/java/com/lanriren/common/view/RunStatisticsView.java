/*
 * Draws a bar chart for a week, month or year: a row of grey tick marks along the bottom, green
 * rounded bars scaled to the largest value, and that largest value printed above its first bar.
 * refreshView sets the chart type, the values and the slot count, then requests a redraw. onDraw
 * returns without drawing anything until a type has been set, even though the constructor fills
 * twelve random values between 0 and 30. mCount decides how many slots are laid out, and each slot
 * i reads mValues at index i.
 */
package com.lanriren.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lanriren.planetoid.R;
import com.lanriren.planetoid.util.FontUtils;
import com.lanriren.planetoid.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RunStatisticsView extends View {

    /**
     * One Paint is shared by every draw step, and each step resets the colour, stroke width and
     * other settings it depends on.
     */
    private Paint mPaint = new Paint();

    private List<Float> mValues;
    /**
     * Holds the centre x of each slot; it is rebuilt on every onDraw and read by all three drawing
     * steps.
     */
    private List<Float> mXList = new ArrayList<>();

    private Type mType;
    /**
     * Holds the number of tick slots, which is set apart from mValues and may differ from its
     * size.
     */
    private int mCount;

    public enum Type {
        WEEK,
        MONTH,
        YEAR
    }

    public RunStatisticsView(Context context) {
        this(context, null);
    }

    public RunStatisticsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RunStatisticsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint();
        initData();
    }

    private void initData() {
        mValues = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            mValues.add((float) (Math.random() * 30));
        }
        mCount = mValues.size();
    }

    private void initPaint() {
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);

        FontUtils.repaceFont(getContext(), mPaint);
    }

    /**
     * Stores the list reference as given, so later changes the caller makes to the list show up on
     * the next draw.
     */
    public void refreshView(Type type, List<Float> value, int count) {
        mType = type;
        mValues = value;
        mCount = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mType == null) {
            return;
        }

        float widthIndex = 0;
        float widthHistogram = 0;
        float sidePadding = ScreenUtils.dp2px(getResources(), 25);
        float margin = 0;
        // WEEK and YEAR use the same wide ticks and margin; MONTH uses narrow ticks and no margin,
        // so more slots fit.
        switch (mType) {
            case WEEK:
                widthIndex = ScreenUtils.dp2px(getResources(), 15);
                widthHistogram = ScreenUtils.dp2px(getResources(), 10);
                margin = ScreenUtils.dp2px(getResources(), 25);
                break;

            case MONTH:
                widthIndex = ScreenUtils.dp2px(getResources(), 5);
                widthHistogram = ScreenUtils.dp2px(getResources(), 4);
                margin = 0;
                break;

            case YEAR:
                widthIndex = ScreenUtils.dp2px(getResources(), 15);
                widthHistogram = ScreenUtils.dp2px(getResources(), 10);
                margin = ScreenUtils.dp2px(getResources(), 25);
                break;
        }

        // Splits the width left after both margins and all tick widths into mCount - 1 equal gaps,
        // with Math.max keeping a single slot from dividing by zero. For example, at density 1
        // with width 1000, WEEK and 7 slots: (1000 - 100 - 105) / 6 = 132.5.
        float padding = (getMeasuredWidth() - (margin + sidePadding) * 2 - mCount * widthIndex) / Math.max(1, mCount - 1);

        mXList.clear();
        for (int i = 0; i < mCount; i++) {
            // Gives the centre of slot i; in that example, slot 0 is at 7.5 + 50 = 57.5 and slot 1
            // at 57.5 + 147.5 = 205.
            mXList.add(widthIndex / 2 + margin + sidePadding + (widthIndex + padding) * i);
        }

        // Float.MIN_VALUE is the smallest positive float, so max never drops below it, even when
        // every value is zero or negative.
        float max = Float.MIN_VALUE;
        for (int i = 0; mValues != null && i < mValues.size(); i++) {
            max = Math.max(max, mValues.get(i));
        }

        // 绘制每个坐标点
        drawIndexes(canvas, mXList, widthIndex, ScreenUtils.dp2px(getResources(), 5), mCount, mPaint);

        // The tick marks are drawn even when there are no values.
        if (mValues == null || mValues.size() <= 0) {
            return;
        }

        // 绘制柱状图
        drawHistogram(canvas, mXList, max, widthHistogram, mPaint);

        // 绘制柱状图最大值
        drawMaxValue(canvas, mXList, max, mPaint);

    }


    /***
     * 功能描述：绘制每个坐标
     */
    private void drawIndexes(Canvas canvas, List<Float> xValues, float indexWidth, float indexHeight, int indexCount, Paint mPaint) {
        mPaint.setColor(Color.parseColor("#cccccc"));
        mPaint.setStrokeWidth(indexWidth);
        mPaint.setStrokeCap(Paint.Cap.BUTT);

        // Each tick is a vertical line indexHeight tall that rises from the bottom edge, as wide
        // as the stroke; the BUTT cap keeps its length exact.
        for (int i = 0; i < indexCount; i++) {
            float x = xValues.get(i);
            canvas.drawLine(x, getMeasuredHeight(), x, getMeasuredHeight() - indexHeight, mPaint);
        }
    }

    private void drawHistogram(Canvas canvas, List<Float> xValues, float maxValue, float widthHistogram, Paint mPaint) {
        mPaint.setStrokeWidth(widthHistogram);
        mPaint.setColor(Color.parseColor("#79ca5e"));
        // The ROUND cap sticks half the bar width past both ends of each bar.
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Bars stand on a baseline 18dp above the bottom edge, and the tallest one reaches 27dp
        // from the top. At height 200 (density 1) with max 30, yUnit is 155 / 30 ≈ 5.17, so a
        // value of 15 rises about 77.5px.
        float baseY = getMeasuredHeight() - ScreenUtils.dp2px(getResources(), 18);
        float histogramHeight = baseY - ScreenUtils.dp2px(getResources(), 27);
        float yUnit = histogramHeight / maxValue;

        // Loops over the slot positions and reads mValues at the same index, so mValues needs at
        // least as many entries as mCount.
        for (int i = 0; i < xValues.size(); i++) {
            float x = xValues.get(i);
            float y = baseY - mValues.get(i) * yUnit;

            canvas.drawLine(x, baseY, x, y, mPaint);
        }
    }

    private void drawMaxValue(Canvas canvas, List<Float> xValues, float maxValue, Paint mPaint) {
        mPaint.setTextSize(ScreenUtils.sp2px(getResources(), 14));
        mPaint.setColor(getResources().getColor(R.color.common_font));
        mPaint.setTextAlign(Paint.Align.CENTER);
        int index = -1;
        // Exact comparison works here because max was taken from this same list; when values tie,
        // the first bar holding the max gets the label.
        for (int i = 0; i < mValues.size() && i < xValues.size(); i++) {
            if (Float.compare(maxValue, mValues.get(i)) == 0) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            String value = String.format(Locale.getDefault(), "%.2f", maxValue);
            // The value is printed with two decimals, centred on that bar, with its baseline 15dp
            // below the top of the view.
            canvas.drawText(value, xValues.get(index), ScreenUtils.dp2px(getResources(), 15), mPaint);
        }
    }
}
