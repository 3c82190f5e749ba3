/*
 * Checks the run statistics screen, whose three pages hold week, month and year totals of one
 * user's saved runs. It also checks the month and year pages' generateData, which adds each run's
 * distance into a day or month bucket. Both tests save runs through Runs and read them back from
 * the default Realm.
 */
package com.lanriren.planetoid.ui.fragment;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.lanriren.planetoid.R;
import com.lanriren.planetoid.ui.activity.RunStatisticsActivity;
import com.lanriren.planetoid.Runs;
import com.lanriren.planetoid.database.model.RunRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Job: statistics by week, month and year of the saved runs, and the bucket rules behind the bars. */
@RunWith(RobolectricTestRunner.class)
public class RunStatisticsFragmentTest {

    /**
     * Reads the text of a TextView in the page's view.
     */
    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void weekMonthAndYearPagesTotalThisPeriodsRunsAndPreviousLeavesThem() {
        Runs.user(9001);
        long now = System.currentTimeMillis();
        // today holds the present week, month and year: the runs start today, before now
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // Each run starts at the later of midnight today and 40 or 25 minutes before now, so it
        // lies in the present week, month and year but never after now. The extra second keeps the
        // second run later when both are clamped to midnight.
        Runs.save(Math.max(today.getTimeInMillis(), now - 2_400_000L), 11, 60, 150);
        Runs.save(Math.max(today.getTimeInMillis() + 1000L, now - 1_500_000L), 21, 60, 130);

        RunStatisticsActivity activity = Robolectric.setupActivity(RunStatisticsActivity.class);
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        // The pages are week, month and year in that order, which the casts in the next test rely
        // on.
        assertEquals(3, pages.size());
        for (Fragment page : pages) {
            // 2.99 km is the two runs' 0.997 and 1.994 km summed to 2.991; the bars test below
            // gets the same distances from the same arguments.
            assertEquals("2.99", text(page, R.id.tv_runstatistics_total_distance));
            assertEquals("00", text(page, R.id.tv_runstatistics_hour_value));
            assertEquals("30", text(page, R.id.tv_runstatistics_min_value));
            // each run's own mean, then their mean
            assertEquals("140", text(page, R.id.tv_runstatistics_avg_hr));
        }

        Fragment week = pages.get(0);
        // The previous week has no runs and shows 0.00, and next brings back the present week.
        week.getView().findViewById(R.id.iv_runstatistics_previous).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("0.00", text(week, R.id.tv_runstatistics_total_distance));
        week.getView().findViewById(R.id.iv_runstatistics_next).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2.99", text(week, R.id.tv_runstatistics_total_distance));
        // no page after the present one
        week.getView().findViewById(R.id.iv_runstatistics_next).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2.99", text(week, R.id.tv_runstatistics_total_distance));
    }

    @Test
    public void barsPutEachRunInItsDayOrMonthBucket() {
        Runs.user(9002);
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field, milliseconds included, so monthFirst is exactly midnight on
        // the first of the month set below.
        c.clear();
        c.set(2017, Calendar.MARCH, 1, 0, 0, 0);
        long monthFirst = c.getTimeInMillis();
        // One run falls on day 1 at 08:00 and two fall on day 3 at 01:00 and 02:00, with days
        // 86,400,000 ms apart.
        Runs.save(monthFirst + 8 * 3_600_000L, 11, 60);
        Runs.save(monthFirst + 2 * 86_400_000L + 3_600_000L, 11, 60);
        Runs.save(monthFirst + 2 * 86_400_000L + 7_200_000L, 21, 60);

        RunStatisticsActivity activity = Robolectric.setupActivity(RunStatisticsActivity.class);
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        Realm realm = Realm.getDefaultInstance();
        // Arrays.asList over a new Float array holds nulls, so both lists are zeroed before
        // generateData adds distances into them.
        List<Float> days = new ArrayList<>(Arrays.asList(new Float[31]));
        List<Float> months = new ArrayList<>(Arrays.asList(new Float[12]));
        for (int i = 0; i < 31; i++) {
            days.set(i, 0f);
        }
        for (int i = 0; i < 12; i++) {
            months.set(i, 0f);
        }
        // c.getTime() is the first of the month, which fixes the month and year whose buckets are
        // filled.
        days = ((RunMonthFragment) pages.get(1)).generateData(days, realm.where(RunRecord.class).findAll(), c.getTime());
        months = ((RunYearFragment) pages.get(2)).generateData(months, realm.where(RunRecord.class).findAll(), c.getTime());
        realm.close();

        // Day 1 is bucket 0 with 0.997 km, and day 3 is bucket 2 with 0.997 + 1.994 = 2.991 km.
        // March holds all three runs, 3.988 km, and April holds nothing.
        assertEquals(0.997f, days.get(0), 0.001f);
        assertEquals(0f, days.get(1), 0.001f);
        assertEquals(2.991f, days.get(2), 0.001f);
        assertEquals(3.988f, months.get(Calendar.MARCH), 0.001f);
        assertEquals(0f, months.get(Calendar.APRIL), 0.001f);
    }
}
