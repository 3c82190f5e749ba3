/*
 * Wraps a Go-side value with a boolean Result and a ResponseError behind native accessors on the
 * ref field. Field-based equals, hashCode and toString read both values through the getters on
 * every call.
 */
package prinetia;

import go.Seq;

public final class UpdateBindPhoneResponse implements Seq.Proxy {
    static {
        // Runs on class load, ahead of any constructor.
        Prinetia.touch();
    }
    
    private final Seq.Ref ref;
    
    /**
     * Raises the Go-side count for this reference, then returns its number.
     */
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    UpdateBindPhoneResponse(Seq.Ref ref) { this.ref = ref; }
    
    public UpdateBindPhoneResponse() { this.ref = __New(); }
    
    private static native Seq.Ref __New();
    
    
    public final native boolean getResult();
    public final native void setResult(boolean v);
    
    public final native ResponseError getError();
    public final native void setError(ResponseError v);@Override
    public boolean equals(Object o) {
        // Equality ignores the refs and checks Result, then the error null-safely, returning false
        // at the first difference.
        if (o == null || !(o instanceof UpdateBindPhoneResponse)) {
            return false;
        }
        UpdateBindPhoneResponse that = (UpdateBindPhoneResponse)o;
        
        { 
            boolean a = this.getResult();
            boolean b = that.getResult();
            if (a != b) {
                return false;
            }
        }
        
        { 
            ResponseError a = this.getError();
            ResponseError b = that.getError();
            if (a == null ? b != null : !a.equals(b)) {
                return false;
            }
        }
        
        return true;
    }
    @Override
    public int hashCode() {
        // Example: Result true with a null Error gives 31 × (31 + 1231) + 0 = 39122, since a boxed
        // true hashes to 1231.
        return java.util.Arrays.hashCode(new Object[] {
                getResult()
                , getError()
                
        });
    }
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("UpdateBindPhoneResponse").append("{");
        
        // Both fields are printed, each followed by a comma, with a null error shown as null.
        b.append("Result:").append(getResult()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
