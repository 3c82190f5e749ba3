/*
 * Proxy for a native response that carries an order string and an optional ResponseError. Both
 * fields are read and written through native methods. equals, hashCode and toString combine only
 * those two values and accept null for each.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class PayZfbOrderResponse implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Package-private, so only code in prinetia can wrap a reference that already exists.
     */
    PayZfbOrderResponse(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __New();
    
    public PayZfbOrderResponse() {
        this.ref = __New();
    }
    
    public final native String getOrder();
    
    public final native void setOrder(String v);
    
    public final native ResponseError getError();
    
    public final native void setError(ResponseError v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PayZfbOrderResponse)) {
            return false;
        }
        PayZfbOrderResponse that = (PayZfbOrderResponse)o;
        boolean eq = true;
        // Null-safe: two null orders are equal, but a null order against a non-null one is not.
        eq = eq && ((this.getOrder() == null) ? (that.getOrder() == null) : this.getOrder().equals(that.getOrder()));
        eq = eq && ((this.getError() == null) ? (that.getError() == null) : this.getError().equals(that.getError()));
        return eq;
    }
    
    @Override public int hashCode() {
        // Two nulls hash to (31*1 + 0)*31 + 0 = 961.
        return Arrays.hashCode(new Object[] {getOrder(), getError()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PayZfbOrderResponse").append("{");
        // Null values print as the text null, as in PayZfbOrderResponse{Order:null,Error:null,}.
        b.append("Order:").append(getOrder()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
