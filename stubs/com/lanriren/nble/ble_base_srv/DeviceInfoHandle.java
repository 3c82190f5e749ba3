/*
 * Stand-in for the com.lanriren.nble BLE library (not served): the standard Device Information
 * service (0x180A): model number, firmware and hardware revision strings.
 */
package com.lanriren.nble.ble_base_srv;

import com.lanriren.nble.base.request.BleRequest;

import java.nio.charset.Charset;
import java.util.UUID;

public class DeviceInfoHandle {
    public static final UUID SERVICE_DIS = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_MODEL = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_FW_REVISION = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_HW_REVISION = UUID.fromString("00002a27-0000-1000-8000-00805f9b34fb");

    private static final BleRequest.Parser UTF8 = value -> new String(value, Charset.forName("UTF-8"));

    public static BleRequest getReadHwRequest() {
        return BleRequest.read(SERVICE_DIS, CHAR_HW_REVISION, UTF8);
    }

    public static BleRequest getReadFwRequest() {
        return BleRequest.read(SERVICE_DIS, CHAR_FW_REVISION, UTF8);
    }

    public static BleRequest getReadModelRequest() {
        return BleRequest.read(SERVICE_DIS, CHAR_MODEL, UTF8);
    }
}
