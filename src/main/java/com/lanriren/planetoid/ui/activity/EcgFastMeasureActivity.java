/*
 * Runs a 30-second ECG measurement on the connected BLE device. init checks the connection and
 * device support, then binds EcgDataService. Once it is bound, the binder is asked to start ECG; a
 * successful start reply sets mStartTime, schedules the automatic stop and the countdown, and
 * subscribes to heart-rate and ECG samples, which are drawn and forwarded to the service.
 * Stopping, by the timer or on user confirmation, sends a stop command whose reply unsubscribes
 * the streams; when the service reports its save is done, the record screen opens and this
 * activity finishes. A negative mStartTime means the measurement has not started.
 */
package com.lanriren.planetoid.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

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
import com.lanriren.planetoid.util.L;
import com.lanriren.planetoid.util.RunUtils;
import com.lanriren.planetoid.util.ServiceUtils;
import com.lanriren.planetoid.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 *
 * ECG快速检测界面
 *
 */

public class EcgFastMeasureActivity extends BaseActivity {

    /**
     * Intent extra key for mWhere; the same key also carries that value on to EcgRecordActivity.
     */
    private static final String KEY_WHERE = "ecg_where";

    /** 标题栏 */
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    /** 心率面板 */
    @BindView(R.id.hrpanelview_fastmeasure)
    HrPanelView mHrPanelView;

    /** 倒计时 */
    @BindView(R.id.tv_fastmeasure_countdown_value)
    TextView mTvCountdown;

    /** 心电波形 */
    @BindView(R.id.ecgwaveview_fast_measure_ecg)
    EcgWaveView mEcgWaveView;

    /**
     * Set only in onServiceConnected; every start, stop and forwarding call goes through it, so
     * the stream callbacks rely on the service having been bound first.
     */
    private EcgDataService.MyBinder mySrvBinder;

    /** 倒计时时间 */
    private int mCountdown = 30;

    /** 测量开始时间 */
    private long mStartTime = Long.MIN_VALUE;

    /** 定时器 */
    private Timer mCountdownTimer;

    /** 测量状态提示对话框 */
    private SuperDialog mFailedToConnectDeviceDialog;

    /** 延迟操作的Handler */
    private Handler mHandler = new Handler();

    /** 是否开始接受数据 */
    private boolean isGetEcg = false;

    /** 传感器接触状态 */
    private SensorContactStatusHelper mSensorContactStatusHelper = new SensorContactStatusHelper();

    /** 传感器接触状态图标 */
    private TitleBar.ImageAction mSensorContactStatusAction =
            new TitleBar.SimpleImageAction(R.drawable.nav_ic_zeetion_conect);

    /** ECG Service */
    private EcgDataService mEcgDataService;

    // ECG数据回调
    private OdmHandle.IOdmResult<EcgDataNotifyRsp> ecgDataNotifyRspIOdmResult = new OdmHandle.IOdmResult<EcgDataNotifyRsp>() {
        @Override
        public void onReceivedData(EcgDataNotifyRsp ecgDataNotifyRsp) {
            // Samples are ignored until the start reply has set mStartTime, since Long.MIN_VALUE
            // stays negative until then.
            if (mStartTime >= 0) {
                ArrayList<Integer> list = new ArrayList<>();
                for (int v : ecgDataNotifyRsp.getPointUvs()) {
                    list.add(v);
                }

                if (mEcgWaveView != null) {
                    mEcgWaveView.addAll(list);
                }

                if (mHrPanelView != null) {
                    // Any nonzero lead-line status is shown as lead-off.
                    mHrPanelView.setLeadOff(ecgDataNotifyRsp.getLeadLineStatus() != 0);
                }
                mySrvBinder.processEcgData(ecgDataNotifyRsp);
            }
        }

        @Override
        public void onActionResult(int actionCode) {

        }
    };

