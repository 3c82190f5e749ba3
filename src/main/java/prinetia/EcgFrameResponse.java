/*
 * Carries a boolean result and an optional ResponseError on a Go value, read and written through
 * native accessors. equals, hashCode and toString use exactly those two fields.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class EcgFrameResponse implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    EcgFrameResponse(Seq.Ref ref) { this.ref = ref; }
    
    public EcgFrameResponse() { this.ref = __New(); }
    
    private static native Seq.Ref __New();
    
    @Override public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without any native call.
        if (!(o instanceof EcgFrameResponse)) return false;
        EcgFrameResponse that = (EcgFrameResponse) o;
        if (getResult() != that.getResult()) return false;
        ResponseError thisError = getError();
        ResponseError thatError = that.getError();
        return thisError == null ? thatError == null : thisError.equals(thatError);
    }
    
    @Override public int hashCode() {
        // Result false with a null error hashes to 31*(31+1237)+0 = 39308.
        return Arrays.hashCode(new Object[]{getResult(), getError()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("EcgFrameResponse").append("{");
        b.append("Result:").append(getResult()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
    
    public final native ResponseError getError();
    public final native boolean getResult();
    public final native void setError(ResponseError v);
    public final native void setResult(boolean v);
}
