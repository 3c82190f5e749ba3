/*
 * Mirrors a native result holding a user id, a balance and an error value. All three live behind
 * the reference. Equality, hashing and printing read them back through the native getters each
 * time they run.
 */
package prinetia;

import go.Seq;

public final class ExchangeServicePackageResponse implements Seq.Proxy {
    static {
        Prinetia.touch();
    }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Wraps a reference that already exists; no native allocation happens here.
     */
    ExchangeServicePackageResponse(Seq.Ref ref) { this.ref = ref; }
    
    public ExchangeServicePackageResponse() {
        this.ref = __New();
    }
    
    private static native Seq.Ref __New();
    
    
    public final native long getUsersId();
    
    public final native void setUsersId(long usersId);
    
    public final native long getBalance();
    
    public final native void setBalance(long balance);
    
    public final native ResponseError getError();
    
    public final native void setError(ResponseError error);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ExchangeServicePackageResponse)) {
            return false;
        }
        ExchangeServicePackageResponse that = (ExchangeServicePackageResponse)o;
        // Ids and balances compare as longs, and the error uses a null-safe check, so two missing
        // errors are equal.
        return true && this.getUsersId()==that.getUsersId() && this.getBalance()==that.getBalance() && (this.getError()==null?that.getError()==null:this.getError().equals(that.getError()));
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {getUsersId(), getBalance(), getError()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ExchangeServicePackageResponse").append("{");
        b.append("UsersId:").append(getUsersId()).append(",");
        b.append("Balance:").append(getBalance()).append(",");
        // A null error prints as the text null, since StringBuilder appends null references that
        // way.
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
