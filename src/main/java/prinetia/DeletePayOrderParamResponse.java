/*
 * Wraps a native-side reply holding a boolean Result and a ResponseError; both take part in
 * equality, hashing and the text form.
 */
package prinetia;

import go.Seq;

public final class DeletePayOrderParamResponse implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(ref.refnum);
        return ref.refnum;
    }
    
    DeletePayOrderParamResponse(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __New();
    public DeletePayOrderParamResponse() { this.ref = __New(); }
    
    public final native boolean getResult();
    public final native void setResult(boolean v);
    
    public final native ResponseError getError();
    public final native void setError(ResponseError v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof DeletePayOrderParamResponse)) {
            return false;
        }
        DeletePayOrderParamResponse that = (DeletePayOrderParamResponse)o;
        // Result is compared by value; Error is compared null-safely, matching null only to null.
        return this.getResult() == that.getResult()
            && (this.getError() == null ? that.getError() == null : this.getError().equals(that.getError()))
        ;
    }
    
    @Override public int hashCode() {
        // The boolean is boxed, so Result true with no Error hashes to 31 * (31 + 1231) + 0 =
        // 39122; false uses 1237 instead.
        return java.util.Arrays.hashCode(new Object[] {getResult(), getError()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("DeletePayOrderParamResponse").append("{");
        b.append("Result:").append(getResult()).append(",");
        // Error is printed through its own toString, or as null.
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
    
}
