/*
 * One heart-rate sample (value, run time, sensor contact status, R-R intervals as a string, and
 * energy) stored natively behind a Seq reference. Samples go into
 * RunCommitParams.addParamsHeartrate and are read back from RunResult.getItemAtHeartrate. Equality
 * and hashing cover all five fields: the four longs compare exactly and the interval string
 * compares by String.equals.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

/**
 * twnTouchRun Heartrate struct 精准心率
 * rr_intervals	R-R 间期(心脏从一次收缩至下一次收缩的一个完整激动所需时间,单位毫秒)。
 */
public final class RunHeartrate implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    /**
     * The sole handle to the native sample.
     */
    private final Seq.Ref ref;
    
    /**
     * Bumps the native holder count for this reference number before it is handed across.
     */
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * value	心率值
     */
    public final native long getValue();
    public final native void setValue(long v);
    
    /**
     * time	跑步时间(开始跑步到暂停/结束的间隔、单位秒)
     */
    public final native long getTime();
    public final native void setTime(long v);
    
    /**
     * sensor_contact_status	数字类型,传感器状态，取值 1 或 0，如果是 1 则心率正常，否则为异常
     */
    public final native long getSensorContactStatus();
    /**
     * The status is a plain long, and nothing on the Java side limits it to 1 or 0.
     */
    public final native void setSensorContactStatus(long v);
    
    /**
     * R-R intervals travel as one string, and Java neither parses nor checks its layout.
     */
    public final native String getRrIntervals();
    public final native void setRrIntervals(String s);
    
    /**
     * energy_expanded 能量消耗
     */
    public final native long getEnergyExpanded();
    public final native void setEnergyExpanded(long v);
    
    private static native Seq.Ref __NewRunHeartrate();
    
    /**
     * twnTouchRun Heartrate struct 精准心率
     * rr_intervals	R-R 间期(心脏从一次收缩至下一次收缩的一个完整激动所需时间,单位毫秒)。
     */
    public RunHeartrate() {
        // Allocates the native sample through its named factory.
        this.ref = __NewRunHeartrate();
    }
    
    /**
     * Adopts an existing native reference without allocating.
     */
    RunHeartrate(Seq.Ref ref) { this.ref = ref; }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof RunHeartrate)) {
            return false;
        }
        RunHeartrate that = (RunHeartrate)o;
        long v0 = getValue();
        long v1 = that.getValue();
        if (v0 != v1) {
            return false;
        }
        long t0 = getTime();
        long t1 = that.getTime();
        if (t0 != t1) {
            return false;
        }
        long s0 = getSensorContactStatus();
        long s1 = that.getSensorContactStatus();
        if (s0 != s1) {
            return false;
        }
        // Intervals are compared as whole strings, so the same numbers written with different
        // spacing count as different.
        String r0 = getRrIntervals();
        String r1 = that.getRrIntervals();
        if (r0 == null ? r1 != null : !r0.equals(r1)) {
            return false;
        }
        long e0 = getEnergyExpanded();
        long e1 = that.getEnergyExpanded();
        if (e0 != e1) {
            return false;
        }
        return true;
    }
    
    @Override public int hashCode() {
        // The hash folds value, time, status, intervals and energy in that order, and a null
        // interval string adds 0 for its slot.
        return Arrays.hashCode(new Object[] { getValue(), getTime(), getSensorContactStatus(), getRrIntervals(), getEnergyExpanded() });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        // Prints e.g.
        // RunHeartrate{Value:150,Time:60,SensorContactStatus:1,RrIntervals:null,EnergyExpanded:0,}.
        b.append("RunHeartrate").append("{");
                b.append("Value:").append(getValue()).append(",");
                b.append("Time:").append(getTime()).append(",");
                b.append("SensorContactStatus:").append(getSensorContactStatus()).append(",");
                b.append("RrIntervals:").append(getRrIntervals()).append(",");
                b.append("EnergyExpanded:").append(getEnergyExpanded()).append(",");
        return b.append("}").toString();
    }
}
