/*
 * Parcelable state of a run for display. It holds raw totals for duration, distance, speed and
 * heart rate, lists of locations, heart rates, steps and two lists of map points, and display
 * strings that each setter rebuilds from its raw value. init and reset go through those setters so
 * the strings stay in step. deepClone copies the state into a new object with new lists, and
 * writeToParcel and the Parcel constructor move every field in one fixed order.
 */
package com.lanriren.planetoid.adapter.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.lanriren.planetoid.algorithm.CaloriesConversion;
import com.lanriren.planetoid.database.model.HeartRate;
import com.lanriren.planetoid.database.model.Location;
import com.lanriren.planetoid.database.model.StepModel;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.global.UserSetting;
import com.lanriren.planetoid.util.DurationConvertUtils;
import com.lanriren.planetoid.util.RunUtils;
import com.lanriren.planetoid.util.UnitUtils;

import java.util.ArrayList;
import java.util.Locale;

public class RunningDisplay implements Parcelable {

    public RunningDisplay() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a field that is added or
     * moved must change both methods the same way. Strings are read back as stored, not rebuilt by
     * the setters.
     */
    protected RunningDisplay(Parcel in) {
        runSetting = (RunSetting) in.readSerializable();
        totalDuration = in.readLong();
        totalDistance = in.readDouble();
        speed = in.readFloat();
        hr = in.readInt();
        locations = in.createTypedArrayList(Location.CREATOR);
        heartRates = in.createTypedArrayList(HeartRate.CREATOR);
        stepModels = in.createTypedArrayList(StepModel.CREATOR);
        normalLatLngs = in.createTypedArrayList(LatLng.CREATOR);
        weekGPSLatLngs = in.createTypedArrayList(LatLng.CREATOR);
        hour = in.readString();
        min = in.readString();
        second = in.readString();
        caloriesString = in.readString();
        totalDistanceString = in.readString();
        speedString = in.readString();
        hrString = in.readString();
        sensorContactStatus = in.readInt();
        updateTime = in.readByte() != 0;
        updateHeart = in.readByte() != 0;
        updateOther = in.readByte() != 0;
    }

    /**
     * Required by Parcelable so instances, and arrays of them, can be recreated from a Parcel.
     */
    public static final Creator<RunningDisplay> CREATOR = new Creator<RunningDisplay>() {
        @Override
        public RunningDisplay createFromParcel(Parcel in) {
            return new RunningDisplay(in);
        }

        @Override
        public RunningDisplay[] newArray(int size) {
            return new RunningDisplay[size];
        }
    };

    public ArrayList<LatLng> getNormalLatLngs() {
        return normalLatLngs;
    }

    public void setNormalLatLngs(ArrayList<LatLng> normalLatLngs) {
        this.normalLatLngs = normalLatLngs;
    }

    public ArrayList<LatLng> getWeekGPSLatLngs() {
        return weekGPSLatLngs;
    }

    public void setWeekGPSLatLngs(ArrayList<LatLng> weekGPSLatLngs) {
        this.weekGPSLatLngs = weekGPSLatLngs;
    }

    public int getSensorContactStatus() {
        return sensorContactStatus;
    }

    public void setSensorContactStatus(int sensorContactStatus) {
        this.sensorContactStatus = sensorContactStatus;
    }

    private RunSetting runSetting;

    /**
     * Set by callers and only carried along here: init leaves them alone, while deepClone and the
     * Parcel methods copy them.
     */
    private boolean updateTime;
    private boolean updateHeart;
    private boolean updateOther;

    private int sensorContactStatus;

    private String hour;
    private String min;
    private String second;
    private String caloriesString;
    private String totalDistanceString;
    private String speedString;
    private String hrString;

    private long totalDuration;
    private double totalDistance;
    private float speed;
    private int hr;

    /**
     * Each list starts empty and is reused: init clears it in place instead of replacing it. A
     * list set to null through its setter makes init and deepClone throw NullPointerException.
     */
    private ArrayList<Location> locations = new ArrayList<>();
    private ArrayList<HeartRate> heartRates = new ArrayList<>();
    private ArrayList<StepModel> stepModels = new ArrayList<>();
    private ArrayList<LatLng> normalLatLngs = new ArrayList<>();
    private ArrayList<LatLng> weekGPSLatLngs = new ArrayList<>();

    /**
     * Sets the raw values through their setters so the time, calories, pace and heart-rate strings
     * are rebuilt. It then sets sensor contact status to 2 and empties all five lists, and leaves
     * runSetting and the three update flags untouched.
     */
    public void init(long totalDuration,double totalDistance,float speed,int hr){
        setTotalDuration(totalDuration);
        setTotalDistance(totalDistance);
        setSpeed(speed);
        setHr(hr);
        // initial sensor contact status
        setSensorContactStatus(2);
        locations.clear();
        normalLatLngs.clear();
        weekGPSLatLngs.clear();
        heartRates.clear();
        stepModels.clear();
    }

