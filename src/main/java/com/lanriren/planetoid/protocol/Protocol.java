/*
 * Broadcast action names and extra keys for heart rate data and for running speed and cadence,
 * plus two sensor contact status codes.
 */
package com.lanriren.planetoid.protocol;

public class Protocol {
    /**
     * Action names are prefixed with this class's fully qualified name, so they change if the
     * class is moved or renamed.
     */
    public static final String ACTION_HR_DATA = Protocol.class.getName() + ".ACTION_HR_DATA";
    public static final String EXTRA_HR_DATA = "hrData";
    public static final String EXTRA_HR_SENSOR_CONTACT_STATUS = "hrSensorContactStatus";

    public static final int SENSOR_CONTACT_IS_NOT_DETECTED = 2;
    public static final int SENSOR_CONTACT_IS_DETECTED = 3;


    public static final String ACTION_RUNNING_SPEED_AND_CADENCE = Protocol.class.getName() + ".ACTION_RUNNING_SPEED_AND_CADENCE";
    public static final String EXTRA_SPEED = "speed";
    public static final String EXTRA_CADENCE = "cadence";
    public static final String EXTRA_STRIDE_LENGTH = "strideLength";
    public static final String EXTRA_TOTAL_DISTANCE = "totalDistance";
}
