/*
 * Wraps a native-side parameter object to which ids are added one at a time; none of its state is
 * readable from Java.
 */
package prinetia;

import go.Seq;

public final class DiagnoseInfoParams implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(ref.refnum);
        return ref.refnum;
    }
    
    DiagnoseInfoParams(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __NewDiagnoseInfoParams();
    public DiagnoseInfoParams() { this.ref = __NewDiagnoseInfoParams(); }
    
    /**
     * Each call passes one long id to the native object; there is no getter or size accessor to
     * read them back.
     */
    public native void addParamsId(long v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof DiagnoseInfoParams)) {
            return false;
        }
        DiagnoseInfoParams that = (DiagnoseInfoParams)o;
        // Any two instances are equal regardless of the ids added.
        return true
        ;
    }
    
    @Override public int hashCode() {
        // An empty array hashes to 1, so every instance shares hash 1.
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("DiagnoseInfoParams").append("{");
        return b.append("}").toString();
    }
    
}
