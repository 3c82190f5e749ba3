/*
 * Drives the run history, run details and personal records screens under Robolectric, using runs
 * saved through Runs for a separate user id in each test. Each test saves its runs before it
 * builds the activity. It then reads the list adapters or views the screen filled, and checks
 * which activity the screen starts next through Screens.next(). The delete test also registers
 * with the cloud rule's server, so the removal can be checked both there and in the Realm store.
 * at() gives every run a fixed local start time, so start times can be compared exactly.
 */
package com.lanriren.planetoid.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cloud.RunRoutes;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.lanriren.planetoid.CloudRule;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.Runs;
import com.lanriren.planetoid.adapter.model.HrPieChartLegend;
import com.lanriren.planetoid.adapter.model.RunHistoryRecord;
import com.lanriren.planetoid.adapter.model.TopRecord;
import com.lanriren.planetoid.database.model.RunRecord;
import com.lanriren.planetoid.service.RunningServiceUtil;
import com.lanriren.planetoid.util.FileUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import io.realm.Realm;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;


import static com.lanriren.planetoid.Screens.action;
import static com.lanriren.planetoid.Screens.answer;
import static com.lanriren.planetoid.Screens.click;
import static com.lanriren.planetoid.Screens.clickItem;
import static com.lanriren.planetoid.Screens.idleUntil;
import static com.lanriren.planetoid.Screens.next;
import static com.lanriren.planetoid.Screens.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs: run history by month, delete, details with share, personal records. */
@RunWith(RobolectricTestRunner.class)
public class RunHistoryJobsTest {

    /**
     * Supplies the server the app talks to in these tests; the delete test reads back the runs it
     * stored through server().area(RunRoutes.class).
     */
    @Rule public CloudRule cloud = new CloudRule();

