/*
 * Java handle for a result flag and an optional ResponseError that live on the Go side, reached
 * through native getters and setters.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class WeiboUserResponse implements Seq.Proxy {
    static {
        Prinetia.touch();
    }

    private final Seq.Ref ref;

    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }

    /**
     * Wraps a reference obtained elsewhere without allocating; the public constructor asks __New
     * for a fresh Go value.
     */
    WeiboUserResponse(Seq.Ref ref) { this.ref = ref; }
    public WeiboUserResponse() { this.ref = __New(); }
    private static native Seq.Ref __New();


    public final native boolean getResult();
    public final native void setResult(boolean v);

    public final native ResponseError getError();
    public final native void setError(ResponseError v);

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof WeiboUserResponse)) {
            return false;
        }
        WeiboUserResponse that = (WeiboUserResponse)o;
        boolean eq = true;
        // Result is compared first; if it differs, getError is never called.
        eq = eq && this.getResult() == that.getResult();
        eq = eq && ((this.getError() == null) ? (that.getError() == null) : this.getError().equals(that.getError()));
        return eq;
    }

    @Override public int hashCode() {
        // With Result false and no error, the hash is 31*(31+1237) = 39308.
        return Arrays.hashCode(new Object[] {getResult(), getError()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("WeiboUserResponse").append("{");
        b.append("Result:").append(getResult()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
