/*
 * Runs a workout session in the background: start, pause, continue and stop arrive as RUN_COMMAND
 * extras on start intents, and GPS fixes (outdoor runs), step and heart-rate packets from the
 * bound OdmBleService and clock ticks are merged into one RunningDisplay. Each of these inputs is
 * posted to one worker HandlerThread, so updates apply one at a time; many handlers also take the
 * service lock. A second thread snapshots the session into SharedPreferences every second, and
 * onStartCommand rebuilds the session from that snapshot when no live display exists. The UI
 * learns of changes through broadcasts that carry deep copies of the display.
 */
package com.lanriren.planetoid.service;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;
import android.os.PowerManager;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.lanriren.nble.ble_base_srv.HRMHandle;
import com.lanriren.nble.ble_base_srv.RunningHandle;
import com.lanriren.planetoid.IRunningDataResult;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.RunningServiceHandle;
import com.lanriren.planetoid.adapter.model.RunSetting;
import com.lanriren.planetoid.adapter.model.RunningDisplay;
import com.lanriren.planetoid.database.model.HeartRate;
import com.lanriren.planetoid.database.model.Location;
import com.lanriren.planetoid.database.model.StepModel;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.global.Constants;
import com.lanriren.planetoid.protocol.Protocol;
import com.lanriren.planetoid.ui.activity.RunSettingActivity;
import com.lanriren.planetoid.ui.activity.RunningActivity;
import com.lanriren.planetoid.util.AppUtils;
import com.lanriren.planetoid.util.BaiduMapUtils;
import com.lanriren.planetoid.util.L;
import com.lanriren.planetoid.util.TtsUtils;

import java.util.ArrayList;
import java.util.List;

public class NNRunningService extends Service {

    /**
     * Values for the RUN_TYPE extra. Indoor runs take their distance from the band's step data and
     * never register for GPS.
     */
    public static final int RUN_OUTDOOR = 1;
    public static final int RUN_INDOOR  = 2;

    /**
     * Extra keys that commandStart reads from the start intent: RUN_TYPE is an int, RUN_AUTOPAUSE
     * a boolean and RUN_SETTING a Serializable RunSetting.
     */
    public static final String RUN_TYPE       = "run_type";
    public static final String RUN_AUTOPAUSE  = "run_autopause";
    public static final String RUN_SETTING    = "run_setting";
    public static final String RUN_FINISH_START = "run_finish_start";

    /**
     * RUN_IS_PAUSE is the boolean extra of ACTION_SET_PAUSE_CONTINUE broadcasts. RUN_COMMAND holds
     * one of the COMMAND_ values below, and standardProcess does nothing for any other value.
     */
    public static final String RUN_IS_PAUSE     = "run_is_pause";
    public static final String RUN_COMMAND      = "run_command";

    public static final int COMMAND_START       = 1;
    public static final int COMMAND_PAUSE       = 2;
    public static final int COMMAND_CONTINUE    = 3;
    public static final int COMMAND_STOP        = 4;

    /**
     * Outgoing broadcasts. ACTION_UPDATE_RUNNINGDISPLAY and ACTION_SAVE_TO_REALM carry a
     * RunningDisplay copy under UPDATE_RUNNINGDISPLAY; ACTION_SAVE_TO_REALM goes out once per
     * stop, without the extra when no run was active.
     */
    public static final String UPDATE_RUNNINGDISPLAY    = "update_runningdisplay";
    public static final String ACTION_UPDATE_RUNNINGDISPLAY = "action_update_runningdisplay";
    public static final String ACTION_SET_PAUSE_CONTINUE    = "action_set_pause_continue";
    public static final String ACTION_SAVE_TO_REALM         = "action_save_to_realm";

    public static final String HAS_IS_PAUSE = "has_is_pause";

    private static final int GPS_MIN_DISTANCE   = 5;                /* 设定GPS定位每xm更新一次 */

    /**
     * Message codes for mDoWorkHandler; initDoWorkThread maps each one to a single handler method.
     */
    private static final int HANDLER_UPDATE_TIME          = 1;      /* 时间更新 */
    private static final int HANDLER_SET_PAUSE            = 2;      /* 设置暂停 */
    private static final int HANDLER_SET_CONTINUE         = 3;      /* 设置继续 */
    private static final int HANDLER_RECEIVE_HR           = 4;      /* 接收心率数据 */
    private static final int HANDLER_RECEIVE_STEP         = 5;      /* 接收步数数据 */
    private static final int HANDLER_GPS                  = 6;      /* GPS数据更新 */

    /**
     * The only code mSpotSavingHandler handles; the message re-posts itself each second while a
     * run is active.
     */
    private static final int HANDLER_SPOT_SAVING          = 1000;   /* spot-saving */

    /**
     * Two minutes in milliseconds (120000): the shortest gap between two spoken over-limit
     * heart-rate warnings.
     */
    private static final long VOICE_TIME_DIFF             = 1000 * 60 * 2;

    public static final String RUN_ID                     = "run_id";

    /**
     * Id passed to startForeground; every refresh reuses it, so the same ongoing notification is
     * replaced.
     */
    private static final int NOTIFICATION_ID = 999;

    /**
     * 延后操作业务处理线程
     */
    private HandlerThread mDoWorkThread;

    /**
     * SharedPreferences file for the snapshot, with the keys spotsaving, pauseStartTime and
     * isRunning. clearSpotSaving empties the whole file.
     */
    public static final String SPOT_SAVING_FILE_NAME = "_spot_saving_file_name";

    /**
     * 延后操作
     */
    private Handler mDoWorkHandler;

    /**
     * Handler on mSpotSavingThread, null after clearDoWorkThread. startDaemon and commandStop use
     * it without a null check, so onCreate must already have run initDoWorkThread.
     */
    private Handler mSpotSavingHandler;

    private HandlerThread mSpotSavingThread;

    /**
     * AIDL proxy to OdmBleService, set in onServiceConnected; while it is null, startStep and
     * stopStep do nothing.
     */
    private RunningServiceHandle runningServiceHandle;

    /**
     * 判断是否已经开始跑步
     */
    private boolean mIsRunning = false;                   /* 标记是否已经开始 */

    /**
     *  上一个的总距离
     */
    private double mPreTotalDistance;

    /**
     * 上一个的位置
     */
    private Location mProLocation;

    /**
     * 跑步数据显示
     */
    private RunningDisplay mRunningDisplay;

