/*
 * Request naming one order to look up. Its single OrderId is stored natively behind the Seq.Ref
 * handle and set after construction.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class OrderInfoDetailParams implements Seq.Proxy {
    static {
        Prinetia.touch();
    }
    
    /**
     * Handle to the native object holding the order id.
     */
    private final Seq.Ref ref;
    
    /**
     * Increments the native reference count and returns the refnum for the receiver.
     */
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    public OrderInfoDetailParams() {
        this.ref = __NewOrderInfoDetailParams();
    }
    
    private static native Seq.Ref __NewOrderInfoDetailParams();
    
    OrderInfoDetailParams(Seq.Ref ref) {
        this.ref = ref;
    }
    
    public final native long getOrderId();
    
    public final native void setOrderId(long v);
    
    /**
     * The only field is OrderId, so two params are equal exactly when their ids match.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof OrderInfoDetailParams)) { return false; }
        OrderInfoDetailParams that = (OrderInfoDetailParams)o;
        if (getOrderId() != that.getOrderId())
            return false;
        return true;
    }
    
    /**
     * For OrderId 5, Long.hashCode gives 5, so the result is 31 * 1 + 5 = 36.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {getOrderId()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("OrderInfoDetailParams").append("{");
        b.append("OrderId:").append(getOrderId()).append(",");
        return b.append("}").toString();
    }
    
}
