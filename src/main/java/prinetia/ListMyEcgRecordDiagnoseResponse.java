/*
 * Native-backed response to a diagnose list request, pairing indexed items, read through getSize
 * and getItemAt, with an optional ResponseError. Only the error takes part in equals, hashCode and
 * toString, so two responses with different items but equal errors compare equal.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class ListMyEcgRecordDiagnoseResponse implements Seq.Proxy {
    static {
        Prinetia.touch();
    }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    ListMyEcgRecordDiagnoseResponse(Seq.Ref ref) {
        this.ref = ref;
    }
    
    public ListMyEcgRecordDiagnoseResponse() {
        this.ref = __New();
    }
    
    private static native Seq.Ref __New();
    
    public native ListMyEcgRecordDiagnoseItem getItemAt(long i);
    
    public native long getSize();
    
    public final native ResponseError getError();
    
    public final native void setError(ResponseError v);
    
    /**
     * Both errors null counts as a match; otherwise the result is whatever ResponseError.equals
     * decides.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ListMyEcgRecordDiagnoseResponse)) { return false; }
        ListMyEcgRecordDiagnoseResponse that = (ListMyEcgRecordDiagnoseResponse)o;
        ResponseError thisError = getError();
        ResponseError thatError = that.getError();
        if (thisError == null) {
            if (thatError != null) return false;
        } else if (!thisError.equals(that.getError())) {
            return false;
        }
        return true;
    }
    
    /**
     * Hashes only the error; with a null error the array holds one null contributing 0, giving 31
     * * 1 + 0 = 31.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {getError()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ListMyEcgRecordDiagnoseResponse").append("{");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
    
}
