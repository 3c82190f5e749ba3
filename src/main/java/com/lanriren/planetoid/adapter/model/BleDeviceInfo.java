/*
 * Holds one scan result for a list row; the name and address are fixed at construction, while
 * setRssi updates the signal strength in place when the same device is seen again.
 */
package com.lanriren.planetoid.adapter.model;

/**
 * A strap found by a scan: its name, address and last signal strength (dBm).
 */
public class BleDeviceInfo {
    private String name;
    private String address;
    private int rssi;

    public BleDeviceInfo(String name, String address, int rssi) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
