/*
 * Base class for grid charts. refreshView stores the data and asks the subclass for its labels.
 * onDraw places the origin, splits the height into one band per Y label, and draws the axes and
 * the dashed grid itself. Label drawing, the value-to-pixel mapping and the curve are left to the
 * subclass. The subclass receives the shared mPaint with whatever colour and stroke width the
 * earlier steps left on it.
 */
package com.lanriren.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.lanriren.planetoid.R;
import com.lanriren.planetoid.util.FontUtils;
import com.lanriren.planetoid.util.ScreenUtils;

import java.util.List;

public abstract class ChartView<T> extends View {

    private List<T> mDataList;
    private List<String> mYLabels;
    private List<String> mXLabels;

    private Paint mPaint;

    /**
     * Reused on every draw and recomputed in onDraw from the current height.
     */
    private PointF mOriginPointF = new PointF();  // 原点坐标

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyleAttr) {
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

        // Nothing is drawn until refreshView has supplied a non-empty list and getYLabels has
        // returned at least one label. X labels may still be null and are passed to drawAxisX as
        // they are.
        if (mDataList == null || mDataList.size() == 0 || mYLabels == null || mYLabels.size() == 0) return;

        float textHeight2px = ScreenUtils.dp2px(getContext(), 19.0f);
        // The 30dp left offset leaves room for the Y labels, and the 19dp strip under the X axis
        // leaves room for the X labels.
        mOriginPointF.x = ScreenUtils.dp2px(getContext(), 30.0f);
        mOriginPointF.y = getMeasuredHeight() - textHeight2px;

        // For example, a 400px height with a 38px label strip puts the origin at y = 362, and 4 Y
        // labels give bands of 90.5px.
        float rectHeight = mOriginPointF.y / mYLabels.size();

        // 绘制坐标系
        drawCoordinate(canvas, mOriginPointF, rectHeight);

        // 绘制虚线
        drawDottedLine(canvas, mOriginPointF, rectHeight, mYLabels.size() - 1);

        // 绘制Y轴标签
        drawAxisY(canvas, mOriginPointF, mYLabels, rectHeight, mPaint);

        // 绘制X轴标签
        drawAxisX(canvas, mOriginPointF, mXLabels, textHeight2px, mPaint);

        // 计算数值到Y轴的坐标映射
        List<Float> yPixels = valueToYPixel(mDataList, mOriginPointF, rectHeight);

        // 绘制曲线
        drawCurve(canvas, mOriginPointF, yPixels, rectHeight, mPaint);
    }

    /**
     * Both axes use the grid colour. The Y axis stops half a band below the top, so it ends in the
     * middle of the topmost label band.
     */
    private void drawCoordinate(Canvas canvas, PointF origin, float rectHeight) {
        mPaint.setColor(getResources().getColor(R.color.common_f6f6f6));
        mPaint.setStrokeWidth(4.0f);

        // 绘制X轴
        canvas.drawLine(origin.x, origin.y, getMeasuredWidth(), origin.y, mPaint);

        // 绘制Y轴
        canvas.drawLine(origin.x, origin.y, origin.x, rectHeight / 2, mPaint);
    }

    /**
     * The caller passes labels minus one, so 4 labels with origin 362 and band 90.5 give dashes at
     * y = 271.5, 181 and 90.5, and nothing across the top band.
     */
    private void drawDottedLine(Canvas canvas, PointF originPoint, float rectHeight, int lines) {
        mPaint.setColor(getResources().getColor(R.color.common_f6f6f6));
        mPaint.setStrokeWidth(4.0f);
        mPaint.setPathEffect(new DashPathEffect(new float[]{10.0f, 10.0f}, 0));

        // 每个Y轴标签上方一条虚线
        for (int i = 0; i < lines; i++) {
            final float y = originPoint.y - (i + 1) * rectHeight;
            canvas.drawLine(originPoint.x, y, getMeasuredWidth(), y, mPaint);
        }

        // The effect is cleared because mPaint is handed to the subclass next, and it would
        // otherwise draw dashed.
        mPaint.setPathEffect(null);
    }

    /**
     * The list is stored before the label getters run, so a subclass's getYLabels and getXLabels
     * can read it through getDataList.
     */
    public void refreshView(List<T> list) {
        this.mDataList = list;
        this.mYLabels = getYLabels();
        this.mXLabels = getXLabels();
        invalidate();
    }

    protected List<T> getDataList() {
        return mDataList;
    }

    // 绘制X轴标签
    protected abstract void drawAxisX(Canvas canvas, PointF originPointF, List<String> xLables, float textHeight2px, Paint paint);

    // 绘制Y轴标签
    protected abstract void drawAxisY(Canvas canvas, PointF originPointF, List<String> yLabels, float rectHeight, Paint paint);

    /**
     * The returned list goes to drawCurve unchanged.
     */
    protected abstract List<Float> valueToYPixel(List<T> dataList, PointF originPointF, float rectHeight);

    // 绘制曲线
    protected abstract void drawCurve(Canvas canvas, PointF originPointF, List<Float> yPixels, float rectHeight, Paint paint);

    // Y轴标签
    protected abstract List<String> getYLabels();

    // X轴标签
    protected abstract List<String> getXLabels();

}
