/*
 * Drives RunNetWorkUtils against the CloudRule's local server, switching user ids to play two
 * devices. The first test registers, saves a run, commits it and checks both the server copy and
 * the local sync flag and id. It then pulls the run down as a second user, checks the track, heart
 * rates and derived 1 km best, deletes it, and checks that a further sync marks the local copy
 * unusable. The second test never registers, so no session exists and nothing reaches the server.
 */
package com.lanriren.planetoid.util;

import cloud.RunRoutes;

import com.google.gson.JsonObject;
import com.lanriren.planetoid.CloudRule;
import com.lanriren.planetoid.Runs;
import com.lanriren.planetoid.database.model.OneKmBest;
import com.lanriren.planetoid.database.model.RunRecord;
import com.lanriren.planetoid.service.RunningServiceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import io.realm.Realm;


import static com.lanriren.planetoid.Screens.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job: a finished run goes up, another device's runs come down, a delete reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class RunNetWorkUtilsTest {

    @Rule public CloudRule cloud = new CloudRule();

    private static RunRecord local(Realm realm, long start) {
        // Returns the first record with that start time in the given Realm, or null.
        return realm.where(RunRecord.class).equalTo("startTime", start).findFirst();
    }

    @Test
    public void runCommittedOnOneDeviceSyncsToAnotherAndItsDeleteFollows() throws InterruptedException {
        register(cloud, "secret1");
        Runs.user(9101);
        long start = Runs.save(1_400_000_000_000L, 13, 30, 140, 160);
        RunNetWorkUtils.commitUnSyncRunRecords();

        // The first run held in the server's run area, as the JSON the app uploaded.
        JsonObject stored = cloud.server().area(RunRoutes.class).runs.get(0);
        assertEquals(13, stored.getAsJsonArray("Location").size());
        Realm phone = Realm.getDefaultInstance();
        assertEquals(1, phone.where(RunRecord.class).equalTo("isSync", true).count());
        assertEquals(stored.get("Id").getAsLong(), local(phone, start).getSyncId());
        phone.close();

        Runs.user(9102);
        RunNetWorkUtils.syncRunRecords();
        // Runs the tasks the sync posted to the main looper, so its writes land before the Realm
        // is read.
        ShadowLooper.idleMainLooper();
        Realm other = Realm.getDefaultInstance();
        RunRecord copy = local(other, start);
        assertTrue(copy.isUsable());
        assertEquals(1196.4, copy.getDistance(), 0.01);
        assertEquals(13, copy.getLocations().size());
        assertEquals(160, copy.getHeartRates().get(1).getValue());
        assertEquals(149, copy.getHeartInfo().getAvgHr());
        // the 1 km best is worked out from the synced track: eleven legs of just under 100 m, 30 s each
        OneKmBest best = null;
        for (int i = 0; i < 100 && best == null; i++) {
            // the bests are written by asynchronous transactions
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            best = other.where(OneKmBest.class).equalTo("startTime", start).findFirst();
        }
        assertEquals(330, best.getDuration());

        assertTrue(RunNetWorkUtils.deleteRunRecordById(copy.getSyncId(), start));
        assertFalse(stored.get("Usable").getAsBoolean());
        RunNetWorkUtils.syncRunRecords();
        ShadowLooper.idleMainLooper();
        // The local copy is kept and marked unusable rather than removed, since local() still
        // finds it.
        assertFalse(local(other, start).isUsable());
        other.close();
    }

    @Test
    public void nothingIsCommittedOrDeletedWithoutASession() {
        // No register call precedes this, so there is no session.
        Runs.user(9103);
        long start = Runs.save(1_400_100_000_000L, 3, 30);
        // Pushing the saved run must leave it unsynced locally.
        RunningServiceUtil.update2Service(start);
        Realm realm = Realm.getDefaultInstance();
        assertEquals(0, realm.where(RunRecord.class).equalTo("isSync", true).count());
        realm.close();
        // A delete with sync id -1 must return false, and the server's run list must stay empty.
        assertFalse(RunNetWorkUtils.deleteRunRecordById(-1, start));
        assertTrue(cloud.server().area(RunRoutes.class).runs.isEmpty());
    }
}
