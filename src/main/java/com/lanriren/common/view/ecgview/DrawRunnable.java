/*
 * Runs the ECG drawing loop on its own thread. Each pass pulls samples from the EcgWaveView queue,
 * draws the next strip of waveform onto the off-screen mWaveBitmap, and then copies only that
 * strip to the surface. The strip is mXStep pixels wide, holding ten dots. mUpdateCursor walks
 * left to right and wraps to 0 near the right edge, so the trace sweeps over old data. mPrePoint
 * carries the last point across passes so the strips join into one line. The constructor sizes
 * bitmaps from the view's current width and height, so the view must already be laid out, because
 * Bitmap.createBitmap rejects a zero size.
 */
package com.lanriren.common.view.ecgview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

public class DrawRunnable implements Runnable {

    private Context mContext;
    private EcgWaveView mView;

    /* 画笔。包含背景与波形 */
    private Paint mPaint = new Paint();

    /* 内置波形背景图 */
    private Bitmap mBgBitmap;
    /* 内置波形图 */
    private Bitmap mWaveBitmap;

    /* 前一次绘图的最后一个点 */
    private PointF mPrePoint = new PointF();
    /* 更新光标位置。 */
    private float mUpdateCursor = 0f;
    /* 两次刷新光标间的X轴像素差，即10个点对应的像素距离 */
    private float mXStep;
    /* 波形图原点Y坐标。心电图区域的中点 */
    private float mBaseline;

    /**
     * Also used as the lock around every lockCanvas/unlockCanvasAndPost pair in this class.
     */
    private final SurfaceHolder mSurfaceHolder;
    /**
     * Cleared by close(); the loop tests it only between passes.
     */
    private boolean runFlag = true;
    /* 当前采样到的点数。随采样点的增长而增长 */
    private int mCurSampleCount = 0;
    /* 上一次采样中的最小值 */
    private float[] mLastMin = null;
    /* 上一次采样中的最大值 */
    private float[] mLastMax = null;

    public DrawRunnable(Context context, EcgWaveView view, SurfaceHolder surfaceHolder) {
        mContext = context;
        mView = view;
        mSurfaceHolder = surfaceHolder;
        initData();
    }

    private void initData() {

        // Ten dots times the pixels per dot: width 720 gives 1 px per dot and a 10 px step, and
        // width 1500 gives 2 px per dot and a 20 px step.
        mXStep = getRefreshInterval();
        mBaseline = (float) mView.getHeight() / 2;
        mPrePoint.x = 0;
        mPrePoint.y = mBaseline;
        // 缓存拼接好的背景bitmap，后续直接绘制使用
        mBgBitmap = EcgBgBitmapUtils.createEcgBgBitmap(mContext, mView.getWidth(),
                mView.getHeight(), mBaseline, false,mPaint);
        // The wave bitmap starts as a copy of the background; waveform is painted onto it and
        // screen regions are copied from it.
        mWaveBitmap = createWaveBitmap(mView.getWidth(), mView.getHeight());
    }

    @Override
    public void run() {

        // Paints the whole surface with the grid once, since later passes lock and repaint only
        // narrow strips.
        initBackground();
        while (runFlag) {
            drawWave();
            try {
                int size = mView.cacheSize();
                // Sleep shrinks as the backlog grows: under 10 queued values 40 ms, 10 to 19 gives
                // 27, 20 to 29 gives 20, and 30 or more gives 10. At 40 ms with one sample per
                // dot, a pass uses 10 samples, about 250 per second before drawing time.
                int sleepTime = 40;
                if (size < 10) {
                    sleepTime = 40;
                } else if (size < 20) {
                    sleepTime = 27;
                } else if (size < 30) {
                    sleepTime = 20;
                } else {
                    sleepTime = 10;
                }
                Thread.sleep(sleepTime);
            } catch (InterruptedException ignored) {
                // The interrupt is swallowed, and the loop keeps running until runFlag is cleared.
                ignored.printStackTrace();
            }
        }
    }

    /**
     * Only clears the flag; it does not interrupt the thread, so a pass waiting inside
     * mView.poll() ends only when that call returns.
     */
    public void close() {
        runFlag = false;
    }

