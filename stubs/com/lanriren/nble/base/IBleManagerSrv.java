/*
 * Stand-in for the com.lanriren.nble BLE library (not served): the one BLE link to a strap, as the
 * app uses it. BleOperateManager implements it against the strap stand-in (stubs/strap).
 */
package com.lanriren.nble.base;

import com.lanriren.nble.base.request.BleRequest;
import com.lanriren.nble.ble_base_srv.IOpResponse;

public interface IBleManagerSrv {
    /** onOpResult codes */
    int OP_OK = 0;
    int OP_ERR_NOT_CONNECTED = 1;
    int OP_ERR_NO_CHARACTERISTIC = 2;
    int OP_ERR_BLE_DISABLED = 3;
    int OP_ERR_DEVICE_NOT_FOUND = 4;

    boolean isConnected();

    boolean isBleEnable();

    String getCurrentConnectedDeviceAddress();

    String getCurrentConnectedDeviceName();

    void addOnConnectionChangeListener(OnConnectionChangeListener listener);

    void removeOnConnectionChangeListener(OnConnectionChangeListener listener);

    void setConnModel(BleConnModel model);

    BleConnModel getCurConnModel();

    /** Connects to a device the phone already knows (just scanned); fails if it doesn't answer. */
    void connectDirectly(String mac);

    /** Scans for the device until it shows up (or a timeout passes), then connects. */
    void connectWithScan(String mac);

    void disconnect();

    /** Runs a read, write, notify or RSSI request; the response gets the parsed data, then a code. */
    void execute(BleRequest request, IOpResponse<?, ?> response);
}
