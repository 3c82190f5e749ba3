/*
 * Draws a heart-rate curve as one line coloured by a vertical green-to-red gradient, over y labels
 * from 60 to 220 bpm and x labels giving the first and last sample times. It plugs into ChartView
 * through overridden hooks: getYLabels and getXLabels supply the axis text, and valueToYPixel
 * turns each HeartRate into a pixel y through hrToYValue. drawCurve then joins those y values with
 * evenly spaced x steps. Heart rates map to y at 40 bpm per grid row, measured up from a 60 bpm
 * baseline at startPointF.y.
 */
package com.lanriren.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.lanriren.planetoid.database.model.HeartRate;
import com.lanriren.planetoid.util.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/***
 * 描述：跑步心率带颜色曲线图
 */
public class RunHrChartView extends ChartView<HeartRate> {

    public RunHrChartView(Context context) {
        this(context, null);
    }

    public RunHrChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RunHrChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void drawAxisY(Canvas canvas, PointF startPointF, List<String> yLabels, float rectHeight, Paint paint) {
        paint.setColor(Color.parseColor("#999999"));
        paint.setTextSize(ScreenUtils.sp2px(getResources(), 10));
        paint.setStrokeWidth(1f);
        paint.setTextAlign(Paint.Align.RIGHT);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float fontHeight = fm.bottom - fm.top;
        // y轴坐标标签
        float x = startPointF.x - ScreenUtils.dp2px(getResources(), 2);
        // Starting at 1 skips label 0 ("60"), which sits on the baseline; label i is placed i grid
        // rows above it, and adding 0.3 of the font height pulls the text down to sit near the
        // grid line. With rectHeight 100, "140" (i = 2) is drawn at startPointF.y - 200 + 0.3 *
        // fontHeight.
        for (int i = 1; i < yLabels.size(); i++) {
            float y = startPointF.y - i * rectHeight + 0.3f * fontHeight;
            canvas.drawText(yLabels.get(i), x, y, paint);
        }
        // Y轴单位
        canvas.drawText("bpm", x, fontHeight, paint);
    }

    @Override
    protected void drawAxisX(Canvas canvas, PointF startPointF, List<String> xLabels, float bottomSpace, Paint paint) {
        paint.setColor(Color.parseColor("#999999"));
        paint.setTextSize(ScreenUtils.sp2px(getResources(), 10));
        paint.setStrokeWidth(1f);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float fontHeight = fm.bottom - fm.top;
        // 运动开始和结束时间
        paint.setTextAlign(Paint.Align.LEFT);
        // Centres the time text vertically in the bottomSpace strip below the x axis.
        float y = startPointF.y + (bottomSpace + fontHeight) / 2;
        // xLabels must hold at least one entry; getXLabels gives an empty list when there are
        // fewer than two samples.
        String startTime = xLabels.get(0);
        canvas.drawText(startTime, startPointF.x, y, paint);
        String endTime = xLabels.get(xLabels.size() - 1);
        paint.setTextAlign(Paint.Align.RIGHT);
        // The end time is right-aligned 10dp in from the view's right edge.
        canvas.drawText(endTime, getMeasuredWidth() - ScreenUtils.dp2px(getResources(), 10), y, paint);
    }

    @Override
    protected void drawCurve(Canvas canvas, PointF startPointF, List<Float> yValues, float rectHeight, Paint paint) {
        if (yValues.size() > 1) {
            int[] colors = {Color.parseColor("#00FF00"), Color.parseColor("#FFFF00"),
                            Color.parseColor("#FF6100"), Color.parseColor("#FF0000")};
            // The stops place yellow at 37.5% and orange at 62.5% of the gradient; CLAMP extends
            // the end colours beyond the gradient's range.
            float[] positions = {0, 0.375f, 0.625f, 1};
            paint.setStrokeWidth(4);
            // The gradient runs vertically from the baseline y to the absolute coordinate y =
            // rectHeight, so a point's colour depends only on its height.
            LinearGradient mColorLine = new LinearGradient(startPointF.x, startPointF.y,
                    startPointF.x, rectHeight, colors, positions, Shader.TileMode.CLAMP);
            paint.setShader(mColorLine);
            paint.setStyle(Paint.Style.STROKE);
            // Spreads the samples evenly from startPointF.x to the right edge; for example, width
            // 1000, start x 100 and 10 values give 100px steps. The size > 1 guard keeps this
            // division from reaching zero.
            float xSpace = (getMeasuredWidth() - startPointF.x) / (yValues.size() - 1);
            Path bpmPath = new Path();
            // yValues are already pixel y coordinates, such as those returned by valueToYPixel.
            bpmPath.moveTo(startPointF.x, yValues.get(0));
            for (int j = 1; j < yValues.size(); j++) {
                bpmPath.lineTo(startPointF.x + j * xSpace, yValues.get(j));
            }
            canvas.drawPath(bpmPath, paint);
        }
    }

    /**
     * Each grid row spans 40 bpm, so hrAixsUnit is pixels per bpm. Values are converted in list
     * order, so index i of the result belongs to dataList item i.
     */
    @Override
    protected List<Float> valueToYPixel(List<HeartRate> dataList, PointF startPointF, float rectHeight) {
        // 每一格代表40bpm
        float hrAixsUnit = rectHeight / 40f;
        List<Float> yPixelsList = new ArrayList<>();
        Float yValue;
        for (HeartRate heartRate : dataList) {
            // 转换Y轴坐标
            yValue = hrToYValue(heartRate.getValue(), hrAixsUnit, startPointF.y);
            yPixelsList.add(yValue);
        }
        return yPixelsList;
    }

    /***
     * 功能描述：心率转换为Y轴像素数值
     */
    private float hrToYValue(int heartValue, float aixsUnit, float aixsMaxY) {
        // With rectHeight 100, the unit is 2.5px/bpm, so 140 bpm lands 80 * 2.5 = 200px above the
        // baseline, on the "140" label. Rates below 60 clamp to the baseline, while nothing caps
        // rates above 220.
        float yValue;
        if (heartValue < 60) {
            yValue = 0f;
        } else {
            yValue = (heartValue - 60) * aixsUnit;
        }
        return aixsMaxY - yValue;
    }

    @Override
    protected List<String> getYLabels() {
        // Five labels 40 bpm apart match the 40-bpm-per-row scale used by valueToYPixel.
        return Arrays.asList("60", "100", "140", "180", "220");
    }

    /***
     * 功能描述：获取X轴坐标开始和结束
     */
    @Override
    protected List<String> getXLabels() {
        List<HeartRate> dataList = getDataList();
        List<String> xLabels = new ArrayList<>();
        // Returns an empty list when there is no data or only one sample.
        if (dataList != null && dataList.size() > 1) {
            // Formats with the default locale and time zone, and each timestamp is passed to Date
            // as milliseconds.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            //开始
            String startTime = sdf.format(new Date(dataList.get(0).getTimestamp()));
            xLabels.add(startTime);
            //结束
            String endTime = sdf.format(new Date(dataList.get(dataList.size() - 1).getTimestamp()));
            xLabels.add(endTime);
        }
        return xLabels;
    }
}
