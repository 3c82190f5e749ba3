/*
 * Shared constants for running, ECG, maps and sign-in, plus small enums. Distances are in metres,
 * speed sentinels are negative, and ECG colours are parsed once when the class loads.
 * getEcgWaveMarker turns a marker name into its enum value without throwing.
 */
package com.lanriren.planetoid.global;

import android.graphics.Color;
import android.text.TextUtils;

public class Constants {

    /**
     * 心电测试时间
     **/
    public static final int ECG_MEASURE_MIN_COUNTDOWN = 30;//30s
    /**
     * Negative sentinels, so they sit outside any non-negative speed value and can be told apart
     * from a reading.
     */
    public static final int RUN_SPEED_PAUSED = -999;
    public static final int RUN_SPEED_GPS_SIGNAL_WEEK = -888;

    /**
     * 马拉松转换数
     */
    public static final int RUN_1KM = 1000;
    public static final int RUN_5KM = 5000;
    public static final int RUN_10KM = 10000;
    public static final int RUN_HALF_MARATHON = 21098;
    public static final int RUN_FULL_MARATHON = 42195;

    /**
     * 微信常量
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";


    public static final int MAX_ZOOM_SATELLITE_MAP = 12;//卫星图
    public static final int GPS_TRACK_WIDTH = 8;//轨迹宽度
    public static final int MAX_ZOOM_STREETS_MAP = 16;//街道图

    public static final int FROM_ECGFRAGMENT = 0;
    public static final int FROM_RUN_SETTINGS = 1;

    public static final int FROM_ECG_RECORD_LIST = 2;

    /**
     * Parsed once at class load; the fields are not final, so code that assigns them changes the
     * colour for every later reader.
     */
    public static int COLOR_ECG_GREEN = Color.parseColor("#45e600");
    public static int COLOR_ECG_YELLOW = Color.parseColor("#efc700");
    public static int COLOR_ECG_ORANGE = Color.parseColor("#fe8100");
    public static int COLOR_ECG_RED = Color.parseColor("#ff0200");


    public enum Pay {
        wechat, apply
    }

    public enum DoctorStatus {
        onTheData, askToAnalyze,
        waitingForAnalysis, askDoctor
    }

    public enum StateType {
        STATIC, NORNAL_MOVEMENT, SHARPLY_MOVEMENT, STRENUOUS_EXERCISE
    }

    public enum ECGType {
        AUTO, MANUAL
    }

    public enum BleConnectionStatus {
        DISCONNECTED, CONNECTING, CONNECTED, DISCONNECTING
    }

    public enum TrainingType {
        DANGEROUS,
        MAXIMAL,
        ANAEROBIC,
        CARDIORESPIRATORY,
        FAT_BURN,
        RELIEF,
        OTHERS;
    }

    public enum EcgWaveMarker {
        C, N, A, Z, X, B, V, S, H, MIS, MIN;

        /**
         * Returns null for a null, empty or unknown name instead of throwing; valueOf matches
         * exact constant names, so "N" gives N but "n" gives null.
         */
        public static EcgWaveMarker getEcgWaveMarker(String enumName) {
            EcgWaveMarker waveMarker = null;
            if (!TextUtils.isEmpty(enumName)) {
                try {
                    waveMarker = EcgWaveMarker.valueOf(EcgWaveMarker.class, enumName);
                } catch (IllegalArgumentException e) {
                }
            }
            return waveMarker;
        }
    }

    public static class AppInfo {

        public static final String JIM_APP_ID = "YOUR_JIM_APP_ID";
        public static final String JIM_APP_SECRET = "YOUR_JIM_APP_SECRET";
        public static final int APP_ID = 17;
        public static final String BASE_URL = "https://api.jimyun.com";
        public static final String BASE_URL_INTERNATIONAL = "https://asia-api.jimyun.com";
        public static final String BASE_URL_TEST = "http://api-qd4.jimyun.com";
    }
}
