/*
 * Plain holder for one activity's run data: locations, step records, kilometre indices and
 * per-kilometre times, kept as four separate lists. Nothing is computed here.
 */
package com.lanriren.planetoid.ui.model;

import com.lanriren.planetoid.database.model.Location;
import com.lanriren.planetoid.database.model.StepModel;

import java.util.ArrayList;
import java.util.List;

/**
 * just represent run details for an activity
 * which include location , step, km, time consumed per km
 */
public class RunDetails {

    private List<Location> locations;
    private List<StepModel> stepModels;
    private List<Integer> kmIndex;
    private List<Long> timeConsumedPerKm;

    /**
     * Starts with four empty mutable lists, so callers can add to what the getters return without
     * null checks.
     */
    public RunDetails() {
        this(new ArrayList<Location>(), new ArrayList<StepModel>(), new ArrayList<Integer>(), new ArrayList<Long>());
    }

    /**
     * Stores the given lists by reference, not as copies, so later changes made by the caller show
     * through the getters. Null arguments are kept as given.
     */
    public RunDetails(List<Location> locations, List<StepModel> stepModels, List<Integer> kmIndex, List<Long> timeConsumedPerKm) {
        this.locations = locations;
        this.stepModels = stepModels;
        this.kmIndex = kmIndex;
        this.timeConsumedPerKm = timeConsumedPerKm;
    }

    /**
     * Each getter returns the stored list itself, so modifying the returned list modifies this
     * object.
     */
    public List<Location> getLocations() {
        return locations;
    }

    public void setLocations(List<Location> locations) {
        this.locations = locations;
    }

    public List<StepModel> getStepModels() {
        return stepModels;
    }

    public void setStepModels(List<StepModel> stepModels) {
        this.stepModels = stepModels;
    }

    public List<Integer> getKmIndex() {
        return kmIndex;
    }

    public void setKmIndex(List<Integer> kmIndex) {
        this.kmIndex = kmIndex;
    }

    public List<Long> getTimeConsumedPerKm() {
        return timeConsumedPerKm;
    }

    public void setTimeConsumedPerKm(List<Long> timeConsumedPerKm) {
        this.timeConsumedPerKm = timeConsumedPerKm;
    }
}
