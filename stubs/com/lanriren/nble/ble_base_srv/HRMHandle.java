/*
 * Stand-in for the com.lanriren.nble BLE library (not served): the standard Heart Rate service
 * (0x180D) and its Heart Rate Measurement characteristic (0x2A37).
 */
package com.lanriren.nble.ble_base_srv;

import com.lanriren.nble.base.request.EnableNotifyRequest;

import java.util.UUID;

public class HRMHandle {
    public static final UUID SERVICE_HR = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_HR_MEASUREMENT = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");

    public static EnableNotifyRequest getEnableNotifyRequest(boolean enable) {
        return new EnableNotifyRequest(SERVICE_HR, CHAR_HR_MEASUREMENT, new HRMHandle()::parserData, enable);
    }

    /** Flags bit 0: 16-bit value; bits 1-2: sensor contact status (2 not detected, 3 detected). */
    public HREntity parserData(byte[] data) {
        HREntity entity = new HREntity();
        int flags = data[0] & 0xFF;
        entity.sensorStatus = (flags >> 1) & 0x3;
        entity.hrValue = (flags & 0x1) == 0 ? data[1] & 0xFF : (data[1] & 0xFF) | (data[2] & 0xFF) << 8;
        return entity;
    }

    public static class HREntity {
        private int hrValue;
        private int sensorStatus;

        public int getHrValue() {
            return hrValue;
        }

        public int getSensorStatus() {
            return sensorStatus;
        }
    }
}
