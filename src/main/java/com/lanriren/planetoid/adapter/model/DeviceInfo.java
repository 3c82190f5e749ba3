/*
 * Mutable holder for one Bluetooth device's state: its signal type, name, address, battery level,
 * connection status, a loading flag and a firmware-update flag. Callers fill it through the
 * setters and read it back through the getters. resetStatus clears the live readings but keeps the
 * identity and connection data.
 */
package com.lanriren.planetoid.adapter.model;

import com.lanriren.common.view.SignalView;
import com.lanriren.planetoid.global.Constants;

public class DeviceInfo {
    /**
     * Null until it is set; resetStatus sets it to NONE rather than back to null.
     */
    private SignalView.SignalType signalType;
    private String deviceName;
    private String deviceAddress;
    /**
     * Stored as given, with no range check; resetStatus puts it back to 0.
     */
    private int batteryLevel;
    private Constants.BleConnectionStatus connectionStatus;
    private boolean loading;
    private boolean hasFirmwareUpdate;

    public SignalView.SignalType getSignalType() {
        return signalType;
    }

    public void setSignalType(SignalView.SignalType signalType) {
        this.signalType = signalType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public Constants.BleConnectionStatus getConnectionStatus() {
        return connectionStatus;
    }

    public void setConnectionStatus(Constants.BleConnectionStatus connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean hasFirmwareUpdate() {
        return hasFirmwareUpdate;
    }

    public void setFirmwareUpdate(boolean hasFirmwareUpdate) {
        this.hasFirmwareUpdate = hasFirmwareUpdate;
    }

    /**
     * Clears only the readings: signal type goes to NONE, battery to 0 and loading to false. Name,
     * address, connection status and the firmware-update flag are left as they were, so the same
     * entry can be reused.
     */
    public void resetStatus() {
        this.signalType = SignalView.SignalType.NONE;
        this.batteryLevel = 0;
        this.loading = false;
    }

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "signalType=" + signalType +
                ", deviceName='" + deviceName + '\'' +
                ", deviceAddress='" + deviceAddress + '\'' +
                ", batteryLevel=" + batteryLevel +
                ", connectionStatus=" + connectionStatus +
                ", loading=" + loading +
                ", hasFirmwareUpdate=" + hasFirmwareUpdate +
                '}';
    }
}
