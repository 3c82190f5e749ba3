/*
 * Holds the command byte of an outgoing command; subclasses with parameters override getData,
 * whose result still has to start with that byte.
 */
package com.lanriren.planetoid.ble.req;

/**
 * Base for commands sent to the device; OdmHandle wraps getData() with the length byte.
 */
public abstract class OdmReqCmd {
    protected final byte key_cmd;

    public OdmReqCmd(byte key_cmd) {
        this.key_cmd = key_cmd;
    }

    public byte getKey_cmd() {
        return key_cmd;
    }

    /**
     * 命令内容：命令字在前
     */
    public byte[] getData() {
        return new byte[]{key_cmd};
    }
}
