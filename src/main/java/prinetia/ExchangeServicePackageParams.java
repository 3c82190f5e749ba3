/*
 * Carries a single order id in a native object. The Java side keeps just the reference and routes
 * the getter and setter to native code.
 */
package prinetia;

import go.Seq;

public final class ExchangeServicePackageParams implements Seq.Proxy {
    static {
        Prinetia.touch();
    }
    
    private final Seq.Ref ref;
    
    /**
     * Increments the native reference count before returning the number, which keeps the value
     * alive on the native side.
     */
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    public ExchangeServicePackageParams() {
        this.ref = __NewExchangeServicePackageParams();
    }
    
    ExchangeServicePackageParams(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __NewExchangeServicePackageParams();
    
    
    public final native long getOrderId();
    
    public final native void setOrderId(long orderId);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ExchangeServicePackageParams)) {
            return false;
        }
        ExchangeServicePackageParams that = (ExchangeServicePackageParams)o;
        return true && this.getOrderId()==that.getOrderId();
    }
    
    @Override public int hashCode() {
        // For orderId 5, the Long hashes to 5, and Arrays.hashCode gives 31 * 1 + 5 = 36.
        return java.util.Arrays.hashCode(new Object[] {getOrderId()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ExchangeServicePackageParams").append("{");
        b.append("OrderId:").append(getOrderId()).append(",");
        // Output such as ExchangeServicePackageParams{OrderId:5,} keeps a comma before the closing
        // brace.
        return b.append("}").toString();
    }
}
