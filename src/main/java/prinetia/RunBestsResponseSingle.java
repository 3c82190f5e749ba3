/*
 * Holds one best-run record of three long fields (duration, distance and a timestamp) in a native
 * object reached through a Seq reference. Instances come from RunBestsResponseCollection.getItemAt
 * or from the public constructor, and equality and hashing use all three fields.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

/**
 * Setters pass values straight to native code with no range check on the Java side.
 */
public final class RunBestsResponseSingle implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    /**
     * The sole handle to the native record.
     */
    private final Seq.Ref ref;
    
    /**
     * Bumps the native holder count for this reference number before the number is handed across.
     */
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Adopts an existing native reference without allocating.
     */
    RunBestsResponseSingle(Seq.Ref ref) { this.ref = ref; }
    
    /**
     * 单次最长耗时
     */
    public final native long getDuration();
    public final native void setDuration(long v);
    
    /**
     * 单次最大距离
     */
    public final native long getDistance();
    public final native void setDistance(long v);
    
    /**
     * 时间戳
     */
    public final native long getTime();
    public final native void setTime(long v);
    
    private static native Seq.Ref __New();
    
    public RunBestsResponseSingle() {
        // Allocates a new native record through __New.
        this.ref = __New();
    }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof RunBestsResponseSingle)) {
            return false;
        }
        RunBestsResponseSingle that = (RunBestsResponseSingle)o;
        // The fields are compared as exact longs in the order duration, distance, time, and the
        // first mismatch returns false.
        long d0 = getDuration();
        long d1 = that.getDuration();
        if (d0 != d1) {
            return false;
        }
        long d00 = getDistance();
        long d10 = that.getDistance();
        if (d00 != d10) {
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
        // Each long is boxed, so its slot hash is Long.hashCode, (int)(v ^ (v >>> 32)). Duration
        // 0, distance 0 and time 0 give 31^3 = 29791.
        return Arrays.hashCode(new Object[] { getDuration(), getDistance(), getTime() });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        // Prints e.g. RunBestsResponseSingle{Duration:5,Distance:100,Time:0,}.
        b.append("RunBestsResponseSingle").append("{");
                b.append("Duration:").append(getDuration()).append(",");
                b.append("Distance:").append(getDistance()).append(",");
                b.append("Time:").append(getTime()).append(",");
        return b.append("}").toString();
    }
}
