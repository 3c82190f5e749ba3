/*
 * Splits and joins 16-bit values: shortToBytes(0x1234) gives {0x34, 0x12}, and bytesToShort turns
 * that back into 0x1234.
 */
package com.lanriren.planetoid.util;

/**
 * 16-bit samples as stored in the .ecg files: two bytes, low byte first (the strap's order).
 */
public class BytesUtils {

    public static byte[] shortToBytes(short value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    public static short bytesToShort(byte[] bytes) {
        return (short) ((bytes[0] & 0xFF) | (bytes[1] << 8));
    }
}
