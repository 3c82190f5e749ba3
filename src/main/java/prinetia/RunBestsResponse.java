/*
 * Pairs a RunBestsResponseCollection payload with a ResponseError, both held on the native side
 * and reached through a single Seq reference. Equality and hashing delegate to the two nested
 * objects' own equals and hashCode, so their rules decide whether two responses match.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

/**
 * RunBestsResponse response with error detail
 * RunBestsResponse 返回结构
 */
public final class RunBestsResponse implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    /**
     * The only handle to the native response; every accessor goes through it.
     */
    private final Seq.Ref ref;
    
    /**
     * Keeps the native object counted as held while its reference number is handed to native code,
     * as Seq.Proxy requires.
     */
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Wraps an existing native reference without allocating a new response.
     */
    RunBestsResponse(Seq.Ref ref) { this.ref = ref; }
    
    public final native RunBestsResponseCollection getCollection();
    public final native void setCollection(RunBestsResponseCollection v);
    
    /**
     * 错误信息
     */
    public final native ResponseError getError();
    public final native void setError(ResponseError v);
    
    private static native Seq.Ref __New();
    
    /**
     * RunBestsResponse response with error detail
     * RunBestsResponse 返回结构
     */
    public RunBestsResponse() {
        this.ref = __New();
    }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof RunBestsResponse)) {
            return false;
        }
        RunBestsResponse that = (RunBestsResponse)o;
        RunBestsResponseCollection c0 = getCollection();
        RunBestsResponseCollection c1 = that.getCollection();
        // Collection is compared first. Null on both sides counts as equal, and null on one side
        // ends the check with false.
        if (c0 == null ? c1 != null : !c0.equals(c1)) {
            return false;
        }
        ResponseError e0 = getError();
        ResponseError e1 = that.getError();
        if (e0 == null ? e1 != null : !e0.equals(e1)) {
            return false;
        }
        return true;
    }
    
    @Override public int hashCode() {
        // Either getter may return null, and Arrays.hashCode maps a null slot to 0.
        return Arrays.hashCode(new Object[] { getCollection(), getError() });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        // Nested values print through their own toString, e.g.
        // RunBestsResponse{Collection:RunBestsResponseCollection{},Error:null,}.
        b.append("RunBestsResponse").append("{");
                b.append("Collection:").append(getCollection()).append(",");
                b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
