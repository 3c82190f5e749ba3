/*
 * Proxy for a native paging request holding an offset and a limit, both longs kept behind the ref.
 * Equality, hashing and text depend on those two values alone.
 */
package prinetia;

import go.Seq;

public final class PayListOrderInfoParams implements go.Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final go.Seq.Ref ref;
    
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Creates a new native value through __NewPayListOrderInfoParams; the package-private
     * constructor wraps an existing ref instead.
     */
    public PayListOrderInfoParams() { this.ref = __NewPayListOrderInfoParams(); }
    private static native go.Seq.Ref __NewPayListOrderInfoParams();
    
    PayListOrderInfoParams(go.Seq.Ref ref) { this.ref = ref; }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PayListOrderInfoParams)) {
            return false;
        }
        PayListOrderInfoParams that = (PayListOrderInfoParams)o;
        boolean eq = true;
        eq = eq && (this.getOffset() == that.getOffset());
        eq = eq && (this.getLimit() == that.getLimit());
        return eq;
    }
    
    @Override public int hashCode() {
        // Example: Offset 20 and Limit 10 give 31*(31*1+20)+10 = 1591.
        return java.util.Arrays.hashCode(new Object[] {getOffset(), getLimit()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PayListOrderInfoParams").append("{");
        b.append("Offset:").append(getOffset()).append(",");
        b.append("Limit:").append(getLimit()).append(",");
        return b.append("}").toString();
    }
    
    public final native long getOffset();
    public final native void setOffset(long v);
    
    public final native long getLimit();
    public final native void setLimit(long v);
    
}
