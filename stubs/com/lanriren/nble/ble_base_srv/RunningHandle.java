/*
 * Stand-in for the com.lanriren.nble BLE library (not served): the standard Running Speed and
 * Cadence service (0x1814) and its RSC Measurement characteristic (0x2A53).
 */
package com.lanriren.nble.ble_base_srv;

import com.lanriren.nble.base.request.EnableNotifyRequest;

import java.util.UUID;

public class RunningHandle {
    public static final UUID SERVICE_RSC = UUID.fromString("00001814-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_RSC_MEASUREMENT = UUID.fromString("00002a53-0000-1000-8000-00805f9b34fb");

    public static EnableNotifyRequest getEnableNotifyRequest(boolean enable) {
        return new EnableNotifyRequest(SERVICE_RSC, CHAR_RSC_MEASUREMENT, new RunningHandle()::parserData, enable);
    }

    /**
     * Flags (bit 0 stride length present, bit 1 total distance present), speed in 1/256 m/s,
     * cadence in steps/min, stride length in cm, total distance in dm.
     */
    public RunningEntity parserData(byte[] data) {
        RunningEntity entity = new RunningEntity();
        int flags = data[0] & 0xFF;
        entity.speed = ((data[1] & 0xFF) | (data[2] & 0xFF) << 8) / 256f;
        entity.cadence = data[3] & 0xFF;
        int off = 4;
        if ((flags & 0x1) != 0) {
            entity.strideLength = ((data[off] & 0xFF) | (data[off + 1] & 0xFF) << 8) / 100f;
            off += 2;
        }
        if ((flags & 0x2) != 0) {
            long dm = (data[off] & 0xFFL) | (data[off + 1] & 0xFFL) << 8 | (data[off + 2] & 0xFFL) << 16 | (data[off + 3] & 0xFFL) << 24;
            entity.totalDistance = dm / 10f;
        }
        return entity;
    }

    public static class RunningEntity {
        private float speed;
        private int cadence;
        private float strideLength;
        private float totalDistance;

        public float getSpeed() {
            return speed;
        }

        public int getCadence() {
            return cadence;
        }

        public float getStrideLength() {
            return strideLength;
        }

        public float getTotalDistance() {
            return totalDistance;
        }
    }
}
