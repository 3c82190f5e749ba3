/*
 * Wraps a native object with a boolean Result and a ResponseError, and every read and write is a
 * native call. equals, hashCode and toString derive their answers from the two getters whenever
 * they are called.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class ResetPasswordSmsResponse implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    /**
     * Counts one more reference with Seq.incGoRef and then returns the number.
     */
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    ResetPasswordSmsResponse(Seq.Ref ref) { this.ref = ref; }
    
    public ResetPasswordSmsResponse() { this.ref = __New(); }
    
    private static native Seq.Ref __New();
    
    public final native boolean getResult();
    public final native void setResult(boolean v);
    
    public final native ResponseError getError();
    public final native void setError(ResponseError v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ResetPasswordSmsResponse)) {
            return false;
        }
        ResetPasswordSmsResponse that = (ResetPasswordSmsResponse)o;
        boolean eq = true;
        eq = eq && this.getResult() == that.getResult();
        // A null error on this side matches only a null error on the other side. A non-null error
        // is compared with ResponseError.equals.
        eq = eq && (this.getError() == null ? that.getError() == null : this.getError().equals(that.getError()));
        return eq;
    }
    
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {getResult(), getError()});
    }
    
    /**
     * An object with a false Result and no error prints as
     * "ResetPasswordSmsResponse{Result:false,Error:null,}".
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ResetPasswordSmsResponse").append("{");
        b.append("Result:").append(getResult()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
