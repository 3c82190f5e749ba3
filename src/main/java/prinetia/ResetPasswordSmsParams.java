/*
 * Stores an app ID and a phone number in a native object reached only through native accessors.
 * equals, hashCode and toString call those getters each time they run. The public constructor
 * requests a new reference through __New, and the package-private constructor wraps an existing
 * one.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

/**
 * Reset password by sms
 */
public final class ResetPasswordSmsParams implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    /**
     * Records one more reference through Seq.incGoRef before handing the number back.
     */
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    ResetPasswordSmsParams(Seq.Ref ref) { this.ref = ref; }
    
    public ResetPasswordSmsParams() { this.ref = __New(); }
    
    private static native Seq.Ref __New();
    
    public final native long getAppID();
    public final native void setAppID(long v);
    
    public final native String getPhone();
    public final native void setPhone(String v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ResetPasswordSmsParams)) {
            return false;
        }
        ResetPasswordSmsParams that = (ResetPasswordSmsParams)o;
        boolean eq = true;
        eq = eq && this.getAppID() == that.getAppID();
        eq = eq && (this.getPhone() == null ? that.getPhone() == null : this.getPhone().equals(that.getPhone()));
        return eq;
    }
    
    @Override public int hashCode() {
        // With AppID 3 and a null phone this is 31*(31*1+3)+0 = 1054.
        return Arrays.hashCode(new Object[] {getAppID(), getPhone()});
    }
    
    /**
     * For that same object the text is "ResetPasswordSmsParams{AppID:3,Phone:null,}", with the
     * trailing comma kept.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ResetPasswordSmsParams").append("{");
        b.append("AppID:").append(getAppID()).append(",");
        b.append("Phone:").append(getPhone()).append(",");
        return b.append("}").toString();
    }
}
