/*
 * A text view that finishes only on a long press. ACTION_DOWN starts PressedTimeTask on a shared
 * java.util.Timer, and the task grows mSweepAngle from 0 to 360 over 1500 ms while onDraw strokes
 * that sweep as a ring from the top. On ACTION_UP, a hold longer than 1500 ms clears the ring and
 * calls onFinish. A shorter hold stops the pressed task, starts ReleaseTimeTask to shrink the ring
 * to zero over 500 ms, and calls onCancel. The timer tasks write the angle on the timer thread and
 * redraw through postInvalidate. The timer is created lazily and cancelled when the view is
 * detached.
 */
package com.lanriren.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.lanriren.planetoid.R;
import com.lanriren.planetoid.util.ScreenUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Function  :自定义完成按钮<br>
 */
public class FinishButton extends AppCompatTextView
{
    private OnFinishButtonListener mFinishButtonListener;
    private PressedTimeTask mPressedTimeTask;
    private ReleaseTimeTask mReleaseTimeTask;
    /**
     * Ring stroke width in pixels; onDraw also insets the arc by half of it so the stroke is not
     * clipped at the view edge.
     */
    private float mRingWidth = ScreenUtils.dp2px(getContext(), 4.5f);
    private Paint mRingPaint;
    /**
     * In Android arc angles, 0 points to 3 o'clock and angles grow clockwise, so -90 starts the
     * ring at 12 o'clock.
     */
    private int mStartAngle = -90;
    /**
     * Written by both timer tasks and read by onDraw; it holds the current arc length in degrees.
     */
    private int mSweepAngle = 0;
    /**
     * The hold time needed to finish, which is also the length of the fill animation: 1500 / 10
     * gives 150 ticks.
     */
    private int mPressedDuratoin = 1500;
    private int mPressedUpdateInterval = 10;
    private int mReleaseDuration = 500;
    private int mReleaseUpdateInterval = 10;
    //给定一个插值器，用作按下的时候的动画.LinearInterpolator为匀速插值器
    private LinearInterpolator mPressedInterpolator = new LinearInterpolator();
    //给定一个插值器，用作按下取消的时候的动画.AccelerateInterpolator为加速插值器
    private AccelerateInterpolator mCancelInterpolator = new AccelerateInterpolator();
    /**
     * Elapsed milliseconds counted by the tasks, one interval per tick rather than measured time;
     * ACTION_DOWN resets both.
     */
    private float mPressedTimerOffset = 0;
    private float mCancelTimeOffset = 0;
    private Timer mUpdateTimer;
    /**
     * Wall-clock time of ACTION_DOWN; ACTION_UP compares against it, independently of how far the
     * animation has progressed.
     */
    private long mPressedTime = 0;
    /**
     * The angle at the moment of an early release, which is where the shrink animation starts.
     */
    private int mCancelAngle = 0;

    public FinishButton(Context context)
    {
        this(context, null);
    }

    public FinishButton(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FinishButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        mRingPaint = new Paint();
        initPaint();

    }


    private void initPaint()
    {
        mRingPaint.setColor(getResources().getColor(R.color.running_finish_ring_color));
        mRingPaint.setAntiAlias(true);
        mRingPaint.setStrokeWidth(mRingWidth);
        mRingPaint.setStyle(Paint.Style.STROKE);
    }


    /**
     * Each tick adds 10 ms and sets sweep = 360 * offset / 1500 through the linear interpolator,
     * so at 750 ms the sweep is 180; once the offset reaches 1500 (sweep 360) the task cancels
     * itself.
     */
    private class PressedTimeTask extends TimerTask
    {

        @Override
        public void run()
        {

            mPressedTimerOffset += mPressedUpdateInterval;
            mSweepAngle = (int) (360 * mPressedInterpolator.getInterpolation(mPressedTimerOffset / mPressedDuratoin));
            postInvalidate();

            if (mPressedTimerOffset >= mPressedDuratoin)
            {
                mPressedTimeTask.cancel();
            }

        }

    }