    /**
     * 位置管理器
     */
    private LocationManager mLocationManager;
    /**
     * Created only when a location permission is granted; unristerLocationListener skips removal
     * while it is null.
     */
    private LocationListener mLocationListener;
    /**
     * The listener drops fixes whose reported accuracy is above 32, and convert2RunLocation
     * compares against the same value.
     */
    private static final int LOCATION_ACCURACY_WEAK       = 32;
    private static final int LOCATION_ACCURACY_INVALID    = 32;

    /**
     * 室外、室内跑
     */
    private int mRunType = RUN_OUTDOOR;

    /**
     * 时间计时器
     */
    private RunningTimeClock mRunningTimeClock;

    /**
     * 重力传感器监听
     */
    private Sensor mAccelerometerSensor;
    /**
     * mSensorManager stays null until registerSensorEventListener runs, which is how
     * unristerSensorEventListener knows to skip.
     */
    private SensorEventListener mSensorEventListener;
    private SensorManager mSensorManager;
    /**
     * Auto-pause choice from the start intent or the snapshot; it decides whether the
     * accelerometer listener is registered.
     */
    private boolean mIsAutoPause;

    /**
     * 心率数据来回传的
     */
    private boolean isSendHRData = false;

    /**
     * Held from startDaemon until clearDemonAndRegister, so the CPU keeps running while the screen
     * is off.
     */
    private PowerManager.WakeLock mWakeLock = null;

    private ArrayList<String> klogStrings = new ArrayList<>();

    /**
     * Non-null exactly while the receiver is registered, so it doubles as the registration flag.
     */
    private IntentFilter odmBleIntentFilter;

