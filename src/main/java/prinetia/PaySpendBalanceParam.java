/*
 * Java proxy for a native parameter object that carries one long, ConstBalance, read and written
 * through native accessors. The public constructor gets a new native object from
 * __NewPaySpendBalanceParam, while the package-private one wraps a reference that already exists.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class PaySpendBalanceParam implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    /**
     * Raises the Go-side count for this reference through Seq.incGoRef and then returns its
     * number, so each call adds one count.
     */
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    private static native Seq.Ref __NewPaySpendBalanceParam();
    
    public PaySpendBalanceParam() {
        this.ref = __NewPaySpendBalanceParam();
    }
    
    PaySpendBalanceParam(Seq.Ref ref) { this.ref = ref; }
    
    public final native long getConstBalance();
    
    public final native void setConstBalance(long v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PaySpendBalanceParam)) {
            return false;
        }
        PaySpendBalanceParam that = (PaySpendBalanceParam)o;
        boolean eq = true;
        eq = eq && (this.getConstBalance() == that.getConstBalance());
        return eq;
    }
    
    @Override public int hashCode() {
        // The long is boxed to Long, so a balance of 5 hashes to 31*1 + 5 = 36.
        return Arrays.hashCode(new Object[] {getConstBalance()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PaySpendBalanceParam").append("{");
        // The output keeps a trailing comma before the brace, as in
        // PaySpendBalanceParam{ConstBalance:5,}.
        b.append("ConstBalance:").append(getConstBalance()).append(",");
        return b.append("}").toString();
    }
}
