/*
 * Holds one run record's figures and builds display text from some of them. Setting the speed also
 * computes the pace and its minutes-seconds text, and setting the speed variation also sets the
 * sign flag and a signed text. Only these two setters refresh the strings, so each string stays
 * null until its setter has been called.
 */
package com.lanriren.planetoid.adapter.model;

import com.lanriren.planetoid.util.RunUtils;

import java.util.Locale;

public class RunRecordDetails {
    private float distance;

    private double speed;
    private int pace;
    private String paceString;
    private boolean isPositive;
    private double speedVariation;
    private String speedVariationString;


    private long strideFrequency;
    private int heartRate;

    public int getPace() {
        return pace;
    }

    /**
     * Overwrites only the number; paceString keeps the text from the last setSpeed.
     */
    public void setPace(int pace) {
        this.pace = pace;
    }

    @Override
    public String toString() {
        return "RunRecordDetails{" +
                "distance=" + distance +
                ", speed=" + speed +
                ", isPositive=" + isPositive +
                ", speedVariation=" + speedVariation +
                ", strideFrequency=" + strideFrequency +
                ", heartRate=" + heartRate +
                '}';
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
        // The pace comes from RunUtils.getPace and is formatted as whole minutes and remaining
        // units of 60: a pace of 330 gives "05'30''".
        pace = RunUtils.getPace(speed);
        paceString = String.format(Locale.getDefault(), "%02d'%02d''", pace / 60, pace % 60);
        setPace(pace);
    }

    public String getPaceString() {
        return paceString;
    }

    public boolean isPositive() {
        return isPositive;
    }

    public void setPositive(boolean positive) {
        isPositive = positive;
    }

    public double getSpeedVariation() {
        return speedVariation;
    }

    public void setSpeedVariation(double speedVariation) {
        this.speedVariation = speedVariation;
        // Only a strictly positive variation counts as positive, so 0 gets the "-" sign. The
        // absolute value is cut to an int before formatting, so -75.6 becomes 75 and the text
        // "-01'15''".
        this.isPositive = speedVariation > 0;
        int tmpvar = (int)Math.abs(speedVariation);
        String tmp = String.format(Locale.getDefault(), "%02d'%02d''", tmpvar / 60, tmpvar % 60);
        String s = isPositive ? "+" : "-";
        speedVariationString = String.format(Locale.getDefault(), "%s%s", s, tmp);

    }

    public String getspeedVariationString() {
        return speedVariationString;
    }

    public long getStrideFrequency() {
        return strideFrequency;
    }

    public void setStrideFrequency(long strideFrequency) {
        this.strideFrequency = strideFrequency;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }
}
