/*
 * Java handle for an app ID and OpenID pair stored on the Go side. The Java class keeps only the
 * reference, and every field access is a native call.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class WexinUserParams implements Seq.Proxy {
    static {
        // Called once at class initialization, so it precedes every native method in this class.
        Prinetia.touch();
    }

    private final Seq.Ref ref;

    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }

    WexinUserParams(Seq.Ref ref) { this.ref = ref; }
    public WexinUserParams() { this.ref = __New(); }
    private static native Seq.Ref __New();


    public final native long getAppID();
    public final native void setAppID(long v);

    public final native String getOpenID();
    public final native void setOpenID(String v);

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof WexinUserParams)) {
            return false;
        }
        WexinUserParams that = (WexinUserParams)o;
        boolean eq = true;
        eq = eq && this.getAppID() == that.getAppID();
        // OpenID compares null-safely: two nulls are equal, but null and an empty string are not.
        eq = eq && ((this.getOpenID() == null) ? (that.getOpenID() == null) : this.getOpenID().equals(that.getOpenID()));
        return eq;
    }

    @Override public int hashCode() {
        // For AppID 1 and a null OpenID, the hash is 31*(31+1)+0 = 992.
        return Arrays.hashCode(new Object[] {getAppID(), getOpenID()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("WexinUserParams").append("{");
        b.append("AppID:").append(getAppID()).append(",");
        b.append("OpenID:").append(getOpenID()).append(",");
        return b.append("}").toString();
    }
}
