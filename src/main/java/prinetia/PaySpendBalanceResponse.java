/*
 * Proxy for a native response with a success flag, a message string, a long balance and an
 * optional ResponseError, each read and set through its own native getter and setter. The class
 * keeps no field values of its own, only the reference. equals, hashCode and toString read all
 * four fields through the getters, so they cross into native code once per field for each object
 * they touch.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class PaySpendBalanceResponse implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Wraps an existing reference without creating a new native object.
     */
    PaySpendBalanceResponse(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __New();
    
    public PaySpendBalanceResponse() {
        this.ref = __New();
    }
    
    public final native boolean getResult();
    
    public final native void setResult(boolean v);
    
    public final native String getMessage();
    
    public final native void setMessage(String v);
    
    public final native long getBalance();
    
    public final native void setBalance(long v);
    
    public final native ResponseError getError();
    
    public final native void setError(ResponseError v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PaySpendBalanceResponse)) {
            return false;
        }
        PaySpendBalanceResponse that = (PaySpendBalanceResponse)o;
        boolean eq = true;
        // The && chain stops at the first field that differs, so later getters are skipped. The
        // message and the error compare null-safely, and two nulls count as equal.
        eq = eq && (this.getResult() == that.getResult());
        eq = eq && ((this.getMessage() == null) ? (that.getMessage() == null) : this.getMessage().equals(that.getMessage()));
        eq = eq && (this.getBalance() == that.getBalance());
        eq = eq && ((this.getError() == null) ? (that.getError() == null) : this.getError().equals(that.getError()));
        return eq;
    }
    
    @Override public int hashCode() {
        // A boxed Boolean hashes to 1231 for true and 1237 for false, and a null message or error
        // adds 0 at its place.
        return Arrays.hashCode(new Object[] {getResult(), getMessage(), getBalance(), getError()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PaySpendBalanceResponse").append("{");
        b.append("Result:").append(getResult()).append(",");
        b.append("Message:").append(getMessage()).append(",");
        b.append("Balance:").append(getBalance()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
