/*
 * Proxy for a native list result that carries an error and PayDoctorHotlineProduct items. Items
 * are reached by index through getItemAt, and getSize gives the count. Only the error enters
 * equals, hashCode and toString.
 */
package prinetia;

import go.Seq;

public final class PayDoctorHotlineProductsResponse implements go.Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final go.Seq.Ref ref;
    
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Wraps an existing ref without allocating anything; the public constructor is the one that
     * creates a new native value.
     */
    PayDoctorHotlineProductsResponse(go.Seq.Ref ref) { this.ref = ref; }
    
    public PayDoctorHotlineProductsResponse() { this.ref = __New(); }
    private static native go.Seq.Ref __New();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PayDoctorHotlineProductsResponse)) {
            return false;
        }
        PayDoctorHotlineProductsResponse that = (PayDoctorHotlineProductsResponse)o;
        boolean eq = true;
        eq = eq && (this.getError() == null ? that.getError() == null : this.getError().equals(that.getError()));
        return eq;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {getError()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PayDoctorHotlineProductsResponse").append("{");
        // Items are not printed, so the text shows only the error, e.g.
        // PayDoctorHotlineProductsResponse{Error:null,}.
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
    
    public final native ResponseError getError();
    public final native void setError(ResponseError v);
    
    public native PayDoctorHotlineProduct getItemAt(long i);
    public native long getSize();
}
