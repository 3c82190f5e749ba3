/*
 * Robolectric tests of the ECG features: fast and manual measurement, the history list and report
 * with fatigue correction, deletion, committing to the cloud, downloading records on sync
 * (including a fetch that fails once), and doctor analysis and questions that need a bought
 * service package. Before each test, the user is registered and given a fresh id (its own
 * database), the strap is connected, and EcgDataService's binder is registered for bindService.
 * seed() builds a record directly: a file of strap samples, analysis by EcgAnalyzeTask, and an
 * ECGRecord with one heart rate a second. stored() reads the usable local record by start time,
 * and ecg() reads the server's ECG area.
 */
package com.lanriren.planetoid.ui.activity;

import static com.lanriren.planetoid.Screens.answer;
import static com.lanriren.planetoid.Screens.awaitNext;
import static com.lanriren.planetoid.Screens.click;
import static com.lanriren.planetoid.Screens.idleUntil;
import static com.lanriren.planetoid.Screens.next;
import static com.lanriren.planetoid.Screens.register;
import static com.lanriren.planetoid.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.ListView;
import android.view.View;
import android.widget.TextView;

import cloud.EcgRoutes;

import com.lanriren.nble.base.BleOperateManager;
import com.alipay.sdk.app.PayTask;
import com.lanriren.planetoid.CloudRule;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.database.RealmHelper;
import com.lanriren.planetoid.database.model.ECGRecord;
import com.lanriren.planetoid.database.model.GStatus;
import com.lanriren.planetoid.database.model.HeartRate;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.service.EcgDataService;
import com.lanriren.planetoid.service.EcgNetWorkService;
import com.lanriren.planetoid.ui.model.EcgAnalyzeTask;
import com.lanriren.planetoid.util.EcgNetWorkUtils;
import com.lanriren.planetoid.util.FileUtils;

import io.realm.Realm;
import io.realm.RealmList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import strap.EcgSignal;
import strap.Strap;