    /**
     * Builds a new object whose lists are new ArrayLists holding the same element references, so
     * changing a list on one side does not affect the other, but changing an element does. The
     * display strings are rebuilt by init, not copied, and runSetting is shared.
     */
    public RunningDisplay deepClone(){
        RunningDisplay runningDisplay = new RunningDisplay();
        runningDisplay.init(totalDuration,totalDistance,speed,hr);
        // Must come after init, which would otherwise leave the clone at status 2.
        runningDisplay.setSensorContactStatus(sensorContactStatus);
        runningDisplay.getLocations().addAll(locations);
        runningDisplay.getNormalLatLngs().addAll(normalLatLngs);
        runningDisplay.getWeekGPSLatLngs().addAll(weekGPSLatLngs);
        runningDisplay.getHeartRates().addAll(heartRates);
        runningDisplay.getStepModels().addAll(stepModels);
        runningDisplay.setUpdateTime(updateTime);
        runningDisplay.setUpdateHeart(updateHeart);
        runningDisplay.setUpdateOther(updateOther);
        runningDisplay.setRunSetting(runSetting);
        return runningDisplay;

    }

    /**
     * Zeroes the totals, which turns the heart-rate text into "--", and clears the lists;
     * runSetting and the update flags keep their values.
     */
    public void reset() {
        init(0,0,0,0);
    }

    public int getHr() {
        return hr;
    }

    public void setHr(int hr) {
        String hrStr;
        // A heart rate of 0 is shown as "--"; any other value, negative ones included, is shown as
        // its number.
        if (hr == 0) {
            hrStr = "--";
        } else {
            hrStr = Integer.toString(hr);
        }
        this.hrString = hrStr;
        this.hr = hr;
    }

    public String getHrString() {
        return hrString;
    }

    public RunSetting getRunSetting() {
        return runSetting;
    }

    public void setRunSetting(RunSetting runSetting) {
        this.runSetting = runSetting;
    }

    public boolean isUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(boolean updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isUpdateHeart() {
        return updateHeart;
    }

    public void setUpdateHeart(boolean updateHeart) {
        this.updateHeart = updateHeart;
    }

    public boolean isUpdateOther() {
        return updateOther;
    }

    public void setUpdateOther(boolean updateOther) {
        this.updateOther = updateOther;
    }

    public String getHour() {
        return hour;
    }

    public String getMin() {
        return min;
    }

    public String getSecond() {
        return second;
    }

    public String getCaloriesString() {
        return caloriesString;
    }

    /**
     * Divides the stored distance by 1000, converts to miles under the British unit setting, and
     * keeps two decimals: 5230 gives "5.23" in metric. Only this getter writes
     * totalDistanceString, so the parcelled value is whatever it last produced, or null if it was
     * never called.
     */
    public String getTotalDistanceString() {
        // km转mi
        double tmpTotalDistance = totalDistance / 1000;
        if (Config.UserInfo.getUnit() == UserSetting.Unit.BRITISH_SYSTEM) {
            tmpTotalDistance = UnitUtils.km2Mi(tmpTotalDistance);
        }
        totalDistanceString = String.format(Locale.getDefault(), "%.2f", tmpTotalDistance);

        return totalDistanceString;
    }

    public String getSpeedString() {
        return speedString;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(long totalDuration) {
        // A negative duration is shown as zero, but the raw value, even if negative, is what gets
        // stored and returned.
        long duration = Math.max(0, totalDuration);
        hour = String.format(Locale.getDefault(), "%02d", DurationConvertUtils.getHours(duration));
        min = String.format(Locale.getDefault(), "%02d", DurationConvertUtils.getMinutes(duration));
        second = String.format(Locale.getDefault(), "%02d", DurationConvertUtils.getSeconds(duration));
        this.totalDuration = totalDuration;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(double totalDistance) {
        // Calories are recomputed on each distance change from distance/1000 and the weight in
        // Config, and shown to one decimal.
        caloriesString = String.format(Locale.getDefault(), "%.1f", CaloriesConversion.convert(totalDistance / 1000, Config.UserInfo.getWeight()));
        this.totalDistance = totalDistance;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        // A negative speed is clamped to 0 before the pace text is built; the raw speed is still
        // stored.
        this.speedString = RunUtils.getPaceString(Math.max(0, speed));
        this.speed = speed;
    }

    public ArrayList<Location> getLocations() {
        return locations;
    }

    /**
     * Replaces the list reference, so the caller's list becomes the one that init clears and
     * deepClone copies from.
     */
    public void setLocations(ArrayList<Location> locations) {
        this.locations = locations;
    }

    public ArrayList<HeartRate> getHeartRates() {
        return heartRates;
    }

    public void setHeartRates(ArrayList<HeartRate> heartRates) {
        this.heartRates = heartRates;
    }

    public ArrayList<StepModel> getStepModels() {
        return stepModels;
    }

    public void setStepModels(ArrayList<StepModel> stepModels) {
        this.stepModels = stepModels;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor; booleans are written as
        // single bytes, 1 for true and 0 for false.
        dest.writeSerializable(runSetting);
        dest.writeLong(totalDuration);
        dest.writeDouble(totalDistance);
        dest.writeFloat(speed);
        dest.writeInt(hr);
        dest.writeTypedList(locations);
        dest.writeTypedList(heartRates);
        dest.writeTypedList(stepModels);
        dest.writeTypedList(normalLatLngs);
        dest.writeTypedList(weekGPSLatLngs);
        dest.writeString(hour);
        dest.writeString(min);
        dest.writeString(second);
        dest.writeString(caloriesString);
        dest.writeString(totalDistanceString);
        dest.writeString(speedString);
        dest.writeString(hrString);
        dest.writeInt(sensorContactStatus);
        dest.writeByte((byte) (updateTime ? 1 : 0));
        dest.writeByte((byte) (updateHeart ? 1 : 0));
        dest.writeByte((byte) (updateOther ? 1 : 0));
    }
}
