/*
 * Java proxy for a native offset and limit pair. The object holds only a go.Seq.Ref, and each
 * getter and setter reads or writes the native value through it. equals, hashCode and toString
 * depend on Offset and Limit alone, so two separate proxies holding the same pair are equal.
 */
package prinetia;

import go.Seq;

public final class PayAccountDetailParam implements go.Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final go.Seq.Ref ref;
    
    @Override public final int incRefnum() {
        // Adds a native-side reference for this ref before handing the number out, so the native
        // value stays alive while the receiver holds it.
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    public PayAccountDetailParam() { this.ref = __NewPayAccountDetailParam(); }
    private static native go.Seq.Ref __NewPayAccountDetailParam();
    
    PayAccountDetailParam(go.Seq.Ref ref) { this.ref = ref; }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PayAccountDetailParam)) {
            return false;
        }
        PayAccountDetailParam that = (PayAccountDetailParam)o;
        boolean eq = true;
        eq = eq && (this.getOffset() == that.getOffset());
        eq = eq && (this.getLimit() == that.getLimit());
        return eq;
    }
    
    @Override public int hashCode() {
        // Example: Offset 0 and Limit 10 give 31*(31*1+0)+10 = 971.
        return java.util.Arrays.hashCode(new Object[] {getOffset(), getLimit()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PayAccountDetailParam").append("{");
        b.append("Offset:").append(getOffset()).append(",");
        b.append("Limit:").append(getLimit()).append(",");
        return b.append("}").toString();
    }
    
    public final native long getOffset();
    public final native void setOffset(long v);
    
    public final native long getLimit();
    public final native void setLimit(long v);
    
}
