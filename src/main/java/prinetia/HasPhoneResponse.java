/*
 * Proxies a native-side response record with a boolean Result and a ResponseError, each read and
 * written through native accessors. Both fields decide equality, hashing and the text form, and
 * each method fetches them fresh from native code on every call, so results follow later setter
 * calls.
 */
package prinetia;

import go.Seq;

public final class HasPhoneResponse implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(ref.refnum);
        return ref.refnum;
    }
    
    /**
     * Adopts an existing reference without allocating a new native record.
     */
    HasPhoneResponse(Seq.Ref ref) { this.ref = ref; }
    
    public HasPhoneResponse() { this.ref = __New(); }
    
    private static native Seq.Ref __New();
    
    public final native boolean getResult();
    public final native void setResult(boolean v);
    
    public final native ResponseError getError();
    public final native void setError(ResponseError v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof HasPhoneResponse)) {
            return false;
        }
        HasPhoneResponse that = (HasPhoneResponse)o;
        boolean eq = true;
        eq = eq && this.getResult() == that.getResult();
        eq = eq && (this.getError() == null ? that.getError() == null : this.getError().equals(that.getError()));
        return eq;
    }
    
    @Override public int hashCode() {
        // Result is boxed to Boolean, so true and false contribute fixed hash values before being
        // mixed with the error's hash.
        return java.util.Arrays.hashCode(new Object[] {getResult(), getError()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("HasPhoneResponse").append("{");
        b.append("Result:").append(getResult()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
