/* Stand-in for the com.lanriren.nble BLE library (not served): the standard Battery service (0x180F), level in %. */
package com.lanriren.nble.ble_base_srv;

import com.lanriren.nble.base.request.BleRequest;

import java.util.UUID;

public class BatteryHandle {
    public static final UUID SERVICE_BATTERY = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_BATTERY_LEVEL = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");

    public static BleRequest getReadRequest() {
        return BleRequest.read(SERVICE_BATTERY, CHAR_BATTERY_LEVEL, value -> value[0] & 0xFF);
    }
}
