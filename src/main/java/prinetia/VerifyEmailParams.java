/*
 * Java handle for an app ID and email pair held on the Go side, read and written only through
 * native accessors. A new instance gets its Go value from __New, while the package-private
 * constructor wraps an existing reference.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class VerifyEmailParams implements Seq.Proxy {
    static {
        Prinetia.touch();
    }

    private final Seq.Ref ref;

    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }

    VerifyEmailParams(Seq.Ref ref) { this.ref = ref; }
    public VerifyEmailParams() { this.ref = __New(); }
    private static native Seq.Ref __New();


    public final native long getAppID();
    public final native void setAppID(long v);

    public final native String getEmail();
    public final native void setEmail(String v);

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof VerifyEmailParams)) {
            return false;
        }
        VerifyEmailParams that = (VerifyEmailParams)o;
        boolean eq = true;
        eq = eq && this.getAppID() == that.getAppID();
        // Null-safe: a null email equals only another null email. The app ID is compared first,
        // and a mismatch there skips this comparison.
        eq = eq && ((this.getEmail() == null) ? (that.getEmail() == null) : this.getEmail().equals(that.getEmail()));
        return eq;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {getAppID(), getEmail()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("VerifyEmailParams").append("{");
        b.append("AppID:").append(getAppID()).append(",");
        b.append("Email:").append(getEmail()).append(",");
        // The output keeps a trailing comma, e.g. VerifyEmailParams{AppID:7,Email:null,}.
        return b.append("}").toString();
    }
}
