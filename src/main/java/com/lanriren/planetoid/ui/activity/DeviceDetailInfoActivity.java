/*
 * Shows and manages one BLE device identified by the address passed in the intent: it reads the
 * device's hardware, firmware and model strings, polls signal strength every second, shows
 * heart-rate notifications, and lets the user rename, save or forget the device in Realm. The
 * hardware string feeds FirmwareOtaInfo.getTheLatestVersion, whose answer is written into the
 * stored BleDevice and compared with the firmware string to decide whether the update panel
 * appears. Tapping that panel downloads a zip, starts a Nordic DFU run, reconnects on completion
 * and then finishes the screen. The fields mSavedBleDevice, curFwVersion, mAddress and
 * mUpdatingFirmware carry state between these callbacks. init must run before onStart, because
 * iBleManagerSrv is only assigned in initData.
 */
package com.lanriren.planetoid.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanriren.common.view.SignalView;
import com.lanriren.common.view.TitleBar;
import com.lanriren.nble.base.BleOperateManager;
import com.lanriren.nble.base.BleScannerHelper;
import com.lanriren.nble.base.IBleManagerSrv;
import com.lanriren.nble.base.SimpleConnectionChangeListener;
import com.lanriren.nble.base.request.ReadRssiRequest;
import com.lanriren.nble.ble_base_srv.DeviceInfoHandle;
import com.lanriren.nble.ble_base_srv.HRMHandle;
import com.lanriren.nble.ble_base_srv.IOpResponse;
import com.lanriren.nble.ble_base_srv.ReadRssiDataParser;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.ble.BleHelper;
import com.lanriren.planetoid.database.model.BleDevice;
import com.lanriren.planetoid.global.FirmwareOtaInfo;
import com.lanriren.planetoid.service.DfuService;
import com.lanriren.planetoid.ui.dialog.SuperDialog;
import com.lanriren.planetoid.util.AppUtils;
import com.lanriren.planetoid.util.FileUtils;
import com.lanriren.planetoid.util.L;
import com.lanriren.planetoid.util.SignalConvertUtils;
import com.lanriren.planetoid.util.ToastUtils;

import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmResults;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.concurrent.Executors;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

public class DeviceDetailInfoActivity extends BaseActivity {

    /**
     * Intent extra keys. Both are read in init and initUI. The address is also the key for every
     * Realm query on BleDevice in this screen.
     */
    public static final String EXTRA_NAME = DeviceDetailInfoActivity.class.getName() + ".extra.NAME";
    public static final String EXTRA_ADDRESS = DeviceDetailInfoActivity.class.getName() + ".extra.ADDRESS";

