/*
 * Carries two request values, a starting update time and a size, in a native object. The Java
 * class only holds the reference and passes every get and set to native methods.
 */
package prinetia;

import go.Seq;

public final class EcgSyncParams implements Seq.Proxy {
    static {
        Prinetia.touch();
    }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Allocates a fresh native value; the package-private constructor below wraps one that already
     * exists.
     */
    public EcgSyncParams() {
        this.ref = __NewEcgSyncParams();
    }
    
    EcgSyncParams(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __NewEcgSyncParams();
    
    
    public final native long getFromUpdateTime();
    
    public final native void setFromUpdateTime(long fromUpdateTime);
    
    public final native long getSize();
    
    public final native void setSize(long size);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof EcgSyncParams)) {
            return false;
        }
        EcgSyncParams that = (EcgSyncParams)o;
        return true && this.getFromUpdateTime()==that.getFromUpdateTime() && this.getSize()==that.getSize();
    }
    
    @Override public int hashCode() {
        // With both values 0, each Long hashes to 0, giving 31 * (31 * 1 + 0) + 0 = 961.
        return java.util.Arrays.hashCode(new Object[] {getFromUpdateTime(), getSize()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("EcgSyncParams").append("{");
        b.append("FromUpdateTime:").append(getFromUpdateTime()).append(",");
        b.append("Size:").append(getSize()).append(",");
        return b.append("}").toString();
    }
}
