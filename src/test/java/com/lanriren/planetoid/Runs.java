/*
 * Builds finished outdoor runs in memory and stores them through the app's own save call, so tests
 * get records shaped like the ones real runs leave. user must come first: it sets the current user
 * id and opens that user's database, which save2Realm then writes into.
 */
package com.lanriren.planetoid;

import com.lanriren.planetoid.adapter.model.RunningDisplay;
import com.lanriren.planetoid.database.RealmHelper;
import com.lanriren.planetoid.database.model.HeartRate;
import com.lanriren.planetoid.database.model.Location;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.service.RunningServiceUtil;

/** Finished outdoor runs saved the way the running screen saves them, in a user's own database. */
public final class Runs {

    /** Opens the database of this user (one per test keeps the tests apart). */
    public static void user(long userId) {
        Config.UserInfo.setId(userId);
        RealmHelper.getRealm();
    }

    /**
     * Saves a run heading north from 30°N: one GPS point every {@code seconds}, each about 100 m on,
     * with one heart-rate sample per point taken from {@code hrs} in turn; returns its start time.
     */
    public static long save(long start, int points, int seconds, int... hrs) {
        RunningDisplay run = new RunningDisplay();
        for (int i = 0; i < points; i++) {
            Location location = new Location();
            // Each point and its heart sample share one timestamp, spaced by seconds; with start 0
            // and seconds 10, the third point (i = 2) lands at 20000 ms.
            location.setTimestamp(start + i * seconds * 1000L);
            // 0.0009 degrees of latitude is about 100 m, and the speed below spreads that distance
            // over the interval.
            location.setLatitude(30 + i * 0.0009);
            location.setLongitude(104);
            location.setSpeed(100.0 / seconds);
            run.getLocations().add(location);
            if (hrs.length > 0) {
                HeartRate hr = new HeartRate();
                hr.setTimestamp(start + i * seconds * 1000L);
                // The hrs values repeat in turn: with hrs {100, 120} and three points, the samples
                // are 100, 120, 100.
                hr.setValue(hrs[i % hrs.length]);
                run.getHeartRates().add(hr);
            }
        }
        // Distance and duration count the gaps between points, not the points: 5 points at 10 s
        // give 4 × 99.7 = 398.8 m over 40 s.
        run.setTotalDistance((points - 1) * 99.7);
        run.setTotalDuration((points - 1) * seconds);
        return RunningServiceUtil.save2Realm(run);
    }
}
