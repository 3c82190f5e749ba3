/*
 * Checks RunUtils rules for pace, heart-rate zones, per-km splits, fastest stretches, GPS distance
 * and the target progress bar. The rules read the static Config.UserInfo unit and age, which are
 * shared by every test in the run. Each test sets the unit it needs, and the @After method resets
 * it to metric so a British setting cannot leak into the next test.
 */
package com.lanriren.planetoid.util;

import android.widget.ProgressBar;

import com.lanriren.planetoid.adapter.model.RunSetting;
import com.lanriren.planetoid.adapter.model.RunningDisplay;
import com.lanriren.planetoid.database.model.Location;
import com.lanriren.planetoid.database.model.StepModel;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.global.Constants;
import com.lanriren.planetoid.global.UserSetting;
import com.lanriren.planetoid.ui.model.RunDetails;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The running rules: pace in the user's unit, heart-rate zones, best times and target progress.
 */
@RunWith(RobolectricTestRunner.class)
public class RunUtilsTest {

    @After
    public void metric() {
        Config.UserInfo.setUnit(UserSetting.Unit.METRIC_SYSTEM);
    }

    @Test
    public void paceIsSecondsPerKmOrPerMile() {
        Config.UserInfo.setUnit(UserSetting.Unit.METRIC_SYSTEM);
        // The numbers fit metres per second: 1000 / 4 = 250 s per km.
        assertEquals(250, RunUtils.getPace(4.0));
        // 250 s prints as 04'10'' (4 minutes, 10 seconds).
        assertEquals("04'10''", RunUtils.getPaceString(4.0));
        assertEquals("00'00''", RunUtils.getPaceString(0));
        // A pace already in seconds is kept; one from a zero distance can't be shown.
        assertEquals(360, RunUtils.getPace(360));
        // A float division by zero is Infinity, which casts to Integer.MAX_VALUE; that must give
        // 0.
        assertEquals(0, RunUtils.getPace((int) (1800 / 0f)));
        // 0.01 would mean 100000 s per km, which must also give 0.
        assertEquals(0, RunUtils.getPace(0.01));

        Config.UserInfo.setUnit(UserSetting.Unit.BRITISH_SYSTEM);
        // A mile is 1609.344 m; 1609.344 / 4 = 402.3, truncated to 402, which prints as 06'42''.
        assertEquals(402, RunUtils.getPace(4.0));
        assertEquals("06'42''", RunUtils.getPaceString(4.0));
    }

    @Test
    public void heartRateZonesComeFromTheMaximumForTheUsersAge() {
        // With age 30, 190 is the top of MAXIMAL; 171, 114 and 95 are 90, 60 and 50 percent of 190
        // and sit at the zone edges.
        Config.UserInfo.setAge(30);
        assertEquals(Constants.TrainingType.DANGEROUS, RunUtils.calculateHrsDistribution(191));
        assertEquals(Constants.TrainingType.MAXIMAL, RunUtils.calculateHrsDistribution(190));
        assertEquals(Constants.TrainingType.MAXIMAL, RunUtils.calculateHrsDistribution(171));
        assertEquals(Constants.TrainingType.ANAEROBIC, RunUtils.calculateHrsDistribution(170));
        assertEquals(Constants.TrainingType.FAT_BURN, RunUtils.calculateHrsDistribution(114));
        assertEquals(Constants.TrainingType.RELIEF, RunUtils.calculateHrsDistribution(95));
        assertEquals(Constants.TrainingType.OTHERS, RunUtils.calculateHrsDistribution(94));
    }

    private static StepModel step(int second, double distance, double speed) {
        StepModel stepModel = new StepModel();
        // Timestamps are in milliseconds, so a sample a minute is 60000 ms apart.
        stepModel.setTimestamp(second * 1000L);
        stepModel.setTotalDistance(distance);
        stepModel.setSpeed(speed);
        return stepModel;
    }

    @Test
    public void bestTimeIsTheFastestStretchCoveringTheDistance() {
        // Cumulative metres 0, 300, 600, 900, (paused) 900, 1400, 1900, 2000, 2100, a sample a minute.
        List<StepModel> steps = new ArrayList<>();
        // Each step carries the metres since the previous sample. The paused sample's 500 m is
        // left out, which is why the running sum stays at 900 there and 1000 m is first passed at
        // index 5.
        double[] deltas = {0, 300, 300, 300, 500, 500, 500, 100, 100};
        for (int i = 0; i < deltas.length; i++) {
            steps.add(step(i * 60, deltas[i], i == 4 ? Constants.RUN_SPEED_PAUSED : 3));
        }
        RunDetails details = RunUtils.computeLocations(steps);
        // Index 5 (1400 m) and index 7 (2000 m) are the first samples past each whole km.
        assertEquals(Arrays.asList(5, 7), details.getKmIndex());
        // The first km took 0 to 300 s; the second took 300 to 420 s, which is 120 s.
        assertEquals(Arrays.asList(300L, 120L), details.getTimeConsumedPerKm());
        // 900 m to 1900 m took two minutes; no stretch covers 5 km.
        assertEquals(120, RunUtils.computeMinDuration(details, 1000));
        assertEquals(0, RunUtils.computeMinDuration(details, 5000));
    }

    private static Location location(double latitude, double speed) {
        Location location = new Location();
        location.setLatitude(latitude);
        // Longitude is fixed, so only latitude changes the distance.
        location.setLongitude(120);
        location.setSpeed(speed);
        return location;
    }

    @Test
    public void gpsDistanceRestartsAfterAPause() {
        List<Location> pre = new ArrayList<>();
        // The same pre list goes to every call and the results depend on call order; the first fix
        // gives 0.
        assertEquals(0, RunUtils.computeDistance(location(30, 3), pre), 0);
        // A thousandth of a degree of latitude is about 111 m.
        double metres = RunUtils.computeDistance(location(30.001, 3), pre);
        assertTrue(metres > 110 && metres < 112);
        // A paused fix adds nothing, and the next moving fix gives 0 too, because distance
        // restarts from it.
        assertEquals(0, RunUtils.computeDistance(location(30.002, Constants.RUN_SPEED_PAUSED), pre), 0);
        assertEquals(0, RunUtils.computeDistance(location(30.003, 3), pre), 0);
        // From there on, a thousandth of a degree adds the same roughly 111 m again.
        assertEquals(metres, RunUtils.computeDistance(location(30.004, 3), pre), 1);
    }

    @Test
    public void progressIsTheShareOfTheTargetInTheUsersUnit() {
        ProgressBar bar = new ProgressBar(RuntimeEnvironment.getApplication(), null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        RunningDisplay display = new RunningDisplay();
        display.setRunSetting(new RunSetting(RunSetting.RunType.DISTANCE, "5"));
        // 2500 m of a 5 km target is 50 percent.
        display.setTotalDistance(2500);
        RunUtils.refreshRunningProgress(bar, display);
        assertEquals(50, bar.getProgress());

        Config.UserInfo.setUnit(UserSetting.Unit.BRITISH_SYSTEM);
        RunUtils.refreshRunningProgress(bar, display);
        // In British units the target is 5 miles, 8046.72 m; 2500 / 8046.72 is about 31.07
        // percent, shown as 31.
        assertEquals(31, bar.getProgress());

        display.setRunSetting(new RunSetting(RunSetting.RunType.TIME, "30:00"));
        // 3600 s against a 30:00 target is 200 percent; the bar reads 100 because ProgressBar
        // clamps progress to its max.
        display.setTotalDuration(3600);
        RunUtils.refreshRunningProgress(bar, display);
        assertEquals(100, bar.getProgress());
    }
}
