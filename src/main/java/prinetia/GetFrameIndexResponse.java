/*
 * Proxies a native-side response record carrying a Url string and a ResponseError, both held
 * natively and reached through native getters and setters. Equality compares both fields
 * null-safely, and hashCode hashes the same pair so equal responses hash alike.
 */
package prinetia;

import go.Seq;

public final class GetFrameIndexResponse implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    /**
     * Registers one more native-side reference to this refnum and returns the number for hand-off.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(ref.refnum);
        return ref.refnum;
    }
    
    GetFrameIndexResponse(Seq.Ref ref) { this.ref = ref; }
    
    public GetFrameIndexResponse() { this.ref = __New(); }
    
    private static native Seq.Ref __New();
    
    public final native ResponseError getError();
    public final native void setError(ResponseError v);
    
    public final native String getUrl();
    public final native void setUrl(String v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof GetFrameIndexResponse)) {
            return false;
        }
        GetFrameIndexResponse that = (GetFrameIndexResponse)o;
        boolean eq = true;
        // A null Url equals only another null Url; otherwise String.equals decides.
        eq = eq && (this.getUrl() == null ? that.getUrl() == null : this.getUrl().equals(that.getUrl()));
        eq = eq && (this.getError() == null ? that.getError() == null : this.getError().equals(that.getError()));
        return eq;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {getUrl(), getError()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("GetFrameIndexResponse").append("{");
        // A null Url or error prints as the text null, since StringBuilder.append writes null
        // values that way.
        b.append("Url:").append(getUrl()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
