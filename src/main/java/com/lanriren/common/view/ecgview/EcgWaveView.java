/*
 * SurfaceView that buffers raw ECG integers in a FIFO queue for a DrawRunnable thread. Producers
 * call addAll; the draw thread calls poll. While the view is not stopped and fewer than
 * QUEUE_MIN_SIZE values are queued, poll waits once on the view's monitor before taking whatever
 * is there. A new draw thread starts each time the surface is created and is told to stop when it
 * is destroyed. When stopped, poll returns at once, possibly null, and the drawer then stays where
 * it is.
 */
package com.lanriren.common.view.ecgview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class EcgWaveView extends SurfaceView implements SurfaceHolder.Callback {

    public static String TAG = EcgWaveView.class.getSimpleName();
    private final int QUEUE_MIN_SIZE = 7;
    private boolean isStopped;
    private SurfaceHolder mSurfaceHolder;
    private DrawRunnable mDrawRunnable;
    private Thread mDrawThread;
    private Queue<Integer> mEcgData = new LinkedList<>();

    public EcgWaveView(Context context) {
        this(context, null);
    }

    public EcgWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public EcgWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }


    private void init() {
        mSurfaceHolder = getHolder();
        mSurfaceHolder.setKeepScreenOn(true);
        mSurfaceHolder.addCallback(this);
        this.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        mDrawRunnable = new DrawRunnable(getContext(), this, mSurfaceHolder);
        mDrawThread = new Thread(mDrawRunnable);
        mDrawThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        // close() only ends the loop after its current pass, and the references are dropped so a
        // later surfaceCreated builds a fresh runnable and thread.
        if (mDrawRunnable != null) {
            mDrawRunnable.close();
            mDrawRunnable = null;
        }
        if (mDrawThread != null) {
            mDrawThread = null;
        }

    }

    /**
     * 设置ecg-view暂停
     *
     * @param isStopped 是否暂停
     */
    public synchronized void setStopped(boolean isStopped) {
        this.isStopped = isStopped;
    }


    /**
     * 将心电数据存入缓存
     *
     * @param rawData 心电数据
     */
    public synchronized void addAll(ArrayList<Integer> rawData) {
        mEcgData.addAll(rawData);
        // Waiting pollers are woken only once at least seven values are queued.
        if (mEcgData.size() >= QUEUE_MIN_SIZE) {
            try {
                notifyAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 提取心电数据。未暂停且缓存不足时先等待新数据。
     *
     * @return 心电数据
     */
    public synchronized Integer poll() {
        if (isStopped || mEcgData.size() >= QUEUE_MIN_SIZE) {
            return mEcgData.poll();
        }
        try {
            // A single wait with no re-check: once woken by addAll, the queue is polled whatever
            // its size. setStopped does not notify, so a waiting call resumes only when addAll
            // adds enough data.
            wait();
        } catch (InterruptedException ignored) {
            ignored.printStackTrace();
        }
        return mEcgData.poll();
    }


    /**
     * @return 获得缓存数量
     */
    public int cacheSize() {
        // Read by the draw thread to choose its sleep time.
        return mEcgData.size();
    }


}