    private static final String TAG = DeviceDetailInfoActivity.class.getSimpleName();

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.et_devinfo_local_name)
    EditText mEtLocalName;
    @BindView(R.id.tv_devinfo_connection_status)
    TextView mTvConnectionStatus;
    @BindView(R.id.tv_devinfo_device_name)
    TextView mTvDeviceName;
    @BindView(R.id.tv_devinfo_device_address)
    TextView mTvDeviceAddress;
    @BindView(R.id.tv_devinfo_firmware_version)
    TextView mTvFirmwareVersion;
    @BindView(R.id.iv_devinfo_need_to_update)
    ImageView mIvNeedToUpdate;
    @BindView(R.id.tv_devinfo_newest_version)
    TextView mTvNewestVersion;
    @BindView(R.id.signalview_devinfo)
    SignalView mSignalView;
    @BindView(R.id.tv_devinfo_hr)
    TextView mTvHr;
    @BindView(R.id.tv_devinfo_save_device)
    TextView mTvSaveDevice;
    @BindView(R.id.tv_devinfo_forget_device)
    TextView mTvForgetDevice;
    @BindView(R.id.rl_devinfo_update_firmware)
    RelativeLayout mRlUpdateFirmware;

    @BindView(R.id.ll_devinfo_update_progress)
    LinearLayout mLlUpdateProgress;
    @BindView(R.id.tv_devinfo_update_progress)
    TextView mTvUpdatePregress;
    @BindView(R.id.probar_devinfo_update_progress)
    ProgressBar mProbarUpdateProgress;

    /**
     * Address of the device being flashed. It stays null until a download finishes and startDfu is
     * about to run. onConnected and onDfuCompleted compare against it to tell the post-DFU
     * reconnect apart from other connections. String.equals(null) is false, so the reconnect check
     * never matches before a DFU starts.
     */
    private String mAddress;
    private Realm mRealm;
    private RealmAsyncTask mDoSaveDeviceInfoTask;
    private RealmAsyncTask mDeleteDeviceInfoTask;
    /**
     * Whether a Realm row for mBleAddress existed when the screen opened. This is captured once in
     * initUI and not refreshed. isAddrSaved queries Realm again each time it is called.
     */
    private boolean isSave;
    /**
     * A row from mRealm when the device is saved, otherwise a new unmanaged BleDevice. It is never
     * null after initUI. The save, OTA-result and update-check paths all read and write it.
     */
    private BleDevice mSavedBleDevice;
    /**
     * Set in startDfu and cleared by each DFU end callback. While true, dispatchTouchEvent
     * swallows all touches and onBackPressed does not navigate.
     */
    private boolean mUpdatingFirmware;

    /**
     * Share of the progress bar given to the download. The remaining 90% is filled by DFU
     * progress, so the bar runs 0–10 during download and 10–100 while flashing.
     */
    private final float DOWNLOAD_PERCENTAGE = 0.1f;
    private final DfuProgressListener mDfuProgressListener = new DfuProgressListenerImpl();
    /**
     * Created in init on the main thread, so readRissRunnable's delayed posts run on the UI
     * thread.
     */
    private Handler mTimeoutHandler;
    /**
     * True between onStart and onStop. onConnected uses it to issue device reads only while the
     * screen is shown.
     */
    private boolean isVisible = false;
    private String mBleAddress = "";
    private IBleManagerSrv iBleManagerSrv;
    /**
     * Firmware revision read from the device. It is null until fwInfoIOpResponse delivers a
     * non-empty value, and checkHasNewVersion does nothing while it is empty.
     */
    private String curFwVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_detail_info;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // mBleAddress becomes null if the extra is missing. The Realm queries below then filter on
        // a null address.
        mBleAddress = getIntent().getStringExtra(EXTRA_ADDRESS);
        L.getLogger().tag("Zero").i("mBleAddress: " + mBleAddress);
        mRealm = Realm.getDefaultInstance();
        mTimeoutHandler = new Handler();
        initData();
        initUI();
    }

    public void initData() {
        // The connection listener is added here and removed in onDestroy. Connection events
        // therefore reach this screen for its whole lifetime, not only while it is visible.
        iBleManagerSrv = BleOperateManager.getInstance(this);
        iBleManagerSrv.addOnConnectionChangeListener(connectionChangeListener);
        mTvConnectionStatus.setText(iBleManagerSrv.isConnected() ?
                getString(R.string.devs_mng_connected) : getString(R.string.devs_mng_disconnect));
        mEtLocalName.clearFocus();
        // Runtime permission checks apply only from API 23. Storage permissions are requested only
        // when both read and write are currently denied, with request code 10. No result handler
        // is shown here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Do nothing
        } else {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, 10);
            }
        }
    }

    private void initUI() {
        String deviceName = getIntent().getStringExtra(EXTRA_NAME);
        L.getLogger().tag("Zero").i("deviceName: " + deviceName);
        initDeviceName(deviceName);
        initTitleBar(deviceName);
        // A saved device is a BleDevice row whose address matches. Whether one exists decides
        // whether Save or Forget is shown.
        mSavedBleDevice = mRealm.where(BleDevice.class).equalTo("address", mBleAddress)
                .findFirst();
        L.getLogger().tag("Zero").i("mSavedBleDevice: " + mSavedBleDevice);
        isSave = mSavedBleDevice != null;
        if (mSavedBleDevice == null) {
            mSavedBleDevice = new BleDevice();
        }
        L.getLogger().tag("Zero").i("isSave: " + isSave);
        mTvSaveDevice.setVisibility(isSave ? View.GONE : View.VISIBLE);
        mTvForgetDevice.setVisibility(isSave ? View.VISIBLE : View.GONE);
        if (mSavedBleDevice != null) {
            // curFwVersion has not been read from the device yet at this point. The panel state
            // therefore rests on what FirmwareOtaInfo.hasNewVersion returns for a null current
            // version, and checkHasNewVersion recomputes it once the firmware string arrives.
            initFirmwareView(FirmwareOtaInfo.hasNewVersion(curFwVersion, mSavedBleDevice.getLatestVersion()));
        }
        mTvDeviceAddress.setText(mBleAddress);
    }

    private void initDeviceName(String deviceName) {
        if (!TextUtils.isEmpty(deviceName)) {
            // Setting the text here happens before the watcher is attached. The initial name
            // therefore neither retitles the bar again nor writes to Realm.
            mEtLocalName.setText(deviceName);
        }
        mEtLocalName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                // The title bar mirrors the field on every keystroke, including when it becomes
                // empty.
                mTitleBar.setTitle(s.toString());
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // The watcher runs on the UI thread and opens its own Realm instance, which is
                // closed at the end of every call.
                Realm realm = Realm.getDefaultInstance();
                final BleDevice bleDevices = realm.where(BleDevice.class).
                        equalTo("address", mBleAddress)
                        .findFirst();
                String bleName = s.toString();
                // An empty name is never stored. The user gets a toast and the last non-empty name
                // stays in Realm.
                if (TextUtils.isEmpty(bleName)) {
                    ToastUtils.show(R.string.ble_name_tip);
                } else {
                    // Only an already saved device is renamed here. For an unsaved one, the typed
                    // name is stored only when doSaveDeviceInfo runs.
                    if (bleDevices != null) {
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm r) {
                                bleDevices.setName(s.toString());
                                r.copyToRealmOrUpdate(bleDevices);
                            }
                        });
                    }
                }
                realm.close();
            }
        });
    }

    /**
     * Called from the UI thread and from BLE and OTA callbacks, so the view updates are posted
     * through runOnUiThread.
     */
    private void initFirmwareView(final boolean isNeedToUpdate) {
        L.getLogger().tag("Zero").i("isNeedToUpdate: " + isNeedToUpdate);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRlUpdateFirmware != null) {
                    String lastVersion = mSavedBleDevice.getLatestVersion();
                    L.getLogger().tag("Zero").i("lastVersion: " + lastVersion);
                    // The later setVisibility call on the same panel overrides this one. The panel
                    // ends up visible only when isNeedToUpdate is true.
                    mRlUpdateFirmware.setVisibility(TextUtils.isEmpty(lastVersion) ?
                            View.GONE : View.VISIBLE);
                    mTvNewestVersion.setText(String.format(getString(R.string.devs_mng_newest_version), lastVersion));
                    mIvNeedToUpdate.setVisibility(isNeedToUpdate ? View.VISIBLE : View.GONE);
                    mRlUpdateFirmware.setVisibility(isNeedToUpdate ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed. A tap outside the
        // name field clears its focus and hides the keyboard, and a tap inside gives it focus.
        if (inRangeOfView(mEtLocalName, event)) {
            mEtLocalName.requestFocus();
        } else {
            mEtLocalName.clearFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && imm.isActive()) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Takes the view's on-screen top-left corner and tests whether the event point lies within
     * width × height of it, edges included. For example, a view at (100, 200) sized 50×40 accepts
     * x in 100–150 and y in 200–240.
     */
    private boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (ev.getX() < x ||
                ev.getX() > (x + view.getWidth()) ||
                ev.getY() < y ||
                ev.getY() > (y + view.getHeight())) {
            return false;
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        L.getLogger().tag("Zero").i("");
        isVisible = true;
        // Only asks the user to enable Bluetooth. The reads below still depend on an existing
        // connection.
        if (!iBleManagerSrv.isBleEnable()) {
            BleHelper.requestUserOpenBle(this);
        }

        if (iBleManagerSrv.isConnected()) {

            // Starts the self-rescheduling RSSI poll, then queues the hardware, firmware and model
            // reads and enables heart-rate notifications. The hardware reply starts the
            // latest-version lookup, and the firmware reply triggers the update comparison.
            readRissRunnable.run();
            iBleManagerSrv.execute(DeviceInfoHandle.getReadHwRequest(), hwInfoIOpResponse);
            iBleManagerSrv.execute(DeviceInfoHandle.getReadFwRequest(), fwInfoIOpResponse);
            iBleManagerSrv.execute(DeviceInfoHandle.getReadModelRequest(), modelInfoIOpResponse);
            iBleManagerSrv.execute(HRMHandle.getEnableNotifyRequest(true), hrEntityIOpResponse);
        }
        // DFU progress is only delivered while the screen is started. It is unregistered in
        // onStop.
        DfuServiceListenerHelper.registerProgressListener(this, mDfuProgressListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isVisible = false;
        // Stops the one-second RSSI poll so it does not keep running while the screen is hidden.
        mTimeoutHandler.removeCallbacks(readRissRunnable);
        DfuServiceListenerHelper.unregisterProgressListener(this, mDfuProgressListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTimeoutHandler.removeCallbacks(readRissRunnable);
        iBleManagerSrv.removeOnConnectionChangeListener(connectionChangeListener);
        // Turns off heart-rate notifications and reuses the same response object for the result.
        iBleManagerSrv.execute(HRMHandle.getEnableNotifyRequest(false), hrEntityIOpResponse);
        // A device that was never saved is disconnected when the screen is destroyed. A saved one
        // keeps its connection. isAddrSaved needs mRealm, so mRealm is closed last.
        if (!isAddrSaved() && iBleManagerSrv.isConnected()) {
            iBleManagerSrv.disconnect();
        }
        cancelSaveTransaction();
        cancelDelTransaction();
        mRealm.close();
    }

    /**
     * Cancels a pending async save, if any, so at most one save is in flight and none runs after
     * destroy. cancelDelTransaction below does the same for deletes.
     */
    private void cancelSaveTransaction() {
        if (mDoSaveDeviceInfoTask != null && !mDoSaveDeviceInfoTask.isCancelled()) {
            mDoSaveDeviceInfoTask.cancel();
            mDoSaveDeviceInfoTask = null;
        }
    }

    private void cancelDelTransaction() {
        if (mDeleteDeviceInfoTask != null && !mDeleteDeviceInfoTask.isCancelled()) {
            mDeleteDeviceInfoTask.cancel();
            mDeleteDeviceInfoTask = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes every touch while firmware is being flashed, so no view reacts
        // until a DFU callback clears the flag.
        return mUpdatingFirmware ? mUpdatingFirmware : super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        L.getLogger().tag("Zero").i("isSave: " + isSave);
        // Leaving an unsaved device removes any rows for its address. The delete's success
        // callback disconnects and finishes, and this happens even while flashing.
        if (!isSave) {
            deleteDeviceInfo();
        }
        if (!mUpdatingFirmware) {
            // When opened from RunSettingActivity, Back opens that activity instead of popping the
            // stack.
            if (getIntent().getBooleanExtra(RunSettingActivity.EXTRA_START_FROM_RUN_SETTING_ACTIVITY, false)) {
                openActivity(RunSettingActivity.class);
            } else {
                super.onBackPressed();
            }
        }
    }

    private void initTitleBar(String name) {
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        mTitleBar.setTitle(name);
        mTitleBar.setLeftImageResource(R.drawable.sl_back);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Shows heart rate from notifications, or "--" whenever there is no valid contact or the value
     * is 0.
     */
    private IOpResponse<HRMHandle, HRMHandle.HREntity> hrEntityIOpResponse = new IOpResponse<HRMHandle, HRMHandle.HREntity>() {

        @Override
        public void onReceivedData(HRMHandle.HREntity hrEntity) {
            int sensorContactStatus = hrEntity.getSensorStatus();
            int hrValue = hrEntity.getHrValue();

            // Only a sensor status of 3 (contact detected) gives a valid heart rate
            if (sensorContactStatus != 3) {
                hrValue = 0;
            }

            // The displayed number is read again from the entity. With status 3 it equals hrValue,
            // so a reading of 0 still shows "--".
            final String hrText = hrValue == 0 ? "--" : String.valueOf(hrEntity.getHrValue());

            if (mTvHr != null) {
                mTvHr.setText(hrText);
            }
        }

        @Override
        public void onOpResult(int errCode) {

        }
    };

    private IOpResponse<DeviceInfoHandle, String> fwInfoIOpResponse = new IOpResponse<DeviceInfoHandle, String>() {

        @Override
        public void onReceivedData(final String firmwareRevision) {
            L.getLogger().tag("Zero").i("firmwareRevision:fwInfoIOpResponse " + firmwareRevision);

            // An empty firmware reply leaves curFwVersion unchanged and skips the update check.
            if (TextUtils.isEmpty(firmwareRevision)) {
                return;
            }

            if (mTvFirmwareVersion != null) {
                mTvFirmwareVersion.setText(firmwareRevision);
            }
            // Stores the version before checkHasNewVersion, which returns early while curFwVersion
            // is empty.
            curFwVersion = firmwareRevision;
            checkHasNewVersion();
        }

        @Override
        public void onOpResult(int errCode) {

        }
    };

    private IOpResponse<DeviceInfoHandle, String> modelInfoIOpResponse = new IOpResponse<DeviceInfoHandle, String>() {

        @Override
        public void onReceivedData(final String name) {
            L.getLogger().tag("Zero").i("name:modelInfoIOpResponse " + name);
            if (TextUtils.isEmpty(name)) {
                return;
            }

            if (mTvDeviceName != null) {
                mTvDeviceName.setText(name);
            }

        }

        @Override
        public void onOpResult(int errCode) {

        }
    };

    /**
     * Receives the latest firmware version and download URL for the hardware string. The result is
     * written into the stored BleDevice, and the update comparison is then re-run.
     */
    private FirmwareOtaInfo.onCheckFirmwareCallback onFirmwareCallback = new FirmwareOtaInfo.onCheckFirmwareCallback() {
        @Override
        public void onResult(final String latestVersion, final String latestDownloadUrl) {

            L.getLogger().tag("Zero").i("latestVersion: " + latestVersion);
            L.getLogger().tag("Zero").i("latestDownloadUrl: " + latestDownloadUrl);
            // The callback opens its own Realm instance, which it closes right after the
            // transaction.
            Realm r = Realm.getDefaultInstance();
            r.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm r) {
                    BleDevice bleDevices = r.where(BleDevice.class).equalTo("address", mBleAddress).
                            findFirst();
                    // The values are persisted only when the device already has a Realm row. For
                    // an unsaved device, mSavedBleDevice is not updated, so its latest version
                    // stays empty and the update panel stays hidden.
                    if (bleDevices != null && mSavedBleDevice != null && !r.isClosed()) {
                        mSavedBleDevice.setLatestVersion(latestVersion);
                        mSavedBleDevice.setLatestDownloadUrl(latestDownloadUrl);
                        mSavedBleDevice.setLatestCheckStamp(System.currentTimeMillis());
                        r.copyToRealmOrUpdate(mSavedBleDevice);
                    }
                }
            });
            r.close();
            // Runs after the write, so the comparison uses the latest version just stored
            // alongside whatever curFwVersion the firmware read has set.
            checkHasNewVersion();
        }
    };


    private IOpResponse<DeviceInfoHandle, String> hwInfoIOpResponse = new IOpResponse<DeviceInfoHandle, String>() {

        @Override
        public void onReceivedData(final String name) {
            L.getLogger().tag("Zero").i("name:hwInfoIOpResponse " + name);

            if (TextUtils.isEmpty(name)) {
                return;
            }

            // The hardware string is the key for the latest-version lookup. An empty reply skips
            // the lookup entirely.
            FirmwareOtaInfo.getTheLatestVersion(name, onFirmwareCallback);

        }

        @Override
        public void onOpResult(int errCode) {

        }
    };

    private IOpResponse<ReadRssiDataParser, Integer> riisResponse = new IOpResponse<ReadRssiDataParser, Integer>() {

        @Override
        public void onReceivedData(final Integer rssi) {
            if (mSignalView != null) {
                // SignalConvertUtils maps the raw RSSI to a SignalView type, and only the view is
                // updated.
                mSignalView.setType(SignalConvertUtils.getRssiSignalType(rssi));
            }
        }

        @Override
        public void onOpResult(int errCode) {
            L.getLogger().tag("Zero").i("errCode: " + errCode);
        }
    };

    /**
     * Queues one RSSI read and reposts itself every 1000 ms on mTimeoutHandler. The chain stops
     * only through removeCallbacks in onStop, onDestroy or onDisconnected.
     */
    private Runnable readRissRunnable = new Runnable() {

        @Override
        public void run() {

            iBleManagerSrv.execute(ReadRssiRequest.getInstance(), riisResponse);
            mTimeoutHandler.postDelayed(this, 1000);
        }
    };


    private SimpleConnectionChangeListener connectionChangeListener = new SimpleConnectionChangeListener() {

        @Override
        public void onConnected() {
            L.getLogger().tag("Zero").i("isVisible: " + isVisible);

            // 连接成功之后，获取本机连接的是否是当前设备地址
            if (iBleManagerSrv.getCurrentConnectedDeviceAddress().equals(mAddress)) {
                L.getLogger().tag("Zero").i("getCurrentConnectedDeviceAddress: " + iBleManagerSrv.getCurrentConnectedDeviceAddress());
                // This match only occurs after a DFU has set mAddress and connectWithScan has
                // reconnected. The scan is stopped and the screen closes, ending the update flow.
                BleScannerHelper.getScannerInstance().stopScan();
                finish();
                return;
            }
            if (mTvConnectionStatus != null) {
                mTvConnectionStatus.setText(getString(R.string.devs_mng_connected));
            }
            // When hidden, the connection only updates the status text. onStart issues the reads
            // again when the screen is next shown.
            if (isVisible) {
                L.getLogger().tag("Zero").i("isVisible: " + isVisible);

                iBleManagerSrv.execute(DeviceInfoHandle.getReadHwRequest(), hwInfoIOpResponse);
                iBleManagerSrv.execute(DeviceInfoHandle.getReadFwRequest(), fwInfoIOpResponse);
                iBleManagerSrv.execute(DeviceInfoHandle.getReadModelRequest(), modelInfoIOpResponse);
                iBleManagerSrv.execute(HRMHandle.getEnableNotifyRequest(true), hrEntityIOpResponse);
                readRissRunnable.run();
            } else {
                L.getLogger().tag("Zero").i("");
            }

        }

        @Override
        public void onDisconnected() {
            L.getLogger().tag("Zero").i("");
            // Stops RSSI polling and resets the heart-rate text, since neither is valid without a
            // link.
            mTimeoutHandler.removeCallbacks(readRissRunnable);

            if (mTvHr != null) {
                mTvHr.setText("--");
            }
            if (mTvConnectionStatus != null) {
                mTvConnectionStatus.setText(getString(R.string.devs_mng_disconnect));
            }
        }

        @Override
        public void onConnectedFailed(int errCode) {
            L.getLogger().tag("Zero").i("errCode: " + errCode);
            ToastUtils.show(R.string.devs_mng_connection_failed);
            // Any failed connection attempt closes this screen after the toast.
            finish();
        }

        @Override
        public void onConnecting() {
            L.getLogger().tag("Zero").i("");
        }
    };

    /**
     * Re-renders the firmware panel with the given flag. The address argument is logged only.
     */
    private FirmwareOtaInfo.OnFirmwareUpdateListener mOnFirmwareUpdateListener = new FirmwareOtaInfo.OnFirmwareUpdateListener() {
        @Override
        public void onFirmwareUpdate(String address, boolean needToUpdate) {
            L.getLogger().tag("Zero").i("address: " + address);
            L.getLogger().tag("Zero").i("needToUpdate: " + needToUpdate);
            initFirmwareView(needToUpdate);
        }
    };

    /**
     * Compares the device's firmware with the latest version stored in mSavedBleDevice. It is
     * called after either value changes, and it skips until the firmware string is known.
     */
    private void checkHasNewVersion() {
        L.getLogger().tag("Zero").i("curFwVersion: " + curFwVersion);
        if (TextUtils.isEmpty(curFwVersion) || mSavedBleDevice == null) {
            return;
        }
        initFirmwareView(FirmwareOtaInfo.hasNewVersion(curFwVersion, mSavedBleDevice.getLatestVersion()));
    }

    @OnClick(R.id.tv_devinfo_save_device)
    public void doSaveDeviceInfo() {
        getIntent();
        // Cancels any earlier pending save, so only the latest tap is written.
        cancelSaveTransaction();
        // The transaction body runs on Realm's background thread. It writes address, current time
        // and the typed name into mSavedBleDevice and inserts or replaces that row. The success
        // and error callbacks run on the calling thread.
        mDoSaveDeviceInfoTask = mRealm.executeTransactionAsync(new Realm.Transaction() {
                                                                   @Override
                                                                   public void execute(Realm realm) {
                                                                       mSavedBleDevice.setAddress(mBleAddress);
                                                                       mSavedBleDevice.setTimestamp(System.currentTimeMillis());
                                                                       mSavedBleDevice.setName(mEtLocalName.getText().toString());
                                                                       realm.copyToRealmOrUpdate(mSavedBleDevice);
                                                                   }
                                                               }, new Realm.Transaction.OnSuccess() {
                                                                   @Override
                                                                   public void onSuccess() {
                                                                       // During a first scan the app goes on to
                                                                       // MainActivity, both on success and on error.
                                                                       // Otherwise success just closes the screen and an
                                                                       // error shows a toast and stays.
                                                                       if (getIntent().getBooleanExtra(AddDeviceActivity.EXTRA_IS_FIRST_SCAN, false)) {
                                                                           openActivity(MainActivity.class);
                                                                           finish();
                                                                       } else {
                                                                           finish();
                                                                       }
                                                                   }
                                                               }, new Realm.Transaction.OnError() {
                                                                   @Override
                                                                   public void onError(Throwable error) {
                                                                       if (getIntent().getBooleanExtra(AddDeviceActivity.EXTRA_IS_FIRST_SCAN, false)) {
                                                                           openActivity(MainActivity.class);
                                                                           finish();
                                                                       } else {
                                                                           ToastUtils.show("save error!");
                                                                       }


                                                                   }
                                                               }
        );
    }

    @OnClick(R.id.tv_devinfo_forget_device)
    public void doForgetDevice() {
        // The actual delete and disconnect happen only after the user confirms in the dialog.
        showAlertDialog();
    }

    @OnClick(R.id.rl_devinfo_update_firmware)
    public void doUpdateFirmware() {

        mIvNeedToUpdate.setVisibility(View.GONE);
        // The download URL comes from the stored OTA result. Without one, only a toast is shown
        // and the view changes below are skipped.
        if (!TextUtils.isEmpty(mSavedBleDevice.getLatestDownloadUrl())) {
            // Hides Back and the update panel and shows the progress row. The user cannot leave
            // from the title bar while downloading.
            mTitleBar.setLeftVisible(false);
            mRlUpdateFirmware.setVisibility(View.GONE);
            mLlUpdateProgress.setVisibility(View.VISIBLE);
            String savePath = FileUtils.getFirmwareRootPath() + File.separator + "VSHRM10_APP.zip";
            File file = new File(savePath);
            // Any earlier zip at the same path is removed before a new download writes to it.
            if (file.exists()) {
                file.delete();
            }
            // Passes the URL and save path as params[0] and params[1] of doInBackground.
            new DownloadFirmwareTask().executeOnExecutor(Executors.newCachedThreadPool(),
                    mSavedBleDevice.getLatestDownloadUrl(),
                    savePath
            );
        } else {
            ToastUtils.show("error");
        }
    }

    /**
     * Downloads the firmware zip off the UI thread, reports the download as 0–10% of the bar, and
     * on completion hands the file to startDfu or closes the screen.
     */
    private class DownloadFirmwareTask extends AsyncTask<String, Integer, File> {

        @Override
        protected void onProgressUpdate(final Integer... values) {
            // Guards against views being gone when an update arrives, then shows the percentage
            // and moves the progress bar.
            if (values != null && mTvUpdatePregress != null) {
                mTvUpdatePregress.setText(String.format(Locale.getDefault(), "%d%%", values[0]));
                mProbarUpdateProgress.setProgress(values[0]);
            }
        }

        @Override
        protected File doInBackground(String... path) {
            File file = null;
            try {
                String downLoadUrl = path[0];
                String savePath = path[1];
                URL url = new URL(downLoadUrl);
                // The first connection supplies only the content length used for progress. The
                // bytes are read through url.openStream.
                URLConnection conexion = url.openConnection();
                conexion.connect();
                int lenghtOfFile = conexion.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream());
                file = new File(savePath);
                OutputStream output = new FileOutputStream(file);

                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    output.write(data, 0, count);
                    // The download covers the first DOWNLOAD_PERCENTAGE of the overall progress
                    publishProgress((int) (total * 100 * DOWNLOAD_PERCENTAGE / lenghtOfFile));
                }

                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
                file = null;
            }
            return file;
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            L.getLogger().tag("Zero").i("file: " + file);
            if (mTitleBar != null) {
                if (file == null) {
                    ToastUtils.show("file not exist");
                    mTitleBar.setLeftVisible(true);
                    finish();
                } else {

                    // The DFU target is whatever device is connected now, not looked up from
                    // mBleAddress.
                    if (iBleManagerSrv.isConnected()) {
                        String name = iBleManagerSrv.getCurrentConnectedDeviceName();
                        String address = iBleManagerSrv.getCurrentConnectedDeviceAddress();

                        // If the connected name or address is empty, no DFU is started. The
                        // progress row stays shown and Back stays hidden.
                        if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(name)) {
                            // mAddress must be set before startDfu, so the later completion and
                            // reconnect callbacks can recognise this device.
                            mAddress = address;
                            startDfu(name, address, file);

                        }
                    } else {
                        ToastUtils.show("ble not connect");
                        mTitleBar.setLeftVisible(true);
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Maps DFU progress onto the part of the bar left after the download. Each end state clears
     * mUpdatingFirmware so touches and Back work again.
     */
    private class DfuProgressListenerImpl extends DfuProgressListenerAdapter {
        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            L.getLogger().tag("Zero").i("percent: " + percent);
            // Example: DFU at 50% gives ((1 − 0.1) × 0.5 + 0.1) × 100 = 55. 0% gives 10 and 100%
            // gives 100.
            final int p = (int) (((1 - DOWNLOAD_PERCENTAGE) * (percent / 100f) + DOWNLOAD_PERCENTAGE) * 100f);
            mTvUpdatePregress.setText(String.format(Locale.getDefault(), "%d%%", p));
            mProbarUpdateProgress.setProgress(p);
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            L.getLogger().tag("Zero").i("deviceAddress: " + deviceAddress);
            L.getLogger().tag("Zero").i("mAddress: " + mAddress);
            mUpdatingFirmware = false;
            // On the expected device, it reconnects with a scan. onConnected then sees the address
            // match mAddress, stops the scan and finishes the screen.
            if (deviceAddress.equals(mAddress)) {
                iBleManagerSrv.connectWithScan(mAddress);
            } else {
                ToastUtils.show("reconnection ERROR!!");
                finish();
            }
        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            // An aborted or failed DFU shows the upgrade-failed message and closes the screen.
            ToastUtils.show(R.string.devs_mng_upgrade_failed);
            L.getLogger().tag("Zero").i("deviceAddress: " + deviceAddress);
            mUpdatingFirmware = false;
            finish();
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            ToastUtils.show(R.string.devs_mng_upgrade_failed);
            L.getLogger().tag("Zero").i("deviceAddress: " + deviceAddress);
            L.getLogger().tag("Zero").i("error: " + error);
            L.getLogger().tag("Zero").i("errorType: " + errorType);
            L.getLogger().tag("Zero").i("message: " + message);
            mUpdatingFirmware = false;
            finish();
        }
    }

    /**
     * Sets mUpdatingFirmware first, so touches and Back are blocked from the moment the DFU
     * service is asked to start.
     */
    private void startDfu(String name, String address, File file) {

        mUpdatingFirmware = true;

        L.getLogger().tag("Zero").i("name: " + name);
        L.getLogger().tag("Zero").i("address: " + address);
        L.getLogger().tag("Zero").i("file: " + file);
        // The DFU service receives both a Uri from AppUtils.getFileUri and the file path for the
        // same zip.
        Uri fileStreamUri = AppUtils.getFileUri(this, file);
        L.getLogger().tag("Zero").i("fileStreamUri: " + fileStreamUri);
        // The flags are passed through to the Nordic DFU library. setKeepBond(true) keeps the
        // existing bond, and setDisableNotification(true) suppresses the service's progress
        // notification.
        final DfuServiceInitiator starter = new DfuServiceInitiator(address)
                .setDeviceName(name)
                .setZip(fileStreamUri, file.getPath())
                .setForceDfu(true)
                .setKeepBond(true)
                .setDisableNotification(true);
        starter.start(this, DfuService.class);

    }

    private void showAlertDialog() {
        new SuperDialog.Builder(this)
                .setDrawable(R.drawable.ecg_ic_remind04)
                .setMessage(getString(R.string.dialog_forget_device))
                .setNegativeButton(getString(R.string.dialog_cancel), null)
                .setPositiveButton(getString(R.string.dialog_confirm), new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts the async delete, which disconnects and finishes on success, and
                        // disconnects right away as well.
                        deleteDeviceInfo();
                        iBleManagerSrv.disconnect();
                    }
                })
                .build();
    }

    private void deleteDeviceInfo() {
        cancelDelTransaction();
        // Any earlier pending delete is cancelled first. The body runs on Realm's background
        // thread and removes every row with this address. An address with no rows commits without
        // deleting anything and still reaches onSuccess.
        mDeleteDeviceInfoTask = mRealm.executeTransactionAsync(new Realm.Transaction() {
                                                                   @Override
                                                                   public void execute(Realm realm) {
                                                                       RealmResults<BleDevice> results = realm.where(BleDevice.class)
                                                                               .equalTo("address", mBleAddress)
                                                                               .findAll();
                                                                       results.deleteAllFromRealm();
                                                                   }
                                                               }, new Realm.Transaction.OnSuccess() {
                                                                   @Override
                                                                   public void onSuccess() {
                                                                       // A successful delete always disconnects and closes
                                                                       // the screen. A failed one only shows a toast and
                                                                       // leaves the connection as it is.
                                                                       iBleManagerSrv.disconnect();
                                                                       finish();
                                                                   }
                                                               }, new Realm.Transaction.OnError() {
                                                                   @Override
                                                                   public void onError(Throwable error) {
                                                                       ToastUtils.show("delete error!");
                                                                   }
                                                               }
        );
    }

    private boolean isAddrSaved() {
        // Queries Realm at call time, so it reflects saves or deletes made after the screen
        // opened, unlike the cached isSave.
        if (mRealm.where(BleDevice.class).equalTo("address", mBleAddress).findAll().size() > 0) {
            return true;
        }
        return false;
    }

}
