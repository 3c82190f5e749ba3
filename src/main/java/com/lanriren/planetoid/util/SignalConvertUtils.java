/*
 * Each method tests its thresholds from the strongest level down and returns the first one that
 * holds, so the bounds are inclusive lower limits.
 */
package com.lanriren.planetoid.util;

import android.location.GpsSatellite;
import android.location.GpsStatus;

import com.lanriren.common.view.SignalView;

/**
 * Turns a BLE RSSI (dBm) or the GPS satellites in use into the bars of a SignalView.
 */
public class SignalConvertUtils {

    public static SignalView.SignalType getRssiSignalType(int rssi) {
        // Example: −55 dBm is STRONG, −75 is NORMAL, −95 is WEEK, and −101 or below is NONE.
        if (rssi >= -60) {
            return SignalView.SignalType.STRONG;
        } else if (rssi >= -80) {
            return SignalView.SignalType.NORMAL;
        } else if (rssi >= -100) {
            return SignalView.SignalType.WEEK;
        }
        return SignalView.SignalType.NONE;
    }

    /**
     * No fix is none; 1-3 satellites in the fix are weak, 4-7 normal and 8 or more strong.
     */
    public static SignalView.SignalType getGspSignalType(GpsStatus gpsStatus) {
        int used = 0;
        // A null status counts as zero satellites and so gives NONE.
        if (gpsStatus != null) {
            for (GpsSatellite satellite : gpsStatus.getSatellites()) {
                // Only satellites used in the current fix count; satellites that are merely in
                // view add nothing.
                if (satellite.usedInFix()) {
                    used++;
                }
            }
        }
        if (used >= 8) {
            return SignalView.SignalType.STRONG;
        } else if (used >= 4) {
            return SignalView.SignalType.NORMAL;
        } else if (used > 0) {
            return SignalView.SignalType.WEEK;
        }
        return SignalView.SignalType.NONE;
    }
}
