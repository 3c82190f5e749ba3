/*
 * Drives the screen shown during a run. It may first play a numeric countdown, then tells
 * NNRunningService to start, and afterwards sends pause, continue and stop commands to it as
 * Intents built by sendToService. The service answers through three broadcast actions handled by
 * mRefreshRunningReceiver. That receiver stores the latest RunningDisplay, pushes it into
 * whichever indoor or outdoor fragment was created, keeps the pause button in step, and on the
 * save action stores the run and opens its detail page. The finish button checks that display
 * against a minimum distance and the RunSetting target before stopping, and a title-bar lock icon
 * shows a touch-swallowing overlay that a slide gesture removes.
 */
package com.lanriren.planetoid.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;

import com.lanriren.common.view.ContinuePauseButton;
import com.lanriren.common.view.FinishButton;
import com.lanriren.common.view.SlideUnlockView;
import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.ApplicationContext;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.adapter.model.RunSetting;
import com.lanriren.planetoid.adapter.model.RunningDisplay;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.global.UserSetting;
import com.lanriren.planetoid.service.JobScheduleService;
import com.lanriren.planetoid.service.NNRunningService;
import com.lanriren.planetoid.service.RunningServiceUtil;
import com.lanriren.planetoid.ui.dialog.SuperDialog;
import com.lanriren.planetoid.ui.fragment.RunningIndoorFragment;
import com.lanriren.planetoid.ui.fragment.RunningOutdoorBaiduFragment;
import com.lanriren.planetoid.ui.model.SensorContactStatusHelper;
import com.lanriren.planetoid.util.AppUtils;
import com.lanriren.planetoid.util.L;
import com.lanriren.planetoid.util.NetworkUtils;
import com.lanriren.planetoid.util.ToastUtils;
import com.lanriren.planetoid.util.UnitUtils;

import java.util.HashMap;
import java.util.Map;