    /**
     * Builds a start time in the default time zone. clear() first zeroes every field, so minutes,
     * seconds and milliseconds are 0 and the same arguments always give the same millis; month
     * takes the zero-based Calendar constants.
     */
    private static long at(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void historyGroupsRunsByMonthFoldsAMonthAndOpensARun() {
        Runs.user(9301);
        Runs.save(at(2017, Calendar.FEBRUARY, 20, 9), 11, 60);
        Runs.save(at(2017, Calendar.MARCH, 3, 9), 11, 60);
        // Kept because the newest run is the one whose start time the details intent must carry.
        long latest = Runs.save(at(2017, Calendar.MARCH, 10, 9), 21, 60);

        RunRecordListActivity activity = Robolectric.setupActivity(RunRecordListActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.swipmenulistview_run_record);
        // Five rows: a March header, its two runs newest first, a February header and its single
        // run, which is why row 3 is a header holding one run.
        assertEquals(5, list.getAdapter().getCount());
        RunHistoryRecord march = (RunHistoryRecord) list.getAdapter().getItem(0);
        assertEquals(2, march.getItemCount());
        assertEquals(2990, march.getTotalDistance(), 0.1);
        assertEquals(1, ((RunHistoryRecord) list.getAdapter().getItem(3)).getItemCount());

        // Clicking the March header folds it and leaves 3 rows (March header, February header, its
        // run); a second click unfolds it back to 5.
        clickItem(list, 0);
        assertEquals(3, list.getAdapter().getCount());
        clickItem(list, 0);
        assertEquals(5, list.getAdapter().getCount());

        // Row 1 is the first run under March, the newest one, so the details screen must receive
        // its start time.
        clickItem(list, 1);
        Intent details = next();
        assertEquals(RunRecordDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(latest, details.getLongExtra(RunRecordDetailsActivity.EXTRA_START_TIME, 0));
    }

    @Test
    public void deleteRemovesTheRunOnTheServerThenFromTheList() throws Exception {
        register(cloud, "secret1");
        Runs.user(9302);
        long kept = Runs.save(at(2017, Calendar.MAY, 2, 9), 11, 60);
        long gone = Runs.save(at(2017, Calendar.MAY, 9, 9), 11, 60);
        // Uploads the run that is deleted below, so the server holds it and the delete must reach
        // it there.
        RunningServiceUtil.update2Service(gone);

        RunRecordListActivity activity = Robolectric.setupActivity(RunRecordListActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.swipmenulistview_run_record);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("superDialog")); // a month header is no run
        // Row 1 is the May 9 run, since runs are listed newest first; its long click opens the
        // confirm dialog that answer() accepts.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(1, null, list), 1, 1);
        ShadowLooper.idleMainLooper();
        answer(activity, "Yes");

        // The deletion completes asynchronously, so poll until only the May header and the kept
        // run remain.
        idleUntil(() -> list.getAdapter().getCount() == 2);
        // The server keeps the run but with Usable set to false, while the local Realm record is
        // removed entirely.
        assertFalse(cloud.server().area(RunRoutes.class).runs.get(0).get("Usable").getAsBoolean());
        assertEquals(kept, ((RunHistoryRecord) list.getAdapter().getItem(1)).getTimestamp());
        Realm realm = Realm.getDefaultInstance();
        assertEquals(0, realm.where(RunRecord.class).equalTo("startTime", gone).count());
        realm.close();
    }

    @Test
    public void detailsShowTrackDetailsAndHeartRateZonesAndShareThePage() throws Exception {
        Runs.user(9303);
        long start = Runs.save(at(2017, Calendar.JUNE, 1, 7), 21, 60, 100, 180);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunRecordDetailsActivity.class)
                .putExtra(RunRecordDetailsActivity.EXTRA_START_TIME, start);
        RunRecordDetailsActivity activity = Robolectric.buildActivity(RunRecordDetailsActivity.class, intent).setup().get();
        // Advances the main looper one second so work posted during setup runs before the views
        // are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(3, ((RadioGroup) activity.findViewById(R.id.rdiogrp_run_details_items)).getChildCount());
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.run_details_viewpager)).getAdapter().getCount());
        TextView distance = (TextView) activity.findViewById(R.id.tv_details_distance);
        // The distance text is filled after setup, so poll until it shows; the track tab must then
        // show the same value.
        idleUntil(() -> "1.99".equals(distance.getText().toString()));
        assertEquals("1.99", ((TextView) activity.findViewById(R.id.tv_track_distance)).getText().toString());

        // 180 is maximal training and 100 a warm-up; the 20 minutes are shared out by samples
        ListView zones = (ListView) activity.findViewById(R.id.lv_hr_piechart_runrecord);
        HrPieChartLegend maximal = (HrPieChartLegend) zones.getAdapter().getItem(0);
        HrPieChartLegend relief = (HrPieChartLegend) zones.getAdapter().getItem(4);
        // The asserted durations match 1200 s divided by sample count and truncated: 1200 × 10 /
        // 21 = 571.4 gives 571, and 1200 × 11 / 21 = 628.6 gives 628.
        assertEquals(10, maximal.getCount());
        assertEquals(11, relief.getCount());
        assertEquals(571, maximal.getDuration());
        assertEquals(628, relief.getDuration());

        // The share history only grows, so its size before the click is the index of the share
        // this test makes.
        int before = ShareSDK.getShareHistory().size();
        // Title bar action 1 opens a chooser; its first item shares to Wechat the image at
        // FileUtils.getImagePath(), which must exist and not be empty.
        click(action(activity, 1));
        ShadowLooper.idleMainLooper();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(chooser);
        shadowOf(chooser).clickOnItem(0);
        Platform.ShareParams shared = ShareSDK.getShareHistory().get(before);
        assertEquals("Wechat", shared.getPlatform());
        assertEquals(FileUtils.getImagePath(), shared.getImagePath());
        assertTrue(new java.io.File(FileUtils.getImagePath()).length() > 0);
    }

    @Test
    public void recordsPickTheShortestTimeForEachDistanceAndOpenThatRun() {
        Runs.user(9304);
        // The first two runs differ only in their last argument; the record must go to fast, the
        // run the test name calls the shortest.
        long fast = Runs.save(at(2017, Calendar.JULY, 1, 7), 13, 30);
        Runs.save(at(2017, Calendar.JULY, 2, 7), 13, 60);
        long far = Runs.save(at(2017, Calendar.JULY, 3, 7), 31, 90);

        RunTopActivity activity = Robolectric.setupActivity(RunTopActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.lv_runtop_metals);
        // Row 3 is the record held by fast with a value of 330. Row 1 belongs to far, and row 4
        // has no medal.
        TopRecord oneKm = (TopRecord) list.getAdapter().getItem(3);
        assertTrue(oneKm.isHasMetal());
        assertEquals(fast, oneKm.getTimestamp());
        assertEquals(330L, oneKm.getRecord());
        assertEquals(far, ((TopRecord) list.getAdapter().getItem(1)).getTimestamp());
        assertFalse(((TopRecord) list.getAdapter().getItem(4)).isHasMetal());

        // A row with a medal opens its run's details; a row without one starts nothing, so next()
        // returns null.
        clickItem(list, 3);
        assertEquals(fast, next().getLongExtra(RunRecordDetailsActivity.EXTRA_START_TIME, 0));
        clickItem(list, 4);
        assertEquals(null, next());
    }
}
