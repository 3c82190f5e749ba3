/*
 * Wraps a native-side parameter object with one long Id. It is either created through
 * __NewDeleteEcgIdParams or adopted from an existing Seq.Ref.
 */
package prinetia;

import go.Seq;

public final class DeleteEcgIdParams implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(ref.refnum);
        return ref.refnum;
    }
    
    /**
     * Adopts a ref that already exists instead of allocating a new native object.
     */
    DeleteEcgIdParams(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __NewDeleteEcgIdParams();
    public DeleteEcgIdParams() { this.ref = __NewDeleteEcgIdParams(); }
    
    public final native long getId();
    public final native void setId(long v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof DeleteEcgIdParams)) {
            return false;
        }
        DeleteEcgIdParams that = (DeleteEcgIdParams)o;
        return this.getId() == that.getId()
        ;
    }
    
    @Override public int hashCode() {
        // The long is boxed and hashed with Long.hashCode, so Id 5 gives 31 + 5 = 36 and Id -1
        // gives 31 + 0 = 31.
        return java.util.Arrays.hashCode(new Object[] {getId()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("DeleteEcgIdParams").append("{");
        b.append("Id:").append(getId()).append(",");
        return b.append("}").toString();
    }
    
}
