/*
 * Shared mappings for both sport status views: a raw status value to a StateType, and a StateType
 * to its display colour.
 */
package com.lanriren.common.view.sportstatus;

import com.lanriren.planetoid.global.Constants;
import com.lanriren.planetoid.global.Constants.StateType;

public class StatusUtils {

    /**
     * Thresholds are inclusive upper bounds: up to 10 is STATIC, 11–40 NORNAL_MOVEMENT, 41–70
     * SHARPLY_MOVEMENT, and above 70 STRENUOUS_EXERCISE; for example, 55 gives SHARPLY_MOVEMENT
     * and negative values give STATIC.
     */
    public static StateType getSportStatus(int value) {
        if (value <= 10) {
            return StateType.STATIC;
        } else if (value <= 40 ) {
            return StateType.NORNAL_MOVEMENT;
        } else if (value <= 70) {
            return StateType.SHARPLY_MOVEMENT;
        }
        return StateType.STRENUOUS_EXERCISE;
    }

    public static int getColor(StateType type) {
        // Green is kept when the switch matches no case.
        int color = Constants.COLOR_ECG_GREEN;
        switch (type) {
            case STATIC:
                color = Constants.COLOR_ECG_GREEN;
                break;
            case NORNAL_MOVEMENT:
                color = Constants.COLOR_ECG_YELLOW;
                break;
            case SHARPLY_MOVEMENT:
                color = Constants.COLOR_ECG_ORANGE;
                break;
            case STRENUOUS_EXERCISE:
                color = Constants.COLOR_ECG_RED;
                break;
        }
        return color;
    }
}
