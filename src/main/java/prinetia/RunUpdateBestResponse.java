/*
 * Carries the same duration, distance and time longs as RunUpdateBestParams plus a ResponseError,
 * all in a Go-side object read through native getters. Value semantics come from comparing those
 * four reads. Two wrappers around different Go objects are therefore equal when their values
 * match, even though their handles differ.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class RunUpdateBestResponse implements Seq.Proxy {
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
        
    public final native ResponseError getError();
    public final native void setError(ResponseError v);
        
    /**
     * Adopts an existing handle; no Go object is created here.
     */
    RunUpdateBestResponse(Seq.Ref ref) { this.ref = ref; }
    private static native Seq.Ref __New();
    public RunUpdateBestResponse() {
        this.ref = __New();
    }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof RunUpdateBestResponse)) {
            return false;
        }
        RunUpdateBestResponse that = (RunUpdateBestResponse)o;
        // The three longs are compared first with ==. The error is compared last with
        // Objects.equals, which accepts null on either side, so a mismatch in any number skips the
        // error lookup.
        return this.getDuration() == that.getDuration()
           && this.getDistance() == that.getDistance()
           && this.getTime() == that.getTime()
           && java.util.Objects.equals(this.getError(), that.getError());
    }

    @Override public int hashCode() {
        // The hash is built from the same four values equals compares, in the same order, with a
        // null error contributing 0.
        return Arrays.hashCode(new Object[] {
            getDuration(),
            getDistance(),
            getTime(),
            getError()
        });
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("RunUpdateBestResponse").append("{");
        b.append("Duration:").append(getDuration()).append(",");
        b.append("Distance:").append(getDistance()).append(",");
        b.append("Time:").append(getTime()).append(",");
        // The Error entry uses the ResponseError's own toString, or the text null when the getter
        // returns null.
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
