/*
 * Parses a two-byte instruction reply: the first byte is kept as key_instruct and the second as
 * instructStatus, both as raw signed bytes.
 */
package com.lanriren.planetoid.ble.rsp;

import com.lanriren.planetoid.ble.IOdmProtocol;

public class InstructRsp extends OdmRspCmd{
    /**
     * Status code values defined alongside the reply; parserValue stores the status byte without
     * checking it against them.
     */
    public static final int STATUS_OK = 0x00; // 成功
    public static final int STATUS_ERR_CMD = 0x01; // 错误cmd
    public static final int STATUS_ERR_LENGTH = 0x02;//长度错误
    public static final int STATUS_ERR_CONENT = 0x03; //内容错误
    private byte key_instruct;
    private byte instructStatus;
    public InstructRsp() {
        super(IOdmProtocol.CMD_INSTRUCT);
    }

    @Override
    public boolean parserValue(byte[] values) {
        if (values == null || values.length < 2){
            return false;
        }
        key_instruct = values[0];
        instructStatus = values[1];
        return true;
    }


    public byte getKey_instruct() {
        return key_instruct;
    }

    public byte getInstructStatus() {
        return instructStatus;
    }
}
