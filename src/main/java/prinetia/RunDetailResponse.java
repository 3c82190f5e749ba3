/*
 * Answer to a run-detail request: a RunResult body and a ResponseError, both held natively and
 * reached through one Seq reference. Equality and hashing delegate to the nested objects, so
 * RunResult.equals and ResponseError.equals decide the comparison.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

/**
 * RunDetailResponse  跑步详情页接口返回结构
 */
public final class RunDetailResponse implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    /**
     * The only handle to the native response.
     */
    private final Seq.Ref ref;
    
    /**
     * Bumps the native holder count for this reference number before it is handed across.
     */
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Adopts an existing native reference without allocating.
     */
    RunDetailResponse(Seq.Ref ref) { this.ref = ref; }
    
    /**
     * 返回体
     */
    public final native RunResult getResult();
    public final native void setResult(RunResult v);
    
    /**
     * 错误信息
     */
    public final native ResponseError getError();
    public final native void setError(ResponseError v);
    
    private static native Seq.Ref __New();
    
    /**
     * RunDetailResponse  跑步详情页接口返回结构
     */
    public RunDetailResponse() {
        // Allocates a new native response through __New.
        this.ref = __New();
    }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof RunDetailResponse)) {
            return false;
        }
        RunDetailResponse that = (RunDetailResponse)o;
        RunResult r0 = getResult();
        RunResult r1 = that.getResult();
        // Null on both sides counts as equal, and null on one side returns false before the error
        // is read.
        if (r0 == null ? r1 != null : !r0.equals(r1)) {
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
        // A null result or error adds 0 for its slot.
        return Arrays.hashCode(new Object[] { getResult(), getError() });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        // Nested values print through their own toString, e.g.
        // RunDetailResponse{Result:RunResult{},Error:null,}.
        b.append("RunDetailResponse").append("{");
                b.append("Result:").append(getResult()).append(",");
                b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
