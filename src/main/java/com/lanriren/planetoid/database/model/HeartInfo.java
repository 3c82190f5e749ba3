/*
 * Per-run heart-rate summary, stored as a Realm object under the same key as its RunRecord, so a
 * run's summary can be looked up or replaced by its start time.
 */
package com.lanriren.planetoid.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Heart-rate summary of a run, keyed by the run's start time.
 */
public class HeartInfo extends RealmObject {

    @PrimaryKey
    private long startTime;
    private int count;
    private int avgHr;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getAvgHr() {
        return avgHr;
    }

    public void setAvgHr(int avgHr) {
        this.avgHr = avgHr;
    }
}
