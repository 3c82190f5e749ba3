/*
 * Proxy for a native response that gives a user id, a long balance and an optional ResponseError,
 * each behind a native getter and setter. The reference is fixed at construction, either made
 * fresh by __New or passed in by package code. equals, hashCode and toString all read the three
 * fields through the getters.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class PayUserBalanceResponse implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    /**
     * Adds one Go-side reference count through Seq.incGoRef before handing back the number.
     */
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    PayUserBalanceResponse(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __New();
    
    public PayUserBalanceResponse() {
        this.ref = __New();
    }
    
    public final native long getUserId();
    
    public final native void setUserId(long v);
    
    public final native long getBalance();
    
    public final native void setBalance(long v);
    
    public final native ResponseError getError();
    
    public final native void setError(ResponseError v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PayUserBalanceResponse)) {
            return false;
        }
        PayUserBalanceResponse that = (PayUserBalanceResponse)o;
        boolean eq = true;
        // The user ids compare first, so responses for different users are unequal without reading
        // the balance or the error.
        eq = eq && (this.getUserId() == that.getUserId());
        eq = eq && (this.getBalance() == that.getBalance());
        eq = eq && ((this.getError() == null) ? (that.getError() == null) : this.getError().equals(that.getError()));
        return eq;
    }
    
    @Override public int hashCode() {
        // User 1 with balance 0 and no error hashes to ((31 + 1)*31 + 0)*31 + 0 = 30752.
        return Arrays.hashCode(new Object[] {getUserId(), getBalance(), getError()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PayUserBalanceResponse").append("{");
        b.append("UserId:").append(getUserId()).append(",");
        b.append("Balance:").append(getBalance()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
