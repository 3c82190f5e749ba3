/*
 * Splits a reply of at least 12 bytes into two 6-byte addresses rendered as hex strings; bytes
 * past index 11 are ignored.
 */
package com.lanriren.planetoid.ble.rsp;

import com.lanriren.nble.base.DataTransferUtils;
import com.lanriren.planetoid.ble.IOdmProtocol;

import java.util.Arrays;

public class DeviceAddressRsp extends OdmRspCmd{
    private String nrfAddress;
    private String appAddress;
    public DeviceAddressRsp(byte address) {
        super(IOdmProtocol.CMD_READ_DEV_ADDRESS);
    }

    @Override
    public boolean parserValue(byte[] values) {
        // On null or short input the method returns false and both address fields keep their
        // previous values.
        if (values == null || values.length < 12){
            return false;
        }
        nrfAddress = DataTransferUtils.getHexString(Arrays.copyOfRange(values, 0, 6));
        appAddress = DataTransferUtils.getHexString(Arrays.copyOfRange(values, 6, 12));
        return true;
    }
}
