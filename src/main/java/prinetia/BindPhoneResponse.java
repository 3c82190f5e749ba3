/*
 * Proxies the Go-side result of a phone bind: a boolean outcome and an optional ResponseError.
 * Both are read through native getters whenever equals, hashCode or toString runs, so these
 * reflect the current native values.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class BindPhoneResponse implements Seq.Proxy {
    static {
        Prinetia.touch();
    }

    public BindPhoneResponse() { this.ref = __New(); }

    BindPhoneResponse(Seq.Ref ref) { this.ref = ref; }

    private final Seq.Ref ref;

    @Override
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof BindPhoneResponse)) {
            return false;
        }
        BindPhoneResponse that = (BindPhoneResponse)o;
        // The boolean outcome is compared before the error, so differing flags return at once.
        if (this.getResult() != that.getResult()) {
            return false;
        }
        ResponseError thisError = this.getError();
        ResponseError thatError = that.getError();
        if (thisError == null) {
            if (thatError != null) {
                return false;
            }
        } else if (!thisError.equals(thatError)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the boxed flag and the error's hash; a null error adds 0.
        return Arrays.hashCode(new Object[] {getResult(), getError()});
    }

    @Override
    public String toString() {
        // A false result with no error prints as BindPhoneResponse{Result:false,Error:null,}.
        StringBuilder builder = new StringBuilder();
        builder.append("BindPhoneResponse").append("{");
        builder.append("Result:").append(getResult()).append(",");
        builder.append("Error:").append(getError()).append(",");
        return builder.append("}").toString();
    }

    public final native boolean getResult();
    public final native void setResult(boolean v);

    public final native ResponseError getError();
    public final native void setError(ResponseError v);

    private static native Seq.Ref __New();
}
