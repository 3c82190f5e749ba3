/*
 * Shows a searching screen that scans for Bluetooth LE devices, lists each named device once by
 * address, and connects to the one the user taps. The scan callback posts batched results to the
 * UI thread, where they are merged into mDevicesFoundList and shown through mAdapter. A tap stops
 * the scan, shows a waiting dialog and asks the BLE manager to connect. The registered connection
 * listener then either opens DeviceDetailInfoActivity and finishes, or resets the screen on
 * failure. mIsConnecting is the shared state that blocks new results and further taps while a
 * connection is pending.
 */
package com.lanriren.planetoid.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.lanriren.common.view.TitleBar;
import com.lanriren.nble.base.BleOperateManager;
import com.lanriren.nble.base.BleScannerHelper;
import com.lanriren.nble.base.DefaultConnModel;
import com.lanriren.nble.base.IBleManagerSrv;
import com.lanriren.nble.base.SimpleConnectionChangeListener;
import com.lanriren.nble.ble_base_srv.HRMHandle;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.adapter.ScanDevicesAdapter;
import com.lanriren.planetoid.adapter.model.BleDeviceInfo;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.ble.BleHelper;
import com.lanriren.planetoid.ui.fragment.DeviceConnectWaitingFragment;
import com.lanriren.planetoid.util.AnimationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

/**
 * 添加设备界面
 */
public class AddDeviceActivity extends BaseActivity {

