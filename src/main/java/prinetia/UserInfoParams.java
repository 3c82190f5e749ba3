/*
 * Java handle for a user ID and sub-user ID pair whose values live on the Go side and are reached
 * only through native getters and setters. A package-private constructor wraps an existing
 * reference, while the public constructor allocates a fresh Go value. equals, hashCode and
 * toString read both fields anew on every call.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class UserInfoParams implements Seq.Proxy {
    static {
        Prinetia.touch();
    }

    private final Seq.Ref ref;

    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }

    UserInfoParams(Seq.Ref ref) { this.ref = ref; }
    public UserInfoParams() { this.ref = __New(); }
    private static native Seq.Ref __New();


    public final native long getUserID();
    public final native void setUserID(long v);

    public final native long getSubUserID();
    public final native void setSubUserID(long v);

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof UserInfoParams)) {
            return false;
        }
        UserInfoParams that = (UserInfoParams)o;
        boolean eq = true;
        eq = eq && this.getUserID() == that.getUserID();
        eq = eq && this.getSubUserID() == that.getSubUserID();
        return eq;
    }

    @Override public int hashCode() {
        // Both longs are boxed, so for UserID 1 and SubUserID 2 the hash is 31*(31+1)+2 = 994. It
        // changes whenever a setter changes a field.
        return Arrays.hashCode(new Object[] {getUserID(), getSubUserID()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("UserInfoParams").append("{");
        b.append("UserID:").append(getUserID()).append(",");
        b.append("SubUserID:").append(getSubUserID()).append(",");
        return b.append("}").toString();
    }
}
