/*
 * Runs one manual ECG measurement, with every strap command going through the binder of the bound
 * EcgDataService. Pressing start checks the BLE connection and device support, then asks the
 * binder to start ECG. A successful StartEcgRsp stamps mStartTime, starts a one-second timer and
 * registers heart-rate and ECG listeners, which feed the wave view, the heart-rate panel and the
 * service. Stop undoes this through StopEcgRsp. When the service reports its save is done, the
 * screen may open the ECG record screen or simply close, depending on mIsStopNormal.
 */
package com.lanriren.planetoid.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanriren.common.view.TitleBar;
import com.lanriren.common.view.ecgview.EcgWaveView;
import com.lanriren.common.view.hrpanel.HrPanelView;
import com.lanriren.nble.base.BleOperateManager;
import com.lanriren.nble.ble_base_srv.HRMHandle;
import com.lanriren.nble.ble_base_srv.IOpResponse;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.ble.OdmHandle;
import com.lanriren.planetoid.ble.rsp.EcgDataNotifyRsp;
import com.lanriren.planetoid.ble.rsp.StartEcgRsp;
import com.lanriren.planetoid.ble.rsp.StopEcgRsp;
import com.lanriren.planetoid.global.Constants;
import com.lanriren.planetoid.global.GlobalData;
import com.lanriren.planetoid.service.EcgDataService;
import com.lanriren.planetoid.ui.dialog.SuperDialog;
import com.lanriren.planetoid.ui.model.ECGMark;
import com.lanriren.planetoid.ui.model.HrvInfo;
import com.lanriren.planetoid.ui.model.SensorContactStatusHelper;
import com.lanriren.planetoid.util.BleManagerUtil;
import com.lanriren.planetoid.util.DurationConvertUtils;
import com.lanriren.planetoid.util.RunUtils;
import com.lanriren.planetoid.util.ServiceUtils;
import com.lanriren.planetoid.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class EcgManualMeasureActivity extends BaseActivity {

    @BindView(R.id.ecgwaveview_manual_measure_ecg)
    EcgWaveView mEcgWaveView;
    @BindView(R.id.hrpanelview_manualmeasure)
    HrPanelView mHrPanelView;
    @BindView(R.id.tv_manualmeasure_time_comsuming)
    TextView mTvTimeConsuming;
    @BindView(R.id.iv_manualmeasure_start_ecg)
    ImageView mIvStartEcg;
    @BindView(R.id.iv_manualmeasure_stop_ecg)
    ImageView mIvStopEcg;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    /**
     * Message code that the timer task posts to mHandler to refresh the elapsed-time label.
     */
    private final int MSG_UPDATE_TIME = 1;
    /**
     * Long.MIN_VALUE marks that no measurement has started. onBackPressed and both data listeners
     * test mStartTime < 0, so any data that arrives before a successful start is dropped.
     */
    private long mStartTime = Long.MIN_VALUE;
    /**
     * Seconds shown in the elapsed-time label; incremented once per handler message and set back
     * to 0 in stopEcgCompleted.
     */
    private int mTimeConsumed = 0;
    /**
     * One Timer for the activity's lifetime, cancelled in onDestroy; each successful start
     * schedules a new task on it.
     */
    private Timer mTimer = new Timer();
    private TimerTask mTimeConsumingTimerTask;
    /**
     * Chooses what onSaveCompleted does: true may open the record screen, false only finishes. The
     * continue button sets it true and the terminate button sets it false.
     */
    private boolean mIsStopNormal = true;
    private EcgDataService mEcgDataService;
    private SuperDialog mFailedToConnectDeviceDialog;
    private EcgDataService.MyBinder mySrvBinder;
    /**
     * Heart-rate notifications are ignored while this is false, even though HR notify is opened as
     * soon as the service connects.
     */
    private boolean isGetEcg = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_manual_measure_ecg;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initTitleBar();
        initECG();
    }

    private void initTitleBar() {
        mTitleBar.setLeftImageResource(R.drawable.sl_back);
        mTitleBar.setTitle(R.string.ecg_manual_measure);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Sensor-contact icon, hidden here; each heart-rate packet hands it and the sensor status
        // to mSensorContactStatusHelper.
        mTitleBar.addAction(mSensorContactStatusAction);
        mSensorContactStatusAction.setVisible(View.GONE);
    }

    private void initECG() {
        Intent intent = new Intent(this, EcgDataService.class);
        // BIND_AUTO_CREATE creates the service if it is not running. mySrvBinder stays null until
        // onServiceConnected, so a start or stop press before then sends no command.
        bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
    }

    @OnClick(R.id.iv_manualmeasure_start_ecg)
    public void doStartECG() {
        // Set before the checks, so it stays true even when a dialog makes the method return
        // early.
        isGetEcg = true;
        if (!BleOperateManager.getInstance(this).isConnected()) {
            mFailedToConnectDeviceDialog = showFailedToConnectDeviceDialog();
            return;
        }

        if (!BleManagerUtil.isDeviceSupported(BleOperateManager.getInstance(this))) {
            mFailedToConnectDeviceDialog = showNotSupportedToConnectDeviceDialog();
            return;
        }

        // The outcome arrives later, in startEcgRspIOdmResult.
        if (mySrvBinder != null) {
            mySrvBinder.startEcg(startEcgRspIOdmResult);
        }
    }

    @OnClick(R.id.iv_manualmeasure_stop_ecg)
    public void doStopECG() {
        isGetEcg = false;
        if (mySrvBinder != null)
            mySrvBinder.stopEcg(stopEcgRspIOdmResult);

        // Shown at once, without waiting for StopEcgRsp, and it cannot be dismissed by touching
        // outside it.
        showFinishDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the Timer and any elapsed-time task on it. Unbinding alone does not stop a
        // service that was also started, so a still-running EcgDataService is stopped explicitly
        // afterwards.
        mTimer.cancel();
        if (mySrvBinder != null) {
            mySrvBinder.closeHrNotify(hrEntityNotifyRsp);
            mySrvBinder.removeEcgDataListener();
        }
        if (mEcgDataService != null) {
            mEcgDataService.setOnSaveCompletedListener(null);
            unbindService(mServiceConnection);
        }
        if (ServiceUtils.isServiceWork(this, EcgDataService.class.getName())) {
            stopService(new Intent(this, EcgDataService.class));
        }
    }

    @Override
    public void onBackPressed() {
        // Before a start has succeeded, back closes the screen at once; after that it asks for
        // confirmation first.
        if (mStartTime < 0) {
            finish();
            return;
        }
        showStopMeasureDialog();
    }

    private SuperDialog showStopMeasureDialog(){
        return new SuperDialog.Builder(this)
                .setDrawable(R.drawable.ecg_ic_remind04)
                .setMessage(getString(R.string.dialog_terminate_this_measure))
                .setNegativeButton(getString(R.string.dialog_continue), new SuperDialog.OnClickNegativeListener() {
                    @Override
                    public void onClick(View v) {
                        mIsStopNormal = true;
                    }
                })
                .setPositiveButton(getString(R.string.dialog_terminate), new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        // Stops the strap as well; the save then only closes the screen.
                        mIsStopNormal = false;
                        doStopECG();
                    }
                }).build();
    }

    /**
     * Handles ECG sample packets. Each point value is copied into a list for the wave view, and
     * any nonzero lead-line status marks the panel as lead-off. The unchanged packet is then
     * passed to the service.
     */
    private final OdmHandle.IOdmResult<EcgDataNotifyRsp> ecgDataNotifyRspIOdmResult = new OdmHandle.IOdmResult<EcgDataNotifyRsp>() {

        @Override
        public void onReceivedData(EcgDataNotifyRsp ecgDataNotifyRsp) {
            if (mStartTime < 0)
                return;

            ArrayList<Integer> dataList = new ArrayList<>();
            for (int v : ecgDataNotifyRsp.getPointUvs())
                dataList.add(v);

            if (mEcgWaveView != null)
                mEcgWaveView.addAll(dataList);

            if (mHrPanelView != null)
                mHrPanelView.setLeadOff(ecgDataNotifyRsp.getLeadLineStatus() != 0);

            mySrvBinder.processEcgData(ecgDataNotifyRsp);
        }

        @Override
        public void onActionResult(int actionCode) {
        }
    };

    private final IOpResponse<HRMHandle, HRMHandle.HREntity> hrEntityNotifyRsp = new IOpResponse<HRMHandle, HRMHandle.HREntity>() {

        @Override
        public void onReceivedData(HRMHandle.HREntity hrEntity) {
            if (mStartTime < 0)
                return;
            if (!isGetEcg)
                return;
            // The danger check below uses the raw value. For example, a heart rate in the
            // DANGEROUS zone with a sensor status other than 3 still shows the toast, but the
            // panel shows 0.
            final int sensorStatus = hrEntity.getSensorStatus();
            int realHr = hrEntity.getHrValue();

            Constants.TrainingType trainingType = RunUtils.calculateHrsDistribution(realHr);
            if (trainingType == Constants.TrainingType.DANGEROUS) {
                ToastUtils.show(R.string.trainingtype_dangerous);
            }
            // only report the heart rate while the sensor is in contact
            if (sensorStatus != 3)
                realHr = 0;

            if (mHrPanelView != null)
                mHrPanelView.setValue(realHr);
            mSensorContactStatusHelper.sensorContactStatusProcess(mSensorContactStatusAction, sensorStatus);

            // The service gets the original entity, not the zeroed value shown on the panel.
            mySrvBinder.processHrData(hrEntity);
        }

        @Override
        public void onOpResult(int errCode) {

        }
    };

    private final OdmHandle.IOdmResult<StartEcgRsp> startEcgRspIOdmResult = new OdmHandle.IOdmResult<StartEcgRsp>() {
        @Override
        public void onReceivedData(StartEcgRsp startEcgRsp) {
            // Status 0 counts as success. The UI and timer switch over first, HR notify is opened
            // again, and initEcg runs before the ECG data listener is registered.
            if (startEcgRsp.getStatus() == 0) {

                startEcgCompleted();

                mySrvBinder.openHrNotify(hrEntityNotifyRsp);
                mySrvBinder.initEcg();
                mySrvBinder.registerEcgDataListener(ecgDataNotifyRspIOdmResult);
            } else {
                finish();
                ToastUtils.show("failed to start!");
            }

        }

        @Override
        public void onActionResult(int actionCode) {
            // Only the low 12 bits are tested. For example, 0x1001 gives 0x001, which closes the
            // screen, while 0x1000 gives 0 and is ignored.
            if ((actionCode & 0xFFF) > 0) {
                finish();
                ToastUtils.show("failed to start!");
            }
        }
    };

    private final OdmHandle.IOdmResult<StopEcgRsp> stopEcgRspIOdmResult = new OdmHandle.IOdmResult<StopEcgRsp>() {
        @Override
        public void onReceivedData(StopEcgRsp stopEcgRsp) {
            // Mirrors the start handler: on status 0 the UI resets, then HR notify is closed, ECG
            // is released and the data listener is removed.
            if (stopEcgRsp.getStatus() == 0) {
                stopEcgCompleted();

                mySrvBinder.closeHrNotify(hrEntityNotifyRsp);
                mySrvBinder.releaseEcg();
                mySrvBinder.removeEcgDataListener();
            } else {
                finish();
                ToastUtils.show("failed to stop!");
            }
        }

        @Override
        public void onActionResult(int actionCode) {
            // Uses the same low-12-bit failure test as the start handler.
            if ((actionCode & 0xFFF) > 0) {
                finish();
                ToastUtils.show("failed to stop!");
            }
        }
    };

    private SuperDialog showFinishDialog() {
        return new SuperDialog.Builder(this)
                .setDrawable(R.drawable.ecg_ic_remind01)
                .setCanceledOnTouchOutside(false)
                .setMessage(getString(R.string.dialog_finish_ecg_measure)).build();
    }

    private SuperDialog showFailedToConnectDeviceDialog() {
        return new SuperDialog.Builder(this)
                .setDrawable(R.drawable.ecg_ic_remind03)
                .setMessage(getString(R.string.dialog_failed_to_connect_device)).build();
    }

    private SuperDialog showNotSupportedToConnectDeviceDialog() {
        return new SuperDialog.Builder(this)
                .setDrawable(R.drawable.ecg_ic_remind03)
                .setMessage(getString(R.string.common_ecg_function_not_support_hint)).build();
    }

    /**
     * The TimerTask runs on the Timer's thread, so it only posts a message, and mHandler updates
     * the label on the main thread. A delay of 0 makes the first tick fire immediately, showing 0
     * seconds.
     */
    private void startEcgCompleted() {
        mStartTime = System.currentTimeMillis();
        mIvStartEcg.setVisibility(View.GONE);
        mIvStopEcg.setVisibility(View.VISIBLE);

        mTimeConsumingTimerTask = new TimerTask() {

            @Override
            public void run() {
                mHandler.sendEmptyMessage(MSG_UPDATE_TIME);
            }
        };
        mTimer.scheduleAtFixedRate(mTimeConsumingTimerTask, 0, 1 * 1000);
    }

    /**
     * Cancels only the task; the Timer is kept so a later start can schedule a new one. The
     * buttons are swapped back only while mEcgWaveView is still bound.
     */
    private void stopEcgCompleted() {
        mTimeConsumed = 0;
        if (mTimeConsumingTimerTask != null) {
            mTimeConsumingTimerTask.cancel();
            mTimeConsumingTimerTask = null;
        }

        if (mEcgWaveView != null) {
            mEcgWaveView.setStopped(true);
            mIvStartEcg.setVisibility(View.VISIBLE);
            mIvStopEcg.setVisibility(View.GONE);
        }
    }

    /**
     * On connect, the binder is kept for all later commands, HR notify is opened straight away
     * (gated by isGetEcg), and the service is set to the MANUAL measure type.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mySrvBinder = (EcgDataService.MyBinder) iBinder;
            mySrvBinder.openHrNotify(hrEntityNotifyRsp);
            mEcgDataService = mySrvBinder.getService();

            if (mEcgDataService != null) {
                mEcgDataService.setMeasureType(Constants.ECGType.MANUAL);
            }
            mEcgDataService.setOnSaveCompletedListener(new EcgDataService.OnSaveCompletedListener() {
                @Override
                public void onSaveCompleted(long startTime, HrvInfo hrvInfo, List<ECGMark> ecgMarkList, boolean isMyocardial, boolean isInfarction, boolean isHypokalemmic) {
                    // The service stops itself before this screen reacts, because the save is
                    // complete.
                    if (mEcgDataService != null) {
                        mEcgDataService.stopSelf();
                    }
                    if (mIsStopNormal) {
                        // The record screen opens only for a normal stop with a positive start
                        // time. Otherwise the screen just finishes.
                        if (startTime > 0) {
                            openEcgRecordActivity(startTime, hrvInfo, ecgMarkList, isMyocardial, isInfarction, isHypokalemmic);
                        }
                        mIsStopNormal = false;
                        finish();
                    } else {
                        finish();
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mEcgDataService = null;
        }
    };

    private TitleBar.ImageAction mSensorContactStatusAction = new TitleBar.SimpleImageAction(R.drawable.nav_ic_zeetion_conect);
    private SensorContactStatusHelper mSensorContactStatusHelper = new SensorContactStatusHelper();

    /**
     * A Handler created without a Looper uses the looper of the thread that builds it, which here
     * is the main thread that constructs the activity. Each tick shows the current count and then
     * increments it, giving 0, 1, 2, and so on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_TIME:
                    if (mTvTimeConsuming != null) {
                        mTvTimeConsuming.setText(DurationConvertUtils.getHHMMSSFormat(mTimeConsumed++));
                    }
                    break;
            }
        }
    };

    /**
     * The mark list goes through the shared GlobalData.sEcgMarkList, cleared and refilled, instead
     * of the extras. The other values are put in extras under EcgRecordActivity constants or
     * literal keys.
     */
    private void openEcgRecordActivity(long startTime, HrvInfo hrvInfo, List<ECGMark> ecgMarkList, boolean isMyocardial, boolean isInfarction, boolean isHypokalemmic) {
        Map<String, Object> extras = new HashMap<String, Object>();
        extras.put(EcgRecordActivity.EXTRA_START_TIME, startTime);

        GlobalData.sEcgMarkList.clear();
        GlobalData.sEcgMarkList.addAll(ecgMarkList);
        extras.put(EcgRecordActivity.EXTRA_HRVINFO, hrvInfo);
        extras.put("isMyocardial", isMyocardial);
        extras.put("isInfarction", isInfarction);
        extras.put("isHypokalemmic", isHypokalemmic);
        openActivity(EcgRecordActivity.class, extras);
    }

}
