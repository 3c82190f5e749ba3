/*
 * Java handle for the outcome of an email verification: a result flag plus an optional
 * ResponseError, both stored on the Go side and reached by native calls.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class VerifyEmailResponse implements Seq.Proxy {
    static {
        Prinetia.touch();
    }

    private final Seq.Ref ref;

    /**
     * Increments the Go reference count before returning the number, so the count rises once per
     * call.
     */
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }

    VerifyEmailResponse(Seq.Ref ref) { this.ref = ref; }
    public VerifyEmailResponse() { this.ref = __New(); }
    private static native Seq.Ref __New();


    public final native boolean getResult();
    public final native void setResult(boolean v);

    public final native ResponseError getError();
    public final native void setError(ResponseError v);

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof VerifyEmailResponse)) {
            return false;
        }
        VerifyEmailResponse that = (VerifyEmailResponse)o;
        boolean eq = true;
        eq = eq && this.getResult() == that.getResult();
        // A null error matches only a null error; non-null errors are compared with
        // ResponseError.equals.
        eq = eq && ((this.getError() == null) ? (that.getError() == null) : this.getError().equals(that.getError()));
        return eq;
    }

    @Override public int hashCode() {
        // With Result true and no error, the hash is 31*(31+1231)+0 = 39122.
        return Arrays.hashCode(new Object[] {getResult(), getError()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("VerifyEmailResponse").append("{");
        b.append("Result:").append(getResult()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
