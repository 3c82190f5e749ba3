/*
 * Lets the best-time models for each distance be read and written through one type.
 */
package com.lanriren.planetoid.database.model;

/**
 * A best time over one distance: the run it was set in, by start time, and its duration.
 */
public interface RunBest {
    long getStartTime();

    void setStartTime(long startTime);

    long getDuration();

    void setDuration(long duration);
}
