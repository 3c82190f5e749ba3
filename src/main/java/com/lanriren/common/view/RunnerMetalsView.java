/*
 * Draws a vertical ladder of runner titles. Each row holds a ring, a medal bitmap and the title
 * text, and every row except the first also shows its distance threshold. Grey lines join the
 * rings, and a footstep icon sits along the segment whose two thresholds bracket the current
 * distance. setDistance stores the distance and redraws, and onMeasure makes the view tall enough
 * for every row. Titles and thresholds come from resource arrays, while the medal ids come from a
 * fixed nine-entry array indexed by the title's position.
 */
package com.lanriren.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lanriren.planetoid.R;
import com.lanriren.planetoid.util.FontUtils;
import com.lanriren.planetoid.util.ScreenUtils;

import java.util.Locale;

public class RunnerMetalsView extends View {

    private String[] mRunnerTitle;
    /**
     * Holds each title's threshold by title index; distance is compared against these values
     * directly, and drawDistances labels them as KM.
     */
    private int[] mMetalDistances;
    /**
     * Is indexed by title position, so the titles array cannot hold more than these nine entries
     * without going out of bounds.
     */
    private int[] mMetalsResId;
    private Paint mPaint = new Paint();

    private double distance;
    /**
     * drawPaddingTop is the y of the first ring's centre; onMeasure adds both paddings to the
     * height it needs.
     */
    private int drawPaddingTop, drawPaddingBottom;

    public RunnerMetalsView(Context context) {
        this(context, null);
    }

