/*
 * Proxies a Go-side request that carries a user id, an email and a verification code, each set and
 * read through native accessors. equals compares the id first and then both strings with
 * null-aware checks. hashCode combines the same three values, so equal requests hash alike.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class BindEmailParams implements Seq.Proxy {
    static {
        Prinetia.touch();
    }

    public BindEmailParams() { this.ref = __New(); }

    BindEmailParams(Seq.Ref ref) { this.ref = ref; }

    private final Seq.Ref ref;

    @Override
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof BindEmailParams)) {
            return false;
        }
        BindEmailParams that = (BindEmailParams)o;
        // The id is a primitive long, so == is enough, and a mismatch returns before either string
        // is read.
        if (this.getUserID() != that.getUserID()) {
            return false;
        }
        String thisEmail = this.getEmail();
        String thatEmail = that.getEmail();
        // Null on both sides counts as a match; null on only one side fails.
        if (thisEmail == null) {
            if (thatEmail != null) {
                return false;
            }
        } else if (!thisEmail.equals(thatEmail)) {
            return false;
        }
        String thisVerificationCode = this.getVerificationCode();
        String thatVerificationCode = that.getVerificationCode();
        if (thisVerificationCode == null) {
            if (thatVerificationCode != null) {
                return false;
            }
        } else if (!thisVerificationCode.equals(thatVerificationCode)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The long id is boxed to Long so that it can sit in the Object array next to the two
        // strings.
        return Arrays.hashCode(new Object[] {getUserID(), getEmail(), getVerificationCode()});
    }

    @Override
    public String toString() {
        // With id 7, email "x" and a null code this gives
        // BindEmailParams{UserID:7,Email:x,VerificationCode:null,}.
        StringBuilder builder = new StringBuilder();
        builder.append("BindEmailParams").append("{");
        builder.append("UserID:").append(getUserID()).append(",");
        builder.append("Email:").append(getEmail()).append(",");
        builder.append("VerificationCode:").append(getVerificationCode()).append(",");
        return builder.append("}").toString();
    }

    public final native long getUserID();
    public final native void setUserID(long v);

    public final native String getEmail();
    public final native void setEmail(String v);

    public final native String getVerificationCode();
    public final native void setVerificationCode(String v);

    private static native Seq.Ref __New();
}