public class RunningActivity extends BaseActivity {
    private final String TAG = RunningActivity.class.getSimpleName();
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.fl_running_content)
    FrameLayout mFlContent;
    @BindView(R.id.fl_running_lock_screen)
    FrameLayout mFlLockScreen;
    @BindView(R.id.slideunlockview_running)
    SlideUnlockView mSlideUnlockView;
    @BindView(R.id.tglbtn_running_pause_or_continue)
    ContinuePauseButton mTglbtnPauseOrContinue;
    @BindView(R.id.finishbutton_running)
    FinishButton mFinishButton;
    @BindView(R.id.viewflipper_running_countdown)
    ViewFlipper mViewFlipper;

    private RunningOutdoorBaiduFragment mRunningOutdoorFragment;

    private RunSetting mRunSetting;
    private RunningDisplay mRunningDisplay;
    private boolean isFromRunSettingActivity = false;
    private int mCountdown = 0;
    private boolean isAutoPause = false;
    /**
     * Set by onPause when it hides a visible countdown, so onResume can show it again; the
     * flipper's children and flipping are left as they were.
     */
    private boolean isCountdownHidden = false;

    private boolean isInDoorRunning = false;
    /**
     * True from initData until the receiver gets its first non-null display update.
     */
    private boolean isInit = false;
    private SuperDialog mInvalidRunningDataDialog;
    private RunningIndoorFragment mRunningIndoorFragment;
    private SensorContactStatusHelper mSensorContactStatusHelper = new SensorContactStatusHelper();
    private TitleBar.ImageAction mSensorContactStatusAction = new TitleBar.SimpleImageAction(R.drawable.nav_ic_zeetion_conect);

    /**
     * Lock icon view returned by addAction; its drawable switches between the locked and unlocked
     * variants from getLockDrawableResId.
     */
    private ImageView mIvLock;

    @Override
    public int getLayoutId() {
        return R.layout.activity_running;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        registerReceivers();
        mTglbtnPauseOrContinue.setStatus(false);
        mTglbtnPauseOrContinue.setMyListener(new ContinuePauseButton.MyListener() {
            @Override
            public void onStatus(boolean status) {
                if (status) {
                    sendToService(NNRunningService.COMMAND_PAUSE);
                } else {
                    sendToService(NNRunningService.COMMAND_CONTINUE);
                }
            }
        });
        // Order matters: initStartParams must set isInDoorRunning, mRunSetting and isAutoPause
        // before initData picks the fragment and may start the run, and before initTitleBar picks
        // the indoor drawables.
        initStartParams();
        initData();
        initTitleBar();
    }

    private void initStartParams() {
        Intent paramsIntent = getIntent();
        //获取传递过来的参数
        isFromRunSettingActivity = paramsIntent.getBooleanExtra(RunSettingActivity.EXTRA_START_FROM_RUN_SETTING_ACTIVITY, false);
        mRunSetting = (RunSetting) paramsIntent.getSerializableExtra(RunSettingActivity.EXTRA_RUNNING_SETTING);
        mCountdown = paramsIntent.getIntExtra(RunSettingActivity.EXTRA_COUNT_DOWN_VALUE, 0);
        isAutoPause = paramsIntent.getBooleanExtra(RunSettingActivity.EXTRA_AUTO_PAUSE, false);
        // Indoor mode comes from the saved config, not from the Intent.
        isInDoorRunning = Config.RunSettingConfig.getIndoorRunning();
    }

    /**
     * Every command carries the full run context, so the service gets type, auto-pause flag and
     * setting even on pause or stop. run_id is a fresh millisecond timestamp on each call, so it
     * differs between start and later commands.
     */
    private void sendToService(int command) {
        Intent intent = new Intent(this, NNRunningService.class);
        intent.putExtra("run_command", command);
        intent.putExtra("run_id", System.currentTimeMillis());
        intent.putExtra("run_type", isInDoorRunning ? NNRunningService.RUN_INDOOR : NNRunningService.RUN_OUTDOOR);
        intent.putExtra("run_autopause", isAutoPause);
        intent.putExtra("run_setting", mRunSetting);
        startService(intent);
    }

    public void initData() {
        isInit = true;
        // Returning true consumes every touch on the lock overlay, so while it is visible the
        // controls beneath it cannot be pressed.
        mFlLockScreen.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });
        mSlideUnlockView.setOnSildeUnlockListener(new OnSildeUnlockListenerImpl());
        mFinishButton.setOnFinishButtonListener(new OnFinishButtonListenerImpl());
        initRunningFragment();
        // Reads the countdown extra again instead of using mCountdown; both come from the same
        // key, so the values match.
        int countdownValue = getIntent().getIntExtra(RunSettingActivity.EXTRA_COUNT_DOWN_VALUE, 0);
        showCountdown(countdownValue);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the service is not running on return, it is started with a bare Intent that carries
        // no run_command extra.
        if (!AppUtils.isServiceWork(ApplicationContext.getInstance().getApplicationContext(), NNRunningService.class.getName())) {
            Intent intent = new Intent(this, NNRunningService.class);
            startService(intent);
        }
        // Registers again after onPause; a null intentFilter is the flag that the receiver is
        // currently unregistered.
        registerReceivers();
        if (isCountdownHidden) {
            isCountdownHidden = false;
            mViewFlipper.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        unregisterReceivers();
        // The countdown flipper is hidden while paused and restored in onResume; no broadcasts are
        // received between these two calls.
        if (mViewFlipper.getVisibility() == View.VISIBLE) {
            mViewFlipper.setVisibility(View.GONE);
            isCountdownHidden = true;
        }
        super.onPause();
    }

    /**
     * Left empty so the back key does nothing; the screen closes only through the finish flow or
     * the receiver's finish paths.
     */
    @Override
    public void onBackPressed() {

    }

    private class OnSildeUnlockListenerImpl implements SlideUnlockView.OnSildeUnlockListener {
        @Override
        public void unlock() {
            // Restores the unlocked icon and removes the overlay that locking showed.
            mIvLock.setImageDrawable(getResources().getDrawable(getLockDrawableResId(false)));
            mFlLockScreen.setVisibility(View.GONE);
        }
    }

    private class OnFinishButtonListenerImpl implements FinishButton.OnFinishButtonListener {
        @Override
        public void onFinish() {
            // A null display means no update broadcast has arrived yet; the last else handles it
            // by stopping and closing at once.
            if (mRunningDisplay != null) {
                L.getLogger().tag("Zero").i("totalDistance: " + mRunningDisplay.getTotalDistance());
                // A display distance of 5 or less counts as invalid. For example, a total of 3
                // shows the dialog, and after 1000 ms the dialog is dismissed, the run stopped,
                // MainActivity opened and this activity finished.
                if (mRunningDisplay.getTotalDistance() <= 5) {
                    mInvalidRunningDataDialog = showInvalidRunningDataDialog();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mInvalidRunningDataDialog != null) {
                                mInvalidRunningDataDialog.dismiss();
                            }
                            stopRun();
                            //回首页
                            openActivity(MainActivity.class);
                            finish();
                        }
                    }, 1000);
                    return;
                }
                if (mRunSetting != null) {
                    RunSetting.RunType type = mRunSetting.getType();
                    // Stays 0 for TIME runs, so the distance clause below can only fire for
                    // DISTANCE runs.
                    float totaldistance = 0;
                    if (type == RunSetting.RunType.DISTANCE) {
                        totaldistance = mRunSetting.getDistance();
                        //英制
                        if (Config.UserInfo.getUnit() == UserSetting.Unit.BRITISH_SYSTEM) {
                            totaldistance = (float) UnitUtils.mi2Km(totaldistance);
                        }
                    }
                    // Falling short of the target asks for confirmation, e.g. a TIME run with a
                    // target of 1200 and 900 elapsed; cancel leaves the run going. Reaching the
                    // target stops without asking. This path does not call finish, so the activity
                    // stays open until the receiver handles action_save_to_realm.
                    if ((type == RunSetting.RunType.TIME && mRunningDisplay.getTotalDuration() < mRunSetting.getTime()) || (type == RunSetting.RunType.DISTANCE && mRunningDisplay.getTotalDistance() < totaldistance)) {
                        showNotAchieveTargetDialog();
                    } else {
                        stopRun();
                    }
                } else {
                    stopRun();
                }
            } else {
                stopRun();
                finish();
            }
        }

        @Override
        public void onCancel() {

        }
    }

    private void initRunningFragment() {
        // Only one of the two fragment fields is ever set, and the receiver's if/else relies on
        // that to pick which fragment to refresh.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (isInDoorRunning) {
            mRunningIndoorFragment = RunningIndoorFragment.newInstance();
            fragmentManager.beginTransaction().replace(R.id.fl_running_content, mRunningIndoorFragment, RunningIndoorFragment.class.getSimpleName()).commit();
        } else {
            mRunningOutdoorFragment = RunningOutdoorBaiduFragment.newInstance();
            fragmentManager.beginTransaction().replace(R.id.fl_running_content, mRunningOutdoorFragment, RunningOutdoorBaiduFragment.class.getSimpleName()).commit();
        }
    }

    private void initTitleBar() {
        mTitleBar.setTitle(R.string.run_running_title);
        mTitleBar.addAction(mSensorContactStatusAction);
        // The sensor icon starts hidden until a display update passes its status to
        // SensorContactStatusHelper.
        mSensorContactStatusAction.setVisible(View.GONE);
        mIvLock = (ImageView) mTitleBar.addAction(
                new TitleBar.ImageAction(getLockDrawableResId(false)) {
                    @Override
                    public void performAction(View view) {
                        // Locking swaps in the locked icon, shows the touch-consuming overlay and
                        // resets the slider, so a full new slide is needed to unlock.
                        mIvLock.setImageDrawable(getResources().getDrawable(getLockDrawableResId(true)));
                        mFlLockScreen.setVisibility(View.VISIBLE);
                        mSlideUnlockView.resetView();
                    }
                });
        initTitleBarStyle();
    }

    private void initTitleBarStyle() {
        // Outdoor mode keeps the layout's title-bar styling. Indoor mode recolors the bar and sets
        // the indoor unlocked lock icon again, which only works once mIvLock exists.
        if (isInDoorRunning) {
            mTitleBar.setBackgroundColor(Color.parseColor("#1e423d"));
            mTitleBar.setTitleColor(Color.WHITE);
            mIvLock.setImageDrawable(getResources().getDrawable(getLockDrawableResId(false)));
        }
    }

    private void startRunning() {
        Context mContext = this;
        // Without a network the run is not started and only a toast is shown.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            ToastUtils.show(R.string.no_network);
        } else {
            // On API 21 and above, JobScheduleService is started alongside the run; stopRun stops
            // it under the same check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Intent mKeepLiveService = new Intent(this, JobScheduleService.class);
                startService(mKeepLiveService);
            }
            // The Config flag is raised before the start command and lowered after the stop
            // command in stopRun.
            Config.setCanRunService(true);
            sendToService(NNRunningService.COMMAND_START);
        }

    }

    private void stopRun() {
        L.getLogger().tag("Zero").i("");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent mKeepLiveService = new Intent(RunningActivity.this, JobScheduleService.class);
            stopService(mKeepLiveService);
        }
        sendToService(NNRunningService.COMMAND_STOP);

        Config.setCanRunService(false);
    }

    /**
     * For a countdown of n it adds n+1 full-screen labels from n down to 0; 3 gives 3, 2, 1, 0.
     * When the flipper's in-animation starts on the label 0, the flipper is hidden, stopped and
     * emptied, and the run starts. With 0 the run starts at once.
     */
    private void showCountdown(int countdown) {
        if (countdown > 0) {
            mViewFlipper.setVisibility(View.VISIBLE);
        } else {
            startRunning();
        }
        for (int i = (countdown); i >= 0; i--) {
            TextView tv = new TextView(this);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            //设置View属性
            tv.setLayoutParams(layoutParams);
            tv.setTextColor(getResources().getColor(R.color.white));
            tv.setTextSize(173);
            tv.setGravity(Gravity.CENTER);
            tv.setText(String.valueOf(i));
            mViewFlipper.addView(tv);
        }

        // Needs the layout to give the flipper an in-animation, because getInAnimation is used
        // directly. The check compares text, so it relies on the labels being exactly the digits
        // added above.
        mViewFlipper.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                String value = ((TextView) (mViewFlipper.getCurrentView())).getText().toString();
                if (value.equals(String.valueOf(0))) {
                    mViewFlipper.setVisibility(View.GONE);
                    mViewFlipper.stopFlipping();
                    mViewFlipper.removeAllViews();
                    startRunning();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mViewFlipper.startFlipping();
    }

    /**
     * The returned dialog is not kept; confirming stops the run, and cancel only closes the
     * dialog.
     */
    private SuperDialog showNotAchieveTargetDialog() {
        return new SuperDialog.Builder(this)
                .setDrawable(R.drawable.ecg_ic_remind04)
                .setMessage(getString(R.string.dialog_not_achieve_target))
                .setNegativeButton(getString(R.string.dialog_cancel), null)
                .setPositiveButton(getString(R.string.dialog_confirm), new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View view) {
                        stopRun();
                    }
                })
                .build();
    }

    /**
     * Has no buttons; the Handler in onFinish dismisses it after 1000 ms.
     */
    private SuperDialog showInvalidRunningDataDialog() {
        return new SuperDialog.Builder(this)
                .setDrawable(R.drawable.ecg_ic_remind04)
                .setMessage(getString(R.string.dialog_invalid_running_data))
                .build();
    }

    /**
     * Passes the saved run's start time as the key for the detail page, plus a true where-from
     * flag, then finishes so back does not return here.
     */
    private void openRunRecordDetailActivity(long startTime) {
        Map<String, Object> map = new HashMap<>();
        map.put(RunRecordDetailsActivity.EXTRA_START_TIME, startTime);
        map.put(RunRecordDetailsActivity.EXTRA_WHERE_FROM, true);
        openActivity(RunRecordDetailsActivity.class, map);
        finish();
    }

    /**
     * Indoor mode uses the variants of the on/off drawables ending in 1; isLock picks on over off.
     */
    private int getLockDrawableResId(boolean isLock) {
        return isInDoorRunning ? (isLock ? R.drawable.nav_btn_on1 : R.drawable.nav_btn_off1) : (isLock ? R.drawable.nav_btn_on : R.drawable.nav_btn_off);
    }

    private BroadcastReceiver mRefreshRunningReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Action strings must match those added in registerReceivers.
            if (action.equals("action_update_runningdisplay")) {
                // Each update replaces mRunningDisplay, which onFinish later reads for distance
                // and duration.
                mRunningDisplay = intent.getParcelableExtra("update_runningdisplay");
                if (mRunningDisplay != null) {
                    if(isInit){
                        isInit = false;
                    }
                    int sensorContactStatus = mRunningDisplay.getSensorContactStatus();
                    mSensorContactStatusHelper.sensorContactStatusProcess(mSensorContactStatusAction, sensorContactStatus);
                    if (mRunningOutdoorFragment != null) {
                        mRunningOutdoorFragment.refreshRunning(mRunningDisplay, true);
                    } else if (mRunningIndoorFragment != null) {
                        mRunningIndoorFragment.refreshRunning(mRunningDisplay, true);
                    }
                }
            } else if (action.equals("action_save_to_realm")) {
                // The save broadcast carries the final display under the same extra key as
                // updates.
                mRunningDisplay = intent.getParcelableExtra("update_runningdisplay");
                // Spot-saving preferences are wiped with commit before the save decision, whatever
                // the distance.
                clearSpotSaving();
                if(mRunningDisplay == null) {
                    finish();
                }else if (mRunningDisplay.getTotalDistance() > 0) {
                    long startTime = RunningServiceUtil.save2Realm(mRunningDisplay);
                    openRunRecordDetailActivity(startTime);
                } else {
                    finish();
                }
            } else if (action.equals("action_set_pause_continue")) {
                boolean isPause = intent.getBooleanExtra("run_is_pause", false);
                // Keeps the toggle in step with the pause state the service reports.
                mTglbtnPauseOrContinue.setStatus(isPause);
            }
        }
    };
    /**
     * Non-null exactly while mRefreshRunningReceiver is registered.
     */
    private IntentFilter intentFilter = null;
    private void registerReceivers() {
        if (intentFilter == null) {
            intentFilter = new IntentFilter();
            intentFilter.addAction("action_update_runningdisplay");
            intentFilter.addAction("action_set_pause_continue");
            intentFilter.addAction("action_save_to_realm");
            registerReceiver(mRefreshRunningReceiver, intentFilter);
            L.getLogger().tag("Zero").i("");
        }
    }

    private void unregisterReceivers() {
        unregisterReceiver(mRefreshRunningReceiver);
        // Clearing the filter lets the next registerReceivers call register again.
        intentFilter = null;
        L.getLogger().tag("Zero").i("");
    }


    private void clearSpotSaving() {
        // Removes every key in the private _spot_saving_file_name preferences file; commit writes
        // synchronously on the calling thread.
        SharedPreferences sp = getSharedPreferences("_spot_saving_file_name", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

}
