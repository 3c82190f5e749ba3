/*
 * Wraps a native collection handle and exposes its size and its items by index as
 * EcgSyncFromIdResponseSingle proxies. Java holds only the reference, and both reads go through
 * native methods.
 */
package prinetia;

import go.Seq;

public final class EcgSyncFromIdResponseCollection implements Seq.Proxy {
    static {
        // Calling a static method of Prinetia makes that class initialize before anything in this
        // class runs.
        Prinetia.touch();
    }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    EcgSyncFromIdResponseCollection(Seq.Ref ref) { this.ref = ref; }
    
    public EcgSyncFromIdResponseCollection() {
        this.ref = __New();
    }
    
    private static native Seq.Ref __New();
    
    public native long getSize();
    
    public native EcgSyncFromIdResponseSingle getItemAt(long i);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof EcgSyncFromIdResponseCollection)) {
            return false;
        }
        EcgSyncFromIdResponseCollection that = (EcgSyncFromIdResponseCollection)o;
        return true;
    }
    
    /**
     * Hashes an empty array, so every instance gets 1. This agrees with equals, which compares no
     * fields.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("EcgSyncFromIdResponseCollection").append("{");
        return b.append("}").toString();
    }
}
