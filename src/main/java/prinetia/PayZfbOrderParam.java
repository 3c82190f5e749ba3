/*
 * Proxy for a native parameter object that holds one long order id, read and written through
 * native calls. Equality, hashing and printing depend on that id alone.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class PayZfbOrderParam implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Static native factory that returns the reference for a newly created native object; only the
     * public constructor calls it.
     */
    private static native Seq.Ref __NewPayZfbOrderParam();
    
    public PayZfbOrderParam() {
        this.ref = __NewPayZfbOrderParam();
    }
    
    PayZfbOrderParam(Seq.Ref ref) { this.ref = ref; }
    
    public final native long getOrderId();
    
    public final native void setOrderId(long v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PayZfbOrderParam)) {
            return false;
        }
        PayZfbOrderParam that = (PayZfbOrderParam)o;
        boolean eq = true;
        // A single == on the long id decides equality.
        eq = eq && (this.getOrderId() == that.getOrderId());
        return eq;
    }
    
    @Override public int hashCode() {
        // An order id of 10 hashes to 31*1 + 10 = 41.
        return Arrays.hashCode(new Object[] {getOrderId()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PayZfbOrderParam").append("{");
        b.append("OrderId:").append(getOrderId()).append(",");
        return b.append("}").toString();
    }
}
