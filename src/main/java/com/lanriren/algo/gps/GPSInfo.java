/*
 * Mutable record of one GPS fix, exchanged with the native fitting calls.
 */
package com.lanriren.algo.gps;

public class GPSInfo {
    public double latitude;
    public double longitude;
    public double accuracy;
    public double speed;
    public long time;
}
