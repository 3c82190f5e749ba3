/*
 * Java handle for an SMS verification outcome: a boolean result and an optional ResponseError,
 * both living on the Go side behind native accessors.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class VerifySmsResponse implements Seq.Proxy {
    static {
        // Prinetia.touch() runs once when this class is initialized, ahead of any native call
        // below.
        Prinetia.touch();
    }

    private final Seq.Ref ref;

    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }

    VerifySmsResponse(Seq.Ref ref) { this.ref = ref; }
    /**
     * Allocates a new Go value through __New; the package-private constructor above wraps an
     * existing reference instead.
     */
    public VerifySmsResponse() { this.ref = __New(); }
    private static native Seq.Ref __New();


    public final native boolean getResult();
    public final native void setResult(boolean v);

    public final native ResponseError getError();
    public final native void setError(ResponseError v);

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof VerifySmsResponse)) {
            return false;
        }
        VerifySmsResponse that = (VerifySmsResponse)o;
        boolean eq = true;
        eq = eq && this.getResult() == that.getResult();
        eq = eq && ((this.getError() == null) ? (that.getError() == null) : this.getError().equals(that.getError()));
        return eq;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {getResult(), getError()});
    }

    /**
     * A false result with no error prints VerifySmsResponse{Result:false,Error:null,}.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("VerifySmsResponse").append("{");
        b.append("Result:").append(getResult()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
