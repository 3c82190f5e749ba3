/*
 * Wraps a native object that holds a boolean Result and a ResponseError, and both are reached only
 * through native accessors. equals, hashCode and toString rebuild their answer from the getters on
 * each call. Comparing the error is left to ResponseError.equals whenever this side's error is
 * non-null.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class ResetPasswordEmailResponse implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    /**
     * This is the only Java state, so the Result and Error values are never cached here.
     */
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    ResetPasswordEmailResponse(Seq.Ref ref) { this.ref = ref; }
    
    public ResetPasswordEmailResponse() { this.ref = __New(); }
    
    private static native Seq.Ref __New();
    
    public final native boolean getResult();
    public final native void setResult(boolean v);
    
    public final native ResponseError getError();
    public final native void setError(ResponseError v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ResetPasswordEmailResponse)) {
            return false;
        }
        ResetPasswordEmailResponse that = (ResetPasswordEmailResponse)o;
        boolean eq = true;
        eq = eq && this.getResult() == that.getResult();
        eq = eq && (this.getError() == null ? that.getError() == null : this.getError().equals(that.getError()));
        return eq;
    }
    
    @Override public int hashCode() {
        // Boolean.TRUE hashes to 1231 and null to 0, so a true Result with no error gives
        // 31*(31+1231) = 39122. A false Result gives 39308.
        return Arrays.hashCode(new Object[] {getResult(), getError()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ResetPasswordEmailResponse").append("{");
        b.append("Result:").append(getResult()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
