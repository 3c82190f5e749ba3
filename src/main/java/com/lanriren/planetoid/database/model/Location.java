/*
 * Realm model for one GPS fix of a run, parcelable so that fixes can be passed between components.
 * Besides the ordinary accessors it implements the Realm proxy interface, whose
 * realmGet$/realmSet$ methods read and write the same fields directly; accuracy is reached only
 * through those and the Parcel. The Parcel constructor and writeToParcel share one field order
 * that must stay in step.
 */
package com.lanriren.planetoid.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.LocationRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One GPS point of a run, keyed by its time. A speed of -999 marks a point taken while paused,
 * -888 one of weak accuracy.
 */
public class Location extends RealmObject implements Parcelable, LocationRealmProxyInterface {

    /**
     * Two fixes with the same timestamp share a key, so the later save replaces the earlier one.
     */
    @PrimaryKey
    private long timestamp;
    private double latitude;
    private double longitude;
    private double accuracy;
    /**
     * Besides real speeds this carries the markers -999 (paused) and -888 (weak accuracy), so
     * averaging or plotting speed needs to leave those values out.
     */
    private double speed;

    /**
     * Realm needs this no-argument constructor.
     */
    public Location() {
    }

    protected Location(Parcel in) {
        timestamp = in.readLong();
        latitude = in.readDouble();
        longitude = in.readDouble();
        accuracy = in.readDouble();
        speed = in.readDouble();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    /**
     * The proxy getters and setters use the same fields as the plain accessors, so both always
     * agree.
     */
    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public void realmSet$timestamp(long value) {
        timestamp = value;
    }

    @Override
    public double realmGet$latitude() {
        return latitude;
    }

    @Override
    public void realmSet$latitude(double value) {
        latitude = value;
    }

    @Override
    public double realmGet$longitude() {
        return longitude;
    }

    @Override
    public void realmSet$longitude(double value) {
        longitude = value;
    }

    @Override
    public double realmGet$accuracy() {
        return accuracy;
    }

    @Override
    public void realmSet$accuracy(double value) {
        accuracy = value;
    }

    @Override
    public double realmGet$speed() {
        return speed;
    }

    @Override
    public void realmSet$speed(double value) {
        speed = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(timestamp);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(accuracy);
        dest.writeDouble(speed);
    }

    /**
     * Lets receivers rebuild fixes, and arrays of them, from a Parcel.
     */
    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel source) {
            return new Location(source);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
}
