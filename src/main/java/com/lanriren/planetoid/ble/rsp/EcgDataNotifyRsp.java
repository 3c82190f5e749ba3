/*
 * Decodes an ECG data packet: a 4-byte header holding lead status and serial number, followed by
 * seven 16-bit samples; parserValue fills the fields that the getters then return.
 */
package com.lanriren.planetoid.ble.rsp;

import com.lanriren.nble.base.DataTransferUtils;
import com.lanriren.planetoid.ble.IOdmProtocol;

import java.util.Arrays;

public class EcgDataNotifyRsp extends OdmRspCmd{
    private byte[] data;
    private int serialNum;
    private int leadLineStatus;
    private int[] pointUvs;

    public EcgDataNotifyRsp() {
        super(IOdmProtocol.CMD_ECG_DATA);
    }

    @Override
    public String toString() {
        return "EcgDataNotifyRsp{" +
                "data=" + Arrays.toString(data) +
                '}';
    }

    @Override
    public boolean parserValue(byte[] values) {
        data = values;
        // 18 bytes is exactly 4 header bytes plus 7 samples of 2 bytes; longer input is accepted
        // but the extra bytes are ignored.
        if (values == null || values.length < 18){
            return false;
        }
        // first 4 bytes: high 2 bits lead line status, low 30 bits serial number
        int temp = DataTransferUtils.bytesToInt(Arrays.copyOfRange(values, 0, 4),0);
        serialNum = temp & 0x3FFFFFFF;
        // The shift is arithmetic, so the 0x3 mask is needed: for 0xC0000005, temp >> 30 is -1,
        // masked to 3, while the serial is 5.
        leadLineStatus =  0x3 & (temp >> 30);
        pointUvs = new int[7];
        for (int i=0; i < pointUvs.length; i++) {
            // Samples sit at offsets 4, 6, up to 16, and each signed short widens to int keeping
            // its sign.
            short value = DataTransferUtils.bytesToShort(values, 4 + 2 * i);
            pointUvs[i] = value;
        }
        return true;
    }


    public int getSerialNum() {
        return serialNum;
    }

    public int getLeadLineStatus() {
        return leadLineStatus;
    }

    public int[] getPointUvs() {
        return pointUvs;
    }

    public byte[] getData() {
        return data;
    }
}