    /**
     * Boolean intent extra. When true, the title bar gets a skip action, and the flag is passed on
     * to DeviceDetailInfoActivity after a successful connection.
     */
    public static final String EXTRA_IS_FIRST_SCAN = AddDeviceActivity.class.getName() + ".extra.IS_FIRST_SCAN";
    private static final String TAG = AddDeviceActivity.class.getSimpleName();
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.iv_adddevice_rotated_circle)
    ImageView mIvRotatedCircle;
    @BindView(R.id.tv_adddevices_search_again)
    TextView mTvSearchAgain;
    @BindView(R.id.tv_adddevice_searching)
    TextView mTvSearching;
    @BindView(R.id.lv_adddevice_devices_found)
    ListView mLvDevicesFound;
    private RotateAnimation mRotateAnimation;
    private ScanDevicesAdapter mAdapter;
    /**
     * Backing list shared with mAdapter. It is changed only on the UI thread, and each change is
     * followed by notifyDataSetChanged so the ListView stays in step.
     */
    private List<BleDeviceInfo> mDevicesFoundList = new ArrayList<>();
    private Handler mHandler = new Handler();
    private IBleManagerSrv iBleManagerSrv;
    private DeviceConnectWaitingFragment deviceConnectWaitingFragment;
    /**
     * Row view the user tapped, kept so the connection callbacks can stop its loading animation
     * later.
     */
    private View mClickView;
    private SimpleConnectionChangeListener connectionChangeListener;
    /**
     * Set to true when a row is tapped and back to false in onConnected or onConnectedFailed.
     * While it is true, scan results are ignored and taps do nothing.
     */
    private boolean mIsConnecting;
    /**蓝牙搜索结果回调*/
    private ScanCallback scanCallBack = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
        }

        @Override
        public void onBatchScanResults(final List<ScanResult> results) {
            super.onBatchScanResults(results);
            // Moves the merge onto the UI thread so the list and the adapter the ListView reads
            // are changed there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Results that arrive before initData has created the adapter are dropped.
                    if (mAdapter != null) {
                        // 遍历搜索结果实体
                        for (ScanResult result : results) {
                            BluetoothDevice device = result.getDevice();
                            // has name && not connecting
                            if (!TextUtils.isEmpty(device.getName()) && !mIsConnecting) {
                                // The merge is a linear search by MAC address. A known device only
                                // gets its RSSI updated, so two batches that both hold the same
                                // address give one row showing the later RSSI.
                                boolean isNewDev = true;
                                for (BleDeviceInfo deviceInfo : mDevicesFoundList) {
                                    if (deviceInfo.getAddress().equals(device.getAddress())) {
                                        isNewDev = false;
                                        deviceInfo.setRssi(result.getRssi());
                                        mAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                                // is a new device
                                if (isNewDev) {
                                    mDevicesFoundList.add(new BleDeviceInfo(device.getName(), device.getAddress(), result.getRssi()));
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            });

        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            // On failure, the spinner stops and the "searching" label is swapped for "search
            // again" so the user can retry. The null checks skip this once the views are no longer
            // bound.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 允许用户点击刷新
                    if (mTvSearching != null && mTvSearchAgain != null) {
                        stopRotationAnimation();
                        mTvSearching.setVisibility(View.GONE);
                        mTvSearchAgain.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    };
    /**
     * Address of the most recently tapped device, set in onItemClick.
     */
    private String mSelectedAddress;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_device;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initTitleBar();
        initData();
    }

    /**
     * The adapter must exist before scanDevices clears the list and notifies it. The listener is
     * registered before any connect call can be made.
     */
    public void initData() {
        mRotateAnimation = getRotateAnimation();
        mAdapter = new ScanDevicesAdapter(this, mDevicesFoundList);
        mLvDevicesFound.setAdapter(mAdapter);
        iBleManagerSrv = BleOperateManager.getInstance(this);
        // Installs a fresh DefaultConnModel on the shared manager and stores the manager's current
        // model through BleHelper.
        iBleManagerSrv.setConnModel(new DefaultConnModel());
        BleHelper.savaConnModle(iBleManagerSrv.getCurConnModel());
        // 监听连接状态
        connectionChangeListener = new SimpleConnectionChangeListener() {
            @Override
            public void onConnecting() {

            }

            @Override
            public void onConnected() {
                // The dialog is dismissed only if it is showing, and the flag and row spinner are
                // reset. Then the detail screen opens and this activity finishes, so Back does not
                // return to the scan list.
                if (deviceConnectWaitingFragment != null && deviceConnectWaitingFragment.isVisible())
                    deviceConnectWaitingFragment.dismissAllowingStateLoss();
                mIsConnecting = false;
                if (mClickView != null)
                    mAdapter.stopLoading(mClickView);
                Map<String, Object> hashMap = new HashMap<>();
                // put the mac and name into extra map
                hashMap.put(DeviceDetailInfoActivity.EXTRA_ADDRESS, iBleManagerSrv.getCurrentConnectedDeviceAddress());
                hashMap.put(DeviceDetailInfoActivity.EXTRA_NAME, iBleManagerSrv.getCurrentConnectedDeviceName());
                // Both forwarded flags default to false when the launching intent did not carry
                // them.
                hashMap.put(RunSettingActivity.EXTRA_START_FROM_RUN_SETTING_ACTIVITY, getIntent().getBooleanExtra(RunSettingActivity.EXTRA_START_FROM_RUN_SETTING_ACTIVITY, false));
                hashMap.put(EXTRA_IS_FIRST_SCAN, getIntent().getBooleanExtra(EXTRA_IS_FIRST_SCAN, false));
                openActivity(DeviceDetailInfoActivity.class, hashMap);
                finish();
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onConnectedFailed(int errCode) {
                // On failure the scan stays stopped, because onItemClick already showed "search
                // again". The user must tap it to rescan.
                if (deviceConnectWaitingFragment != null && deviceConnectWaitingFragment.isVisible())
                    deviceConnectWaitingFragment.dismissAllowingStateLoss();
                mIsConnecting = false;
                if (mClickView != null)
                    mAdapter.stopLoading(mClickView);
            }
        };
        iBleManagerSrv.addOnConnectionChangeListener(connectionChangeListener);
        // 获取定位权限
        if (Build.VERSION.SDK_INT >= 23 &&
                (ContextCompat.checkSelfPermission(AddDeviceActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(AddDeviceActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(AddDeviceActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 10);
        }
        // 进入界面就开始搜索
        scanDevices();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A new scan starts only if every requested permission was granted. An empty result array
        // does nothing.
        if (requestCode == 10 && grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            scanDevices();
        }
    }

    private void initTitleBar() {
        mTitleBar.setLeftImageResource(R.drawable.sl_back);
        mTitleBar.setTitle(R.string.ble_add_devs_title);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The skip action appears only in the first-scan flow started from ConnectDeviceActivity.
        if (getIntent().getBooleanExtra(EXTRA_IS_FIRST_SCAN, false)) {
            mTitleBar.addAction(new TitleBar.TextAction(getString(R.string.skip)) {
                @Override
                public void performAction(View view) {
                    openActivity(MainActivity.class);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the scan and unregisters the listener so scan and connection callbacks stop
        // reaching this destroyed activity.
        BleScannerHelper.getScannerInstance().stopScan();
        iBleManagerSrv.removeOnConnectionChangeListener(connectionChangeListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //当BLE没有开启时，开启完BLE后会回调这个方法
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            scanDevices();
        }
    }

    @OnItemClick(R.id.lv_adddevice_devices_found)
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Ignores taps while a connection is pending, so a double tap starts only one connect.
        if (!mIsConnecting) {
            mIsConnecting = true;
            /*开始连接的时候就停止搜索,节省手机功耗*/
            BleScannerHelper.getScannerInstance().stopScan();
            stopRotationAnimation();
            mTvSearching.setVisibility(View.GONE);
            mTvSearchAgain.setVisibility(View.VISIBLE);
            //获取当前item的视图对象
            mClickView = view;
            // 展示该View的正在连接动画
            mAdapter.startLoading(mClickView);

            // 获取当前点击的item的设备信息
            BleDeviceInfo selectedDeviceInfo = (BleDeviceInfo) adapterView.getAdapter().getItem(position);
            mSelectedAddress = selectedDeviceInfo.getAddress();
            // 连接等待对话框
            if (deviceConnectWaitingFragment == null)
                deviceConnectWaitingFragment = new DeviceConnectWaitingFragment();
            deviceConnectWaitingFragment.updateTheDevName(selectedDeviceInfo.getName());
            getSupportFragmentManager().beginTransaction().add(deviceConnectWaitingFragment, "waiting").commitNowAllowingStateLoss();
            // 连接蓝牙设备
            iBleManagerSrv.connectDirectly(selectedDeviceInfo.getAddress());
        }
    }

    @OnClick(R.id.tv_adddevices_search_again)
    public void doSearchAgain() {
        scanDevices();
    }

    /**
     * 搜索蓝牙
     */
    private void scanDevices() {
        // 判断当前设备是否开启蓝牙
        if (!iBleManagerSrv.isBleEnable()) {
            BleHelper.requestUserOpenBle(AddDeviceActivity.this);
        } else {//ble enabled
            // Clears earlier results so each search starts from an empty list.
            mDevicesFoundList.clear();
            mAdapter.notifyDataSetChanged();
            // 调用这个方法扫面周围的蓝牙设备
            BleScannerHelper.getScannerInstance().scanDevice(HRMHandle.SERVICE_HR,scanCallBack);
            startRotationAnimation();
            mTvSearching.setVisibility(View.VISIBLE);
            mTvSearchAgain.setVisibility(View.GONE);
        }
    }

    private void startRotationAnimation() {
        mIvRotatedCircle.startAnimation(mRotateAnimation);
    }

    private void stopRotationAnimation() {
        // Cancelling stops the spinning; startRotationAnimation starts the same instance again
        // from the beginning.
        mRotateAnimation.cancel();
    }

    /**
     * 获取旋转的动画
     */
    private RotateAnimation getRotateAnimation() {
        // One full turn every 3000 ms, repeated without end, with a linear interpolator so the
        // speed stays constant.
        RotateAnimation rotateAnimation = AnimationUtils.getRotateAnimationByCenter(3000, null);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        return rotateAnimation;
    }

}
