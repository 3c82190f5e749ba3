/*
 * One row model serves both kinds of history-list row, told apart by the type fixed at
 * construction; which other fields mean anything depends on that type, and all of them stay at
 * zero or false until set.
 */
package com.lanriren.planetoid.adapter.model;

/**
 * A row of the run history list: type 0 is a month header (totalDistance, itemCount, expanding),
 * type 1 a run (syncId, distance in metres, duration in seconds, indoor or not).
 */
public class RunHistoryRecord {
    private int type;
    private long timestamp;
    private long syncId;
    private double distance;
    private int duration;
    private double totalDistance;
    /**
     * For a header row, the number of run rows under that month.
     */
    private int itemCount;
    /**
     * For a header row, whether its month's runs are currently shown.
     */
    private boolean expanding;
    /**
     * Only run rows use this; header rows leave it false.
     */
    private boolean runningIndoor;

    /**
     * The type cannot change afterwards, so a header row and a run row are always separate
     * objects.
     */
    public RunHistoryRecord(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getSyncId() {
        return syncId;
    }

    public void setSyncId(long syncId) {
        this.syncId = syncId;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public boolean isExpanding() {
        return expanding;
    }

    public void setExpanding(boolean expanding) {
        this.expanding = expanding;
    }

    public boolean isRunningIndoor() {
        return runningIndoor;
    }

    public void setRunningIndoor(boolean runningIndoor) {
        this.runningIndoor = runningIndoor;
    }
}