    // 心率监测
    private IOpResponse<HRMHandle, HRMHandle.HREntity> hrEntityNotifyRsp = new IOpResponse<HRMHandle, HRMHandle.HREntity>() {
        @Override
        public void onReceivedData(HRMHandle.HREntity hrEntity) {
            // stopECG clears isGetEcg, so heart-rate samples that arrive between the stop request
            // and its reply are neither shown nor forwarded.
            if (mStartTime >= 0 && isGetEcg) {
                int status = hrEntity.getSensorStatus();
                int hrValue = hrEntity.getHrValue();

                // The danger check uses the raw value, before the status test below can replace it
                // with 0.
                if (RunUtils.calculateHrsDistribution(hrValue) == Constants.TrainingType.DANGEROUS) {
                    ToastUtils.show(R.string.trainingtype_dangerous);
                }

                // Only sensor status 3 counts as a valid reading. For example, status 2 with value
                // 80 is shown as 0, though the unchanged entity still goes to the service.
                if (status != 3) {
                    hrValue = 0;
                }

                if (mHrPanelView != null) {
                    mHrPanelView.setValue(hrValue);
                }

                mSensorContactStatusHelper.sensorContactStatusProcess(mSensorContactStatusAction, status);
                mySrvBinder.processHrData(hrEntity);
            }
        }

        @Override
        public void onOpResult(int errCode) {

        }
    };

    /** 停止操作的回调 */
    private OdmHandle.IOdmResult<StopEcgRsp> stopEcgRspIOdmResult = new OdmHandle.IOdmResult<StopEcgRsp>() {

        @Override
        public void onReceivedData(StopEcgRsp stopEcgRsp) {
            // A status of 0 means the device stopped. Only then are the heart-rate subscription,
            // the ECG resources and the data listener released, and the wave view frozen.
            if (stopEcgRsp.getStatus() == 0x0) {
                mySrvBinder.closeHrNotify(hrEntityNotifyRsp);
                mySrvBinder.releaseEcg();
                mySrvBinder.removeEcgDataListener();
                if (mEcgWaveView != null) {
                    mEcgWaveView.setStopped(true);
                }
            } else {
                finish();
                ToastUtils.show("failed to stop!");
            }
        }

        @Override
        public void onActionResult(int actionCode) {
            L.getLogger().tag("Zero").i("actionCode: " + actionCode);
            // Only the low 12 bits of the action code signal failure. For example, 0x1000 masks to
            // 0 and is ignored, while 0x1001 masks to 1 and closes the screen.
            if ((actionCode & 0XFFF) > 0) {
                finish();
                ToastUtils.show("failed to stop!");
            }
        }
    };

