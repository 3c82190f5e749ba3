/*
 * Stand-in for the com.lanriren.nble BLE library's connection model (not served): the bound
 * device a connection is made to.
 */
package com.lanriren.nble.base;

public abstract class BleConnModel {

    public abstract String getTheDeviceAddress();
}
