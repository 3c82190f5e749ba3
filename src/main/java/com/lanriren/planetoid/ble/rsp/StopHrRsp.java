/*
 * Parses the reply to a heart-rate stop command, reading status and reason from the first two
 * bytes, each sign-extended, so 0x80 becomes -128.
 */
package com.lanriren.planetoid.ble.rsp;

import com.lanriren.planetoid.ble.IOdmProtocol;

public class StopHrRsp extends OdmRspCmd{
    private int status;
    private int reason;
    public StopHrRsp() {
        super(IOdmProtocol.CMD_HR_STOP);
    }

    @Override
    public boolean parserValue(byte[] values) {
        if (values == null || values.length < 2){
            return false;
        }
        status = values[0];
        reason = values[1];
        return true;
    }

    public int getStatus() {
        return status;
    }

    public int getReason() {
        return reason;
    }
}
