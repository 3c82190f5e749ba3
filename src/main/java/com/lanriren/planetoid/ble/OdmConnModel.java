/*
 * Identifies the bound strap to the BLE library by its address; the name is used only in toString.
 */
package com.lanriren.planetoid.ble;

import com.lanriren.nble.base.BleConnModel;

/**
 * 已绑定设备的连接模型：OdmBleService 据此重连
 */
public class OdmConnModel extends BleConnModel {
    private final String mAddress;
    private final String mName;

    public OdmConnModel(String address, String name) {
        mAddress = address;
        mName = name;
    }

    @Override
    public String getTheDeviceAddress() {
        // The address is final, so one model always refers to the same device.
        return mAddress;
    }

    @Override
    public String toString() {
        return "OdmConnModel{" + "address='" + mAddress + '\'' + ", name='" + mName + '\'' + '}';
    }
}
