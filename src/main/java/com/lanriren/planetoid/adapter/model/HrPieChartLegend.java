/*
 * Accumulates one zone's tally for the heart-rate pie chart: name and colour are fixed, the
 * reading count only grows by one per addCount call, and the duration is set as a whole rather
 * than added to.
 */
package com.lanriren.planetoid.adapter.model;

/**
 * One heart-rate zone of the pie chart: its label and colour, how many readings fell in it and
 * the time (seconds) spent in it.
 */
public class HrPieChartLegend {
    private String name;
    private int color;
    private int count;
    private long duration;

    public HrPieChartLegend(String name, int color) {
        this.name = name;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }

    public int getCount() {
        return count;
    }

    public void addCount() {
        count++;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
