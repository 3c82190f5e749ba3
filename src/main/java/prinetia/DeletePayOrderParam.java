/*
 * Wraps a native-side parameter object carrying one long OrderId; two instances are equal exactly
 * when their OrderIds are.
 */
package prinetia;

import go.Seq;

public final class DeletePayOrderParam implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(ref.refnum);
        return ref.refnum;
    }
    
    /**
     * Adopts an existing Seq.Ref; no new native object is made.
     */
    DeletePayOrderParam(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __NewDeletePayOrderParam();
    public DeletePayOrderParam() { this.ref = __NewDeletePayOrderParam(); }
    
    /**
     * Each call crosses the native boundary, so equals and hashCode pay that cost once per read.
     */
    public final native long getOrderId();
    public final native void setOrderId(long v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof DeletePayOrderParam)) {
            return false;
        }
        DeletePayOrderParam that = (DeletePayOrderParam)o;
        return this.getOrderId() == that.getOrderId()
        ;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {getOrderId()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("DeletePayOrderParam").append("{");
        // Prints as DeletePayOrderParam{OrderId:n,} with a trailing comma.
        b.append("OrderId:").append(getOrderId()).append(",");
        return b.append("}").toString();
    }
    
}
