/*
 * Parses the reply to an ECG start command: the first two payload bytes become status and reason,
 * and the raw payload is kept as data.
 */
package com.lanriren.planetoid.ble.rsp;

import com.lanriren.planetoid.ble.IOdmProtocol;

public class StartEcgRsp extends OdmRspCmd{
    private int status;
    private int reason;
    private byte[] data;

    @Override
    public String toString() {
        return "StartEcgRsp{" +
                "status=" + status +
                ", reason=" + reason +
                '}';
    }

    public StartEcgRsp() {
        super(IOdmProtocol.CMD_ECG_START);
    }

    @Override
    public boolean parserValue(byte[] values) {
        // data is assigned before validation, so after a failed parse it holds the rejected input,
        // possibly null, while status and reason keep earlier values.
        data = values;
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

    public byte[] getData() {
        return data;
    }
}