    /**
     * When OdmBleService reports a band connection, startStep registers the step and heart-rate
     * callbacks again.
     */
    private BroadcastReceiver mOdmBleConnectedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            L.getLogger().tag("Zero").i("action: " + action);
            if ("com.lanriren.planetoid.broadcast.action_odm_ble_connected".equals(action)) {
                startStep();
            }
        }
    };

    /**
     * The null check stops a second call from registering the same receiver twice.
     */
    private void registerOdmBleReceivers() {
        if (odmBleIntentFilter == null) {
            odmBleIntentFilter = new IntentFilter();
            odmBleIntentFilter.addAction("com.lanriren.planetoid.broadcast.action_odm_ble_connected");
            registerReceiver(mOdmBleConnectedReceiver, odmBleIntentFilter);
            L.getLogger().tag("Zero").i("");
        }
    }

    /**
     * Must follow a registration, because unregisterReceiver throws IllegalArgumentException for a
     * receiver that isn't registered.
     */
    private void unregisterOdmBleReceivers() {
        unregisterReceiver(mOdmBleConnectedReceiver);
        odmBleIntentFilter = null;
        L.getLogger().tag("Zero").i("");
    }

    /**
     * Creates and acquires the lock once. Further calls do nothing until releaseWakeLock clears
     * the field.
     */
    private void acquireWakeLock() {
        if (mWakeLock == null) {
            PowerManager manager = (PowerManager) getSystemService(POWER_SERVICE);
            mWakeLock = manager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                    NNRunningService.class.getSimpleName());
            if (mWakeLock != null) {
                mWakeLock.acquire();
            }
        }
    }

    /**
     * Nulls the field so that a later acquireWakeLock builds a fresh lock.
     */
    private void releaseWakeLock() {
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    /**
     * Builds both background threads. onCreate calls it once and clearDoWorkThread undoes it.
     * Messages on one looper run one after another, so the worker's handlers never overlap each
     * other, though the spot-saving thread runs beside the worker.
     */
    private void initDoWorkThread() {
        mDoWorkThread = new HandlerThread("NRunningService-do-work", android.os.Process.THREAD_PRIORITY_BACKGROUND);
        mDoWorkThread.start();
        // Dispatches the messages posted by toHandleMessage, so GPS, sensor, clock and BLE
        // callbacks change the display here rather than on their own threads.
        mDoWorkHandler = new Handler(mDoWorkThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HANDLER_UPDATE_TIME:
                        handlerUpdateTime(msg);
                        break;
                    case HANDLER_SET_PAUSE:
                        handlerSetPause(msg);
                        break;
                    case HANDLER_SET_CONTINUE:
                        handlerSetContinue(msg);
                        break;
                    case HANDLER_RECEIVE_HR:
                        handlerReceiveHr(msg);
                        break;
                    case HANDLER_RECEIVE_STEP:
                        handlerReceiveStep(msg);
                        break;
                    case HANDLER_GPS:
                        handlerGps(msg);
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        };

        // Kept on its own thread so the once-a-second preferences commit doesn't delay display
        // updates on the worker.
        mSpotSavingThread = new HandlerThread("spot_saving", android.os.Process.THREAD_PRIORITY_BACKGROUND);
        mSpotSavingThread.start();
        mSpotSavingHandler = new Handler(mSpotSavingThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch(msg.what) {
                    case HANDLER_SPOT_SAVING:
                        handlerSpotSaving(msg);
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        };
    }

    /**
     * currTime is the clock value in milliseconds, and the display stores whole seconds: 65432 ms
     * becomes 65. The seconds string is parsed back to an int so sendNotification refreshes only
     * on multiples of five. The closing broadcast also carries any GPS, step or heart-rate change
     * flagged since the last one.
     */
    private synchronized void handlerUpdateTime(Message msg) {
        if (mRunningDisplay != null) {
            long currTime = (Long) msg.obj;
            mRunningDisplay.setTotalDuration(currTime / 1000);
            mRunningDisplay.setUpdateTime(true);
            String notifactionString = mRunningDisplay.getHour() + ":" + mRunningDisplay.getMin() + ":" + mRunningDisplay.getSecond();
            int second = Integer.parseInt(mRunningDisplay.getSecond());
            sendNotification(notifactionString,second);
            sendBroadCastUpdateRunningDisplay();
        }
    }

    /**
     * Idempotent: with no clock yet, or when already paused, it returns at once, so repeated pause
     * messages, such as the delayed ones from auto-pause, change nothing. Otherwise it sets the
     * shared pause flag, stops counting time and tells the UI.
     */
    private void handlerSetPause(Message msg) {
        L.getLogger().tag("Zero").i("getIsPause: " + Config.getIsPause());
        if (mRunningTimeClock == null) {
            return;
        }
        if (Config.getIsPause()) {
            return;
        }

        // 标记暂停
        Config.setPause(true);
        // convert2RunLocation, receiverStep and the sensor listener all read mIsRunning to tell a
        // paused run from a running one.
        mIsRunning = false;
        mRunningTimeClock.pauseClock();

        Intent intentSetPauseOrContinue = new Intent(ACTION_SET_PAUSE_CONTINUE);
        intentSetPauseOrContinue.putExtra(RUN_IS_PAUSE, true);
        sendBroadcast(intentSetPauseOrContinue);
    }

    /**
     * Mirror of handlerSetPause: ignored unless a clock exists and the run is paused. The UI hears
     * about the resume before the clock restarts.
     */
    private void handlerSetContinue(Message msg) {
        L.getLogger().tag("Zero").i("getIsPause: " + Config.getIsPause());
        if (mRunningTimeClock == null) {
            return;
        }
        if (!Config.getIsPause()) {
            // 如果之前未暂停
            return;
        }

        // 标记继续
        Config.setPause(false);
        mIsRunning = true;

        Intent intentSetPauseOrContinue = new Intent(ACTION_SET_PAUSE_CONTINUE);
        intentSetPauseOrContinue.putExtra(RUN_IS_PAUSE, false);
        sendBroadcast(intentSetPauseOrContinue);

        mRunningTimeClock.continueClock();
    }

    /**
     * When not running, the update is broadcast at once. While running, it waits for the next
     * time-tick broadcast, which sends the flagged heart rate together with the time.
     */
    private synchronized void handlerReceiveHr(Message msg) {
        receiverHr((Intent)msg.obj);
        if (!mIsRunning) {
            sendBroadCastUpdateRunningDisplay();
        }
    }

    /**
     * Only records the step sample; the change reaches the UI with the next time-tick broadcast.
     */
    private synchronized void handlerReceiveStep(Message msg) {
        receiverStep((Intent) msg.obj);
    }

    /**
     * Adds the distance from the previous accepted fix to the running total and shows the fix's
     * raw speed. The convert2RunLocation call also appends the point to the display's lists.
     */
    private synchronized void handlerGps(Message msg) {
        android.location.Location location = (android.location.Location) msg.obj;
        Location runLocation = convert2RunLocation(location);
        // 室外跑步计算距离

        if (mRunningDisplay != null) {
            double distance = getDistanceOutDoor(runLocation);
            double totalDistance = mRunningDisplay.getTotalDistance();
            totalDistance += distance;
            mRunningDisplay.setSpeed(location.getSpeed());
            mRunningDisplay.setTotalDistance(totalDistance);
            mRunningDisplay.setUpdateOther(true);
        }
    }

    /**
     * Returns without re-posting when no run is active, which ends the once-a-second loop.
     */
    private synchronized void handlerSpotSaving(Message msg) {
        if (mRunningDisplay == null) {
            return;
        }
        SharedPreferences sharedPreferences = getSharedPreferences(SPOT_SAVING_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // This runs every second on the spot-saving thread, while the worker thread changes the
        // same fields, so it holds the service lock. Once commandStop has cleared the display,
        // nothing more is saved.
        SpotSaving spotSaving = new SpotSaving(mIsRunning, mIsAutoPause, mProLocation, mPreTotalDistance, mRunType,
                isSendHRData, mRunningDisplay.deepClone(), mRunningTimeClock);

        // The snapshot is written as a Parcelable, marshalled to bytes and Base64-encoded, because
        // SharedPreferences stores only strings and primitives. unmarshallSpotSaving reverses
        // these steps.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(spotSaving, 0);
        byte[] data = parcel.marshall();
        String sString = Base64.encodeToString(data, Base64.DEFAULT);
        editor.putString("spotsaving", sString);

        // write pause start time
        long pauseStartTime = System.currentTimeMillis();
        // While paused, the saved time is the moment the pause began rather than now;
        // restoreProcess hands it back to the clock through setRunningTimeListener.
        if (Config.getIsPause() && mRunningTimeClock != null) {
            pauseStartTime = mRunningTimeClock.getPauseStartTime();
        }
        editor.putLong("pauseStartTime", pauseStartTime);

        editor.putBoolean("isRunning", mIsRunning);
        // commit writes synchronously, so this snapshot is stored before the next one is
        // scheduled.
        editor.commit();

        try {
            Thread.sleep(1);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Re-arms itself. The loop ends when commandStop removes the pending message or
        // clearDoWorkThread drops the handler.
        mSpotSavingHandler.sendEmptyMessageDelayed(HANDLER_SPOT_SAVING, 1000);
    }

    /**
     * The copy is taken before the update flags are cleared, so receivers see which parts changed
     * and each change is reported only once. Both callers are worker-thread handlers that already
     * hold the service lock.
     */
    private void sendBroadCastUpdateRunningDisplay() {
        if (mRunningDisplay != null) {
            Intent intent = new Intent(ACTION_UPDATE_RUNNINGDISPLAY);
            RunningDisplay runningDisplay = mRunningDisplay.deepClone();
            mRunningDisplay.setUpdateTime(false);
            mRunningDisplay.setUpdateOther(false);
            mRunningDisplay.setUpdateHeart(false);
            intent.putExtra(UPDATE_RUNNINGDISPLAY, runningDisplay);

            sendBroadcast(intent);
        }
    }

    /**
     * Full refresh: all three flags are forced on in the copy so a newly attached screen redraws
     * everything, and the passed object's own flags are left unchanged.
     */
    private synchronized void sendBroadCastUpdateRunningDisplay(RunningDisplay run) {
        if (run != null) {
            Intent intent = new Intent(ACTION_UPDATE_RUNNINGDISPLAY);
            RunningDisplay runningDisplay = run.deepClone();
            runningDisplay.setUpdateTime(true);
            runningDisplay.setUpdateOther(true);
            runningDisplay.setUpdateHeart(true);
            intent.putExtra(UPDATE_RUNNINGDISPLAY, runningDisplay);
            L.getLogger().tag("Zero").i("run: " + run);

            sendBroadcast(intent);
        }
    }

    /**
     * Builds a stored point from a fix and records it in the display. The speed becomes the paused
     * marker when not running and the weak-signal marker when accuracy is above 32; otherwise it
     * is the fix's own speed. Returns null and records nothing when there is no display or no
     * location list.
     */
    private Location convert2RunLocation(android.location.Location location) {
        Location runLocation = new Location();

        runLocation.setLatitude(location.getLatitude());
        runLocation.setLongitude(location.getLongitude());

        double speed = location.getSpeed();
        if (!mIsRunning) {
            speed = Constants.RUN_SPEED_PAUSED;
        } else if (location.hasAccuracy() && location.getAccuracy() > LOCATION_ACCURACY_WEAK) {
            speed = Constants.RUN_SPEED_GPS_SIGNAL_WEEK;
        }
        runLocation.realmSet$accuracy(location.getAccuracy());
        runLocation.setSpeed(speed);
        runLocation.setTimestamp(System.currentTimeMillis());

        if (mRunningDisplay != null && mRunningDisplay.getLocations() != null) {
            // Every point joins the location list, but a point with a negative speed enters the
            // map path only if it carries the weak-signal marker. Path points are converted with
            // BaiduMapUtils.getLatLngFromGPS.
            if (runLocation.getSpeed() >= 0 || runLocation.getSpeed() == Constants.RUN_SPEED_GPS_SIGNAL_WEEK) {
                mRunningDisplay.getNormalLatLngs().add(BaiduMapUtils.getLatLngFromGPS(runLocation));
            }
            mRunningDisplay.getLocations().add(runLocation);
        } else {
            runLocation = null;
        }
        return runLocation;
    }

    /**
     * Posts work to the worker thread. After clearDoWorkThread the handler is null, and late
     * callbacks are silently dropped.
     */
    private void toHandleMessage(int what, Object obj, int arg1, int arg2) {
        if (mDoWorkHandler != null) {
            Message msg = mDoWorkHandler.obtainMessage(what);
            msg.obj = obj;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            mDoWorkHandler.sendMessage(msg);
        }
    }

    /**
     * Delayed form, used by auto-pause. A queued message is discarded if clearDoWorkThread runs
     * first.
     */
    private void toHandleMessage(int what, Object obj, int arg1, int arg2, long delayMillis) {
        if (mDoWorkHandler != null) {
            Message msg = mDoWorkHandler.obtainMessage(what);
            msg.obj = obj;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            mDoWorkHandler.sendMessageDelayed(msg, delayMillis);
        }
    }

    /**
     * Pending messages are removed before quitSafely, so nothing queued runs during shutdown. Each
     * pair is nulled, which turns toHandleMessage and these guards into no-ops.
     */
    private void clearDoWorkThread() {
        if (mDoWorkHandler != null && mDoWorkThread != null) {
            mDoWorkHandler.removeCallbacksAndMessages(null);
            mDoWorkHandler = null;
            mDoWorkThread.quitSafely();
            mDoWorkThread = null;
        }

        if (mSpotSavingHandler != null && mSpotSavingThread != null) {
            mSpotSavingHandler.removeCallbacksAndMessages(null);
            mSpotSavingHandler = null;
            mSpotSavingThread.quitSafely();
            mSpotSavingThread = null;
        }
    }

    /**
     * Needs fine or coarse location permission. Without either, nothing registers and outdoor
     * distance stays at zero.
     */
    private void registerLocationListener() {
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // 检查权限
        String permission1 = Manifest.permission.ACCESS_FINE_LOCATION;
        String permission2 = Manifest.permission.ACCESS_COARSE_LOCATION;

        if (ActivityCompat.checkSelfPermission(this, permission1) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, permission2) == PackageManager.PERMISSION_GRANTED) {
            mLocationListener = new NRunningLocationListener();
            // Updates come at most once per second and only after about GPS_MIN_DISTANCE (5)
            // meters of movement.
            mLocationManager.requestLocationUpdates(getProvider(), 1000, GPS_MIN_DISTANCE, mLocationListener);
        }
    }

    /**
     * Picks the best enabled provider for fine accuracy, reported speed with high speed accuracy,
     * no cost and low power.
     */
    private String getProvider() {
        Criteria criteria = new Criteria();
        // 精度
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        // 是否需要获取海拔
        criteria.setAltitudeRequired(false);
        // 是否需要获取方位，比如行进方向
        criteria.setBearingRequired(false);
        // 是否需要获取速度
        criteria.setSpeedRequired(true);
        // 是否允许付款
        criteria.setCostAllowed(false);
        // 电池要求
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // 速度精度
        criteria.setSpeedAccuracy(Criteria.ACCURACY_HIGH);
        return mLocationManager.getBestProvider(criteria, true);
    }

    /**
     * Does nothing when the listener was never created, as on indoor runs or without permission.
     */
    private void unristerLocationListener() {
        if (mLocationManager != null && mLocationListener != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
    }

    /**
     * Registers only the accelerometer, at normal delay; readings feed NRunningSensorEventListener
     * for auto-pause.
     */
    private void registerSensorEventListener() {
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mAccelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorEventListener = new NRunningSensorEventListener();
        mSensorManager.registerListener(mSensorEventListener, mAccelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void unristerSensorEventListener() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorEventListener, mAccelerometerSensor);
        }
    }

    /**
     * Ongoing and not auto-cancelled. During a run, tapping it opens RunningActivity with a zero
     * countdown and the current setting, auto-pause and indoor flags. FLAG_UPDATE_CURRENT
     * refreshes those extras in the existing PendingIntent.
     */
    public Notification getNotification(String title){
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setContentText(title);
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        builder.setSmallIcon(R.mipmap.app_icon);
        Notification notification = null;
        if (mRunningDisplay == null){
            notification = builder.build();
        }else {
            Intent intent = new Intent(this, RunningActivity.class);
            intent.putExtra(RunSettingActivity.EXTRA_START_FROM_RUN_SETTING_ACTIVITY, true);
            intent.putExtra(RunSettingActivity.EXTRA_COUNT_DOWN_VALUE, 0);
            intent.putExtra(RunSettingActivity.EXTRA_RUNNING_SETTING, mRunningDisplay.getRunSetting());
            intent.putExtra(RunSettingActivity.EXTRA_AUTO_PAUSE, mIsAutoPause);
            intent.putExtra(RunSettingActivity.EXTRA_INDOOR_RUNNING, mRunType ==RUN_INDOOR);
            PendingIntent activity = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(activity);
            notification = builder.build();
        }
        return notification;
    }


    /**
     * Re-posts the foreground notification only when the second is a multiple of 5, so it updates
     * at 0:01:05 but not at 0:01:07 and the shown time moves in five-second steps.
     */
    public void sendNotification(String title, int second){
        if (second % 5 == 0) {
            startForeground(NOTIFICATION_ID, getNotification(title));
        }
    }
    /**
     * true removes the notification along with foreground status.
     */
    public void cancelNotification(){
        stopForeground(true);
    }

    /**
     * 室外，计算当前两个位移之间的距离
     */
    public double getDistanceOutDoor(Location location) {
        // mProLocation is the start of the next segment. A paused point never starts a segment and
        // cancels an open one, so ground covered while paused is skipped. After a resume, the
        // first good point only reseeds and returns 0. Points A, B, paused P, C, D return 0, |AB|,
        // 0, 0, |CD|.
        double distance = 0.0;

        if (mProLocation == null) {
            if (location.getSpeed() == Constants.RUN_SPEED_PAUSED) {
                // 如果起点，不合格
            } else {
                // 初始化起点
                mProLocation = location;
            }
        } else {
            if (location.getSpeed() == Constants.RUN_SPEED_PAUSED) {
                // 当前位置不合格，重置起点
                mProLocation = null;
            } else {
                // 前一个位置
                LatLng proLatLng = new LatLng(mProLocation.getLatitude(), mProLocation.getLongitude());
                // 当前位置
                LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                // 两位置之间距离
                distance = DistanceUtil.getDistance(proLatLng, currentLatLng);
                // 标记现在的位置
                mProLocation = location;
            }
        }
        return distance;
    }

    /**
     * 室内，返回据上次记录的总共距离，由步长累加而来，非总距离
     */
    private double getDistanceInDoor() {
        // Returns the distance delta of the newest step sample, or 0 when there are no samples or
        // its speed is not above zero. receiverStep calls it right after adding that sample, so
        // the result is the delta just received.
        double distance = 0.0;
        if (mRunningDisplay != null) {
            // 步频步幅数据
            List<StepModel> stepModels = mRunningDisplay.getStepModels();
            if (stepModels.size() > 0){
                StepModel stepModel = stepModels.get(Math.max(0, stepModels.size() - 1));
                if (stepModel.getSpeed() > 0) {
                    distance = stepModel.getTotalDistance();
                }
            }
        }
        return distance;
    }

    /**
     * 接受心率数据
     */
    private void receiverHr(Intent intent) {
        // Does nothing without an active display. With no skin contact the value is stored as 0,
        // and the sample is still added to the list.
        if (mRunningDisplay != null) {
            int hrDataValue = intent.getIntExtra("hrData", 0);
            int hrContactStatus = intent.getIntExtra("hrSensorContactStatus", Protocol.SENSOR_CONTACT_IS_NOT_DETECTED);
            if (hrContactStatus == Protocol.SENSOR_CONTACT_IS_NOT_DETECTED) {
                hrDataValue = 0;
            }


            HeartRate heartRate = new HeartRate();
            heartRate.setTimestamp(System.currentTimeMillis());
            heartRate.setValue(hrDataValue);
            mRunningDisplay.setSensorContactStatus(hrContactStatus);
            mRunningDisplay.getHeartRates().add(heartRate);
            mRunningDisplay.setHr(hrDataValue);
            mRunningDisplay.setUpdateHeart(true);
            // Only with voice broadcast on. The first reading at or over the limit speaks message
            // 9 and arms exceedLimit. If a reading more than 20 s later is still over, message 6
            // is spoken once and the flag disarmed. Message 9 repeats only 2 minutes after the
            // last one. A reading under the limit disarms the flag, which skips message 6.
            if (!isExceedLimitHR(hrDataValue)) {
                exceedLimit = false;
            }
            if (isExceedLimitHR(hrDataValue) && Config.RunSettingConfig.getVoiceBroadCast()) {

                long now = System.currentTimeMillis();
                int type = Config.RunSettingConfig.getVoiceType();
                if (exceedLimit) {
                    if(now - lastBroadCastTime > 20000) {
                        exceedLimit = false;
                        TtsUtils.getSpeechSynthesizer(this,type)
                                .speak(getString(R.string.ecg_voice_broadcast_6));
                    }
                }
                if(now - lastBroadCastTime > VOICE_TIME_DIFF) {
                    exceedLimit = true;
                    lastBroadCastTime = now;
                    TtsUtils.getSpeechSynthesizer(this,type)
                            .speak(getString(R.string.ecg_voice_broadcast_9));
                }

            }
        }
    }

    /**
     * The limit is 220 minus the user's age, inclusive: at age 30 a reading of 190 or more counts
     * as over.
     */
    private boolean isExceedLimitHR(int hr) {
        int max = 220 - Config.UserInfo.getAge();
        if (hr >= max) {
            return true;
        }
        return false;
    }

    /**
     * The band sends a running total distance, and only the change since the previous packet is
     * stored. The first packet, with the baseline still 0, sets the baseline and stores 0, so
     * totals of 100 then 130 store 0 then 30.
     */
    private void receiverStep(Intent intent) {
        if (mRunningDisplay != null) {
            StepModel stepModel = new StepModel();
            stepModel.setTimestamp(System.currentTimeMillis());
            // 如果暂停了
            stepModel.setSpeed(mIsRunning ? intent.getFloatExtra("speed", 0)
                    : Constants.RUN_SPEED_PAUSED);
            stepModel.setCadence(intent.getIntExtra("cadence", 0));
            stepModel.setStrideLength(intent.getFloatExtra("strideLength", 0));
            double totalDistance = intent.getFloatExtra("totalDistance", 0) ;
            if (mPreTotalDistance == 0) {
                mPreTotalDistance = totalDistance;
            }
            stepModel.setTotalDistance(totalDistance - mPreTotalDistance);
            mPreTotalDistance = totalDistance;
            mRunningDisplay.getStepModels().add(stepModel);

            // Indoor runs have no GPS. The total grows by the sample's delta when its speed is
            // above zero, and the shown speed is the sample's speed.
            if (mRunType == RUN_INDOOR) {
                double distance = getDistanceInDoor();
                // 上次总距离+刚计算出的路程
                distance = distance + mRunningDisplay.getTotalDistance();
                mRunningDisplay.setTotalDistance(distance);
                mRunningDisplay.setSpeed((float) stepModel.getSpeed());
                mRunningDisplay.setUpdateOther(true);
            }
        }
    }

    /**
     * Heart-rate warning state used only by receiverHr: the time message 9 was last spoken, and
     * whether message 6 may still follow it.
     */
    private long lastBroadCastTime = 0;
    private boolean exceedLimit = false;

    /**
     * Registers for band-connection broadcasts and binds OdmBleService, whose connection then
     * calls startStep. It also starts both threads, which must exist before any command because
     * startDaemon and commandStop use their handler.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        L.getLogger().tag("Zero").i("getCanRunService: " + Config.getCanRunService());
        registerOdmBleReceivers();

        bindService(new Intent(this, OdmBleService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        initDoWorkThread();
    }

    /**
     * Name of a command for logging; values outside COMMAND_START to COMMAND_STOP give Unknown.
     */
    private String getStartCommandString(int command) {
        String strCommand = "Unknown";
        switch (command) {
            case COMMAND_START:
                strCommand = "COMMAND_START";
                break;
            case COMMAND_PAUSE:
                strCommand = "COMMAND_PAUSE";
                break;
            case COMMAND_CONTINUE:
                strCommand = "COMMAND_CONTINUE";
                break;
            case COMMAND_STOP:
                strCommand = "COMMAND_STOP";
                break;
            default:
                break;
        }

        return strCommand;
    }

    /**
     * Each call reads the snapshot and then takes one of three paths. A live display is
     * rebroadcast in full and the command applied. With no display but a snapshot, the run is
     * restored first, so a following COMMAND_START finds a display and does nothing. Otherwise the
     * command runs on a fresh service. A null intent stops the service without asking for a
     * restart.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.getLogger().tag("Zero").i("command: " + intent);
        if (intent != null) {
            L.getLogger().tag("Zero").i("command: " + getStartCommandString(intent.getIntExtra(RUN_COMMAND, -1)));
        }
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }

        SharedPreferences sharedPreferences = getSharedPreferences(SPOT_SAVING_FILE_NAME, Context.MODE_PRIVATE);
        int command = intent.getIntExtra(RUN_COMMAND, -1);
        intent.putExtra(RUN_COMMAND, -1);

        L.getLogger().tag("Zero").i("command: " + getStartCommandString(command));

        long pauseStartTime = sharedPreferences.getLong("pauseStartTime", 0);
        String spotSavingStr = sharedPreferences.getString("spotsaving", "");
        SpotSaving spotSaving = unmarshallSpotSaving(spotSavingStr);

        if (mRunningDisplay != null) {
            L.getLogger().tag("Zero").i("mRunningDisplay != null standardProcess");
            sendBroadCastUpdateRunningDisplay(mRunningDisplay);

            trySendPauseOrContinue(command);
            standardProcess(command, intent);
        } else if (spotSaving != null) {
            L.getLogger().tag("Zero").i("restoreProcess");
            sendBroadCastUpdateRunningDisplay(spotSaving.getmRunningDisplay());
            trySendPauseOrContinue(command);
            restoreProcess(command, intent, spotSaving, pauseStartTime);
            standardProcess(command, intent);
        } else {
            L.getLogger().tag("Zero").i("standardProcess");
            standardProcess(command, intent);
        }

        return START_STICKY;
    }

    /**
     * Only for COMMAND_START: a screen that starts or reattaches is first told the current pause
     * state.
     */
    private void trySendPauseOrContinue(int command) {
        if (command == COMMAND_START) {
            Intent intentSetPauseOrContinue = new Intent(ACTION_SET_PAUSE_CONTINUE);
            intentSetPauseOrContinue.putExtra(RUN_IS_PAUSE, Config.getIsPause());
            sendBroadcast(intentSetPauseOrContinue);
        }
    }

    /**
     * Reverses the encoding in handlerSpotSaving. An empty or absent string gives null, which
     * onStartCommand treats as no saved run.
     */
    private SpotSaving unmarshallSpotSaving(String spotSavingStr) {
        SpotSaving ret = null;
        if (TextUtils.isEmpty(spotSavingStr)) {
            return ret;
        }

        long time = System.currentTimeMillis();
        byte[] data = Base64.decode(spotSavingStr, Base64.DEFAULT);

        Parcel parcel = Parcel.obtain();
        int length = data.length;
        parcel.unmarshall(data, 0, length);
        parcel.setDataPosition(0);

        ret = parcel.readParcelable(SpotSaving.class.getClassLoader());
        L.getLogger().tag("Zero").i("spotSaving: " + ret);
        long diff = System.currentTimeMillis() - time;
        L.getLogger().tag("Zero").i("time: " + diff);

        return ret;
    }

    /**
     * Unknown commands, including -1 for a missing extra, fall through without effect.
     */
    private void standardProcess(int command, Intent intent) {
        switch (command) {
            case COMMAND_START:
                commandStart(intent);
                break;
            case COMMAND_PAUSE:
                commandPause(intent);
                break;
            case COMMAND_CONTINUE:
                commandContinue(intent);
                break;
            case COMMAND_STOP:
                commandStop(intent);
                break;
        }
    }

    /**
     * Restores every saved field, then re-registers what a snapshot can't hold: band callbacks,
     * GPS on outdoor runs and, with auto-pause, the accelerometer. The pause state comes from
     * Config, not from the saved mIsRunning: when unpaused, the clock and running flag resume;
     * when paused, both stay stopped. The UI is told in either case.
     */
    private void restoreProcess(int command, Intent intent, SpotSaving spotSaving, long pauseStartTime) {
        long time = System.currentTimeMillis();
        if (spotSaving == null) {
            L.getLogger().tag("Zero").e("数据保存失败!!!");
            // 如果需要恢复数据但结果为空，则认定为已按下Stop按键
            commandStop(intent);
        } else {
            // 这里如果发现异常，需要重新启动APP的时候，只恢复除了jog和gps之外的数据到原来状态，智能手表的jog和gps需要重新注册。
            mIsRunning = spotSaving.ismIsRunning();
            mIsAutoPause = spotSaving.ismIsAutoPause();
            mProLocation = spotSaving.getmProLocation();
            mPreTotalDistance = spotSaving.getmPreTotalDistance();
            mRunType = spotSaving.getmRunType();
            isSendHRData = spotSaving.isSendHRData();
            mRunningDisplay = spotSaving.getmRunningDisplay();
            mRunningTimeClock = spotSaving.getmRunningTimeClock();
            L.getLogger().tag("Zero").i("call startStep");
            startStep();
            if (mRunType == RUN_OUTDOOR) {
                registerLocationListener();
            }
            // 不应该从0开始，应该从current time - 暂停时长
            mRunningTimeClock.setRunningTimeListener(pauseStartTime, new RunningTimeClock.RunningTimeListener() {
                @Override
                public void updateTime(long currTime) {
                    NNRunningService.this.toHandleMessage(HANDLER_UPDATE_TIME, currTime, -1, -1);
                }
            });

            L.getLogger().tag("Zero").i("isPause: " + Config.getIsPause());
            if (!Config.getIsPause()) {
                mIsRunning = true;
                mRunningTimeClock.continueClock();
                // 标记继续
                Intent intentSetPauseOrContinue = new Intent(ACTION_SET_PAUSE_CONTINUE);
                intentSetPauseOrContinue.putExtra(RUN_IS_PAUSE, false);
                sendBroadcast(intentSetPauseOrContinue);
            } else {
                mIsRunning = false;
                //标记暂停
                Intent intentSetPauseOrContinue = new Intent(ACTION_SET_PAUSE_CONTINUE);
                intentSetPauseOrContinue.putExtra(RUN_IS_PAUSE, true);
                sendBroadcast(intentSetPauseOrContinue);
            }
            startDaemon();

            if (mIsAutoPause) {
                registerSensorEventListener();
            }
            long diff = System.currentTimeMillis() - time;
            L.getLogger().tag("Zero").i("time: " + diff);
        }
    }
    /**
     * A second start while a display exists is ignored. Otherwise any old snapshot is cleared
     * first so it can't be restored into this run. The display is built before GPS registration so
     * early fixes have a target, and the pause flag is cleared before the clock starts so later
     * pause and continue messages see a running state.
     */
    private void commandStart(Intent intent) {
        long time = System.currentTimeMillis();
        L.getLogger().tag("Zero").i("mRunningDisplay: " + mRunningDisplay);
        L.getLogger().tag("Zero").i("getCanRunService: " + Config.getCanRunService());
        if (mRunningDisplay != null) {
            L.getLogger().tag("Zero").i("mRunningDisplay != null");
        } else {
            clearSpotSaving();
            L.getLogger().tag("Zero").i("call startStep");
            startStep();
            // 获取关键数据
            mRunType = intent.getIntExtra(RUN_TYPE, RUN_OUTDOOR);
            mIsAutoPause = intent.getBooleanExtra(RUN_AUTOPAUSE, false);
            RunSetting setting = (RunSetting) intent.getSerializableExtra(RUN_SETTING);



            // 初始化跑步数据显示
            mRunningDisplay = new RunningDisplay();
            mRunningDisplay.setRunSetting(setting);
            mRunningDisplay.init(0, 0, 0, 0);

            // 根据标准获取GPS数据或者回传数据
            if (mRunType == RUN_OUTDOOR) {
                // 开始GPS定位
                registerLocationListener();
            }


            // 启动计时器
            mRunningTimeClock = new RunningTimeClock();
            mIsRunning = true;
            // 标记继续
            Config.setPause(false);

            // Each tick is posted to the worker thread, where handlerUpdateTime applies it.
            mRunningTimeClock.startClock(new RunningTimeClock.RunningTimeListener() {
                @Override
                public void updateTime(long currTime) {
                    NNRunningService.this.toHandleMessage(HANDLER_UPDATE_TIME, currTime, -1, -1);
                }
            });
            startDaemon();
            if (mIsAutoPause) {
                registerSensorEventListener();
            }


            // 标记可以跑步
            Config.setCanRunService(true);
            long diff = System.currentTimeMillis() - time;
            L.getLogger().tag("Zero").i("time: " + diff);
        }
    }

    /**
     * Shared tail of start and restore: keeps the CPU awake, starts Service1 and schedules the
     * first snapshot one second ahead, after which handlerSpotSaving re-arms itself.
     */
    private void startDaemon() {
        acquireWakeLock();
        Intent service = new Intent(this, Service1.class);
        startService(service);
        mSpotSavingHandler.sendEmptyMessageDelayed(HANDLER_SPOT_SAVING, 1000);
    }

    /**
     * Pause and continue go through the worker thread, as auto-pause does, so they are ordered
     * with data updates and share the same duplicate guards.
     */
    private void commandPause(Intent intent) {
        toHandleMessage(HANDLER_SET_PAUSE, null, -1, -1);
    }

    private void commandContinue(Intent intent) {
        toHandleMessage(HANDLER_SET_CONTINUE, null, -1, -1);
    }

    /**
     * Stops snapshotting first, marks the run stopped and sends the final display copy in
     * ACTION_SAVE_TO_REALM. The copy is taken before reset because the live object is cleared and
     * dropped. Holding the service lock keeps a snapshot from being taken halfway through.
     * stopSelf leads to onDestroy, which tears down listeners and threads.
     */
    private synchronized void commandStop(Intent intent) {

        long time = System.currentTimeMillis();
        mSpotSavingHandler.removeMessages(HANDLER_SPOT_SAVING);

        mIsRunning = false;
        Config.setPause(true);  //  暂停时从后台过来的资料不予处理

        Intent saveToRealmIntent = new Intent(ACTION_SAVE_TO_REALM);
        RunningDisplay runningDisplay = null;
        if (mRunningDisplay != null) {
            runningDisplay = mRunningDisplay.deepClone();
            L.getLogger().tag("Zero").i("distance: " + runningDisplay.getTotalDistance());
            mRunningDisplay.setUpdateTime(false);
            mRunningDisplay.setUpdateOther(false);
            mRunningDisplay.setUpdateHeart(false);
            mRunningDisplay.reset();
            mRunningDisplay = null;
            saveToRealmIntent.putExtra(UPDATE_RUNNINGDISPLAY, runningDisplay);
        }

        sendBroadcast(saveToRealmIntent);
        // 标记不可以跑步
        Config.setCanRunService(false);
        stopSelf();

        long diff = System.currentTimeMillis() - time;
        L.getLogger().tag("Zero").i("time: " + diff);
    }

    /**
     * Session teardown: stops Service1, releases the wake lock, unregisters the band, GPS and
     * sensor callbacks, stops the clock, removes the notification and erases the snapshot so a
     * later start won't restore this run.
     */
    private void clearDemonAndRegister() {
        Intent service = new Intent(this, Service1.class);
        stopService(service);
        releaseWakeLock();

        // 停止与手环数据交互
        stopStep();
        // 停止GPS位置监听
        unristerLocationListener();
        // 停止重力加速度传感器监听
        unristerSensorEventListener();

        if (mRunningTimeClock != null) {
            mRunningTimeClock.stopClock();
            mRunningTimeClock = null;
        }

        cancelNotification();

        clearSpotSaving();

    }

    /**
     * Removes every key in the snapshot file. commit writes at once, so the next onStartCommand
     * can't read stale data.
     */
    private void clearSpotSaving() {
        SharedPreferences sharedPreferences = getSharedPreferences(SPOT_SAVING_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }
    

    /**
     * Teardown order: the receiver, then session resources, then threads, so queued work is
     * dropped before the binding to OdmBleService is released. The snapshot is cleared again
     * before AppUtils.killSelf.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        L.getLogger().tag("Zero").i("");
        unregisterOdmBleReceivers();

        clearDemonAndRegister();
        clearDoWorkThread();

        unbindService(serviceConnection);

        clearSpotSaving();
        AppUtils.killSelf();
    }

    /**
     * Not bindable; clients control it through start intents and follow it through broadcasts.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Once OdmBleService connects, the stored proxy lets startStep register. A disconnect leaves
     * the old proxy in place.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            L.getLogger().tag("Zero").i("name: " + name);
            L.getLogger().tag("Zero").i("service: " + service + "call startStep");
            NNRunningService.this.runningServiceHandle = RunningServiceHandle.Stub.asInterface(service);
            startStep();
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Registers step and heart-rate callbacks with the band service. It is called on connection,
     * on the band-connected broadcast, at start and on restore, and does nothing before the
     * connection exists. Remote failures are printed and otherwise ignored.
     */
    public void startStep() {
        L.getLogger().tag("Zero").i("runningServiceHandle: " + runningServiceHandle);
        L.getLogger().tag("Zero").i("mIsRunning: " + mIsRunning);
        if (runningServiceHandle != null ) {
            try {
                // Step packets are parsed by RunningHandle and passed to the worker thread in an
                // Intent whose extra keys are the ones receiverStep reads.
                runningServiceHandle.registerStep(new IRunningDataResult.Stub() {
                    @Override
                    public void onDataResult(byte[] bytes) throws RemoteException {
                        RunningHandle runningHandle = new RunningHandle();
                        RunningHandle.RunningEntity runningEntity = runningHandle.parserData(bytes);

                        String msg = "registerStep data: " + bytes;
                        L.getLogger().tag("Zero").i("fanzhang", msg);
                        // Step data is forwarded while paused too: receiverStep marks it with
                        // speed -999, so it moves the distance baseline but adds no distance.
                        Intent intent = new Intent(Protocol.ACTION_RUNNING_SPEED_AND_CADENCE);
                        intent.putExtra("speed", runningEntity.getSpeed());
                        intent.putExtra("cadence", runningEntity.getCadence());
                        intent.putExtra("strideLength", runningEntity.getStrideLength());
                        intent.putExtra("totalDistance", runningEntity.getTotalDistance());
                        NNRunningService.this.toHandleMessage(HANDLER_RECEIVE_STEP, intent, -1, -1);
                    }
                });
                // Heart-rate packets are parsed by HRMHandle, and the value and contact status
                // reach receiverHr through the worker thread.
                runningServiceHandle.registerHrNotify(new IRunningDataResult.Stub() {
                    @Override
                    public void onDataResult(byte[] bytes) throws RemoteException {
                        String msg = "registerHrNotify data: " + bytes;
                        L.getLogger().tag("Zero").i("fanzhang", msg);
                        HRMHandle hrmHandle = new HRMHandle();
                        HRMHandle.HREntity hrEntity = hrmHandle.parserData(bytes);
                        Intent intent = new Intent(Protocol.ACTION_HR_DATA);
                        intent.putExtra("hrData", hrEntity.getHrValue());
                        intent.putExtra("hrSensorContactStatus", hrEntity.getSensorStatus());
                        NNRunningService.this.toHandleMessage(HANDLER_RECEIVE_HR, intent, -1, -1);
                    }
                });
                runningServiceHandle.startEcg(null);
                runningServiceHandle.receiveEcgData(null);
                runningServiceHandle.receiveSportState(null);
                runningServiceHandle.stopEcg(null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Undoes both registrations made in startStep; remote failures are printed and ignored.
     */
    public void stopStep() {
        if (runningServiceHandle != null) {
            try {
                runningServiceHandle.unRegisterStep();
                runningServiceHandle.unRegisterHrNotify();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * GPS监听
     */
    private class NRunningLocationListener implements LocationListener {

        /**
         * Forwards only fixes that report an accuracy of 32 or better; fixes with no accuracy are
         * dropped as well.
         */
        @Override
        public void onLocationChanged(android.location.Location location) {
            if (location.hasAccuracy() && !(location.getAccuracy() > LOCATION_ACCURACY_WEAK)) {
                NNRunningService.this.toHandleMessage(HANDLER_GPS, location, -1, -1);
            }
        }

        /**
         * Provider status and enable or disable events are not acted on.
         */
        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {


        }

        @Override
        public void onProviderEnabled(String s) {


        }

        @Override
        public void onProviderDisabled(String s) {
        }
    }

    /**
     * 重力加速度监听
     */
    private class NRunningSensorEventListener implements SensorEventListener {

        /**
         * Movement score above which a reading counts as moving; see isNeedAutoPause.
         */
        private static final int AUTO_RUN_PAUSE_THRESHOLD = 350;

        /**
         * Counts of consecutive moving and still readings. Each resets the other, and both are
         * capped at 1000.
         */
        private int mRunCount = 0;                            /* 跑起来的计次 */
        private int mPauseCount = 0;                          /* 停下来的计次 */
        /**
         * Axis values and time of the last still reading, the baseline each new reading is
         * compared against.
         */
        private float mLastX = 0;                                                       /* 上次X轴上的加速度 */
        private float mLastY = 0;
        private float mLastZ = 0;
        private long mLastTime = 0;

        @Override
        public void onSensorChanged(SensorEvent event) {

            // More than 50 still readings in a row while running post a pause 5 s later and
            // restart the count. The delayed message stays queued even if movement returns, and
            // handlerSetPause skips it when already paused. The fourth moving reading while not
            // running posts a continue right away.
            if (isNeedAutoPause(event)) {
                mRunCount = 0;
                if (mPauseCount < 1000) {
                    mPauseCount++;
                }

                if (mIsRunning && mPauseCount > 50) {
                    mPauseCount = 0;
                    // 处于开始状态并且持续静止时，延时暂停
                      NNRunningService.this.toHandleMessage(HANDLER_SET_PAUSE, null, -1, -1, 1000*5);

                }
            } else {
                mPauseCount = 0;
                if (mRunCount < 1000) {
                    mRunCount++;
                }

                if (mRunCount > 3 && !mIsRunning ) {
                    mRunCount = 0;
                     NNRunningService.this.toHandleMessage(HANDLER_SET_CONTINUE, null, -1, -1);

                }
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }

        /**
         * Compares the sum of the three axes with the last still reading, divided by the elapsed
         * milliseconds and scaled by 10000: sums differing by 2.0 over 50 ms score 400, above 350,
         * so the reading is moving. A moving reading returns early without updating the baseline.
         * Still readings and non-accelerometer events return true.
         */
        private boolean isNeedAutoPause(SensorEvent event) {

            int type = event.sensor.getType();
            if (type == Sensor.TYPE_ACCELEROMETER) {
                float valueX = event.values[0];
                float valueY = event.values[1];
                float valueZ = event.values[2];

                long currTime = System.currentTimeMillis();
                long duration = currTime - mLastTime;

                float powDelta = Math.abs(valueX + valueY + valueZ - mLastX - mLastY - mLastZ);
                float movement = powDelta / duration * 10000;
                if (movement > AUTO_RUN_PAUSE_THRESHOLD) {
                    return false;
                }

                mLastTime = currTime;
                mLastX = valueX;
                mLastY = valueY;
                mLastZ = valueZ;
            }
            return true;
        }

    }
}
