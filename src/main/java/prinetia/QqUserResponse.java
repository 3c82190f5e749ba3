/*
 * Proxy for a native response with a boolean result and an optional ResponseError, each read and
 * set through native calls. equals, hashCode and toString read both values through the getters
 * each time and keep no copy.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class QqUserResponse implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Wraps an existing reference rather than creating a new native object.
     */
    QqUserResponse(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __New();
    
    public QqUserResponse() {
        this.ref = __New();
    }
    
    public final native boolean getResult();
    
    public final native void setResult(boolean v);
    
    public final native ResponseError getError();
    
    public final native void setError(ResponseError v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof QqUserResponse)) {
            return false;
        }
        QqUserResponse that = (QqUserResponse)o;
        boolean eq = true;
        // The result flag compares first, so the error is read only when both flags agree.
        eq = eq && (this.getResult() == that.getResult());
        eq = eq && ((this.getError() == null) ? (that.getError() == null) : this.getError().equals(that.getError()));
        return eq;
    }
    
    @Override public int hashCode() {
        // A true result with no error hashes to (31*1 + 1231)*31 + 0 = 39122.
        return Arrays.hashCode(new Object[] {getResult(), getError()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("QqUserResponse").append("{");
        b.append("Result:").append(getResult()).append(",");
        // A missing error prints as null, as in QqUserResponse{Result:true,Error:null,}.
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
