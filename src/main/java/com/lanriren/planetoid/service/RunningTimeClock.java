/*
 * Reports elapsed running time, not counting pauses, to a listener once per second. startClock
 * resets the start and pause values, pauseClock cancels the timer and records when the pause
 * began, continueClock adds that pause to the total and schedules a new timer, and stopClock
 * cancels it. Only the three time values are parceled. A restored clock therefore needs
 * setRunningTimeListener before continueClock, because each tick calls the listener without a null
 * check.
 */
package com.lanriren.planetoid.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanriren.planetoid.util.L;

import java.util.Timer;
import java.util.TimerTask;

public class RunningTimeClock implements Parcelable {

    private RunningTimeListener mRunningTimeListener;
    private Timer mUpdateTimer;
    private TimerTask mTimerTask;

    // 开始时间
    private long mStartTime;
    // 暂停时间
    private long mTotalPauseTime;
    // 暂停开始时间
    private long mPauseStartTime;
    /**
     * Set by startClock and setRunningTimeListener. The first tick after that logs the time values
     * and clears it.
     */
    private boolean isTimeInit = false;

    public RunningTimeClock() {
    }

    public boolean startClock(RunningTimeListener runningTimeListener) {
        // A null listener is rejected before any state changes, and no timer is scheduled.
        if (null == runningTimeListener) {
            return false;
        }
        isTimeInit = true;
        mRunningTimeListener = runningTimeListener;
        mStartTime = System.currentTimeMillis();
        mTotalPauseTime = 0;
        mPauseStartTime = 0;

        initTimerTask();
        mUpdateTimer = new Timer();
        // Zero delay gives the listener an immediate first update, then one every 1000 ms.
        mUpdateTimer.schedule(mTimerTask, 0, 1000);
        return true;
    }

    @Override
    public String toString() {
        return "RunningTimeClock{" +
                "mStartTime=" + mStartTime +
                ", mTotalPauseTime=" + mTotalPauseTime +
                ", mPauseStartTime=" + mPauseStartTime +
                '}';
    }

    /**
     * Used on restore: the parceled start and pause total are kept and only the pause start is
     * set. No timer is started here; continueClock does that.
     */
    public void setRunningTimeListener(long pauseStartTime, RunningTimeListener runningTimeListener) {
        isTimeInit = true;
        mPauseStartTime = pauseStartTime;
        this.mRunningTimeListener = runningTimeListener;
    }

    /**
     * The pause length is not counted yet; continueClock adds it to the total.
     */
    public boolean pauseClock() {
        cancel();
        mPauseStartTime = System.currentTimeMillis();
        L.getLogger().tag("Zero").i("mPauseStartTime: " + mPauseStartTime);
        return true;
    }

    public long getPauseStartTime() {
        return mPauseStartTime;
    }

    public boolean continueClock() {
        L.getLogger().tag("Zero").i("mPauseStartTime: " + mPauseStartTime);
        // Only a positive pause start earlier than now is counted. A pause started at 10,000 and
        // continued at 25,000 adds 15,000 ms to the total.
        if (mPauseStartTime > 0 && mPauseStartTime < System.currentTimeMillis()) {
            mTotalPauseTime += (System.currentTimeMillis() - mPauseStartTime);
            mPauseStartTime = 0;
        }
        L.getLogger().tag("Zero").i("mTotalPauseTime: " + mTotalPauseTime);

        // A fresh Timer is created because a cancelled java.util.Timer cannot schedule new tasks.
        initTimerTask();
        mUpdateTimer = new Timer();
        mUpdateTimer.schedule(mTimerTask, 0, 1000);
        return true;
    }

    public boolean stopClock() {
        cancel();
        return true;
    }

    private void initTimerTask() {
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (isTimeInit) {
                    L.getLogger().tag("Zero").i("mStartTime: " + mStartTime);
                    L.getLogger().tag("Zero").i("mTotalPauseTime: " + mTotalPauseTime);
                    L.getLogger().tag("Zero").i("diff: " + (System.currentTimeMillis() - mTotalPauseTime - mStartTime));
                    isTimeInit = false;
                }
                // With start 1,000,000, pause total 60,000 and now 1,400,000, the listener
                // receives 340,000 ms.
                mRunningTimeListener.updateTime(System.currentTimeMillis() - mTotalPauseTime - mStartTime);
            }
        };
    }

    private void cancel() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        // mUpdateTimer is not cleared, so a second cancel hits the already cancelled Timer, which
        // Timer allows.
        if (mUpdateTimer != null) {
            mUpdateTimer.cancel();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the order the Parcel constructor reads. The listener and
        // timers are not written.
        dest.writeLong(this.mStartTime);
        dest.writeLong(this.mTotalPauseTime);
        dest.writeLong(this.mPauseStartTime);
    }

    protected RunningTimeClock(Parcel in) {
        this.mStartTime = in.readLong();
        this.mTotalPauseTime = in.readLong();
        this.mPauseStartTime = in.readLong();
    }

    public static final Creator<RunningTimeClock> CREATOR = new Creator<RunningTimeClock>() {
        @Override
        public RunningTimeClock createFromParcel(Parcel source) {
            return new RunningTimeClock(source);
        }

        @Override
        public RunningTimeClock[] newArray(int size) {
            return new RunningTimeClock[size];
        }
    };

    public interface RunningTimeListener {
        void updateTime(long time);
    }
}
