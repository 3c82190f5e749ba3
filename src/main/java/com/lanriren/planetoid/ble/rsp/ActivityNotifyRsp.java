/*
 * Parses an activity notification: the payload's first byte becomes value, and the raw payload is
 * kept as data even when parsing fails.
 */
package com.lanriren.planetoid.ble.rsp;

import com.lanriren.planetoid.ble.IOdmProtocol;

public class ActivityNotifyRsp extends OdmRspCmd{
    private byte[] data;
    private int value;
    public ActivityNotifyRsp() {
        super(IOdmProtocol.CMD_ACTIVITY);
    }

    @Override
    public boolean parserValue(byte[] values) {
        data = values;
        if (values == null || values.length < 1){
            return false;
        }
        // The byte is sign-extended into the int, so 0xFF reads as -1.
        value = values[0];
        return true;
    }

    @Override
    public String toString() {
        return "ActivityNotifyRsp{" + "value=" + value + '}';
    }

    public byte[] getData() {
        return data;
    }

    public int getValue() {
        return value;
    }
}
