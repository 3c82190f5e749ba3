/*
 * Shared running rules for the running screen and the record screens. The pace helpers turn a
 * speed into seconds per km or per mile, following the unit in Config.UserInfo. computeDistance
 * uses a list owned by the caller as its memory of the last point. cumulativeDistances feeds every
 * sample through it to build a running total, which computeLocations splits into kilometres and
 * computeMinDuration scans with two indices for the fastest stretch. The heart-rate and progress
 * methods read user settings from Config and write straight into the views they are given.
 */
package com.lanriren.planetoid.util;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanriren.planetoid.R;
import com.lanriren.planetoid.adapter.model.RunSetting;
import com.lanriren.planetoid.adapter.model.RunningDisplay;
import com.lanriren.planetoid.database.model.FiveKmBest;
import com.lanriren.planetoid.database.model.HalfMarathonBest;
import com.lanriren.planetoid.database.model.Location;
import com.lanriren.planetoid.database.model.MarathonBest;
import com.lanriren.planetoid.database.model.OneKmBest;
import com.lanriren.planetoid.database.model.RunRecord;
import com.lanriren.planetoid.database.model.StepModel;
import com.lanriren.planetoid.database.model.TenKmBest;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.global.Constants;
import com.lanriren.planetoid.global.UserSetting;
import com.lanriren.planetoid.ui.model.RunDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.realm.Realm;
import io.realm.RealmModel;

/**
 * Running rules: pace, distances, best times, heart-rate zones and the running screen's
 * progress. Speeds are in m/s, distances in metres, paces and durations in seconds.
 */
public class RunUtils {

    /**
     * The slowest pace that is shown, 99'59''; slower or undefined paces show as 0.
     */
    public static final int MAX_PACE = 99 * 60 + 59;
    /**
     * Metres in one mile; it is the pace unit in the British system.
     */
    private static final double METRES_PER_MILE = 1609.344;

    /**
     * Normalises a pace already worked out in seconds per unit: one that can't be shown
     * (0 distance gives Integer.MAX_VALUE) becomes 0.
     */
    public static int getPace(int pace) {
        // Zero and negative values map to 0 too, so callers can treat 0 as "no pace".
        return pace <= 0 || pace > MAX_PACE ? 0 : pace;
    }

    /**
     * Seconds per km, or per mile in the British system, for a speed in m/s.
     */
    public static int getPace(double speed) {
        if (speed <= 0) {
            return 0;
        }
        // Example: at 2.5 m/s the metric pace is 1000 / 2.5 = 400 s, shown as 06'40''. In the
        // British system it is 1609.344 / 2.5 = 643.7, which becomes 643 s after the int cast
        // truncates.
        double unit = Config.UserInfo.getUnit() == UserSetting.Unit.BRITISH_SYSTEM ? METRES_PER_MILE : 1000;
        // A very small speed gives a huge quotient, which the cast caps at Integer.MAX_VALUE and
        // the int overload then turns into 0.
        return getPace((int) (unit / speed));
    }

    public static String getPaceString(double speed) {
        int pace = getPace(speed);
        // A pace of 0 prints as 00'00''.
        return String.format(Locale.getDefault(), "%02d'%02d''", pace / 60, pace % 60);
    }

    /**
     * Metres from the last location of pre to cur. pre then holds cur as the new last point; a
     * paused location adds nothing and clears pre, like the running service's own measure.
     */
    public static double computeDistance(Location cur, List<Location> pre) {
        // Clearing pre makes the next location after a pause start a new segment, so the ground
        // between the pause and the resume is never counted.
        if (cur.getSpeed() == Constants.RUN_SPEED_PAUSED) {
            pre.clear();
            return 0;
        }
        double distance = 0;
        // The first point, or the first one after a pause, has nothing to measure from and adds 0.
        if (!pre.isEmpty()) {
            Location last = pre.get(pre.size() - 1);
            float[] results = new float[1];
            // distanceBetween writes the distance in metres between the two coordinates into
            // results[0].
            android.location.Location.distanceBetween(last.getLatitude(), last.getLongitude(),
                    cur.getLatitude(), cur.getLongitude(), results);
            distance = results[0];
        }
        // Only the last element of pre is ever read, but every point stays in the list until the
        // next pause.
        pre.add(cur);
        return distance;
    }

