/*
 * Parcelable snapshot of a run in progress, so that the state can be bundled and restored. It
 * holds the running and auto-pause flags, the previous location, the distance so far, the run
 * type, the heart-rate sending flag, the display data and the clock. Apart from plain getters and
 * setters, only writeToParcel and the Parcel constructor touch the fields, and they must use the
 * same order. The nested clock brings back only its three time values, so its listener has to be
 * attached again after restoring.
 */
package com.lanriren.planetoid.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanriren.planetoid.adapter.model.RunningDisplay;
import com.lanriren.planetoid.database.model.Location;

public class SpotSaving implements Parcelable {

    /**
     * These defaults apply only to the no-arg constructor. The Parcel constructor overwrites every
     * field.
     */
    private boolean mIsRunning = false;
    private boolean mIsAutoPause;
    private Location mProLocation;
    private double mPreTotalDistance;
    private int mRunType = 1;
    private boolean isSendHRData = false;
    private RunningDisplay mRunningDisplay;
    private RunningTimeClock mRunningTimeClock;

    public SpotSaving() {
    }

    /**
     * Stores the given references as they are, without copying.
     */
    public SpotSaving(boolean mIsRunning, boolean mIsAutoPause, Location mProLocation, double mPreTotalDistance, int mRunType, boolean isSendHRData, RunningDisplay mRunningDisplay, RunningTimeClock mRunningTimeClock) {
        this.mIsRunning = mIsRunning;
        this.mIsAutoPause = mIsAutoPause;
        this.mProLocation = mProLocation;
        this.mPreTotalDistance = mPreTotalDistance;
        this.mRunType = mRunType;
        this.isSendHRData = isSendHRData;
        this.mRunningDisplay = mRunningDisplay;
        this.mRunningTimeClock = mRunningTimeClock;
    }

    public boolean ismIsRunning() {
        return mIsRunning;
    }

    public void setmIsRunning(boolean mIsRunning) {
        this.mIsRunning = mIsRunning;
    }

    public boolean ismIsAutoPause() {
        return mIsAutoPause;
    }

    public void setmIsAutoPause(boolean mIsAutoPause) {
        this.mIsAutoPause = mIsAutoPause;
    }

    public Location getmProLocation() {
        return mProLocation;
    }

    public void setmProLocation(Location mProLocation) {
        this.mProLocation = mProLocation;
    }

    public double getmPreTotalDistance() {
        return mPreTotalDistance;
    }

    public void setmPreTotalDistance(double mPreTotalDistance) {
        this.mPreTotalDistance = mPreTotalDistance;
    }

    @Override
    public String toString() {
        // Nested objects appear through their own toString.
        return "SpotSaving{" +
                "mIsRunning=" + mIsRunning +
                ", mIsAutoPause=" + mIsAutoPause +
                ", mProLocation=" + mProLocation +
                ", mPreTotalDistance=" + mPreTotalDistance +
                ", mRunType=" + mRunType +
                ", isSendHRData=" + isSendHRData +
                ", mRunningDisplay=" + mRunningDisplay +
                ", mRunningTimeClock=" + mRunningTimeClock +
                '}';
    }

    public int getmRunType() {
        return mRunType;
    }

    public void setmRunType(int mRunType) {
        this.mRunType = mRunType;
    }

    public boolean isSendHRData() {
        return isSendHRData;
    }

    public void setSendHRData(boolean sendHRData) {
        isSendHRData = sendHRData;
    }

    public RunningDisplay getmRunningDisplay() {
        return mRunningDisplay;
    }

    public void setmRunningDisplay(RunningDisplay mRunningDisplay) {
        this.mRunningDisplay = mRunningDisplay;
    }

    public RunningTimeClock getmRunningTimeClock() {
        return mRunningTimeClock;
    }

    public void setmRunningTimeClock(RunningTimeClock mRunningTimeClock) {
        this.mRunningTimeClock = mRunningTimeClock;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 for true and 0 for false, and the reader treats
        // any non-zero byte as true.
        dest.writeByte(this.mIsRunning ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsAutoPause ? (byte) 1 : (byte) 0);
        // writeParcelable records the object's class along with its contents, and a null field is
        // read back as null.
        dest.writeParcelable(this.mProLocation, flags);
        dest.writeDouble(this.mPreTotalDistance);
        dest.writeInt(this.mRunType);
        dest.writeByte(this.isSendHRData ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.mRunningDisplay, flags);
        dest.writeParcelable(this.mRunningTimeClock, flags);
    }

    /**
     * Reads in exactly the written order: two flag bytes, location, distance, run type, flag byte,
     * display, clock. Changing the order on either side shifts every later field.
     */
    protected SpotSaving(Parcel in) {
        this.mIsRunning = in.readByte() != 0;
        this.mIsAutoPause = in.readByte() != 0;
        // Each nested object is read with its own class's loader so the Parcel can instantiate it.
        this.mProLocation = in.readParcelable(Location.class.getClassLoader());
        this.mPreTotalDistance = in.readDouble();
        this.mRunType = in.readInt();
        this.isSendHRData = in.readByte() != 0;
        this.mRunningDisplay = in.readParcelable(RunningDisplay.class.getClassLoader());
        // The restored clock has no listener and no running timer; setRunningTimeListener and
        // continueClock must be called before it ticks again.
        this.mRunningTimeClock = in.readParcelable(RunningTimeClock.class.getClassLoader());
    }

    /**
     * Parcelable requires this CREATOR. createFromParcel delegates to the Parcel constructor, and
     * newArray builds typed arrays.
     */
    public static final Creator<SpotSaving> CREATOR = new Creator<SpotSaving>() {
        @Override
        public SpotSaving createFromParcel(Parcel source) {
            return new SpotSaving(source);
        }

        @Override
        public SpotSaving[] newArray(int size) {
            return new SpotSaving[size];
        }
    };
}
