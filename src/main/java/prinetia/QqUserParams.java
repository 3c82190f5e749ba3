/*
 * Proxy for a native parameter object that holds a long AppID and a string OpenID, reached through
 * a Seq.Ref. The public constructor makes a fresh native object, the fields are set through the
 * native setters, and equals, hashCode and toString read them back the same way.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class QqUserParams implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    /**
     * Final and private, so no Java code can rebind the proxy to another native object.
     */
    private final Seq.Ref ref;
    
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    QqUserParams(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __New();
    
    public QqUserParams() {
        this.ref = __New();
    }
    
    public final native long getAppID();
    
    public final native void setAppID(long v);
    
    public final native String getOpenID();
    
    public final native void setOpenID(String v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof QqUserParams)) {
            return false;
        }
        QqUserParams that = (QqUserParams)o;
        boolean eq = true;
        // The long AppID compares with ==; the OpenID string compares with equals, and two nulls
        // match.
        eq = eq && (this.getAppID() == that.getAppID());
        eq = eq && ((this.getOpenID() == null) ? (that.getOpenID() == null) : this.getOpenID().equals(that.getOpenID()));
        return eq;
    }
    
    @Override public int hashCode() {
        // AppID 1 with a null OpenID hashes to (31*1 + 1)*31 + 0 = 992.
        return Arrays.hashCode(new Object[] {getAppID(), getOpenID()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("QqUserParams").append("{");
        b.append("AppID:").append(getAppID()).append(",");
        b.append("OpenID:").append(getOpenID()).append(",");
        return b.append("}").toString();
    }
}
