/*
 * Proxy for a native account-detail result that holds an error and a sequence of PayDeal items,
 * read one at a time through getItemAt and getSize. Equality, hashing and text use only the error;
 * the items never take part in them.
 */
package prinetia;

import go.Seq;

public final class PayAccountDetailResponse implements go.Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final go.Seq.Ref ref;
    
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    PayAccountDetailResponse(go.Seq.Ref ref) { this.ref = ref; }
    
    public PayAccountDetailResponse() { this.ref = __New(); }
    private static native go.Seq.Ref __New();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PayAccountDetailResponse)) {
            return false;
        }
        PayAccountDetailResponse that = (PayAccountDetailResponse)o;
        boolean eq = true;
        // Null-safe: two null errors match; otherwise ResponseError.equals decides.
        eq = eq && (this.getError() == null ? that.getError() == null : this.getError().equals(that.getError()));
        return eq;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {getError()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PayAccountDetailResponse").append("{");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
    
    public final native ResponseError getError();
    public final native void setError(ResponseError v);
    
    /**
     * No items are cached in Java; each call goes to the native value.
     */
    public native PayDeal getItemAt(long i);
    public native long getSize();
}