    /**
     * Cumulative metres at each sample of a list of Location or StepModel; a step sample counts
     * its own distance only while moving.
     */
    private static double[] cumulativeDistances(RunDetails runDetails) {
        List<Location> locations = runDetails.getLocations();
        List<StepModel> stepModels = runDetails.getStepModels();
        // Location samples take precedence: when any locations exist, the step models are ignored,
        // and size follows whichever list is used.
        int size = locations.isEmpty() ? stepModels.size() : locations.size();
        double[] distances = new double[size];
        List<Location> pre = new ArrayList<>();
        double total = 0;
        for (int i = 0; i < size; i++) {
            if (!locations.isEmpty()) {
                total += computeDistance(locations.get(i), pre);
            } else if (stepModels.get(i).getSpeed() > 0) {
                total += stepModels.get(i).getTotalDistance();
            }
            // The array runs index for index with the chosen sample list, so a distance at i
            // belongs to the sample at i.
            distances[i] = total;
        }
        return distances;
    }

    /**
     * Reads sample i's timestamp in milliseconds from the same list that cumulativeDistances
     * chose, so the indices of the two agree.
     */
    private static long timestamp(RunDetails runDetails, int i) {
        return runDetails.getLocations().isEmpty() ? runDetails.getStepModels().get(i).getTimestamp()
                : runDetails.getLocations().get(i).getTimestamp();
    }

    /**
     * Splits a run's samples (all Location or all StepModel) into kilometres: the index of the
     * sample that completes each km and the seconds that km took.
     */
    @SuppressWarnings("unchecked")
    public static RunDetails computeLocations(List<?> samples) {
        RunDetails runDetails = new RunDetails();
        // Null or empty input gives an empty RunDetails with no km splits.
        if (samples == null || samples.isEmpty()) {
            return runDetails;
        }
        // Only the first element decides the type, so the list must hold a single type throughout.
        if (samples.get(0) instanceof Location) {
            runDetails.setLocations((List<Location>) samples);
        } else {
            runDetails.setStepModels((List<StepModel>) samples);
        }
        double[] distances = cumulativeDistances(runDetails);
        // The time at which the current km began, starting at the first sample.
        long kmStart = timestamp(runDetails, 0);
        for (int i = 0; i < distances.length; i++) {
            // The threshold is (kms found so far + 1) × 1000, so at most one km is recorded per
            // sample. If one sample jumps from 900 m to 2100 m, only km 1 is marked there, and km
            // 2 is marked at the next sample, whose total is still at least 2000.
            if (distances[i] >= (runDetails.getKmIndex().size() + 1) * 1000) {
                long time = timestamp(runDetails, i);
                runDetails.getKmIndex().add(i);
                // Whole seconds for this km, truncated. Example: a km that began at 0 ms and ended
                // at 305 400 ms took 305 s.
                runDetails.getTimeConsumedPerKm().add((time - kmStart) / 1000);
                kmStart = time;
            }
        }
        return runDetails;
    }

    /**
     * The fewest seconds the run took to cover distance metres between two of its samples; 0 if
     * it never covered them.
     */
    public static long computeMinDuration(RunDetails runDetails, int distance) {
        // Sliding window over the cumulative distances: end walks every sample, and start only
        // ever moves forward.
        double[] distances = cumulativeDistances(runDetails);
        long min = 0;
        int start = 0;
        for (int end = 0; end < distances.length; end++) {
            // Advances start while the window from start + 1 to end still covers distance. Example
            // with distance 1000 and totals 0, 400, 1000, 1200: at end 2 start stays at 0, because
            // 1000 − 400 is under 1000, and the span 1000 qualifies.
            while (start + 1 < end && distances[end] - distances[start + 1] >= distance) {
                start++;
            }
            if (distances[end] - distances[start] >= distance) {
                long duration = (timestamp(runDetails, end) - timestamp(runDetails, start)) / 1000;
                // 0 stands for "none found yet", so the first qualifying stretch is always taken,
                // and after that only a shorter one replaces it.
                if (min == 0 || duration < min) {
                    min = duration;
                }
            }
        }
        return min;
    }

    /**
     * Deletes the run and its best times inside the caller's transaction.
     */
    public static void deleteRunRecord(Realm realm, long startTime) {
        // The run and all five best-time tables are each matched on a field named startTime, so
        // every class listed here must have that field.
        deleteAll(realm, RunRecord.class, startTime);
        deleteAll(realm, OneKmBest.class, startTime);
        deleteAll(realm, FiveKmBest.class, startTime);
        deleteAll(realm, TenKmBest.class, startTime);
        deleteAll(realm, HalfMarathonBest.class, startTime);
        deleteAll(realm, MarathonBest.class, startTime);
    }

    private static <E extends RealmModel> void deleteAll(Realm realm, Class<E> clazz, long startTime) {
        // deleteAllFromRealm needs an open write transaction, which is why the caller owns it. No
        // match deletes nothing.
        realm.where(clazz).equalTo("startTime", startTime).findAll().deleteAllFromRealm();
    }

