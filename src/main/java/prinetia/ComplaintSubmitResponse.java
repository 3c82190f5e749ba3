/*
 * Wraps a native-side record holding a text Content and a ResponseError, reached through a Seq.Ref
 * refnum. Its getters and setters are native, so equals, hashCode and toString fetch each field
 * again on every call instead of reading Java state.
 */
package prinetia;

import go.Seq;

public final class ComplaintSubmitResponse implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        // Raises the native reference count before giving out the refnum, so the object outlives
        // this wrapper while another holder uses the number.
        Seq.incGoRef(ref.refnum);
        return ref.refnum;
    }
    
    ComplaintSubmitResponse(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __New();
    public ComplaintSubmitResponse() { this.ref = __New(); }
    
    public final native String getContent();
    public final native void setContent(String v);
    
    public final native ResponseError getError();
    public final native void setError(ResponseError v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ComplaintSubmitResponse)) {
            return false;
        }
        ComplaintSubmitResponse that = (ComplaintSubmitResponse)o;
        // A null field matches only null on the other side; otherwise String and ResponseError
        // equals decide.
        return (this.getContent() == null ? that.getContent() == null : this.getContent().equals(that.getContent()))
            && (this.getError() == null ? that.getError() == null : this.getError().equals(that.getError()))
        ;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {getContent(), getError()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ComplaintSubmitResponse").append("{");
        b.append("Content:").append(getContent()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
    
}
