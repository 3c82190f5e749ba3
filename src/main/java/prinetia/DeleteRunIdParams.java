/*
 * Wraps a native-side parameter object with one long Id, the only field compared, hashed and
 * printed.
 */
package prinetia;

import go.Seq;

public final class DeleteRunIdParams implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        // Increments the native count first, then returns the same refnum the wrapper keeps.
        Seq.incGoRef(ref.refnum);
        return ref.refnum;
    }
    
    DeleteRunIdParams(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __NewDeleteRunIdParams();
    /**
     * Each public construction allocates a separate native object.
     */
    public DeleteRunIdParams() { this.ref = __NewDeleteRunIdParams(); }
    
    public final native long getId();
    public final native void setId(long v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof DeleteRunIdParams)) {
            return false;
        }
        DeleteRunIdParams that = (DeleteRunIdParams)o;
        // Compares the two Ids as primitives; any other type or null has already returned false
        // before this point.
        return this.getId() == that.getId()
        ;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {getId()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("DeleteRunIdParams").append("{");
        b.append("Id:").append(getId()).append(",");
        return b.append("}").toString();
    }
    
}
