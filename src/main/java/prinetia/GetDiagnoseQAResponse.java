/*
 * Proxies a native-side response record; its error is held natively and reached as a
 * ResponseError, while getItemSize reads a count straight from native code. Equality, hashing and
 * text use the error alone, fetched through getError on each call.
 */
package prinetia;

import go.Seq;

public final class GetDiagnoseQAResponse implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(ref.refnum);
        return ref.refnum;
    }
    
    /**
     * Wraps a reference that already exists instead of allocating a new native record.
     */
    GetDiagnoseQAResponse(Seq.Ref ref) { this.ref = ref; }
    
    public GetDiagnoseQAResponse() { this.ref = __New(); }
    
    private static native Seq.Ref __New();
    
    public final native ResponseError getError();
    public final native void setError(ResponseError v);
    
    public native long getItemSize();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof GetDiagnoseQAResponse)) {
            return false;
        }
        GetDiagnoseQAResponse that = (GetDiagnoseQAResponse)o;
        boolean eq = true;
        // Null-safe comparison: two null errors count as equal, otherwise ResponseError.equals
        // decides.
        eq = eq && (this.getError() == null ? that.getError() == null : this.getError().equals(that.getError()));
        return eq;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {getError()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("GetDiagnoseQAResponse").append("{");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
