/* Stand-in for the com.lanriren.nble BLE library (not served): an empty listener that callers subclass. */
package com.lanriren.nble.base;

public class SimpleConnectionChangeListener implements OnConnectionChangeListener {
    @Override
    public void onConnecting() {
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onConnectedFailed(int errCode) {
    }
}
