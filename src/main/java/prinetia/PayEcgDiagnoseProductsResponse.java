/*
 * Proxy for a native list result made of an error and PayEcgDiagnoseProduct items, which are
 * fetched by index with getItemAt and counted with getSize. Only the error is used by equals,
 * hashCode and toString.
 */
package prinetia;

import go.Seq;

public final class PayEcgDiagnoseProductsResponse implements go.Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final go.Seq.Ref ref;
    
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    PayEcgDiagnoseProductsResponse(go.Seq.Ref ref) { this.ref = ref; }
    
    public PayEcgDiagnoseProductsResponse() { this.ref = __New(); }
    private static native go.Seq.Ref __New();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PayEcgDiagnoseProductsResponse)) {
            return false;
        }
        PayEcgDiagnoseProductsResponse that = (PayEcgDiagnoseProductsResponse)o;
        boolean eq = true;
        // Null-safe on the error; when both errors are non-null, the result is
        // ResponseError.equals.
        eq = eq && (this.getError() == null ? that.getError() == null : this.getError().equals(that.getError()));
        return eq;
    }
    
    @Override public int hashCode() {
        // With a null error, Arrays.hashCode of the one-element array gives 31*1+0 = 31.
        return java.util.Arrays.hashCode(new Object[] {getError()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PayEcgDiagnoseProductsResponse").append("{");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
    
    public final native ResponseError getError();
    public final native void setError(ResponseError v);
    
    /**
     * Each call reaches the native side; nothing is cached here.
     */
    public native PayEcgDiagnoseProduct getItemAt(long i);
    public native long getSize();
}
