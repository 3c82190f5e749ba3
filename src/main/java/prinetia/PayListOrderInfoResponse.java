/*
 * Proxy for a native order-list result: an error plus PayOrderInfo items, read by index with
 * getItemAt and counted with getSize. equals, hashCode and toString consider only the error, so
 * two responses with different items but the same error are equal.
 */
package prinetia;

import go.Seq;

public final class PayListOrderInfoResponse implements go.Seq.Proxy {
    static { Prinetia.touch(); }
    
    /**
     * This ref is the only state; every accessor and the reference count go through it.
     */
    private final go.Seq.Ref ref;
    
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    PayListOrderInfoResponse(go.Seq.Ref ref) { this.ref = ref; }
    
    public PayListOrderInfoResponse() { this.ref = __New(); }
    private static native go.Seq.Ref __New();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PayListOrderInfoResponse)) {
            return false;
        }
        PayListOrderInfoResponse that = (PayListOrderInfoResponse)o;
        boolean eq = true;
        // Two null errors are equal; otherwise ResponseError.equals decides.
        eq = eq && (this.getError() == null ? that.getError() == null : this.getError().equals(that.getError()));
        return eq;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {getError()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PayListOrderInfoResponse").append("{");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
    
    public final native ResponseError getError();
    public final native void setError(ResponseError v);
    
    public native PayOrderInfo getItemAt(long i);
    public native long getSize();
}
