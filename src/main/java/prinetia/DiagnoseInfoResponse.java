/*
 * Wraps a native-side record with a long Id, a nested DiagnoseResponse, and an indexed list of
 * QAResponse items read through getQaSize and getQaAt.
 */
package prinetia;

import go.Seq;

public final class DiagnoseInfoResponse implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(ref.refnum);
        return ref.refnum;
    }
    
    DiagnoseInfoResponse(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __New();
    public DiagnoseInfoResponse() { this.ref = __New(); }
    
    public final native long getId();
    public final native void setId(long v);
    
    public final native DiagnoseResponse getDiagnose();
    public final native void setDiagnose(DiagnoseResponse v);
    
    public native long getQaSize();
    
    /**
     * Expects an index from 0 to getQaSize() - 1.
     */
    public native QAResponse getQaAt(long i);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof DiagnoseInfoResponse)) {
            return false;
        }
        DiagnoseInfoResponse that = (DiagnoseInfoResponse)o;
        // The QA list is left out, so records with equal Id and Diagnose match even when their
        // items differ.
        return this.getId() == that.getId()
            && (this.getDiagnose() == null ? that.getDiagnose() == null : this.getDiagnose().equals(that.getDiagnose()))
        ;
    }
    
    @Override public int hashCode() {
        // Hashes Id and Diagnose only; Diagnose contributes its own hashCode, or 0 when null.
        return java.util.Arrays.hashCode(new Object[] {getId(), getDiagnose()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("DiagnoseInfoResponse").append("{");
        b.append("Id:").append(getId()).append(",");
        // Diagnose prints through DiagnoseResponse.toString, so its fields appear nested inside
        // these braces.
        b.append("Diagnose:").append(getDiagnose()).append(",");
        return b.append("}").toString();
    }
    
}
