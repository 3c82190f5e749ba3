/*
 * Realm model for one heart-rate reading that can also be passed between components in a Parcel.
 * The Parcel constructor and writeToParcel must keep the same field order (timestamp, value,
 * contact status, energy, RR intervals), or every field after a mismatch is read wrongly.
 */
package com.lanriren.planetoid.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One heart-rate reading of the strap, keyed by its time. Runs and ECG records hold lists of them.
 */
public class HeartRate extends RealmObject implements Parcelable {

    /**
     * Two readings with the same timestamp share a key, so saving the second replaces the first.
     */
    @PrimaryKey
    private long timestamp;
    private int value;
    private int sensorContactStatus;
    private int energyExpanded;
    /**
     * RR intervals are kept as one string; how they are joined is left to whoever writes them.
     */
    private String rrIntervals;

    /**
     * Realm needs a no-argument constructor to create objects.
     */
    public HeartRate() {
    }

    protected HeartRate(Parcel in) {
        timestamp = in.readLong();
        value = in.readInt();
        sensorContactStatus = in.readInt();
        energyExpanded = in.readInt();
        // readString gives back null when a null rrIntervals was written by writeString.
        rrIntervals = in.readString();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getSensorContactStatus() {
        return sensorContactStatus;
    }

    public void setSensorContactStatus(int sensorContactStatus) {
        this.sensorContactStatus = sensorContactStatus;
    }

    public int getEnergyExpanded() {
        return energyExpanded;
    }

    public void setEnergyExpanded(int energyExpanded) {
        this.energyExpanded = energyExpanded;
    }

    public String getRrIntervals() {
        return rrIntervals;
    }

    public void setRrIntervals(String rrIntervals) {
        this.rrIntervals = rrIntervals;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(timestamp);
        dest.writeInt(value);
        dest.writeInt(sensorContactStatus);
        dest.writeInt(energyExpanded);
        dest.writeString(rrIntervals);
    }

    /**
     * Required by Parcelable, so receivers can rebuild readings, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<HeartRate> CREATOR = new Creator<HeartRate>() {
        @Override
        public HeartRate createFromParcel(Parcel source) {
            return new HeartRate(source);
        }

        @Override
        public HeartRate[] newArray(int size) {
            return new HeartRate[size];
        }
    };
}
