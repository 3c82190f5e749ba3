/*
 * Plays the running feature end to end under Robolectric: settings screens, indoor runs fed by the
 * simulated strap, outdoor runs fed by simulated GPS fixes, spoken heart rate warnings and the run
 * surviving the death of its service. setUp logs in, turns on location, GPS and Bluetooth,
 * connects the strap and binds OdmBleService by hand. Tests move time with tick(), fix() and
 * idleAll(); idleAll() idles every live looper and then calls drive(), which creates, starts and
 * destroys the services the app requested and keeps them in the services map. startRun() leads
 * from the settings screen to a running screen, and finish() ends that run and loads the record it
 * saved, so run tests call them in that order.
 */
package com.lanriren.planetoid.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.lanriren.common.view.SlideUnlockView;
import com.lanriren.common.view.TitleBar;
import com.lanriren.nble.base.BleOperateManager;
import com.lanriren.planetoid.CloudRule;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.Screens;
import com.lanriren.planetoid.database.model.RunRecord;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.service.NNRunningService;
import com.lanriren.planetoid.service.OdmBleService;
import com.lanriren.planetoid.util.RunUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;
import strap.Strap;

/**
 * The running jobs from the start, logged in with the strap bound: settings, an indoor and an
 * outdoor run, voice prompts and recovery. Robolectric runs no service by itself: drive() plays
 * the system's part for the services the app starts and stops.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = RunningJobsTest.ShadowGpsStatusLocationManager.class)
public class RunningJobsTest {

    /**
     * The platform lets an app that targets SDK 25 listen to GpsStatus; Robolectric refuses it
     * from SDK 31 on, whatever the target.
     */
    @Implements(LocationManager.class)
    public static class ShadowGpsStatusLocationManager extends ShadowLocationManager {
        /**
         * Reports every GpsStatus listener as registered and does nothing else, so the app's GPS
         * status registration succeeds at any SDK level.
         */
        @Implementation
        @Override
        protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
            return true;
        }

        /**
         * Nothing was registered, so there is nothing to remove.
         */
        @Implementation
        @Override
        protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        }
    }

    /**
     * Provides the server that Screens.login() signs in to before each test.
     */
    @Rule
    public CloudRule cloud = new CloudRule();

    /**
     * Set in setUp; every lookup of started activities and services goes through its shadow.
     */
    private Application app;
    /**
     * Running services keyed by class name. Only drive() fills and empties this map, apart from
     * the recovery test's removal. A name missing here makes drive() build a new instance on the
     * next start request, which the recovery test relies on.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Logs in against the rule's server before any screen is built.
        Screens.login(cloud);
        // Grants fine location and enables location and the GPS provider, which the outdoor runs
        // need to receive the simulated fixes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Bluetooth is turned on before the strap is connected at its default address; the
        // one-second idle lets the connection work queued on the main looper run.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleOperateManager.getInstance(app).connectWithScan(Strap.DEFAULT_ADDRESS);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Robolectric never creates a bound service, so OdmBleService is created here and its
        // binder registered for that component; every bindService call the app makes for it then
        // receives this instance.
        OdmBleService odm = Robolectric.buildService(OdmBleService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OdmBleService.class), odm.onBind(new Intent()));
    }

    @Test
    public void settingsAreSavedAndTheRunUsesThem() {
        // The settings screen stays alive through the whole test: its title bar opens the
        // pre-settings screen, and later it starts the run.
        RunSettingActivity setting = Robolectric.buildActivity(RunSettingActivity.class).setup().get();
        click(findByText(setting.findViewById(R.id.title_bar), app.getString(R.string.run_pre_settings_title)));
        RunPreSettingsActivity pre = Robolectric.buildActivity(RunPreSettingsActivity.class, nextActivity(RunPreSettingsActivity.class)).setup().get();
        click(pre.findViewById(R.id.tgl_run_settings_auto_pause));
        click(pre.findViewById(R.id.tgl_run_settings_voice_broadcast));
        click(pre.findViewById(R.id.rl_run_settings_run_coundown));
        // Countdown option 1 shows as "3 s", and the same value later reaches RunningActivity as
        // the countdown extra of 3.
        choose(pre, 1);
        assertEquals("3 s", ((TextView) pre.findViewById(R.id.tv_run_pre_time)).getText().toString());
        click(pre.findViewById(R.id.rl_run_settings_voice));
        RunVoiceBroadcastSettingsActivity voice = Robolectric.buildActivity(RunVoiceBroadcastSettingsActivity.class,
                nextActivity(RunVoiceBroadcastSettingsActivity.class)).setup().get();
        click(voice.findViewById(R.id.rl_run_settings_women));
        click(voice.findViewById(R.id.tgl_ecg_voice_broadcast_mileage));
        click(voice.findViewById(R.id.rl_ecg_voice_broadcast_frequency));
        // Frequency option 2 is stored as a mileage broadcast frequency of 5.
        choose(voice, 2);
        // No save button is pressed, so each choice must already be in Config when it is read back
        // here.
        assertTrue(Config.RunSettingConfig.getAutoPause() && Config.RunSettingConfig.getVoiceBroadCast());
        assertEquals(Config.RunSettingConfig.VOICE_BROADCAST_TYPE_0, Config.RunSettingConfig.getVoiceType());
        assertTrue(Config.RunSettingConfig.getRunMileageBroadCast());
        assertEquals(5f, Config.RunSettingConfig.getRunMileageFrequency(), 0);

        // a time goal, picked on the carousel; the run starts with the countdown and auto pause on
        RecyclerView carousel = (RecyclerView) setting.findViewById(R.id.recyclerview_run_setting);
        // Scrolling brings the time item into the carousel's laid-out children; the clickable row
        // is the parent of the text view found.
        carousel.smoothScrollToPosition(2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click((View) findByText(carousel, app.getString(R.string.run_set_time)).getParent());
        // Time option 2 arrives as 30 × 60 = 1800 seconds in the RunSetting extra.
        choose(setting, 2);
        click(setting.findViewById(R.id.btn_run_setting_start));
        Intent start = nextActivity(RunningActivity.class);
        assertEquals(3, start.getIntExtra(RunSettingActivity.EXTRA_COUNT_DOWN_VALUE, 0));
        assertTrue(start.getBooleanExtra(RunSettingActivity.EXTRA_AUTO_PAUSE, false));
        assertEquals(30 * 60, ((com.lanriren.planetoid.adapter.model.RunSetting) start.getSerializableExtra(RunSettingActivity.EXTRA_RUNNING_SETTING)).getTime());
        RunningActivity running = Robolectric.buildActivity(RunningActivity.class, start).setup().get();
        // While the countdown shows, the flag that lets the run service work stays off.
        assertEquals(View.VISIBLE, running.findViewById(R.id.viewflipper_running_countdown).getVisibility());
        assertFalse(Config.getCanRunService());
    }

    @Test
    public void indoorRunTakesStepsAndHeartRateFromTheStrap() throws Exception {
        Strap.get().setPace(3f);
        RunningActivity running = startRun(true);
        // Three seconds of strap notifications give a distance above 0 and a heart rate value
        // other than "--".
        tick(3);
        TextView distance = (TextView) running.findViewById(R.id.tv_runindoor_total_distance);
        double before = Double.parseDouble(distance.getText().toString());
        assertTrue(before > 0);
        assertNotEquals("--", ((TextView) running.findViewById(R.id.tv_runindoor_hr_value)).getText().toString());

        // paused, the strap's steps don't count, not even after continuing; continued, they do again
        click(running.findViewById(R.id.tglbtn_running_pause_or_continue));
        tick(2);
        assertTrue(Config.getIsPause());
        assertEquals(before, Double.parseDouble(distance.getText().toString()), 0);
        // A tenfold pace while paused would show up as a large jump if it counted; the 0.03 bound,
        // after three more seconds at pace 3, catches that.
        Strap.get().setPace(30f);
        tick(2);
        Strap.get().setPace(3f);
        click(running.findViewById(R.id.tglbtn_running_pause_or_continue));
        tick(3);
        double after = Double.parseDouble(distance.getText().toString());
        assertTrue(after > before && after - before < 0.03);

        // the lock keeps the screen from taps until slid open
        View[] actions = actions(running.findViewById(R.id.title_bar));
        // The lock is the last title bar action in depth-first order; sliding the unlock view to
        // item 0 hides the overlay again.
        click(actions[actions.length - 1]);
        assertEquals(View.VISIBLE, running.findViewById(R.id.fl_running_lock_screen).getVisibility());
        ((SlideUnlockView) running.findViewById(R.id.slideunlockview_running)).setCurrentItem(0);
        assertEquals(View.GONE, running.findViewById(R.id.fl_running_lock_screen).getVisibility());

        // finish() checks that the run ended; the saved record must hold the strap's steps and
        // heart rates.
        RunRecord record = finish(running);
        assertTrue(record.getStepModels().size() > 0);
        assertTrue(record.getHeartRates().size() > 0);
    }

    @Test
    public void outdoorRunMeasuresTheGpsTrack() throws Exception {
        RunningActivity running = startRun(false);
        // Four fixes 0.0009° of latitude apart at 104°E make three equal legs of about 100 m each,
        // since one degree of latitude is roughly 111 km, so about 0.30 km in all.
        for (int i = 0; i < 4; i++) {
            fix(30 + i * 0.0009, 2.5f);
        }
        tick(1);
        // The expected distance uses the same DistanceUtil measure, so after rounding to two
        // decimals in the default locale it must match the screen exactly.
        double metres = 3 * DistanceUtil.getDistance(new LatLng(30, 104), new LatLng(30.0009, 104));
        assertEquals(String.format(Locale.getDefault(), "%.2f", metres / 1000), text(running, R.id.tv_running_distance_value));
        assertEquals(RunUtils.getPaceString(2.5), text(running, R.id.tv_running_pace_value));
        // Calories are expected as weight × kilometres × 1.036, shown with one decimal.
        assertEquals(String.format(Locale.getDefault(), "%.1f", Config.UserInfo.getWeight() * metres / 1000 * 1.036f),
                text(running, R.id.tv_running_calories_value));

        RunRecord record = finish(running);
        // Every fix is stored, and the saved distance equals the three legs.
        assertEquals(4, record.getLocations().size());
        assertEquals(metres, record.getDistance(), 0.01);
    }

    /**
     * Paused, the way covered counts for nothing, nor does the way to the first fix after
     * continuing.
     */
    @Test
    public void distanceLeavesOutThePausedStretch() throws Exception {
        RunningActivity running = startRun(false);
        // The leg 30 → 30.0009 counts. 30.0009 → 30.0018 is covered while paused, 30.0018 →
        // 30.0027 ends at the first fix after continuing, and only 30.0027 → 30.0036 counts again,
        // so 2 legs in all.
        fix(30, 3);
        fix(30.0009, 3);
        click(running.findViewById(R.id.tglbtn_running_pause_or_continue));
        fix(30.0018, 3);
        click(running.findViewById(R.id.tglbtn_running_pause_or_continue));
        fix(30.0027, 3);
        fix(30.0036, 3);
        double leg = DistanceUtil.getDistance(new LatLng(30, 104), new LatLng(30.0009, 104));
        assertEquals(2 * leg, finish(running).getDistance(), 0.01);
    }

    /**
     * Over the limit (220 less the age) the warning is spoken once, not at every reading.
     */
    @Test
    public void heartRateOverTheLimitIsSpokenOnce() throws Exception {
        // Age 70 puts the limit at 220 − 70 = 150 for the readings the strap gives at pace 7.
        Config.UserInfo.setAge(70);
        Config.RunSettingConfig.setVoiceBroadCast(true);
        Strap.get().setPace(7f);
        startRun(true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        idleAll();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow never completes speech engine setup by itself, so onInit is fired by hand;
        // only after that can text be spoken.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Five more seconds of readings over the limit must still leave only one spoken warning.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            idleAll();
        }
        assertEquals(1, shadowOf(tts).getSpokenTextList().size());
        assertEquals(app.getString(R.string.ecg_voice_broadcast_9), shadowOf(tts).getLastSpokenText());
    }

    /**
     * The running process dies mid-run: Service1, in the app's process, starts the service again,
     * which takes the run up from its last snapshot, and the running screen goes on from there.
     */
    @Test
    public void runComesBackAfterTheRunningProcessDies() throws Exception {
        Strap.get().setPace(3f);
        RunningActivity running = startRun(true);
        tick(3);
        double before = Double.parseDouble(text(running, R.id.tv_runindoor_total_distance));
        // Taking the controller out of the map before stopping the service's threads and clock
        // means onDestroy is never called, as when a process is killed. It also lets drive() build
        // a fresh NNRunningService when the service is started again.
        die(services.remove(NNRunningService.class.getName()).get());

        // Three seconds give the restart time to be requested, and idleAll() then lets drive()
        // create the new service.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        idleAll();
        assertTrue(services.containsKey(NNRunningService.class.getName()));
        tick(2);
        assertTrue(Double.parseDouble(text(running, R.id.tv_runindoor_total_distance)) > before);
        // Three seconds before the death and more after it must leave at least 4 on the seconds
        // display, so the run went on from its earlier time.
        assertTrue(Integer.parseInt(text(running, R.id.tv_runindoor_second_value)) >= 4);

        // the whole app is gone too: the home screen reopens the run while it is on
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent next;
        do {
            next = Screens.next();
        } while (next != null && !RunningActivity.class.getName().equals(next.getComponent().getClassName()));
        assertTrue(next != null);
    }

    // ---------------------------------------------------------------------------------------------

    private RunningActivity startRun(boolean indoor) throws Exception {
        // Picks indoor or outdoor, starts the run, and builds the running screen from the intent
        // the settings screen started; idleAll() then lets drive() start any service the app
        // requested.
        RunSettingActivity setting = Robolectric.buildActivity(RunSettingActivity.class).setup().get();
        click(setting.findViewById(indoor ? R.id.rb_run_setting_indoor : R.id.rb_run_setting_outdoor));
        click(setting.findViewById(R.id.btn_run_setting_start));
        RunningActivity running = Robolectric.buildActivity(RunningActivity.class, nextActivity(RunningActivity.class)).setup().get();
        idleAll();
        return running;
    }

    /** Holds the finish button down past its time; returns the run as saved. */
    private RunRecord finish(RunningActivity running) throws Exception {
        View button = running.findViewById(R.id.finishbutton_running);
        // The hold is measured in real time, so the test sleeps 1.6 s between the down and up
        // events instead of advancing the looper clock.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Thread.sleep(1600);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idleAll();
        // The run counts as over once the service flag is off and the details screen has been
        // started with EXTRA_WHERE_FROM set; that intent's start time finds the saved record in
        // Realm.
        assertFalse(Config.getCanRunService());
        Intent details = nextActivity(RunRecordDetailsActivity.class);
        assertTrue(details.getBooleanExtra(RunRecordDetailsActivity.EXTRA_WHERE_FROM, false));
        long startTime = details.getLongExtra(RunRecordDetailsActivity.EXTRA_START_TIME, 0);
        return Realm.getDefaultInstance().where(RunRecord.class).equalTo("startTime", startTime).findFirst();
    }

    /** A GPS fix at this latitude (104°E), then 2 s on. */
    private void fix(double latitude, float speed) {
        // The fix carries a 5 m accuracy, the set speed, and timestamps on both the wall clock and
        // the elapsed realtime clock.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(104);
        location.setAccuracy(5);
        location.setSpeed(speed);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // The two-second idle spaces consecutive fixes in looper time and lets the app handle each
        // fix before the next one.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        idleAll();
    }

    /** Seconds of running: the strap's notifications, the run clock's ticks (it counts real time). */
    private void tick(int seconds) throws Exception {
        // Both clocks move: the looper idle delivers a second of strap notifications, and the
        // sleep advances real time for the run clock.
        for (int i = 0; i < seconds; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(1000);
            idleAll();
        }
    }

    /**
     * Runs three rounds because work handled in one round can post to another looper or start a
     * service. Each round idles every live background looper, then the main looper, then calls
     * drive().
     */
    private void idleAll() {
        for (int k = 0; k < 3; k++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                // Loopers whose threads have ended are skipped.
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
            ShadowLooper.idleMainLooper();
            drive();
        }
    }

    /** The system's part: creates each service started, hands it its commands, stops it. */
    private void drive() {
        Intent intent;
        // One controller per service class: a second start request for a service already running
        // only delivers another onStartCommand.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> controller = services.get(name);
            if (controller == null) {
                try {
                    // An intent naming a class that cannot be loaded fails the test.
                    controller = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
                services.put(name, controller);
            }
            // Every start is delivered with flags 0 and start id 1.
            controller.withIntent(intent).startCommand(0, 1);
        }
        // Stop requests destroy and drop the matching service; a stop for a service that was never
        // created is ignored.
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> controller = services.remove(intent.getComponent().getClassName());
            if (controller != null) {
                controller.destroy();
            }
        }
        // The names are copied to an array so entries can be removed while looping; any service
        // that stopped itself is destroyed and dropped.
        for (String name : services.keySet().toArray(new String[0])) {
            if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
                services.remove(name).destroy();
            }
        }
    }

    /** The process is gone: the service's threads and clock stop, and no onDestroy runs. */
    private static void die(Service service) throws Exception {
        // Calls the service's private clearDoWorkThread and stops its private run clock by
        // reflection, leaving onDestroy uncalled.
        Method clear = NNRunningService.class.getDeclaredMethod("clearDoWorkThread");
        clear.setAccessible(true);
        clear.invoke(service);
        java.lang.reflect.Field clock = NNRunningService.class.getDeclaredField("mRunningTimeClock");
        clock.setAccessible(true);
        ((com.lanriren.planetoid.service.RunningTimeClock) clock.get(service)).stopClock();
    }

    private Intent nextActivity(Class<?> type) {
        // Takes the next started activity and fails unless it is of the expected class.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Picks an option in the picker on show and confirms it. */
    private void choose(android.app.Activity activity, int option) {
        // Searches the activity's content depth first for the first WheelView, sets it to the
        // option, then clicks the view whose text is the confirm string.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View wheel = find(content, com.lanriren.common.view.pickerview.lib.WheelView.class);
        ((com.lanriren.common.view.pickerview.lib.WheelView) wheel).setCurrentItem(option);
        click(findByText(content, app.getString(R.string.dialog_confirm)));
    }

    private static void click(View view) {
        // Idles the main looper after the click so the work it posted has run before the next
        // check.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns views tagged with a TitleBar.Action in depth-first child order.
     */
    private static View[] actions(View titleBar) {
        java.util.List<View> found = new java.util.ArrayList<>();
        collect(titleBar, found);
        return found.toArray(new View[0]);
    }

    private static void collect(View view, java.util.List<View> found) {
        // A tagged view's own children are not searched.
        if (view.getTag() instanceof TitleBar.Action) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /**
     * Searches depth first, first child first, and returns null when no view of the type exists.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Children are searched from last to first, so among several views with the same text the one
     * added last to its parent is found first; returns null when none matches.
     */
    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
