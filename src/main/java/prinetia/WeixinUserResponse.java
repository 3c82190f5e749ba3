/*
 * Java handle for a result flag and an optional ResponseError held on the Go side. Equality,
 * hashing and printing all read both values through native getters each time they run.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class WeixinUserResponse implements Seq.Proxy {
    static {
        Prinetia.touch();
    }

    private final Seq.Ref ref;

    /**
     * Raises the Go reference count once per call and returns the refnum unchanged.
     */
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }

    WeixinUserResponse(Seq.Ref ref) { this.ref = ref; }
    public WeixinUserResponse() { this.ref = __New(); }
    private static native Seq.Ref __New();


    public final native boolean getResult();
    public final native void setResult(boolean v);

    public final native ResponseError getError();
    public final native void setError(ResponseError v);

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof WeixinUserResponse)) {
            return false;
        }
        WeixinUserResponse that = (WeixinUserResponse)o;
        boolean eq = true;
        eq = eq && this.getResult() == that.getResult();
        // A null error equals only a null error; otherwise ResponseError.equals decides.
        eq = eq && ((this.getError() == null) ? (that.getError() == null) : this.getError().equals(that.getError()));
        return eq;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {getResult(), getError()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("WeixinUserResponse").append("{");
        b.append("Result:").append(getResult()).append(",");
        b.append("Error:").append(getError()).append(",");
        // Ends with a trailing comma before the brace, as in
        // WeixinUserResponse{Result:true,Error:null,}.
        return b.append("}").toString();
    }
}