    /**
     * 初始化背景
     */
    private void initBackground() {

        Canvas cv = null;
        // lockCanvas returns null when the surface is not available, so unlockCanvasAndPost is
        // called only for a canvas that was actually locked.
        synchronized (mSurfaceHolder) {
            try {
                cv = mSurfaceHolder.lockCanvas();
                if (cv != null) {
                    drawBackground(cv);
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            } finally {
                if (cv != null) mSurfaceHolder.unlockCanvasAndPost(cv);
            }
        }
    }

    /**
     * 新建波形图Bitmap
     *
     * @return 新建的Bitmap
     */
    private Bitmap createWaveBitmap(int width, int height) {

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawBackground(canvas);
        return bitmap;
    }

    /**
     * 在Canvas上面贴上背景Bitmap。
     *
     * @param canvas Canvas
     */
    private void drawBackground(Canvas canvas) {
        // Used for both the screen canvas and the wave bitmap, always drawing the whole background
        // at the origin.
        canvas.drawBitmap(mBgBitmap, 0, 0, mPaint);
    }

    /**
     * 画波形图。
     */
    private void drawWave() {

        // The screen and cursor change only when a complete strip reached the cache; otherwise the
        // next pass retries at the same cursor.
        if (drawWaveToCache()) {
            // lastX is truncated and currentX rounded, so the rect covers the strip's fractional
            // ends: cursor 12.5 with step 20 gives 12 to 33.
            int lastX = (int) mUpdateCursor;
            //需要取整，放置跳跃。
            int currentX = Math.round(mUpdateCursor + mXStep);
            float bgOriginX = EcgTools.getPixelsPerSmallCell(mView.getWidth());

            // 刷新区域向左多扩展一个小格的宽度
            if (lastX > bgOriginX) {
                // With width 750 a small cell is 10 px, so lastX 40 becomes 30; at or below one
                // cell the rect starts at lastX unchanged.
                lastX -= bgOriginX;
            }
            synchronized (mSurfaceHolder) {
                Rect rect = new Rect(lastX, 0, currentX, mView.getHeight());
                // 锁定屏幕
                Canvas canvas = mSurfaceHolder.lockCanvas(rect);
                if (canvas == null) {
                    return;
                }
                try {

                    // 将缓存的波形图拷贝至屏幕
                    canvas.drawBitmap(mWaveBitmap, rect, rect, mPaint);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // 解锁屏幕，将缓冲区内容绘制至屏幕上
                    mSurfaceHolder.unlockCanvasAndPost(canvas);
                }
                // 光标向右移动
                mUpdateCursor += mXStep;
                // 如果已到达尾部，则从头开始
                if (mUpdateCursor + mXStep - mView.getWidth() > EcgTools.getPixelPerDot(mView.getWidth())) {
                    mUpdateCursor = 0;
                }
            }
        }
    }

    /**
     * 每次刷新绘制的点数
     *
     * @return 绘制的点数
     */
    private int getDrawDotsPerSmallCell() {
        // Ten dots per pass, each one dot width apart.
        return 10;

    }

    /**
     * 获取屏幕刷新间隔。
     * 每次刷新绘制10个点，采样率250、走纸速度25mm/s时正好对应1个小格。
     *
     * @return 两次屏幕刷新间X轴像素差
     */
    private float getRefreshInterval() {

        // 返回这些点在屏幕上所占的像素距离
        return EcgTools.getPixelPerDot(mView.getWidth()) * getDrawDotsPerSmallCell();
    }

    /**
     * 获取画波形的Paint。
     *
     * @return 画波形的Paint。
     */
    private Paint getWavePaint() {

        // Reconfigures the shared mPaint on each call, so later uses of mPaint keep the black
        // stroke, width 3 and anti-alias settings.
        mPaint.setStrokeWidth(3);
        int color = Color.BLACK;
        mPaint.setColor(color);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        return mPaint;
    }

    /**
     * 将要画的波形数据存入Bitmap缓存。
     *
     * @return 数据存入缓存的情况。
     * true——数据正常存入；false——无数据存入或者不完整的数据存入，待下次补齐后再存入。
     */
    private boolean drawWaveToCache() {

        float x = 0;
        // 将这些点缓存起来，之后一次形成一个路径，加快运算速度
        List<PointF> dotList = new ArrayList<>();
        // 记录当中最后一个点，下一次绘制时用它来连接第一个点
        PointF lastDot = new PointF();
        // Y轴内的点的偏移量，从波形图原点开始的刻度。正值向上，负值向下。单位px
        float digitizationData;
        // 每次绘图的步进
        for (float start = 0; start < mXStep; start += EcgTools.getPixelPerDot(mView.getWidth())) {
            digitizationData = getSampledData();
            // Samples already polled from the queue for earlier dots of this pass are not put
            // back, and the dots gathered so far are discarded.
            if (Float.compare(digitizationData, Float.MAX_VALUE) == 0) {
                // 表示数据未准备好，下次重新绘制
                return false;
            }
            // Android屏幕的坐标系原点在左上角，而心电图的坐标系原点在左下角，
            // 所以在这里我门需要对Y轴做一下镜像处理。
            PointF drawDot = new PointF();
            drawDot.x = mUpdateCursor + x;
            // The offset is subtracted from the baseline: baseline 200 with offset 30 gives y =
            // 170, above the centre line.
            drawDot.y = -digitizationData + mBaseline;

            dotList.add(drawDot);

            // 下一个点的X轴偏移
            x += EcgTools.getPixelPerDot(mView.getWidth());
        }

        int count = dotList.size();

        if (count > 0) {
            // mXStep is at least 10, so the loop runs at least once and count is positive whenever
            // this point is reached.
            lastDot = dotList.get(count - 1);
        }
        Path path = new Path();
        // 画笔移动到前一个点
        path.moveTo(mPrePoint.x, mPrePoint.y);
        for (PointF dot : dotList) {
            path.lineTo(dot.x, dot.y);
        }
        Bitmap bitmap = mWaveBitmap;
        Canvas canvas = new Canvas(bitmap);
        // 如果是第一次绘制或者回到了最开始的阶段，需要刷新背景
        if (mPrePoint.x == 0 || mPrePoint.x > mView.getWidth()) {
            drawBackground(canvas);
        }
        canvas.drawPath(path, getWavePaint());
        // 关键点必须在绘制完成后才变更；下一次将超出尾部时从头开始
        mPrePoint.x = lastDot.x + mXStep - mView.getWidth() > EcgTools.getPixelPerDot(mView.getWidth()) ? 0 : lastDot.x;
        mPrePoint.y = lastDot.y;
        return true;
    }


    /**
     * 获取心电数据。
     * <p>
     * 如果缓存数据不足，会等待直至有新数据
     *
     * @return 波形图Y轴偏移量。正值向上，负值向下。单位px
     */
    private float getSampledData() {

        // Float.MAX_VALUE marks "no data yet" for drawWaveToCache.
        float ret = Float.MAX_VALUE;
        int sampledCount = getSampledDotsCount(mCurSampleCount);
        float[] leadDataMv2Pixel = new float[sampledCount];
        for (int i = 0; i < sampledCount; ++i) {

            // May block inside poll; a null result abandons this dot and drops any samples already
            // read for it.
            Integer data = mView.poll();
            if (data == null) {
                return ret;
            }
            // Raw values are divided by 1000 to give mV; at width 750 a small cell is 10 px and
            // the gain is 10, so 500 becomes 0.5 mV, which is 50 px.
            leadDataMv2Pixel[i] = EcgTools.mv2Pixel(data / 1000f, mView.getWidth());
        }
        // 当前View宽度下，是否需要对波形数据进行采样，进而给用户的感觉是，点之间的间距是一个像素
        if (EcgTools.hasMoreThanOnePointPerPixel(mView.getWidth())) {
            ret = singleSample(leadDataMv2Pixel, sampledCount, 0, mLastMin, mLastMax);
        } else {
            ret = leadDataMv2Pixel[0];
        }

        // Counts dots in the cycle; the two pixel counts sum to the view width, so it resets once
        // per screen.
        mCurSampleCount++;
        // 待所有点都采样后，重新进入下一轮周期
        if (mCurSampleCount >= EcgTools.getSampledPixels1(mView.getWidth()) + EcgTools.getSampledPixels2(mView.getWidth())) {
            mCurSampleCount = 0;
        }

        return ret;
    }

    /**
     * 从数据中绘制所需的数据
     *
     * @param leadDataMv2Pixel 需采样的数据
     * @param numDots          采样数
     * @param lead             当前的导联数
     * @param lastMin          上一次采样的最小值
     * @param lastMax          上一次采样的最大值
     * @return 可直接绘制的数据
     */
    private float singleSample(float[] leadDataMv2Pixel, int numDots, int lead, float[] lastMin, float[] lastMax) {

        float outputData = 0;
        // 求当前采样数中的最小值和最大值
        float min = leadDataMv2Pixel[0];
        float max = leadDataMv2Pixel[0];

        // Both scans start from index 1 because min and max are seeded with element 0.
        for (int i = 1; i < numDots; ++i) {
            if (leadDataMv2Pixel[i] >= max) max = leadDataMv2Pixel[i];
        }
        for (int i = 1; i < numDots; ++i) {
            if (leadDataMv2Pixel[i] <= min) min = leadDataMv2Pixel[i];
        }

        // Both zero is treated as the first call and outputs 0; a previous group whose min and max
        // were exactly 0 takes this branch too.
        if (lastMin[lead] == 0 && lastMax[lead] == 0) {
            // 第一次执行
            outputData = 0;
        } else {
            // 如果前一次均为正值
            if (lastMin[lead] >= 0) {
                // The output is the previous group's value, so the trace lags one dot. Example:
                // previous min 2, max 8, current min 1, max 10 gives 10 > 8 and 10 > -1, so
                // lastMin 2 is output.
                outputData = lastMax[lead];
                if (max > lastMax[lead] && max > -min) {
                    outputData = lastMin[lead];
                }
            }
            // 如果前一次均为负值
            if (lastMax[lead] <= 0) {
                outputData = lastMin[lead];
                if (min < lastMin[lead] && min < -max) {
                    outputData = lastMax[lead];
                }
            }
            // 如果前一次有正值也有负值
            if (lastMax[lead] > 0 && lastMin[lead] < 0) {
                // 如果前一次负值的绝对值比较大
                if (-lastMin[lead] > lastMax[lead]) {
                    outputData = lastMin[lead];
                    if (min < lastMin[lead] && min < -max) {
                        outputData = lastMax[lead];
                    }
                }
                // 如果前一次正值的绝对值比较大
                else {
                    outputData = lastMax[lead];
                    if (max > lastMax[lead] && max > -min) {
                        outputData = lastMin[lead];
                    }
                }
            }
        }
        // 记录下当前的最小值和最大值
        lastMax[lead] = max;
        lastMin[lead] = min;

        return outputData;
    }


    /**
     * 每次显示阶段中需要绘制的次数
     *
     * @param curSampleCount 当前采样到第n个点
     * @return 一次性绘制的采样数
     */
    private int getSampledDotsCount(int curSampleCount) {

        int sampleDotsCount;
        if (EcgTools.hasMoreThanOnePointPerPixel(mView.getWidth())) {
            // 前一部分像素每个包含较多的点，其余像素每个少包含一个点
            int pixelsWithMoreDots = EcgTools.getSampledPixels1(mView.getWidth());
            int moreDotsPerPixel = EcgTools.getOverrideDotOnePixel1(mView.getWidth());
            int fewerDotsPerPixel = EcgTools.getOverrideDotOnePixel2(mView.getWidth());
            // Width 600: ceil(750/600) = 2, so the first 150 dots of a cycle take 2 samples and
            // the other 450 take 1, for 750 samples over 600 dots.
            if (pixelsWithMoreDots > curSampleCount) {
                sampleDotsCount = moreDotsPerPixel;
            } else {
                sampleDotsCount = fewerDotsPerPixel;
            }

            // Allocated lazily on the first call and then kept; singleSample reads and writes only
            // index 0.
            if (mLastMin == null || mLastMax == null) {
                mLastMin = new float[pixelsWithMoreDots];
                mLastMax = new float[pixelsWithMoreDots];
            }

        } else {
            sampleDotsCount = 1;
        }

        return sampleDotsCount;
    }
}
