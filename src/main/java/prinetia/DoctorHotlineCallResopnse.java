/*
 * Wraps a Go-side value that holds a boolean result and an optional ResponseError. The Java object
 * keeps only the reference in ref, and each accessor is a native call, so equals, hashCode and
 * toString read the live Go state every time they run.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class DoctorHotlineCallResopnse implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    DoctorHotlineCallResopnse(Seq.Ref ref) { this.ref = ref; }
    
    public DoctorHotlineCallResopnse() { this.ref = __New(); }
    
    private static native Seq.Ref __New();
    
    @Override public boolean equals(Object o) {
        if (!(o instanceof DoctorHotlineCallResopnse)) return false;
        DoctorHotlineCallResopnse that = (DoctorHotlineCallResopnse) o;
        if (getResult() != that.getResult()) return false;
        ResponseError thisError = getError();
        ResponseError thatError = that.getError();
        return thisError == null ? thatError == null : thisError.equals(thatError);
    }
    
    @Override public int hashCode() {
        // Arrays.hashCode boxes both fields, so result true with a null error gives 31*(31+1231)+0
        // = 39122; it covers the same two fields as equals, so equal objects hash alike.
        return Arrays.hashCode(new Object[]{getResult(), getError()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("DoctorHotlineCallResopnse").append("{");
        b.append("Result:").append(getResult()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
    
    public final native ResponseError getError();
    public final native boolean getResult();
    public final native void setError(ResponseError v);
    public final native void setResult(boolean v);
}
