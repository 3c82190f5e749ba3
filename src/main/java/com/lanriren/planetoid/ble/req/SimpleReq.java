/*
 * Sends only its command byte, as the base getData does.
 */
package com.lanriren.planetoid.ble.req;

/**
 * A command with no parameters.
 */
public class SimpleReq extends OdmReqCmd {
    public SimpleReq(byte key_cmd) {
        super(key_cmd);
    }
}
