/*
 * Base for device replies: subclasses fix their command byte in the constructor and fill their
 * fields in parserValue.
 */
package com.lanriren.planetoid.ble.rsp;

public abstract class OdmRspCmd {
    protected final byte key_cmd;

    public OdmRspCmd(byte key_cmd) {
        this.key_cmd = key_cmd;
    }

    public byte getKey_cmd() {
        return key_cmd;
    }


    /**
     * 实际值解析
     * @param value 实际值
     */
    public abstract boolean parserValue(byte[] value);
}
