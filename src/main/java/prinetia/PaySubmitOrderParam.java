/*
 * Proxy for a native parameter object that holds a product id and a quantity, both longs set and
 * read through native accessors. A new instance gets its own native object from
 * __NewPaySubmitOrderParam. Equality, hashing and the text form all go through the two getters.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class PaySubmitOrderParam implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    private static native Seq.Ref __NewPaySubmitOrderParam();
    
    public PaySubmitOrderParam() {
        this.ref = __NewPaySubmitOrderParam();
    }
    
    /**
     * Wraps a reference obtained elsewhere instead of asking the native side for a new object.
     */
    PaySubmitOrderParam(Seq.Ref ref) { this.ref = ref; }
    
    public final native long getProductId();
    
    public final native void setProductId(long v);
    
    public final native long getQuantity();
    
    public final native void setQuantity(long v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PaySubmitOrderParam)) {
            return false;
        }
        PaySubmitOrderParam that = (PaySubmitOrderParam)o;
        boolean eq = true;
        // Both fields are primitives compared with ==, and the quantity is read only when the
        // product ids match.
        eq = eq && (this.getProductId() == that.getProductId());
        eq = eq && (this.getQuantity() == that.getQuantity());
        return eq;
    }
    
    @Override public int hashCode() {
        // The hash depends on order: product 2 with quantity 3 gives (31*1 + 2)*31 + 3 = 1026,
        // while the swapped pair gives (31 + 3)*31 + 2 = 1056.
        return Arrays.hashCode(new Object[] {getProductId(), getQuantity()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PaySubmitOrderParam").append("{");
        b.append("ProductId:").append(getProductId()).append(",");
        b.append("Quantity:").append(getQuantity()).append(",");
        return b.append("}").toString();
    }
}
