/*
 * Same shape as the other result responses: a boolean result and an optional ResponseError live on
 * a Go value reached through ref. Getters and setters cross into native code, and equals, hashCode
 * and toString are built only from those two getters.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class EcgCommitRecordFileResponse implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    /**
     * Raises the Go-side count for this refnum before returning it, so the Go value stays alive
     * while the number is handed across.
     */
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Wraps a reference that already exists instead of allocating a new Go value; only code in
     * this package can call it.
     */
    EcgCommitRecordFileResponse(Seq.Ref ref) { this.ref = ref; }
    
    public EcgCommitRecordFileResponse() { this.ref = __New(); }
    
    private static native Seq.Ref __New();
    
    @Override public boolean equals(Object o) {
        if (!(o instanceof EcgCommitRecordFileResponse)) return false;
        EcgCommitRecordFileResponse that = (EcgCommitRecordFileResponse) o;
        if (getResult() != that.getResult()) return false;
        ResponseError thisError = getError();
        ResponseError thatError = that.getError();
        // A null error equals only another null error; otherwise ResponseError's own equals
        // decides.
        return thisError == null ? thatError == null : thisError.equals(thatError);
    }
    
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[]{getResult(), getError()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("EcgCommitRecordFileResponse").append("{");
        b.append("Result:").append(getResult()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
    
    public final native ResponseError getError();
    public final native boolean getResult();
    public final native void setError(ResponseError v);
    public final native void setResult(boolean v);
}
