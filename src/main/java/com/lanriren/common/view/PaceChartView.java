/*
 * A ChartView that plots pace against distance for a list of Location or StepModel records.
 * Positive speeds are extracted, smoothed with SmoothSpeed.slidingWindow, thinned to about 1000
 * points and converted to pace. Pace is 1000 / (speed * 60). The pace list, maximum pace and total
 * distance are each computed on first use and cached, and nothing here resets them. Y pixels are
 * scaled so that the maximum pace sits one rectHeight above the origin.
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

import com.lanriren.planetoid.algorithm.SmoothSpeed;
import com.lanriren.planetoid.database.model.Location;
import com.lanriren.planetoid.database.model.StepModel;
import com.lanriren.planetoid.util.RunUtils;
import com.lanriren.planetoid.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class PaceChartView extends ChartView<Object>
{

    /**
     * A value of -1 in the cached fields means "not computed yet".
     */
    private List<Double> mPaces;
    private double mMaxPace = -1;
    private double mTotalDistance = -1;
    private int MAX_POINTNUMBER = 1000;


    public PaceChartView(Context context)
    {
        super(context);
    }

    public PaceChartView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PaceChartView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 绘制y轴的刻度值
     *
     * @param canvas
     * @param origin
     * @param yLabels
     * @param rectHeight
     * @param paint
     */
    @Override
    protected void drawAxisY(Canvas canvas, PointF origin, List<String> yLabels, float rectHeight, Paint paint)
    {
        paint.setColor(Color.parseColor("#999999"));
        paint.setTextSize(ScreenUtils.sp2px(getResources(), 10));
        paint.setStrokeWidth(1);
        paint.setTextAlign(Paint.Align.RIGHT);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float fontHeight = fontMetrics.bottom - fontMetrics.top;
        float x = origin.x - ScreenUtils.dp2px(getResources(), 2);
        float y;

        for (int i = 1; i < yLabels.size(); i++)
        {
            // Index 0 (the origin) is skipped. Label i sits i * rectHeight above the origin,
            // shifted down by 0.3 of the font height to sit near its grid line, and is
            // right-aligned 2 dp left of the axis.
            y = origin.y - i * rectHeight + 0.3f * fontHeight;
            canvas.drawText(yLabels.get(i), x, y, paint);
        }

    }

    /**
     * 绘制X轴的刻度值
     *
     * @param canvas
     * @param origin
     * @param values
     * @param bottomSpace
     * @param paint
     */
    @Override
    protected void drawAxisX(Canvas canvas, PointF origin, List<String> values, float bottomSpace, Paint paint)
    {
        paint.setColor(Color.parseColor("#999999"));
        paint.setTextSize(ScreenUtils.sp2px(getResources(), 10));
        paint.setStrokeWidth(1);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float fontHeight = fontMetrics.bottom - fontMetrics.top;
        paint.setTextAlign(Paint.Align.LEFT);
        float y = origin.y + (bottomSpace + fontHeight) / 2;
        double totalDistance = getTotalDistance(getDataList()) / 1000;

        // Pixels per kilometre: 600 px of plot over 3 km gives a label every 200 px.
        float rectWidth = (float) ((getMeasuredWidth() - origin.x) / totalDistance);

        for (int i = 0; i < values.size(); i++)
        {
            canvas.drawText(values.get(i), origin.x + i * rectWidth, y, paint);
        }

    }

    /**
     * 绘制曲线
     *
     * @param canvas
     * @param origin
     * @param yList
     * @param paint
     */
    @Override
    protected void drawCurve(Canvas canvas, PointF origin, List<Float> yList, float rectHeight, Paint paint)
    {
        // A line needs at least two points.
        if (yList.size() <= 1)
        {
            return;
        }
        // 底部配速颜色
        int minColor = Color.parseColor("#00FF00");

        // 中度配速颜色
        int middleColor = Color.parseColor("#FFFF00");

        // 较慢的配速颜色
        int slowerColor = Color.parseColor("#FF6100");

        // 慢配速颜色
        int slowColor = Color.parseColor("#FF0000");


        int[] colors = new int[]{minColor, middleColor, slowerColor, slowColor};
        // Colour stops along the gradient, which runs from density * 6 to density * 13 pixels
        // above the origin and is clamped outside that range.
        float[] locations = new float[]{0f, 7.5f / 13f, 11f / 13f, 1f};
        float gradientTopY;
        float gradientBottomY;

        paint.setStrokeWidth(4);
        // rectHeight 对应 4min/km   密度
        double density = rectHeight * 4 / (float) getMaxPace(getDataList());
        gradientTopY = origin.y - (float) (density * 6);
        gradientBottomY = origin.y - (float) (density * 13);

        LinearGradient mLinearGradient = new LinearGradient(origin.x, gradientTopY, origin.x, gradientBottomY, colors, locations, Shader.TileMode.CLAMP);

        paint.setShader(mLinearGradient);
        paint.setStyle(Paint.Style.STROKE);

        // 计算每个点之间的x轴距离
        float width = (getMeasuredWidth() - origin.x) / (yList.size() - 1);
        // Points are spread evenly by index, not by distance: 600 px and 301 points give 2 px per
        // step.
        Path path = new Path();
        // 移动到起点
        path.moveTo(origin.x, yList.get(0));
        for (int i = 1; i < yList.size(); i++)
        {
            path.lineTo(origin.x + i * width, yList.get(i));
        }
        canvas.drawPath(path, paint);

    }

    /**
     * 计算每个点相对应y轴的像素值
     *
     * @param value
     * @param origin
     * @param rectHeight
     * @return
     */
    @Override
    protected List<Float> valueToYPixel(List value, PointF origin, float rectHeight)
    {

        // Reads the cached pace list, so a data list changed after the first call is not
        // reflected.
        List<Double> paces = getPaces(value);
        // rectHeight 对应 4min/km   密度
        float density = rectHeight * 4 / (float) getMaxPace(value);

        List<Float> yList = new ArrayList<>();
        for (Double pace :
                paces)
        {
            yList.add(paceToYValue(pace, density, origin.y));
        }

        return yList;
    }

    private float paceToYValue(double pace, float density, float oirginY)
    {
        // The offset is density * pace / 4 = rectHeight * pace / maxPace. With maxPace 8 and
        // rectHeight 100, density is 50 and pace 6 lands 75 px above the origin; negative paces
        // stay on the origin.
        double tmp = pace / 4;
        float y;
        if (tmp < 0)
        {
            y = 0f;
        }
        else
        {
            y = (float) (density * tmp);
        }
        return oirginY - y;
    }


    /**
     * Only positive speeds are kept; other record types count as 0 and are dropped. The array is
     * passed to slidingWindow with a window of count / 10 (500 speeds give 50) and then sampled.
     */
    private Double[] getSmoothSpeed(List list)
    {
        Double[] speedstmp = new Double[list.size()];
        int count = 0;
        for (Object obj :
                list)
        {
            double speed = 0;
            if (obj instanceof Location)
            {
                speed = ((Location) obj).getSpeed();
            }
            else if (obj instanceof StepModel)
            {
                speed = ((StepModel) obj).getSpeed();
            }

            if (speed > 0)
            {
                speedstmp[count++] = speed;
            }
        }

        Double[] speeds = new Double[count];
        System.arraycopy(speedstmp, 0, speeds, 0, count);

        SmoothSpeed.slidingWindow(speeds, count / 10);

        return samplingRate(speeds);
    }

    /**
     * 数据采样
     *
     * @param source
     * @return
     */
    private Double[] samplingRate(Double[] source)
    {
        ArrayList<Double> tmp = new ArrayList<>();
        Double[] ds;
        int Len = source.length;
        /**
         * 采样率 ：默认将数据规整到1000个点内，超过的每隔scale个点取一个点
         */
        int scale = Len / MAX_POINTNUMBER + 1;
        if (Len > MAX_POINTNUMBER)
        {

            for (int i = 0; i < Len; i++)
            {
                if (i % scale == 0)
                {
                    tmp.add(source[i]);
                }
            }

            int size = tmp.size();
            ds = new Double[size];
            for (int i = 0; i < size; i++)
            {
                ds[i] = tmp.get(i);
            }
        }
        else
        {
            ds = source;
        }
        return ds;

    }

    private List<Double> getPaces(List locations)
    {
        // Computed only on the first call; later calls return the same list whatever is passed in.
        if (mPaces == null)
        {

            mPaces = new ArrayList<>();
            for (Double speed : getSmoothSpeed(locations))
            {
                mPaces.add(speedToMinPerKmPace(speed));
            }
        }
        return mPaces;

    }

    /**
     * 计算出Y轴上的配速
     *
     * @param maxPace 最大配速
     * @return
     */
    private List<String> getPaceLabels(double maxPace)
    {
        ArrayList<String> yLabels = new ArrayList<>();
        // The label step is the whole minutes in the maximum value.
        int intervalTime = (int) maxPace;
        // Five labels at multiples of the step: a maxPace of 8.7 gives 00'00'', 08'00'', 16'00'',
        // 24'00'' and 32'00'', and drawAxisY skips the first.
        for (int i = 0; i < 5; i++)
        {
            yLabels.add(String.format(Locale.getDefault(), "%02d'%02d''", i * intervalTime, 0));
        }
        return yLabels;
    }


    private double getMaxPace(List list)
    {
        // Cached once a positive result exists. No usable speeds returns 0 without caching, so the
        // next call tries again.
        if (mMaxPace < 0 && list != null && list.size() > 0)
        {
            Double[] speeds = getSmoothSpeed(list);
            if (speeds.length == 0)
            {
                return 0;
            }
            Arrays.sort(speeds);
            // An ascending sort puts the slowest speed first, and the slowest speed gives the
            // largest pace.
            mMaxPace = speedToMinPerKmPace(speeds[0]);
        }

        return mMaxPace;
    }

    private double speedToMinPerKmPace(double speed)
    {
        // Speed 4 gives 1000 / 240, about 4.17; zero speeds never reach here because
        // getSmoothSpeed drops them.
        double v = (speed * 60);
        return 1000 / v;
    }

    @Override
    protected List<String> getYLabels()
    {
        // 返回Y轴上要显示的配速
        return getPaceLabels(getMaxPace(getDataList()));
    }


    @Override
    protected List<String> getXLabels()
    {
        double distance = getTotalDistance(getDataList()) / 1000;
        List<String> xLabes = new ArrayList<>();
        // One label per whole kilometre started: 3.4 km gives labels 0 to 3.
        for (int i = 0; i < distance; i++)
        {
            xLabes.add(String.format(Locale.getDefault(), "%d", i));
        }
        return xLabes;
    }

    private double getTotalDistance(List list)
    {
        if (mTotalDistance < 0)
        {
            // The total is reset to 0 before summing, so it is never left at -1 and is not
            // recomputed.
            mTotalDistance = 0;
            if (list != null && list.size() > 0)
            {
                if (list.get(0) instanceof Location)
                {
                    List<Location> preLocationList = new ArrayList<>();
                    preLocationList.add(((Location) list.get(0)));
                    for (int i = 0; i < list.size(); i++)
                    {
                        Location curLocation = (Location) list.get(i);
                        // Each location's distance is computed by RunUtils.computeDistance against
                        // a list holding only the first location, and the results are summed.
                        double distance = RunUtils.computeDistance(curLocation, preLocationList);
                        mTotalDistance += distance;
                    }
                }
                else if (list.get(0) instanceof StepModel)
                {
                    for (int i = 0; i < list.size(); i++)
                    {
                        // For step records, the total is the sum of each record's
                        // getTotalDistance.
                        mTotalDistance += ((StepModel) list.get(i)).getTotalDistance();
                    }
                }
            }
        }
        return mTotalDistance;
    }
}
