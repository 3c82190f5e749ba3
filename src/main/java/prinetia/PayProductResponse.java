/*
 * Wraps a native response object, reached through a Seq.Ref, that holds PayProduct items and an
 * optional ResponseError. getItemAt reads one item by a long index and getSize returns the count.
 * equals, hashCode and toString use only the error, so the items take no part in them.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class PayProductResponse implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    /**
     * Set once by a constructor and never replaced, so each proxy stays bound to one native object
     * for its whole life.
     */
    private final Seq.Ref ref;
    
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    PayProductResponse(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __New();
    
    public PayProductResponse() {
        this.ref = __New();
    }
    
    public native PayProduct getItemAt(long i);
    
    public native long getSize();
    
    public final native ResponseError getError();
    
    public final native void setError(ResponseError v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PayProductResponse)) {
            return false;
        }
        PayProductResponse that = (PayProductResponse)o;
        boolean eq = true;
        // Two null errors count as equal; otherwise the comparison goes to ResponseError.equals.
        eq = eq && ((this.getError() == null) ? (that.getError() == null) : this.getError().equals(that.getError()));
        return eq;
    }
    
    @Override public int hashCode() {
        // Arrays.hashCode starts at 1, so a null error alone hashes to 31*1 + 0 = 31.
        return Arrays.hashCode(new Object[] {getError()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PayProductResponse").append("{");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
