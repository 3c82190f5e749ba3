/*
 * Plain Realm model pairing a time with a status code; because it has no primary key, two entries
 * with the same timestamp can both be stored.
 */
package com.lanriren.planetoid.database.model;

import io.realm.RealmObject;

/**
 * Sport status (StatusUtils code) measured at a time during an ECG record. Stored only through
 * ECGRecord.gStatuses, so it has no primary key.
 */
public class GStatus extends RealmObject {

    private long timestamp;
    private int status;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