    public RunnerMetalsView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RunnerMetalsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // onMeasure reads the paddings and titles that initData sets, so initData has to run here
        // in the constructor.
        initData();
        initPaint();
    }

    private void initData() {
        mRunnerTitle = getResources().getStringArray(R.array.runner_titles);
        mMetalDistances = getResources().getIntArray(R.array.runner_metal_distances);

        drawPaddingTop = (int) ScreenUtils.dp2px(getResources(), 28);
        drawPaddingBottom = (int) ScreenUtils.dp2px(getResources(), 36);

        mMetalsResId = new int[]{
                R.drawable.home_ic_xunzhang01,
                R.drawable.home_ic_xunzhang02,
                R.drawable.home_ic_xunzhang03,
                R.drawable.home_ic_xunzhang04,
                R.drawable.home_ic_xunzhang05,
                R.drawable.home_ic_xunzhang06,
                R.drawable.home_ic_xunzhang07,
                R.drawable.home_ic_xunzhang08,
                R.drawable.home_ic_xunzhang09
        };
    }

    private void initPaint() {
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);

        FontUtils.repaceFont(getContext(), mPaint);
    }

    public void setDistance(double distance) {
        this.distance = distance;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Reserves 64dp for each gap between rows, so 9 titles need 28 + 36 + 8 * 64 = 576dp. draw
        // places ring centres 62dp apart (50dp line plus two 6dp radii), which leaves 2dp spare
        // per row.
        int defHeight = drawPaddingTop + drawPaddingBottom;
        if (mRunnerTitle != null && mRunnerTitle.length > 1) {
            defHeight += (mRunnerTitle.length - 1) * ScreenUtils.dp2px(getResources(), 64);
        }

        // The height is the larger of the spec size and the space the rows need, whatever the
        // measure mode.
        setMeasuredDimension(measureWidth, Math.max(measureHeight, defHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 起始位置为第一个圆圈的圆心
        float startX = ScreenUtils.dp2px(getResources(), 66);
        float startY = drawPaddingTop;

        PointF startPointF = new PointF(startX, startY);

        draw(canvas, startPointF);
    }

    /***
     * 功能描述：绘制称号、勋章及距离
     * startPointF: 第一个圆圈的圆心坐标
     */
    private void draw(Canvas canvas, PointF startPointF) {
        if (mRunnerTitle == null || mMetalDistances == null) {
            return;
        }

        float circleWidth = ScreenUtils.dp2px(getResources(), 4);
        // The ring radius is measured to the middle of the stroke, so 8dp - 2dp = 6dp puts the
        // ring's outer edge at 8dp.
        float circleRadius = ScreenUtils.dp2px(getResources(), 8) - circleWidth / 2;

        PointF curPointF = new PointF(startPointF.x, startPointF.y);

        float verticalLineHeight = ScreenUtils.dp2px(getResources(), 50);
        float maxDescriptionWidth = 0;

        // The text size must be set before getTextWidth, because the widths it measures depend on
        // it.
        mPaint = getDescriptionPaint(mPaint);

        // 找到描述最长的宽度
        for (int i = 0; i < mRunnerTitle.length; i++) {
            // The widest title fixes a single x for the whole distance column, so the distance
            // labels line up across rows.
            maxDescriptionWidth = Math.max(maxDescriptionWidth, getTextWidth(mPaint, mRunnerTitle[i]));
        }

        // 绘制称号
        for (int i = 0; i < mRunnerTitle.length; i++) {

            // ----------------- 绘制各个图标
            PointF itemPointF = new PointF(curPointF.x, curPointF.y);

            // 圆圈
            drawCircle(canvas, itemPointF, circleRadius, circleWidth, mPaint);

            // 称号勋章
            itemPointF.x += ScreenUtils.dp2px(getResources(), 44);
            // The bitmap is decoded again for every row on every draw, and its width places the
            // title text after it.
            Bitmap metalBitmap = BitmapFactory.decodeResource(getResources(), mMetalsResId[i]);
            drawMetal(canvas, itemPointF, metalBitmap, mPaint);

            // 称号描述
            itemPointF.x += ScreenUtils.dp2px(getResources(), 25) + metalBitmap.getWidth();
            // drawMetal puts the medal's left edge half the bitmap width to the right of its
            // point, and the title starts 25dp plus one full bitmap width past that point.
            drawDescription(canvas, itemPointF, mRunnerTitle[i], mPaint);

            // 称号距离显示
            itemPointF.x += ScreenUtils.dp2px(getResources(), 38) + maxDescriptionWidth;
            // The first row shows no threshold.
            if (i != 0) {
                drawDistances(canvas, itemPointF, mMetalDistances[i], mPaint);
            }

            // ----------------- 绘制竖线， 步子
            if (i < mRunnerTitle.length - 1) {
                // 画步子
                if (distance >= mMetalDistances[i] && distance <= mMetalDistances[i + 1]) {
                    // Gives how far the distance has gone between this threshold and the next;
                    // thresholds 5 and 10 with distance 7.5 give 0.5. At a distance exactly equal
                    // to a shared threshold, both adjacent segments match, and each draws a
                    // footstep.
                    double ratio = (distance - mMetalDistances[i]) / (mMetalDistances[i + 1] - mMetalDistances[i]);
                    // curPointF is still at this ring's centre here, and segmentHeight is the 62dp
                    // span from one ring centre to the next.
                    drawStep(canvas, curPointF, (float) ratio, verticalLineHeight + 2 * circleRadius, mPaint);
                }

                // 画线
                curPointF.y += circleRadius;
                drawVerticalLine(canvas, curPointF, verticalLineHeight, mPaint);

                curPointF.y += verticalLineHeight + circleRadius;
            }
        }
    }

    private void drawStep(Canvas canvas, PointF pointF, float ratio, float segmentHeight, Paint mPaint) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.home_pic_foot);

        // Puts the footstep to the left of the line, with its right edge 20dp left of the ring
        // centre.
        float x = pointF.x - ScreenUtils.dp2px(getResources(), 20) - bitmap.getWidth();
        // The footstep's y moves from this circle's centre towards the next one, segmentHeight
        // below, by ratio.
        float y = pointF.y + segmentHeight * ratio - bitmap.getHeight() / 2.0f;

        canvas.drawBitmap(bitmap, x, y, mPaint);
    }

    /***
     * 功能描述：绘制圆圈
     */
    private void drawCircle(Canvas canvas, PointF startPointF, float circleRadius, float circleWidth, Paint mPaint) {
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setStrokeWidth(circleWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        RectF rectF = new RectF();
        rectF.left = startPointF.x - circleRadius;
        rectF.top = startPointF.y - circleRadius;
        rectF.right = startPointF.x + circleRadius;
        rectF.bottom = startPointF.y + circleRadius;
        // A 0 to 360 degree sweep in STROKE style draws a full ring; the STROKE style is later
        // turned back to FILL by the text helpers.
        canvas.drawArc(rectF, 0, 360, false, mPaint);
    }

    private void drawMetal(Canvas canvas, PointF pointF, Bitmap bitmap, Paint mPaint) {
        // Shifts the bitmap half its width to the right of the point and centres it vertically on
        // the point's y.
        float x = pointF.x + bitmap.getWidth() / 2.0f;
        float y = pointF.y - bitmap.getHeight() / 2.0f;

        canvas.drawBitmap(bitmap, x, y, mPaint);
    }

    private void drawDescription(Canvas canvas, PointF pointF, String title, Paint mPaint) {
        mPaint = getDescriptionPaint(mPaint);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // Subtracting half of ascent + descent gives the baseline that centres the text vertically
        // on pointF.y.
        float baseY = pointF.y - (fontMetrics.ascent + fontMetrics.descent) / 2;
        canvas.drawText(title, pointF.x, baseY, mPaint);
    }

    /***
     * 功能描述：绘制竖线
     */
    private void drawVerticalLine(Canvas canvas, PointF curPointF, float verticalLineHeight, Paint mPaint) {
        float lineWidth = ScreenUtils.dp2px(getResources(), 4);
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setStrokeWidth(lineWidth);
        canvas.drawLine(curPointF.x, curPointF.y, curPointF.x, curPointF.y + verticalLineHeight, mPaint);
    }

    /***
     * 功能描述：绘制距离
     */
    private void drawDistances(Canvas canvas, PointF pointF, int distance, Paint mPaint) {
        // Resets the style to FILL and the stroke width to 1 after drawCircle and drawVerticalLine
        // changed them.
        mPaint.setColor(getResources().getColor(R.color.common_font_999999));
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setTextSize(ScreenUtils.sp2px(getResources(), 12));
        mPaint.setStrokeWidth(1f);
        mPaint.setStyle(Paint.Style.FILL);

        String disValue = String.format(Locale.getDefault(), "......%dKM", distance);
        // 文本基线y坐标
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float baseY = pointF.y - (fontMetrics.ascent + fontMetrics.descent) / 2;

        canvas.drawText(disValue, pointF.x, baseY, mPaint);
    }

    /**
     * Changes the given Paint and returns that same object, so callers that reassign the result
     * still share the single field Paint.
     */
    private Paint getDescriptionPaint(Paint mPaint) {
        mPaint.setColor(getResources().getColor(R.color.common_font));
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setTextSize(ScreenUtils.sp2px(getResources(), 14));
        mPaint.setStrokeWidth(1f);
        mPaint.setStyle(Paint.Style.FILL);

        return mPaint;
    }

    /***
     * 功能描述：计算文本宽度
     */
    public int getTextWidth(Paint paint, String str) {
        // Adds up each character's width rounded up, so the result can be a little wider than the
        // whole string's measured width; null or empty text gives 0.
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

}
