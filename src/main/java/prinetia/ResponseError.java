/*
 * Wraps a native error record with four optional fields (key, message, numeric status and status
 * text) in a Java object that holds only a Seq reference, and every getter and setter crosses into
 * native code through that reference. RunBestsResponse, RunCommitResponse and RunDetailResponse
 * expose one through getError, and their equals methods delegate to this class's equals. Equality,
 * hashing and printing all read the four fields live, so their results reflect the native state at
 * the moment of the call.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

/**
 * ResponseError error detail on common response
 * ResponseError 通用错误信息结构(公共)
 */
public final class ResponseError implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    /**
     * The only handle to the native record; being final, it always names the same record, and all
     * reads and writes go to it.
     */
    private final Seq.Ref ref;
    
    /**
     * Seq.Proxy hook: passes this reference number to Seq.incGoRef so the native side counts one
     * more holder, then hands the number back for the caller to pass across.
     */
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Adopts an existing native reference instead of allocating one; it is package-private, so
     * only prinetia code can wrap a raw Seq.Ref.
     */
    ResponseError(Seq.Ref ref) { this.ref = ref; }
    
    /**
     * error key (optional)
     */
    public final native String getKey();
    public final native void setKey(String s);
    
    /**
     * string message (optional)
     */
    public final native String getMessage();
    public final native void setMessage(String s);
    
    /**
     * status 状态 (optional)
     */
    public final native long getStatus();
    public final native void setStatus(long v);
    
    /**
     * external message (optional)
     */
    public final native String getStatusText();
    public final native void setStatusText(String s);
    
    private static native Seq.Ref __New();
    
    /**
     * ResponseError error detail on common response
     * ResponseError 通用错误信息结构(公共)
     */
    public ResponseError() {
        // __New allocates a fresh native record and returns its reference, which becomes this
        // object's one handle for its whole life.
        this.ref = __New();
    }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ResponseError)) {
            return false;
        }
        ResponseError that = (ResponseError)o;
        String k0 = getKey();
        String k1 = that.getKey();
        // Null-safe compare: two nulls match, and null against a value does not. The method
        // returns at the first differing field, so the getters for later fields are not called.
        if (k0 == null ? k1 != null : !k0.equals(k1)) {
            return false;
        }
        String m0 = getMessage();
        String m1 = that.getMessage();
        if (m0 == null ? m1 != null : !m0.equals(m1)) {
            return false;
        }
        long s0 = getStatus();
        long s1 = that.getStatus();
        if (s0 != s1) {
            return false;
        }
        String s00 = getStatusText();
        String s10 = that.getStatusText();
        if (s00 == null ? s10 != null : !s00.equals(s10)) {
            return false;
        }
        return true;
    }
    
    @Override public int hashCode() {
        // Status is boxed to Long. Arrays.hashCode starts at 1 and folds h = 31*h + elementHash,
        // with each null counting 0, so all-null strings and status 0 give 31^4 = 923521.
        return Arrays.hashCode(new Object[] { getKey(), getMessage(), getStatus(), getStatusText() });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        // Output looks like ResponseError{Key:k,Message:m,Status:404,StatusText:t,}. Every field
        // keeps its trailing comma, and null strings print as null.
        b.append("ResponseError").append("{");
                b.append("Key:").append(getKey()).append(",");
                b.append("Message:").append(getMessage()).append(",");
                b.append("Status:").append(getStatus()).append(",");
                b.append("StatusText:").append(getStatusText()).append(",");
        return b.append("}").toString();
    }
}
