/*
 * One track point (latitude, longitude, speed and a timestamp) kept natively behind a Seq
 * reference. Points are added to RunCommitParams through addParamsLocation and read back through
 * RunResult.getItemAtLocation. Equality compares the three doubles exactly and then the timestamp.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

/**
 * twnTouchRun Location struct 坐标信息
 * time timestamp millisecond
 */
public final class RunLocation implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    /**
     * The sole handle to the native point.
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
     * lat 纬度
     */
    public final native double getLatitude();
    public final native void setLatitude(double v);
    
    /**
     * sp 配速
     */
    public final native double getSpeed();
    public final native void setSpeed(double v);
    
    /**
     * lon 经度
     */
    public final native double getLongitude();
    public final native void setLongitude(double v);
    
    /**
     * time 时间戳
     */
    public final native long getTime();
    public final native void setTime(long v);
    
    private static native Seq.Ref __NewRunLocation();
    
    /**
     * twnTouchRun Location struct 坐标信息
     * time timestamp millisecond
     */
    public RunLocation() {
        // Allocates the native point through its named factory.
        this.ref = __NewRunLocation();
    }
    
    /**
     * Adopts an existing native reference without allocating.
     */
    RunLocation(Seq.Ref ref) { this.ref = ref; }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof RunLocation)) {
            return false;
        }
        RunLocation that = (RunLocation)o;
        // The comparison follows getter order: latitude, speed, longitude, time. Doubles must be
        // exactly equal, so 31.2304 and 31.23040001 differ.
        double l0 = getLatitude();
        double l1 = that.getLatitude();
        if (l0 != l1) {
            return false;
        }
        double s0 = getSpeed();
        double s1 = that.getSpeed();
        if (s0 != s1) {
            return false;
        }
        double l00 = getLongitude();
        double l10 = that.getLongitude();
        if (l00 != l10) {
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
        // Three Double slots and one Long slot. A point at 0.0, 0.0 with speed 0.0 and time 0
        // hashes to 31^4 = 923521.
        return Arrays.hashCode(new Object[] { getLatitude(), getSpeed(), getLongitude(), getTime() });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        // Prints e.g. RunLocation{Latitude:31.2,Speed:3.5,Longitude:121.4,Time:0,}.
        b.append("RunLocation").append("{");
                b.append("Latitude:").append(getLatitude()).append(",");
                b.append("Speed:").append(getSpeed()).append(",");
                b.append("Longitude:").append(getLongitude()).append(",");
                b.append("Time:").append(getTime()).append(",");
        return b.append("}").toString();
    }
}