    // 启动ECG操作的回调
    private OdmHandle.IOdmResult<StartEcgRsp> startEcgRspIOdmResult = new OdmHandle.IOdmResult<StartEcgRsp>() {
        @Override
        public void onReceivedData(StartEcgRsp startEcgRsp) {
            // The countdown and sample subscriptions begin only after the device confirms the
            // start with status 0, and startEcgCompleted runs before the data listener is
            // registered, so mStartTime is already set when samples arrive.
            if (startEcgRsp.getStatus() == 0x0) {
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
            if ((actionCode & 0XFFF) > 0) {
                finish();
                ToastUtils.show("failed to start!");
            }
        }
    };

    // ECG触发点
    private int mWhere = 0;

    /** 启动ECG快速检测界面 */
    public static void jump2EcgFastMeasureActivity(Context context, int from) {
        // from is stored as an int extra, which init reads back with 0 as the default.
        Intent intent = new Intent(context, EcgFastMeasureActivity.class);
        intent.putExtra(KEY_WHERE, from);
        context.startActivity(intent);
    }

    /** 布局Id */
    @Override
    public int getLayoutId() {
        return R.layout.activity_fast_measure_ecg;
    }

    /** 初始化 */
    @Override
    public void init(Bundle savedInstanceState) {
        // Read before initECG so that mWhere is already set whenever a record screen is opened.
        mWhere = getIntent().getIntExtra(KEY_WHERE, 0);
        initTitleBar();
        initECG();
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
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
        // The listener is cleared before unbinding, so the service keeps no listener that points
        // at this activity.
        if (mEcgDataService != null) {
            mEcgDataService.setOnSaveCompletedListener(null);
            unbindService(mServiceConnection);
        }
        // Unbinding alone does not end a service that was also started, so it is stopped here
        // whenever it is still listed as running.
        if (ServiceUtils.isServiceWork(this, EcgDataService.class.getName())) {
            stopService(new Intent(this, EcgDataService.class));
        }
        // Drops the pending automatic stop and the delayed close from initECG, so neither runs
        // after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // Before a successful start there is nothing to stop, so back simply finishes.
        if (mStartTime < 0) {
            finish();
            return;
        }
        // Once 30 s have passed, back uses the default behaviour. Earlier than that, the user must
        // confirm; for example, pressing back 12 s in shows the terminate dialog.
        if (System.currentTimeMillis() - mStartTime >= 1000 * 30) {
            super.onBackPressed();
        } else {
            showStopMeasureDialog();
        }
    }

    /** 初始化ECG */
    private void initECG() {
        boolean isConnected = BleOperateManager.getInstance(this).isConnected();
        // Set before binding so that heart-rate samples are accepted once streaming starts;
        // stopECG turns it off.
        isGetEcg = true;
        // Both a live connection and a supported device are needed, and the dialog shown otherwise
        // says which check failed.
        if (isConnected && BleManagerUtil.isDeviceSupported(BleOperateManager.getInstance(this))) {
            bindService(new Intent(this, EcgDataService.class), mServiceConnection, BIND_AUTO_CREATE);
        } else {
            if (!isConnected) {
                mFailedToConnectDeviceDialog = showFailedToConnectDeviceDialog();
            } else {
                mFailedToConnectDeviceDialog = showNotSupportedToConnectDeviceDialog();
            }

            // Leaves the failure dialog on screen for 2 s; onBackPressed then finishes because
            // mStartTime is still negative.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                    finish();
                }
            }, 2000);
        }
    }

    /** 停止ECG */
    private void stopECG() {
        // The binder is null if the service never connected; even then, the finish dialog is shown
        // and samples stop being accepted.
        if (mySrvBinder != null) {
            L.getLogger().tag("Zero").i("stopECG: " + mySrvBinder);

            mySrvBinder.stopEcg(stopEcgRspIOdmResult);
        }
        isGetEcg = false;
        // Touching outside this dialog does not dismiss it; it stays until the activity finishes,
        // as it does from onSaveCompleted or a failed stop reply.
        showFinishDialog();
    }

    /** 终止本次测量对话框 */
    private SuperDialog showStopMeasureDialog() {
        // Continuing passes no listener; terminating calls stopECG, which ends the measurement
        // before the 30 s are up.
        return new SuperDialog.Builder(this)
                .setDrawable(R.drawable.ecg_ic_remind04)
                .setMessage(getString(R.string.dialog_terminate_this_measure))
                .setNegativeButton(getString(R.string.dialog_continue), null)
                .setPositiveButton(getString(R.string.dialog_terminate), new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        stopECG();
                    }
                })
                .build();
    }

    /** 结束对话框 */
    private SuperDialog showFinishDialog() {
        return new SuperDialog.Builder(this)
                .setDrawable(R.drawable.ecg_ic_remind01)
                .setCanceledOnTouchOutside(false)
                .setMessage(getString(R.string.dialog_finish_ecg_measure))
                .build();
    }

    /** 链接失败对话框 */
    private SuperDialog showFailedToConnectDeviceDialog() {
        return new SuperDialog.Builder(this)
                .setDrawable(R.drawable.ecg_ic_remind03)
                .setMessage(getString(R.string.dialog_failed_to_connect_device))
                .build();
    }

    /** 设备不支持ECG测量对话框 */
    private SuperDialog showNotSupportedToConnectDeviceDialog() {
        return new SuperDialog.Builder(this)
                .setDrawable(R.drawable.ecg_ic_remind03)
                .setMessage(getString(R.string.common_ecg_function_not_support_hint))
                .build();
    }

    /** ECG启动成功，开始测量 */
    private void startEcgCompleted() {
        // 开始计时，倒计时结束后自动结束测量
        mStartTime = System.currentTimeMillis();
        // The extra 200 ms matches the countdown's initial delay, so both the stop and the
        // countdown are timed from the same 0.2 s offset.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopECG();
            }
        }, 30 * 1000 + 200);

        // ECG检测中的倒计时显示
        mCountdown = 30;
        mCountdownTimer = new Timer();
        mCountdownTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on a timer thread, so the TextView update is posted to the main
                // thread through mHandler.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mTvCountdown != null) {
                            // Post-decrement shows the current value before lowering it: 30 at 0.2
                            // s, 29 at 1.2 s, and so on.
                            mTvCountdown.setText(String.valueOf(mCountdown--));
                        }
                    }
                });

                // The task cancels itself once it sees the counter at or below 0; onDestroy also
                // cancels the whole timer.
                if (mCountdown <= 0) {
                    cancel();
                }
            }
        }, 200, 1000);
    }

    /** ServiceConnection */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast to the service's own binder type works because the service runs in this
            // process.
            mySrvBinder = (EcgDataService.MyBinder) iBinder;
            mEcgDataService = mySrvBinder.getService();
            if (mEcgDataService != null) {
                mEcgDataService.setMeasureType(Constants.ECGType.AUTO);
            }
            // Starting is requested right after binding, and its reply goes to
            // startEcgRspIOdmResult.
            mySrvBinder.startEcg(startEcgRspIOdmResult);
            mEcgDataService.setOnSaveCompletedListener(new EcgDataService.OnSaveCompletedListener() {
                @Override
                public void onSaveCompleted(long startTime, HrvInfo hrvInfo, List<ECGMark> ecgMarkList, boolean isMyocardial, boolean isInfarction, boolean isHypokalemmic) {
                    if (mEcgDataService != null) {
                        mEcgDataService.stopSelf();
                    }

                    // A start time of 0 or below opens no record screen, but the activity finishes
                    // either way.
                    if (startTime > 0) {
                        openEcgRecordActivity(startTime, hrvInfo, ecgMarkList, isMyocardial, isInfarction, isHypokalemmic);
                    }

                    finish();
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mEcgDataService = null;
        }
    };

    /** ECG记录界面 */
    private void openEcgRecordActivity(long startTime, HrvInfo hrvInfo, List<ECGMark> ecgMarks, boolean isMyocardial,
                                       boolean isInfarction, boolean isHypokalemmic) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(EcgRecordActivity.EXTRA_START_TIME, startTime);
        params.put(KEY_WHERE, mWhere);

        // ECG marks go through the shared static list instead of the params map. The list is
        // cleared first so that marks from an earlier measurement do not remain.
        GlobalData.sEcgMarkList.clear();
        GlobalData.sEcgMarkList.addAll(ecgMarks);

        params.put(EcgRecordActivity.EXTRA_HRVINFO, hrvInfo);
        params.put("isMyocardial", isMyocardial);
        params.put("isInfarction", isInfarction);
        params.put("isHypokalemmic", isHypokalemmic);
        openActivity(EcgRecordActivity.class, params);
    }

    // 初始化标题栏
    private void initTitleBar() {
        // 初始化标题栏
        mTitleBar.setLeftImageResource(R.drawable.sl_back);
        mTitleBar.setTitle(R.string.ecg_fast_measure);
        mTitleBar.setLeftClickListener(view -> onBackPressed());
        // The sensor contact icon starts hidden and is handed to sensorContactStatusProcess with
        // each accepted heart-rate status.
        mTitleBar.addAction(mSensorContactStatusAction);
        mSensorContactStatusAction.setVisible(View.GONE);
    }
}
