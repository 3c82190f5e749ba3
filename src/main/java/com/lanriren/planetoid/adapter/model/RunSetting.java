/*
 * Serializable pairing of a run goal type with the user's text for it. getDistance and getTime
 * turn that text into a number, and each throws IllegalArgumentException when the type does not
 * match.
 */
package com.lanriren.planetoid.adapter.model;

import android.text.TextUtils;

import java.io.Serializable;

public class RunSetting implements Serializable {
    private RunType type;
    private String text;

    public RunSetting(RunType type, String text) {
        this.type = type;
        this.text = text;
    }

    public enum RunType{
        DISTANCE,NORMAL,TIME
    }

    public RunType getType() {
        return type;
    }

    public void setType(RunType type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getDistance(){
        if(type != RunType.DISTANCE){
            throw new IllegalArgumentException("error running setting type, set the type as DISTANCE");
        }
        // The decimal text is scaled by 1000 and truncated to an int, so "5.5" gives 5500. Empty
        // or null text gives 0, and non-numeric text throws NumberFormatException.
        return TextUtils.isEmpty(text) ? 0 : (int)(Float.parseFloat(text) * 1000);
    }

    public int getTime(){
        if(type != RunType.TIME){
            throw new IllegalArgumentException("error running setting type, set the type as TIME");
        }
        return parseDuration(text);
    }

    /**
     * Reads a:b:c, b:c or c, where each part is worth 60 of the next: "1:02:03" gives (60+2)*60+3
     * = 3723, "05:30" gives 330 and "45" gives 45. Empty or null text gives 0, and a non-numeric
     * part throws NumberFormatException.
     */
    private int parseDuration(String duration) {
        String[] time;
        int tmp = 0;
        int targetTime = 0;
        if (TextUtils.isEmpty(duration)) {
            return targetTime;
        }
        time = duration.split(":");
        if (time.length == 3) {
            tmp += Integer.parseInt(time[0]) * 60;
        }
        if (time.length > 1) {
            targetTime = (tmp + Integer.parseInt(time[time.length - 2])) * 60;
        }
        targetTime += Integer.parseInt(time[time.length - 1]);

        return targetTime;
    }
}
