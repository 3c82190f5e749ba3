/*
 * Wraps a Go-side response holding a count and a ResponseError, reachable only through native
 * accessors on the single ref. Equality, hashing and toString all read both values through those
 * accessors at call time.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class BloodPressureTotalCountResponse implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    BloodPressureTotalCountResponse(Seq.Ref ref) {
        this.ref = ref;
    }
    
    /**
     * Creates a fresh Go value for the public constructor; the package-private constructor instead
     * wraps a reference that already exists.
     */
    private static native Seq.Ref __New();
    
    public BloodPressureTotalCountResponse() { this.ref = __New(); }
    
    public final native long getCount();
    public final native void setCount(long v);
    
    public final native ResponseError getError();
    public final native void setError(ResponseError v);
    
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof BloodPressureTotalCountResponse)) {
            return false;
        }
        BloodPressureTotalCountResponse that = (BloodPressureTotalCountResponse)o;
        // The count is compared with ==, and the error is compared null-safely with equals.
        return (this.getCount() == that.getCount()) && ((this.getError() == null) ? (that.getError() == null) : this.getError().equals(that.getError()));
    }
    
    @Override
    public int hashCode() {
        // Worked example: for count 5 and a null error, the hash starts at 1, becomes 31*1+5=36,
        // then 31*36+0=1116.
        return Arrays.hashCode(new Object[] {getCount(), getError()});
    }
    
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("BloodPressureTotalCountResponse").append("{");
        b.append("Count:").append(getCount()).append(",");
        b.append("Error:").append(getError()).append(",");
        // With count 5 and a null error the result is
        // "BloodPressureTotalCountResponse{Count:5,Error:null,}", trailing comma included.
        return b.append("}").toString();
    }
}
