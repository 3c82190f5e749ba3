/*
 * Carries three long request values, duration, distance and time, stored on the Go side behind a
 * Seq.Ref handle. They are read or written only through native accessors. Distance is a long here,
 * so equals can compare all three values exactly with ==.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class RunUpdateBestParams implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(ref.refnum);
        return ref.refnum;
    }
    
    public final native long getDuration();
    public final native void setDuration(long v);
        
    public final native long getDistance();
    public final native void setDistance(long v);
        
    public final native long getTime();
    public final native void setTime(long v);
        
    /**
     * Wraps a handle obtained elsewhere; the public constructor instead asks native code for a
     * fresh object through __NewRunUpdateBestParams.
     */
    RunUpdateBestParams(Seq.Ref ref) { this.ref = ref; }
    private static native Seq.Ref __NewRunUpdateBestParams();
    public RunUpdateBestParams() {
        this.ref = __NewRunUpdateBestParams();
    }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof RunUpdateBestParams)) {
            return false;
        }
        RunUpdateBestParams that = (RunUpdateBestParams)o;
        // All three comparisons use ==, and && stops at the first unequal long, skipping the
        // remaining native reads.
        return this.getDuration() == that.getDuration()
           && this.getDistance() == that.getDistance()
           && this.getTime() == that.getTime();
    }

    @Override public int hashCode() {
        // Three boxed Longs feed Arrays.hashCode; with all values zero the result is
        // ((1*31+0)*31+0)*31+0 = 29791.
        return Arrays.hashCode(new Object[] {
            getDuration(),
            getDistance(),
            getTime()
        });
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("RunUpdateBestParams").append("{");
        b.append("Duration:").append(getDuration()).append(",");
        b.append("Distance:").append(getDistance()).append(",");
        b.append("Time:").append(getTime()).append(",");
        return b.append("}").toString();
    }
}
