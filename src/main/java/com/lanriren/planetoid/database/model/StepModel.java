/*
 * Realm-stored run sample that can also be passed through a Parcel, for example in an Intent extra
 * or a Binder call. writeToParcel and the Parcel constructor must list the five fields in the same
 * order (long, double, int, double, double), so adding or reordering a field means changing both.
 */
package com.lanriren.planetoid.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One step sample of a run, keyed by its time. totalDistance is the distance since the previous
 * sample, not a running total; a speed of -999 marks a sample taken while paused.
 */
public class StepModel extends RealmObject implements Parcelable {

    /**
     * As the primary key, the timestamp means two samples with the same time cannot exist as
     * separate rows.
     */
    @PrimaryKey
    private long timestamp;
    private double speed;
    private int cadence;
    private double strideLength;
    private double totalDistance;

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public StepModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; a mismatch would shift every later value.
     */
    protected StepModel(Parcel in) {
        timestamp = in.readLong();
        speed = in.readDouble();
        cadence = in.readInt();
        strideLength = in.readDouble();
        totalDistance = in.readDouble();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public int getCadence() {
        return cadence;
    }

    public void setCadence(int cadence) {
        this.cadence = cadence;
    }

    public double getStrideLength() {
        return strideLength;
    }

    public void setStrideLength(double strideLength) {
        this.strideLength = strideLength;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(timestamp);
        dest.writeDouble(speed);
        dest.writeInt(cadence);
        dest.writeDouble(strideLength);
        dest.writeDouble(totalDistance);
    }

    /**
     * Rebuilds a plain object from the parcel, not one attached to any Realm.
     */
    public static final Creator<StepModel> CREATOR = new Creator<StepModel>() {
        @Override
        public StepModel createFromParcel(Parcel source) {
            return new StepModel(source);
        }

        @Override
        public StepModel[] newArray(int size) {
            return new StepModel[size];
        }
    };
}