    /**
     * Each tick sets sweep = cancelAngle - cancelAngle * interp(offset / 500), and the default
     * AccelerateInterpolator returns t squared. With cancelAngle 180 at 250 ms, t = 0.5 gives
     * 0.25, so the sweep is 180 - 45 = 135. At 500 ms the sweep reaches 0 and the task stops and
     * resets its offset.
     */
    private class ReleaseTimeTask extends TimerTask
    {
        @Override
        public void run()
        {
            mCancelTimeOffset = mCancelTimeOffset + mReleaseUpdateInterval;
            mSweepAngle = mCancelAngle - (int) (mCancelInterpolator.getInterpolation(mCancelTimeOffset / mReleaseDuration) * mCancelAngle);
            postInvalidate();
            if (mCancelTimeOffset >= mReleaseDuration)
            {
                this.cancel();
                mCancelTimeOffset = 0;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:

                // Clears any leftover arc and both counters so every press animates from zero.
                mSweepAngle = 0;
                mPressedTimerOffset = 0;
                mCancelTimeOffset = 0;

                mPressedTime = System.currentTimeMillis();
                // 开始更新状态
                mPressedTimeTask = new PressedTimeTask();
                // A zero delay and a 10 ms period on the one shared timer; a new task object is
                // needed each time because a cancelled TimerTask cannot be rescheduled.
                getUpdateTimer().schedule(mPressedTimeTask, 0, mPressedUpdateInterval);
                break;

            case MotionEvent.ACTION_UP:

                long actionUpTime = System.currentTimeMillis();

                // Strictly longer than 1500 ms counts as finished; exactly 1500 ms goes down the
                // cancel path.
                if ((actionUpTime - mPressedTime) > mPressedDuratoin)
                {
                    mSweepAngle = 0;
                    if (mFinishButtonListener != null)
                    {
                        mFinishButtonListener.onFinish();
                    }
                    // This runs on the UI thread, so invalidate is used here instead of
                    // postInvalidate.
                    invalidate();
                }
                else
                {
                    // 还未达到1.5秒的中断事件
                    // 停止更新
                    mPressedTimeTask.cancel();
                    // 开始取消的动画
                    mCancelAngle = mSweepAngle;
                    // The release animation shrinks from the angle captured just above, so a ring
                    // released at a quarter fill shrinks from 90 degrees.
                    mReleaseTimeTask = new ReleaseTimeTask();
                    getUpdateTimer().schedule(mReleaseTimeTask, 0, mReleaseUpdateInterval);

                    if (mFinishButtonListener != null)
                    {
                        mFinishButtonListener.onCancel();
                    }
                }

                break;

        }
        // Returning true for every event keeps the following events of the gesture coming to this
        // view; actions other than DOWN and UP change nothing.
        return true;
    }

    public void setOnFinishButtonListener(OnFinishButtonListener listener)
    {
        this.mFinishButtonListener = listener;
    }

    public interface OnFinishButtonListener
    {
        void onFinish();

        void onCancel();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {

        super.onDraw(canvas);

        //左右留有5dp的空白
        float marginHorizontal = ScreenUtils.dp2px(getContext(), 5) + mRingWidth / 2;
        // dh is the ring diameter: the width minus both side margins. The vertical margin centres
        // a square of that size; for example, width 100 and margin 10 give dh 80, and height 100
        // gives a vertical margin of 10.
        float dh = getWidth() - marginHorizontal * 2;
        float marginVertical = (getHeight() - dh) / 2;

        RectF oval = new RectF();
        oval.left = 0 + marginHorizontal;
        oval.top = 0 + marginVertical;
        oval.right = getWidth() - marginHorizontal;
        oval.bottom = getHeight() - marginVertical;


        // useCenter false draws only the outline arc, not a pie wedge.
        canvas.drawArc(oval, mStartAngle, mSweepAngle, false, mRingPaint);

    }

    /**
     * Created on first use; because detaching sets the field to null, a later touch builds a fresh
     * timer.
     */
    private Timer getUpdateTimer()
    {
        if (mUpdateTimer == null)
        {
            mUpdateTimer = new Timer();
        }
        return mUpdateTimer;
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (mUpdateTimer != null)
        {
            // Cancelling the timer discards all scheduled tasks and ends its thread.
            mUpdateTimer.cancel();
            mUpdateTimer = null;
        }
    }

    /**
     * Calls onFinish directly, with no hold-time check and no animation.
     */
    public void performFinish()
    {
        if (mFinishButtonListener != null)
        {
            mFinishButtonListener.onFinish();
        }
    }
}
