/*
 * Request wrapper that carries a single id on a Go value. The public constructor allocates the
 * value and setId fills it; equality, hashing and printing depend on the id alone.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class EcgDetailParams implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    public EcgDetailParams() { this.ref = __NewEcgDetailParams(); }
    
    EcgDetailParams(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __NewEcgDetailParams();
    
    @Override public boolean equals(Object o) {
        if (!(o instanceof EcgDetailParams)) return false;
        EcgDetailParams that = (EcgDetailParams) o;
        return getId() == that.getId();
    }
    
    @Override public int hashCode() {
        // Hash of a one-element array: for id 5 it is 31*1 + Long.hashCode(5) = 36, so equal ids
        // always hash alike.
        return Arrays.hashCode(new Object[]{getId()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("EcgDetailParams").append("{");
        b.append("Id:").append(getId()).append(",");
        return b.append("}").toString();
    }
    
    public final native long getId();
    public final native void setId(long v);
}
