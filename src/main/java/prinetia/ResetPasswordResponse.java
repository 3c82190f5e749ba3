/*
 * Exposes a boolean Result and a ResponseError held in a native object, through native getters and
 * setters. Equality, hashing and the text form are all derived from those two getters at call
 * time.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class ResetPasswordResponse implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    /**
     * Counts one more reference on the number with Seq.incGoRef, then returns it.
     */
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    ResetPasswordResponse(Seq.Ref ref) { this.ref = ref; }
    
    public ResetPasswordResponse() { this.ref = __New(); }
    
    private static native Seq.Ref __New();
    
    public final native boolean getResult();
    public final native void setResult(boolean v);
    
    public final native ResponseError getError();
    public final native void setError(ResponseError v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ResetPasswordResponse)) {
            return false;
        }
        ResetPasswordResponse that = (ResetPasswordResponse)o;
        boolean eq = true;
        eq = eq && this.getResult() == that.getResult();
        // When this error is null, the objects match only if the other error is null too.
        // Otherwise ResponseError.equals decides.
        eq = eq && (this.getError() == null ? that.getError() == null : this.getError().equals(that.getError()));
        return eq;
    }
    
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {getResult(), getError()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ResetPasswordResponse").append("{");
        b.append("Result:").append(getResult()).append(",");
        b.append("Error:").append(getError()).append(",");
        // Both pairs keep a trailing comma, so an empty response prints as
        // "ResetPasswordResponse{Result:false,Error:null,}".
        return b.append("}").toString();
    }
}
