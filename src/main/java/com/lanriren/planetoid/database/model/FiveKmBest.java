/*
 * Realm model for a best five-kilometre run, storing its start time, which serves as primary key,
 * and its duration, both exposed through the RunBest interface.
 */
package com.lanriren.planetoid.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FiveKmBest extends RealmObject implements RunBest {

    /**
     * Only one FiveKmBest can be stored per startTime value.
     */
    @PrimaryKey
    private long startTime;
    private long duration;

    @Override
    public String toString() {
        return "FiveKmBest{" +
                "startTime=" + startTime +
                ", duration=" + duration +
                '}';
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
    }
}
