/*
 * Tests RunningServiceUtil.save2Realm and RunUtils.deleteRunRecord against real Realm databases
 * under Robolectric. indoorRun builds a run from step samples and heart rates, login picks the
 * user whose database becomes Realm's default, and each test queries that default Realm for rows
 * keyed by the run's start time.
 */
package com.lanriren.planetoid.database;

import com.lanriren.planetoid.adapter.model.RunningDisplay;
import com.lanriren.planetoid.database.model.FiveKmBest;
import com.lanriren.planetoid.database.model.HeartRate;
import com.lanriren.planetoid.database.model.OneKmBest;
import com.lanriren.planetoid.database.model.RunRecord;
import com.lanriren.planetoid.database.model.StepModel;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.service.RunningServiceUtil;
import com.lanriren.planetoid.util.RunUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The run store: saving a finished run with its heart summary and best times, deleting it, and
 * one database per user. Start times differ per test, as the stores live as long as the process.
 */
@RunWith(RobolectricTestRunner.class)
public class RunRecordStoreTest {

    /** An indoor run: one step sample every 100 s, each covering the given metres. */
    private static RunningDisplay indoorRun(long start, int samples, double metres, int... heartRates) {
        RunningDisplay run = new RunningDisplay();
        for (int i = 0; i < samples; i++) {
            StepModel step = new StepModel();
            // Samples are 100 s apart and each covers the same metres at speed 5, so a 1 km best
            // takes 1000 / 5 = 200 s.
            step.setTimestamp(start + i * 100_000L);
            step.setSpeed(5);
            step.setTotalDistance(metres);
            run.getStepModels().add(step);
        }
        for (int i = 0; i < heartRates.length; i++) {
            HeartRate heartRate = new HeartRate();
            // Heart rates are one second apart, independent of the step samples.
            heartRate.setTimestamp(start + i * 1000L);
            heartRate.setValue(heartRates[i]);
            run.getHeartRates().add(heartRate);
        }
        // Totals are samples × metres and samples × 100 s: 10 samples of 500 m give 5000 m in 1000
        // s.
        run.setTotalDistance(samples * metres);
        run.setTotalDuration(samples * 100L);
        return run;
    }

    private static void login(long userId) {
        Config.UserInfo.setId(userId);
        RealmHelper.getRealm();
    }

    @Test
    public void savedRunKeepsItsSamplesHeartSummaryAndBestsUntilDeleted() {
        login(42);
        final long start = 1_500_000_000_000L;
        // 10 samples of 500 m: exactly 5 km, which counts for the 1 km best only.
        assertEquals(start, RunningServiceUtil.save2Realm(indoorRun(start, 10, 500, 100, 101)));

        Realm realm = Realm.getDefaultInstance();
        // A freshly saved run is stored unsynced, with sync id -1.
        RunRecord record = realm.where(RunRecord.class).equalTo("isSync", false)
                .equalTo("startTime", start).findFirst();
        assertEquals(-1, record.getSyncId());
        assertTrue(record.isUsable());
        assertEquals(10, record.getStepModels().size());
        assertEquals(0, record.getLocations().size());
        assertEquals(2, record.getHeartInfo().getCount());
        // Heart rates 100 and 101 average to 100.5, which is stored as 100.
        assertEquals(100, record.getHeartInfo().getAvgHr());
        // 1 km at 5 m/s
        assertEquals(200, realm.where(OneKmBest.class).equalTo("startTime", start).findFirst().getDuration());
        assertEquals(0, realm.where(FiveKmBest.class).equalTo("startTime", start).count());

        // Deleting inside one transaction removes the run together with its best-time rows.
        realm.executeTransaction(r -> RunUtils.deleteRunRecord(r, start));
        assertNull(realm.where(RunRecord.class).equalTo("startTime", start).findFirst());
        assertEquals(0, realm.where(OneKmBest.class).equalTo("startTime", start).count());
        realm.close();
    }

    @Test
    public void failedSaveStoresNeitherRunNorBests() {
        login(42);
        long start = 1_500_100_000_000L;
        RunningDisplay run = indoorRun(start, 12, 500, 120);
        // A null heart sample makes the save throw partway through.
        run.getHeartRates().add(null);
        try {
            RunningServiceUtil.save2Realm(run);
            fail();
        } catch (NullPointerException expected) {
            // the heart summary fails after the bests were written
        }
        Realm realm = Realm.getDefaultInstance();
        // Nothing from the failed save remains, so the rows it wrote before throwing are undone as
        // well.
        assertEquals(0, realm.where(OneKmBest.class).equalTo("startTime", start).count());
        assertEquals(0, realm.where(FiveKmBest.class).equalTo("startTime", start).count());
        assertEquals(0, realm.where(RunRecord.class).equalTo("startTime", start).count());
        realm.close();
    }

    @Test
    public void eachUserHasHisOwnRuns() {
        long start = 1_500_200_000_000L;
        login(1001);
        // With no heart rates, the run is saved with an empty heart list.
        RunningServiceUtil.save2Realm(indoorRun(start, 3, 100));
        login(1002);
        // Realm.getDefaultInstance follows the current user, so user 1002 sees none of 1001's
        // runs.
        assertEquals(0, Realm.getDefaultInstance().where(RunRecord.class).equalTo("startTime", start).count());
        // logged out: the last user's database stays the default
        login(-1);
        assertEquals(0, Realm.getDefaultInstance().where(RunRecord.class).equalTo("startTime", start).count());
        login(1001);
        // Logging back in as 1001 reopens the same database, and the run is still there.
        assertEquals(1, Realm.getDefaultInstance().where(RunRecord.class).equalTo("startTime", start).count());
    }
}
