/*
 * Wraps a Go-side response made of a boolean result and a ResponseError, accessed only through
 * native getters and setters on the single ref. Equality, hashing and toString read both values
 * through those getters at call time.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class ChangePasswordResponse implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    ChangePasswordResponse(Seq.Ref ref) {
        this.ref = ref;
    }
    
    private static native Seq.Ref __New();
    
    /**
     * Creates a new Go value; the Seq.Ref constructor instead adopts one that already exists.
     */
    public ChangePasswordResponse() { this.ref = __New(); }
    
    public final native boolean getResult();
    public final native void setResult(boolean v);
    
    public final native ResponseError getError();
    public final native void setError(ResponseError v);
    
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ChangePasswordResponse)) {
            return false;
        }
        ChangePasswordResponse that = (ChangePasswordResponse)o;
        // The boolean is compared with ==, and the error is compared null-safely with equals.
        return (this.getResult() == that.getResult()) && ((this.getError() == null) ? (that.getError() == null) : this.getError().equals(that.getError()));
    }
    
    @Override
    public int hashCode() {
        // Worked example: with result true (Boolean hash 1231) and a null error, the hash is
        // 31*(31+1231)+0 = 39122.
        return Arrays.hashCode(new Object[] {getResult(), getError()});
    }
    
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ChangePasswordResponse").append("{");
        b.append("Result:").append(getResult()).append(",");
        b.append("Error:").append(getError()).append(",");
        // Output looks like "ChangePasswordResponse{Result:true,Error:null,}" with a comma after
        // each field.
        return b.append("}").toString();
    }
}
