/*
 * Realm model for the marathon best. Its fields match the half-marathon and 1 km models, so code
 * that uses RunBest handles all three alike; toString prints the start time and duration for logs.
 */
package com.lanriren.planetoid.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Best marathon result, keyed by start time, so a second entry with the same start replaces it.
 */
public class MarathonBest extends RealmObject implements RunBest {

    @PrimaryKey
    private long startTime;
    private long duration;

    @Override
    public String toString() {
        return "MarathonBest{" +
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
