/*
 * One step-model sample (stride length, speed, cadence, time and total distance so far) stored
 * natively behind a Seq reference. Samples enter RunCommitParams through addParamsStepmodel and
 * come back through RunResult.getItemAtStepmodel. Equality checks all five fields exactly in
 * declaration order, and hashing boxes the three doubles as Double and the two longs as Long.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

/**
 * twnTouchRun Stepmodel struct 内置步速模型(当时刻精准心率模型)
 */
public final class RunStepmodel implements Seq.Proxy {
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
     * 步幅
     */
    public final native double getStrideLenght();
    public final native void setStrideLenght(double v);
    
    /**
     * 速度
     */
    public final native double getSpeed();
    public final native void setSpeed(double v);
    
    /**
     * 当前步频
     */
    public final native long getCadence();
    public final native void setCadence(long v);
    
    /**
     * 时间
     */
    public final native long getTime();
    public final native void setTime(long v);
    
    /**
     * 当时总距离
     */
    public final native double getTotalDistance();
    public final native void setTotalDistance(double v);
    
    private static native Seq.Ref __NewRunStepmodel();
    
    /**
     * twnTouchRun Stepmodel struct 内置步速模型(当时刻精准心率模型)
     */
    public RunStepmodel() {
        // Allocates the native sample through its named factory.
        this.ref = __NewRunStepmodel();
    }
    
    /**
     * Adopts an existing native reference without allocating.
     */
    RunStepmodel(Seq.Ref ref) { this.ref = ref; }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof RunStepmodel)) {
            return false;
        }
        RunStepmodel that = (RunStepmodel)o;
        // Stride length and speed are doubles compared with !=, so any difference, however small,
        // makes two samples unequal.
        double s0 = getStrideLenght();
        double s1 = that.getStrideLenght();
        if (s0 != s1) {
            return false;
        }
        double s00 = getSpeed();
        double s10 = that.getSpeed();
        if (s00 != s10) {
            return false;
        }
        // Cadence and time are longs, checked only after both doubles match.
        long c0 = getCadence();
        long c1 = that.getCadence();
        if (c0 != c1) {
            return false;
        }
        long t0 = getTime();
        long t1 = that.getTime();
        if (t0 != t1) {
            return false;
        }
        // Total distance is checked last, so reaching it means the four getters above were already
        // called on both objects.
        double t00 = getTotalDistance();
        double t10 = that.getTotalDistance();
        if (t00 != t10) {
            return false;
        }
        return true;
    }
    
    @Override public int hashCode() {
        // With every field zero, each slot adds 0 and the result is 31^5 = 28629151.
        return Arrays.hashCode(new Object[] { getStrideLenght(), getSpeed(), getCadence(), getTime(), getTotalDistance() });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        // Prints e.g.
        // RunStepmodel{StrideLenght:1.1,Speed:3.0,Cadence:170,Time:60,TotalDistance:200.0,}.
        b.append("RunStepmodel").append("{");
                b.append("StrideLenght:").append(getStrideLenght()).append(",");
                b.append("Speed:").append(getSpeed()).append(",");
                b.append("Cadence:").append(getCadence()).append(",");
                b.append("Time:").append(getTime()).append(",");
                b.append("TotalDistance:").append(getTotalDistance()).append(",");
        return b.append("}").toString();
    }
}
