/*
 * Java handle for an app ID and phone pair held on the Go side, where every get and set is a
 * native call. equals, hashCode and toString read the two fields afresh each time, so they follow
 * any later setter calls.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class VerifySmsParams implements Seq.Proxy {
    static {
        Prinetia.touch();
    }

    /**
     * The only link to the Go value; a constructor sets it once and it is never replaced.
     */
    private final Seq.Ref ref;

    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }

    VerifySmsParams(Seq.Ref ref) { this.ref = ref; }
    public VerifySmsParams() { this.ref = __New(); }
    private static native Seq.Ref __New();


    public final native long getAppID();
    public final native void setAppID(long v);

    public final native String getPhone();
    public final native void setPhone(String v);

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof VerifySmsParams)) {
            return false;
        }
        VerifySmsParams that = (VerifySmsParams)o;
        boolean eq = true;
        eq = eq && this.getAppID() == that.getAppID();
        eq = eq && ((this.getPhone() == null) ? (that.getPhone() == null) : this.getPhone().equals(that.getPhone()));
        return eq;
    }

    @Override public int hashCode() {
        // The app ID is boxed to a Long, and a null phone contributes 0.
        return Arrays.hashCode(new Object[] {getAppID(), getPhone()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("VerifySmsParams").append("{");
        b.append("AppID:").append(getAppID()).append(",");
        b.append("Phone:").append(getPhone()).append(",");
        return b.append("}").toString();
    }
}
