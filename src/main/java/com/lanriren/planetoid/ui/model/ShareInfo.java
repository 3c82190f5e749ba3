/*
 * Plain holder of nine text fields with a getter and setter each; no field is computed or checked
 * here.
 */
package com.lanriren.planetoid.ui.model;

/**
 * The running totals shared as a web page (ShareUtils.jointUrl), each as the text shown on screen.
 */
public class ShareInfo {
    /**
     * All fields stay null until set; since they are strings, units and rounding must already be
     * in the text given to each setter.
     */
    private String heading;
    private String user;
    private String totalDays;
    private String sportDays;
    private String totalKm;
    private String totalTime;
    private String calorie;
    private String speed;
    private String times;

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(String totalDays) {
        this.totalDays = totalDays;
    }

    public String getSportDays() {
        return sportDays;
    }

    public void setSportDays(String sportDays) {
        this.sportDays = sportDays;
    }

    public String getTotalKm() {
        return totalKm;
    }

    public void setTotalKm(String totalKm) {
        this.totalKm = totalKm;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }
}
