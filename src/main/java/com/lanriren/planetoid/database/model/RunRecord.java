/*
 * Realm model for one run: its summary figures, sync state, a heart-rate summary, and the GPS
 * fixes, heart-rate readings and step entries recorded during it. The lists are Realm lists owned
 * by the record. toString prints only their sizes, which keeps log lines short even for long runs.
 */
package com.lanriren.planetoid.database.model;

import java.util.List;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A run, keyed by its start time. distance is in metres, duration in seconds; a syncId of -1
 * means the server has not assigned an id yet. The sync flag is queried as "isSync".
 */
public class RunRecord extends RealmObject {

    /**
     * Saving another run with the same start time replaces this one; HeartInfo and the best-time
     * models refer back to a run by this value.
     */
    @PrimaryKey
    private long startTime;
    private long syncId;
    private long updateTime;
    private int duration;
    private double distance;
    private boolean usable;
    /**
     * Queries filter on the field name isSync, so renaming the field breaks them.
     */
    private boolean isSync;

    private HeartInfo heartInfo;
    private RealmList<Location> locations;
    private RealmList<HeartRate> heartRates;
    private RealmList<StepModel> stepModels;

    /**
     * The mean heart rate of the readings, truncated; 0 when there are none.
     */
    public static int getAvgHeartRatesValue(List<HeartRate> heartRates) {
        // Null or empty input returns 0 rather than dividing by zero.
        if (heartRates == null || heartRates.isEmpty()) {
            return 0;
        }
        // Summing into a long keeps a large number of readings from overflowing an int.
        long sum = 0;
        for (HeartRate heartRate : heartRates) {
            sum += heartRate.getValue();
        }
        // Integer division truncates: readings 120, 121 and 123 sum to 364, and 364 / 3 gives 121.
        return (int) (sum / heartRates.size());
    }

    @Override
    public String toString() {
        return "RunRecord{" +
                "startTime=" + startTime +
                ", syncId=" + syncId +
                ", updateTime=" + updateTime +
                ", duration=" + duration +
                ", distance=" + distance +
                ", usable=" + usable +
                ", isSync=" + isSync +
                ", locations=" + (locations == null ? 0 : locations.size()) +
                ", heartRates=" + (heartRates == null ? 0 : heartRates.size()) +
                ", stepModels=" + (stepModels == null ? 0 : stepModels.size()) +
                '}';
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getSyncId() {
        return syncId;
    }

    public void setSyncId(long syncId) {
        this.syncId = syncId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public boolean isUsable() {
        return usable;
    }

    public void setUsable(boolean usable) {
        this.usable = usable;
    }

    public void setSync(boolean sync) {
        isSync = sync;
    }

    public HeartInfo getHeartInfo() {
        return heartInfo;
    }

    public void setHeartInfo(HeartInfo heartInfo) {
        this.heartInfo = heartInfo;
    }

    public RealmList<Location> getLocations() {
        return locations;
    }

    public void setLocations(RealmList<Location> locations) {
        this.locations = locations;
    }

    public RealmList<HeartRate> getHeartRates() {
        return heartRates;
    }

    public void setHeartRates(RealmList<HeartRate> heartRates) {
        this.heartRates = heartRates;
    }

    public RealmList<StepModel> getStepModels() {
        return stepModels;
    }

    public void setStepModels(RealmList<StepModel> stepModels) {
        this.stepModels = stepModels;
    }
}
