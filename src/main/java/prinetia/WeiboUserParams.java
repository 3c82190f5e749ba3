/*
 * Java handle for an app ID and SinaUID pair stored on the Go side. Every accessor is a native
 * call, so the Java object holds only its reference.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class WeiboUserParams implements Seq.Proxy {
    static {
        Prinetia.touch();
    }

    private final Seq.Ref ref;

    /**
     * Increments the Go-side count for this value, then returns the same refnum it read.
     */
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }

    WeiboUserParams(Seq.Ref ref) { this.ref = ref; }
    public WeiboUserParams() { this.ref = __New(); }
    private static native Seq.Ref __New();


    public final native long getAppID();
    public final native void setAppID(long v);

    public final native String getSinaUID();
    public final native void setSinaUID(String v);

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof WeiboUserParams)) {
            return false;
        }
        WeiboUserParams that = (WeiboUserParams)o;
        boolean eq = true;
        eq = eq && this.getAppID() == that.getAppID();
        // SinaUID is compared null-safely, and only when the app IDs already match.
        eq = eq && ((this.getSinaUID() == null) ? (that.getSinaUID() == null) : this.getSinaUID().equals(that.getSinaUID()));
        return eq;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {getAppID(), getSinaUID()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("WeiboUserParams").append("{");
        b.append("AppID:").append(getAppID()).append(",");
        b.append("SinaUID:").append(getSinaUID()).append(",");
        // Prints each field followed by a comma, the last one included.
        return b.append("}").toString();
    }
}