/** ECG jobs from the ECG tab: measuring, the report, the history, the cloud sync and the doctor. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(instrumentedPackages = "com.lanriren.planetoid") // their clock is the looper's
public class EcgJobsTest {
    @Rule public CloudRule cloud = new CloudRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Logged in with the strap connected, as after the login and the device binding. */
    @Before
    public void loggedInWithStrap() {
        // The server account is created first; the fresh id set next picks a database of its own.
        register(cloud, "secret1");
        Config.UserInfo.setId(System.nanoTime()); // a database of its own for each test
        RealmHelper.getRealm();
        BluetoothAdapter.getDefaultAdapter().enable();
        BleOperateManager.getInstance(app).connectDirectly(Strap.get().getAddress());
        // One second of looper time lets the direct connect to the strap complete.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the system's part of bindService: the service's own binder for its intent
        EcgDataService service = Robolectric.buildService(EcgDataService.class).create().get();
        // Registering the binder once here means every screen that binds EcgDataService in this
        // test gets this service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, EcgDataService.class), service.onBind(null));
    }

    @Test
    public void fastMeasureFromTheEcgTabSavesTheRecordAndOpensTheReport() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((ViewPager) main.findViewById(R.id.tab_viewpager)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        // Clearing the started activities lets next() return the measure screen rather than
        // anything started while MainActivity was set up.
        shadowOf(app).clearNextStartedActivities();
        click(main.findViewById(R.id.rl_ecg_fast_measure));
        Activity measure = next(EcgFastMeasureActivity.class);
        // At 10 s the measurement is still running; 21 more seconds take it past 30 s, when it
        // saves the record and opens the report.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertFalse(measure.isFinishing());
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);

        Intent report = awaitNext();
        assertEquals(EcgRecordActivity.class.getName(), report.getComponent().getClassName());
        long start = report.getLongExtra(EcgRecordActivity.EXTRA_START_TIME, 0);
        Realm realm = Realm.getDefaultInstance();
        ECGRecord record = realm.where(ECGRecord.class).equalTo("startTime", start).findFirst();
        // The duration may be off by up to one second from 30.
        assertEquals(30, record.getDuration(), 1);
        assertEquals(0, record.getType());
        // 250 samples a second, two bytes each
        assertEquals(30 * 250 * 2, new File(record.getFilePath()).length(), 2 * 250);
        // Heart rates come about once a second, so 30 s should store at least 25.
        assertTrue(record.getHeartRates().size() >= 25);
        realm.close();
        assertTrue(measure.isFinishing());

        // The saved record is handed to the network service for commit under the same start time.
        Intent commit = startedService(EcgNetWorkService.class);
        assertEquals(EcgNetWorkService.ECG_COMMAND_COMMIT, commit.getIntExtra(EcgNetWorkService.ECG_COMMAND, -1));
        assertEquals(start, commit.getLongExtra(EcgNetWorkService.ECG_START_TIME, 0));
    }

    @Test
    public void manualMeasureRunsFromStartToStop() throws Exception {
        EcgManualMeasureActivity measure = Robolectric.buildActivity(EcgManualMeasureActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        click(measure.findViewById(R.id.iv_manualmeasure_start_ecg));
        // 45 s between start and stop gives a type 1 record of about 45 s.
        ShadowLooper.idleMainLooper(45, TimeUnit.SECONDS);
        click(measure.findViewById(R.id.iv_manualmeasure_stop_ecg));

        Intent report = awaitNext();
        assertEquals(EcgRecordActivity.class.getName(), report.getComponent().getClassName());
        long start = report.getLongExtra(EcgRecordActivity.EXTRA_START_TIME, 0);
        ECGRecord record = stored(start);
        assertEquals(1, record.getType());
        assertEquals(45, record.getDuration(), 1);
        assertTrue(measure.isFinishing());

        // a link lost after the stop saves nothing again
        BleOperateManager.getInstance(app).disconnect();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Eighty rounds of 25 ms real sleep (about 2 s) give background threads time to act on the
        // lost link; nothing must be started, and the duration must stay unchanged.
        for (int i = 0; i < 80; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertNull(next());
        assertEquals(45, stored(start).getDuration(), 1);
    }

    @Test
    public void historyTapAnalysesAndOpensTheReportThatReturnsTheCorrectedFatigue() throws Exception {
        // A 60 s record at 72 bpm shows an average of "72" and a length of "01" min "00" sec.
        long start = seed(60, 72);
        EcgRecordListActivity list = Robolectric.buildActivity(EcgRecordListActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.swipmenulistview_ecg_record);
        assertEquals(1, rows.getAdapter().getCount());
        // The record was seeded now, so the previous month is empty and the current month shows it
        // again.
        click(list.findViewById(R.id.iv_ecgrecordlist_pre_month));
        assertEquals(0, rows.getAdapter().getCount());
        click(list.findViewById(R.id.tv_ecgrecordlist_back_to_cur_month));
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);

        Intent intent = awaitNext();
        // ecg_where 2 marks a report opened from the history, the same extra that report() sets.
        assertEquals(2, intent.getIntExtra("ecg_where", 0));
        EcgRecordActivity report = Robolectric.buildActivity(EcgRecordActivity.class, intent).setup().get();
        assertEquals("72", text(report, R.id.tv_ecgrecord_avg_hr));
        assertEquals("00", text(report, R.id.tv_ecgrecord_sec));
        assertEquals("01", text(report, R.id.tv_ecgrecord_min));
        assertTrue(((ViewGroup) report.findViewById(R.id.ll_ecgrecord_hrv_detail)).getChildCount() > 0);
        int fatigue = stored(start).getmFatigue();
        click(report.findViewById(R.id.tv_ecgrecord_rectify_fatigue));
        // The test picks a popup item other than the current one: index 0 when the current size is
        // 3, otherwise 2. Choosing item other stores makeFatigueSpec(other + 1, 1); for example,
        // index 0 stores level 1.
        int other = ECGRecord.FatigueSpec.getSize(fatigue) == 3 ? 0 : 2;
        click(((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(other));
        assertEquals(ECGRecord.FatigueSpec.makeFatigueSpec(other + 1, 1), stored(start).getmFatigue());
        report.onBackPressed();
        // Leaving after the correction reports RESULT_CODE_UPDATE to the list.
        assertEquals(EcgRecordActivity.RESULT_CODE_UPDATE, shadowOf(report).getResultCode());
    }

    @Test
    public void historyLongPressDeletesOnTheServerThenLocally() throws Exception {
        long start = seed(30, 70);
        // Committing first gives the record a server id. Deleting then keeps the server row with
        // that Id but marks it not usable, and removes the local row and its sample file.
        assertTrue(EcgNetWorkUtils.commitSingleRecord(start, null));
        long id = stored(start).getSyncId();
        EcgRecordListActivity list = Robolectric.buildActivity(EcgRecordListActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.swipmenulistview_ecg_record);
        String file = stored(start).getFilePath();
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        ShadowLooper.idleMainLooper();
        answer(list, app.getString(R.string.dialog_yes));
        idleUntil(() -> rows.getAdapter().getCount() == 0);
        assertFalse(ecg().records.get(0).get("Usable").getAsBoolean());
        assertEquals(id, ecg().records.get(0).get("Id").getAsLong());
        assertNull(stored(start));
        assertFalse(new File(file).exists());
    }

    @Test
    public void savedRecordIsCommittedWithItsSamplesAndMarkedSynced() throws Exception {
        long start = seed(90, 66);
        Intent commit = new Intent(app, EcgNetWorkService.class);
        commit.putExtra(EcgNetWorkService.ECG_COMMAND, EcgNetWorkService.ECG_COMMAND_COMMIT);
        commit.putExtra(EcgNetWorkService.ECG_START_TIME, start);
        Robolectric.buildService(EcgNetWorkService.class, commit).create().startCommand(0, 1);
        // The service runs in the background; once the local record is marked synced, the server
        // holds exactly one record under its sync id, with identical sample bytes.
        idleUntil(() -> stored(start).isSync());

        ECGRecord record = stored(start);
        assertEquals(1, ecg().records.size());
        assertEquals(record.getSyncId(), ecg().records.get(0).get("Id").getAsLong());
        assertArrayEquals(Files.readAllBytes(new File(record.getFilePath()).toPath()), ecg().samples(record.getSyncId()));
    }

    @Test
    public void startSyncDownloadsTheRecordsThatThePhoneLacks() throws Exception {
        long start = seed(75, 80);
        assertTrue(EcgNetWorkUtils.commitSingleRecord(start, null));
        byte[] samples = Files.readAllBytes(new File(stored(start).getFilePath()).toPath());
        Config.UserInfo.setId(System.nanoTime()); // another phone of the same user: an empty database
        RealmHelper.getRealm();

        // Starting MainActivity issues the sync command. Running it downloads the record with its
        // 75 s duration, 75 heart rates and the same sample bytes.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent sync = startedService(EcgNetWorkService.class);
        assertEquals(EcgNetWorkService.ECG_COMMAND_SYNC, sync.getIntExtra(EcgNetWorkService.ECG_COMMAND, -1));
        Robolectric.buildService(EcgNetWorkService.class, sync).create().startCommand(0, 1);
        idleUntil(() -> stored(start) != null);

        ECGRecord record = stored(start);
        assertTrue(record.isSync());
        assertEquals(75, record.getDuration());
        assertEquals(75, record.getHeartRates().size());
        assertArrayEquals(samples, Files.readAllBytes(new File(record.getFilePath()).toPath()));
    }

    @Test
    public void syncStopsAtARecordItCannotFetchAndFetchesItTheNextTime() throws Exception {
        long older = seed(30, 70);
        // A minute of looper time makes the two start times differ, so one record is older.
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        long newer = seed(40, 75);
        assertTrue(EcgNetWorkUtils.commitSingleRecord(older, null));
        assertTrue(EcgNetWorkUtils.commitSingleRecord(newer, null));
        long olderId = stored(older).getSyncId();
        Config.UserInfo.setId(System.nanoTime()); // another phone of the same user: an empty database
        RealmHelper.getRealm();

        // The server keeps the sample frames by sync id. Removing the older record's frames makes
        // its download fail on the first sync; once they are put back, the second sync stores both
        // records.
        Map<Long, Object> frames = ReflectionHelpers.getField(ecg(), "frames");
        Object samples = frames.remove(olderId); // the older record's samples can't be had for a while
        EcgNetWorkUtils.handleSyncEcgRecordFromServer();
        assertNull(stored(older));
        frames.put(olderId, samples);
        EcgNetWorkUtils.handleSyncEcgRecordFromServer();
        assertEquals(30, stored(older).getDuration());
        assertEquals(40, stored(newer).getDuration());
    }

    @Test
    public void reportAsksTheDoctorOnlyWithAServicePackage() throws Exception {
        long start = seed(40, 75);
        assertTrue(EcgNetWorkUtils.commitSingleRecord(start, null));
        EcgRecordActivity report = report(start);
        // Without a package, asking the doctor opens the shop. After a purchase, the report shows
        // the waiting text, and after the diagnosis is set, a reopened report shows it.
        click(report.findViewById(R.id.tv_doctor_analyze));
        assertEquals(MyShopEcgServiceActivity.class.getName(), awaitNext().getComponent().getClassName());

        buyEcgPackage(report);
        click(report.findViewById(R.id.tv_doctor_analyze));
        idleUntil(() -> text(report, R.id.tv_doctor_analyze_content).equals(app.getString(R.string.doctor_wait_analyse)));
        ecg().diagnose(stored(start).getSyncId(), "Sinus rhythm, nothing to worry about");
        EcgRecordActivity again = report(start);
        idleUntil(() -> text(again, R.id.tv_doctor_analyze_content).equals("Sinus rhythm, nothing to worry about"));
    }

    @Test
    public void questionToTheDoctorIsSentAndItsAnswerShown() throws Exception {
        long start = seed(40, 75);
        assertTrue(EcgNetWorkUtils.commitSingleRecord(start, null));
        long id = stored(start).getSyncId();
        Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
        // Two packages are bought. The doctor request and the first question each use one, so the
        // third request leads to the shop.
        buyEcgPackage(shop);
        buyEcgPackage(shop);
        // The analysis request is sent with empty text and must be accepted.
        assertTrue(EcgNetWorkUtils.commitForDoctor(id, "").request);
        ecg().diagnose(id, "Normal");
        Intent open = new Intent(app, EcgQaDetailActivity.class).putExtra("ecg_id", id);
        EcgQaDetailActivity qa = Robolectric.buildActivity(EcgQaDetailActivity.class, open).setup().get();
        idleUntil(() -> text(qa, R.id.tv_doctor_analyze_content).equals("Normal"));
        ListView list = (ListView) qa.findViewById(R.id.qa_list);

        click(qa.findViewById(R.id.btn_qa_submit)); // empty: not sent
        ((TextView) qa.findViewById(R.id.et_qa)).setText("Can I run today?");
        click(qa.findViewById(R.id.btn_qa_submit));
        idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(app.getString(R.string.doctor_wait_answer),
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_qa_answer)).getText().toString());

        // The answer is set on the server and shows only in a newly opened screen, which loads the
        // list again.
        ecg().answer(id, "Yes, slowly");
        EcgQaDetailActivity reopened = Robolectric.buildActivity(EcgQaDetailActivity.class, open).setup().get();
        ListView answers = (ListView) reopened.findViewById(R.id.qa_list);
        idleUntil(() -> answers.getAdapter() != null);
        View row = answers.getAdapter().getView(0, null, answers);
        assertEquals("Can I run today?", ((TextView) row.findViewById(R.id.tv_qa_question)).getText().toString());
        assertEquals("Yes, slowly", ((TextView) row.findViewById(R.id.tv_qa_answer)).getText().toString());

        ((TextView) reopened.findViewById(R.id.et_qa)).setText("And tomorrow?"); // no package left
        click(reopened.findViewById(R.id.btn_qa_submit));
        assertEquals(MyShopEcgServiceActivity.class.getName(), awaitNext().getComponent().getClassName());
    }

    /** A record as the measurement saves it: samples of the strap's ECG and one heart rate a second. */
    private long seed(int seconds, int bpm) throws Exception {
        long start = SystemClock.uptimeMillis(); // the app's clock: the looper's
        EcgSignal signal = new EcgSignal();
        File file = new File(FileUtils.ECG_ROOT_PATH, start + FileUtils.ECG_FILE_SUFFIX);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes seconds * FS / SAMPLES_PER_FRAME frames. Each frame contributes 2 *
            // SAMPLES_PER_FRAME bytes taken from offset 4 of a generated payload, so the file
            // holds two bytes per sample.
            for (int i = 0; i < seconds * EcgSignal.FS / EcgSignal.SAMPLES_PER_FRAME; i++) {
                out.write(signal.nextPayload(false, bpm), 4, 2 * EcgSignal.SAMPLES_PER_FRAME);
            }
        }
        EcgAnalyzeTask task = new EcgAnalyzeTask();
        // The analysis runs on its own executor, and its completion is delivered through the main
        // looper, so idleUntil runs the looper until the task reports FINISHED.
        task.executeOnExecutor(Executors.newSingleThreadExecutor(), file.getPath(), Integer.toString(seconds));
        idleUntil(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            ECGRecord record = new ECGRecord();
            record.setStartTime(start);
            record.setUpdateTime(start);
            record.setUsable(true);
            record.setSyncId(-1L);
            record.setDuration(seconds);
            record.setFilePath(file.getPath());
            // Fatigue and health index come from the analysis of the file just written. The spec
            // is built with 0 here, while the corrected value in the history test is built with 1.
            record.setmFatigue(ECGRecord.FatigueSpec.makeFatigueSpec(task.getmFatigue(), 0));
            record.setHealthIndex(EcgAnalyzeTask.analyzeHealthIndex(seconds, task.getmFatigue(), task.getEcgMarkList()));
            record.setHeartRates(new RealmList<HeartRate>());
            record.setgStatuses(new RealmList<GStatus>());
            for (int i = 0; i < seconds; i++) {
                HeartRate hr = new HeartRate();
                // One heart rate per second, stamped start + i * 1000 ms, all with the same bpm.
                hr.setTimestamp(start + i * 1000L);
                hr.setValue(bpm);
                hr.setSensorContactStatus(3);
                record.getHeartRates().add(hr);
            }
            r.copyToRealmOrUpdate(record);
        });
        realm.close();
        return start;
    }

    /** An ECG service package, bought in the shop and paid by Alipay. */
    private void buyEcgPackage(Activity activity) {
        // Orders, signs and pays through EcgNetWorkUtils and PayTask directly, without the shop
        // screens.
        long order = EcgNetWorkUtils.getSubmitOrder(301, 1).id;
        PayTask.payNextOrder();
        new PayTask(activity).payV2(EcgNetWorkUtils.getAlipaySignedOrder(order).orderSignId, true);
    }

    /** The report of a record, opened from the history as its row tap does. */
    private EcgRecordActivity report(long start) {
        Intent intent = new Intent(app, EcgRecordActivity.class).putExtra(EcgRecordActivity.EXTRA_START_TIME, start);
        return Robolectric.buildActivity(EcgRecordActivity.class, intent.putExtra("ecg_where", 2)).setup().get();
    }

    private static ECGRecord stored(long start) {
        Realm realm = Realm.getDefaultInstance();
        // Only usable records match, so a record deleted by marking it unusable reads as null.
        ECGRecord record = realm.where(ECGRecord.class).equalTo("usable", true).equalTo("startTime", start).findFirst();
        realm.close();
        return record;
    }

    private EcgRoutes ecg() {
        return cloud.server().area(EcgRoutes.class);
    }

    /** The latest start of that service. */
    private Intent startedService(Class<?> cls) {
        // Drains the whole started-service queue and keeps the last start of the class, then
        // requires that one was found.
        Intent found = null;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(cls.getName())) found = i;
        }
        assertNotNull(found);
        return found;
    }
}
