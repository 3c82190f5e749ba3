/*
 * The read-only body of a run-detail answer, exposing three native lists (locations, heart-rate
 * samples and step-model entries). Each list has a size getter and an indexed item getter. Nothing
 * on the Java side checks an index before it is passed to native code.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class RunResult implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    /**
     * The handle through which all three lists are read.
     */
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Adopts an existing native reference without allocating.
     */
    RunResult(Seq.Ref ref) { this.ref = ref; }
    
    public native long getSizeLocation();
    
    public native RunLocation getItemAtLocation(long index);
    
    public native long getSizeHeartrate();
    
    public native RunHeartrate getItemAtHeartrate(long index);
    
    public native long getSizeStepmodel();
    
    public native RunStepmodel getItemAtStepmodel(long index);
    
    private static native Seq.Ref __New();
    
    public RunResult() {
        // Allocates a new native result through __New; it has no setters, so its lists hold only
        // what the native side provides.
        this.ref = __New();
    }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof RunResult)) {
            return false;
        }
        RunResult that = (RunResult)o;
        return true;
    }
    
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {  });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("RunResult").append("{");
        return b.append("}").toString();
    }
}
