/* Stand-in for the com.lanriren.nble BLE library (not served): the model with no bound device yet. */
package com.lanriren.nble.base;

public class DefaultConnModel extends BleConnModel {
    @Override
    public String getTheDeviceAddress() {
        return null;
    }
}
