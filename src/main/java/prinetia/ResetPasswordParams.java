/*
 * Collects the inputs for a password reset behind a native object: app ID, phone, email,
 * verification code and the new password. The class stores only the reference, and every accessor
 * is a native call. equals, hashCode and toString all read the five fields through those getters
 * in one fixed order.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

/**
 * Reset password
 */
public final class ResetPasswordParams implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Takes a new reference from the native __NewResetPasswordParams call, while the
     * package-private constructor below wraps one that already exists.
     */
    public ResetPasswordParams() { this.ref = __NewResetPasswordParams(); }
    
    ResetPasswordParams(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __NewResetPasswordParams();
    
    public final native long getAppID();
    public final native void setAppID(long v);
    
    /**
     * Phone
     */
    public final native String getPhone();
    public final native void setPhone(String v);
    
    /**
     * Email
     */
    public final native String getEmail();
    public final native void setEmail(String v);
    
    /**
     * Verification code
     */
    public final native String getVerificationCode();
    public final native void setVerificationCode(String v);
    
    /**
     * New password
     */
    public final native String getPassword();
    public final native void setPassword(String v);
    
    /**
     * A differing AppID ends the comparison before any of the four string getters run. For each
     * string, null matches only null, and otherwise String.equals decides.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ResetPasswordParams)) {
            return false;
        }
        ResetPasswordParams that = (ResetPasswordParams)o;
        boolean eq = true;
        eq = eq && this.getAppID() == that.getAppID();
        eq = eq && (this.getPhone() == null ? that.getPhone() == null : this.getPhone().equals(that.getPhone()));
        eq = eq && (this.getEmail() == null ? that.getEmail() == null : this.getEmail().equals(that.getEmail()));
        eq = eq && (this.getVerificationCode() == null ? that.getVerificationCode() == null : this.getVerificationCode().equals(that.getVerificationCode()));
        eq = eq && (this.getPassword() == null ? that.getPassword() == null : this.getPassword().equals(that.getPassword()));
        return eq;
    }
    
    @Override public int hashCode() {
        // Hashes the five values in the equals order. With AppID 4 and all four strings null, the
        // value is 35 after AppID and then 35*31^4 = 32323235.
        return Arrays.hashCode(new Object[] {getAppID(), getPhone(), getEmail(), getVerificationCode(), getPassword()});
    }
    
    /**
     * With AppID 4 and nothing else set, this yields
     * "ResetPasswordParams{AppID:4,Phone:null,Email:null,VerificationCode:null,Password:null,}".
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ResetPasswordParams").append("{");
        b.append("AppID:").append(getAppID()).append(",");
        b.append("Phone:").append(getPhone()).append(",");
        b.append("Email:").append(getEmail()).append(",");
        b.append("VerificationCode:").append(getVerificationCode()).append(",");
        b.append("Password:").append(getPassword()).append(",");
        return b.append("}").toString();
    }
}
