/*
 * Draws a heart-rate trace with a cursor and a time label that follow a 0–1 progress. initialize
 * copies the samples, stores their min and max, and picks how much of the height to keep as a
 * margin. setProgressPercent moves the cursor and reports the sample value under it. The
 * background, dashed grid and trace are rendered into a bitmap on the first draw and then reused,
 * so later draws only blit it and add the cursor and label. One Paint is reconfigured by every
 * drawing step.
 */
package com.lanriren.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.lanriren.common.view.ecgview.interfaces.EcgHrChangeListener;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.database.model.HeartRate;
import com.lanriren.planetoid.util.FontUtils;
import com.lanriren.planetoid.util.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EcgHrChartView extends View {

    private Paint mPaint;
    private List<HeartRate> mHeartRate;

    private Bitmap mBgBitmap;  // 背景图片

    /**
     * The fraction of the height kept free below the trace's lowest point and above its highest
     * point. It is 0.25 until initialize picks a value.
     */
    private float retainScale = 0.25f;  // 下端保留比例

    private float mPercent;
    private EcgHrChangeListener mListener;

    /**
     * -1 means not yet initialized. onDraw draws nothing while either value is negative.
     */
    private int maxHr = -1;  // 各有效数据中的最大值、最小值
    private int minHr = -1;
    
    public EcgHrChartView(Context context) {
        this(context, null);
    }

    public EcgHrChartView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public EcgHrChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 关闭硬件加速
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);

        FontUtils.repaceFont(getContext(), mPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mHeartRate == null || maxHr < 0 || minHr < 0) return;

        // The bitmap is built on the first draw, once the view has been measured, and is kept for
        // later draws.
        if (mBgBitmap == null)
            // 绘制背景图片(虚线和曲线)
            mBgBitmap = createBgBitmap(getMeasuredWidth(), getMeasuredHeight(), mPaint);

        canvas.drawBitmap(mBgBitmap, 0, 0, mPaint);

        // 绘制定位线
        drawCursor(canvas, mPercent, mPaint);

        // 绘制时间标签
        drawTimestampLabel(canvas, mPercent, mPaint);
    }

    /**
     * heartRate must not be null, because copy reads its size. max and min set the vertical scale
     * of the trace.
     */
    public void initialize(List<HeartRate> heartRate, int max, int min) {
        this.mHeartRate = copy(heartRate);
        maxHr = max;
        minHr = min;

        // 调整保留下端的范围
        final int diffValue = max - min;
        // A wider range gets a smaller margin. For example, max 150 and min 125 (difference 25)
        // give 0.2, a difference of 15 gives 0.3, and 10 or less gives 0.4.
        if (diffValue > 20)
            retainScale = 0.2f;
        else if (diffValue > 10)
            retainScale = 0.3f;
        else
            retainScale = 0.4f;

        invalidate();
    }

    /**
     * 拷贝实例
     *
     * @param heartRates list
     * @return newList
     */
    private List<HeartRate> copy(List<HeartRate> heartRates) {
        // Builds new HeartRate objects field by field, so the view holds neither the caller's list
        // nor its element instances.
        List<HeartRate> newList = new ArrayList<>();
        HeartRate newHr;
        for (int i = 0; i < heartRates.size(); i++) {
            HeartRate ihr = heartRates.get(i);

            newHr = new HeartRate();
            newHr.setEnergyExpanded(ihr.getEnergyExpanded());
            newHr.setRrIntervals(ihr.getRrIntervals());
            newHr.setSensorContactStatus(ihr.getSensorContactStatus());
            newHr.setTimestamp(ihr.getTimestamp());
            newHr.setValue(ihr.getValue());
            newList.add(newHr);
        }

        return newList;
    }

    /**
     * 根据滑动进度条刷新指定View
     *
     * @param progress 0，1
     */
    public void setProgressPercent(float progress) {
        //刷新UI
        mPercent = progress;

        // The cast truncates. For example, 101 samples at progress 0.5 give index 50, and progress
        // 1 gives the last index, 100.
        if (mListener != null && mHeartRate != null && mHeartRate.size() > 0) {
            final int index = (int) ((mHeartRate.size() - 1) * progress);
            mListener.onHrChanged(mHeartRate.get(index).getValue());
        }

        invalidate();
    }

    public void setEcgHrChangeListener(EcgHrChangeListener listener) {
        this.mListener = listener;
    }

    // 创建背景图片
    public Bitmap createBgBitmap(int width, int height, Paint paint) {
        // 创建一个和View一样大小的图片
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // 创建画布
        Canvas canvas = new Canvas(bitmap);

        // 绘制背景
        drawBackground(canvas, paint);

        // 绘制虚线
        drawDottedLine(canvas, paint);

        // 绘制曲线
        drawHrCurve(canvas, mHeartRate, paint);

        return bitmap;
    }

    private void drawBackground(Canvas canvas, Paint paint) {
        paint.setColor(Color.parseColor("#444444"));
        canvas.drawPaint(paint);
    }

    private void drawDottedLine(Canvas canvas, Paint paint) {
        // This is integer division before the conversion to float. For example, a height of 302
        // gives a gap of 60 and lines at 60, 120, 180 and 240.
        final float gap = getMeasuredHeight() / 5;

        paint.setColor(getResources().getColor(R.color.common_f6f6f6));
        paint.setStrokeWidth(1.0f);
        DashPathEffect real = new DashPathEffect(new float[]{5.0f, 5.0f}, 0);
        DashPathEffect invalid = new DashPathEffect(new float[]{10.0f, 10.0f}, 0);

        // 4条虚线
        for (int i = 0; i < 4; i++) {
            // i = 0 and i = 3, the first and fourth lines, use the finer 5/5 dash. The middle two
            // lines use 10/10.
            if (i % 3 == 0)
                paint.setPathEffect(real);
            else
                paint.setPathEffect(invalid);
            float y = (i + 1) * gap;
            canvas.drawLine(0, y, getMeasuredWidth(), y, paint);
        }

        // Cleared so the trace drawn next with the same paint is solid.
        paint.setPathEffect(null);
    }

    // 绘制曲线
    private void drawHrCurve(Canvas canvas, List<HeartRate> heartRates, Paint paint) {
        // The origin sits at x = 0, at the bottom edge of the trace band, height * (1 -
        // retainScale) from the top.
        PointF originPointF = getOriginPointF();

        // Maps the span from min to max onto height * (1 - 2 * retainScale). For example, height
        // 400, retainScale 0.2, min 100 and max 150 give 240 / 50 = 4.8 px per beat.
        float yPixelsPerUnit = getYPixelPerUnit();

        Path path = new Path();
        if (heartRates.size() > 0) {
            // The first sample sits at x = 0 and the last at the full width.
            final float xStep = getXStep(heartRates);

            // 根据数值计算Y轴的坐标值
            float y = hrToYValue(heartRates.get(0).getValue(), originPointF, yPixelsPerUnit);
            path.moveTo(originPointF.x, y);
            for (int i = 1; i < heartRates.size(); i++) {
                final float x = originPointF.x + i * xStep;  // 初始点X坐标为0

                y = hrToYValue(heartRates.get(i).getValue(), originPointF, yPixelsPerUnit);
                //现使用直线连接
                path.lineTo(x, y);
            }
        }

        paint.setColor(Color.parseColor("#84ff01"));
        // STROKE stays on the paint until drawTimestampLabel switches it to FILL.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4.0f);
        canvas.drawPath(path, paint);
    }

    // 绘制定位线
    private void drawCursor(Canvas canvas, float percent, Paint paint) {
        paint.setStrokeWidth(2.0f);
        paint.setColor(Color.WHITE);

        // For example, a width of 800 at progress 0.25 puts the line at x = 200.
        final float x = getMeasuredWidth() * percent;

        canvas.drawLine(x, 0, x, getMeasuredHeight(), paint);
    }

    // 绘制时间标签
    private void drawTimestampLabel(Canvas canvas, float percent, Paint paint) {
        if (mHeartRate == null || mHeartRate.size() <= 0) return;

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(ScreenUtils.dp2px(getResources(), 12.0f));
        paint.setTextAlign(Paint.Align.CENTER);

        //矩形内边距
        float rectPadding = ScreenUtils.dp2px(getResources(), 5.0f);

        // 获取时间戳显示
        final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // This is the same index formula as setProgressPercent, so the label's time matches the
        // value reported to the listener.
        final int index = (int) ((mHeartRate.size() - 1) * percent);
        final String timestamp = sdf.format(new Date(mHeartRate.get(index).getTimestamp()));

        //文本高宽
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        final float textWidth = paint.measureText(timestamp, 0, timestamp.length());

        //矩形高宽
        final float rectWidth = textWidth + 2 * rectPadding;
        final float rectHeight = textHeight + rectPadding;

        // 矩形中心点
        PointF centerPoint = new PointF();
        centerPoint.x = getMeasuredWidth() * percent;
        // The label sits in the top margin, retainScale minus 0.07 of the height from the top.
        // With retainScale 0.2 that is 13% of the height.
        centerPoint.y = getMeasuredHeight() * (retainScale - 0.07f);
        // 去除贴边界
        final float padding = ScreenUtils.dp2px(getResources(), 2.0f);
        // These two clamps keep the whole rectangle at least 2dp inside the left and right edges
        // when the cursor is near an edge.
        centerPoint.x = Math.max(centerPoint.x, rectWidth / 2 + padding);
        centerPoint.x = Math.min(centerPoint.x, getMeasuredWidth() - rectWidth / 2 - padding);

        //矩形左边距
        final float rectLeft = centerPoint.x - textWidth / 2 - rectPadding;
        //矩形上边距
        final float rectTop = centerPoint.y - textHeight / 2 - rectPadding;
        //矩形右边距
        final float rectRight = rectLeft + rectWidth;
        //矩形下边距
        final float rectBottom = rectTop + rectHeight;

        //画矩形
        paint.setColor(Color.WHITE);
        canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom, paint);

        //画文本
        //baseLineX
        final float baseLineX = centerPoint.x;
        //baseLineY, 锁定矩形的中轴线
        final float baseLineY = (rectBottom + rectTop - metrics.bottom - metrics.top) / 2;
        // The baseline above is chosen so the text's full extent, from metrics.top to
        // metrics.bottom, is centred between the rectangle's top and bottom.
        paint.setColor(getResources().getColor(R.color.common_font));
        canvas.drawText(timestamp, baseLineX, baseLineY, paint);
    }

    //---------------------------------
    // 获取数值对应Y轴坐标
    private float hrToYValue(int hrValue, PointF originPoint, float yPixelsPerUnit) {
        // With origin y 320, min 100 and 4.8 px per beat, a value of 150 maps to 320 - 50 * 4.8 =
        // 80, which is retainScale of the height from the top.
        return originPoint.y - (hrValue - minHr) * yPixelsPerUnit;
    }

    // 等间距
    private float getXStep(List<HeartRate> heartRates) {
        // The divisor is at least 1, so a single sample does not divide by zero. For example, 401
        // samples over a width of 800 give a 2px step.
        return getMeasuredWidth() * 1.0f / Math.max(1, heartRates.size() - 1);
    }

    // 获取坐标原点的坐标
    private PointF getOriginPointF() {
        PointF originPointF = new PointF();
        originPointF.x = 0.0f;
        originPointF.y = getMeasuredHeight() * (1.0f - retainScale);

        return originPointF;
    }

    // 获取Y轴分段距离
    private float getYPixelPerUnit() {
        final int yDiffValue = maxHr - minHr;
        float yDiffPixel = 0;
        // When max is not above min, the scale stays 0, so hrToYValue places every sample on the
        // origin line.
        if (yDiffValue <= 0)
            getOriginPointF().y = getMeasuredHeight() / 2;
        else
            yDiffPixel = getMeasuredHeight() * (1.0f - 2 * retainScale) / yDiffValue;

        return yDiffPixel;
    }
}
