/*
 * Stand-in for the com.lanriren.nble BLE library (not served): scans through the real Nordic
 * scanner-compat library, filtered on a service and in batch mode (the app reads only batch
 * results). Straps in range (stubs/strap) put their advertisement on the phone's radio first.
 */
package com.lanriren.nble.base;

import android.bluetooth.BluetoothAdapter;
import android.os.ParcelUuid;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;
import strap.Strap;

public class BleScannerHelper {
    private static final long REPORT_DELAY = 1000;
    private static final BleScannerHelper INSTANCE = new BleScannerHelper();
    private ScanCallback mCallback;

    public static BleScannerHelper getScannerInstance() {
        return INSTANCE;
    }

    public void scanDevice(UUID service, ScanCallback callback) {
        stopScan();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            callback.onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
            return;
        }
        Strap.advertiseAll();
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(REPORT_DELAY)
                .setUseHardwareBatchingIfSupported(false)
                .build();
        List<ScanFilter> filters = service == null ? null
                : Collections.singletonList(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(service)).build());
        BluetoothLeScannerCompat.getScanner().startScan(filters, settings, callback);
        mCallback = callback;
    }

    public void stopScan() {
        if (mCallback != null) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null && adapter.isEnabled()) {
                BluetoothLeScannerCompat.getScanner().stopScan(mCallback);
            }
            mCallback = null;
        }
    }
}
