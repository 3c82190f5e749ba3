/*
 * Realm model for one ECG recording keyed by its start time, holding sync state, duration, type,
 * health and fatigue indices, a file path, and lists of heart-rate and G-status entries. isHealth
 * buckets a health index into four grades, deepClone builds a detached copy with new lists, and
 * the nested FatigueSpec packs a modified flag and a fatigue value into one int.
 */
package com.lanriren.planetoid.database.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ECGRecord extends RealmObject {
    public static final int INVALID = 0;//无效
    public static final int HEALTH = 1;//健康
    public static final int SUB_HEALTH = 2;//亚健康
    public static final int UNHEALTHY = 3;//不健康
    /**
     * Field-name strings for Realm queries; each must equal the name of the field it refers to.
     */
    public static final String SYNC = "sync";
    public static final String SYNCID = "syncId";
    public static final String UPDATETIME = "updateTime";
    public static final String USABLE = "usable";
    public static final String START_TIME = "startTime";
    public static final String DURATION = "duration";
    public static final String TYPE = "type";
    public static final String FILE_PATH = "filePath";
    public static final String MARKS = "marks";
    public static final String HEART_RATES = "heartRates";
    public static final String G_STATUSES = "gStatuses";

    /**
     * Ranges are inclusive at the top: 40 gives UNHEALTHY, 41 and 75 give SUB_HEALTH, and 76 to
     * 100 give HEALTH; 0, negatives and anything above 100 give INVALID.
     */
    public static int isHealth(int healthIndex){
        if (healthIndex == 0){
            return INVALID;
        }else if (healthIndex > 0 && healthIndex <= 40){
            return UNHEALTHY;
        }else if (healthIndex > 40 && healthIndex <= 75){
            return SUB_HEALTH;
        }else if (healthIndex > 75 && healthIndex <= 100){
            return HEALTH;
        }
        return INVALID;
    }

    /**
     * Primary key: only one record can be stored per start time.
     */
    @PrimaryKey
    private long startTime;

    private long syncId;
    private long updateTime;
    private boolean sync;
    private boolean usable;
    private int duration;//心电记录时长
    private int type;
    private int healthIndex;
    private int mFatigue = 0;//疲劳指数

    private String filePath;

    private boolean isFileSync;

    private RealmList<HeartRate> heartRates;
    private RealmList<GStatus> gStatuses;

    public boolean isUsable() {
        return usable;
    }

    public void setUsable(boolean usable) {
        this.usable = usable;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public RealmList<HeartRate> getHeartRates() {
        return heartRates;
    }

    public void setHeartRates(RealmList<HeartRate> heartRates) {
        this.heartRates = heartRates;
    }

    public long getSyncId() {
        return syncId;
    }

    public void setSyncId(long syncId) {
        this.syncId = syncId;
    }

    public RealmList<GStatus> getgStatuses() {
        return gStatuses;
    }

    public void setgStatuses(RealmList<GStatus> gStatuses) {
        this.gStatuses = gStatuses;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public boolean isFileSync() {
        return isFileSync;
    }

    public void setFileSync(boolean fileSync) {
        isFileSync = fileSync;
    }

    public int getmFatigue() {
        return mFatigue;
    }

    public void setmFatigue(int mFatigue) {
        this.mFatigue = mFatigue;
    }

    public int getHealthIndex() {
        return healthIndex;
    }

    public void setHealthIndex(int healthIndex) {
        this.healthIndex = healthIndex;
    }


    //深拷贝方法
    public ECGRecord deepClone(){
        // Scalars and the path are copied through setters onto a new object created outside any
        // Realm.
        ECGRecord ecgRecord = new ECGRecord();
        ecgRecord.setSyncId(syncId);
        ecgRecord.setSync(sync);
        ecgRecord.setUsable(usable);
        ecgRecord.setUpdateTime(updateTime);
        ecgRecord.setStartTime(startTime);
        ecgRecord.setType(type);
        ecgRecord.setFilePath(filePath);
        ecgRecord.setmFatigue(mFatigue);
        ecgRecord.setHealthIndex(healthIndex);
        ecgRecord.setFileSync(isFileSync);
        ecgRecord.setDuration(duration);

        // The new lists hold the same GStatus and HeartRate element objects as the original, so
        // the elements are shared, not copied; a null source list becomes an empty list rather
        // than null.
        RealmList<GStatus> gStatuses = new RealmList<>();
        if (this.gStatuses != null) {
            gStatuses.addAll(this.gStatuses);
        }
        ecgRecord.setgStatuses(gStatuses);
        RealmList<HeartRate> heartRates = new RealmList<>();
        if (this.heartRates != null) {
            heartRates.addAll(this.heartRates);
        }
        ecgRecord.setHeartRates(heartRates);
        return ecgRecord;
    }

    /**
     * 疲劳指数设置：
     * High 2 bits = 更改状态 0：无更改 1：存在更改
     * Low 30 bits = 指数值
     */
    public static class FatigueSpec{
        /**
         * Mask for the top two bits, where the mode lives; the lower 30 bits hold the fatigue
         * value.
         */
        private static final int MODE_MASK = 0xC000_0000;
        private static final int MODE_SHIFT = 30;

        public static final int NOT_MODIFIED = 0;
        public static final int MODIFIED = 1;

        public static int makeFatigueSpec(int fatigue, int mode) {
            // Values beyond 30 bits are cut off, so (1 << 30) + 7 becomes 7.
            fatigue &= (1 << 30) - 1;
            mode &= (1 << 30) - 1;
            // Shifting by 30 keeps only the mode's two low bits, so fatigue 50 with MODIFIED packs
            // to 0x40000032.
            return fatigue | (mode << MODE_SHIFT);
        }

        public static int getMode(int spec) {
            // The shift is signed, so modes 0 and 1 decode as stored, but 2 and 3 come back as -2
            // and -1.
            return (spec & MODE_MASK) >> MODE_SHIFT;
        }

        public static int getSize(int spec) {
            return spec & ((1 << 30) - 1);
        }

        public static String toString(int spec) {
            int modifyMode = getMode(spec);
            int mFatigue = getSize(spec);
            StringBuilder builder = new StringBuilder("FatigueSpec: ");
            // Only 0 and 1 get a label and other modes print just the number; 0x40000032 gives
            // "FatigueSpec: MODIFIED 1 50".
            if (modifyMode == NOT_MODIFIED) {
                builder.append("NOT_MODIFIED ");
            } else if (modifyMode == MODIFIED) {
                builder.append("MODIFIED ");
            }
            builder.append(modifyMode).append(" ").append(mFatigue);
            return builder.toString();
        }
    }

}
