/*
 * Wraps a native response made of a text string and an error value. It has native getters and
 * setters, and its value methods are built on them.
 */
package prinetia;

import go.Seq;

public final class FaqListResponse implements Seq.Proxy {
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
     * Takes over a reference that already exists, without calling __New.
     */
    FaqListResponse(Seq.Ref ref) { this.ref = ref; }
    
    public FaqListResponse() {
        this.ref = __New();
    }
    
    private static native Seq.Ref __New();
    
    
    public final native String getText();
    
    public final native void setText(String text);
    
    public final native ResponseError getError();
    
    public final native void setError(ResponseError error);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof FaqListResponse)) {
            return false;
        }
        FaqListResponse that = (FaqListResponse)o;
        // Both fields are objects and may be null, so both use a null-safe comparison.
        return true && (this.getText()==null?that.getText()==null:this.getText().equals(that.getText())) && (this.getError()==null?that.getError()==null:this.getError().equals(that.getError()));
    }
    
    @Override public int hashCode() {
        // If text and error are both null, the hash is 31 * (31 * 1 + 0) + 0 = 961.
        return java.util.Arrays.hashCode(new Object[] {getText(), getError()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("FaqListResponse").append("{");
        b.append("Text:").append(getText()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
