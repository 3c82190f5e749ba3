/*
 * Holds the shared BLE manager from BleOperateManager for the service's whole life, adding the
 * connection listener in onCreate and removing it in onDestroy. Every disconnect or failed connect
 * posts mReconnect on the main-thread Handler, a successful connect cancels it, and each start
 * command tries again at once. Binding returns a Binder whose register and unregister calls switch
 * notifications of the running speed and cadence characteristic or the heart-rate characteristic
 * on or off.
 */
package com.lanriren.planetoid.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.lanriren.nble.base.BleOperateManager;
import com.lanriren.nble.base.IBleManagerSrv;
import com.lanriren.nble.base.SimpleConnectionChangeListener;
import com.lanriren.nble.base.request.EnableNotifyRequest;
import com.lanriren.nble.ble_base_srv.HRMHandle;
import com.lanriren.nble.ble_base_srv.IOpResponse;
import com.lanriren.nble.ble_base_srv.RunningHandle;
import com.lanriren.planetoid.IRunningDataResult;
import com.lanriren.planetoid.RunningServiceHandle;
import com.lanriren.planetoid.ble.OdmConnModel;
import com.lanriren.planetoid.database.model.BleDevice;
import com.lanriren.planetoid.util.SpfUtils;

import io.realm.Realm;

import java.util.UUID;

/**
 * 蓝牙连接服务：登录后由 BleHelper 启动；应用回到前台时收到 ACTION_APP_VISIBLE。
 * 它按 BleHelper.savaConnModle 保存的连接模型连接已绑定的设备，连接断开或失败后再重连，
 * 每次连上都广播 ACTION_ODM_BLE_CONNECTED。
 */
public class OdmBleService extends Service {

    public static final String ACTION_APP_VISIBLE = "com.lanriren.planetoid.broadcast.action_app_visible";
    public static final String ACTION_ODM_BLE_CONNECTED = "com.lanriren.planetoid.broadcast.action_odm_ble_connected";
    /**
     * Milliseconds between a drop or failed attempt and the next try.
     */
    private static final long RECONNECT_DELAY = 5000;

    private IBleManagerSrv mBle;
    private final Handler mHandler = new Handler();
    /**
     * One shared Runnable, so removeCallbacks can cancel every queued copy of it.
     */
    private final Runnable mReconnect = new Runnable() {
        @Override
        public void run() {
            connectBoundDevice();
        }
    };

    private final SimpleConnectionChangeListener mConnectionListener = new SimpleConnectionChangeListener() {
        @Override
        public void onConnected() {
            mHandler.removeCallbacks(mReconnect);
            sendBroadcast(new Intent(ACTION_ODM_BLE_CONNECTED));
        }

        @Override
        public void onDisconnected() {
            // postDelayed does not merge duplicates, so several events can queue several retries;
            // the first to run removes the rest at the top of connectBoundDevice.
            mHandler.postDelayed(mReconnect, RECONNECT_DELAY);
        }

        @Override
        public void onConnectedFailed(int errCode) {
            mHandler.postDelayed(mReconnect, RECONNECT_DELAY);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mBle = BleOperateManager.getInstance(this);
        mBle.addOnConnectionChangeListener(mConnectionListener);
    }

    /**
     * Both the start after login and ACTION_APP_VISIBLE connect the bound device if the link is
     * down.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        connectBoundDevice();
        // START_STICKY lets the system recreate the service after it is killed; the intent may
        // then be null, and it is unused here.
        return START_STICKY;
    }

    /**
     * Rebuilds the saved OdmConnModel and connects to it, as long as that device is still saved
     * (a forgotten device is not reconnected).
     */
    private void connectBoundDevice() {
        // Cancels queued retries so a start command and a timer do not both connect.
        mHandler.removeCallbacks(mReconnect);
        String address = SpfUtils.getString(this, "conn_model_address");
        // Returns when already connected, when no address is saved, or when the saved model name
        // is not OdmConnModel's simple class name; none of these returns posts a retry.
        if (mBle.isConnected() || TextUtils.isEmpty(address)
                || !OdmConnModel.class.getSimpleName().equals(SpfUtils.getString(this, "conn_model_name"))) {
            return;
        }
        Realm realm = Realm.getDefaultInstance();
        BleDevice device = realm.where(BleDevice.class).equalTo(BleDevice.ADDRESS, address).findFirst();
        // The name is copied out before realm.close(), since a Realm object can no longer be read
        // once its Realm is closed.
        String name = device == null ? null : device.getName();
        realm.close();
        // No row for the address means no connect and no retry.
        if (device != null) {
            mBle.setConnModel(new OdmConnModel(address, name));
            mBle.connectWithScan(address);
        }
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mReconnect);
        mBle.removeOnConnectionChangeListener(mConnectionListener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same stub.
        return mRunningServiceHandle;
    }

    /**
     * 跑步服务（NNRunningService）绑定时拿到的接口：把手环心率、跑步速度与步频通知的原始数据转给它
     */
    private final RunningServiceHandle.Stub mRunningServiceHandle = new RunningServiceHandle.Stub() {
        @Override
        public void registerStep(IRunningDataResult callback) {
            setNotify(RunningHandle.SERVICE_RSC, RunningHandle.CHAR_RSC_MEASUREMENT, callback);
        }

        @Override
        public void unRegisterStep() {
            setNotify(RunningHandle.SERVICE_RSC, RunningHandle.CHAR_RSC_MEASUREMENT, null);
        }

        @Override
        public void registerHrNotify(IRunningDataResult callback) {
            setNotify(HRMHandle.SERVICE_HR, HRMHandle.CHAR_HR_MEASUREMENT, callback);
        }

        @Override
        public void unRegisterHrNotify() {
            setNotify(HRMHandle.SERVICE_HR, HRMHandle.CHAR_HR_MEASUREMENT, null);
        }

        // The running service passes no receiver for ECG or sport state, so a run gets none.
        @Override
        public void startEcg(IRunningDataResult callback) {
        }

        @Override
        public void receiveEcgData(IRunningDataResult callback) {
        }

        @Override
        public void receiveSportState(IRunningDataResult callback) {
        }

        @Override
        public void stopEcg(IRunningDataResult callback) {
        }
    };

    /**
     * Turns the characteristic's notifications on, each raw value going to the callback, or off
     * for a null callback.
     */
    private void setNotify(UUID service, UUID characteristic, final IRunningDataResult callback) {
        // Each call sends a new EnableNotifyRequest, and each raw notification value is passed to
        // the callback. A RemoteException, such as one from a client process that has died, is
        // printed and dropped, and the request's result code is ignored.
        mBle.execute(new EnableNotifyRequest(service, characteristic, null, callback != null), new IOpResponse<Object, byte[]>() {
            @Override
            public void onReceivedData(byte[] data) {
                try {
                    callback.onDataResult(data);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOpResult(int errCode) {
            }
        });
    }
}
