/*
 * Wraps a Go-side pair of old and new password strings, both read and written through native
 * accessors on the single ref. Equality and hashing compare the two strings as they currently
 * stand in Go. toString prints both values.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class ChangePasswordParams implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    ChangePasswordParams(Seq.Ref ref) {
        this.ref = ref;
    }
    
    private static native Seq.Ref __New();
    
    /**
     * Starts from a fresh Go value, so both strings hold whatever Go gives a new value until they
     * are set.
     */
    public ChangePasswordParams() { this.ref = __New(); }
    
    public final native String getOldPassword();
    public final native void setOldPassword(String v);
    
    public final native String getNewPassword();
    public final native void setNewPassword(String v);
    
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ChangePasswordParams)) {
            return false;
        }
        ChangePasswordParams that = (ChangePasswordParams)o;
        // Each string is compared null-safely: two nulls are equal, and a null never equals a
        // non-null.
        return ((this.getOldPassword() == null) ? (that.getOldPassword() == null) : this.getOldPassword().equals(that.getOldPassword())) && ((this.getNewPassword() == null) ? (that.getNewPassword() == null) : this.getNewPassword().equals(that.getNewPassword()));
    }
    
    @Override
    public int hashCode() {
        // The hash uses the same two strings as equals, so equal objects always hash alike.
        return Arrays.hashCode(new Object[] {getOldPassword(), getNewPassword()});
    }
    
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ChangePasswordParams").append("{");
        // Both strings appear verbatim in the output, so any text built from this object contains
        // them.
        b.append("OldPassword:").append(getOldPassword()).append(",");
        b.append("NewPassword:").append(getNewPassword()).append(",");
        return b.append("}").toString();
    }
}
