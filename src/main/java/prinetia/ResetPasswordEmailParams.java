/*
 * Stores an app ID and an email address behind a native object, and both accessors are native
 * calls. equals, hashCode and toString read them afresh on every call. The public constructor
 * takes its reference from the native __New call, while the package-private constructor wraps a
 * reference that already exists.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

/**
 * Reset password by email
 */
public final class ResetPasswordEmailParams implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    /**
     * Records one more reference through Seq.incGoRef before returning the number.
     */
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    ResetPasswordEmailParams(Seq.Ref ref) { this.ref = ref; }
    
    public ResetPasswordEmailParams() { this.ref = __New(); }
    
    private static native Seq.Ref __New();
    
    public final native long getAppID();
    public final native void setAppID(long v);
    
    public final native String getEmail();
    public final native void setEmail(String v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ResetPasswordEmailParams)) {
            return false;
        }
        ResetPasswordEmailParams that = (ResetPasswordEmailParams)o;
        boolean eq = true;
        eq = eq && this.getAppID() == that.getAppID();
        eq = eq && (this.getEmail() == null ? that.getEmail() == null : this.getEmail().equals(that.getEmail()));
        return eq;
    }
    
    @Override public int hashCode() {
        // With AppID 1 and a null email this gives 31*(31*1+1)+0 = 992.
        return Arrays.hashCode(new Object[] {getAppID(), getEmail()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ResetPasswordEmailParams").append("{");
        b.append("AppID:").append(getAppID()).append(",");
        b.append("Email:").append(getEmail()).append(",");
        return b.append("}").toString();
    }
}
