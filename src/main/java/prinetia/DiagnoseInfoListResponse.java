/*
 * Wraps a native-side list of DiagnoseInfoResponse items plus a ResponseError. The items are
 * reached by index through getSize and getItemAt.
 */
package prinetia;

import go.Seq;

public final class DiagnoseInfoListResponse implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(ref.refnum);
        return ref.refnum;
    }
    
    DiagnoseInfoListResponse(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __New();
    public DiagnoseInfoListResponse() { this.ref = __New(); }
    
    public native long getSize();
    
    /**
     * Expects an index from 0 to getSize() - 1; each call fetches the item across the native
     * boundary.
     */
    public native DiagnoseInfoResponse getItemAt(long i);
    
    public final native ResponseError getError();
    public final native void setError(ResponseError v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof DiagnoseInfoListResponse)) {
            return false;
        }
        DiagnoseInfoListResponse that = (DiagnoseInfoListResponse)o;
        // Only Error is compared, so two lists with different items but equal errors count as
        // equal.
        return (this.getError() == null ? that.getError() == null : this.getError().equals(that.getError()))
        ;
    }
    
    @Override public int hashCode() {
        // Item contents do not enter the hash or the printed form, which keeps both consistent
        // with equals.
        return java.util.Arrays.hashCode(new Object[] {getError()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("DiagnoseInfoListResponse").append("{");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
    
}
