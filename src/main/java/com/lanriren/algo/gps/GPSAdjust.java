/*
 * Declares two native GPS-fitting calls that take a history of fixes plus a current fix; the
 * native library loads when the class initializes.
 */
package com.lanriren.algo.gps;

public class GPSAdjust {

	static {
        System.loadLibrary("GpsAdjust_V1_1_1");
	}


    /**
     * GPS 数据拟合
     */
    public static native GPSInfo[] gpsAdjust(GPSInfo[] hisGPS, GPSInfo cGPS);

    /**
     * 支持预测的GPS 数据拟合
     */
    public static native GPSInfo[] gpsAdjustWithPredication(GPSInfo[] hisGPS, GPSInfo cGPS);

}
