/*
 * A Realm-stored RunBest entry whose primary key is its start time, so Realm keeps at most one
 * stored row per start time; the duration is stored beside it and both are read and written
 * through the RunBest accessors.
 */
package com.lanriren.planetoid.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class TenKmBest extends RealmObject implements RunBest {

    @PrimaryKey
    private long startTime;
    private long duration;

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
