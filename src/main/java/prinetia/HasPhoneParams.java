/*
 * Proxies a native-side request record pairing a long AppID with a Phone string, both stored
 * natively and accessed through native getters and setters. equals checks AppID by value and Phone
 * null-safely, and hashCode boxes the same two values through Arrays.hashCode so equal objects
 * hash alike.
 */
package prinetia;

import go.Seq;

public final class HasPhoneParams implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(ref.refnum);
        return ref.refnum;
    }
    
    public HasPhoneParams() { this.ref = __New(); }
    
    HasPhoneParams(Seq.Ref ref) { this.ref = ref; }
    
    /**
     * Creates the native record backing a new proxy; being private, it is reached only through the
     * public constructor.
     */
    private static native Seq.Ref __New();
    
    public final native long getAppID();
    public final native void setAppID(long v);
    
    public final native String getPhone();
    public final native void setPhone(String v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof HasPhoneParams)) {
            return false;
        }
        HasPhoneParams that = (HasPhoneParams)o;
        boolean eq = true;
        eq = eq && this.getAppID() == that.getAppID();
        // Two null phones compare equal; a null and a non-null phone never do.
        eq = eq && (this.getPhone() == null ? that.getPhone() == null : this.getPhone().equals(that.getPhone()));
        return eq;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {getAppID(), getPhone()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("HasPhoneParams").append("{");
        b.append("AppID:").append(getAppID()).append(",");
        b.append("Phone:").append(getPhone()).append(",");
        return b.append("}").toString();
    }
}
