/*
 * Fixes the command byte to CMD_ECG_START and sends no parameters.
 */
package com.lanriren.planetoid.ble.req;

import com.lanriren.planetoid.ble.IOdmProtocol;

/**
 * 开启ECG
 */
public class StartEcgReq extends OdmReqCmd {
    public StartEcgReq() {
        super(IOdmProtocol.CMD_ECG_START);
    }
}
