/*
 * Plain bean for one ECG history entry, holding a sync id, health index, start time, duration,
 * average heart rate, an availability flag and an ECG type, all reached through getters and
 * setters.
 */
package com.lanriren.planetoid.adapter.model;

import com.lanriren.planetoid.global.Constants;

/**
 * ECG 历史记录
 */
public class EcgHistoryRecord {

    private long syncId;
    private int healthIndex;
    private long startTime;
    private int duration;
    private int avgHr;
    /**
     * Backs isAvailable and setAvailable; it is false for a new record.
     */
    private boolean isAvailable;
    private Constants.ECGType type;

    /**
     * A public field outside the getter/setter pattern; each new record starts at askToAnalyze
     * until a caller overwrites it directly.
     */
    public Constants.DoctorStatus mDoctorStatus = Constants.DoctorStatus.askToAnalyze;

    public long getSyncId() {
        return syncId;
    }

    public void setSyncId(long syncId) {
        this.syncId = syncId;
    }

    public int getHealthIndex() {
        return healthIndex;
    }

    public void setHealthIndex(int healthIndex) {
        this.healthIndex = healthIndex;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getAvgHr() {
        return avgHr;
    }

    public void setAvgHr(int avgHr) {
        this.avgHr = avgHr;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public Constants.ECGType getType() {
        return type;
    }

    public void setType(Constants.ECGType type) {
        this.type = type;
    }
}
