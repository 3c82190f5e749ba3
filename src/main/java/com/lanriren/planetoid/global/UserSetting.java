/*
 * Two enums for user preferences: the measurement unit system and gender.
 */
package com.lanriren.planetoid.global;

public class UserSetting {

    public enum Unit {
        METRIC_SYSTEM, //公制，厘米，千克等
        BRITISH_SYSTEM, //英制，英尺，磅等
    }


    public enum Gender {
        UNKNOWN, MALE, FEMALE
    }

}
