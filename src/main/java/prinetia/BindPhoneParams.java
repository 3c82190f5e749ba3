/*
 * Proxies a Go-side request that binds a phone number to a user, holding a user id, a phone string
 * and a verification code, all kept in the native object. equals checks the id with == and then
 * each string with null-aware equality, stopping at the first difference. hashCode uses the same
 * three values in the same order, which keeps it consistent with equals.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class BindPhoneParams implements Seq.Proxy {
    static {
        Prinetia.touch();
    }

    /**
     * Creates a fresh native object; the package-private constructor below wraps one that already
     * exists instead.
     */
    public BindPhoneParams() { this.ref = __New(); }

    BindPhoneParams(Seq.Ref ref) { this.ref = ref; }

    private final Seq.Ref ref;

    @Override
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof BindPhoneParams)) {
            return false;
        }
        BindPhoneParams that = (BindPhoneParams)o;
        // A different user id ends the comparison before any string is fetched from the native
        // side.
        if (this.getUserID() != that.getUserID()) {
            return false;
        }
        String thisPhone = this.getPhone();
        String thatPhone = that.getPhone();
        // Two null phones match; a null against a value does not; otherwise String.equals decides.
        if (thisPhone == null) {
            if (thatPhone != null) {
                return false;
            }
        } else if (!thisPhone.equals(thatPhone)) {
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
        // Arrays.hashCode gives 0 for a null string, so null and non-null fields hash differently.
        return Arrays.hashCode(new Object[] {getUserID(), getPhone(), getVerificationCode()});
    }

    @Override
    public String toString() {
        // With id 3, phone "p" and code "c" the result is
        // BindPhoneParams{UserID:3,Phone:p,VerificationCode:c,}.
        StringBuilder builder = new StringBuilder();
        builder.append("BindPhoneParams").append("{");
        builder.append("UserID:").append(getUserID()).append(",");
        builder.append("Phone:").append(getPhone()).append(",");
        builder.append("VerificationCode:").append(getVerificationCode()).append(",");
        return builder.append("}").toString();
    }

    public final native long getUserID();
    public final native void setUserID(long v);

    public final native String getPhone();
    public final native void setPhone(String v);

    public final native String getVerificationCode();
    public final native void setVerificationCode(String v);

    private static native Seq.Ref __New();
}
