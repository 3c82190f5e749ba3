/*
 * Carries the outcome of a run commit: a record id, an update time and an optional ResponseError,
 * all held natively behind one Seq reference. Equality checks the two longs first and only then
 * delegates to ResponseError.equals, and hashing combines the same three values.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

/**
 * RunCommitResponse response content with error detail
 * RunCommitResponse 返回结构
 */
public final class RunCommitResponse implements Seq.Proxy {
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
    RunCommitResponse(Seq.Ref ref) { this.ref = ref; }
    
    /**
     * struct id 唯一 id
     */
    public final native long getId();
    public final native void setId(long v);
    
    /**
     * 更新时间
     */
    public final native long getUpdateTime();
    public final native void setUpdateTime(long v);
    
    /**
     * 错误信息
     */
    public final native ResponseError getError();
    public final native void setError(ResponseError v);
    
    private static native Seq.Ref __New();
    
    /**
     * RunCommitResponse response content with error detail
     * RunCommitResponse 返回结构
     */
    public RunCommitResponse() {
        // Allocates a new native response through __New.
        this.ref = __New();
    }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof RunCommitResponse)) {
            return false;
        }
        RunCommitResponse that = (RunCommitResponse)o;
        long i0 = getId();
        long i1 = that.getId();
        // Id is compared first, and a mismatch returns false before the update time or the error
        // is read.
        if (i0 != i1) {
            return false;
        }
        long u0 = getUpdateTime();
        long u1 = that.getUpdateTime();
        if (u0 != u1) {
            return false;
        }
        ResponseError e0 = getError();
        ResponseError e1 = that.getError();
        // Two responses that both lack an error match on this step.
        if (e0 == null ? e1 != null : !e0.equals(e1)) {
            return false;
        }
        return true;
    }
    
    @Override public int hashCode() {
        // Id and update time are boxed to Long, and a null error adds 0. With id 1, time 0 and a
        // null error: h=31+1=32, then 32*31=992, then 992*31=30752.
        return Arrays.hashCode(new Object[] { getId(), getUpdateTime(), getError() });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        // Prints e.g. RunCommitResponse{Id:1,UpdateTime:0,Error:null,}.
        b.append("RunCommitResponse").append("{");
                b.append("Id:").append(getId()).append(",");
                b.append("UpdateTime:").append(getUpdateTime()).append(",");
                b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
