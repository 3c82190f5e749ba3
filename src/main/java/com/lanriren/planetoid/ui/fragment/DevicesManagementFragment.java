/*
 * Builds the device list from BleDevice rows stored in Realm and keeps each row's connection
 * state, battery level, signal strength and firmware-update flag in step with the BLE service.
 * Tapping a row opens the detail screen if that device is already connected, and otherwise starts
 * a connection to it. A long press deletes the row. The BLE connection listener, the per-request
 * responses and the RSSI polling runnable all edit the same adapter list in place and then call
 * notifyDataSetChanged. init creates mRealm, iBleManagerSrv and mAdapter, which every later
 * callback relies on, and onDestroyView closes the Realm.
 */
package com.lanriren.planetoid.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.lanriren.common.view.SignalView;
import com.lanriren.common.view.swipemenulistview.SwipeMenuListView;
import com.lanriren.nble.base.BleOperateManager;
import com.lanriren.nble.base.BleScannerHelper;
import com.lanriren.nble.base.DefaultConnModel;
import com.lanriren.nble.base.IBleManagerSrv;
import com.lanriren.nble.base.OnConnectionChangeListener;
import com.lanriren.nble.base.SimpleConnectionChangeListener;
import com.lanriren.nble.base.request.ReadRssiRequest;
import com.lanriren.nble.ble_base_srv.BatteryHandle;
import com.lanriren.nble.ble_base_srv.DeviceInfoHandle;
import com.lanriren.nble.ble_base_srv.IOpResponse;
import com.lanriren.nble.ble_base_srv.ReadRssiDataParser;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.adapter.DevicesInfoAdapter;
import com.lanriren.planetoid.adapter.model.DeviceInfo;
import com.lanriren.planetoid.base.BaseFragment;
import com.lanriren.planetoid.ble.BleHelper;
import com.lanriren.planetoid.ble.OdmConnModel;
import com.lanriren.planetoid.database.model.BleDevice;
import com.lanriren.planetoid.global.Constants;
import com.lanriren.planetoid.global.FirmwareOtaInfo;
import com.lanriren.planetoid.ui.activity.AddDeviceActivity;
import com.lanriren.planetoid.ui.activity.DeviceDetailInfoActivity;
import com.lanriren.planetoid.ui.activity.DevicesManagementActivity;
import com.lanriren.planetoid.ui.activity.RunSettingActivity;
import com.lanriren.planetoid.ui.dialog.SuperDialog;
import com.lanriren.planetoid.util.L;
import com.lanriren.planetoid.util.SignalConvertUtils;

