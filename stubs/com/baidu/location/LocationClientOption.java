/*
 * Stand-in for the Baidu location SDK's LocationClientOption (not served). The stand-in's fixes
 * are the device's own (WGS-84), whatever coordinate type is asked for, matching the map stand-in.
 */
package com.baidu.location;

public class LocationClientOption {

    boolean mOpenGps;
    String mCoorType;
    int mScanSpan;
    boolean mIgnoreKillProcess = true;

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }

    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    /**
     * Below 1000 ms: one fix per start() or requestLocation(); else a fix every scanSpan ms.
     */
    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        mIgnoreKillProcess = ignoreKillProcess;
    }
}
