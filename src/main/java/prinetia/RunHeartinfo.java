/*
 * A heart-rate summary for a run (count, average and measured time) stored natively behind a Seq
 * reference and attached to RunCommitParams through setHeartinfo. Equality compares all three
 * fields exactly, and hashing boxes them as Long, Double and Long.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

/**
 * twnTouchRun Heartinfo struct 心率信息
 */
public final class RunHeartinfo implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    /**
     * The sole handle to the native summary.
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
     * heartCount 心率次数
     */
    public final native long getCount();
    public final native void setCount(long v);
    
    /**
     * heartAvg 心率均值
     */
    public final native double getAvg();
    public final native void setAvg(double v);
    
    /**
     * heartTime 心率测量时长
     */
    public final native long getTime();
    public final native void setTime(long v);
    
    private static native Seq.Ref __NewRunHeartinfo();
    
    /**
     * twnTouchRun Heartinfo struct 心率信息
     */
    public RunHeartinfo() {
        // Allocates the native summary through its named factory.
        this.ref = __NewRunHeartinfo();
    }
    
    /**
     * Adopts an existing native reference without allocating.
     */
    RunHeartinfo(Seq.Ref ref) { this.ref = ref; }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof RunHeartinfo)) {
            return false;
        }
        RunHeartinfo that = (RunHeartinfo)o;
        long c0 = getCount();
        long c1 = that.getCount();
        if (c0 != c1) {
            return false;
        }
        // The average is a double compared with !=, so 72.0 and 72.00001 are different.
        double a0 = getAvg();
        double a1 = that.getAvg();
        if (a0 != a1) {
            return false;
        }
        long t0 = getTime();
        long t1 = that.getTime();
        if (t0 != t1) {
            return false;
        }
        return true;
    }
    
    @Override public int hashCode() {
        // Avg hashes through Double.hashCode, which folds the value's bits to an int. Count 0, avg
        // 0.0 and time 0 give 31^3 = 29791.
        return Arrays.hashCode(new Object[] { getCount(), getAvg(), getTime() });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        // Prints e.g. RunHeartinfo{Count:10,Avg:72.5,Time:60,}.
        b.append("RunHeartinfo").append("{");
                b.append("Count:").append(getCount()).append(",");
                b.append("Avg:").append(getAvg()).append(",");
                b.append("Time:").append(getTime()).append(",");
        return b.append("}").toString();
    }
}