    /**
     * The heart-rate zone of hr, from a maximum of 220 minus the user's age; above the maximum
     * is dangerous.
     */
    public static Constants.TrainingType calculateHrsDistribution(int hr) {
        // Example: at age 30 maxHr is 190, and the truncated bounds are 171, 152, 133, 114 and 95.
        // So hr 150 is CARDIORESPIRATORY, 171 is MAXIMAL and 191 is DANGEROUS.
        int maxHr = 220 - Config.UserInfo.getAge();
        if (hr > maxHr) {
            return Constants.TrainingType.DANGEROUS;
        } else if (hr >= (int) (maxHr * 0.9)) {
            return Constants.TrainingType.MAXIMAL;
        } else if (hr >= (int) (maxHr * 0.8)) {
            return Constants.TrainingType.ANAEROBIC;
        } else if (hr >= (int) (maxHr * 0.7)) {
            return Constants.TrainingType.CARDIORESPIRATORY;
        } else if (hr >= (int) (maxHr * 0.6)) {
            return Constants.TrainingType.FAT_BURN;
        } else if (hr >= (int) (maxHr * 0.5)) {
            return Constants.TrainingType.RELIEF;
        }
        return Constants.TrainingType.OTHERS;
    }

    public static void refreshHeartRate(TextView textView, int hr) {
        if (textView != null) {
            // Zero or negative means no reading, which shows as "--".
            textView.setText(hr > 0 ? String.valueOf(hr) : "--");
        }
    }

    /**
     * Shows the zone of hr and keeps its explanation in the view's tag; no reading clears both.
     */
    public static void setHrType(Context context, TextView textView, int hr) {
        if (textView == null || context == null) {
            return;
        }
        // The tag is cleared along with the text, so a missing reading never keeps the explanation
        // of an earlier zone.
        if (hr <= 0) {
            textView.setText("");
            textView.setTag(null);
            return;
        }
        int name;
        int explanation;
        switch (calculateHrsDistribution(hr)) {
            case DANGEROUS:
                name = R.string.trainingtype_dangerous;
                explanation = R.string.hr_type_dangerous_desc;
                break;
            case MAXIMAL:
                name = R.string.run_maximal_training;
                explanation = R.string.hr_type_maximal_desc;
                break;
            case ANAEROBIC:
                name = R.string.run_anaerobic_training;
                explanation = R.string.hr_type_anaerobic_desc;
                break;
            case CARDIORESPIRATORY:
                name = R.string.run_cardiorespiratory_training;
                explanation = R.string.hr_type_cardiorespiratory_desc;
                break;
            case FAT_BURN:
                name = R.string.run_fat_burn_training;
                explanation = R.string.hr_type_fat_burn_desc;
                break;
            case RELIEF:
                name = R.string.run_relief_activies;
                explanation = R.string.hr_type_relief_desc;
                break;
            default:
                name = R.string.run_others;
                explanation = R.string.hr_type_others_desc;
                break;
        }
        textView.setText(name);
        // The explanation is stored as a resolved String rather than a resource id, so whatever
        // reads the tag can use it directly.
        textView.setTag(context.getString(explanation));
    }

    /**
     * Progress toward the run's distance or time target; a free run shows none.
     */
    public static void refreshRunningProgress(ProgressBar progressBar, RunningDisplay runningDisplay) {
        if (progressBar == null || runningDisplay == null) {
            return;
        }
        RunSetting runSetting = runningDisplay.getRunSetting();
        double ratio = 0;
        // The distance target is kept in the user's unit. In the British system it is turned from
        // miles into km before dividing, so it sits on the same scale as the total distance.
        if (runSetting != null && runSetting.getType() == RunSetting.RunType.DISTANCE) {
            double target = runSetting.getDistance();
            if (Config.UserInfo.getUnit() == UserSetting.Unit.BRITISH_SYSTEM) {
                target = UnitUtils.mi2Km(target);
            }
            // A zero target gives no progress instead of a division by zero.
            ratio = target > 0 ? runningDisplay.getTotalDistance() / target : 0;
        } else if (runSetting != null && runSetting.getType() == RunSetting.RunType.TIME) {
            int target = runSetting.getTime();
            // The double cast keeps the fraction; with int division, 900 s of 1800 s would give 0
            // instead of 0.5.
            ratio = target > 0 ? runningDisplay.getTotalDuration() / (double) target : 0;
        }
        // Capped at 1, so going past the target keeps the bar full. Example: 2.5 of 5 with max 100
        // gives 50. A free run or a missing setting leaves ratio at 0 and resets the bar.
        progressBar.setProgress((int) (Math.min(1, ratio) * progressBar.getMax()));
    }
}
