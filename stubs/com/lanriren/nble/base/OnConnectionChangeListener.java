/* Stand-in for the com.lanriren.nble BLE library (not served): connection state callbacks, on the main thread. */
package com.lanriren.nble.base;

public interface OnConnectionChangeListener {
    void onConnecting();

    void onConnected();

    void onDisconnected();

    void onConnectedFailed(int errCode);
}
