/*
 * Parses the reply to a running start command: status and reason come from the first two bytes as
 * sign-extended values, and null or shorter input returns false, leaving both unchanged.
 */
package com.lanriren.planetoid.ble.rsp;

import com.lanriren.planetoid.ble.IOdmProtocol;

public class StartRunningRsp extends OdmRspCmd{
    private int status;
    private int reason;
    public StartRunningRsp() {
        super(IOdmProtocol.CMD_RUNNING_START);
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