import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DevicesManagementFragment extends BaseFragment {

    @BindView(R.id.swipmenulistview_devs_info)
    SwipeMenuListView mSwipeMenuListView;
    @BindView(R.id.fl_devs_mng_add_devices)
    FrameLayout mFlAddDevice;

    private DevicesInfoAdapter mAdapter;
    private IBleManagerSrv iBleManagerSrv;

    /**
     * The delete dialog and deleteItem index this list by the list view position, so a position
     * matches a row only while this list holds the rows being shown; onResume replaces it and
     * hands the new list to the adapter.
     */
    private List<DeviceInfo> mDeviceInfos = new ArrayList<>();
    /**
     * Set on each row tap. onDestroy reuses mSelectedDevName as the name saved with the connection
     * model.
     */
    private String mSelectedAddress;
    private String mSelectedDevName;

    private BatteryHandle batteryHandle;
    private IOpResponse<BatteryHandle, Integer> batteryResponse;
    /**
     * True between onStart and onStop. onConnected returns early while it is false, so no battery,
     * RSSI or firmware reads and no row updates happen then.
     */
    private boolean isVisible = false;

    private Realm mRealm;
    private RealmAsyncTask mDelAsyncTask;

    /**
     * The RSSI runnable is posted to this Handler, so removeCallbacks on it stops the loop.
     */
    private Handler mHandler = new Handler();

    /**
     * Maps each RSSI reading to a signal type for the row whose address equals the currently
     * connected address. Rows for other devices are left unchanged.
     */
    private IOpResponse<ReadRssiDataParser, Integer> riisResponse = new IOpResponse<ReadRssiDataParser, Integer>() {
        @Override
        public void onReceivedData(Integer data) {
            // There is no break, so every row with a matching address is updated, with a refresh
            // after each one.
            for (DeviceInfo deviceInfo : mAdapter.getList()) {
                if (deviceInfo.getDeviceAddress().equals(iBleManagerSrv.getCurrentConnectedDeviceAddress())) {
                    deviceInfo.setSignalType(SignalConvertUtils.getRssiSignalType(data));
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onOpResult(int code) {

        }
    };

    /**
     * Reads RSSI once, then schedules itself again every 1000 ms. Calling run() directly starts
     * the loop. Only removeCallbacks in onDisconnected, onStop and onDestroy stops it.
     */
    private Runnable readRissRunnable = new Runnable() {
        @Override
        public void run() {
            iBleManagerSrv.execute(ReadRssiRequest.getInstance(), riisResponse);
            // removeCallbacks removes every pending post of this runnable, so the loop stops even
            // if run() was started from both onStart and onConnected.
            mHandler.postDelayed(this, 1000);
        }
    };

    private OnConnectionChangeListener mConnectionChangeListener = new SimpleConnectionChangeListener() {

        @Override
        public void onConnecting() {
            //目标设备正在连接中...

        }

        @Override
        public void onConnected() {

            // The waiting dialog is dismissed before the isVisible check, so it closes even when
            // the fragment has been stopped.
            if (deviceConnectWaitingFragment != null && deviceConnectWaitingFragment.isVisible()) {
                deviceConnectWaitingFragment.dismissAllowingStateLoss();
            }

            if (!isVisible)
                return;
            //连接成功
            mIsConnecting = false;
            // When connected, the fragment first asks for battery level, then starts RSSI polling,
            // then checks firmware, so a newly connected device gets all three indicators.
            iBleManagerSrv.execute(BatteryHandle.getReadRequest(), batteryResponse);
            readRissRunnable.run();

            readFw();

            List<DeviceInfo> deviceInfos = mAdapter.getList();

            // All rows are reset first, so at most one row ends up CONNECTED: the first one whose
            // address matches, because of the break.
            resetDeviceInfoStatus(deviceInfos);

            for (DeviceInfo deviceInfo : deviceInfos) {
                if (deviceInfo.getDeviceAddress().equals(iBleManagerSrv.getCurrentConnectedDeviceAddress())) {
                    deviceInfo.setConnectionStatus(Constants.BleConnectionStatus.CONNECTED);
                    break;
                }
            }

            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onDisconnected() {

            // Any disconnect marks every row DISCONNECTED, clears firmware flags and stops RSSI
            // polling. No address check is needed because at most one device is connected.
            List<DeviceInfo> deviceInfos = mAdapter.getList();
            resetDeviceInfoStatus(deviceInfos);
            for (DeviceInfo deviceInfo : deviceInfos) {
                deviceInfo.setConnectionStatus(Constants.BleConnectionStatus.DISCONNECTED);
                deviceInfo.setFirmwareUpdate(false);
            }
            mAdapter.notifyDataSetChanged();
            mHandler.removeCallbacks(readRissRunnable);
        }

        @Override
        public void onConnectedFailed(int failedCode) {

            if (deviceConnectWaitingFragment != null && deviceConnectWaitingFragment.isVisible()) {
                deviceConnectWaitingFragment.dismissAllowingStateLoss();
            }

            // A failed connection clears the connecting flag and marks all rows DISCONNECTED,
            // which also clears the loading state set by onItemClick.
            mIsConnecting = false;
            List<DeviceInfo> deviceInfos = mAdapter.getList();
            resetDeviceInfoStatus(deviceInfos);
            for (DeviceInfo deviceInfo : deviceInfos) {
                deviceInfo.setConnectionStatus(Constants.BleConnectionStatus.DISCONNECTED);
                deviceInfo.setFirmwareUpdate(false);
            }
            mAdapter.notifyDataSetChanged();
        }
    };

    public static DevicesManagementFragment newInstance() {
        return new DevicesManagementFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_devices_management;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        // The Realm and the BLE service must be set before anything below, because
        // getDevicesInfoList and the responses use both.
        mRealm = Realm.getDefaultInstance();
        iBleManagerSrv = BleOperateManager.getInstance(getContext());
        batteryHandle = new BatteryHandle();
        batteryResponse = new IOpResponse<BatteryHandle, Integer>() {
            @Override
            public void onReceivedData(Integer data) {
                // Guards against a battery reply arriving while mAdapter is still null. A reading
                // goes to every row that matches the connected address.
                if (null != mAdapter) {
                    for (DeviceInfo deviceInfo : mAdapter.getList()) {
                        if (deviceInfo.getDeviceAddress().equals(iBleManagerSrv.getCurrentConnectedDeviceAddress())) {
                            deviceInfo.setBatteryLevel(data);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onOpResult(int code) {

            }
        };

        // The listener is registered before the list is built, so connection changes after this
        // point reach the rows.
        iBleManagerSrv.addOnConnectionChangeListener(mConnectionChangeListener);
        mDeviceInfos = getDevicesInfoList();

        mAdapter = new DevicesInfoAdapter(getContext(), mDeviceInfos);
        mSwipeMenuListView.setAdapter(mAdapter);

        // With no stored devices, the add-device screen opens straight away, and that step also
        // disconnects any current device.
        if (mDeviceInfos.size() == 0) {
            startAddDeviceActivity();
        }
    }

    /**
     * Reads the firmware version of the connected device and sets that row's update flag by
     * comparing the version with the latestVersion saved in its BleDevice row.
     */
    private void readFw() {

        iBleManagerSrv.execute(DeviceInfoHandle.getReadFwRequest(), new IOpResponse<DeviceInfoHandle, String>() {

            String curReqAddress;

            {
                // The instance initializer runs when the response object is created, before
                // execute, so it records which device the request was sent to.
                curReqAddress = iBleManagerSrv.getCurrentConnectedDeviceAddress();
            }

            @Override
            public void onReceivedData(String data) {

                // A reply is dropped if another device is connected by the time it arrives. For
                // example, a request sent while A was connected is ignored if B is now connected.
                if (curReqAddress.equals(iBleManagerSrv.getCurrentConnectedDeviceAddress())) {
                    List<DeviceInfo> deviceInfos = mAdapter.getList();
                    BleDevice bleDevice = mRealm.where(BleDevice.class).equalTo("address", curReqAddress).findFirst();
                    // A device with no stored row has no latest version to compare against, so no
                    // flag is set.
                    if (bleDevice == null)
                        return;
                    for (DeviceInfo deviceInfo : deviceInfos) {

                        if (deviceInfo.getDeviceAddress().equals(curReqAddress)) {
                            deviceInfo.setFirmwareUpdate(FirmwareOtaInfo.hasNewVersion(data, bleDevice.getLatestVersion()));
                            break;
                        }
                    }

                    mAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onOpResult(int code) {
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        isVisible = true;
        //读取电量和信号强度
        if (iBleManagerSrv.isConnected()) {
            iBleManagerSrv.execute(BatteryHandle.getReadRequest(), batteryResponse);
            readRissRunnable.run();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds the list from Realm on every resume, so devices added or removed on other
        // screens show up. This also issues a firmware read if a stored device is connected.
        mDeviceInfos = getDevicesInfoList();
        mAdapter.setList(mDeviceInfos);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        isVisible = false;
        // Polling stops whenever the fragment is not visible, and onStart restarts it.
        mHandler.removeCallbacks(readRissRunnable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Any pending delete is cancelled before the Realm closes, so its success callback does
        // not run against a closed instance. The listener is removed so that connection events
        // stop reaching this fragment's views.
        cancelAsyncTransaction();
        iBleManagerSrv.removeOnConnectionChangeListener(mConnectionChangeListener);
        mRealm.close();
    }

    @Override
    public void onDestroy() {

        // If a device is still connected when the fragment is destroyed, that device is saved as
        // the connection model, together with the last tapped name or, when none was tapped, the
        // device name reported by the service.
        mHandler.removeCallbacks(readRissRunnable);
        if (iBleManagerSrv.isConnected()) {

            if (TextUtils.isEmpty(mSelectedDevName)) {
                mSelectedDevName = iBleManagerSrv.getCurrentConnectedDeviceName();
            }
            iBleManagerSrv.setConnModel(new OdmConnModel(iBleManagerSrv.getCurrentConnectedDeviceAddress(),
                    mSelectedDevName));
            BleHelper.savaConnModle(iBleManagerSrv.getCurConnModel());
        }

        super.onDestroy();
    }

    private void cancelAsyncTransaction() {
        // Clears the field after cancelling, so at most one delete transaction is tracked at a
        // time.
        if (mDelAsyncTask != null && !mDelAsyncTask.isCancelled()) {
            mDelAsyncTask.cancel();
            mDelAsyncTask = null;
        }
    }

    private DeviceConnectWaitingFragment deviceConnectWaitingFragment;
    /**
     * Set to true when a tap starts a connection, and set back to false by onConnected while
     * visible and by onConnectedFailed.
     */
    private boolean mIsConnecting;

    @OnItemClick(R.id.swipmenulistview_devs_info)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With Bluetooth off, the handler only asks the user to turn it on and does nothing else.
        if (!iBleManagerSrv.isBleEnable()) {

            BleHelper.requestUserOpenBle(getActivity());
            return;
        }

        List<DeviceInfo> deviceInfos = mAdapter.getList();
        DeviceInfo clickedDeviceInfo = deviceInfos.get(position);
        mSelectedAddress = clickedDeviceInfo.getDeviceAddress();
        mSelectedDevName = clickedDeviceInfo.getDeviceName();

        if (iBleManagerSrv.isConnected() && mSelectedAddress.equals(iBleManagerSrv.getCurrentConnectedDeviceAddress())) {
            //open device detail page
            Map<String, Object> params = new HashMap<>();
            params.put(DeviceDetailInfoActivity.EXTRA_ADDRESS, clickedDeviceInfo.getDeviceAddress());
            params.put(DeviceDetailInfoActivity.EXTRA_NAME, clickedDeviceInfo.getDeviceName());
            openActivity(DeviceDetailInfoActivity.class, params);
        } else {
            //show the waiting dialog and connect to the selected device
            if (deviceConnectWaitingFragment == null) {
                deviceConnectWaitingFragment = new DeviceConnectWaitingFragment();
            }
            deviceConnectWaitingFragment.updateTheDevName(clickedDeviceInfo.getDeviceName());
            // Any fragment already tagged "waiting" is removed first. The add uses commitNow, so
            // the dialog is attached synchronously before the connection starts.
            Fragment fragment = getFragmentManager().findFragmentByTag("waiting");
            if (fragment != null) {
                getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
            if (getFragmentManager().findFragmentByTag("waiting") == null) {
                getFragmentManager().beginTransaction().add(deviceConnectWaitingFragment, "waiting").commitNowAllowingStateLoss();
            }
            // Order matters here: stop scanning, drop the current link, replace the saved model
            // with a default one, then connect to the chosen address with a scan.
            BleScannerHelper.getScannerInstance().stopScan();
            iBleManagerSrv.disconnect();
            iBleManagerSrv.setConnModel(new DefaultConnModel());
            BleHelper.savaConnModle(iBleManagerSrv.getCurConnModel());
            iBleManagerSrv.connectWithScan(mSelectedAddress);
            mIsConnecting = true;
            // Every row is cleared and marked DISCONNECTED, and only the tapped row shows the
            // loading indicator until onConnected or onConnectedFailed resets the rows.
            resetDeviceInfoStatus(deviceInfos);

            for (DeviceInfo deviceInfo : deviceInfos) {
                deviceInfo.setConnectionStatus(Constants.BleConnectionStatus.DISCONNECTED);
                deviceInfo.setFirmwareUpdate(false);
            }
            clickedDeviceInfo.setLoading(true);
            mAdapter.notifyDataSetChanged();
        }
    }

    @OnItemLongClick(R.id.swipmenulistview_devs_info)
    public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {

        showDeleteItemDialog(pos);
        // Returning true consumes the long press, so the tap handler does not also run for it.
        return true;
    }

    private void showDeleteItemDialog(final int position) {
        new SuperDialog.Builder(getActivity())
                .setDrawable(R.drawable.ecg_ic_remind04)
                .setMessage(getString(R.string.dialog_forget_device))
                .setNegativeButton(getString(R.string.dialog_cancel), null)
                .setPositiveButton(getString(R.string.dialog_confirm), new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is captured when the dialog opens. Confirming disconnects
                        // first if the row is the connected device, then deletes the row.
                        String deviceInfoAddress = mDeviceInfos.get(position).getDeviceAddress();
                        if (!TextUtils.isEmpty(deviceInfoAddress) && deviceInfoAddress.equals(
                                iBleManagerSrv.getCurrentConnectedDeviceAddress())) {
                            iBleManagerSrv.disconnect();
                        }
                        deleteItem(position);
                    }
                })
                .build();
    }

    private void deleteItem(int postion) {
        final DeviceInfo deviceInfo = mDeviceInfos.get(postion);
        // Any earlier pending delete is cancelled before the new one starts, because only one task
        // is kept in mDelAsyncTask.
        cancelAsyncTransaction();
        mDelAsyncTask = mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Runs on Realm's background thread with its own Realm instance and deletes every
                // stored BleDevice that has this address, including duplicates.
                RealmResults<BleDevice> result = realm.where(BleDevice.class)
                        .equalTo("address", deviceInfo.getDeviceAddress()).findAll();
                result.deleteAllFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // The captured DeviceInfo object is removed, not the index, and only after the
                // Realm delete has committed.
                mDeviceInfos.remove(deviceInfo);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.fl_devs_mng_add_devices)
    public void startAddDeviceActivity() {
        // The current device is always disconnected before the add screen opens. The extra is
        // added only when the host is DevicesManagementActivity.
        iBleManagerSrv.disconnect();
        if (getActivity() instanceof DevicesManagementActivity) {
            Map<String, Object> params = new HashMap<>();
            params.put(RunSettingActivity.EXTRA_START_FROM_RUN_SETTING_ACTIVITY, true);
            openActivity(AddDeviceActivity.class, params);
        } else {
            openActivity(AddDeviceActivity.class);
        }
    }

    private void resetDeviceInfoStatus(List<DeviceInfo> deviceInfos) {
        for (DeviceInfo deviceInfo : deviceInfos) {
            deviceInfo.resetStatus();
        }
    }

    private List<DeviceInfo> getDevicesInfoList() {

        List<DeviceInfo> deviceInfoList = new ArrayList<>();
        // Newest timestamp comes first. Rows with an empty name or address are logged and skipped.
        // For example, with stored A (newest), B (no name) and C, and C connected, the result is
        // [A, C], C is CONNECTED, and readFw runs once.
        RealmResults<BleDevice> realmResults = mRealm.where(BleDevice.class).findAll().sort("timestamp", Sort.DESCENDING);

        L.getLogger().tag("Zero").i("realmResults: " + realmResults.size());

        for (BleDevice result : realmResults) {
            String deviceAddress = result.getAddress();
            String deviceName = result.getName();
            if (TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(deviceAddress)) {
                L.getLogger().tag("Zero").e("错误的设备");
                continue;
            }
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setDeviceAddress(result.getAddress());
            deviceInfo.setDeviceName(result.getName());
            // Each row starts with no signal and no spinner. Signal values come later from
            // riisResponse.
            deviceInfo.setSignalType(SignalView.SignalType.NONE);
            deviceInfo.setLoading(false);
            if (iBleManagerSrv.isConnected()) {
                String iBleCurrConnAddress = iBleManagerSrv.getCurrentConnectedDeviceAddress();

                if (deviceAddress.equals(iBleCurrConnAddress)) {
                    deviceInfo.setConnectionStatus(Constants.BleConnectionStatus.CONNECTED);
                    //当前设备已连接
                    readFw();
                } else {
                    deviceInfo.setConnectionStatus(Constants.BleConnectionStatus.DISCONNECTED);
                    deviceInfo.setFirmwareUpdate(false);
                }
            } else {
                deviceInfo.setConnectionStatus(Constants.BleConnectionStatus.DISCONNECTED);
                deviceInfo.setFirmwareUpdate(false);
            }

            deviceInfoList.add(deviceInfo);
        }
        return deviceInfoList;
    }
}
