/*
 * Stand-in for the com.lanriren.nble BLE library (not served): the phone's one BLE link, to a
 * strap stand-in (stubs/strap) found by its address. Callbacks and responses come on the main
 * thread, after the call that caused them returns.
 */
package com.lanriren.nble.base;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lanriren.nble.base.request.BleRequest;
import com.lanriren.nble.base.request.EnableNotifyRequest;
import com.lanriren.nble.ble_base_srv.IOpResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import strap.Strap;

public class BleOperateManager implements IBleManagerSrv, Strap.Central {
    private static final long CONNECT_TIME = 300;
    private static final long SCAN_INTERVAL = 500;
    private static final long SCAN_TIMEOUT = 10000;

    private static BleOperateManager sInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<OnConnectionChangeListener> mListeners = new CopyOnWriteArrayList<>();
    /** the request and response of each characteristic whose notifications are on */
    private final Map<UUID, Object[]> mNotify = new HashMap<>();
    private BleConnModel mConnModel = new DefaultConnModel();
    private Strap mDevice;
    private Strap.Link mLink;
    private Runnable mPendingConnect;

    private BleOperateManager(Context context) {
        mContext = context;
    }

    /** One manager per application. */
    public static synchronized IBleManagerSrv getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != app) {
            if (sInstance != null && sInstance.mLink != null) {
                sInstance.mLink.close();
            }
            sInstance = new BleOperateManager(app);
        }
        return sInstance;
    }

    @Override
    public boolean isConnected() {
        return mLink != null;
    }

    @Override
    public boolean isBleEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    @Override
    public String getCurrentConnectedDeviceAddress() {
        return mLink != null ? mDevice.getAddress() : null;
    }

    @Override
    public String getCurrentConnectedDeviceName() {
        return mLink != null ? mDevice.getName() : null;
    }

    @Override
    public void addOnConnectionChangeListener(OnConnectionChangeListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void removeOnConnectionChangeListener(OnConnectionChangeListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void setConnModel(BleConnModel model) {
        mConnModel = model;
    }

    @Override
    public BleConnModel getCurConnModel() {
        return mConnModel;
    }

    @Override
    public void connectDirectly(String mac) {
        connect(mac, false);
    }

    @Override
    public void connectWithScan(String mac) {
        connect(mac, true);
    }

    private void connect(final String mac, final boolean scan) {
        cancelPendingConnect();
        if (mLink != null) {
            if (mDevice.getAddress().equalsIgnoreCase(mac)) {
                mHandler.post(() -> {
                    for (OnConnectionChangeListener l : mListeners) l.onConnected();
                });
                return;
            }
            disconnect();
        }
        final long deadline = SystemClock.uptimeMillis() + (scan ? SCAN_TIMEOUT : 0);
        mHandler.post(() -> {
            for (OnConnectionChangeListener l : mListeners) l.onConnecting();
        });
        mPendingConnect = new Runnable() {
            @Override
            public void run() {
                Strap strap = isBleEnable() ? Strap.find(mac) : null;
                if (strap == null && isBleEnable() && SystemClock.uptimeMillis() < deadline) {
                    mHandler.postDelayed(this, SCAN_INTERVAL);
                    return;
                }
                mPendingConnect = null;
                if (strap == null) {
                    int err = isBleEnable() ? OP_ERR_DEVICE_NOT_FOUND : OP_ERR_BLE_DISABLED;
                    for (OnConnectionChangeListener l : mListeners) l.onConnectedFailed(err);
                    return;
                }
                mDevice = strap;
                mLink = strap.connect(BleOperateManager.this);
                for (OnConnectionChangeListener l : mListeners) l.onConnected();
            }
        };
        mHandler.postDelayed(mPendingConnect, CONNECT_TIME);
    }

    private void cancelPendingConnect() {
        if (mPendingConnect != null) {
            mHandler.removeCallbacks(mPendingConnect);
            mPendingConnect = null;
        }
    }

    @Override
    public void disconnect() {
        cancelPendingConnect();
        if (mLink != null) {
            mLink.close();
            onLinkLost();
        }
    }

    @Override
    public void onLinkLost() {
        mLink = null;
        mNotify.clear();
        mHandler.post(() -> {
            for (OnConnectionChangeListener l : mListeners) l.onDisconnected();
        });
    }

    @Override
    public void onNotify(UUID characteristic, byte[] value) {
        Object[] sink = mNotify.get(characteristic);
        if (sink != null) {
            deliver((IOpResponse<?, ?>) sink[1], ((BleRequest) sink[0]).parse(value));
        }
    }

    @SuppressWarnings("unchecked")
    private static void deliver(IOpResponse<?, ?> response, Object data) {
        ((IOpResponse<Object, Object>) response).onReceivedData(data);
    }

    @Override
    public void execute(final BleRequest request, final IOpResponse<?, ?> response) {
        // the notify state is the request's when it is handed in, as a queued GATT write would be
        final boolean enable = request instanceof EnableNotifyRequest && ((EnableNotifyRequest) request).isEnable();
        mHandler.post(() -> response.onOpResult(run(request, response, enable)));
    }

    private int run(BleRequest request, IOpResponse<?, ?> response, boolean enable) {
        if (mLink == null) {
            return OP_ERR_NOT_CONNECTED;
        }
        switch (request.kind) {
            case RSSI:
                deliver(response, mLink.readRssi());
                return OP_OK;
            case READ:
                byte[] value = mLink.read(request.characteristic);
                if (value == null) {
                    return OP_ERR_NO_CHARACTERISTIC;
                }
                deliver(response, request.parse(value));
                return OP_OK;
            case WRITE:
                return mLink.write(request.characteristic, request.getValue()) ? OP_OK : OP_ERR_NO_CHARACTERISTIC;
            default:
                if (!mLink.setNotify(request.characteristic, enable)) {
                    return OP_ERR_NO_CHARACTERISTIC;
                }
                if (enable) {
                    mNotify.put(request.characteristic, new Object[]{request, response});
                } else {
                    mNotify.remove(request.characteristic);
                }
                return OP_OK;
        }
    }
}
