/*
 * Request wrapper with two longs, LastSyncId and Size, kept on a Go value that the public
 * constructor creates and the setters fill. Equality and hashing use exactly those two fields.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class EcgSyncFromIdParams implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    public EcgSyncFromIdParams() { this.ref = __NewEcgSyncFromIdParams(); }
    
    EcgSyncFromIdParams(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __NewEcgSyncFromIdParams();
    
    @Override public boolean equals(Object o) {
        if (!(o instanceof EcgSyncFromIdParams)) return false;
        EcgSyncFromIdParams that = (EcgSyncFromIdParams) o;
        return getLastSyncId() == that.getLastSyncId() && getSize() == that.getSize();
    }
    
    @Override public int hashCode() {
        // For LastSyncId 10 and Size 20 the result is 31*(31+10)+20 = 1291.
        return Arrays.hashCode(new Object[]{getLastSyncId(), getSize()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("EcgSyncFromIdParams").append("{");
        // Those same values print as EcgSyncFromIdParams{LastSyncId:10,Size:20,}, including the
        // comma before the closing brace.
        b.append("LastSyncId:").append(getLastSyncId()).append(",");
        b.append("Size:").append(getSize()).append(",");
        return b.append("}").toString();
    }
    
    public final native long getLastSyncId();
    public final native long getSize();
    public final native void setLastSyncId(long v);
    public final native void setSize(long v);
}
